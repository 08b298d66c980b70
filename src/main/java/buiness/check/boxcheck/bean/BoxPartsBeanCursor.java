/*
 * Writes BoxPartsBean rows within a transaction, in the same order as the device-entry cursor. It
 * stores an unsaved owner first and sends the four strings. It then completes the row with the
 * owner id and the closed flag and writes back the assigned id. Last, it applies pending changes
 * to the position list.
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

public final class BoxPartsBeanCursor extends Cursor<BoxPartsBean> {
    private final static BoxPartsBean_.BoxPartsBeanIdGetter ID_GETTER = BoxPartsBean_.__ID_GETTER;

    private final static int __ID_isclose = BoxPartsBean_.isclose.id;
    private final static int __ID_devicecode = BoxPartsBean_.devicecode.id;
    private final static int __ID_devicepartsmodel = BoxPartsBean_.devicepartsmodel.id;
    private final static int __ID_devicepartsname = BoxPartsBean_.devicepartsname.id;
    private final static int __ID_partsid = BoxPartsBean_.partsid.id;
    private final static int __ID_boxOpjsonBeanId = BoxPartsBean_.boxOpjsonBeanId.id;

    public BoxPartsBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BoxPartsBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BoxPartsBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BoxPartsBean entity) {
        ToOne<BoxOpjsonBean> boxOpjsonBean = entity.boxOpjsonBean;
        // A new owner is put first so that getTargetId below returns its id rather than 0; the
        // owner cursor is closed in finally.
        if (boxOpjsonBean != null && boxOpjsonBean.internalRequiresPutTarget()) {
            Cursor<BoxOpjsonBean> targetCursor = getRelationTargetCursor(BoxOpjsonBean.class);
            try {
                boxOpjsonBean.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String devicecode = entity.devicecode;
        int __id2 = devicecode != null ? __ID_devicecode : 0;
        String devicepartsmodel = entity.devicepartsmodel;
        int __id3 = devicepartsmodel != null ? __ID_devicepartsmodel : 0;
        String devicepartsname = entity.devicepartsname;
        int __id4 = devicepartsname != null ? __ID_devicepartsname : 0;
        String partsid = entity.partsid;
        int __id5 = partsid != null ? __ID_partsid : 0;

        // All four strings fit in this first call, so the completing call below sends every string
        // slot with id 0.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id2, devicecode, __id3, devicepartsmodel, __id4, devicepartsname, __id5, partsid);

        // isclose travels as a number, 1 for true and 0 for false; an entity id of 0 makes the
        // store assign a new id, and any other value replaces that row.
        long __assignedId = collect313311(cursor, entity.id, Cursor.PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_boxOpjsonBeanId, entity.boxOpjsonBean.getTargetId(), __ID_isclose, entity.isclose ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Stored before the position list is applied, since those rows record this id as their
        // boxPartsBeanId.
        entity.id = __assignedId;

        attachEntity(entity);
        List<BoxPositionBean> position = entity.position;
        // Skipped when the list is null or has no pending changes.
        if (position instanceof ToMany) {
            ToMany<BoxPositionBean> toMany = (ToMany<BoxPositionBean>) position;
            if (toMany.internalCheckApplyToDbRequired()) {
                Cursor<BoxPositionBean> targetCursor = getRelationTargetCursor(BoxPositionBean.class);
                try {
                    toMany.internalApplyToDb(this, targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        return __assignedId;
    }

    private void attachEntity(BoxPartsBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<BoxPartsBean> {
        @Override
        public Cursor<BoxPartsBean> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new BoxPartsBeanCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
