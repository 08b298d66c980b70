/*
 * Carries a single int tag, public and also behind a getter and setter.
 */
package buiness.repair.model.callback;

public class OnEventRemoveView {
    public int tag;//标识

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
