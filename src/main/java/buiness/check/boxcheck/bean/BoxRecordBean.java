package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * 保养记录（异常记录）of one project, stored with the fields of the server's record; photo holds the
 * photo list as JSON.
 */
@Entity
public class BoxRecordBean {
    /** Used to resolve relations */
    transient BoxStore __boxStore;
    @Id
    public long id;
    public String checkid;
    //意见
    public String descstr;
    public String devicecode;
    public String deviceid;
    public String devicemodel;
    public String devicename;
    public String devicetypeid;
    //处理意见
    public String doidea;
    public String partsid;
    public String positionid;
    public String projectid;
    public String recordid;
    //风险标记
    public String riskresult;
    //照片（JSON）
    public String photo;
    public ToOne<BoxProjectBean> boxProjectBean = new ToOne<>(this, BoxRecordBean_.boxProjectBean);
}
