/*
 * A drop-down list popup that adds nothing to MtitlePopupWindow; its rows, behavior and listener
 * are all inherited unchanged.
 */
package buiness.check.widget;

import android.content.Context;

import buiness.check.widget.dialog.MtitlePopupWindow;

/**
 * 下拉列表弹窗，与MtitlePopupWindow相同（回调接口也沿用它的OnPopupWindowClickListener）
 */
public class MtitleListPopupWindow extends MtitlePopupWindow {

	public MtitleListPopupWindow(Context context) {
		super(context);
	}
}
