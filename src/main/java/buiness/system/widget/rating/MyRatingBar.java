/*
 * Wraps a platform RatingBar, inflated from a layout resource, inside this LinearLayout and forces
 * its height to 24dp converted to pixels. Rating, listener and indicator calls are passed straight
 * to that inner bar, which exists once the constructor returns.
 */
package buiness.system.widget.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.calrelio.R;

/**
 * 自定义的Ratingbar，主要是为了设置高度
 * 
 * 
 */
public class MyRatingBar extends LinearLayout {
	private RatingBar ratingBar;

	public MyRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_myratingbar, null);
		ratingBar = (RatingBar) view.findViewById(R.id.myRatingBar);
		// The cast requires the RatingBar to sit inside a LinearLayout in the inflated layout; its
		// params come from that parent, not from this view.
		LayoutParams linearParams = (LayoutParams) ratingBar.getLayoutParams();
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds dp to pixels: at density 1.5, 24*1.5+0.5 = 36.5, which the cast truncates to 36.
		linearParams.height = (int) (24 * scale + 0.5f);// 设置
		ratingBar.setLayoutParams(linearParams);
		// Starts editable until setIsIndicator(true) is called.
		ratingBar.setIsIndicator(false);
		this.addView(view);
	}
	
	public void setOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener onRatingBarChangeListener) {
		ratingBar.setOnRatingBarChangeListener(onRatingBarChangeListener);
	}

	public void setRating(float num) {
		ratingBar.setRating(num);
	}
	
	public void setRating(int num) {
		ratingBar.setRating(num);
	}
	
	public float getRating() {
		return ratingBar.getRating();
	}

	public void setIsIndicator(boolean is) {
		ratingBar.setIsIndicator(is);
	}

}
