/*
 * Holds one public title string, readable directly or through its getter and setter.
 */
package buiness.knowledge.model.bean;

/**
 * @Description: 显示标题所需bean
 */
public class KnowLedgeCommonBean {
    /**
     * 描述对象的标题
     */
    public String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
