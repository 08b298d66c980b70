/*
 * Base fragment that the other screens extend: onCreateView inflates the layout a subclass
 * supplies, then runs the hooks initProgressLayout, getBaseData, initViews and initHeader, in that
 * order. Subclasses override getContainerView, initViews and getHeaderTitle to fill in a screen.
 * The class also shares one loading Dialog (mDialog) among showLoading, stopLoading, the message
 * handler and onDestroyOptionsMenu. Errors can be routed through mBaseHandler so that toasts and
 * dialog dismissal happen on the handler's thread.
 */
package buiness.system.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ec.asynchttp.util.ResUtils;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;

/**
 * 所有fragment类的父类
 */

public abstract class EWayBaseFragment extends Fragment {

	/** base **/
    protected View mView;
    /**
     * Log tag shared by all subclasses.
     */
    public static final String TAG = "Common";
    /**
     * Kept from onCreateView so that subclass hooks can read the restored state; stays null on a
     * first creation.
     */
    protected Bundle savedInstanceState = null;
    public Dialog mDialog;/*加载进度*/
    public String mBaseversionname;/*手机系统和版本*/
    public String mBasecompanyid;/*登录的公司ID*/
    /** 消息提示 **/
    public static final int MESSAGE_REQUEST_FAIL = 0x3599;
    /**
     * No case in mBaseHandler handles this code, so it falls to the default branch and is ignored
     * there.
     */
    public static final int MESSAGE_TIME_OUT = 0x3588;
    public static final int MESSAGE_STOP_LOADING = 0x3600;

    /**
     * 初始化视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root drops the root's layout params; a subclass must override
        // getContainerView, because the base value is not a layout.
        View containerView = LayoutInflater.from(getActivity()).inflate(
                getContainerView(), null);
        this.savedInstanceState = savedInstanceState;
        // The progress hook runs first, so EWayProgressFragment can show its spinner before
        // initViews fills the content.
        initProgressLayout(containerView);
        getBaseData();
        initViews(containerView);
        // The header is set up after initViews, so a getHeaderTitle override can use fields that
        // initViews sets.
        initHeader(containerView);

        return containerView;
    }

    /**
     * 设置内容视图的布局文件
     *
     * @return resourceId
     */
    protected int getContainerView() {
        // Subclasses return their layout resource id here.
        return -1;
    }

    /**
     * 开始所有Fragment不强制使用ProgressLayout,这里是个空实现（ProgressFragment中重写）
     *
     * @param v 容器View
     */

    public void initProgressLayout(View v) {
    }

    /**
     * 获取手机系统和版本 和 登录的公司ID
     */
    public void getBaseData(){
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName.
            info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            // A versionName of X is stored as "android-X"; if the lookup fails, the field stays
            // null.
            mBaseversionname = "android-"+ info.versionName ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /*登录的公司ID*/
        mBasecompanyid = AllLibCacheUtil.getLocCompanyidInfo(getActivity());
    }

    /**
     * 初始化布局控件
     */
    protected void initViews(View v) {
    }

    /** 头部界面的处理 */
    private TextView mTvTitle;/*标题*/
    private TextView mTvBlack;/*返回*/
    /**
     * 初始化 头部
     *
     * @param view
     */
    public void initHeader(View view) {

        // The toolbar views are looked up by name at runtime, so a layout without them gets a null
        // id lookup and the null checks below skip the setup.
        mTvTitle = (TextView) view
                .findViewById(ResUtils.getIdResIDByName(
                        getApplicationContext(), "tvToolBarTitle"));
        mTvBlack= (TextView) view
                .findViewById(ResUtils.getIdResIDByName(
                        getApplicationContext(), "tvToolBarLeft"));

        if (mTvTitle != null) {
            mTvTitle.setText(getHeaderTitle());
        }

        if(mTvBlack!=null){
            mTvBlack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Pops this activity's own fragment stack when it has entries; otherwise the
                    // back button closes the whole activity.
                    if(getFragmentManager().getBackStackEntryCount()>0){
                        getFragmentManager().popBackStackImmediate();
                    }else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * 使用子标题
     *
     * @return
     */
    public String getHeaderTitle() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示提示信息
     *
     * @param secs 信息内容
     */
    public void showToast(String secs) {
        // Skips the toast when the fragment is detached or the activity is closing, because a
        // callback may arrive after the screen is gone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast toast = Toast.makeText(getActivity(), secs, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * 显示提示信息
     *
     * @param StringID 信息内容
     */
    public void showToast(int StringID) {
        // Resolves the string resource and reuses the String overload, along with its detach
        // guard.
        showToast(getResources().getString(StringID));
    }

    /**
     * 显示加载进度条
     */
    public void showLoading(String loadText) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // Any failure while building or showing the dialog is caught and only printed, so
                // showLoading never throws to its caller.
                View v = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.eway_widget_dialog_loading, null);
                LinearLayout layout = (LinearLayout) v
                        .findViewById(R.id.lldialog);

                ImageView spaceshipImage = (ImageView) v
                        .findViewById(R.id.imgLoading);
                TextView tipTextView = (TextView) v
                        .findViewById(R.id.tvLoadingText);

                // 加载动画
                Animation hyperspaceJumpAnimation = AnimationUtils
                        .loadAnimation(getActivity(),
                                R.anim.eway_linear_interpolator);
                // 使用ImageView显示动画
                spaceshipImage.startAnimation(hyperspaceJumpAnimation);
                tipTextView.setText(loadText);
                // Dismisses an already visible dialog before replacing the reference, so that no
                // shown dialog is left without a reference.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = new Dialog(getActivity(), R.style.loading_dialog);
                // Not cancelable, so the user cannot dismiss it with back; it only goes away
                // through stopLoading, the handler or onDestroyOptionsMenu.
                mDialog.setCancelable(false);
                mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading() {
        // Clears any current dialog, then shows one with the default loading text.
        stopLoading();
        showLoading("加载中...");
    }

    /**
     * 取消显示加载进度条
     */
    public void stopLoading() {
        // The dialog is dismissed only while the activity is alive; after the activity finishes,
        // this call does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * 回退等操作
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // By default no key is handled here, so the activity handles it (back closes the screen);
        // subclasses override this to change that.
        return false;
    }

    /**
     * 跳转到指定的Activity
     */
    public void toActivity(Context context, Class<?> cls, boolean isSwipeBack, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null && !"".equals(bundle)) {
            intent.putExtras(bundle);
        }
        // The isSwipeBack flag is always added, even when no bundle is passed.
        intent.putExtra("isSwipeBack", isSwipeBack);
        context.startActivity(intent);
    }

    /**
     * 发送错误时的信息
     *
     * @param what 请求或本地标示
     * @param Toast,显示错误信息
     */
    public void sendErrorMessage(int what, Object Toast) {
        // Posts to mBaseHandler; for MESSAGE_REQUEST_FAIL the obj must be a String, because the
        // handler casts it.
        Message message = new Message();
        message.what = what;
        message.obj = Toast;
        mBaseHandler.sendMessage(message);
    }

    /**
     * Same message building, but it posts to a handler the caller supplies.
     */
    public void sendMessage(Handler mHandle,int what, Object Toast) {
        Message message = new Message();
        message.what = what;
        message.obj = Toast;
        mHandle.sendMessage(message);
    }
    /**
     * 获取ApplicationContext
     */
    public Context getApplicationContext() {
        // Needs the fragment to be attached; getActivity() is null otherwise.
        return getActivity().getApplicationContext();
    }

    /**
     * 判断当前的Activity是否关闭
     *
     * @return
     */
    public boolean checkIsFinsih() {
        // Returns true when the fragment is detached or its activity is closing, so callers can
        // drop late callbacks.
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }

        return false;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, normally
     * the main thread, so the toasts and dismissals below run there.
     */
    private Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REQUEST_FAIL:
                    // Shows the String carried by sendErrorMessage as a long toast.
                    Toast.makeText(getActivity(), (String)msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case MESSAGE_STOP_LOADING:
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

          // Dismisses a visible loading dialog here as well.
          if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 获取layout中的layoutID
     *
     * @param
     * @return
     */
    public int getLayoutResIDByName(String nodeName) {
        // getIdentifier returns 0 when no resource with this name exists in the app package.
        return getResources().getIdentifier(nodeName, "layout",
                getApplicationContext().getPackageName());
    }
    /**
     * 获取layout中的Id
     *
     * @param
     * @return
     */
    public int getIdResIDByName(String nodeName) {
        // Same lookup for view ids; EWayProgressFragment uses it to find its ProgressLayout.
        return getResources().getIdentifier(nodeName, "id",
                getApplicationContext().getPackageName());
    }

}
