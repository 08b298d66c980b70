/*
 * Static description of BoxRecordBean that ObjectBox reads: names, entity id, the property table,
 * the id getter, the cursor factory and the to-one relation. BoxRecordBeanCursor takes its
 * property ids and __INSTANCE from here. The relation info links the boxProjectBean field to the
 * boxProjectBeanId property. Any change to a property id here changes what the cursor writes.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Model description of BoxRecordBean (entity id 8). Property ids are the ones MyObjectBox declares
 * for this entity: 1 to 14, photo 17, boxProjectBeanId 16.
 */
public final class BoxRecordBean_ implements EntityInfo<BoxRecordBean> {

    /**
     * The stored name and the entity name are the same string.
     */
    public final static String __DB_NAME = "BoxRecordBean";

    /**
     * Returned by getEntityId and must keep matching the id of this entity in the store's model.
     */
    public final static int __ENTITY_ID = 8;

    public final static String __ENTITY_NAME = "BoxRecordBean";

    public final static Class<BoxRecordBean> __ENTITY_CLASS = BoxRecordBean.class;

    /**
     * One factory object serves all cursors for this entity.
     */
    public final static CursorFactory<BoxRecordBean> __CURSOR_FACTORY = new BoxRecordBeanCursor.Factory();

    /**
     * A single stateless getter, shared by this class and the cursor.
     */
    @Internal
    static final BoxRecordBeanIdGetter __ID_GETTER = new BoxRecordBeanIdGetter();

    /**
     * Arguments are (index in __ALL_PROPERTIES, property id, type, name); the id field is flagged
     * as the id property.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    /**
     * The first argument is the position in __ALL_PROPERTIES and the second is the property id. Up
     * to recordid, the id is one more than the position: checkid is at 1 with id 2.
     */
    public final static Property checkid = new Property(1, 2, String.class, "checkid");
    public final static Property descstr = new Property(2, 3, String.class, "descstr");
    public final static Property devicecode = new Property(3, 4, String.class, "devicecode");
    public final static Property deviceid = new Property(4, 5, String.class, "deviceid");
    public final static Property devicemodel = new Property(5, 6, String.class, "devicemodel");
    public final static Property devicename = new Property(6, 7, String.class, "devicename");
    public final static Property devicetypeid = new Property(7, 8, String.class, "devicetypeid");
    public final static Property doidea = new Property(8, 9, String.class, "doidea");
    public final static Property partsid = new Property(9, 10, String.class, "partsid");
    public final static Property positionid = new Property(10, 11, String.class, "positionid");
    public final static Property projectid = new Property(11, 12, String.class, "projectid");
    public final static Property recordid = new Property(12, 13, String.class, "recordid");
    public final static Property riskresult = new Property(13, 14, String.class, "riskresult");
    /**
     * Position and id part ways here: photo is at position 14 with id 17. Code must therefore use
     * .id, as the cursor does, not the array position.
     */
    public final static Property photo = new Property(14, 17, String.class, "photo");
    /**
     * A long holding the id of the linked BoxProjectBean; 0 means no link. Position 15, id 16.
     */
    public final static Property boxProjectBeanId = new Property(15, 16, long.class, "boxProjectBeanId");

    /**
     * Array order follows the first Property argument, positions 0 to 15.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            checkid,
            descstr,
            devicecode,
            deviceid,
            devicemodel,
            devicename,
            devicetypeid,
            doidea,
            partsid,
            positionid,
            projectid,
            recordid,
            riskresult,
            photo,
            boxProjectBeanId
    };

    /**
     * The same object as id, so getIdProperty and the table agree.
     */
    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<BoxRecordBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        // Returns the shared array itself, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BoxRecordBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxRecordBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BoxRecordBeanIdGetter implements IdGetter<BoxRecordBean> {
        @Override
        public long getId(BoxRecordBean object) {
            return object.id;
        }
    }

    /**
     * Must stay above boxProjectBean: static fields initialise in textual order.
     */
    public final static BoxRecordBean_ __INSTANCE = new BoxRecordBean_();

    /**
     * To-one link to BoxProjectBean, kept in boxProjectBeanId.
     */
    public final static RelationInfo<BoxProjectBean> boxProjectBean = new RelationInfo<>(__INSTANCE,
            BoxProjectBean_.__INSTANCE, boxProjectBeanId, new ToOneGetter<BoxRecordBean>() {
        // Gives the relation code access to each entity's ToOne field, which holds the target and
        // its id.
        @Override
        public ToOne<BoxProjectBean> getToOne(BoxRecordBean entity) {
            return entity.boxProjectBean;
        }
    });
}
