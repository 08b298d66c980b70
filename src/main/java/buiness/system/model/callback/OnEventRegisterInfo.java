/*
 * Holds one returned result as three independent fields: the content string, the int tag mTag for
 * its type, and showstr for display; no field is checked or derived from another.
 */
package buiness.system.model.callback;

public class OnEventRegisterInfo {

    private String content; //返回的内容
    private int mTag; //类型
    private String showstr;//显示的内容(判断是否为空的时候)

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getmTag() {
        return mTag;
    }

    public void setmTag(int mTag) {
        this.mTag = mTag;
    }

    public String getShowstr() {
        return showstr;
    }

    public void setShowstr(String showstr) {
        this.showstr = showstr;
    }
}
