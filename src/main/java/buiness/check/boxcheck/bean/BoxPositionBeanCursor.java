/*
 * Writes BoxPositionBean objects into the ObjectBox store inside a transaction and handles their
 * relations around the row write. The nested factory is how the store builds this cursor. put
 * first saves a pending parts target so that its id exists. It then sends the string and scalar
 * fields to native code in two collect calls and copies the returned id onto the object. Last, it
 * applies pending changes to the project list, which needs that id.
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

public final class BoxPositionBeanCursor extends Cursor<BoxPositionBean> {
    private static final BoxPositionBean_.BoxPositionBeanIdGetter ID_GETTER = BoxPositionBean_.__ID_GETTER;

    /**
     * Model property ids, read once from the entity info; put passes each one with its value so
     * the native code knows which stored column the value belongs to.
     */
    private static final int __ID_ccnt = BoxPositionBean_.ccnt.id;
    private static final int __ID_localposccnt = BoxPositionBean_.localposccnt.id;
    private static final int __ID_checkpositionname = BoxPositionBean_.checkpositionname.id;
    private static final int __ID_devicemodel = BoxPositionBean_.devicemodel.id;
    private static final int __ID_devicename = BoxPositionBean_.devicename.id;
    private static final int __ID_positionid = BoxPositionBean_.positionid.id;
    private static final int __ID_localcheckdetailids = BoxPositionBean_.localcheckdetailids.id;
    private static final int __ID_boxPartsBeanId = BoxPositionBean_.boxPartsBeanId.id;

    public BoxPositionBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BoxPositionBean_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<BoxPositionBean> {
        @Override
        public Cursor<BoxPositionBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BoxPositionBeanCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(BoxPositionBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BoxPositionBean entity) {
        {
            ToOne<BoxPartsBean> boxPartsBean = entity.boxPartsBean;
            // A parts target that still needs putting is saved first through its own cursor, so
            // getTargetId below returns a real id for the boxPartsBeanId column; the finally block
            // closes that cursor even if the put throws.
            if (boxPartsBean != null && boxPartsBean.internalRequiresPutTarget()) {
                Cursor<BoxPartsBean> targetCursor = getRelationTargetCursor(BoxPartsBean.class);
                try {
                    boxPartsBean.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String checkpositionname = entity.checkpositionname;
        // A null string maps to property id 0, which makes the native side skip that slot; for
        // example a null devicemodel leaves __id4 at 0 and nothing is written for it.
        int __id3 = checkpositionname != null ? __ID_checkpositionname : 0;
        String devicemodel = entity.devicemodel;
        int __id4 = devicemodel != null ? __ID_devicemodel : 0;
        String devicename = entity.devicename;
        int __id5 = devicename != null ? __ID_devicename : 0;
        String positionid = entity.positionid;
        int __id6 = positionid != null ? __ID_positionid : 0;

        // PUT_FLAG_FIRST opens a multi-part put carrying four strings and no id; the later call
        // with PUT_FLAG_COMPLETE finishes the same row and returns its id, so the two calls must
        // stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id3, checkpositionname, __id4, devicemodel, __id5, devicename, __id6, positionid);

        String localcheckdetailids = entity.localcheckdetailids;
        int __id10 = localcheckdetailids != null ? __ID_localcheckdetailids : 0;

        // Passing an entity.id of 0 makes the store assign a new id, which is returned here;
        // argument pairs whose property id is 0 are unused slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id10, localcheckdetailids, 0, null, 0, null, 0, null,
                __ID_boxPartsBeanId, entity.boxPartsBean.getTargetId(),
                __ID_ccnt, entity.ccnt,
                __ID_localposccnt, entity.localposccnt,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;

        attachEntity(entity);

        {
            List<BoxProjectBean> project = entity.project;
            // The project list is applied only after the id is assigned, because each related
            // BoxProjectBean refers back to this row through boxPositionBeanId.
            if (project instanceof ToMany) {
                ToMany<BoxProjectBean> toMany = (ToMany<BoxProjectBean>) project;
                if (toMany.internalCheckApplyToDbRequired()) {
                    Cursor<BoxProjectBean> targetCursor = getRelationTargetCursor(BoxProjectBean.class);
                    try {
                        toMany.internalApplyToDb(this, targetCursor);
                    } finally {
                        targetCursor.close();
                    }
                }
            }
        }

        return __assignedId;
    }

    private void attachEntity(BoxPositionBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
