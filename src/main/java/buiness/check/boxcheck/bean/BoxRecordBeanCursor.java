/*
 * put stores any unsaved project target, then streams the record's strings to the native cursor
 * through the base Cursor's collect calls. A final call writes the remaining strings and the
 * project link, and returns the object's id. The Factory creates a cursor from a transaction and a
 * native handle. Property ids are read once from BoxRecordBean_, so the values written here always
 * follow that model class. After a put, the entity holds its id and a reference to the store.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes BoxRecordBean rows: a new project target first, then the fourteen strings in chunks of
 * four, then the project id in the completing call.
 */
public final class BoxRecordBeanCursor extends Cursor<BoxRecordBean> {
    /**
     * Reads the entity's id field. For an object that has not yet been stored, the id is 0.
     */
    private static final BoxRecordBean_.BoxRecordBeanIdGetter ID_GETTER = BoxRecordBean_.__ID_GETTER;

    /**
     * Property ids, not positions in the property table; for example photo's id is 17 and
     * boxProjectBeanId's is 16.
     */
    private static final int __ID_checkid = BoxRecordBean_.checkid.id;
    private static final int __ID_descstr = BoxRecordBean_.descstr.id;
    private static final int __ID_devicecode = BoxRecordBean_.devicecode.id;
    private static final int __ID_deviceid = BoxRecordBean_.deviceid.id;
    private static final int __ID_devicemodel = BoxRecordBean_.devicemodel.id;
    private static final int __ID_devicename = BoxRecordBean_.devicename.id;
    private static final int __ID_devicetypeid = BoxRecordBean_.devicetypeid.id;
    private static final int __ID_doidea = BoxRecordBean_.doidea.id;
    private static final int __ID_partsid = BoxRecordBean_.partsid.id;
    private static final int __ID_positionid = BoxRecordBean_.positionid.id;
    private static final int __ID_projectid = BoxRecordBean_.projectid.id;
    private static final int __ID_recordid = BoxRecordBean_.recordid.id;
    private static final int __ID_riskresult = BoxRecordBean_.riskresult.id;
    private static final int __ID_photo = BoxRecordBean_.photo.id;
    private static final int __ID_boxProjectBeanId = BoxRecordBean_.boxProjectBeanId.id;

    /**
     * Takes the transaction and the native cursor handle, and binds them to this entity's model
     * through BoxRecordBean_.__INSTANCE.
     */
    public BoxRecordBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BoxRecordBean_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<BoxRecordBean> {
        @Override
        public Cursor<BoxRecordBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BoxRecordBeanCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public final long getId(BoxRecordBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Ordering matters: the related project must have an id before the final call writes
     * getTargetId() into boxProjectBeanId.
     */
    @Override
    public final long put(BoxRecordBean entity) {
        ToOne<BoxProjectBean> boxProjectBean = entity.boxProjectBean;
        // A target that still needs storing is put through its own BoxProjectBean cursor. The
        // finally block closes that cursor even if the put throws.
        if (boxProjectBean != null && boxProjectBean.internalRequiresPutTarget()) {
            Cursor<BoxProjectBean> targetCursor = getRelationTargetCursor(BoxProjectBean.class);
            try {
                boxProjectBean.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null string is passed with property id 0, so its slot is skipped.
        String checkid = entity.checkid;
        // The variable suffix is the property id: __id2 goes with checkid (id 2), up to __id13
        // with recordid.
        int __id2 = checkid != null ? __ID_checkid : 0;
        String descstr = entity.descstr;
        int __id3 = descstr != null ? __ID_descstr : 0;
        String devicecode = entity.devicecode;
        int __id4 = devicecode != null ? __ID_devicecode : 0;
        String deviceid = entity.deviceid;
        int __id5 = deviceid != null ? __ID_deviceid : 0;
        // PUT_FLAG_FIRST opens the write of one object and the zero flags in the next two calls
        // continue it. Each call carries up to four strings.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, checkid, __id3, descstr, __id4, devicecode, __id5, deviceid);

        String devicemodel = entity.devicemodel;
        int __id6 = devicemodel != null ? __ID_devicemodel : 0;
        String devicename = entity.devicename;
        int __id7 = devicename != null ? __ID_devicename : 0;
        String devicetypeid = entity.devicetypeid;
        int __id8 = devicetypeid != null ? __ID_devicetypeid : 0;
        String doidea = entity.doidea;
        int __id9 = doidea != null ? __ID_doidea : 0;
        collect400000(cursor, 0, 0, __id6, devicemodel, __id7, devicename, __id8, devicetypeid, __id9, doidea);

        String partsid = entity.partsid;
        int __id10 = partsid != null ? __ID_partsid : 0;
        String positionid = entity.positionid;
        int __id11 = positionid != null ? __ID_positionid : 0;
        String projectid = entity.projectid;
        int __id12 = projectid != null ? __ID_projectid : 0;
        String recordid = entity.recordid;
        int __id13 = recordid != null ? __ID_recordid : 0;
        collect400000(cursor, 0, 0, __id10, partsid, __id11, positionid, __id12, projectid, __id13, recordid);

        String riskresult = entity.riskresult;
        int __id14 = riskresult != null ? __ID_riskresult : 0;
        String photo = entity.photo;
        // Named for photo's property id 17, which is out of sequence with the other strings.
        int __id17 = photo != null ? __ID_photo : 0;

        // An entity id of 0 stores a new object; the returned id is written back to entity.id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_COMPLETE,
                __id14, riskresult, __id17, photo, 0, null, 0, null,
                __ID_boxProjectBeanId, entity.boxProjectBean.getTargetId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // For an update, this is the id that was passed in; for a new object it is the id the
        // store assigned.
        entity.id = __assignedId;
        // Done after the id is set, so a stored entity can resolve its relations through the
        // store.
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(BoxRecordBean entity) {
        // The store comes from the base Cursor.
        entity.__boxStore = boxStoreForEntities;
    }
}
