/*
 * Writes BoxContentBean objects into ObjectBox. put first stores the linked BoxProjectBean when
 * its ToOne needs that, then streams the 28 string fields four at a time through seven
 * collect400000 calls. It ends with one collect313311 call that carries the entity id and the
 * project link id and returns the assigned id. That id is written back and the store attached so
 * the ToOne can load its target later. Property ids are cached statically from BoxContentBean_.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for BoxContentBean as a strongly-typed API to work with entity objects.
 */
public final class BoxContentBeanCursor extends Cursor<BoxContentBean> {
  /**
   * Binds the native cursor handle to BoxContentBean_, which supplies the property table used by
   * put.
   */
  public BoxContentBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BoxContentBean_.__INSTANCE, boxStore);
  }
  private static final BoxContentBean_.BoxContentBeanIdGetter ID_GETTER = BoxContentBean_.__ID_GETTER;

  /**
   * These are model ids, not ordinals: descstr is 7 and remarkphoto 30 although their ordinals are
   * 9 and 10.
   */
  private static final int __ID_checkcontentname = BoxContentBean_.checkcontentname.id;
  private static final int __ID_checkdetailid = BoxContentBean_.checkdetailid.id;
  private static final int __ID_checkid = BoxContentBean_.checkid.id;
  private static final int __ID_checkresult = BoxContentBean_.checkresult.id;
  private static final int __ID_contentid = BoxContentBean_.contentid.id;
  private static final int __ID_deviceflag = BoxContentBean_.deviceflag.id;
  private static final int __ID_deviceid = BoxContentBean_.deviceid.id;
  private static final int __ID_doresult = BoxContentBean_.doresult.id;
  private static final int __ID_descstr = BoxContentBean_.descstr.id;
  private static final int __ID_remarkphoto = BoxContentBean_.remarkphoto.id;
  private static final int __ID_remarkphotolocal = BoxContentBean_.remarkphotolocal.id;
  private static final int __ID_endingvalue = BoxContentBean_.endingvalue.id;
  private static final int __ID_orderno = BoxContentBean_.orderno.id;
  private static final int __ID_partsid = BoxContentBean_.partsid.id;
  private static final int __ID_positionid = BoxContentBean_.positionid.id;
  private static final int __ID_projectid = BoxContentBean_.projectid.id;
  private static final int __ID_riskassesstype = BoxContentBean_.riskassesstype.id;
  private static final int __ID_riskjudge = BoxContentBean_.riskjudge.id;
  private static final int __ID_riskresult = BoxContentBean_.riskresult.id;
  private static final int __ID_standardtype = BoxContentBean_.standardtype.id;
  private static final int __ID_standardvalue = BoxContentBean_.standardvalue.id;
  private static final int __ID_startingvalue = BoxContentBean_.startingvalue.id;
  private static final int __ID_takephoto = BoxContentBean_.takephoto.id;
  private static final int __ID_unittype = BoxContentBean_.unittype.id;
  private static final int __ID_enabled = BoxContentBean_.enabled.id;
  private static final int __ID_checkprojectname = BoxContentBean_.checkprojectname.id;
  private static final int __ID_photo = BoxContentBean_.photo.id;
  private static final int __ID_riskdetailjson = BoxContentBean_.riskdetailjson.id;
  /**
   * boxProjectBeanId is the long column holding the linked project's id, model id 25.
   */
  private static final int __ID_boxProjectBeanId = BoxContentBean_.boxProjectBeanId.id;

  @Override
  public final long getId(BoxContentBean object) {
    // Reads the id straight from the entity's field through the shared getter.
    return ID_GETTER.getId(object);
  }

  @Override
  @SuppressWarnings({"UnusedAssignment", "ConstantConditions"})
  public final long put(BoxContentBean entity) {
      // The relation target must be stored first so that its id is known
      ToOne<BoxProjectBean> toOne =  entity.boxProjectBean;

      // When the ToOne holds a target that still needs storing, it is put here so its id exists
      // before that id is written below; the target cursor is closed in finally even if the put
      // throws.
      if (toOne != null && toOne.internalRequiresPutTarget()) {
          Cursor<BoxProjectBean> cursor = this.getRelationTargetCursor(BoxProjectBean.class);
          try {
              toOne.internalPutTarget(cursor);
          } finally {
              cursor.close();
          }
      }

      String checkcontentname = entity.checkcontentname;
      // A null string gets property id 0, which tells the native side to skip that slot, so null
      // values are not written.
      int __id1 = checkcontentname != null ? __ID_checkcontentname : 0;
      String checkdetailid = entity.checkdetailid;
      int __id2 = checkdetailid != null ? __ID_checkdetailid : 0;
      String checkid = entity.checkid;
      int __id3 = checkid != null ? __ID_checkid : 0;
      String checkresult = entity.checkresult;
      int __id4 = checkresult != null ? __ID_checkresult : 0;
      // Flag 1 opens a multi-call put; the key is 0 because the entity id is only passed in the
      // closing call, and each call carries up to four strings.
      collect400000(cursor,0L,1,
              __id1, checkcontentname,
              __id2, checkdetailid,
              __id3, checkid,
              __id4, checkresult);

      String contentid = entity.contentid;
      int __id5 = contentid != null ? __ID_contentid : 0;
      String deviceflag = entity.deviceflag;
      int __id6 = deviceflag != null ? __ID_deviceflag : 0;
      String deviceid = entity.deviceid;
      int __id7 = deviceid != null ? __ID_deviceid : 0;
      String doresult = entity.doresult;
      int __id8 = doresult != null ? __ID_doresult : 0;
      // Flag 0 continues the put opened above; such calls sit between the opening call and the
      // closing collect313311.
      collect400000(cursor,0L,0,
              __id5, contentid,
              __id6, deviceflag,
              __id7, deviceid,
              __id8, doresult
              );

      String descstr = entity.descstr;
      int __id9 = descstr != null ? __ID_descstr : 0;
      String remarkphoto = entity.remarkphoto;
      int __id10 = remarkphoto != null ? __ID_remarkphoto : 0;
      String remarkphotolocal = entity.remarkphotolocal;
      int __id11 = remarkphotolocal != null ? __ID_remarkphotolocal : 0;
      String endingvalue = entity.endingvalue;
      int __id12 = endingvalue != null ? __ID_endingvalue : 0;
      collect400000(cursor,0L,0,
              __id9,descstr,
              __id10, remarkphoto,
              __id11, remarkphotolocal,
              __id12, endingvalue
              );

     // Worked case: with orderno set and the other three null, this call sends id 12 with orderno
     // and id 0 for the rest, so only the orderno column is written.
     String orderno = entity.orderno;
     int __id13 = orderno != null ? __ID_orderno : 0;
     String partsid = entity.partsid;
     int __id14 = partsid != null ? __ID_partsid : 0;
     String positionid = entity.positionid;
     int __id15 = positionid != null ? __ID_positionid : 0;
     String projectid = entity.projectid;
     int __id16 = projectid != null ? __ID_projectid : 0;
     collect400000(cursor,0L,0,
             __id13, orderno,
             __id14, partsid,
             __id15, positionid,
             __id16, projectid
             );

        String riskassesstype = entity.riskassesstype;
        int __id17 = riskassesstype != null ? __ID_riskassesstype : 0;
        String riskjudge = entity.riskjudge;
        int __id18 = riskjudge != null ? __ID_riskjudge : 0;
        String riskresult = entity.riskresult;
        int __id19 = riskresult != null ? __ID_riskresult : 0;
        String standardtype = entity.standardtype;
        int __id20 = standardtype != null ? __ID_standardtype : 0;
        collect400000(cursor,0L,0,
                __id17, riskassesstype,
                __id18, riskjudge,
                __id19, riskresult,
                __id20, standardtype
                );

       String standardvalue = entity.standardvalue;
       int __id21 = standardvalue != null ? __ID_standardvalue : 0;
       String startingvalue = entity.startingvalue;
       int __id22 = startingvalue != null ? __ID_startingvalue : 0;
       String takephoto = entity.takephoto;
       int __id23 = takephoto != null ? __ID_takephoto : 0;
       String unittype = entity.unittype;
       int __id24 = unittype != null ? __ID_unittype : 0;
       collect400000(cursor,0L,0,
               __id21,standardvalue,
               __id22, startingvalue,
               __id23, takephoto,
               __id24, unittype
               );

       // Each value travels with its own property id, so grouping is free; a non-null photo goes
       // out with id 26 and riskdetailjson with 27.
       String enabled = entity.enabled;
       int __id25 = enabled != null ? __ID_enabled : 0;
       String checkprojectname = entity.checkprojectname;
       int __id26 = checkprojectname != null ? __ID_checkprojectname : 0;

       String photo = entity.photo;
       int __id27 = photo != null ? __ID_photo : 0;
       String riskdetailjson = entity.riskdetailjson;
       int __id28 = riskdetailjson != null ? __ID_riskdetailjson : 0;
       collect400000(cursor,0L,0,
               __id25, enabled,
               __id26, checkprojectname,
               __id27, photo,
               __id28, riskdetailjson
               );

      // Flag 2 completes the put. Every string slot is 0 here, and the only long written is the
      // project link id taken from the ToOne, 0 when it has no target. The returned id is the
      // stored entity's id, newly assigned when entity.id was 0.
      long __assignedId = collect313311(cursor, entity.id, 2,
              0, null,
              0, null,
              0, null,
              0, null,
              __ID_boxProjectBeanId, entity.boxProjectBean.getTargetId(),
              0, 0L, 0, 0L,
              0, 0, 0, 0,
              0, 0, 0, 0.0F,
              0, 0.0
      );
      // 设置新生成的id
      entity.id = __assignedId;
      // Gives the entity the store so its ToOne can resolve the project lazily after the put.
      attachEntity(entity);

      return __assignedId;
  }

private void attachEntity(BoxContentBean entity) {
  entity.__boxStore = boxStoreForEntities;
}

  /**
   * Lets ObjectBox create this cursor per transaction; it is exposed through
   * BoxContentBean_.__CURSOR_FACTORY.
   */
  @Internal
  static final class Factory implements CursorFactory<BoxContentBean> {
    @Override
    public Cursor<BoxContentBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new BoxContentBeanCursor(tx, cursor, boxStore);
    }
  }
}
