package buiness.system.widget.widget.listener;

/**
 * 滚轮改变完毕回调
 *
 */
public interface WheelViewSureListener {

	/**
	 * 当完成滚轮选择后触发
	 * 
	 */
	public void onSure();

}
