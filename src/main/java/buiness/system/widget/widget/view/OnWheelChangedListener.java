package buiness.system.widget.widget.view;

/**
 * 轮盘当前项改变的回调接口
 *
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel 哪个轮盘
     * @param oldValue oldValue；老的值
     * @param newValue newValue；新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
