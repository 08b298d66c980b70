// Stand-in for MagicIndicator's LinePagerIndicator, which no registry here serves: a rounded bar
// under the selected title, drawn from the title's bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a rounded bar, mLineHeight tall and mYOffset above the bottom, from the selected title's
 * left edge to its right; each setter redraws it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private View mTitleView;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Only the first colour is used here, unlike MagicIndicator, which blends the listed colours
     * by page.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position, View titleView) {
        mTitleView = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleView == null) {
            return;
        }
        float bottom = getHeight() - mYOffset;
        mRect.set(mTitleView.getLeft(), bottom - mLineHeight, mTitleView.getRight(), bottom);
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
