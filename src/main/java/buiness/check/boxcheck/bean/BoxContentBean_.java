/*
 * Describes the BoxContentBean entity to ObjectBox: database name, entity id 2, thirty properties,
 * the id getter, the cursor factory and the to-one link to BoxProjectBean. BoxContentBeanCursor
 * reads each Property's id to tag values on put, and the bean's ToOne field is built from the
 * boxProjectBean RelationInfo. These static fields are therefore the shared contract between the
 * entity, its cursor and the store.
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
 * EntityInfo for BoxContentBean to get internal ObjectBox information.
 */
public final class BoxContentBean_ implements EntityInfo<BoxContentBean> {

    // @formatter:off
    public static final String __DB_NAME = "BoxContentBean";
    /**
     * Entity id 2 sets this entity apart in the store model from BoxCheckJobBean, which uses 1.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BoxContentBean";
    public static final Class<BoxContentBean> __ENTITY_CLASS = BoxContentBean.class;
    /**
     * The store calls this factory to make a BoxContentBeanCursor for each transaction.
     */
    public static final CursorFactory<BoxContentBean> __CURSOR_FACTORY = new BoxContentBeanCursor.Factory();
    @Internal
    static final BoxContentBeanIdGetter __ID_GETTER = new BoxContentBeanIdGetter();

    /**
     * Property arguments are ordinal, model id, Java type and name; for id the true flag marks the
     * primary key.
     */
    public final static io.objectbox.Property id = new io.objectbox.Property(0, 1, long.class, "id", true, "id");
    public final static io.objectbox.Property checkcontentname = new io.objectbox.Property(1, 2, String.class, "checkcontentname");
    public final static io.objectbox.Property checkdetailid = new io.objectbox.Property(2, 3, String.class, "checkdetailid");
    public final static io.objectbox.Property checkid = new io.objectbox.Property(3, 4, String.class, "checkid");
    public final static io.objectbox.Property checkresult = new io.objectbox.Property(4, 5, String.class, "checkresult");
    public final static io.objectbox.Property contentid = new io.objectbox.Property(5, 6, String.class, "contentid");
    /**
     * From deviceflag on, ordinals and model ids part ways: deviceflag is ordinal 6 but id 8,
     * while descstr takes id 7. The cursor writes by id, so the id, not the ordinal, names the
     * column a value lands in.
     */
    public final static io.objectbox.Property deviceflag = new io.objectbox.Property(6, 8, String.class, "deviceflag");
    public final static io.objectbox.Property deviceid = new io.objectbox.Property(7, 9, String.class, "deviceid");
    public final static io.objectbox.Property doresult = new io.objectbox.Property(8, 10, String.class, "doresult");
    public final static io.objectbox.Property descstr = new io.objectbox.Property(9, 7, String.class, "descstr");
    /**
     * remarkphoto and remarkphotolocal take ids 30 and 31 though their ordinals are 10 and 11.
     */
    public final static io.objectbox.Property remarkphoto = new io.objectbox.Property(10, 30, String.class, "remarkphoto");
    public final static io.objectbox.Property remarkphotolocal = new io.objectbox.Property(11, 31, String.class, "remarkphotolocal");
    public final static io.objectbox.Property endingvalue = new io.objectbox.Property(12, 11, String.class, "endingvalue");

    public final static io.objectbox.Property orderno = new io.objectbox.Property(13, 12, String.class, "orderno");
    public final static io.objectbox.Property partsid = new io.objectbox.Property(14, 13, String.class, "partsid");
    public final static io.objectbox.Property positionid = new io.objectbox.Property(15, 14, String.class, "positionid");
    public final static io.objectbox.Property projectid = new io.objectbox.Property(16, 15, String.class, "projectid");
    public final static io.objectbox.Property riskassesstype = new io.objectbox.Property(17, 16, String.class, "riskassesstype");
    public final static io.objectbox.Property riskjudge = new io.objectbox.Property(18, 17, String.class, "riskjudge");
    public final static io.objectbox.Property riskresult = new io.objectbox.Property(19, 18, String.class, "riskresult");
    public final static io.objectbox.Property standardtype = new io.objectbox.Property(20, 19, String.class, "standardtype");
    public final static io.objectbox.Property standardvalue = new io.objectbox.Property(21, 20, String.class, "standardvalue");
    public final static io.objectbox.Property startingvalue = new io.objectbox.Property(22, 21, String.class, "startingvalue");
    public final static io.objectbox.Property takephoto = new io.objectbox.Property(23, 22, String.class, "takephoto");
    public final static io.objectbox.Property unittype = new io.objectbox.Property(24, 23, String.class, "unittype");

    /**
     * These four strings have ids 29, 28, 26 and 27 against ordinals 25 to 28, so neither order
     * can stand in for the other.
     */
    public final static io.objectbox.Property enabled = new io.objectbox.Property(25, 29, String.class, "enabled");
    public final static io.objectbox.Property checkprojectname = new io.objectbox.Property(26, 28, String.class, "checkprojectname");
    public final static io.objectbox.Property photo = new io.objectbox.Property(27, 26, String.class, "photo");
    public final static io.objectbox.Property riskdetailjson = new io.objectbox.Property(28, 27, String.class, "riskdetailjson");

    /**
     * The long column backing the ToOne holds the target BoxProjectBean id, and 0 when there is no
     * target.
     */
    public final static io.objectbox.Property boxProjectBeanId = new io.objectbox.Property(29, 25, long.class, "boxProjectBeanId");
    /**
     * Listed in ordinal order 0 to 29, so each array position matches that Property's ordinal.
     */
    public final static io.objectbox.Property[] __ALL_PROPERTIES = {id,checkcontentname,checkdetailid,checkid,checkresult
            ,contentid,deviceflag,deviceid,doresult,descstr
            ,remarkphoto,remarkphotolocal,endingvalue
            ,orderno,partsid,positionid,projectid
            ,riskassesstype,riskjudge,riskresult,standardtype
            ,standardvalue,startingvalue,takephoto,unittype
            ,enabled,checkprojectname,photo,riskdetailjson
            ,boxProjectBeanId
    };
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
    public Class<BoxContentBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BoxContentBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxContentBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class BoxContentBeanIdGetter implements IdGetter<BoxContentBean> {
        @Override
        public long getId(BoxContentBean object) {
            // Returns the public id field as is; 0 marks an object not yet stored.
            long __assignedId = object.id;
            return __assignedId;
        }
    }

    /**
     * Must be initialized before boxProjectBean below: static initializers run top to bottom, and
     * a later position would pass null into the RelationInfo.
     */
    public final static BoxContentBean_ __INSTANCE = new BoxContentBean_();

    /**
     * The source is this entity and the target is BoxProjectBean_, with the link kept in
     * boxProjectBeanId. The getter returns the bean's own ToOne so ObjectBox can read or set the
     * target.
     */
    public static final RelationInfo<BoxProjectBean> boxProjectBean = new RelationInfo<>(__INSTANCE, buiness.check.boxcheck.bean.BoxProjectBean_.__INSTANCE,
            boxProjectBeanId,
            new ToOneGetter<BoxContentBean>() {
                @Override
                public ToOne<BoxProjectBean> getToOne(BoxContentBean entity) {
                    return entity.boxProjectBean;
                }
            });

}
