/*
 * Declares the stored record for one device entry, with text and count columns. It also holds the
 * parts that point back at it and one link to its check job, whose id is kept in
 * boxCheckJobBeanId.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class BoxOpjsonBean {
    /**
     * Set by the cursor on every put so the relation holders can reach the store; being transient,
     * it is never a column.
     */
    transient BoxStore __boxStore;
    @Id
    public long id;
    public int ccnt;
    public String devicecode;
    public String deviceid;
    public String devicelabel;
    public String devicemodel;
    public String devicename;
    public String devicetypeid;
    public String devicetypename;
    public String idencode;
    public String pictureurl;
    public String placedate;
    public String producecode;
    public String recordflag;  //记录操作标志
    public int localccnt;
    public String localcheckdetailids;
    @Backlink
    public ToMany<BoxPartsBean> parts = new ToMany<>(this, BoxOpjsonBean_.parts);
    @Backlink
    public ToOne<BoxCheckJobBean> boxCheckJobBean = new ToOne<>(this, BoxOpjsonBean_.boxCheckJobBean);
}
