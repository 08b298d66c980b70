/*
 * Stored ObjectBox entity holding two counts, several strings and an upload flag. It has a to-one
 * link to a BoxPositionBean, kept as a stored id, and a backlinked list of BoxContentBean.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

@Entity
public class BoxProjectBean {
    @Id
    public long id;
    public int ccnt;
    public int localproccnt;
    public String checkprojectname;
    public String projectid;
    public String localcheckdetailids;
    public boolean isHadUp;
    public String checkid;
    public String record;
    /**
     * Not stored in this row; it is filled from the BoxContentBean rows whose boxProjectBean
     * points at this object.
     */
    @Backlink
    public ToMany<BoxContentBean> content = new ToMany<>(this, BoxProjectBean_.content);
    public ToOne<BoxPositionBean> boxPositionBean = new ToOne<>(this, BoxProjectBean_.boxPositionBean);
    /// Used to resolve relations
    transient BoxStore __boxStore;
}
