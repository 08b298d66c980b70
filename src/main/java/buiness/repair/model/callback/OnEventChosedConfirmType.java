/*
 * Event carrying the chosen confirmation value. The value is set once in the constructor, and the
 * class has no setter.
 */
package buiness.repair.model.callback;

/**
 * 选中的确认方式（确认类型的 value）
 */
public class OnEventChosedConfirmType {

    private String value;

    public OnEventChosedConfirmType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
