/*
 * Base fragment whose layout holds a ProgressLayout that switches between a loading, a content and
 * an error view. The base class calls initProgressLayout before initViews, so each screen starts
 * in the loading state until a subclass calls showContent or showError.
 */
package buiness.system.fragment;

import android.view.View;

import com.ec.asynchttp.widget.ProgressLayout;

/**
 * 此fragment支持加载视图：
 * 显示每页加载的进度条视图
 * 显示加载过程中出现的异常信息视图
 * 内部视图完全由ProgressLayout控制
 */
public abstract class EWayProgressFragment extends EWayBaseFragment {

    public ProgressLayout mProgressLayout;

    /**
     * 初始化 ProgressLayout
     *
     * @param v
     */
    @Override
    public void initProgressLayout(View v) {
        // The view id is resolved by the name "progressLayout", so each subclass layout must use
        // that id for this to be non-null.
        mProgressLayout = (ProgressLayout) v.findViewById(getIdResIDByName("progressLayout"));
        // Starts in the loading state before initViews runs.
        showProgress();
    }

    /**
     * 内容显示加载的数据,即当前内容视图
     */
    public void showContent() {
        // Every wrapper does nothing when the layout has no ProgressLayout.
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    /**
     * 显示错误信息
     */
    public void showError(String error) {
        if (mProgressLayout != null) {
            mProgressLayout.showErrorText(error);
        }
    }

    /**
     * 显示加载进度条
     */
    public void showProgress() {
        if (mProgressLayout != null) {
            mProgressLayout.showProgress();
        }
    }

    /**
     * 显示错误信息时，自定义显示图片
     */
    public void setErrorDrawable(int resId) {
        if (mProgressLayout != null) {
            mProgressLayout.setErrorDrawable(resId);
        }
    }

    /**
     * 显示错误信息时，自定义错误按钮的点击事件
     */
    public void setErrorButtonClick(View.OnClickListener onclickListener) {
        if (mProgressLayout != null) {
            mProgressLayout.setErrorButtonClick(onclickListener);
        }
    }
}
