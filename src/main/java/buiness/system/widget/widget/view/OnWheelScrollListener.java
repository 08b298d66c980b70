package buiness.system.widget.widget.view;

/**
 * 轮盘滚动的两个回调接口，一个是开始，一个是停止
 *
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel 轮盘
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel 轮盘
     */
    void onScrollingFinished(WheelView wheel);
}
