/*
 * Handles sign-in. On start it fills the account and password fields from ACache and, depending on
 * the intent's flag extra, either logs in at once, restores a cached user without a request, or
 * just shows the form. A login posts one JSON param built from the fields, a device token and the
 * JPush registration id through Retrofit. On success it stores the user through UserManager,
 * ACache and AllLibCacheUtil, then branches on user type and account type, sending type 1 accounts
 * not yet recorded on this device to phone verification. toEmainActivity shows a password-change
 * dialog instead of the main screen while the stored user still reports the initial password. When
 * EwayNetConfig.isJustForDev is set, the logo opens a picker that writes a chosen server address
 * pair to a file on external storage.
 */
package buiness.system.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import buiness.check.widget.dialog.MtitlePopupWindow;
import buiness.sliding.fragment.EditPasswordFragment;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.fragment.FindPwdFragment;
import buiness.system.model.bean.EwayFinishLoginEvent;
import buiness.system.model.bean.EwayLoginEditFirstPwdEvent;
import buiness.system.widget.HintKnowDialog;
import buiness.system.widget.dialog.HintDialog;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.AllLibCacheUtil;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;
import common.util.EWayOkHttpUtil;
import common.util.SystemUtil;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;
import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;
import core.net.EwayNetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Registers with ManagedEventBus in initViews and unregisters in onDestroy, so the two
 * onEventMainThread handlers only receive events while the activity is alive.
 */
public class LoginActivity extends EWayBaseActivity implements View.OnClickListener {

    private EditText mEtUserName, mEtUserPwd;

    private Button mBtnLogin, mBtnPwd, mBtnRegister;
    private CheckBox mCbPwd;
    /**
     * Filled from JPush right before each network login and sent as registrationid; stays empty
     * until the first request.
     */
    private String registrationid = "";
    /**
     * Welcome overlay shown when both credentials were cached; most failed or aborted login paths
     * hide it again so the form can be used.
     */
    private ImageView imgWelcom;
    /**
     * Gets a click listener only when EwayNetConfig.isJustForDev is set; the listener is removed
     * after an address is picked or when login is tried with no address chosen.
     */
    private ImageView logo;

    @Override
    protected int getContainerView() {
        return R.layout.eway_activity_login;
    }

    @Override
    protected void initViews() {
        // initUI must run first because it binds logo; the listener below would otherwise be set
        // on a null view.
        initUI();
        if (EwayNetConfig.isJustForDev) {
            logo.setOnClickListener(this);
        }

        // Only a thrown exception reaches the toast; a false return from makeDirectory is ignored.
        try {
            makeDirectory(Environment.getExternalStorageDirectory() + "/ewaycloud");
        } catch (Exception e) {
            showToast("创建E维云工作目录异常！请允许写入权限");
        }
        // Paired with unregister in onDestroy; both event types handled below lead to
        // toEmainActivity.
        ManagedEventBus.getInstance().register(this);

    }

    /**
     * Handles a login completed outside this screen; running on the main thread lets
     * toEmainActivity touch views and start activities directly.
     */
    public void onEventMainThread(EwayFinishLoginEvent event) {
        if (event != null) {
            toEmainActivity();
        }
    }

    /**
     * Same handling as above: toEmainActivity re-reads haschangepwd from UserManager, so it only
     * opens the main screen once the stored user no longer reports the initial password.
     */
    public void onEventMainThread(EwayLoginEditFirstPwdEvent event) {
        if (event != null) {
            toEmainActivity();
        }
    }

    @Override
    protected void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks a fixed server for the address pair to use and saves its opmsg with savaFileToSD; on
     * failure a fixed fallback pair is written instead, with a toast in both cases.
     */
    public void setIp() {
        String ipURL = "http://203.0.113.11:8080/ipconfig/ip";
        showLoading();
        EWayHttp.getInstance().doGet(LoginActivity.this, ipURL, null,
                new EWayHttpJsonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String rawJsonResponse, BaseBeans response) {
                        stopLoading();
                        // The opmsg field carries the address string, written to the file as is.
                        savaFileToSD(response.getOpmsg());
                        showToast("连接为：" + response.getOpmsg());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
                        stopLoading();
                        savaFileToSD("http://www.app-server.example:8088,http://www.app-server.example:8181");
                        showToast("测试IP拿取失败！默认连接外网地址！");
                    }

                    @Override
                    protected BaseBeans parseResponse(String rawJsonData,
                                                      boolean isFailure) throws Throwable {
                        stopLoading();
                        LogCatUtil.ewayLog(rawJsonData);
                        return JsonUtils.shareJsonUtils()
                                .parseJson2Obj(rawJsonData, BaseBeans.class);
                    }
                });
    }

    /**
     * Overwrites the file at the external storage root with the given text in the platform default
     * charset; a write error is shown as a toast with the exception text, and an unmounted card
     * gets its own toast.
     */
    public void savaFileToSD(String filecontent) {
        //如果SD卡已挂载
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            String filepath = Environment.getExternalStorageDirectory() + "/ewayinterface.json";
            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream outStream = new FileOutputStream(filepath)) {
                outStream.write(filecontent.getBytes());
            } catch (Exception e) {
                showToast(e.toString());
            }

        } else {
            Toast.makeText(this, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true if the directory already exists or mkdirs created it along with any missing
     * parents, false if creation failed.
     */
    private boolean makeDirectory(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        flag = file.exists();
        if (!flag) {
            flag = file.mkdirs();
        }
        return flag;
    }

    private void initUI() {
        AllCommonSpUtil.clearRepairOrderCreateInfoState(this);    //每次登陆清除本地冗余信息
        JPushInterface.clearLocalNotifications(getApplicationContext());
        JPushInterface.clearAllNotifications(getApplicationContext());
        // Defaults to -1 when there are no extras; -1 matches none of the branches below, so with
        // both credentials cached the fields are filled and the overlay simply stays visible.
        String flag = "-1";
        if (getIntent() != null && getIntent().getExtras() != null) {
            flag = getIntent().getExtras().getString("flag", "-1");
        }
        LogCatUtil.ewayLog(flag + "---------------");
        mEtUserName = (EditText) findViewById(R.id.etUserAccount);
        mEtUserPwd = (EditText) findViewById(R.id.etUserPwd);
        mBtnLogin = (Button) findViewById(R.id.btnLogin);
        mBtnPwd = (Button) findViewById(R.id.btnPwd);
        mBtnRegister = (Button) findViewById(R.id.btnRegister);
        mCbPwd = (CheckBox) findViewById(R.id.cbPwd);
        imgWelcom = (ImageView) findViewById(R.id.imgWelcom);
        logo = (ImageView) findViewById(R.id.logo);
        mCbPwd.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        mBtnPwd.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        // Read from the UserName and UserPwd keys, written after each successful login and set to
        // empty strings by showCommonAccoutDiaglog.
        String loginid = ACache.get(this).getAsString("UserName");
        String Password = ACache.get(this).getAsString("UserPwd");
        if (loginid != null && !loginid.equals("")) {
            mEtUserName.setText(loginid);
        }
        if (Password != null && !Password.equals("")) {
            mEtUserPwd.setText(Password);
        }
        // The flag only matters when both values are non-empty: 1 logs in over the network with
        // the filled fields, 2 reuses the cached login JSON and falls back to a network login when
        // none is cached, 3 hides the overlay and waits for the user.
        if (!TextUtils.isEmpty(loginid)
                && !TextUtils.isEmpty(Password)) {
            imgWelcom.setVisibility(View.VISIBLE);
            LogCatUtil.ewayLog("----------SHAW---------");
            if ("1".equals(flag)) {
                requestLoginOkhttp();
            } else if ("2".equals(flag)) {
                String jsontemp = AllLibCacheUtil.getLoginInfo(this);
                if (!TextUtils.isEmpty(jsontemp)) {
                    // This cached user takes the place of a server response, and the main screen
                    // is opened directly rather than through toEmainActivity's initial-password
                    // check.
                    UserInfo tempUserInfo = JSON.parseObject(jsontemp, UserInfo.class);
                    UserManager.getInstance().saveUserInfo(LoginActivity.this, tempUserInfo);
                    ACache.get(this).put("UserName", loginid);
                    ACache.get(this).put("UserPwd", Password);
                    Intent intent = new Intent(LoginActivity.this, EMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    requestLoginOkhttp();
                }
            } else if ("3".equals(flag)) {
                imgWelcom.setVisibility(View.GONE);
            }
        } else {
            imgWelcom.setVisibility(View.GONE);
            LogCatUtil.ewayLog("----------GONE---------");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The logo case is only reachable when EwayNetConfig.isJustForDev is set, since only then
        // does logo get this listener.
        switch (v.getId()) {
            case R.id.logo:
                // Each entry is a comma-separated pair of base addresses; setLoadData treats the
                // last entry differently from the rest.
                final List<String> mlist = new ArrayList<>();
                mlist.add("http://203.0.113.10:8080,http://203.0.113.10:8181");
                mlist.add("http://203.0.113.11:8080,http://203.0.113.11:8181");
                mlist.add("http://203.0.113.12:8080,http://203.0.113.12:8181");
                mlist.add("http://203.0.113.13:8080,http://203.0.113.13:8181");
                mlist.add("http://www.app-server.example:8090,http://www.app-server.example:8181");
                mlist.add("http://www.app-server.example:8088,http://www.app-server.example:8181");
                mlist.add("http://203.0.113.14:8082,http://203.0.113.14:8083");
                setLoadData(mlist);
                break;
            case R.id.cbPwd:
                if (mCbPwd.isChecked()) {
                    // Both branches put the cursor back at the end of the text after the input
                    // type changes, then only visibility differs.
                    mEtUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEtUserPwd.setSelection(mEtUserPwd.getText().length());
                } else {
                    mEtUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtUserPwd.setSelection(mEtUserPwd.getText().length());
                }
                break;
            case R.id.btnPwd://找回密码
                CommonFragmentActivity.startCommonActivity(this, FindPwdFragment.class, true, null);
                break;
            case R.id.btnLogin://登陆
                requestLoginOkhttp();
                break;
            case R.id.btnRegister://注册
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isSwipeBack", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the list as a drop-down under the logo, as wide as the account field. With seven
     * entries, picking index 6 calls setIp to fetch the address from a server, while indexes 0 to
     * 5 write that entry straight to the file. After a pick the logo listener is cleared, so the
     * picker cannot be opened again on this screen.
     */
    private void setLoadData(final List<String> mlist) {
        MtitlePopupWindow mtitlePopupWindow = new MtitlePopupWindow(LoginActivity.this);
        mtitlePopupWindow.changeData(mlist);
        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int pos) {
                //在这里做listview的item的点击事件
                if (pos >= 0 && pos <= mlist.size()) {
                    if (pos == mlist.size() - 1) {
                        LogCatUtil.ewayLog("pos:" + pos);
                        setIp();
                        logo.setOnClickListener(null);
                    } else {
                        LogCatUtil.ewayLog("pos:" + pos);
                        LogCatUtil.ewayLog("写入地址为:" + mlist.get(pos));
                        savaFileToSD(mlist.get(pos));
                        logo.setOnClickListener(null);
                    }
                }
            }
        });
        mtitlePopupWindow.setWidth(mEtUserName.getWidth());
        mtitlePopupWindow.showAsDropDown(logo);
    }

    /**
     * Returns false for a null context, a missing connectivity service or no active network,
     * otherwise the network's isAvailable; requestLoginOkhttp does its own check with isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;
    }

    /**
     * 登陆接口Retrofit
     */
    private void requestLoginOkhttp() {
        // getPhoneIMEI falls back to the current time in milliseconds, so the token is never
        // empty.
        String ewayToken = getPhoneIMEI();
        LogCatUtil.ewayLogger("--------------" + ewayToken);
        final String loginid = mEtUserName.getText().toString();
        final String Password = mEtUserPwd.getText().toString();
        // Empty fields stop here with a toast and leave the welcome overlay as it was.
        if (loginid == null || loginid.equals("")) {
            Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (Password == null || Password.equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // When EwayNetConfig.isJustForDev is set, a BASEURL_URL holding the literal text null
        // means no server address is chosen yet: no request is made and the logo picker is
        // disabled for this instance.
        if (EwayNetConfig.isJustForDev && "null".equals(EWayCommonHttpSetting.BASEURL_URL)) {
            logo.setOnClickListener(null);
            showToast("内部测试,完全新装需先选定IP,出现此提示,需手动杀掉app再打开将可选IP");
        } else {

            // No active network counts as disconnected; otherwise isConnected decides.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            boolean isConn = false;
            if (networkInfo == null) {
                isConn = false;
            } else {
                isConn = networkInfo.isConnected();
            }
            if (!isConn) {
                Toast.makeText(LoginActivity.this, "网络不给力，请稍后重试！",
                        Toast.LENGTH_SHORT).show();
                imgWelcom.setVisibility(View.GONE);
                LogCatUtil.ewayLog("-----w-----gone---------");

            } else {
                //极光推送
                registrationid = JPushInterface.getRegistrationID(LoginActivity.this);
                showLoading();
                // A new Retrofit instance is built for each login against SERVER_FACE, with
                // fastjson decoding the body into BaseBeans and the client taken from
                // EWayOkHttpUtil.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(EWayCommonHttpSetting.SERVER_FACE)
                        .addConverterFactory(FastJsonConverterFactory.create())
                        .client(EWayOkHttpUtil.getOkHttpClient(this))
                        .build();
                LoginService service = retrofit.create(LoginService.class);
                // All values go into one JSON object sent as the single form field param;
                // logintype is always 0 on this path.
                Map<String, String> map = new HashMap<>();
                map.put("ewaytoken", ewayToken);
                map.put("logintype", "0");
                map.put("loginid", loginid);
                map.put("password", Password);
                map.put("registrationid", registrationid);
                JSONObject mjson = new JSONObject(map);
                Call<BaseBeans> call = service.getUserInfo(mjson.toString());
                // enqueue runs the call asynchronously, and on Android Retrofit delivers these
                // callbacks on the main thread, so they update views directly.
                call.enqueue(new Callback<BaseBeans>() {
                    @Override
                    public void onResponse(Call<BaseBeans> call, Response<BaseBeans> response) {
                        stopLoading();
                        // A missing body, as with a non-2xx status, falls to the server error
                        // branch further down.
                        if (response != null && response.body() != null) {
                            BaseBeans baseBeans = response.body();
                            if (baseBeans == null) {
                                stopLoading();
                                showToast("返回信息为空！");
                                imgWelcom.setVisibility(View.GONE);

                            } else if (!baseBeans.isOptag()) {
                                stopLoading();
                                showToast(baseBeans.getOpmsg());
                                imgWelcom.setVisibility(View.GONE);
                            } else {
                                stopLoading();
                                // opjson holds the user object; it is serialised back to text and
                                // parsed into UserInfo, and a null result is treated as a bad
                                // response.
                                UserInfo tempUserInfo = JsonUtils.shareJsonUtils().parseJson2Obj(baseBeans.getOpjson().toString(), UserInfo.class);
                                if (tempUserInfo == null) {
                                    stopLoading();
                                    showToast("信息返回出错！");
                                    imgWelcom.setVisibility(View.GONE);
                                } else {
                                    // These writes happen before the user type is checked, so they
                                    // also take place for types rejected below.
                                    UserManager.getInstance().saveUserInfo(LoginActivity.this, tempUserInfo);
                                    ACache.get(LoginActivity.this).put("UserName", loginid);
                                    ACache.get(LoginActivity.this).put("UserPwd", Password);
                                    AllLibCacheUtil.savaLoginInfo(LoginActivity.this, JSON.toJSONString(tempUserInfo));
                                    AllLibCacheUtil.savaLocCompanyidInfo(LoginActivity.this, tempUserInfo.getCompanyid());
                                    AllLibCacheUtil.savaLocCompanyNameInfo(LoginActivity.this, tempUserInfo.getCompanyname());
                                    AllLibCacheUtil.savaLocUserTypeInfo(LoginActivity.this, tempUserInfo.getUsertype() + "");
                                    // Read back from UserManager, just saved above. 1401 and 1402
                                    // continue only when UserManager holds a non-empty token; 1400
                                    // and 1403 each get their own toast and any other value a
                                    // generic failure toast.
                                    int userType = UserManager.getInstance().getUserInfo().getUsertype();
                                    if (userType == 1401 || userType == 1402) {
                                        if (UserManager.getInstance().getUserToken() != null
                                                && !"".equals(UserManager.getInstance().getUserToken())) {
                                            String accounttype = UserManager.getInstance().getUserInfo().getAccounttype();
                                            // Account type 0 or empty goes straight on; type 1
                                            // must already be recorded on this device. Only these
                                            // values are handled here.
                                            if ("0".equals(accounttype) || TextUtils.isEmpty(accounttype)) {
                                                toEmainActivity();
                                            } else if ("1".equals(accounttype)) {
                                                // Matches loginid against the comma-separated list
                                                // of accounts recorded for this device.
                                                boolean isHadLogined = checkCommonUserHadLogined(loginid);
                                                if (isHadLogined) {//已登录过
                                                    // The cached value holds mobile and nickname joined
                                                    // by a fixed separator; splitting gives [0] as
                                                    // mobile and [1] as nickname, which replace the
                                                    // server's values before the same cache writes as
                                                    // above are repeated.
                                                    String tempNameAndPhonestr = AllLibCacheUtil.getCommonUserLoginNameAndPhone(LoginActivity.this, loginid);
                                                    if (!TextUtils.isEmpty(tempNameAndPhonestr)) {
                                                        String[] tempNameAndPhone = tempNameAndPhonestr.split("#&分&#");
                                                        tempUserInfo.setMobile(tempNameAndPhone[0]);
                                                        tempUserInfo.setNickname(tempNameAndPhone[1]);
                                                        UserManager.getInstance().saveUserInfo(LoginActivity.this, tempUserInfo);
                                                        ACache.get(LoginActivity.this).put("UserName", loginid);
                                                        ACache.get(LoginActivity.this).put("UserPwd", Password);
                                                        AllLibCacheUtil.savaLoginInfo(LoginActivity.this, JSON.toJSONString(tempUserInfo));
                                                        AllLibCacheUtil.savaLocCompanyidInfo(LoginActivity.this, tempUserInfo.getCompanyid());
                                                        AllLibCacheUtil.savaLocCompanyNameInfo(LoginActivity.this, tempUserInfo.getCompanyname());
                                                        AllLibCacheUtil.savaLocUserTypeInfo(LoginActivity.this, tempUserInfo.getUsertype() + "");
                                                        toEmainActivity();
                                                    } else {
                                                        // The account is on record but has no stored name
                                                        // and phone, so verification is required just as for
                                                        // a first login.
                                                        imgWelcom.setVisibility(View.GONE);
                                                        showCommonAccoutDiaglog(ewayToken, loginid, Password, tempUserInfo);
                                                    }
                                                } else {//未登录过

                                                    // First login of this account on this device: the
                                                    // verification dialog is shown.
                                                    showCommonAccoutDiaglog(ewayToken, loginid, Password, tempUserInfo);
                                                }
                                            }
                                        } else {
                                            stopLoading();
                                            imgWelcom.setVisibility(View.GONE);
                                        }
                                    } else if (userType == 1400) {
                                        stopLoading();
                                        showToast("当前仅为E维云用户，请联系后台分配权限！");
                                        imgWelcom.setVisibility(View.GONE);
                                    } else if (userType == 1403) {
                                        stopLoading();
                                        showToast("当前为社会维修员用户，请联系后台！");
                                        imgWelcom.setVisibility(View.GONE);
                                    } else {
                                        stopLoading();
                                        showToast("登录失败");
                                        imgWelcom.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // When EwayNetConfig.isJustForDev is set, the raw HTTP code and
                            // message follow the generic server error toast.
                            showToast("服务器错误");
                            if (response != null && response.raw() != null && EwayNetConfig.isJustForDev) {
                                okhttp3.Response tempres = response.raw();
                                showToast(tempres.code() + "-" + tempres.message());
                            }
                            imgWelcom.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBeans> call, Throwable t) {
                        // Network and conversion failures end here; the throwable only goes to the
                        // log.
                        stopLoading();
                        if (t != null) {
                            LogCatUtil.ewayLogger(t.toString());
                        }
                        showToast("连接服务器出错，请重试！");
                        imgWelcom.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 去E维云首页
     */
    public void toEmainActivity() {
        stopLoading();
        // A value of 0 means the stored user still has the initial password: a dialog offers the
        // password edit screen with mComeFromWhere set to LoginActivity and this activity stays
        // open. Any other value, null included, opens EMainActivity and finishes this one.
        String tempHasChangepwd = UserManager.getInstance().getUserInfo().getHaschangepwd();
        if ("0".equals(tempHasChangepwd)) {//初始密码需改密
            Bundle bundle = new Bundle();
            bundle.putString("mComeFromWhere", "LoginActivity");
            showNeedEditPassDialog("初始密码登录需设置新的密码方可继续使用。", bundle);
        } else {
            Intent intent = new Intent(LoginActivity.this, EMainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 变更密码
     */
    public void showNeedEditPassDialog(String text, final Bundle bundle) {
        // The left button only dismisses; the right one opens EditPasswordFragment inside
        // CommonFragmentActivity with the given bundle. Both check isFinishing first, so a closing
        // activity does nothing.
        final HintKnowDialog hintDialog = new HintKnowDialog(this, R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setHintStyle();
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!LoginActivity.this.isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!LoginActivity.this.isFinishing()) {
                    CommonFragmentActivity.startCommonActivity(LoginActivity.this, EditPasswordFragment.class, true, bundle);
                    hintDialog.dismiss();
                }
            }
        });
    }

    /**
     * 检查当前用户是否在本设备登录过
     *
     * @param loginid
     */
    private boolean checkCommonUserHadLogined(String loginid) {
        // Exact, case-sensitive match on each comma-separated entry: saved a1,b2 gives true for
        // b2, and false for b or when nothing is saved.
        String saveData = AllLibCacheUtil.getCommonUserHadLogined(this);
        boolean ishadlogined = false;
        if (!TextUtils.isEmpty(saveData)) {
            String[] tempSaveData = saveData.split(",");
            for (int i = 0; i < tempSaveData.length; i++) {
                if (loginid.equals(tempSaveData[i])) {
                    ishadlogined = true;
                    break;
                }
            }
        } else {
            ishadlogined = false;
        }
        return ishadlogined;
    }

    /**
     * 登陆部分
     */
    public interface LoginService {
        /**
         * POSTs a form-encoded body with the single field param to system/login, relative to the
         * Retrofit base URL.
         */
        @FormUrlEncoded
        @POST("system/login")
        Call<BaseBeans> getUserInfo(@Field("param") String param);
    }

    /**
     * 未验证提示
     *
     * @param ewayToken    手机唯一标识
     * @param loginid      登陆账号
     * @param Password     登陆密码
     * @param tempUserInfo
     */
    private void showCommonAccoutDiaglog(final String ewayToken, final String loginid, final String Password, final UserInfo tempUserInfo) {
        // Emptying the cached credentials means the next start of this screen finds none and does
        // not log in automatically.
        ACache.get(this).put("UserName", "");
        ACache.get(this).put("UserPwd", "");
        // Cancel only dismisses; the confirm button opens PhoneCheckActivity with the token,
        // account, password and user JSON as extras and leaves this activity open underneath.
        final HintDialog hintDialog = new HintDialog(this, R.style.HintDialog);
        hintDialog.show();
        hintDialog.setLeftText("取消");
        hintDialog.setRightText("去验证");
        hintDialog.setLeftTexcColor(Color.parseColor("#333333"));
        hintDialog.setDialogHint("账号在本设备属于第一次登录，需要验证手机号码后方可登录");
        hintDialog.setHintStyle();
        hintDialog.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!LoginActivity.this.isFinishing()) {
                    hintDialog.dismiss();
                }
            }
        });
        hintDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!LoginActivity.this.isFinishing()) {
                    //去验证页面
                    Intent mIntent = new Intent(LoginActivity.this, PhoneCheckActivity.class);
                    mIntent.putExtra("isSwipeBack", true);
                    mIntent.putExtra("ewayToken", ewayToken);
                    mIntent.putExtra("loginid", loginid);
                    mIntent.putExtra("Password", Password);
                    mIntent.putExtra("tempUserInfo", JSON.toJSONString(tempUserInfo));
                    startActivity(mIntent);
                    hintDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获得手机唯一标识(先取IMEI,如未取到,取时间)
     * @return
     */
    private String getPhoneIMEI() {
        String ewayToken = "";
        try {
            // An empty imei entry or any exception from SystemUtil yields the current time in
            // milliseconds, so a device without a readable IMEI gets a different token on each
            // call.
            ewayToken = (String) SystemUtil.getPhoneInfo(this).get("imei");
            if (TextUtils.isEmpty(ewayToken)) {
                ewayToken = System.currentTimeMillis() + "";
            }
        } catch (Exception e) {
            ewayToken = System.currentTimeMillis() + "";
        }
        return ewayToken;
    }

}
