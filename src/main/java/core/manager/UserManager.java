/*
 * Keeps the logged-in user's UserInfo in a singleton. getUserInfo reads it lazily from ACache
 * under the "userinfo" key. setUserInfo changes only the in-memory copy, while saveUserInfo
 * updates both memory and the cache. The token and login-id getters return null while no user is
 * known.
 */
package core.manager;

import android.content.Context;

import buiness.sliding.model.UserInfoBean.UserInfo;

import com.ec.asynchttp.cache.ACache;
import com.ec.util.LogCatUtil;

import core.sys.MyApplication;

public class UserManager {
	
	public static final String USERINFO = "userinfo";
	
	private UserManager(){}

	private static UserManager mInstance;
	
	private UserInfo mUserInfo;
	
	
	public synchronized static UserManager getInstance() {
		if (mInstance == null) {
			mInstance = new UserManager();
		}
		
		return mInstance;
	}
	
	/**
	 * While the cache holds nothing, mUserInfo stays null, so each call reads the cache again
	 * until a user is saved.
	 */
	public synchronized UserInfo getUserInfo() {
		if (mUserInfo == null) {
			Context context = MyApplication.getInstance().getApplicationContext();
			mUserInfo = getUserInfoFromCache(context);
		}
		return mUserInfo;
	}

	/**
	 * 设置用户信息
	 * @param userInfo
	 */
	public void setUserInfo(UserInfo userInfo) {
		// Memory only: the value is lost on process restart unless saveUserInfo is used.
		mUserInfo = userInfo;
	}
	
	/**
	 * 获取token
	 * @return
	 */
	public String getUserToken() {
		
		return getUserInfo() == null ? null : getUserInfo().getEwaytoken();
	}
	
	public String getLoginid() {
		return getUserInfo() == null ? null : getUserInfo().getLoginid();
	}
	
	/**
	 * 保存用户信息
	 * @param userInfo
	 */
	public void saveUserInfo(Context context, UserInfo userInfo) {
		setUserInfo(userInfo);
		LogCatUtil.ewayLog("存入-"+userInfo.toString());
		ACache.get(context).put(USERINFO, userInfo);
	}
	
	/**
	 * 获取用户信息
	 * @param context
	 * @return
	 */
	private UserInfo getUserInfoFromCache(Context context) {
		// getUserInfoFromCache also assigns mUserInfo itself, so the field is set even without the
		// caller's assignment.
		UserInfo userInfo = (UserInfo) ACache.get(context).getAsObject(USERINFO);
		if (userInfo == null) {
			LogCatUtil.ewayLog("-------null-----------");
			return null;
		}
		
		mUserInfo = userInfo;
		LogCatUtil.ewayLog("取出-"+mUserInfo.toString());
		return mUserInfo;
	}

}
