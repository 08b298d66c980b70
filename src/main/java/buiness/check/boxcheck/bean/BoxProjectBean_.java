/*
 * Describes BoxProjectBean to ObjectBox: its names and model id, ten Property entries that map
 * each field to an ordinal and a model property id, the id getter, the cursor factory and two
 * relations. BoxProjectBeanCursor takes its property ids from here. BoxPositionBean_ uses
 * boxPositionBeanId from here to resolve its project list backwards.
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

public final class BoxProjectBean_ implements EntityInfo<BoxProjectBean> {

    public final static String __DB_NAME = "BoxProjectBean";

    public final static int __ENTITY_ID = 7;

    public final static String __ENTITY_NAME = "BoxProjectBean";

    public final static Class<BoxProjectBean> __ENTITY_CLASS = BoxProjectBean.class;

    public final static CursorFactory<BoxProjectBean> __CURSOR_FACTORY = new BoxProjectBeanCursor.Factory();

    @Internal
    static final BoxProjectBeanIdGetter __ID_GETTER = new BoxProjectBeanIdGetter();

    /**
     * The true flag marks the id property; the final argument is its column name.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true,
            "id");

    public final static Property ccnt = new Property(1, 2, int.class, "ccnt");

    /**
     * The first argument is the position in __ALL_PROPERTIES and the second is the model property
     * id the cursor writes under, so the two need not match, as 2 and 7 show.
     */
    public final static Property localproccnt = new Property(2, 7, int.class, "localproccnt");

    public final static Property checkprojectname = new Property(3, 3, String.class, "checkprojectname");

    public final static Property projectid = new Property(4, 4, String.class, "projectid");

    public final static Property localcheckdetailids = new Property(5, 8, String.class, "localcheckdetailids");

    /**
     * Stored as a boolean property; the cursor converts it to 1 or 0 when writing.
     */
    public final static Property isHadUp = new Property(6, 9, boolean.class, "isHadUp");

    public final static Property checkid = new Property(7, 11, String.class, "checkid");

    public final static Property record = new Property(8, 10, String.class, "record");

    /**
     * Foreign key column for the to-one position link; its ordinal is 9 but its model id is 6.
     */
    public final static Property boxPositionBeanId = new Property(9, 6, long.class, "boxPositionBeanId");

    /**
     * Kept in ordinal order, so each entry's index equals its first Property argument.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            ccnt,
            localproccnt,
            checkprojectname,
            projectid,
            localcheckdetailids,
            isHadUp,
            checkid,
            record,
            boxPositionBeanId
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
    public Class<BoxProjectBean> getEntityClass() {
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
    public IdGetter<BoxProjectBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxProjectBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BoxProjectBeanIdGetter implements IdGetter<BoxProjectBean> {
        @Override
        public long getId(BoxProjectBean object) {
            return object.id;
        }
    }

    /**
     * Must stay above the relation fields, which read it during static initialisation; placed
     * below them, it would still be null when they read it.
     */
    public final static BoxProjectBean_ __INSTANCE = new BoxProjectBean_();

    /**
     * To-one link whose target id lives in boxPositionBeanId; the getter gives the cursor this
     * entity's ToOne.
     */
    public final static RelationInfo<BoxPositionBean> boxPositionBean = new RelationInfo<>(__INSTANCE,
            BoxPositionBean_.__INSTANCE, boxPositionBeanId, new ToOneGetter<BoxProjectBean>() {
        @Override
        public ToOne<BoxPositionBean> getToOne(BoxProjectBean entity) {
            return entity.boxPositionBean;
        }
    });

    /**
     * To-many link with no column here, resolved through BoxContentBean_.boxProjectBeanId; the
     * second getter reaches the ToOne on each content row that points back.
     */
    public final static RelationInfo<BoxContentBean> content = new RelationInfo<>(__INSTANCE,
            BoxContentBean_.__INSTANCE, new ToManyGetter<BoxProjectBean>() {
        @Override
        public List<BoxContentBean> getToMany(BoxProjectBean entity) {
            return entity.content;
        }
    }, BoxContentBean_.boxProjectBeanId, new ToOneGetter<BoxContentBean>() {
        @Override
        public ToOne<BoxProjectBean> getToOne(BoxContentBean entity) {
            return entity.boxProjectBean;
        }
    });
}
