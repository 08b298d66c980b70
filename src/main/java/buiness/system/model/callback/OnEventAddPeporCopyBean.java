/*
 * An immutable event sent after a contact is picked, carrying the role code and the person's id,
 * name and picture URL.
 */
package buiness.system.model.callback;

/**
 * 选中联系人后发出的消息：type 0 审批人，1 抄送人，2 替换第一位审批人
 */
public class OnEventAddPeporCopyBean {

    /**
     * 0, 1 or 2 as listed in the class comment. Receivers branch on this value.
     */
    private int type;
    private String id;
    private String name;
    private String picUrl;

    public OnEventAddPeporCopyBean(int type, String id, String name, String picUrl) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
