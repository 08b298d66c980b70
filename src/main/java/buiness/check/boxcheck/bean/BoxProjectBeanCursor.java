/*
 * Writes BoxProjectBean objects into the ObjectBox store inside a transaction. put saves a pending
 * position target first so that its id can be stored. It then writes the strings, counts, flag and
 * foreign key to native code in two collect calls, copies the returned id into the object and
 * attaches the store. Last, it applies pending changes to the content list, which depends on that
 * id.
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

public final class BoxProjectBeanCursor extends Cursor<BoxProjectBean> {
    private static final BoxProjectBean_.BoxProjectBeanIdGetter ID_GETTER = BoxProjectBean_.__ID_GETTER;

    /**
     * Model property ids from BoxProjectBean_, passed with each value so the native code knows its
     * column.
     */
    private static final int __ID_ccnt = BoxProjectBean_.ccnt.id;
    private static final int __ID_localproccnt = BoxProjectBean_.localproccnt.id;
    private static final int __ID_checkprojectname = BoxProjectBean_.checkprojectname.id;
    private static final int __ID_projectid = BoxProjectBean_.projectid.id;
    private static final int __ID_localcheckdetailids = BoxProjectBean_.localcheckdetailids.id;
    private static final int __ID_isHadUp = BoxProjectBean_.isHadUp.id;
    private static final int __ID_checkid = BoxProjectBean_.checkid.id;
    private static final int __ID_record = BoxProjectBean_.record.id;
    private static final int __ID_boxPositionBeanId = BoxProjectBean_.boxPositionBeanId.id;

    public BoxProjectBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BoxProjectBean_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<BoxProjectBean> {
        @Override
        public Cursor<BoxProjectBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BoxProjectBeanCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(BoxProjectBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BoxProjectBean entity) {
        {
            ToOne<BoxPositionBean> boxPositionBean = entity.boxPositionBean;
            // Putting a pending position target first gives getTargetId a real id for
            // boxPositionBeanId; the temporary cursor is closed in finally whatever happens.
            if (boxPositionBean != null && boxPositionBean.internalRequiresPutTarget()) {
                Cursor<BoxPositionBean> targetCursor = getRelationTargetCursor(BoxPositionBean.class);
                try {
                    boxPositionBean.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String checkprojectname = entity.checkprojectname;
        // Each null string gets id 0 and is skipped; with checkid null, __id8 becomes 0 and that
        // slot writes nothing.
        int __id2 = checkprojectname != null ? __ID_checkprojectname : 0;
        String projectid = entity.projectid;
        int __id3 = projectid != null ? __ID_projectid : 0;
        String localcheckdetailids = entity.localcheckdetailids;
        int __id5 = localcheckdetailids != null ? __ID_localcheckdetailids : 0;
        String checkid = entity.checkid;
        int __id8 = checkid != null ? __ID_checkid : 0;

        // First part of a two-step put: four strings go in now, and record plus the scalars follow
        // with PUT_FLAG_COMPLETE, which ends the row and returns its id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, checkprojectname, __id3, projectid, __id5, localcheckdetailids, __id8, checkid);

        String record = entity.record;
        int __id9 = record != null ? __ID_record : 0;

        // An entity.id of 0 makes the store assign a new id; otherwise the row with that id is
        // written. isHadUp is passed as 1 or 0, and pairs with property id 0 are unused slots.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id9, record, 0, null, 0, null, 0, null,
                __ID_boxPositionBeanId, entity.boxPositionBean.getTargetId(),
                __ID_ccnt, entity.ccnt,
                __ID_localproccnt, entity.localproccnt,
                __ID_isHadUp, entity.isHadUp ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);

        entity.id = __assignedId;

        attachEntity(entity);

        {
            List<BoxContentBean> content = entity.content;
            // The content list is written only after the id is known, because each BoxContentBean
            // stores this id in boxProjectBeanId.
            if (content instanceof ToMany) {
                ToMany<BoxContentBean> toMany = (ToMany<BoxContentBean>) content;
                if (toMany.internalCheckApplyToDbRequired()) {
                    Cursor<BoxContentBean> targetCursor = getRelationTargetCursor(BoxContentBean.class);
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

    /**
     * Gives the entity the store reference it uses to resolve its relations later.
     */
    private void attachEntity(BoxProjectBean entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
