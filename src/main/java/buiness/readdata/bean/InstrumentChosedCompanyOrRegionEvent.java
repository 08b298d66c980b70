/*
 * Event value carrying a list of chosen ids, two routing strings and an optional company name, all
 * exposed through plain getters and setters.
 */
package buiness.readdata.bean;

import java.util.List;

/**
 * 选择结果之后
 */
public class InstrumentChosedCompanyOrRegionEvent {

    private List<String> chosedids;//id列表
    /**
     * The only constructor overwrites the "0" and "" defaults, so they never survive construction;
     * a null argument stays null.
     */
    private String objType = "0";//扩展作为跳转参数
    private String pageType = "";// 判断是哪个页面跳转过来的，在区域选择之后跳转需要使用

    /**
     * Starts as "" and changes only through setmCompanyName.
     */
    private String mCompanyName = "";// 根据抄表录入传递的值

    public InstrumentChosedCompanyOrRegionEvent(List<String> chosedids, String objType, String pageType) {
        this.chosedids = chosedids;
        this.objType = objType;
        this.pageType = pageType;
    }

    public List<String> getChosedids() {
        return chosedids;
    }

    public void setChosedids(List<String> chosedids) {
        this.chosedids = chosedids;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }
}
