/*
 * An event for clicks in the registration pick lists. Each constructor fills only its own fields
 * and leaves the others at their defaults.
 */
package buiness.system.model.callback;

import java.util.Map;

/**
 * 注册选择列表点击后发出的消息：
 * 选单位时带点中的位置，或 isNeedsent（"NO" 进入下级，"YES" 选中末级）；选专业时带位置和勾选表
 */
public class OnEventRegistSelectCallback {

    /**
     * Stays 0 when the isNeedsent constructor is used, so receivers must not treat 0 as a click on
     * the first row.
     */
    private int position;
    /**
     * Null when the isNeedsent constructor is used.
     */
    private Map<Integer, Boolean> isCheckMap;
    /**
     * Null when the position constructor is used.
     */
    private String isNeedsent;

    public OnEventRegistSelectCallback(int position, Map<Integer, Boolean> isCheckMap) {
        this.position = position;
        this.isCheckMap = isCheckMap;
    }

    public OnEventRegistSelectCallback(String isNeedsent) {
        this.isNeedsent = isNeedsent;
    }

    public int getPosition() {
        return position;
    }

    public Map<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    public String getIsNeedsent() {
        return isNeedsent;
    }
}
