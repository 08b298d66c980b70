/*
 * Describes the BoxPositionBean entity to ObjectBox: its names and model id, the Property list
 * that maps each field to an ordinal and a model property id, the id getter, the cursor factory
 * and two relations. BoxPositionBeanCursor reads its property ids from here. The relation objects
 * tie the parts reference to its boxPartsBeanId column. They also tie the project list to the
 * back-reference held on BoxProjectBean.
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

public final class BoxPositionBean_ implements EntityInfo<BoxPositionBean> {

    public final static String __DB_NAME = "BoxPositionBean";

    public final static int __ENTITY_ID = 6;

    public final static String __ENTITY_NAME = "BoxPositionBean";

    public final static Class<BoxPositionBean> __ENTITY_CLASS = BoxPositionBean.class;

    public final static CursorFactory<BoxPositionBean> __CURSOR_FACTORY = new BoxPositionBeanCursor.Factory();

    @Internal
    static final BoxPositionBeanIdGetter __ID_GETTER = new BoxPositionBeanIdGetter();

    /**
     * Property arguments are the position in __ALL_PROPERTIES, the model property id, the Java
     * type and the name; the two extra values here mark this as the id property and give its
     * column name.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true,
            "id");

    public final static Property ccnt = new Property(1, 2, int.class, "ccnt");

    /**
     * Ordinal and model id differ here: the cursor writes this value under id 9, while 2 is only
     * its position in __ALL_PROPERTIES.
     */
    public final static Property localposccnt = new Property(2, 9, int.class, "localposccnt");

    public final static Property checkpositionname = new Property(3, 3, String.class, "checkpositionname");

    public final static Property devicemodel = new Property(4, 4, String.class, "devicemodel");

    public final static Property devicename = new Property(5, 5, String.class, "devicename");

    public final static Property positionid = new Property(6, 6, String.class, "positionid");

    public final static Property localcheckdetailids = new Property(7, 10, String.class, "localcheckdetailids");

    public final static Property boxPartsBeanId = new Property(8, 8, long.class, "boxPartsBeanId");

    /**
     * Entries are in ordinal order, so each one's index matches its first Property argument.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            ccnt,
            localposccnt,
            checkpositionname,
            devicemodel,
            devicename,
            positionid,
            localcheckdetailids,
            boxPartsBeanId
    };

    @SuppressWarnings("unchecked")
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
    public Class<BoxPositionBean> getEntityClass() {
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
    public IdGetter<BoxPositionBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxPositionBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BoxPositionBeanIdGetter implements IdGetter<BoxPositionBean> {
        @Override
        public long getId(BoxPositionBean object) {
            return object.id;
        }
    }

    /**
     * Sits after the properties and before the relations because static fields initialise in text
     * order, and the RelationInfo fields below need a non-null __INSTANCE.
     */
    public final static BoxPositionBean_ __INSTANCE = new BoxPositionBean_();

    /**
     * To-one relation whose target id is stored in boxPartsBeanId; the getter hands the cursor the
     * entity's ToOne.
     */
    public final static RelationInfo<BoxPartsBean> boxPartsBean = new RelationInfo<>(__INSTANCE,
            BoxPartsBean_.__INSTANCE, boxPartsBeanId, new ToOneGetter<BoxPositionBean>() {
        @Override
        public ToOne<BoxPartsBean> getToOne(BoxPositionBean entity) {
            return entity.boxPartsBean;
        }
    });

    /**
     * To-many relation with no column of its own: it is resolved backwards through
     * BoxProjectBean_.boxPositionBeanId, and the second getter reaches each project's ToOne that
     * points back to this entity.
     */
    public final static RelationInfo<BoxProjectBean> project = new RelationInfo<>(__INSTANCE,
            BoxProjectBean_.__INSTANCE, new ToManyGetter<BoxPositionBean>() {
        @Override
        public List<BoxProjectBean> getToMany(BoxPositionBean entity) {
            return entity.project;
        }
    }, BoxProjectBean_.boxPositionBeanId, new ToOneGetter<BoxProjectBean>() {
        @Override
        public ToOne<BoxPositionBean> getToOne(BoxProjectBean entity) {
            return entity.boxPositionBean;
        }
    });
}
