/*
 * A horizontal title bar view that inflates a layout found by resource name at run time and keeps
 * a title text, left and right button texts and a round head image from it. All three constructors
 * run initialise, which must finish before any setter is used, because every setter works on the
 * child views it looks up. The setters show a child and set its icon, text or click listener,
 * while the remove methods only hide the children again.
 */
package com.ec.asynchttp.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec.asynchttp.util.ResUtils;
import com.ec.image.CircleImageView;

public class Header extends LinearLayout {

	public Context mContext;

	/**
	 * 标题
	 */
	private TextView mTvToolBarTitle;

	/**
	 * 左边按钮
	 */
	private TextView mLeft;

	/**
	 * 右边按钮
	 */
	private TextView mRight;

	private LinearLayout mToolBar;

	/**
	 * 头像
	 */
	private CircleImageView mImghead;

	/**
	 * Set as this view's id inside the constructor, so every Header gets id 1, and changing the
	 * field afterwards does not change the id.
	 */
	public int mECTitleBarID = 1;

	private Activity activity;

	public Header(Context context) {
		super(context);
		initialise(context);
	}

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialise(context);
	}

	public Header(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialise(context);
	}

	private void initialise(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		setOrientation(HORIZONTAL);
		setId(mECTitleBarID);

		// The layout is inflated with no parent, so its root layout params are dropped and the
		// ones passed to addView below are used instead.
		mToolBar = (LinearLayout) LayoutInflater.from(context).inflate(
				ResUtils.getLayoutResIDByName(context, "eway_widget_header"),
				null);
		 
		if (mToolBar != null) {
			
			// Ids are resolved by name, and a name that is not in that layout leaves its field
			// null.
			mTvToolBarTitle = (TextView) mToolBar.findViewById(ResUtils
					.getIdResIDByName(context, "tvToolBarTitle"));
			mLeft = (TextView) mToolBar.findViewById(ResUtils.getIdResIDByName(context, "tvToolBarLeft"));
			mRight = (TextView) mToolBar.findViewById(ResUtils.getIdResIDByName(context, "tvToolBarRight"));
			mImghead = (CircleImageView) mToolBar.findViewById(ResUtils.getIdResIDByName(context, "imghead"));
			
			// LinearLayout turns these FrameLayout params into its own type when the view is
			// added, keeping the width as match_parent and the height as wrap_content.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			addView(mToolBar, layoutParams);
		}
	}

	/**
	 * Resolves a theme attribute into the given TypedValue and follows references (true), then
	 * returns that same object.
	 */
	private TypedValue resolveAttribute(Context context, int attr,
			TypedValue typedValue) {
		context.getTheme().resolveAttribute(attr, typedValue, true);
		return typedValue;
	}

	public CircleImageView getImage() {
		return this.mImghead;
	}

	/**
	 * 设置左边按钮图标和点击监听
	 * @param draw 图标资源ID
	 * @param OnClickListener 点击监听
	 */
	public void setLeftBtn(int draw, OnClickListener OnClickListener) {
		// Made visible again because removeLeftBtn only hides the button.
		mLeft.setVisibility(View.VISIBLE);
		mLeft.setCompoundDrawablesWithIntrinsicBounds(draw, 0, 0, 0);
		mLeft.setOnClickListener(OnClickListener);
	}
	
	/**
	 * 设置左边按钮图标、文字和点击监听
	 * @param draw 图标,传入-1表示不显示图标
	 * @param text 文字,传空字符串""或null时保留原有文字
	 * @param OnClickListener 点击监听
	 */
	public void setLeftBtn(int draw, String text, OnClickListener OnClickListener) {
		mLeft.setVisibility(View.VISIBLE);
		
		// For example, draw -1 calls the method with (0,0,0,0) and clears every icon, while any
		// other id becomes the left-side icon.
		if(draw == -1){
			mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			mLeft.setCompoundDrawablesWithIntrinsicBounds(draw, 0, 0, 0);
		}
		
		// A null or empty text keeps whatever text the button already shows.
		if(text != null && !text.equals("")){
			mLeft.setText(text);
		}
		mLeft.setOnClickListener(OnClickListener);
	}

	public TextView getLeftBtn() {
		return mLeft;
	}

	public TextView getRightBtn() {
		return mRight;
	}

	public void setTitle(String title) {
		if (mTvToolBarTitle != null) {
			mTvToolBarTitle.setVisibility(View.VISIBLE);
			mTvToolBarTitle.setText(title);
		}

	}

	/**
	 * 显示右边按钮并设置点击监听
	 * @param OnClickListener 点击监听
	 */
	public void setRightBtn( OnClickListener OnClickListener) {
		// The icon and text are left as they were.
		mRight.setVisibility(View.VISIBLE);
		mRight.setOnClickListener(OnClickListener);
	}

	/**
	 * 设置右边按钮图标、文字和点击监听
	 * @param draw 图标,传入-1表示不显示图标
	 * @param text 文字,传空字符串""或null时保留原有文字
	 * @param OnClickListener 点击监听
	 */
	public void setRightBtn(int draw,String text, OnClickListener OnClickListener) {
		mRight.setVisibility(View.VISIBLE);
		
		if(draw == -1){
			mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			// The icon goes on the left side of the right button's text too.
			mRight.setCompoundDrawablesWithIntrinsicBounds(draw, 0, 0, 0);
		}
		
		if(text != null && !text.equals("")){
			mRight.setText(text);
		}
		mRight.setOnClickListener(OnClickListener);
	}
	
	/**
	 * TextView.setTextSize(float) takes the size in sp units.
	 */
	public void setLeftBtnTextSize(float textSize){
		mLeft.setTextSize(textSize);
	}
	
	public void setRightBtnTextSize(float textSize){
		mRight.setTextSize(textSize);
	}

	public void removeRightBtn() {
		// INVISIBLE keeps the button's space in the row, so the other children do not move.
		mRight.setVisibility(View.INVISIBLE);
	}
	
	public void removeToolBarTitle(){
		// GONE, unlike the buttons, frees the title's space in the layout.
		mTvToolBarTitle.setVisibility(View.GONE);
	}

	public void removeLeftBtn() {
		mLeft.setVisibility(View.INVISIBLE);
	}

	/**
	 * Hides only the two buttons and leaves the title and image as they are.
	 */
	public void removeAllView() {
		removeRightBtn();
		removeLeftBtn();
	}

}
