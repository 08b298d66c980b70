/*
 * Lists partner employees by name with each signature image loaded from the file server plus the
 * row's signurl. The user type is read once in the constructor and decides whether the delete
 * button shows. Deleting removes the row from the backing list, posts an OnEventDeletePair on the
 * event bus and refreshes the list. showSignDialog lets the user draw on a LinePathView, saves the
 * drawing as a PNG under an "ewaycloud" folder in external storage, and passes it to requestUp,
 * which uploads it and stores the returned URL on the row.
 */
package buiness.check.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.callback.OnEventDeletePair;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.system.activity.EMainActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.ui.LinePathView;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.IOException;
import java.util.List;

@SuppressLint("InflateParams")
public class PartnerSignListAadpter extends BaseAdapter {

    private FragmentActivity context;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept as the caller's own list and changed in place by delete and by the upload callback, so
     * the caller sees those changes.
     */
    List<RepairPeoplesBean> mPeoplesDetailList;
    private DisplayImageOptions mDisplayImageOptions = null;
    /**
     * Read once at construction; a later change of the logged-in user does not reach this adapter.
     */
    private int userType = 0;

    public PartnerSignListAadpter(FragmentActivity activity, List<RepairPeoplesBean> peoplesList) {
        this.context = activity;
        this.userType = UserManager.getInstance().getUserInfo().getUsertype();
        this.mPeoplesDetailList = peoplesList;
        this.mLayoutInflater = LayoutInflater.from(activity);
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.eway_icon_photo_1).showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                .showImageOnFail(R.drawable.eway_icon_photo_1).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mPeoplesDetailList == null ? 0 : mPeoplesDetailList.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewholder = null;
        // Views are looked up only when a row is first inflated; a recycled row reuses the holder
        // kept in its tag.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.eway_common_partsignlist_item, null);
            viewholder = new ViewHolder();
            viewholder.mySign = (ImageView) view.findViewById(R.id.mySign);
            viewholder.tvName = (TextView) view.findViewById(R.id.tvName);
            viewholder.tvAgainSign = (TextView) view.findViewById(R.id.tvAgainSign);
            viewholder.tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        final RepairPeoplesBean tempbean = mPeoplesDetailList.get(position);
        viewholder.tvName.setText(tempbean.getEmployeename());
        ImageLoader.getInstance().displayImage(UserManager.getInstance().getUserInfo().getFileserver() + tempbean.getSignurl(), viewholder.mySign, mDisplayImageOptions);
        // Only 1401 and 1402 are handled; for any other type the visibility stays as the layout or
        // the previous binding left it.
        if (userType == 1401) {
            viewholder.tvDelete.setVisibility(View.VISIBLE);
        } else if (userType == 1402) {
            viewholder.tvDelete.setVisibility(View.GONE);
        }
        viewholder.tvDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is removed by its bound position, the event is then posted, and
                // notifyDataSetChanged rebinds every row so each listener captures its new
                // position.
                mPeoplesDetailList.remove(position);
                OnEventDeletePair eventpairdelete = new OnEventDeletePair();
                ManagedEventBus.getInstance().post(eventpairdelete);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"Override", "InflateParams"})
    public void showSignDialog(String tittle, final int position) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would overwrite an earlier setContentView.
        final Dialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.eway_mysign_dialog);
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 95 percent of the stored screen width, so a screen width of 1080 gives
        // 1026.
        p.width = (int) (EMainActivity.screen_w * 0.95);
        window.setAttributes(p);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText(tittle);
        TextView btnReset = (TextView) window.findViewById(R.id.btnReset);
        TextView btnSave = (TextView) window.findViewById(R.id.btnSave);
        final ImageView viewShaw = (ImageView) window.findViewById(R.id.viewShaw);
        final LinePathView mPathView = (LinePathView) window.findViewById(R.id.view);
        // The name is fixed when the dialog opens, stamped with the current time in milliseconds.
        final String fileName = "sign" + System.currentTimeMillis() + ".png";
        viewShaw.setVisibility(View.GONE);
        mPathView.setVisibility(View.VISIBLE);
        // Reset hides the preview image, shows the drawing pad again and clears its strokes.
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewShaw.setVisibility(View.GONE);
                mPathView.setVisibility(View.VISIBLE);
                mPathView.clear();
            }
        });
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save happens only if the pad was touched; otherwise a short toast is shown and
                // nothing is written.
                if (mPathView.getTouched()) {
                    try {
                        // Files go into an "ewaycloud" folder at the root of external storage,
                        // which is created if it does not exist.
                        File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud");
                        if (!appDir.exists()) {
                            appDir.mkdir();
                        }
                        File file = new File(appDir, fileName);
                        // The PNG is written first and only then uploaded; an IOException from
                        // either step skips the upload and shows a toast.
                        mPathView.save(file.getAbsolutePath(), true, 10);
                        requestUp(file.getAbsolutePath(), position);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "签名保存失败~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "签名状态未更改~", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes in every branch, including after a failed save or an untouched
                // pad.
                alertDialog.dismiss();
            }
        });
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvDelete;
        TextView tvAgainSign;
        ImageView mySign;
    }

    private void requestUp(String path, final int positon) {
        // The token and login id are read at upload time, not when the dialog opened.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        final RepairPeoplesBean signBean = mPeoplesDetailList.get(positon);
        // onFail and onFinsh do nothing, so a failed upload keeps the old signature URL and shows
        // no message.
        EWayCommonHttpApi.requestUpPhoto(context, ewayToken, loginid, path, "0", new OnCommonCallBack<BaseBeans>() {

            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // On success the returned opjson is taken as the new signature URL. It is written
                // to the row that was at the given index when the upload started.
                if (t.isOptag() && t.getOpjson() != null) {
                    String signurl = (String) t.getOpjson();
                    signBean.setSignurl(signurl);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
            }

            @Override
            public void onFinsh() {
            }
        });
    }
}
