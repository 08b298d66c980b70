/*
 * An immutable event naming the screen that should close.
 */
package buiness.system.model.bean;

/**
 * @描述 ：通知名为 flagName 的界面结束
 */
public class EwayEventFinishBean {

    /**
     * Set only in the constructor, with no setter.
     */
    private String flagName;

    public EwayEventFinishBean(String flagName) {
        this.flagName = flagName;
    }

    public String getFlagName() {
        return flagName;
    }
}
