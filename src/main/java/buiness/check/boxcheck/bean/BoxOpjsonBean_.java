/*
 * Describes BoxOpjsonBean to the object store: its name, its model entity id, every column with
 * its model id, how ids are read, which cursor writes it, and its two relations. The EntityInfo
 * getters only return the static fields. BoxOpjsonBeanCursor reads its column ids from here, and
 * the ToOne and ToMany fields of BoxOpjsonBean read their relation info from here.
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

public final class BoxOpjsonBean_ implements EntityInfo<BoxOpjsonBean> {

    public static final String __DB_NAME = "BoxOpjsonBean";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "BoxOpjsonBean";

    public static final Class<BoxOpjsonBean> __ENTITY_CLASS = BoxOpjsonBean.class;

    public static final CursorFactory<BoxOpjsonBean> __CURSOR_FACTORY = new BoxOpjsonBeanCursor.Factory();

    @Internal
    static final BoxOpjsonBeanIdGetter __ID_GETTER = new BoxOpjsonBeanIdGetter();

    /**
     * Created before the RelationInfo fields below, which take it as their source; static fields
     * initialise top to bottom, so moving it after them would hand them null.
     */
    public final static BoxOpjsonBean_ __INSTANCE = new BoxOpjsonBean_();

    /**
     * Arguments are the position in __ALL_PROPERTIES, the model property id, the Java type and the
     * name; the trailing true marks the primary key column.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property ccnt = new Property(1, 2, int.class, "ccnt");

    public final static Property devicecode = new Property(2, 3, String.class, "devicecode");

    public final static Property deviceid = new Property(3, 4, String.class, "deviceid");

    public final static Property devicelabel = new Property(4, 5, String.class, "devicelabel");

    public final static Property devicemodel = new Property(5, 6, String.class, "devicemodel");

    public final static Property devicename = new Property(6, 7, String.class, "devicename");

    public final static Property devicetypeid = new Property(7, 8, String.class, "devicetypeid");

    public final static Property devicetypename = new Property(8, 9, String.class, "devicetypename");

    public final static Property idencode = new Property(9, 10, String.class, "idencode");

    public final static Property pictureurl = new Property(10, 11, String.class, "pictureurl");

    public final static Property placedate = new Property(11, 12, String.class, "placedate");

    public final static Property producecode = new Property(12, 13, String.class, "producecode");

    public final static Property recordflag = new Property(13, 14, String.class, "recordflag");

    /**
     * Position and model id differ from here on: localccnt sits at position 14 with id 17,
     * localcheckdetailids at 15 with id 18, and boxCheckJobBeanId at 16 with id 16; the cursor
     * sends the id, not the position.
     */
    public final static Property localccnt = new Property(14, 17, int.class, "localccnt");

    public final static Property localcheckdetailids = new Property(15, 18, String.class, "localcheckdetailids");

    /**
     * Holds the linked check job's id; it has no field in BoxOpjsonBean, and the cursor fills it
     * from the ToOne's target id.
     */
    public final static Property boxCheckJobBeanId = new Property(16, 16, long.class, "boxCheckJobBeanId");

    /**
     * Ordered by position, so index n holds the property whose first argument is n.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            ccnt,
            devicecode,
            deviceid,
            devicelabel,
            devicemodel,
            devicename,
            devicetypeid,
            devicetypename,
            idencode,
            pictureurl,
            placedate,
            producecode,
            recordflag,
            localccnt,
            localcheckdetailids,
            boxCheckJobBeanId
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * No to-many getter is given, so only the to-one side is mapped from this entity.
     */
    public final static RelationInfo<BoxCheckJobBean> boxCheckJobBean = new RelationInfo<>(__INSTANCE, BoxCheckJobBean_.__INSTANCE, boxCheckJobBeanId, new ToOneGetter<BoxOpjsonBean>() {
        @Override
        public ToOne<BoxCheckJobBean> getToOne(BoxOpjsonBean entity) {
            return entity.boxCheckJobBean;
        }
    });

    /**
     * Backlink list: parts are the BoxPartsBean rows whose boxOpjsonBeanId equals this entity's
     * id, and the reverse ToOne getter lets changes made through the list set that link on each
     * part.
     */
    public final static RelationInfo<BoxPartsBean> parts = new RelationInfo<>(__INSTANCE, BoxPartsBean_.__INSTANCE, new ToManyGetter<BoxOpjsonBean>() {
        @Override
        public List<BoxPartsBean> getToMany(BoxOpjsonBean entity) {
            return entity.parts;
        }
    }, BoxPartsBean_.boxOpjsonBeanId, new ToOneGetter<BoxPartsBean>() {
        @Override
        public ToOne<BoxOpjsonBean> getToOne(BoxPartsBean entity) {
            return entity.boxOpjsonBean;
        }
    });

    @Internal
    static final class BoxOpjsonBeanIdGetter implements IdGetter<BoxOpjsonBean> {
        /**
         * Reads the id straight from the field; 0 means the entity has not been stored yet.
         */
        public long getId(BoxOpjsonBean object) {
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
    public Class<BoxOpjsonBean> getEntityClass() {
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
    public IdGetter<BoxOpjsonBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BoxOpjsonBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
