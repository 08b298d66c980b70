/*
 * Horizontal tab cell holding one centered, single-line TextView plus a badge count. Callers
 * construct it, then call init with an index and a title that may carry a count after a dash, and
 * style it through the setter methods. The boolean constructors choose a wider text box (x300
 * instead of x200 wide, both x68 high); the value of the flag itself is never read.
 */
package buiness.user.device.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec.R;
import com.ec.util.ECViewUtil;

public class DeviceTabItemView extends LinearLayout {

    private int leftBounds, topBounds, rightBounds, bottomBounds;
    private TextView mTextView;

    //左右上下四个方向的图片
    private Drawable mLeftDrawable, mTopDrawable, mRightDrawable,
            mBottomDrawable;
    //tab位置
    private int mIndex;
    /**
     * Created anew on every init call and attached to mTextView.
     */
    private BadgeView bv;

    private Context mContext;

    public DeviceTabItemView(Context context) {
        this(context, null);
    }

    /**
     * The istwo value only selects the wider constructor; true and false behave alike.
     */
    public DeviceTabItemView(Context context, boolean istwo) {
        this(context, null, istwo);
    }

    public DeviceTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.setPadding(0, 0, 0, 0);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // Fixed text size from the x200 and x68 dimension resources, truncated to int pixels.
        LayoutParams m = new LayoutParams((int) getResources().getDimension(R.dimen.x200), (int) getResources().getDimension(R.dimen.x68));
        m.setMargins(0, 0, 0, 0);
        mTextView.setLayoutParams(m);
        mTextView.setFocusable(true);
        mTextView.setSingleLine();

        addView(mTextView);
    }

    public DeviceTabItemView(Context context, AttributeSet attrs, boolean istwo) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.setPadding(0, 0, 0, 0);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        LayoutParams m = new LayoutParams((int) getResources().getDimension(R.dimen.x300), (int) getResources().getDimension(R.dimen.x68));
        m.setMargins(0, 0, 0, 0);
        mTextView.setLayoutParams(m);
        mTextView.setFocusable(true);
        mTextView.setSingleLine();

        addView(mTextView);
    }

    /**
     * Splits title on '-': "Orders-3" shows "Orders" with a badge of 3, while "Orders" or
     * "Orders-" gives a badge of 0. A non-numeric count such as "Orders-x" makes parseInt throw
     * NumberFormatException, and in a title with more dashes the parts after the second are
     * ignored.
     */
    public void init(int index, String title) {
        String[] str = title.split("-");
        mIndex = index;
        mTextView.setText(str[0]);
        int i = 0;
        if (str.length > 1 && str[1] != null && !"".equals(str[1])) {
            i = Integer.parseInt(str[1]);
        }
        bv = new BadgeView(mContext);
        bv.setBadgeCount(i);
        bv.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        bv.setTargetView(mTextView);
    }

    public int getIndex() {
        return mIndex;
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * Size is applied through ECViewUtil rather than by calling setTextSize on the TextView
     * directly.
     */
    public void setTabTextSize(int tabTextSize) {
        ECViewUtil.setTextSize(mTextView, tabTextSize);
    }

    public void setTabTextColor(int tabColor) {
        mTextView.setTextColor(tabColor);
    }

    public void setTabCompoundDrawables(Drawable left, Drawable top,
                                        Drawable right, Drawable bottom) {
    }

    /**
     * Each bound is converted through ECViewUtil.scaleValue for this view's context and stored in
     * the matching field.
     */
    public void setTabCompoundDrawablesBounds(int left, int top, int right,
                                              int bottom) {
        leftBounds = ECViewUtil.scaleValue(mContext, left);
        topBounds = ECViewUtil.scaleValue(mContext, top);
        rightBounds = ECViewUtil.scaleValue(mContext, right);
        bottomBounds = ECViewUtil.scaleValue(mContext, bottom);
    }

    public void setTabBackgroundResource(int resid) {
        setBackgroundResource(resid);
    }

    public void setTabBackgroundDrawable(Drawable d) {
        setBackgroundDrawable(d);
    }

}
