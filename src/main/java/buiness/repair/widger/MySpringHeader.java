/*
 * Pull-to-refresh header for a SpringView container. getView inflates the layout and caches the
 * title, time, arrow and progress views. It must run before the drag callbacks, since they all
 * dereference those fields. While the user drags, onPreDrag shows how long ago the last refresh
 * was and onLimitDes swaps the prompt text and turns the arrow. onStartAnim then hides the arrow,
 * shows the spinner and stamps freshTime, and onFinishAnim restores the arrow. freshTime is the
 * state that links one refresh to the next drag.
 */
package buiness.repair.widger;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.liaoinstan.springview.container.BaseHeader;

public class MySpringHeader extends BaseHeader {
    private TextView headertime;
    private TextView headerTitle;
    private ImageView headerarrow;
    private ProgressBar headerProgressbar;
    private RotateAnimation mRotateUpAnim;
    private RotateAnimation mRotateDownAnim;

    private Context context;
    /**
     * Both arrow rotations last 180 ms.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    private int rotationSrc;//progressbar的资源文件
    private int arrowSrc;//arrow的资源文件

    /**
     * 0 means no time has been recorded yet; onPreDrag seeds it and onStartAnim overwrites it with
     * each refresh start.
     */
    private long freshTime;//刷新时间


    public MySpringHeader(Context context) {
        // Uses the default spinner and arrow drawables; the three-argument constructor lets
        // callers supply others.
        this(context, R.drawable.eway_progressbar, R.drawable.xrefreshview_arrow);
    }

    public MySpringHeader(Context context, int rotationSrc, int arrowSrc) {
        this.context = context;
        this.rotationSrc = rotationSrc;
        this.arrowSrc = arrowSrc;
        // 箭头向上动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after keeps the arrow at its end angle, so it stays pointing up until the down
        // animation plays.
        mRotateUpAnim.setFillAfter(true);
        // 箭头向下动画
        mRotateDownAnim = new RotateAnimation(-180.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * 当Header刚刚进入视线时候调用，更新上次刷新时间的显示
     */
    @Override
    public void onPreDrag(View rootView) {
        // The first drag only seeds the timestamp and leaves the time text as the layout defines
        // it.
        if (freshTime == 0) {
            freshTime = System.currentTimeMillis();
        } else {
            // Whole minutes elapsed, truncated. For example, 125 minutes gives "2小时前" (125/60),
            // exactly 1440 still counts as hours ("24小时前"), 3000 gives "2天前" (3000/1440), and 0
            // gives "刚刚". A negative difference matches no branch and leaves the previous text.
            int time = (int) ((System.currentTimeMillis() - freshTime) / 1000 / 60);
            if (time >= 1 && time < 60) {
                headertime.setText(time + "分钟前");
            } else if (time >= 60 && time <= 1440) {
                int d = time / 60;
                headertime.setText(d + "小时前");
            } else if (time > 1440) {
                int d = time / 1440;
                headertime.setText(d + "天前");
            } else if (time == 0) {
                headertime.setText("刚刚");
            }
        }
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
        LogCatUtil.ewayLogger("-------onDropAnim-------");
    }

    /**
     * 下拉距离达到Header高度时切换提示文字和箭头方向
     */
    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        LogCatUtil.ewayLogger("-------onLimitDes-------" + upORdown);
        // When upORdown is false, the title asks the user to release and the arrow turns up; when
        // true, it reverts. The arrow only animates while visible, so nothing rotates during a
        // refresh, when onStartAnim has hidden it.
        if (!upORdown) {
            headerTitle.setText("松开刷新数据");
            if (headerarrow.getVisibility() == View.VISIBLE) {
                headerarrow.startAnimation(mRotateUpAnim);
            }
        } else {
            headerTitle.setText("下拉刷新");
            if (headerarrow.getVisibility() == View.VISIBLE) {
                headerarrow.startAnimation(mRotateDownAnim);
            }
        }
    }

    /**
     * 开始执行刷新动画时回调
     */
    @Override
    public void onStartAnim() {
        LogCatUtil.ewayLogger("-------onStartAnim-------");
        // Records when this refresh began, so the next onPreDrag measures from here.
        freshTime = System.currentTimeMillis();
        headerTitle.setText("正在加载...");
        headerarrow.setVisibility(View.INVISIBLE);
        // Clearing the fill-after rotation means the arrow reappears in its unrotated orientation
        // when onFinishAnim shows it again.
        headerarrow.clearAnimation();
        headerProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新动画结束后回调
     */
    @Override
    public void onFinishAnim() {
        LogCatUtil.ewayLogger("-------onFinishAnim-------");
        headerarrow.setVisibility(View.VISIBLE);
        headerProgressbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, so the lookups below search
        // the container the header layout was added to.
        View rootView = inflater.inflate(R.layout.eway_my_spring_header, viewGroup, true);
        headerTitle = (TextView) rootView.findViewById(R.id.default_header_title);
        headertime = (TextView) rootView.findViewById(R.id.default_header_time);
        headerarrow = (ImageView) rootView.findViewById(R.id.default_header_arrow);
        headerProgressbar = (ProgressBar) rootView.findViewById(R.id.default_header_progressbar);
        //设置 progress 样式
        headerProgressbar.setIndeterminateDrawable(ContextCompat.getDrawable(context, rotationSrc));
        //设置箭头的资源文件
        headerarrow.setImageResource(this.arrowSrc);
        return rootView;
    }
}
