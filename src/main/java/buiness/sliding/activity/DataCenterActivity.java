/*
 * Shows the logged-in user's profile header and four usage statistics fetched from the server, and
 * lets the user share those statistics as plain text. getContainerView names the layout, and
 * initViews binds the views and then runs setData. setData reads the cached user from UserManager,
 * fills in the avatar, name and masked login id, and then starts the network request. The request
 * callback writes the four counts into their TextViews, and onClick later reads those same
 * TextViews back to build the share message.
 */
package buiness.sliding.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.sliding.model.DataCenterInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.image.CircleImageView;
import com.ec.image.ECImageLoader;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;

public class DataCenterActivity extends EWayBaseActivity implements View.OnClickListener {

    /**
     * Back arrow. Only this view and shareImg get click listeners, and both are routed to onClick.
     */
    private ImageView mImageView;
    private ImageView shareImg;
    private TextView mTextView;
    private TextView tvUseDays;
    private TextView tvRepairs;
    private TextView tvTackcares;
    private TextView tvRepairHours;
    /**
     * Avatar view. The field is named after its own type.
     */
    private com.ec.image.CircleImageView CircleImageView;
    private TextView tvUserName;
    private TextView tvUserPhone;
    private UserInfo mUserInfo;
    private ECImageLoader mECImageLoader;
    /**
     * The token and login id are copied from the user record in setData and passed unchanged to
     * the data-center request.
     */
    private String ewaytoken;
    private String loginid;

    @Override
    protected int getContainerView() {
        return R.layout.eway_data_center_new;
    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.return_iv);
        shareImg = (ImageView) findViewById(R.id.share_iv);
        mTextView = (TextView) findViewById(R.id.msg_tv);
        tvUseDays = (TextView) findViewById(R.id.tvUseDays);
        tvRepairs = (TextView) findViewById(R.id.tvRepairs);
        tvTackcares = (TextView) findViewById(R.id.tvTackcares);
        tvRepairHours = (TextView) findViewById(R.id.tvRepairHours);
        CircleImageView = (CircleImageView) findViewById(R.id.imgHeadLogo);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);

        mImageView.setOnClickListener(this);
        setData();
    }

    private void setData() {
        mTextView.setText("数据中心");
        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(this);
        mUserInfo = UserManager.getInstance().getUserInfo();
        String headurl = mUserInfo.getPictureurl();
        mECImageLoader = new ECImageLoader(this);
        // The avatar URL is the file-server prefix joined to the relative picture path, and 127 by
        // 127 is the requested display size.
        mECImageLoader.display(CircleImageView, UserManager.getInstance().getUserInfo().getFileserver() + mUserInfo.getPictureurl(), 127, 127);
        ewaytoken= mUserInfo.getEwaytoken();
        loginid=mUserInfo.getLoginid();
        tvUserName.setText(mUserInfo.getNickname());
        // Keeps only the first three characters of the login id and appends eight asterisks, so
        // 12345678901 shows as (123********). The login id must have at least three characters.
        tvUserPhone.setText("(" +  mUserInfo.getLoginid().substring(0,3)+ "********)");
        requestDataCenterInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.share_iv:
                // The share text embeds whatever the four statistic views currently show, so it
                // reflects the latest server response, or the layout's initial text if no response
                // has arrived.
                shareMsg("分享个人数据中心", "",
                        "我正在使用一款超赞的软件：E维云，已累计使用" + tvUseDays.getText().toString() + "天，已完成" + tvRepairs.getText().toString() + "单维修任务，已完成" + tvTackcares.getText().toString() + "单保养任务，使用E维云总维修工时达" + tvRepairHours.getText().toString()
                                + "小时,欢迎你也来使用！http://www.cloudapp.example", "");
                break;
            default:
                break;
        }
    }

    /**
     * Builds an ACTION_SEND intent and opens the system chooser titled activityTitle. A null or
     * empty imgPath sends plain text, and a path to an existing regular file attaches it as a JPEG
     * stream through a file Uri. A path that is not such a file leaves the type unset.
     */
    public void shareMsg(String activityTitle, String msgTitle, String msgText, String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imgPath);
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/jpg");
                Uri u = Uri.fromFile(f);
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, activityTitle));
    }

    /**
     * Shows the loading indicator and then requests the statistics with the stored token and login
     * id. The callback fills the four counters.
     */
    private void requestDataCenterInfo() {
        showLoading();
        EWayCommonHttpApi.requestDataCenterInfo(this, ewaytoken,loginid, new OnCommonCallBack<DataCenterInfoBean>() {
            @Override
            public void onSuccess(int statusCode, String result, DataCenterInfoBean mdata) {
                // A null bean leaves the views as they were. Otherwise each value from getOpjson
                // is written straight into its TextView.
                if (mdata != null) {
                    tvUseDays.setText(mdata.getOpjson().getDatecount());
                    tvRepairs.setText(mdata.getOpjson().getRepaircount());
                    tvTackcares.setText(mdata.getOpjson().getCheckcount());
                    tvRepairHours.setText(mdata.getOpjson().getWorkhours());
                }
            }

            @Override
            public void onFail(int code, String result) {
                // Hides the loading indicator that requestDataCenterInfo showed.
                stopLoading();
            }

            @Override
            public void onFinsh() {
                stopLoading();
            }
        });
    }


}
