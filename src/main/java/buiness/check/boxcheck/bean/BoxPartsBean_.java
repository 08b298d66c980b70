/*
 * Describes BoxPartsBean to the object store: its name, its model entity id, its seven columns
 * with their model ids, id access, the cursor factory, the link to the owner and the backlinked
 * position list. The getters only return static fields. BoxPartsBeanCursor takes its column ids
 * from here.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class BoxPartsBean_ implements EntityInfo<BoxPartsBean> {

    public static final String __DB_NAME = "BoxPartsBean";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "BoxPartsBean";

    public static final Class<BoxPartsBean> __ENTITY_CLASS = BoxPartsBean.class;

    public static final CursorFactory<BoxPartsBean> __CURSOR_FACTORY = new BoxPartsBeanCursor.Factory();

    @Internal
    static final BoxPartsBeanIdGetter __ID_GETTER = new BoxPartsBeanIdGetter();

    /**
     * Declared ahead of the relation fields that pass it as their source, since static fields
     * initialise top to bottom.
     */
    public final static BoxPartsBean_ __INSTANCE = new BoxPartsBean_();

    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    /**
     * Position 1 but model id 8; the cursor writes the flag under id 8 as 1 or 0.
     */
    public final static Property isclose = new Property(1, 8, boolean.class, "isclose");

    public final static Property devicecode = new Property(2, 2, String.class, "devicecode");

    public final static Property devicepartsmodel = new Property(3, 3, String.class, "devicepartsmodel");

    public final static Property devicepartsname = new Property(4, 4, String.class, "devicepartsname");

    public final static Property partsid = new Property(5, 5, String.class, "partsid");

    /**
     * Owner link column at position 6 with model id 7; BoxOpjsonBean_.parts names it as the field
     * that ties parts to their owner.
     */
    public final static Property boxOpjsonBeanId = new Property(6, 7, long.class, "boxOpjsonBeanId");

    /**
     * Kept in position order, so index n is the property whose first argument is n; isclose sits
     * at index 1 even though its id is 8.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            isclose,
            devicecode,
            devicepartsmodel,
            devicepartsname,
            partsid,
            boxOpjsonBeanId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Only the to-one side toward the owner is mapped from here, stored through boxOpjsonBeanId.
     */
    public final static RelationInfo<BoxOpjsonBean> boxOpjsonBean = new RelationInfo<>(__INSTANCE, BoxOpjsonBean_.__INSTANCE, boxOpjsonBeanId, new ToOneGetter<BoxPartsBean>() {
        @Override
        public ToOne<BoxOpjsonBean> getToOne(BoxPartsBean entity) {
            return entity.boxOpjsonBean;
        }
    });

    /**
     * Backlink list: positions are the BoxPositionBean rows whose boxPartsBeanId equals this
     * part's id, and the reverse getter lets list changes set boxPartsBean on each position.
     */
    public final static RelationInfo<BoxPositionBean> position = new RelationInfo<>(__INSTANCE, BoxPositionBean_.__INSTANCE, new ToManyGetter<BoxPartsBean>() {
        @Override
        public List<BoxPositionBean> getToMany(BoxPartsBean entity) {
            return entity.position;
        }
    }, BoxPositionBean_.boxPartsBeanId, new ToOneGetter<BoxPositionBean>() {
        @Override
        public ToOne<BoxPartsBean> getToOne(BoxPositionBean entity) {
            return entity.boxPartsBean;
        }
    });

    @Internal
    static final class BoxPartsBeanIdGetter implements IdGetter<BoxPartsBean> {
        /**
         * Reads the field directly; 0 means the part has not been stored yet.
         */
        public long getId(BoxPartsBean object) {
            return object.id;
        }
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<BoxPartsBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BoxPartsBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxPartsBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
