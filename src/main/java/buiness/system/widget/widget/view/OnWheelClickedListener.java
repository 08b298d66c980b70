package buiness.system.widget.widget.view;

/**
 * 轮盘点击后的回调接口
 *
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
