package buiness.knowledge.view;

import android.content.Context;
import android.util.AttributeSet;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;

/**
 * 显示HTML文字的TextView（html-textview 的 HtmlTextView 之上加旧接口 setHtmlFromString）
 */
public class HtmlTextView extends org.sufficientlysecure.htmltextview.HtmlTextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param html HTML文字
	 * @param useLocalDrawables true 时 &lt;img src="name"&gt; 取应用内同名的 drawable，false 时不显示图片
	 */
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setHtml(html, useLocalDrawables ? new HtmlResImageGetter(this) : null);
	}
}
