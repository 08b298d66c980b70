/*
 * Declares the stored record for one part of a device entry: its text columns, a closed flag, the
 * position rows that point back at it, and a link to the owning BoxOpjsonBean kept in
 * boxOpjsonBeanId.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class BoxPartsBean {
    transient BoxStore __boxStore;
    @Id
    public long id;
    public boolean isclose;
    public String devicecode;
    public String devicepartsmodel;
    public String devicepartsname;
    public String partsid;
    @Backlink
    public ToMany<BoxPositionBean> position = new ToMany<>(this, BoxPartsBean_.position);
    @Backlink
    public ToOne<BoxOpjsonBean> boxOpjsonBean = new ToOne<>(this, BoxPartsBean_.boxOpjsonBean);
}
