/*
 * A screen for editing a check note, which is a remark text plus a list of partner people; each
 * person holds a name, an id, a signature URL and a system flag. initViews reads two saved strings
 * for checkid through AllCommonSpUtil and parses them into the remark box, the shared list and a
 * comma-joined name label. People arrive as OnEventAddPeople bus events and are added once their
 * signature image loads or fails to load. Drawn signatures are uploaded and appended. Submit
 * writes the list back in the same format under the "CheckNOteNew" key, and the event bus
 * registration made in initViews is released in onDestroy.
 */
package buiness.check.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.adapter.PartnerSignListAadpter;
import buiness.check.callback.OnEventDeletePair;
import buiness.repair.frament.RepairPeoplesFragment;
import buiness.repair.model.bean.RepairPeoplesBean;
import buiness.repair.model.callback.OnEventAddPeople;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.setting.KeyConstants;
import buiness.system.ui.LinePathView;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import common.util.AllCommonSpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every handler keeps three views in step with mPeoplesDetailList: the adapter rows, the
 * tvRepairPeoples label and the llNoSignData placeholder, which is visible only when the list is
 * empty.
 */
public class CheckNoteFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private EditText etRemark;
	private Button btnCheckResult, btnSubmit;
	private LinearLayout llNoSignData, llAddRepairers;
	private TextView tvAddSign, tvRepairPeoples;
	private ListView listView;
	private PartnerSignListAadpter mPartnerSignListAadpter;
	/**
	 * The adapter holds this same instance, so the list is only cleared or appended in place and
	 * then notifyDataSetChanged is called. Its order is also the order in which submit serializes
	 * people.
	 */
	List<RepairPeoplesBean> mPeoplesDetailList = new ArrayList<RepairPeoplesBean>();
	/**
	 * Builds both storage keys, checkid+"CheckNOte" and checkid+"CheckNOteNew", under the checkid
	 * box.
	 */
	private String checkid;
	/**
	 * Defaults to 0; the value 2010 switches the screen to read-only handling further down.
	 */
	private int mFlag;

	@Override
	protected int getContainerView() {
		return R.layout.eway_checknotefragments;
	}

	@Override
	protected void initViews(View paramView) {
		// getArguments() must return a bundle here, or this line throws; mFlag falls back to 0
		// when the key is absent.
		mFlag = getArguments().getInt("mFlag", 0);
		checkid = getArguments().getString("Checkid");

		etRemark = (EditText) paramView.findViewById(R.id.etRemark);
		btnCheckResult = (Button) paramView.findViewById(R.id.btnCheckResult);
		btnSubmit = (Button) paramView.findViewById(R.id.btnSubmit);
		llNoSignData = (LinearLayout) paramView
				.findViewById(R.id.llNoSignData);
		llAddRepairers = (LinearLayout) paramView
				.findViewById(R.id.llAddRepairers);
		tvAddSign = (TextView) paramView.findViewById(R.id.tvAddSign);
		tvRepairPeoples = (TextView) paramView
				.findViewById(R.id.tvRepairPeoples);
		listView = (ListView) paramView.findViewById(R.id.listView);

		mPartnerSignListAadpter = new PartnerSignListAadpter(getActivity(),
				mPeoplesDetailList);
		listView.setAdapter(mPartnerSignListAadpter);

		// 用户类型
		if (UserManager.getInstance().getUserInfo().getUsertype() == 1401) {
			btnSubmit.setVisibility(View.VISIBLE);
		} else if (UserManager.getInstance().getUserInfo().getUsertype() == 1402) {
			btnSubmit.setVisibility(View.GONE);
			tvAddSign.setVisibility(View.GONE);
		}

		btnSubmit.setOnClickListener(this);
		btnCheckResult.setOnClickListener(this);
		llAddRepairers.setOnClickListener(this);
		tvAddSign.setOnClickListener(this);

		// note is the copy keyed "CheckNOte" and noteNew the copy keyed "CheckNOteNew", which the
		// submit branch of onClick writes. They are parsed in that order, so the later one wins.
		String note = AllCommonSpUtil.getCheckidBoxInfo(getActivity(), checkid,
				checkid + "CheckNOte");
		String noteNew = AllCommonSpUtil.getCheckidBoxInfo(getActivity(),
				checkid, checkid + "CheckNOteNew");
		LogCatUtil.ewayLog("网络返回后写入的数据CheckNOte====" + note);
		LogCatUtil.ewayLog("新写入本地的数据CheckNOteNew====" + noteNew);

		String tempMajor = AllCommonSpUtil.getCheckMajorType(getActivity());
		// 电梯专业隐藏签名设置
		if (tempMajor.contains("电梯")) {
			tvAddSign.setVisibility(View.GONE);
		}
		// Stored format is remark + "[{eway_cloud}]" + people, with people comma-separated and
		// fields colon-separated. Example: "fixed[{eway_cloud}]Li:12:-:1,Wang:13:-:0" gives remark
		// "fixed", two beans and the label "Li,Wang".
		if (!TextUtils.isEmpty(note)) {
			// split takes a regex, so the brackets and braces are escaped. Trailing empty pieces
			// are dropped, so "fixed[{eway_cloud}]" yields length 1 and no people are parsed.
			// People are read only when the marker splits into exactly two pieces.
			String tempnotemess[] = note.split("\\[\\{eway_cloud\\}\\]");
			if (tempnotemess.length > 0) {
				note = tempnotemess[0];
				etRemark.setText(note);
			}
			if (tempnotemess.length == 2) {
				// 表示有数据
				String repaircompany = tempnotemess[1];
				if (!TextUtils.isEmpty(repaircompany)) {
					String repaircompanymess[] = repaircompany.split(",");
					if (repaircompanymess.length > 0) {
						StringBuilder nb = new StringBuilder("");
						mPeoplesDetailList.clear();
						for (int i = 0; i < repaircompanymess.length; i++) {
							String singletemp = repaircompanymess[i];
							try {
								// Fields missing at the end stay empty strings, so "Li:12" yields
								// a bean with empty signurl and issystem.
								String singlemanarr[] = singletemp.split(":");
								String manname = "", manid = "", signurl = "", issystem = "";
								if (singlemanarr.length > 0) {
									manname = singlemanarr[0];
								}
								if (singlemanarr.length > 1) {
									manid = singlemanarr[1];
								}
								if (singlemanarr.length > 2) {
									signurl = singlemanarr[2];
								}
								if (singlemanarr.length > 3) {
									issystem = singlemanarr[3];
								}
								RepairPeoplesBean tempRepairPeoplesBean = new RepairPeoplesBean();
								tempRepairPeoplesBean.setEmployeename(manname);
								tempRepairPeoplesBean.setEmployeeid(manid);
								// 保存签名地址
								tempRepairPeoplesBean.setSignurl(signurl);
								// 保存是否是系统本地有创建的签名
								tempRepairPeoplesBean.setIssystem(issystem);
								mPeoplesDetailList.add(tempRepairPeoplesBean);
								// Non-last names get a trailing comma only when non-empty, and the
								// last is appended bare. For names "Li","","Wang", the label is
								// "Li,Wang" while the list still holds three beans.
								if (i != repaircompanymess.length - 1) {
									String tempstr = "";
									if (!TextUtils.isEmpty(manname)) {
										tempstr = manname + ",";
									}
									nb.append(tempstr);
								} else {
									if (!TextUtils.isEmpty(manname)) {
										nb.append(manname);
									}
								}
							} catch (Exception e) {
								showToast("本页数据错误！");
							}
						}
						tvRepairPeoples.setText(nb.toString());
					}
				}
			}
		}

		// Same parse as above applied to the locally saved copy. When it carries people, clear()
		// discards those from note. When it has no people part, the list parsed from note is kept
		// while the remark may still be replaced.
		if (!TextUtils.isEmpty(noteNew)) {
			String tempnotemess[] = noteNew.split("\\[\\{eway_cloud\\}\\]");
			if (tempnotemess.length > 0) {
				etRemark.setText(tempnotemess[0]);
			}
			if (tempnotemess.length == 2) {
				String repaircompany = tempnotemess[1];
				if (!TextUtils.isEmpty(repaircompany)) {
					String repaircompanymess[] = repaircompany.split(",");
					if (repaircompanymess.length > 0) {
						StringBuilder nb = new StringBuilder("");
						mPeoplesDetailList.clear();
						for (int i = 0; i < repaircompanymess.length; i++) {
							String singletemp = repaircompanymess[i];
							try {
								String singlemanarr[] = singletemp.split(":");
								String manname = "", manid = "", signurl = "", issystem = "";
								if (singlemanarr.length > 0) {
									manname = singlemanarr[0];
								}
								if (singlemanarr.length > 1) {
									manid = singlemanarr[1];
								}
								if (singlemanarr.length > 2) {
									signurl = singlemanarr[2];
								}
								if (singlemanarr.length > 3) {
									issystem = singlemanarr[3];
								}
								RepairPeoplesBean tempRepairPeoplesBean = new RepairPeoplesBean();
								tempRepairPeoplesBean.setEmployeename(manname);
								tempRepairPeoplesBean.setEmployeeid(manid);
								tempRepairPeoplesBean.setSignurl(signurl);
								// 保存签名地址
								// 保存是否是系统本地有创建的签名
								tempRepairPeoplesBean.setIssystem(issystem);
								mPeoplesDetailList.add(tempRepairPeoplesBean);
								if (i != repaircompanymess.length - 1) {
									String tempstr = "";
									if (!TextUtils.isEmpty(manname)) {
										tempstr = manname + ",";
									}
									nb.append(tempstr);
								} else {
									if (!TextUtils.isEmpty(manname)) {
										nb.append(manname);
									}
								}
							} catch (Exception e) {
								showToast("数据错误！");
							}
						}
						tvRepairPeoples.setText(nb.toString());
					}
				}
			}
		}

		// For 2010 an empty remark shows "空", submit is hidden and the add-people row loses its
		// click listener. The name label gets only a hint.
		if (mFlag != 0) {
			if (mFlag == 2010) {
				// 只读模式：隐藏提交并禁止添加同行人
				if ("".equals(etRemark.getText().toString())) {
					etRemark.setText("空");
				}
				btnSubmit.setVisibility(View.GONE);
				llAddRepairers.setOnClickListener(null);
				tvRepairPeoples.setHint("同行人员");
			}
		}
		mPartnerSignListAadpter.notifyDataSetChanged();
		// 注册eventBus
		ManagedEventBus.getInstance().register(this);
		if (mPeoplesDetailList.size() == 0) {
			llNoSignData.setVisibility(View.VISIBLE);
		} else {
			llNoSignData.setVisibility(View.GONE);
		}
	}

	/**
	 * 事件
	 */
	public void onEventMainThread(OnEventAddPeople event) {
		setRepairPeoples(event);
	}
	
	/**
	 * Rebuilds the label from whatever mPeoplesDetailList holds at this moment; this handler does
	 * not change the list. The final trim catches a trailing comma left when the last name is
	 * empty. For example "Li","" gives "Li," + "" and is cut to "Li".
	 */
	public void onEventMainThread(OnEventDeletePair event) {
		if (event != null) {
			// 重新设置同行人员value
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mPeoplesDetailList.size(); i++) {
				if (i != mPeoplesDetailList.size() - 1) {
					String beforetempstr = "";
					if (!TextUtils.isEmpty(mPeoplesDetailList.get(i)
							.getEmployeename())) {
						beforetempstr = mPeoplesDetailList.get(i)
								.getEmployeename() + ",";
					}
					sb.append(beforetempstr);
				} else {
					sb.append("" + mPeoplesDetailList.get(i).getEmployeename());
				}
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
				sb.setLength(sb.length() - 1);
			}

			String fianlstrs = "";
			if (!TextUtils.isEmpty(sb.toString())) {
				fianlstrs = sb.toString();
			}
			tvRepairPeoples.setText(fianlstrs);
		}
		if (mPeoplesDetailList.size() == 0) {
			llNoSignData.setVisibility(View.VISIBLE);
		} else {
			llNoSignData.setVisibility(View.GONE);
		}
	}

	/**
	 * url is used only to probe the image; the bean keeps its own signurl. An empty url or "-" is
	 * probed as "-", and anything else is prefixed with the user's file server.
	 */
	private void setRepairPeoples(OnEventAddPeople event) {
		if (event != null) {
			String name = event.getRepairPeoplesBean().getEmployeename();
			String url = event.getRepairPeoplesBean().getSignurl();
			if (TextUtils.isEmpty(url) || "-".equals(url)) {
				url = "-";
			} else {
				url = UserManager.getInstance().getUserInfo().getFileserver()
						+ url;
			}
			LogCatUtil.ewayLogger("签名地址--" + url);
			boolean isExist = true;

			// 判断是否存在用户
			if (mPeoplesDetailList.size() >= 1) {
				for (int i = 0; i < mPeoplesDetailList.size(); i++) {
					if (name.equals(mPeoplesDetailList.get(i).getEmployeename())) {
						isExist = true;
						showToast("已存在");
						break;
					} else {
						isExist = false;
					}
				}
				if (!isExist) {
					checkSignUrlisAble(url, false, event.getRepairPeoplesBean());
				}
			} else {
				// 表示没有 直接添加
				checkSignUrlisAble(url, true, event.getRepairPeoplesBean());
			}
		}
	}

	/**
	 * 判断图片是否可访问，可访问则标记为系统签名，否则标记为非系统签名。
	 * 
	 * @param url
	 */
	private void checkSignUrlisAble(String url, final boolean isFirst,
			final RepairPeoplesBean tempbean) {
		if (!isNetworkConnected(getActivity())) {
			// 不联网不可搜索同行人员
			showToast("需联网才可以添加同行人");
			return;
		}
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				showLoading();
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				stopLoading();
				tempbean.setIssystem("0");
				// As the first person, the label is replaced by this one name.
				if (isFirst) {
					mPeoplesDetailList.add(tempbean);
					tvRepairPeoples.setText((tempbean.getEmployeename()));
					mPartnerSignListAadpter.notifyDataSetChanged();
				} else {
					mPeoplesDetailList.add(tempbean);
					// Appends to the existing trimmed label with a comma, giving "Li,Wang" after
					// "Li".
					String beforestr = "";
					if (!TextUtils
							.isEmpty(tvRepairPeoples.getText().toString()
									.trim())) {
						beforestr = tvRepairPeoples.getText().toString().trim()
								+ ",";
					}
					tvRepairPeoples.setText(beforestr
							+ tempbean.getEmployeename());
					mPartnerSignListAadpter.notifyDataSetChanged();
				}

				if (mPeoplesDetailList.size() == 0) {
					llNoSignData.setVisibility(View.VISIBLE);
				} else {
					llNoSignData.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				stopLoading();
				tempbean.setIssystem("1");
				if (isFirst) {
					mPeoplesDetailList.add(tempbean);
					tvRepairPeoples.setText((tempbean.getEmployeename()));
					mPartnerSignListAadpter.notifyDataSetChanged();
				} else {
					// 不是第一个同行人
					// 将图片显示在底部list中。
					mPeoplesDetailList.add(tempbean);

					String beforestr = "";
					if (!TextUtils
							.isEmpty(tvRepairPeoples.getText().toString()
									.trim())) {
						beforestr = tvRepairPeoples.getText().toString().trim()
								+ ",";
					}
					tvRepairPeoples.setText(beforestr
							+ tempbean.getEmployeename());
					mPartnerSignListAadpter.notifyDataSetChanged();
				}
				if (mPeoplesDetailList.size() == 0) {
					llNoSignData.setVisibility(View.VISIBLE);
				} else {
					llNoSignData.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				stopLoading();
			}

		});
	}

	/**
	 * 是否联网
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// 取消注册eventBus
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCheckResult:
			getActivity().finish();
			break;
		// Requires exactly one person when the major type contains "电梯"; otherwise any count,
		// including zero, is saved.
		case R.id.btnSubmit:
			// 保存数据

			String submintstr = etRemark.getText().toString().trim();

			if (AllCommonSpUtil.getCheckMajorType(getActivity()).contains("电梯")) {
				if (mPeoplesDetailList.size() == 0
						|| mPeoplesDetailList.size() > 1) {
					showToast("电梯专业需仅添加一个同行人");
					return;
				}
			}

			// Serializes in the format initViews parses. For example, remark "ok" with Li, id 12,
			// url "-" and flag "1" gives "ok[{eway_cloud}]Li:12:-:1". An empty list leaves
			// "ok[{eway_cloud}]", which reads back as a remark with no people.
			StringBuilder sb = new StringBuilder();
			sb.append(submintstr + "[{eway_cloud}]");
			LogCatUtil.ewayLog(sb.toString());
			for (int i = 0; i < mPeoplesDetailList.size(); i++) {
				if (i == mPeoplesDetailList.size() - 1) {
					sb.append(mPeoplesDetailList.get(i).getEmployeename() + ":"
							+ mPeoplesDetailList.get(i).getEmployeeid() + ":"
							+ mPeoplesDetailList.get(i).getSignurl() + ":"
							// 增加是否为系统签名的 标记
							+ mPeoplesDetailList.get(i).getIssystem());
				} else {
					sb.append(mPeoplesDetailList.get(i).getEmployeename() + ":"
							+ mPeoplesDetailList.get(i).getEmployeeid() + ":"
							+ mPeoplesDetailList.get(i).getSignurl() + ":"
							// 增加是否为系统签名的 标记
							+ mPeoplesDetailList.get(i).getIssystem() + ",");
				}

			}
			LogCatUtil.ewayLog(sb.toString());
			// Saved under the "New" key, so the next initViews applies it after the "CheckNOte"
			// copy and it overrides that copy.
			AllCommonSpUtil.savaCheckidBoxInfo(getActivity(), checkid, checkid
					+ "CheckNOteNew", sb.toString());

			getActivity().finish();
			break;
		// For an "电梯" major type, adding is blocked once one person is present, matching the
		// submit rule.
		case R.id.llAddRepairers:
			// 电梯专业仅允许添加一个同行人
			if (AllCommonSpUtil.getCheckMajorType(getActivity()).contains("电梯")) {
				if (mPeoplesDetailList.size() == 1) {
					showToast("电梯专业需仅添加一个同行人");
					return;
				}
			}

			// Opens the people picker with an empty jobid; the choice returns through
			// OnEventAddPeople.
			Bundle bundle = new Bundle();
			bundle.putInt("repairType", KeyConstants.TAG_REPAIR_PEOPLE);
			bundle.putString("jobid", "");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					RepairPeoplesFragment.class, true, bundle);
			break;
		case R.id.tvAddSign:
			showSignDialog("签名设置");
			break;
		default:
			break;
		}
	}
	/**
	 * The window content is set after show(), and the width is fixed at 95% of
	 * EMainActivity.screen_w. On save, the drawing is written to a PNG under external storage and
	 * passed to requestUp.
	 */
	public void showSignDialog(String tittle) {
		final Dialog alertDialog = new AlertDialog.Builder(
				getActivity()).create();
		alertDialog.show();
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.eway_mysign_dialog);
		WindowManager.LayoutParams p = window.getAttributes();

		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = (int) (EMainActivity.screen_w * 0.95);
		window.setAttributes(p);
		TextView tv_title = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		tv_title.setText(tittle);

		TextView btnReset = (TextView) window.findViewById(R.id.btnReset);
		TextView btnSave = (TextView) window.findViewById(R.id.btnSave);
		final ImageView viewShaw = (ImageView) window
				.findViewById(R.id.viewShaw);
		final LinePathView mPathView = (LinePathView) window
				.findViewById(R.id.view);

		// The name is fixed when the dialog opens, so every save from this dialog targets the same
		// file.
		final String fileName = "sign" + System.currentTimeMillis() + ".png";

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
				// An untouched pad only shows a toast, and the dialog still closes. An IOException
				// returns early, so the dialog stays open for a retry.
				if (mPathView.getTouched()) {
					try {
						File appDir = new File(
								Environment.getExternalStorageDirectory(),
								"ewaycloud");
						if (!appDir.exists()) {
							// mkdir creates only this one directory level under external storage.
							appDir.mkdir();
						}
						File file = new File(appDir, fileName);
						mPathView.save(file.getAbsolutePath(), true, 10);
						requestUp(file.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
						showToast("签名保存失败，请重试");
						return;
					}
				} else {
					Toast.makeText(getActivity(), "签名状态未更改~", Toast.LENGTH_SHORT)
							.show();
				}
				alertDialog.dismiss();
			}

		});
	}

	/**
	 * Uploads the signature file. On a successful response carrying opjson, it appends a bean with
	 * empty name and id, issystem "0" and the server's path as signurl. The empty name keeps it
	 * out of the label, while the adapter still shows a row for it.
	 */
	private void requestUp(final String path) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestUpPhoto(getActivity(), ewayToken, loginid,
				path, "0", new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onFinsh() {
					}

					@Override
					public void onSuccess(int statusCode, String msg,BaseBeans t) {
						// opjson is cast to String as the uploaded file's path; optag false or a
						// null opjson adds nothing and shows no message.
						if (t.isOptag() && t.getOpjson() != null) {
							String signurl = (String) t.getOpjson();
							RepairPeoplesBean tempbean = new RepairPeoplesBean();
							tempbean.setEmployeename("");
							tempbean.setEmployeeid("");
							tempbean.setIssystem("0");
							tempbean.setSignurl(signurl);
							mPeoplesDetailList.add(tempbean);
							mPartnerSignListAadpter.notifyDataSetChanged();
							llNoSignData.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						// The drawn file stays on disk; only a toast reports the failure.
						showToast("添加失败，请重试");
					}

				});
	}

	@Override
	public String getHeaderTitle() {
		return "备注说明";
	}

}
