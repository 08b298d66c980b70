/*
 * Writes BoxCheckJobBean objects into ObjectBox within a transaction. put sends every scalar field
 * in one native call, writes the returned id back and attaches the store. Only then does it flush
 * pending opjson changes, because those rows point back at this entity's id. Property ids are
 * cached from BoxCheckJobBean_, and the nested Factory lets the store build this cursor.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToMany;

import java.util.List;

/**
 * Cursor for BoxCheckJobBean as a strongly-typed API to work with entity objects.
 */
public final class BoxCheckJobBeanCursor extends Cursor<BoxCheckJobBean> {
  public BoxCheckJobBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, BoxCheckJobBean_.__INSTANCE, boxStore);
  }
  private static final BoxCheckJobBean_.BoxCheckJobBeanIdGetter ID_GETTER = BoxCheckJobBean_.__ID_GETTER;

  /**
   * Property ids, not ordinals, tag values in the native put: optag is 2, opmsg 3 and checkid 4.
   */
  private static final int __ID_optag = BoxCheckJobBean_.optag.id;
  private static final int __ID_opmsg = BoxCheckJobBean_.opmsg.id;
  private static final int __ID_checkid = BoxCheckJobBean_.checkid.id;

  @Override
  public final long getId(BoxCheckJobBean object) {
    return ID_GETTER.getId(object);
  }

  @Override
  @SuppressWarnings({"UnusedAssignment", "ConstantConditions"})
  public final long put(BoxCheckJobBean entity) {
        // The single collect call uses flag 3, which both opens and completes the put, and optag
        // travels as a long, 1 for true and 0 for false.
        String opmsg = entity.opmsg;
        // A null string is sent with property id 0, so that slot is skipped rather than written.
        int __id2 = opmsg != null ? __ID_opmsg : 0;
        String checkid = entity.checkid;
        int __id3 = checkid != null ? __ID_checkid : 0;
        // 准备插入
        long __assignedId = collect313311(cursor, entity.id, 3, __id2, opmsg,
                __id3, checkid, 0, null,
                0, null, __ID_optag, entity.optag ? 1L : 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // 设置新生成的id
        entity.id = __assignedId;
        // 绑定关系的引用
        attachEntity(entity);

        // 处理ToMany关系
        List<BoxOpjsonBean> opjsonList =  entity.opjson;
        // Pending adds or removals on the backlinked list are written through a BoxOpjsonBean
        // cursor, which is closed even if writing fails.
        if (opjsonList != null && opjsonList instanceof ToMany) {
          ToMany<BoxOpjsonBean> checkContentListToMany = (ToMany<BoxOpjsonBean>) opjsonList;
          if (checkContentListToMany.internalCheckApplyToDbRequired()) {
            Cursor<BoxOpjsonBean> cursor = this.getRelationTargetCursor(BoxOpjsonBean.class);
            try {
              checkContentListToMany.internalApplyToDb(this,cursor);
            } finally {
              cursor.close();
            }
          }
        }

      return __assignedId;
  }

private void attachEntity(BoxCheckJobBean entity) {
  entity.__boxStore = boxStoreForEntities;
}

  @Internal
  static final class Factory implements CursorFactory<BoxCheckJobBean> {
    @Override
    public Cursor<BoxCheckJobBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new BoxCheckJobBeanCursor(tx, cursor, boxStore);
    }
  }
}
