/*
 * Writes BoxOpjsonBean rows into the object store within one transaction. put first saves an
 * unsaved check-job target so that its id is known. It then sends the columns to the native cursor
 * in four calls that open with PUT_FLAG_FIRST and end with PUT_FLAG_COMPLETE, and writes back the
 * id the store assigns. Only after that does it apply pending changes to the parts list, which
 * needs that id. Column ids come from BoxOpjsonBean_ and are read once into static fields.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class BoxOpjsonBeanCursor extends Cursor<BoxOpjsonBean> {
    private final static BoxOpjsonBean_.BoxOpjsonBeanIdGetter ID_GETTER = BoxOpjsonBean_.__ID_GETTER;

    /**
     * Model property ids cached as ints; put passes one beside each value so the store knows which
     * column the value fills.
     */
    private final static int __ID_ccnt = BoxOpjsonBean_.ccnt.id;
    private final static int __ID_devicecode = BoxOpjsonBean_.devicecode.id;
    private final static int __ID_deviceid = BoxOpjsonBean_.deviceid.id;
    private final static int __ID_devicelabel = BoxOpjsonBean_.devicelabel.id;
    private final static int __ID_devicemodel = BoxOpjsonBean_.devicemodel.id;
    private final static int __ID_devicename = BoxOpjsonBean_.devicename.id;
    private final static int __ID_devicetypeid = BoxOpjsonBean_.devicetypeid.id;
    private final static int __ID_devicetypename = BoxOpjsonBean_.devicetypename.id;
    private final static int __ID_idencode = BoxOpjsonBean_.idencode.id;
    private final static int __ID_pictureurl = BoxOpjsonBean_.pictureurl.id;
    private final static int __ID_placedate = BoxOpjsonBean_.placedate.id;
    private final static int __ID_producecode = BoxOpjsonBean_.producecode.id;
    private final static int __ID_recordflag = BoxOpjsonBean_.recordflag.id;
    private final static int __ID_localccnt = BoxOpjsonBean_.localccnt.id;
    private final static int __ID_localcheckdetailids = BoxOpjsonBean_.localcheckdetailids.id;
    private final static int __ID_boxCheckJobBeanId = BoxOpjsonBean_.boxCheckJobBeanId.id;

    public BoxOpjsonBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BoxOpjsonBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BoxOpjsonBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BoxOpjsonBean entity) {
        // When the linked job has not been stored yet, it is put first through its own cursor so
        // getTargetId below returns a real id instead of 0; that cursor is closed even if the put
        // throws.
        ToOne<BoxCheckJobBean> boxCheckJobBean = entity.boxCheckJobBean;
        if (boxCheckJobBean != null && boxCheckJobBean.internalRequiresPutTarget()) {
            Cursor<BoxCheckJobBean> targetCursor = getRelationTargetCursor(BoxCheckJobBean.class);
            try {
                boxCheckJobBean.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }


        String devicecode = entity.devicecode;
        // A null string is sent with id 0, which marks the slot as empty so no value is written
        // for that column.
        int __id2 = devicecode != null ? __ID_devicecode : 0;
        String deviceid = entity.deviceid;
        int __id3 = deviceid != null ? __ID_deviceid : 0;
        String devicelabel = entity.devicelabel;
        int __id4 = devicelabel != null ? __ID_devicelabel : 0;
        String devicemodel = entity.devicemodel;
        int __id5 = devicemodel != null ? __ID_devicemodel : 0;

        // Four strings fit in one call; PUT_FLAG_FIRST starts the row, and the later calls with
        // flag 0 add to the same row.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id2, devicecode, __id3, deviceid, __id4, devicelabel, __id5, devicemodel);

        String devicename = entity.devicename;
        int __id6 = devicename != null ? __ID_devicename : 0;
        String devicetypeid = entity.devicetypeid;
        int __id7 = devicetypeid != null ? __ID_devicetypeid : 0;
        String devicetypename = entity.devicetypename;
        int __id8 = devicetypename != null ? __ID_devicetypename : 0;
        String idencode = entity.idencode;
        int __id9 = idencode != null ? __ID_idencode : 0;

        collect400000(cursor, 0, 0, __id6, devicename, __id7, devicetypeid, __id8, devicetypename, __id9, idencode);

        String pictureurl = entity.pictureurl;
        int __id10 = pictureurl != null ? __ID_pictureurl : 0;
        String placedate = entity.placedate;
        int __id11 = placedate != null ? __ID_placedate : 0;
        String producecode = entity.producecode;
        int __id12 = producecode != null ? __ID_producecode : 0;
        String recordflag = entity.recordflag;
        int __id13 = recordflag != null ? __ID_recordflag : 0;

        collect400000(cursor, 0, 0, __id10, pictureurl, __id11, placedate, __id12, producecode, __id13, recordflag);

        String localcheckdetailids = entity.localcheckdetailids;
        int __id15 = localcheckdetailids != null ? __ID_localcheckdetailids : 0;

        // The closing call carries the last string, the job link and both counters, with id 0 in
        // every unused slot, and PUT_FLAG_COMPLETE finishes the row. An entity id of 0 asks the
        // store for a new id; any other value overwrites that row.
        long __assignedId = collect313311(cursor, entity.id, Cursor.PUT_FLAG_COMPLETE,
                __id15, localcheckdetailids, 0, null, 0, null, 0, null,
                __ID_boxCheckJobBeanId, entity.boxCheckJobBean.getTargetId(), __ID_ccnt, entity.ccnt, __ID_localccnt, entity.localccnt, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets the caller and the relation step below see it; a new entity
        // goes in with 0 and leaves with the assigned value.
        entity.id = __assignedId;

        // The store reference is set before the parts list is applied so the list can resolve
        // entities through it.
        attachEntity(entity);
        List<BoxPartsBean> parts = entity.parts;
        // A null list fails the instanceof test and is skipped; only a list with pending adds or
        // removals reaches internalApplyToDb, which updates the parts rows through their own
        // cursor.
        if (parts instanceof ToMany) {
            ToMany<BoxPartsBean> toMany = (ToMany<BoxPartsBean>) parts;
            if (toMany.internalCheckApplyToDbRequired()) {
                Cursor<BoxPartsBean> targetCursor = getRelationTargetCursor(BoxPartsBean.class);
                try {
                    toMany.internalApplyToDb(this, targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        return __assignedId;
    }

    private void attachEntity(BoxOpjsonBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<BoxOpjsonBean> {
        @Override
        public Cursor<BoxOpjsonBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BoxOpjsonBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
