/*
 * Contract for building a wheel item view from a data container and a position; GenWheelView
 * implements it.
 */
package buiness.system.widget.widget.genview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮容器View构建接口
 */
public interface IGenWheelView {

	View setup(Context context, int i, View cachedView, ViewGroup parent, Object obj);

}
