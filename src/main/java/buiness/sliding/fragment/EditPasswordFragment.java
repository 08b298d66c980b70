/*
 * Lets the signed-in user change their password using an old password, a new one and a
 * confirmation, with a checkbox that switches all three fields between masked and visible text. On
 * submit the new password is checked locally, and requestUpdatePwd sends the old and new values
 * with the session token. On success the new password replaces the cached one; when the screen was
 * opened from LoginActivity the user is also marked as having changed the password and an
 * EwayLoginEditFirstPwdEvent is posted. The file also holds a logout sequence that calls the
 * logout endpoint through its own Retrofit service, then clears the push alias, IM session, cached
 * credentials and filter preferences before returning to LoginActivity.
 */
package buiness.sliding.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.LoginActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.bean.EwayLoginEditFirstPwdEvent;
import buiness.system.model.callback.OnCommonCallBack;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.log.Log;
import com.ec.asynchttp.util.AppManager;
import com.ec.util.AllLibCacheUtil;
import com.calrelio.R;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import common.util.EWayOkHttpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.net.EWayCommonHttpSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 类描述：我的修改密码页面
 */
public class EditPasswordFragment extends EWayBaseFragment implements View.OnClickListener {
    private EditText old_pwd_et;//旧密码
    private EditText new_pwd_et;//新密码
    private EditText new_pwd_et_OK;//第二次输入密码
    private CheckBox cbPwd;//密码可见
    private Button ok_btn;//完成
    private LinearLayout llEditPwd;//修改密码

    /**
     * Filled from the mComeFromWhere argument; only the value "LoginActivity" changes what a
     * successful update does.
     */
    private String mComeFromWhere = "";//判断是否首次登录

    private UserInfo mUserInfo;

    /**
     * These three preferences are assigned only inside logOUt, where each named preference file is
     * cleared.
     */
    private SharedPreferences callmansp;//本地缓存
    private SharedPreferences partFilter;
    private SharedPreferences repairOrderFilter;

    @Override
    protected int getContainerView() {
        return R.layout.eway_edit_password_fragment;
    }

    @Override
    public String getHeaderTitle() {
        return "密码修改";
    }

    @Override
    protected void initViews(View view) {
        mUserInfo = UserManager.getInstance().getUserInfo();

        old_pwd_et = (EditText) view.findViewById(R.id.old_pwd_et);
        new_pwd_et = (EditText) view.findViewById(R.id.new_pwd_et);
        new_pwd_et_OK = (EditText) view.findViewById(R.id.new_pwd_et_OK);
        ok_btn = (Button) view.findViewById(R.id.ok_btn);
        cbPwd = (CheckBox) view.findViewById(R.id.cbPwd);

        // Handled as a click, so isChecked() in onClick already reflects the state after the tap
        // toggled it.
        cbPwd.setOnClickListener(this);
        ok_btn.setOnClickListener(this);

        if (getArguments() != null) {
            mComeFromWhere = getArguments().getString("mComeFromWhere");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cbPwd: {
                if (cbPwd.isChecked()) {
                    // All three fields switch together so they always share one visibility mode.
                    old_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    new_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    new_pwd_et_OK.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can reset the cursor, so each field's cursor is
                    // moved back to the end of its text.
                    old_pwd_et.setSelection(old_pwd_et.getText().length());
                    new_pwd_et.setSelection(new_pwd_et.getText().length());
                    new_pwd_et_OK.setSelection(new_pwd_et_OK.getText().length());
                } else {
                    old_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    new_pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    new_pwd_et_OK.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    old_pwd_et.setSelection(old_pwd_et.getText().length());
                    new_pwd_et.setSelection(new_pwd_et.getText().length());
                    new_pwd_et_OK.setSelection(new_pwd_et_OK.getText().length());
                }

                break;
            }
            case R.id.ok_btn: {
                String newpass = new_pwd_et.getText().toString().trim();
                String oldpass = old_pwd_et.getText().toString().trim();
                String newpass2 = new_pwd_et_OK.getText().toString().trim();

                // Only length is checked: a trimmed new password of exactly 6 characters such as
                // "abc123" passes, while "abc12" or "abcdefg" is rejected; the old password gets
                // no local check.
                if (newpass.length() != 6) {
                    Toast.makeText(getActivity(), "请输入6位数字或字母！", Toast.LENGTH_SHORT).show();
                    break;
                } else if (!newpass.equals(newpass2)) {
                    Toast.makeText(getActivity(), "前后密码输入不一致！", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Reached only when both checks pass; the breaks above leave the switch and skip
                // the request.
                requestUpdatePwd(oldpass, newpass);
            }
            break;


            default:
                break;
        }
    }

    private void requestUpdatePwd(String oldpass, final String newpassword) {
        // The token comes from UserManager.getUserToken here, while requestLogout reads it from
        // the UserInfo captured in initViews.
        String ewayToken = UserManager.getInstance().getUserToken();
        String loginid = UserManager.getInstance().getUserInfo().getLoginid();
        showLoading();
        EWayCommonHttpApi.requestUpdatePwd(getActivity(), ewayToken, loginid, oldpass, newpassword, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                // Skips all UI work if the fragment was detached or its activity is finishing when
                // the response arrives.
                if (isAdded() && !getActivity().isFinishing()) {
                    // A false optag is always reported as a wrong old password, whatever message
                    // the server sent.
                    if (t.isOptag()) {
                        Toast.makeText(getActivity(), t.getOpmsg(), Toast.LENGTH_SHORT).show();
                        Toast.makeText(getActivity(), "修改密码成功，下次登录请使用新密码！", Toast.LENGTH_SHORT).show();
                        if ("LoginActivity".equals(mComeFromWhere)) {
                            UserInfo tempUserInfo = UserManager.getInstance().getUserInfo();
                            // Sets the changed-password flag on the current UserInfo and saves it
                            // through UserManager before the event is posted.
                            tempUserInfo.setHaschangepwd("1");
                            UserManager.getInstance().saveUserInfo(getActivity(), tempUserInfo);
                            ACache mACache = ACache.get(getActivity());
                            // The cached password is overwritten with the new one on both paths,
                            // keeping the stored credential in step with the server.
                            mACache.put("UserPwd", newpassword);
                            ManagedEventBus.getInstance().post(new EwayLoginEditFirstPwdEvent());
                        } else {
                            ACache mACache = ACache.get(getActivity());
                            mACache.put("UserPwd", newpassword);
                        }
                        // Both success paths close the hosting activity.
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "原密码不正确！请重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinsh() {
                // Same attachment guard as onSuccess, so stopLoading is not called on a detached
                // fragment.
                if (isAdded() && !getActivity().isFinishing()) {
                    stopLoading();
                }
            }

            @Override
            public void onFail(int statusCode, String msg) {
                if (isAdded() && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), "修改密码失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Order matters: the server logout is queued first while the token is still available, then
     * the push alias, IM session, cached credentials and preferences are cleared, LoginActivity is
     * started, and AppManager finishes its tracked activities.
     */
    private void logOUt() {
        requestLogout();
        //清空推送别名
        JPushInterface.setAlias(getApplicationContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.v("jpushtest", "清空别名若成功右侧返回0===" + i);
            }
        });
        // 云信登出
        NIMClient.getService(AuthService.class).logout();
        // The cached IM account is nulled after the NIM logout so no stale account remains.
        DemoCache.setAccount(null);
        //清空账号密码
        ACache mACache = ACache.get(getActivity());
        // The saved user name and password are overwritten with empty strings rather than removed.
        mACache.put("UserName", "");
        mACache.put("UserPwd", "");

        //清空本地缓存
        partFilter = getApplicationContext().getSharedPreferences("PartFilter", Context.MODE_PRIVATE);
        repairOrderFilter = getApplicationContext().getSharedPreferences("RepairOrderFilter", Context.MODE_PRIVATE);
        callmansp = getApplicationContext().getSharedPreferences("CallManTokenId", Context.MODE_PRIVATE);

        // commit() writes synchronously, so the cleared filters are on disk before the next screen
        // starts.
        repairOrderFilter.edit().clear().commit();
        partFilter.edit().clear().commit();
        callmansp.edit().clear().commit();

        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        Toast.makeText(getActivity(), "已退出登录！", Toast.LENGTH_SHORT).show();
        AppManager.getAppManager().finishAllActivity();
    }

    //退出登录接口
    public void requestLogout() {
        // Uses the UserInfo captured in initViews, so initViews must have run before this method
        // is called.
        String loginid = mUserInfo.getLoginid();
        String ewayToken = mUserInfo.getEwaytoken();
        // A new Retrofit instance is built on each call against SERVER_FACE, using FastJson
        // conversion and the app's OkHttp client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EWayCommonHttpSetting.SERVER_FACE)
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(EWayOkHttpUtil.getOkHttpClient(getActivity()))
                .build();
        LogoutService service = retrofit.create(LogoutService.class);
        Map<String, String> map = new HashMap();
        map.put("ewaytoken", ewayToken);
        map.put("loginid", loginid);
        // The token and login id are serialized into one JSON string sent as the param query
        // value, alongside the locally cached company id.
        JSONObject mjson = new JSONObject(map);
        Call<BaseBeans> call = service.getData(mjson.toString(), AllLibCacheUtil.getLocCompanyidInfo(getActivity()));
        // The call is asynchronous and both callbacks are empty, so local logout continues
        // whatever the server answers.
        call.enqueue(new Callback<BaseBeans>() {

            @Override
            public void onFailure(Call<BaseBeans> arg0, Throwable arg1) {

            }

            @Override
            public void onResponse(Call<BaseBeans> arg0, Response<BaseBeans> arg1) {

            }
        });
    }

    /**
     * Retrofit interface: POST to system/logout with param and companyid as query parameters,
     * parsed into BaseBeans.
     */
    interface LogoutService {
        @POST("system/logout")
        Call<BaseBeans> getData(@Query("param") String param, @Query("companyid") String companyid);
    }

}
