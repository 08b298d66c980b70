package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

/**
 * 点位: one check position of a part (BoxPartsBean), with the projects checked there. The cursor
 * writes the link to the part as boxPartsBeanId.
 */
@Entity
public class BoxPositionBean {
    /** Used to resolve relations */
    transient BoxStore __boxStore;
    @Id
    public long id;
    //检查内容个数
    public int ccnt;
    //本地已完成个数
    public int localposccnt;
    //点位名称
    public String checkpositionname;
    public String devicemodel;
    public String devicename;
    public String positionid;
    //本点位下所有检查内容的checkdetailid（JSON数组）
    public String localcheckdetailids;
    public ToOne<BoxPartsBean> boxPartsBean = new ToOne<>(this, BoxPositionBean_.boxPartsBean);
    @Backlink
    public ToMany<BoxProjectBean> project = new ToMany<>(this, BoxPositionBean_.project);
}
