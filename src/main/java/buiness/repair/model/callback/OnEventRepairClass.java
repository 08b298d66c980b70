/*
 * Event with a repair class name and an int tag. It has only the default constructor, so the
 * fields start as null and 0 until the setters run.
 */
package buiness.repair.model.callback;

/**
 * 选中的维修分类：content 为分类名，tag 为发起选择的维修项目编号
 */
public class OnEventRepairClass {

    private String content;
    private int tag;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
