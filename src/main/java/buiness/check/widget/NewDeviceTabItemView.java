/*
 * Tab item made of one centred, single-line TextView with a badge counter pinned to its top right
 * corner. The constructor picks the text width: the flag variants use the x300 dimension and the
 * others x260, both x68 high. After construction, init must be called to set the label and the
 * count from a "name-count" string. Other setters change text colour, background and stored bound
 * values.
 */
package buiness.check.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.user.device.view.BadgeView;

import com.ec.R;
import com.ec.util.ECViewUtil;

public class NewDeviceTabItemView extends LinearLayout{

	private TextView mTextView;
	private Drawable mLeftDrawable;
	private Drawable mTopDrawable;
	private Drawable mRightDrawable;
	private Drawable mBottomDrawable;
	private int mIndex;
	private int leftBounds , rightBounds , topBounds , bottomBounds ;
	private Context mContext;
	private BadgeView bv;

	public NewDeviceTabItemView(Context context) {
		// Delegates with null attributes, which gives the narrower x260 width.
		this(context , null);
	}
	public NewDeviceTabItemView(Context context, boolean flag) {
		this(context, null, flag);
	}
	public NewDeviceTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
		mContext = context;
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x260), (int) getResources().getDimension(R.dimen.x68));
		layoutParams.setMargins(0, 0, 0, 0);
		mTextView.setLayoutParams(layoutParams);
		mTextView.setFocusable(true);
		mTextView.setSingleLine();
		addView(mTextView);
	}

	/**
	 * Same setup as the two-argument constructor, except that the text width uses x300.
	 */
	public NewDeviceTabItemView(Context context, AttributeSet attrs, boolean flag) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
		mContext = context;
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x300), (int) getResources().getDimension(R.dimen.x68));
		layoutParams.setMargins(0, 0, 0, 0);
		mTextView.setLayoutParams(layoutParams);
		mTextView.setFocusable(true);
		mTextView.setSingleLine();
		addView(mTextView);
	}

	// text格式为"名称-数量"
	public void init(int index , String  text) {
		// Splits on every dash. "Pump-3" gives label "Pump" and badge 3, while "Pump" gives badge
		// 0. "A-B-2" takes "B" as the count, so parseInt throws NumberFormatException. text must
		// not be null.
		String[] temp=text.split("-");

		mIndex = index;
		mTextView.setText(temp[0]);

		int badgeCount=0;
        if(temp.length>1&&temp[1]!=null&&!"".equals(temp[1])){
			 badgeCount=Integer.parseInt(temp[1]);
		}

		// A new BadgeView is created on each call and attached to the text view as its target, so
		// init is meant to be called once per item.
		bv= new BadgeView(mContext);
		bv.setBadgeCount(badgeCount);
		bv.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		bv.setTargetView(mTextView);
	}

	public int getIndex() {
		return mIndex;
	}

	public TextView getTextView() {
		return mTextView;
	}

	public void setTabTextSize(int tabTextSize) {
	}

	public void setTabTextColor(int tabColor) {
		mTextView.setTextColor(tabColor);
	}

	public void setTabCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
	}

	public void setTabCompoundDrawablesBounds(int leftBounds, int topBounds,
		      int rightBounds, int bottomBounds) {
		    this.leftBounds = ECViewUtil.scaleValue(mContext, leftBounds);
		    this.topBounds = ECViewUtil.scaleValue(mContext, topBounds);
		    this.rightBounds = ECViewUtil.scaleValue(mContext, rightBounds);
		    this.bottomBounds = ECViewUtil.scaleValue(mContext, bottomBounds);
		  }

	public void setTabBackgroundResource(int resid) {
		this.setBackgroundResource(resid);
	}

	public void setTabBackgroundDrawable(Drawable drawable) {
		this.setBackgroundDrawable(drawable);
	}

}
