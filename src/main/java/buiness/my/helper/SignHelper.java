/*
 * Builds the signature, check-in code and scan-hint dialogs for one FragmentActivity. The three
 * signature dialogs share one layout: the user draws on a LinePathView, Save writes the drawing as
 * a PNG in an "ewaycloud" folder on external storage, and the file is then either uploaded through
 * requestUp or handed to subscribers as an OnEventSignCallBack on the event bus. One modal loading
 * dialog, kept in mDialog, is opened by showLoading and closed by stopLoading; the image-load and
 * upload callbacks open and close it. The full-screen hint dialogs send the user to SweepActivity,
 * passing their code as the request code, and their toolbar menu opens a drop-down for either a
 * repair order or a check order.
 */
package buiness.my.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.bean.CheckFinishDetailEvent;
import buiness.check.model.bean.CheckOrderBean;
import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.repair.activity.SweepActivity;
import buiness.repair.frament.RepairStoreDetailFragment;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.model.callback.RepairDetailFinishBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.activity.EwayTeamHistoryActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventSignCallBack;
import buiness.system.ui.LinePathView;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.IOException;

import qrcode.util.CreateCodeUtil;

public class SignHelper {
    /**
     * Host activity. It is the Context for every dialog, toast and inflation here, and it receives
     * the scanner result because startActivityForResult is called on it.
     */
    private FragmentActivity mContext;
    /**
     * The loading dialog being tracked. Each showLoading call replaces it with a new instance, so
     * stopLoading can only close the most recent one.
     */
    public Dialog mDialog;
    /**
     * Set to true when showSignDialog loads the stored signature image, and to false when that
     * load fails.
     */
    private boolean isSignSucc = false;

    public SignHelper(FragmentActivity data) {
        mContext = data;
    }

    /**
     * Opens the signature settings dialog. It first tries to fetch the user's stored signature
     * from the file server, falls back to an empty drawing pad if the fetch fails, and on Save
     * uploads a new drawing.
     */
    public void showSignDialog() {
        final Dialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        window.setContentView(R.layout.eway_mysign_dialog);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        // The width is 95% of the screen width and is truncated by the int cast, e.g. 1080 * 0.95
        // = 1026 px.
        p.width = (int) (EMainActivity.screen_w * 0.95);//宽度设置
        window.setAttributes(p);
        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("签名设置");
        final TextView btnReset = (TextView) window.findViewById(R.id.btnReset);
        TextView btnSave = (TextView) window.findViewById(R.id.btnSave);
        final ImageView viewShaw = (ImageView) window.findViewById(R.id.viewShaw);
        final LinePathView mPathView = (LinePathView) window.findViewById(R.id.view);
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        // The same name is used for the server URL and for the local file, so each user keeps a
        // single signature file. For example, mobile "123" gives "sign123.png".
        final String fileName = "sign" + mobile + ".png";
        String fileserver = UserManager.getInstance().getUserInfo().getFileserver();

        // fileserver is joined as-is with "upload/sys/", so it must already end with a path
        // separator.
        String url = fileserver + "upload/sys/" + fileName;
        LogCatUtil.ewayLog("sign-------------" + url);
        // Loads asynchronously. The loading dialog opens when the fetch starts and is closed in
        // each of the three terminal callbacks.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showLoading();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load is treated as "no stored signature": the preview is hidden and the
                // empty pad is shown so the user can draw one.
                stopLoading();
                isSignSucc = false;
                viewShaw.setVisibility(View.GONE);
                mPathView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On success the stored bitmap goes into the preview; to draw a replacement the
                // user has to press Reset.
                stopLoading();
                isSignSucc = true;
                viewShaw.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                stopLoading();
            }
        });
        // Reset swaps the preview for the pad and clears any strokes, so the next Save writes only
        // what is drawn after this tap.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShaw.setVisibility(View.GONE);
                mPathView.setVisibility(View.VISIBLE);
                mPathView.clear();
            }
        });
        // The preview cannot be drawn on; tapping it only shows a toast that points the user to
        // the rewrite button.
        viewShaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "请点击重写进行重写~", Toast.LENGTH_SHORT).show();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched pad means nothing new was drawn, so the save and upload are skipped
                // and a toast says the signature is unchanged.
                if (mPathView.getTouched()) {
                    try {
                        // mkdir creates only this one folder directly under the external storage
                        // root.
                        File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        File file = new File(appDir, fileName);
                        // Writes the drawing to the PNG. An IOException skips the upload and shows
                        // a save-failed toast.
                        mPathView.save(file.getAbsolutePath(), true, 10);
                        // The upload deletes this local file when it finishes, so only the server
                        // copy remains.
                        requestUp(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "签名保存失败~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "签名状态未更改~", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes after every Save tap, whether the signature was saved, failed
                // or was unchanged.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same save-and-upload flow as showSignDialog, but with a caller-supplied title and no fetch
     * of the stored signature.
     */
    public void showSignDialogNoCheck(String tittle) {
        final Dialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_mysign_dialog);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        p.width = (int) (EMainActivity.screen_w * 0.95);//宽度设置
        window.setAttributes(p);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText(tittle);
        final TextView btnReset = (TextView) window.findViewById(R.id.btnReset);
        TextView btnSave = (TextView) window.findViewById(R.id.btnSave);
        final ImageView viewShaw = (ImageView) window.findViewById(R.id.viewShaw);
        final LinePathView mPathView = (LinePathView) window.findViewById(R.id.view);
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        final String fileName = "sign" + mobile + ".png";
        // No stored image is fetched, so the dialog opens straight on the drawing pad.
        viewShaw.setVisibility(View.GONE);
        mPathView.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShaw.setVisibility(View.GONE);
                mPathView.setVisibility(View.VISIBLE);
                mPathView.clear();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPathView.getTouched()) {
                    try {
                        File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        File file = new File(appDir, fileName);
                        mPathView.save(file.getAbsolutePath(), true, 10);
                        // Uploads under the same per-mobile file name as showSignDialog, so this
                        // replaces the user's stored signature.
                        requestUp(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "签名保存失败~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "签名状态未更改~", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * A variant that names the file from the given mobile instead of the logged-in user's, and
     * hands the saved file to event-bus subscribers instead of uploading it.
     */
    public void showSignDialogNoCheckAndNoUp(String tittle, String mobile) {
        final Dialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_mysign_dialog);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        p.width = (int) (EMainActivity.screen_w * 0.95);//宽度设置
        window.setAttributes(p);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText(tittle);
        final TextView btnReset = (TextView) window.findViewById(R.id.btnReset);
        TextView btnSave = (TextView) window.findViewById(R.id.btnSave);
        final ImageView viewShaw = (ImageView) window.findViewById(R.id.viewShaw);
        final LinePathView mPathView = (LinePathView) window.findViewById(R.id.view);
        // Because the mobile comes from the caller, the file name can differ from the logged-in
        // user's own "sign<mobile>.png".
        final String fileName = "sign" + mobile + ".png";
        viewShaw.setVisibility(View.GONE);
        mPathView.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShaw.setVisibility(View.GONE);
                mPathView.setVisibility(View.VISIBLE);
                mPathView.clear();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPathView.getTouched()) {
                    try {
                        File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        File file = new File(appDir, fileName);
                        mPathView.save(file.getAbsolutePath(), true, 10);
                        // The absolute path goes to subscribers of OnEventSignCallBack. No code
                        // here deletes this file, unlike the uploaded variants.
                        ManagedEventBus.getInstance().post(new OnEventSignCallBack(file.getAbsolutePath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "签名保存失败~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "签名状态未更改~", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Uploads the PNG at path using the current token and login id, passing "1" through unchanged
     * to requestUpPhoto. The loading dialog opens first; success closes it after a 1 s delay,
     * failure closes it at once and shows the server message as a toast, and onFinsh removes the
     * local file.
     */
    private void requestUp(final String path) {
        showLoading();
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        EWayCommonHttpApi.requestUpPhoto(mContext, ewayToken, loginid, path, "1", new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                }, 1000);
            }

            @Override
            public void onFail(int statusCode, String msg) {
                stopLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinsh() {
                // Deletes the temporary PNG only if it still exists, so it is harmless if the file
                // is already gone.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    /**
     * Inflates the spinner layout, starts its rotation animation, sets the text, and shows the
     * inner lldialog layout in a new dialog styled loading_dialog. Any exception is printed and
     * swallowed, so a failure just means no spinner appears.
     */
    public void showLoading(String text) {
        try {
            View v = LayoutInflater.from(mContext).inflate(
                    R.layout.eway_widget_dialog_loading, null);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.lldialog);
            ImageView spaceshipImage = (ImageView) v.findViewById(R.id.imgLoading);
            TextView tipTextView = (TextView) v.findViewById(R.id.tvLoadingText);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    mContext, R.anim.eway_linear_interpolator);
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            tipTextView.setText(text);
            // Creates a fresh dialog on every call and overwrites mDialog, so stopLoading will
            // only see this one.
            mDialog = new Dialog(mContext, R.style.loading_dialog);
            // Not cancelable with the Back key, so the spinner stays up until stopLoading is
            // called.
            mDialog.setCancelable(false);// 不可以用“返回键”取消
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

    public void showLoading() {
        // Clears the reference before showing the default-text spinner.
        mDialog = null;
        showLoading("加载中...");
    }

    /**
     * Does nothing when no dialog is tracked or the tracked one is already closed, so load
     * callbacks can call it freely.
     */
    public void stopLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Shows code both as text and as a QR image that CreateCodeUtil.Create2QR2 draws into
     * ivSignCode; the dialog is 80% of the screen width.
     */
    public void showSignCodeDialog(String code) {
        final Dialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_getmysigncode_dialog);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        p.width = (int) (EMainActivity.screen_w * 0.8);//宽度设置
        window.setAttributes(p);
        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("报到二维码");
        TextView btnClose = (TextView) window.findViewById(R.id.btnClose);
        ImageView ivSignCode = (ImageView) window.findViewById(R.id.ivSignCode);
        TextView tvCodestr = (TextView) window.findViewById(R.id.tvCodestr);
        tvCodestr.setText(code);
        new CreateCodeUtil(mContext).Create2QR2(code, ivSignCode);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Full-screen check-in hint for a check order. The toolbar menu, the toolbar back button and a
     * cancel act only when code is 2001; with any other code they do nothing. The Scan button
     * always opens the scanner.
     */
    public void showSignCodeHintDialog(final int code, final String id, String tittle, final CheckOrderBean mCheckOrderBean, final String doFlow) {


        final Dialog alertDialog = new AlertDialog.Builder(mContext,R.style.Dialog_Fullscreen_Hint).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_getmysigncode_dialog_two);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.MATCH_PARENT;//高度设置
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置
        window.setAttributes(p);
        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("扫码报到");
        TextView btnClose = (TextView) window.findViewById(R.id.btnClose);
        btnClose.setText("扫码");
        TextView tvhintContent=(TextView)window.findViewById(R.id.tvhintContent);
        tvhintContent.setText("请扫描客户的报修人员或负责人E维云APP的报到二维码，通过后方可填单操作！");
        TextView tvToolBarTitle = (TextView) window.findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText(tittle);
        final TextView mTvToolBarRight = (TextView) window.findViewById(com.ec.R.id.tvToolBarRight);
        // Puts the "more" icon at the left edge of the right-hand toolbar text; the icon's own
        // size is used for its bounds.
        mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eway_nav_icon_more, 0, 0, 0);
        mTvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(code==2001){
                  SignHelper.this.showPopupWindow(mCheckOrderBean,doFlow,mTvToolBarRight);
              }
            }
        });
        TextView tvToolBarLeft = (TextView) window.findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(code==2001){
                    // The back arrow does not dismiss this dialog itself; it posts
                    // CheckFinishDetailEvent for whoever subscribes to that event.
                    ManagedEventBus.getInstance().post(new CheckFinishDetailEvent());
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SweepActivity.class);
                // The scanner receives code under "qrcode" and the order id under "id". Code is
                // also the request code, so the result reaches the host activity's
                // onActivityResult with requestCode equal to code.
                intent.putExtra("qrcode", code);
                intent.putExtra("id",id);
                // FragmentActivity accepts only request codes that fit in the lower 16 bits;
                // values such as 2000 and 2001 fit.
                mContext.startActivityForResult(intent, code);
                alertDialog.dismiss();
            }
        });

        // The cancel listener fires only on Back or a cancelling outside touch. The dismiss() call
        // from the Scan button does not trigger it, so starting a scan does not post the finish
        // event.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(code==2001){
                    ManagedEventBus.getInstance().post(new CheckFinishDetailEvent());
                    LogCatUtil.ewayLog("--------check------oncancel-----");
                }

            }
        });
        // Fires for every dismissal, including the Scan path, and only writes a log line.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(code==2001){
                    LogCatUtil.ewayLog("--------check-----dismiss------");
                }
            }
        });
    }
    /**
     * Repair-order variant of the hint dialog. It is keyed on code 2000: the menu opens the repair
     * popup with mFlag, and the back button or a cancel posts RepairDetailFinishBean.
     */
    public void showSignCodeHintDialog(final int code, final String id, String tittle, final RepairOrderDetailBean mOrderDetail,final int mFlag, final String doFlow) {

        final Dialog alertDialog = new AlertDialog.Builder(mContext,R.style.Dialog_Fullscreen_Hint).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_getmysigncode_dialog_two);

        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.MATCH_PARENT;//高度设置
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置
        window.setAttributes(p);
        ((TextView) window.findViewById(R.id.tv_dialog_title)).setText("扫码报到");
        TextView btnClose = (TextView) window.findViewById(R.id.btnClose);
        btnClose.setText("扫码");
        TextView tvhintContent=(TextView)window.findViewById(R.id.tvhintContent);
        tvhintContent.setText("请扫描客户的报修人员或负责人E维云APP的报到二维码，通过后方可填单操作！");
        TextView tvToolBarTitle = (TextView) window.findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText(tittle);
        final TextView mTvToolBarRight = (TextView) window.findViewById(com.ec.R.id.tvToolBarRight);
        mTvToolBarRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eway_nav_icon_more, 0, 0, 0);
        mTvToolBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(code==2000){
                    SignHelper.this.showPopupWindow(mOrderDetail,mFlag,doFlow,mTvToolBarRight);
                }

            }
        });
        TextView tvToolBarLeft = (TextView) window.findViewById(com.ec.R.id.tvToolBarLeft);
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(code==2000){
                    ManagedEventBus.getInstance().post(new RepairDetailFinishBean());
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SweepActivity.class);
                intent.putExtra("qrcode", code);
                intent.putExtra("id",id);
                // As in the check variant, code doubles as the request code, so the host activity
                // tells the two scan flows apart by requestCode.
                mContext.startActivityForResult(intent, code);
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(code==2000){
                    ManagedEventBus.getInstance().post(new RepairDetailFinishBean());
                     LogCatUtil.ewayLog("--------repair-----oncancel------");
                }

            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(code==2000){
                    LogCatUtil.ewayLog("--------repair-----dismiss------");
                }
            }
        });

    }

    /**
     * Drop-down for a repair order with three rows. Net point opens the store detail with jobid
     * and the full order, the IM row opens chat, and the dynamic row opens the flow query screen
     * with jobid. Each row closes the popup after acting.
     */
    private void showPopupWindow(final RepairOrderDetailBean mOrderDetail, final int mFlag, final String doFlow, View viewachor) {
        View viewPopWindow=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.eway_widget_dialog_morepick_two, null);
        final PopupWindow popupWindow=new PopupWindow(viewPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        RelativeLayout rlDynamic=(RelativeLayout)viewPopWindow.findViewById(R.id.rlDynamic);
        RelativeLayout rlIm=(RelativeLayout)viewPopWindow.findViewById(R.id.rlIm);
        RelativeLayout rlNetPoint=(RelativeLayout)viewPopWindow.findViewById(R.id.rlNetPoint);
        popupWindow.setOutsideTouchable(true);
        rlNetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jobid", mOrderDetail.getJobid());
                bundle.putSerializable("orderdetail", mOrderDetail);
                CommonFragmentActivity.startCommonActivity(mContext, RepairStoreDetailFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });
        rlIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StatusCode status = NIMClient.getStatus();
                Log.v("EWayHttp", status.toString());
                // The NIM status is compared through its name; any other state, such as offline,
                // gives the re-login toast.
                if ("LOGINED".equals(status.toString())) {
                    // With no group id, only mFlag 2010 or 2001 falls back to the team history
                    // screen for this jobid; any other flag shows the cannot-find-team toast.
                    if ((mOrderDetail.getGroupid()==null)||"".equals(mOrderDetail.getGroupid())) {
                        if ((mFlag == 2010)||(mFlag == 2001)) {
                            Intent intent = new Intent(mContext, EwayTeamHistoryActivity.class);
                            intent.putExtra("isSwipeBack", true);
                            intent.putExtra("jobid", mOrderDetail.getJobid());
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, R.string.eway_cannot_findteam, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-empty group id opens that team's chat session directly.
                        SessionHelper.startTeamSession(mContext, mOrderDetail.getGroupid());
                    }
                } else {
                    Toast.makeText(mContext, "帐号异常，请重新登录尝试！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        rlDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("jobid", mOrderDetail.getJobid());
                CommonFragmentActivity.startCommonActivity(mContext, DynamicQueryOrFlowMainFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });
        // A non-null background lets the popup react to outside touches and close on them on older
        // platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly below the toolbar's right button, with no offset.
        popupWindow.showAsDropDown(viewachor,0,0);
    }

    /**
     * Drop-down for a check order. Unlike the repair popup, the net point row depends on the user
     * type, and chat has no history fallback.
     */
    private void showPopupWindow(final CheckOrderBean mCheckOrderBean, String doFlow, View viewachor) {

        View viewPopWindow=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.eway_widget_dialog_morepick_two, null);
        final PopupWindow popupWindow=new PopupWindow(viewPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        RelativeLayout rlDynamic=(RelativeLayout)viewPopWindow.findViewById(R.id.rlDynamic);
        RelativeLayout rlIm=(RelativeLayout)viewPopWindow.findViewById(R.id.rlIm);
        RelativeLayout rlNetPoint=(RelativeLayout)viewPopWindow.findViewById(R.id.rlNetPoint);
        int userType = UserManager.getInstance().getUserInfo().getUsertype();
        // User type 1401 shows the net point row and 1402 hides it; any other value leaves the
        // visibility set in the layout.
        if(userType==1401) {
            rlNetPoint.setVisibility(View.VISIBLE);
        }else if (userType==1402){
            rlNetPoint.setVisibility(View.GONE);
        }
        rlNetPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The check id is used as the jobid, so the screens that expect a repair job id
                // receive the check id instead.
                bundle.putString("jobid", mCheckOrderBean.getCheckid());
                toNetPoint(mCheckOrderBean, bundle);
                popupWindow.dismiss();
            }
        });
        rlIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mTouseridtemp = mCheckOrderBean.getGroupid();
                StatusCode status = NIMClient.getStatus();
                Log.v("EWayHttp", status.toString());
                if ("LOGINED".equals(status.toString())) {
                    // Chat opens only when the check has a non-empty group id; otherwise a toast
                    // is shown, whatever the flag.
                    if (mTouseridtemp != null&&!"".equals(mTouseridtemp)) {
                        SessionHelper.startTeamSession(mContext, mTouseridtemp);
                    } else {
                        Toast.makeText(mContext, R.string.eway_cannot_findteam, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "帐号异常，请重新登录尝试！", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        rlDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The dynamic screen gets the fixed value 1171 under "orderDetail", plus the check
                // number as jobCode and the check id as jobid.
                bundle.putInt("orderDetail", 1171);
                bundle.putString("jobCode", mCheckOrderBean.getCheckno());
                bundle.putString("jobid", mCheckOrderBean.getCheckid());
                CommonFragmentActivity.startCommonActivity(mContext, DynamicQueryOrFlowMainFragment.class, true, bundle);
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(viewachor,0, 0);
    }

    /**
     * Copies check fields into a new RepairOrderDetailBean so that RepairStoreDetailFragment,
     * which reads a repair order under "orderdetail", can show a check order. The company name
     * becomes the net point, the employee becomes the caller, and the employee id becomes the net
     * point id. The bundle already holds jobid from the caller.
     */
    private void toNetPoint(CheckOrderBean mCheckOrderBean, Bundle bundle) {
        RepairOrderDetailBean orderDetail = new RepairOrderDetailBean();
        orderDetail.setNetpointaddr(mCheckOrderBean.getNetpointaddr());
        orderDetail.setNetpoint(mCheckOrderBean.getCompanyname());
        orderDetail.setCustomername(mCheckOrderBean.getCustomername());
        orderDetail.setCallmanname(mCheckOrderBean.getEmployeename());
        orderDetail.setTel(mCheckOrderBean.getEmployeetel());
        orderDetail.setNetpointid(mCheckOrderBean.getEmployeeid());
        orderDetail.setJobid(mCheckOrderBean.getCheckid());
        orderDetail.setCallmanewaytoken(mCheckOrderBean.getEmployeeewaytoken());
        orderDetail.setCallmanloginid(mCheckOrderBean.getEmployeeloginid());
        // The check's area name fills the repair area field.
        orderDetail.setRepairareaname(mCheckOrderBean.getAreaname());//设备区域
        orderDetail.setPosx(mCheckOrderBean.getPosx());
        orderDetail.setPosy(mCheckOrderBean.getPosy());

        // The check's type code and type name fill the device type code and trade type name
        // fields.
        orderDetail.setDevicetypecode(mCheckOrderBean.getTypecode());
        orderDetail.setTradetypename(mCheckOrderBean.getTypename());
        bundle.putSerializable("orderdetail", orderDetail);
        CommonFragmentActivity.startCommonActivity(mContext, RepairStoreDetailFragment.class, true, bundle);

    }
}
