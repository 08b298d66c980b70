/*
 * Shows the app's version and user-type label and checks a server for a newer build. onCreate
 * fills the views and makes an "ewaycloud" folder on external storage, then initData starts
 * CheckVersionTask on a worker thread. That task fetches and parses an update descriptor, compares
 * its version with the local versionCode and posts a result code to mHandler, which shows dialogs
 * and toasts on the main thread. The worker thread writes updataInfo, isLastNew and mNoNeedUpdate,
 * and the handler and download code read them later. PatchTask and DiffTask use the bsdiff
 * libraries to rebuild or diff the installed APK against files in that folder.
 */
package buiness.sliding.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.activity.EWayBaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.R;
import com.telmevia.lib.bsdiff.DiffUtils;
import com.telmevia.lib.bsdiff.PatchUtils;

import common.util.DownLoadService;

import core.manager.UserManager;
import core.net.EWayCommonHttpSetting;
import core.sys.UpdataInfo;
import core.sys.UpdataInfoParser;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 关于
 * 
 */
public class AboutActivity extends EWayBaseActivity implements
		OnClickListener {

	/**
	 * Message codes handled by mHandler; the check thread posts NEED_UPDATA, UPDATA_ERROR,
	 * NO_NEED_UPDATA and NO_DATA.
	 */
	public static final int NEED_UPDATA = 10; // 需要升级
	public static final int UPDATA_ERROR = 11; // 检测更新失败
	private static final int DOWNLOAD_SUCCESS = 12; // 下载完成
	private static final int DOWNLOAD_ERROR = 13; // 下载失败
	private static final int DOWNLOAD_PATCH_SUCCESS = 14; // 下载补丁完成
	public static final int NO_NEED_UPDATA = 101;
	public static final int NO_DATA = 102;

	/**
	 * Return values of PatchTask and DiffTask.doInBackground.
	 */
	private static final int WHAT_FAIL_PATCH = 0;
	private static final int WHAT_SUCCESS = 1;

	private ImageView return_iv;
	private TextView version_val;
	private TextView version_val2;
	private Button qrcode;
	private TextView tvCheckUpgrade;
	private RelativeLayout relayout;
	private TextView msg_tv;
	private ProgressDialog pd;

	private UserInfo mUserInfo;
	private String ewaytoken;
	private String loginid;
	// 获取软件更新信息的url地址。
	private String mCheckUrl, sourcefile;
	/**
	 * Toast text for the "no update" result; an empty string makes that result silent.
	 */
	private String mNoNeedUpdate = "";

	/**
	 * Parsed server descriptor, written by CheckVersionTask and read by the NEED_UPDATA dialog for
	 * its description text.
	 */
	private UpdataInfo updataInfo;
	/**
	 * Set from the device model in onCreate; chooses which server file names downLoadFile
	 * requests.
	 */
	private boolean isLauncher = false;
	/**
	 * True when the server build is exactly one version ahead and the local version is above 12;
	 * downLoadFile then requests a patch instead of a full APK.
	 */
	private boolean isLastNew = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds the upgrade dialog by hand from a custom layout; the content view must be set
			// after show(), because the window is only usable from then on.
			case NEED_UPDATA:
				final AlertDialog alertDialog = new AlertDialog.Builder(
						AboutActivity.this).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.eway_dialog_theme);
				TextView tv_dialog_title = (TextView) window
						.findViewById(R.id.tv_dialog_title);
				tv_dialog_title.setText("升级提示");
				TextView tv_message = (TextView) window
						.findViewById(R.id.tv_dialog_message);
				tv_message
						.setText(updataInfo.getDescription()
								+ "                                            ");
				Button btCancle = (Button) window.findViewById(R.id.btCancle);
				Button btOK = (Button) window.findViewById(R.id.btOK);
				btOK.setText("升级");
				btCancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

				// "Upgrade" creates the progress dialog and opens the download page from a new
				// thread, then closes the prompt.
				btOK.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						pd = new ProgressDialog(AboutActivity.this);
						pd.setMessage("正在下载更新");
						pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						new Thread() {
							@Override
							public void run() {
								downLoadFile2();
							}
						}.start();
						alertDialog.dismiss();
					}
				});
				break;
			case UPDATA_ERROR:
				showToast("检测APP更新信息失败,请重新登陆后重试");
				break;
			case DOWNLOAD_SUCCESS:
				// Expects the sender to put the downloaded APK File in msg.obj.
				File file = (File) msg.obj;
				installApk(file);
				break;
			case DOWNLOAD_ERROR:
				showToast("下载更新失败");
				break;
			// Stays silent on the startup check, because startnewversion(1) leaves mNoNeedUpdate
			// empty.
			case NO_NEED_UPDATA:
				if (!TextUtils.isEmpty(mNoNeedUpdate))
					showToast(mNoNeedUpdate);
				break;
			case NO_DATA:
				showToast("未找到服务器版本更新数据");
				break;
			// After a patch download, the new APK is merged from the installed APK and the patch
			// in the background.
			case DOWNLOAD_PATCH_SUCCESS:
				Toast.makeText(getApplicationContext(),
						"下载完成，正在合成，稍后点开APP即可", Toast.LENGTH_LONG).show();
				showLoading("正在生成...");
				bspatch();
				break;
			}
		}
	};

	/**
	 * Hands the APK to the system package installer through an ACTION_VIEW intent with the
	 * package-archive MIME type, after hiding any loading indicator.
	 */
	private void installApk(File file) {
		stopLoading();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		return_iv = (ImageView) findViewById(R.id.return_iv);
		version_val = (TextView) findViewById(R.id.version_val);
		version_val2 = (TextView) findViewById(R.id.version_val2);
		qrcode = (Button) findViewById(R.id.qrcode);
		qrcode.setVisibility(View.GONE);
		msg_tv = (TextView) findViewById(R.id.msg_tv);

		// Token and login id are sent as request parameters by the version check and the
		// downloads.
		mUserInfo = UserManager.getInstance().getUserInfo();
		ewaytoken = mUserInfo.getEwaytoken();
		loginid = mUserInfo.getLoginid();

		version_val.setText("V" + getVersionName());

		qrcode.setOnClickListener(this);
		return_iv.setOnClickListener(this);
		version_val.setOnClickListener(this);

		// PatchTask and DiffTask read and write their APK and patch files in this folder.
		File tempfile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/ewaycloud");
		if (!tempfile.exists()) {
			tempfile.mkdir();
		}

		// Only a device whose model name contains the given text is treated as the launcher build.
		String model = Build.MODEL;
		if (model != null) {
			if (model.contains("Nexsxusssss")) {
				isLauncher = true;
			}
		}
		initData();
	}

	@Override
	protected int getContainerView() {
		return R.layout.eway_about;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_iv:// 返回
			finish();
			break;
		// A manual check passes flag 0, so the user is told when no update exists.
		case R.id.tvCheckUpgrade:
			startnewversion(0);
			break;
		case R.id.relayout:
			createDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		tvCheckUpgrade = (TextView) findViewById(R.id.tvCheckUpgrade);
		tvCheckUpgrade.setOnClickListener(this);
		relayout = (RelativeLayout) findViewById(R.id.relayout);
		relayout.setOnClickListener(this);

		final Button btNewPatch = (Button) findViewById(R.id.btNewPatch);
		Button btCreat = (Button) findViewById(R.id.btCreat);

		btNewPatch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bspatch();
			}
		});

		btCreat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bsdiff();
			}
		});
		// Both patch buttons are hidden right after their listeners are set.
		btNewPatch.setVisibility(View.GONE);
		btCreat.setVisibility(View.GONE);
	}

	public void bsdiff() {
		new DiffTask().execute();
	}

	public void bspatch() {
		new PatchTask().execute();
	}

	/**
	 * Maps user type 1401 or 1402 to its label; any other type leaves the label unchanged. It also
	 * stores the installed APK path for the patch tasks and runs a silent version check.
	 */
	private void initData() {
		int type = UserManager.getInstance().getUserInfo().getUsertype();
		if (type == 1401) {
			version_val2.setText("设备维修单位");
		} else if (type == 1402) {
			version_val2.setText("设备权属单位");
		}
		msg_tv.setText("关于");
		sourcefile = getSourceApkPath();
		startnewversion(1);
	}

	/**
	 * 获取原安装包位置
	 * 
	 * @return
	 */
	public String getSourceApkPath() {
		// Returns the installed APK's path, or null if the package lookup fails.
		String path = null;
		try {
			ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(getApplicationContext().getPackageName(), 0);
			path = applicationInfo.sourceDir;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

	// 获取本地软件版本号
	private int getVersion() {
		// Returns 0 if the lookup fails, so any positive server version then counts as newer.
		int version = 0;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	// 判断安装包签名是否与当前应用一致
	private boolean hasInstalledSignature(String apkPath) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return archiveInfo != null && archiveInfo.signatures != null
					&& archiveInfo.signatures.length > 0
					&& Arrays.equals(archiveInfo.signatures,
							installedInfo.signatures);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 获取本地软件版本名称
	private String getVersionName() {
		String versionName = "";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	private void createDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.eway_dialog_theme);
		TextView tv_dialog_title = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("关于我们");
		TextView tv_message = (TextView) window
				.findViewById(R.id.tv_dialog_message);
		tv_message
				.setText("        示例科技有限公司是国内首家服务于设备管理的第三方信息服务商。我们以公共平台形式为企业提供设备管理的需求发布、交易、信息管理和数据运营等在线服务，致力于打造设备服务业的阿里巴巴。");
		Button btCancle = (Button) window.findViewById(R.id.btCancle);
		Button btOK = (Button) window.findViewById(R.id.btOK);
		btCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		btOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * 开启新线程去检查更新信息
	 */
	private void startnewversion(int flag) {
		// Flag 0 is a user request: it shows a loading indicator and sets the no-update message.
		// Any other flag checks silently.
		if (flag == 0) {
			mNoNeedUpdate = "已是最新版本不需要更新！";
			showLoading("正在检查更新...");
		} else {
			mNoNeedUpdate = "";
		}

		new Thread(new CheckVersionTask()).start();
	}

	/**
	 * 获取服务端版本信息并与本地版本比较
	 */
	private class CheckVersionTask implements Runnable {
		public void run() {
			try {
				// The start time is used below to keep the loading indicator up for at least two
				// seconds.
				long startTime = System.currentTimeMillis();
				mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
				JSONObject data = new JSONObject();
				data.put("ewaytoken", ewaytoken);
				data.put("loginid", loginid);
				data.put("filepath", "upload/apk/"
						+ "ewaycloud.xml");
				// The request JSON (token, login id and descriptor file path) is sent as the
				// single "param" query value.
				mCheckUrl += "?param=" + data.toString();
				URL url = new URL(mCheckUrl);

				Log.e("EWayHttp", EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(12000);
				InputStream is = null;
				// If opening the stream fails, the user is told no server data was found, not that
				// the check failed.
				try {
					is = conn.getInputStream();
				} catch (Exception e) {
					stopLoading();
					Message msg = Message.obtain();
					msg.what = NO_DATA;
					mHandler.sendMessage(msg);
					conn.disconnect();
					return;
				}
				try {
					// The stream and connection are closed even if parsing throws.
					updataInfo = UpdataInfoParser.getUpdataInfo(is);
				} finally {
					is.close();
					conn.disconnect();
				}
				long endTime = System.currentTimeMillis();
				long dtime = endTime - startTime;
				// Pads the check to two seconds. Example: a 500 ms request sleeps 1500 ms, and a
				// 2500 ms one does not sleep.
				if (dtime < 2000)
					Thread.sleep(2000 - dtime);
				stopLoading();
				// A descriptor without a version is reported as a failed check.
				if (updataInfo.getVersion() == null) {
					Message msg = Message.obtain();
					msg.what = UPDATA_ERROR;
					mHandler.sendMessage(msg);
				} else {
					// A non-numeric version throws here and is reported as UPDATA_ERROR by the
					// outer catch.
					int serverversion = Integer.parseInt(updataInfo
							.getVersion());
					int localversion = getVersion();
					if (localversion < serverversion) {
						// 版本号不相同 提示用户升级
						Message msg = Message.obtain();
						msg.what = NEED_UPDATA;
						mHandler.sendMessage(msg);
						// Examples: local 13 and server 14 set isLastNew; local 12 and server 13
						// do not, and neither do local 13 and server 15. The flag is set after the
						// prompt is posted, but it is only read when a download starts.
						if (serverversion - localversion == 1 && localversion > 12)
							isLastNew = true;
					} else {
						// 版本号相同 无需升级
						Message msg = Message.obtain();
						msg.what = NO_NEED_UPDATA;
						mHandler.sendMessage(msg);
					}
				}

			} catch (Exception e) {
				stopLoading();
				e.printStackTrace();
				Message msg = Message.obtain();
				msg.what = UPDATA_ERROR;
				mHandler.sendMessage(msg);
			}

		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Shows the returned "repairFaultFillResult" extra, or "-1" if that extra is absent.
		if (data != null) {
			Toast.makeText(this,
					data.getExtras().getString("repairFaultFillResult", "-1"),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void downLoadFile2() {
		// Opens the configured APK download URL in a browser-capable activity instead of
		// downloading the file in the app.
		String data = EWayCommonHttpSetting.EWAYAPK_DOWNLOADURL;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		Uri content_url = Uri.parse(data);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * Requests either the full APK or a patch through DownLoadService, using the progress dialog
	 * pd; pd is created in the upgrade button listener, so that listener must run first.
	 */
	private void downLoadFile() {
		if (!isLastNew) {
			JSONObject data = new JSONObject();
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
			if (!isLauncher)
				data.put("filepath", "upload/apk/" + "calrelio.apk");
			else
				data.put("filepath", "upload/apk/"
						+ "ewaycloudapplaucher.apk");
			mCheckUrl += "?param=" + data.toString();
			Log.e("EWayHttp", EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD);
			// The full APK is always requested under the name calrelio.apk, whether isLauncher
			// is set or not.
			DownLoadService.downLoad(mCheckUrl, pd, "calrelio.apk",
					mHandler, null);
			pd.dismiss();
		} else {
			JSONObject data = new JSONObject();
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			mCheckUrl = EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD;
			if (!isLauncher)
				data.put("filepath", "upload/apk/" + "eway.patch");
			else
				data.put("filepath", "upload/apk/"
						+ "ewaylaucher.patch");
			mCheckUrl += "?param=" + data.toString();
			Log.e("EWayHttp", EWayCommonHttpSetting.PARAMS_FILE_DOWNLOAD);
			// The patch is always saved as eway.patch, the file PatchTask reads.
			DownLoadService.downLoad(mCheckUrl, pd, "eway.patch", mHandler);
			pd.dismiss();
		}
	}

	/**
	 * 合成补丁，安装
	 * 
	 */
	private class PatchTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			// Writes the merged APK to mixewaycloudapp.apk in the app folder, built from the
			// installed APK (sourcefile) and eway.patch.
			String dName = Environment.getExternalStorageDirectory().toString()
					+ "/ewaycloud/mixewaycloudapp.apk";
			String pDir = Environment.getExternalStorageDirectory() + "/ewaycloud/eway.patch";
			// old apk dir
			File fOld = new File(sourcefile);
			File fPatch = new File(pDir);
			// new apk dir
			final File fNew = new File(dName);
			// Both inputs must exist, or the user is told files are missing.
			if (fOld.exists() && fPatch.exists()) {
				try {
					int flag = PatchUtils.getInstance().patch(sourcefile, dName,
							pDir);
					// A result of 0 counts as success, and the merged APK is installed only if its
					// signatures match the installed app; the installer is started on the UI
					// thread.
					if (flag == 0 && hasInstalledSignature(dName)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								installApk(fNew);
							}
						});
						return WHAT_SUCCESS;
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"合成APK失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "缺少所需文件",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return WHAT_FAIL_PATCH;
		}
	}

	private class DiffTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			// Builds eway.patch from the installed APK and 2.apk in the app folder; it fails early
			// if either input is missing.
			boolean isall = true;
			try {
				String dName = Environment.getExternalStorageDirectory()
						.toString() + "/ewaycloud/2.apk";
				String pDir = Environment.getExternalStorageDirectory()
						.toString() + "/ewaycloud/eway.patch";
				// old apk dir
				File fOld = new File(sourcefile);
				// new apk dir
				File fNew = new File(dName);
				if (fOld.exists() && fNew.exists()) {
				} else {
					isall = false;
				}
				if (!isall) {
					showToast("缺少所用文件");
					return WHAT_FAIL_PATCH;
				}
				int flag = DiffUtils.getInstance().genDiff(sourcefile, dName,
						pDir);
				// A result of 0 counts as success; each outcome is shown as a toast on the UI
				// thread.
				if (flag == 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "差分包已生成",
									Toast.LENGTH_SHORT).show();
						}
					});
					return WHAT_SUCCESS;
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "差分包生成失败",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return WHAT_FAIL_PATCH;
		}
	}

}
