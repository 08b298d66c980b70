/*
 * ObjectBox entity for a check job: an id assigned on put, a job id string, a boolean operation
 * flag with its message, and a back-linked list of BoxOpjsonBean records.
 */
package buiness.check.boxcheck.bean;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

@Entity
public class BoxCheckJobBean {

    /** Used to resolve relations. */
    transient BoxStore __boxStore;
    @Id
    public long id;
    //工作对象
    public String checkid;
    // 当前状态：开始、暂停、继续
    public boolean optag;
    public String opmsg;

    @Backlink
    public ToMany<BoxOpjsonBean> opjson = new ToMany<>(this, BoxCheckJobBean_.opjson);
}
