/*
 * Adds nothing to com.ec.image.CircleImageView. Its three constructors pass straight through, so
 * XML layouts and code can use this class name with unchanged behavior.
 */
package buiness.execption.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 异常件的圆形状态点：用颜色资源（setImageResource(R.color.xxx)）画成实心圆，
 * 圆形裁剪沿用 com.ec.image.CircleImageView。
 */
public class CircleImageView extends com.ec.image.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
