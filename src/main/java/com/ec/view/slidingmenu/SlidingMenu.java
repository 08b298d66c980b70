/*
 * Moves an Activity's views into a sliding content layer above a menu layer, with one open
 * fraction from 0 to 1 driving everything. attachToActivity re-parents the existing children into
 * mAbove, and setMenu fills mBehind. Every visual change goes through applyFraction, which
 * translates the content and shadow, shows or hides the menu and sets its parallax offset and
 * fade. showMenu, showContent and toggle animate the fraction over 250 ms; touch handling sets the
 * fraction from finger movement and settles with the same animation on release. Layout setters
 * call updateLayout, which re-applies the current fraction.
 */
package com.ec.view.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：把 Activity 的内容放进上层(above)，菜单放在下层(behind)。
 * 打开时上层向一侧滑开，露出宽为"总宽 - behindOffset"的菜单；菜单打开时点上层内容区域即关闭。
 * 关闭时按触摸模式从屏幕边缘(TOUCHMODE_MARGIN)或任意位置(TOUCHMODE_FULLSCREEN)横向拖动可拉开菜单。
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Slide styles for attachToActivity: SLIDING_WINDOW wraps the decor view, any other value
     * wraps the content view.
     */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Touch modes only decide where a closed menu can be dragged open; with TOUCHMODE_NONE an open
     * menu can still be tapped or dragged closed on its content.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Added in this order, so the shadow draws over the content and the content over the menu.
     */
    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private final View mShadow;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Pixels of content still visible when the menu is fully open; the menu width is the view
     * width minus this.
     */
    private int mBehindOffset;
    private int mShadowWidth;
    private boolean mFadeEnabled = true;
    private float mFadeDegree = 0.33f;
    private float mOffsetFadeDegree = 0.33f;

    /** 0 为菜单关闭，1 为完全打开 */
    private float mOpenFraction;
    private ValueAnimator mAnimator;

    /**
     * The edge strip, 24 dp in pixels, that accepts a drag in TOUCHMODE_MARGIN.
     */
    private final int mTouchMargin;
    private final int mTouchSlop;
    /**
     * Gesture state set on ACTION_DOWN: start point, fraction at that moment, whether the touch
     * may become a drag (mCandidate) and whether it already is one (mDragging).
     */
    private float mDownX;
    private float mDownY;
    private float mDownFraction;
    private boolean mCandidate;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mTouchMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBehind = new FrameLayout(context);
        // The menu starts hidden; applyFraction shows it only while the fraction is above 0.
        mBehind.setVisibility(GONE);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAbove = new FrameLayout(context);
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mShadow = new View(context);
        // The shadow starts at width 0 until updateLayout gives it mShadowWidth.
        addView(mShadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        // Runs after all three children exist, because it reads their layout params.
        updateLayout();
    }

    /**
     * 把菜单接到 Activity 上：SLIDING_CONTENT 接管 android.R.id.content 里的内容，
     * SLIDING_WINDOW 接管整个窗口(含标题栏)
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        // The children are collected before removeAllViews so they can be re-added; a view must
        // have no parent before mAbove can add it.
        List<View> children = new ArrayList<View>();
        for (int i = 0; i < parent.getChildCount(); i++)
            children.add(parent.getChildAt(i));
        parent.removeAllViews();
        for (View child : children)
            mAbove.addView(child);
        // The menu then fills the parent in place of the old children.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        // Inflating against mBehind without attaching gives the view FrameLayout params, and the
        // other overload adds it once.
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, false));
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    /**
     * @param mode LEFT 菜单在左侧，RIGHT 菜单在右侧
     */
    public void setMode(int mode) {
        mMode = mode;
        updateLayout();
    }

    /**
     * Read only when a drag begins while the menu is closed.
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        updateLayout();
    }

    public void setShadowDrawable(int resId) {
        mShadow.setBackgroundResource(resId);
    }

    /**
     * 菜单打开后上层内容仍露出的宽度
     */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        updateLayout();
    }

    /**
     * 菜单滑动时是否由半透明渐变到不透明
     */
    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
        // Re-applied at once so a visible menu shows the new setting.
        applyFraction(mOpenFraction);
    }

    /**
     * 菜单完全关闭时的透明程度(0~1)
     */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        applyFraction(mOpenFraction);
    }

    /**
     * 菜单随上层滑动的比例(0 不动，1 与上层同速)
     */
    public void setOffsetFadeDegree(float degree) {
        mOffsetFadeDegree = degree;
        applyFraction(mOpenFraction);
    }

    public boolean isMenuShowing() {
        // Any fraction above 0, including a half-dragged or animating menu, counts as showing, so
        // toggle then closes it.
        return mOpenFraction > 0;
    }

    public void showMenu() {
        animateTo(1f);
    }

    public void showContent() {
        animateTo(0f);
    }

    public void toggle() {
        if (isMenuShowing())
            showContent();
        else
            showMenu();
    }

    private void updateLayout() {
        LayoutParams behind = (LayoutParams) mBehind.getLayoutParams();
        // LEFT pins the menu to the left edge with mBehindOffset as right margin; RIGHT mirrors
        // this.
        behind.gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        behind.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
        behind.rightMargin = mMode == RIGHT ? 0 : mBehindOffset;
        mBehind.setLayoutParams(behind);
        LayoutParams shadow = (LayoutParams) mShadow.getLayoutParams();
        shadow.width = mShadowWidth;
        shadow.gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        mShadow.setLayoutParams(shadow);
        applyFraction(mOpenFraction);
    }

    private int getMenuWidth() {
        // Clamped at 0, so an offset wider than the view, or width 0 before layout, gives no
        // negative distance.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void applyFraction(float fraction) {
        mOpenFraction = fraction;
        // sign is 1 when the menu is on the left, so content moves right; -1 in RIGHT mode.
        int sign = mMode == RIGHT ? -1 : 1;
        // Example: width 1080, offset 180 and fraction 0.5 in LEFT mode move the content 900 × 0.5
        // = 450 px right.
        float aboveX = sign * getMenuWidth() * fraction;
        mAbove.setTranslationX(aboveX);
        // The shadow sits just outside the content's leading edge, pushed back by its own width.
        mShadow.setTranslationX(aboveX - sign * mShadowWidth);
        mShadow.setVisibility(fraction > 0 ? VISIBLE : GONE);
        mBehind.setVisibility(fraction > 0 ? VISIBLE : GONE);
        // The menu starts menuWidth × mOffsetFadeDegree away opposite the content and reaches 0 at
        // fraction 1: with 900 px and 0.33 it starts 297 px off.
        mBehind.setTranslationX(-sign * getMenuWidth() * (1 - fraction) * mOffsetFadeDegree);
        // Alpha runs from 1 − mFadeDegree when closed to 1 when open, 0.67 to 1 by default.
        mBehind.setAlpha(mFadeEnabled ? 1 - mFadeDegree * (1 - fraction) : 1f);
    }

    private void animateTo(float target) {
        // Cancelling first stops two animators writing the fraction at once; the new one starts
        // from wherever the old one stopped.
        if (mAnimator != null)
            mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mOpenFraction, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the menu width, so the translations are recomputed for the same
        // fraction.
        applyFraction(mOpenFraction);
    }

    /**
     * 按下的位置是否在上层内容(菜单打开时露出的部分，或关闭时的可拖动区域)上
     */
    private boolean isOnAbove(float x) {
        // The content spans from its translation to translation plus full width, so when open only
        // the exposed strip counts as content.
        float left = mAbove.getTranslationX();
        float right = left + getWidth();
        if (isMenuShowing())
            return x >= left && x <= right;
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN)
            return true;
        if (mTouchModeAbove == TOUCHMODE_MARGIN)
            return mMode == RIGHT ? x >= getWidth() - mTouchMargin : x <= mTouchMargin;
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownFraction = mOpenFraction;
                mCandidate = isOnAbove(ev.getX());
                // 菜单打开时按在内容上直接拦截(点一下关闭)，关闭时等横向拖动超过阈值再拦截
                mDragging = mCandidate && isMenuShowing();
                // Catching the content mid-animation freezes it so the finger takes over from the
                // current fraction.
                if (mDragging && mAnimator != null)
                    mAnimator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
        }
        // Returning true takes the gesture from the children; until then they keep receiving
        // events.
        return mDragging;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A drag starts only when horizontal movement passes the touch slop and beats vertical
        // movement, so vertical scrolls reach the content.
        if (mCandidate && !mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            if (mAnimator != null)
                mAnimator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Claims the gesture when the down landed on a drag area, so later events keep arriving
        // here.
        if (action == MotionEvent.ACTION_DOWN)
            return mCandidate;
        if (action == MotionEvent.ACTION_MOVE)
            checkStartDrag(ev);
        // Not dragging yet: events stay consumed only while a drag may still begin.
        if (!mDragging)
            return mCandidate;
        int menuWidth = getMenuWidth();
        float dx = ev.getX() - mDownX;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (menuWidth > 0) {
                    // Example: down at fraction 0, menu width 900 and 300 px right in LEFT mode
                    // give 0.33; RIGHT mode negates dx.
                    float f = mDownFraction + (mMode == RIGHT ? -dx : dx) / menuWidth;
                    // Clamped to 0..1 so overdragging cannot push the content past fully open or
                    // closed.
                    applyFraction(Math.max(0f, Math.min(1f, f)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so the next ACTION_DOWN starts a fresh gesture.
                mDragging = false;
                mCandidate = false;
                // 打开状态下的轻点关闭菜单；拖动则按松手时打开的程度决定
                if (mDownFraction > 0 && Math.abs(dx) <= mTouchSlop)
                    showContent();
                else
                    animateTo(mOpenFraction > 0.5f ? 1f : 0f);
                break;
        }
        return true;
    }
}
