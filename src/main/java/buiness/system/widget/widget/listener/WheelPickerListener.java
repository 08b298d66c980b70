package buiness.system.widget.widget.listener;

import buiness.system.widget.widget.bean.DateBean;
import buiness.system.widget.widget.bean.DateType;

/**
 * 时间轮盘改变回调
 * 
 */
public interface WheelPickerListener {

	/**
	 * 当轮盘滚动时被触发
	 * 
	 * @param type
	 * @param dateBean
	 */
	public void onSelect(DateType type, DateBean dateBean);

}
