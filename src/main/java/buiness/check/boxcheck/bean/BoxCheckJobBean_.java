/*
 * Describes the BoxCheckJobBean entity to ObjectBox: database name, entity id 1, four stored
 * properties, how to read an object's id, the cursor factory and the opjson to-many relation. The
 * cursor caches these Property ids and the bean builds its ToMany from opjson, so these static
 * fields must stay in line with the stored model.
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

/**
 * EntityInfo for BoxCheckJobBean to get internal ObjectBox information.
 */
public final class BoxCheckJobBean_ implements EntityInfo<BoxCheckJobBean> {

    // @formatter:off
    public static final String __DB_NAME = "BoxCheckJobBean";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "BoxCheckJobBean";
    public static final Class<BoxCheckJobBean> __ENTITY_CLASS = BoxCheckJobBean.class;
    public static final CursorFactory<BoxCheckJobBean> __CURSOR_FACTORY = new BoxCheckJobBeanCursor.Factory();
    @Internal
    static final BoxCheckJobBeanIdGetter __ID_GETTER = new BoxCheckJobBeanIdGetter();

    /**
     * Property arguments are ordinal, model id, Java type and name; true marks id as the primary
     * key.
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true,
            "id");
    public final static io.objectbox.Property optag = new io.objectbox.Property(1, 2, boolean.class, "optag");
    public final static io.objectbox.Property opmsg = new io.objectbox.Property(2, 3, String.class, "opmsg");
    public final static io.objectbox.Property checkid = new io.objectbox.Property(3, 4, String.class, "checkid");
    /**
     * Array positions follow the ordinals 0 to 3.
     */
    public final static  Property[] __ALL_PROPERTIES = {id,optag,opmsg,checkid};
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
    public Class<BoxCheckJobBean> getEntityClass() {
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
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BoxCheckJobBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxCheckJobBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BoxCheckJobBeanIdGetter implements IdGetter<BoxCheckJobBean> {
        @Override
        public long getId(BoxCheckJobBean object) {
            // Returns the public field as is; 0 marks an object not yet stored.
            long __assignedId = object.id;
            return __assignedId;
        }
    }

    /**
     * Static fields initialize top to bottom, so __INSTANCE must come before opjson, which is
     * built from it; placed later, the relation would receive null.
     */
    public final static BoxCheckJobBean_ __INSTANCE = new BoxCheckJobBean_();

    /**
     * Each BoxOpjsonBean stores its parent id in boxCheckJobBeanId; the two getters let ObjectBox
     * reach the list on the parent and the ToOne on the child.
     */
    public static final RelationInfo<BoxOpjsonBean> opjson = new RelationInfo<>(__INSTANCE,buiness.check.boxcheck.bean.BoxOpjsonBean_.__INSTANCE,
            new ToManyGetter<BoxCheckJobBean>() {
                @Override
                public List<BoxOpjsonBean> getToMany(BoxCheckJobBean entity) {
                    return entity.opjson;
                }
            },
            BoxOpjsonBean_.boxCheckJobBeanId,
            new ToOneGetter<BoxOpjsonBean>() {
                @Override
                public ToOne<BoxCheckJobBean> getToOne(BoxOpjsonBean entity) {
                    return entity.boxCheckJobBean;
                }
            });

}
