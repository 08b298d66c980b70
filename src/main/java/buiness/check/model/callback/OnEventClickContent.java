package buiness.check.model.callback;

/**
 * 列表条目点击: the position of the clicked order row, posted by the order adapters to their list.
 */
public class OnEventClickContent {

    private int position;

    public OnEventClickContent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
