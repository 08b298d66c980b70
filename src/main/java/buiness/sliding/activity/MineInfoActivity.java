/*
 * Shows the logged-in user's profile in a form built in code. The form is filled first from the
 * cached copy and then from the server. When the "tag" extra is "0", the text fields, birthday
 * picker, photo and save button become active. Saving posts the edited fields with the current
 * picture url, then reloads the profile. Picking a photo copies the album image or camera
 * thumbnail into one cache file, uploads it, and passes the returned path to requestUploadHeadPic.
 * A profile reply with a new picture url updates the stored user info and posts an event.
 */
package buiness.sliding.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.my.bean.EventCallBack;
import buiness.my.bean.EventRefreshPersonInfo;
import buiness.sliding.model.PersonMessInfoBean;
import buiness.sliding.model.UserInfoBean.UserInfo;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.swipeback.SwipeBackActivity;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.image.ECImageLoader;

import common.util.AllCommonSpUtil;

import core.bean.BaseBeans;
import core.callback.OnPersonMessCallback;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * 个人信息：显示登录用户的资料（system/showuser），extra "tag" 为 "0" 时可以修改昵称、手机、邮箱、生日
 * （system/edituser）和头像（上传图片后 system/edituserpictureurl）。
 */
public class MineInfoActivity extends SwipeBackActivity implements View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell album results from camera results.
	 */
	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;

	/**
	 * Read once in onCreate and reused for every request made from this screen.
	 */
	private String ewaytoken;
	private String loginid;
	/** "0" 为自己的资料，可以修改 */
	private String mTag;
	/** 当前头像地址（相对于 fileserver），保存资料时一并提交 */
	private String mPictureurl;

	/**
	 * Loads the avatar from the file server into mIvPhoto.
	 */
	private ECImageLoader mECImageLoader;
	private ImageView mIvPhoto;
	private EditText mEtNickname;
	private EditText mEtMobile;
	private EditText mEtEmail;
	private TextView mTvBorndate;
	private TextView mTvLoginid;
	private TextView mTvTenant;
	private TextView mTvArea;
	private Button mBtnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Swipe-back stays off unless the caller passes isSwipeBack as true.
		setIsSwipeBackEnable(getIntent().getBooleanExtra("isSwipeBack", false));
		ewaytoken = UserManager.getInstance().getUserToken();
		loginid = UserManager.getInstance().getLoginid();
		mTag = getIntent().getStringExtra("tag");
		mECImageLoader = new ECImageLoader(this);
		// buildViews creates every view field. It must run before the lines below, which enable
		// views and attach listeners.
		setContentView(buildViews());

		// Any tag other than "0" leaves the form read only, including a missing extra (null).
		// Calling equals on the constant keeps null from throwing.
		boolean editable = "0".equals(mTag);
		mEtNickname.setEnabled(editable);
		mEtMobile.setEnabled(editable);
		mEtEmail.setEnabled(editable);
		mBtnSave.setVisibility(editable ? View.VISIBLE : View.GONE);
		// Listeners are attached only in edit mode, so in read-only mode taps on the photo and
		// birthday do nothing.
		if (editable) {
			mIvPhoto.setOnClickListener(this);
			mTvBorndate.setOnClickListener(this);
			mBtnSave.setOnClickListener(this);
		}

		// 先显示缓存的资料，再向服务器取最新的
		PersonMessInfoBean cached = null;
		// A missing or unreadable cache must not stop the screen. Parse errors are only logged,
		// and the form stays empty until the server answers.
		try {
			cached = JSON.parseObject(AllCommonSpUtil.getLoginPersonInfo(this), PersonMessInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cached != null && cached.getOpjson() != null) {
			showPersonInfo(cached.getOpjson());
		}
		// Runs even after the cached copy is shown, so the server's values overwrite the cached
		// ones when they arrive.
		requestPersonMessInfo();
	}

	/**
	 * Builds the layout in code: a bar with back and title, then a scroll view with labelled
	 * fields and the save button.
	 */
	private View buildViews() {
		int pad = dp(12);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView tvBack = new TextView(this);
		tvBack.setText("返回");
		tvBack.setPadding(pad, pad, pad, pad);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(tvBack);
		TextView tvTitle = new TextView(this);
		tvTitle.setText("个人信息");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvTitle.setPadding(pad, pad, pad, pad);
		bar.addView(tvTitle);
		root.addView(bar);

		ScrollView scroll = new ScrollView(this);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(pad, pad, pad, pad);
		scroll.addView(form);
		// Height 0 with weight 1 makes the scroll view fill the height left under the bar.
		root.addView(scroll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		form.addView(label("头像"));
		mIvPhoto = new ImageView(this);
		mIvPhoto.setContentDescription("头像");
		mIvPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mIvPhoto.setImageResource(R.drawable.eway_useravatar_maillist_82);
		form.addView(mIvPhoto, new LinearLayout.LayoutParams(dp(72), dp(72)));

		form.addView(label("账号"));
		mTvLoginid = value();
		form.addView(mTvLoginid);
		form.addView(label("昵称"));
		mEtNickname = new EditText(this);
		mEtNickname.setSingleLine(true);
		form.addView(mEtNickname);
		form.addView(label("手机"));
		mEtMobile = new EditText(this);
		mEtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
		form.addView(mEtMobile);
		form.addView(label("邮箱"));
		mEtEmail = new EditText(this);
		// The email variation is OR-ed with TYPE_CLASS_TEXT because a variation alone has no input
		// class.
		mEtEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		form.addView(mEtEmail);
		form.addView(label("生日"));
		// The birthday is a TextView, not an EditText, so it changes only through the date dialog.
		mTvBorndate = value();
		mTvBorndate.setHint("选择日期");
		form.addView(mTvBorndate);
		form.addView(label("单位"));
		mTvTenant = value();
		form.addView(mTvTenant);
		form.addView(label("区域"));
		mTvArea = value();
		form.addView(mTvArea);

		mBtnSave = new Button(this);
		mBtnSave.setText("保存");
		form.addView(mBtnSave);
		return root;
	}

	private TextView label(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setPadding(0, dp(10), 0, dp(2));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		return tv;
	}

	private TextView value() {
		TextView tv = new TextView(this);
		tv.setPadding(0, dp(6), 0, dp(6));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return tv;
	}

	/**
	 * Converts dp to pixels using the screen density and truncates the result. For example, 10 at
	 * density 2.625 gives 26.25, returned as 26.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/**
	 * Used for both the cached and the fresh profile. It remembers the picture url so a later save
	 * sends it back unchanged.
	 */
	private void showPersonInfo(PersonMessInfoBean.PersonMessInfo info) {
		mPictureurl = info.getPictureurl();
		mTvLoginid.setText(info.getLoginid());
		mEtNickname.setText(info.getNickname());
		mEtMobile.setText(info.getTel());
		mEtEmail.setText(info.getEmail());
		mTvBorndate.setText(info.getBorndate());
		mTvTenant.setText(info.getTenantname());
		mTvArea.setText(info.getAreaname());
		// The avatar url is the file server prefix from the stored user info followed by the
		// relative picture path, loaded at 119 by 119.
		mECImageLoader.display(mIvPhoto,
				UserManager.getInstance().getUserInfo().getFileserver() + info.getPictureurl(), 119, 119);
	}

	/**
	 * 取个人资料并显示，成功时缓存；头像有变化时更新登录信息并通知“我的”界面刷新头像。
	 * 修改头像成功后 EWayCommonHttpApi.requestUploadHeadPic 也调用它。
	 */
	public void requestPersonMessInfo() {
		EWayCommonHttpApi.requestPersonMess(this, ewaytoken, loginid, new OnPersonMessCallback() {
			@Override
			public void onSuccess(PersonMessInfoBean personMessInfo) {
				// The reply can arrive after the user has left, so a finishing activity skips
				// every view and storage update.
				if (isFinishing()) {
					return;
				}
				// Only a successful reply that carries a profile is shown and cached. A failed
				// reply shows the server's message, and a null reply is ignored.
				if (personMessInfo != null && personMessInfo.isOptag() && personMessInfo.getOpjson() != null) {
					showPersonInfo(personMessInfo.getOpjson());
					AllCommonSpUtil.savaLoginPersonInfo(MineInfoActivity.this, JSON.toJSONString(personMessInfo));
					UserInfo userInfo = UserManager.getInstance().getUserInfo();
					String pictureurl = personMessInfo.getOpjson().getPictureurl();
					// Only a non-null url that differs from the stored one is saved and announced.
					// Repeated refreshes with the same picture post no event.
					if (pictureurl != null && !pictureurl.equals(userInfo.getPictureurl())) {
						userInfo.setPictureurl(pictureurl);
						UserManager.getInstance().saveUserInfo(MineInfoActivity.this, userInfo);
						ManagedEventBus.getInstance().post(new EventCallBack());
					}
				} else if (personMessInfo != null) {
					showToast(personMessInfo.getOpmsg());
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
			}
		});
	}

	/**
	 * 保存昵称、手机、邮箱、生日（头像地址不变）
	 */
	private void requestSave() {
		// Values are trimmed. Only the nickname is required, and the other fields may be sent
		// empty.
		final String nickname = mEtNickname.getText().toString().trim();
		final String mobile = mEtMobile.getText().toString().trim();
		String email = mEtEmail.getText().toString().trim();
		String borndate = mTvBorndate.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			showToast("请输入昵称！");
			return;
		}
		// The button stays disabled while the request runs, so repeated taps cannot send duplicate
		// saves. Both callbacks enable it again.
		mBtnSave.setEnabled(false);
		// mPictureurl comes from the last profile shown, so the avatar on the server keeps its
		// value.
		EWayCommonHttpApi.requestPersonMessUpdate(this, ewaytoken, loginid, nickname, mPictureurl,
				mobile, email, borndate, new OnPersonMessCallback() {
					@Override
					public void onSuccess(PersonMessInfoBean personMessInfo) {
						mBtnSave.setEnabled(true);
						if (personMessInfo != null && personMessInfo.isOptag()) {
							showToast("保存成功");
							UserInfo userInfo = UserManager.getInstance().getUserInfo();
							// A common account keeps, as its user, the person who verified on this device.
							if (!"1".equals(userInfo.getAccounttype())) {
								userInfo.setNickname(nickname);
								userInfo.setMobile(mobile);
							}
							UserManager.getInstance().saveUserInfo(MineInfoActivity.this, userInfo);
							// “我的”界面和主界面重新取个人资料
							ManagedEventBus.getInstance().post(new EventRefreshPersonInfo());
							// Reloads the profile so the form and the cache show what the server
							// now holds.
							requestPersonMessInfo();
						} else if (personMessInfo != null) {
							showToast(personMessInfo.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						mBtnSave.setEnabled(true);
						showToast(msg);
					}
				});
	}

	/**
	 * 上传选好的头像图片，再把返回的地址设为头像
	 */
	private void requestUpHeadPic(String path) {
		// On success, opjson is cast to String and used as the new picture path. A failed reply
		// shows its message.
		EWayCommonHttpApi.requestUpPhoto(this, ewaytoken, loginid, path, "0", new OnCommonCallBack<BaseBeans>() {
			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans t) {
				if (t != null && t.isOptag() && t.getOpjson() != null) {
					EWayCommonHttpApi.requestUploadHeadPic(MineInfoActivity.this, ewaytoken, loginid,
							(String) t.getOpjson());
				} else if (t != null) {
					showToast(t.getOpmsg());
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinsh() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// One listener serves three views, which it tells apart by identity.
		if (v == mIvPhoto) {
			showPickDialog();
		} else if (v == mTvBorndate) {
			showDateDialog();
		} else if (v == mBtnSave) {
			requestSave();
		}
	}

	private void showPickDialog() {
		new AlertDialog.Builder(this).setTitle("选择图片")
				.setItems(new String[]{"本地相册", "拍照"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Item 0 opens any app that returns an image. Item 1 asks a camera app
							// for a picture with no output file.
							if (which == 0) {
								startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
							} else {
								startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
							}
						} catch (Exception e) {
							showToast("无法打开相册或相机");
						}
					}
				}).show();
	}

	private void showDateDialog() {
		// The dialog opens on today's date unless the field holds a date that parses.
		Calendar calendar = Calendar.getInstance();
		String borndate = mTvBorndate.getText().toString();
		// 生日格式为 yyyy-MM-dd
		String[] parts = borndate.split("-");
		if (parts.length == 3) {
			try {
				// All arguments are parsed before set runs, so a bad part leaves the calendar on
				// today. The month is lowered by one because Calendar months count from 0. The day
				// keeps its first two characters, so "1990-05-07 00:00:00" opens on 7 May 1990.
				calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
						Integer.parseInt(parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2]));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// The picker's month is 0-based, so year 1990, month 4 and day 7 give
				// "1990-05-07".
				mTvBorndate.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and empty results do nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Both sources write to the same cache file, so each pick replaces the previous image.
		File file = new File(getCacheDir(), "ewayheadpic.jpg");
		try {
			// Copies the chosen content in 8 KB chunks. The nested finally blocks close both
			// streams even when the copy fails.
			if (requestCode == REQUEST_ALBUM && data.getData() != null) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				// 未指定输出文件时相机返回缩略图
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				// Writes the thumbnail as JPEG at quality 90.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} else {
				// An unknown request code, a missing uri or a missing bitmap returns without
				// uploading.
				return;
			}
		} catch (Exception e) {
			// Any read or write error shows a toast and skips the upload.
			showToast("读取图片失败");
			return;
		}
		// The upload starts only after the file is fully written and closed.
		requestUpHeadPic(file.getAbsolutePath());
	}

	private void showToast(String msg) {
		// Replies can arrive after the screen closes, so no toast is shown once the activity is
		// finishing.
		if (!isFinishing()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
