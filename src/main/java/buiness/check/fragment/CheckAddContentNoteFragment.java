/*
 * Edits the note for one check item: a description, a result picked from four fixed options, and a
 * grid of photos. After setting up its views, the fragment registers on the event bus and posts an
 * announcement. The CheckContentBean it receives fills the form and builds the photo list, and,
 * unless mFlag is 2010, it wires the buttons. Captured pictures arrive through onActivityResult,
 * where the request code is the grid slot. They are compressed to JPEG, and the slot takes the
 * local and upload paths. Confirm writes the text, the result and the comma-joined paths back into
 * the received bean, then closes the activity.
 */
package buiness.check.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.adapter.ImsCheckFillNotePhotoAdapter;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.PhotoNoteBean;
import buiness.check.widget.MtitleListPopupWindow;
import buiness.repair.widger.NestedGridView;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CheckAddContentNoteFragment extends EWayBaseFragment implements View.OnClickListener {

	private NestedGridView gridView;
	private EditText etDesc;
	private Button btnCancel, btnConfirm;
	private TextView tvType, tvHintToNote;
	private LinearLayout llbootom, llCause;

	// 备注照片列表
	private List<PhotoNoteBean> mPhotoList = new ArrayList<PhotoNoteBean>();

	// 拍照所对应的格子位置（即请求码）
	private int gridviewposition;
	private String localuri;// 本地图片路径
	private String path; // 上传后的相对路径

	private ImsCheckFillNotePhotoAdapter mAdapter;

	/**
	 * Mode read from the arguments: 2010 makes the form read-only, and 2007 selects a separate
	 * message on confirm.
	 */
	private int mFlag;
	private String needPhotoFlag; // 是否强制添加照片 1强制
	private CheckContentBean mCheckContentBean;
	private String isChecking; // 是否流程审批中
	private String isedit;

	MtitleListPopupWindow mSpinerPopWindow;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_checkaddcontent_note;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);

		// The flags are compared only with "1" or "0", so a missing string matches neither.
		mFlag = getArguments().getInt("mFlag");
		needPhotoFlag = getArguments().getString("needPhotoFlag");
		isChecking = getArguments().getString("isChecking");
		isedit = getArguments().getString("isedit");

		btnCancel = (Button) paramView.findViewById(R.id.btnCancel);
		btnConfirm = (Button) paramView.findViewById(R.id.btnConfirm);
		etDesc = (EditText) paramView.findViewById(R.id.etDesc);
		llbootom = (LinearLayout) paramView.findViewById(R.id.llbootom);
		llCause = (LinearLayout) paramView.findViewById(R.id.llCause);
		tvType = (TextView) paramView.findViewById(R.id.tvType);
		tvHintToNote = (TextView) paramView.findViewById(R.id.tvHintToNote);
		gridView = (NestedGridView) paramView.findViewById(R.id.gridView);

		mAdapter = new ImsCheckFillNotePhotoAdapter(this, mPhotoList, mFlag);
		gridView.setAdapter(mAdapter);

		// The hint shows only for "1", the same value that makes confirm demand a photo.
		if ("1".equals(needPhotoFlag)) {
			tvHintToNote.setVisibility(View.VISIBLE);
		} else {
			tvHintToNote.setVisibility(View.GONE);
		}

		// Registration comes before the post, so this fragment is already subscribed when the
		// announcement goes out.
		ManagedEventBus.getInstance().register(this);
		ManagedEventBus.getInstance().post(new HaseCheckItemNoteFgCreated());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews.
		ManagedEventBus.getInstance().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogCatUtil.ewayLog("onActivityResult=|||=" + requestCode);

		// This is stored even when the result is not OK; compressPic uses it as the slot index.
		gridviewposition = requestCode;

		if (resultCode == getActivity().RESULT_OK) {
			LogCatUtil.ewayLog("onActivityResult=拍照=" + requestCode);

			// The capture is expected at ewaycloud/<requestCode>.png on external storage, named by
			// its slot number.
			String pathTemp = Environment.getExternalStorageDirectory() + "/ewaycloud/" + requestCode + ".png";
			File file = new File(pathTemp);
			compressPic(file);

		}
	}

	/**
	 * 图片质量压缩
	 * 
	 * @param filepath
	 *            ：图片存储路径
	 */
	public void compressPic(File filepath) {

		// When external storage is not mounted, nothing happens, not even a list update.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File appDir = new File(Environment.getExternalStorageDirectory(), "ewaycloud/checknotepic");
			if (!appDir.exists()) {
				// mkdir creates only the checknotepic directory itself, not missing parents.
				appDir.mkdir();
			}
			try {
				// A millisecond timestamp gives each compressed picture its own name, and the
				// upload path below reuses that name.
				String fileName = "CheckContentNotepic" + System.currentTimeMillis() + ".jpg";
				File file = new File(appDir, fileName);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel with no alpha; a sample size of 1 keeps full
				// resolution.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inSampleSize = 1;
				Bitmap bmp = BitmapFactory.decodeFile(filepath.getAbsolutePath(), options);

				FileOutputStream fos = new FileOutputStream(file);
				try {
					bmp.compress(Bitmap.CompressFormat.JPEG, 40, fos);
					fos.flush();
				} finally {
					fos.close();
				}

				if (filepath != null) {
					// The source PNG is removed only after the compressed copy has been written.
					filepath.delete();
				}

				localuri = file.getAbsolutePath();
				path = "upload/sys/" + fileName;

				// 用于显示图片 有的是本地 有的是网络
				mPhotoList.get(gridviewposition).setLocalpath(localuri);
				// 有的是网上路径
				mPhotoList.get(gridviewposition).setUrlpath(path);

				// A new empty slot is added only if no empty entry remains and the list does not
				// hold exactly four. Example: two photos plus a placeholder. Filling the
				// placeholder leaves three entries and none empty, so a fourth, empty one is
				// added. Filling that one leaves four, so none is added.
				boolean isNeedAdd = true;
				for (int i = 0; i < mPhotoList.size(); i++) {
					if (TextUtils.isEmpty(mPhotoList.get(i).getUrlpath())
							&& TextUtils.isEmpty(mPhotoList.get(i).getLocalpath())) {
						isNeedAdd = false;
					}
				}
				if (mPhotoList.size() == 4) {
					isNeedAdd = false;
				}

				if (isNeedAdd) {
					PhotoNoteBean tempPhoto = new PhotoNoteBean();
					tempPhoto.setUrlpath("");
					tempPhoto.setLocalpath("");
					mPhotoList.add(tempPhoto);
				}

				mAdapter.notifyDataSetChanged();

			} catch (Exception e) {
				e.printStackTrace();
				LogCatUtil.ewayLog(e.toString());
			}
		}
	}

	/**
	 * Removes the photo at gridPosition and deletes its local file if one exists. It then restores
	 * a placeholder by the same rule as compressPic and refreshes the grid.
	 */
	public void refreshGridPhoto(int gridPosition) {
		// 判读本地是否有图片 有的话删除
		String localpahtstr = mPhotoList.get(gridPosition).getLocalpath();
		File tempfile = new File(localpahtstr);
		if (tempfile.exists()) {
			tempfile.delete();
		}

		mPhotoList.remove(gridPosition);

		// 判断集合中是否已存在空对象
		boolean isNeedAdd = true;
		for (int i = 0; i < mPhotoList.size(); i++) {
			if (TextUtils.isEmpty(mPhotoList.get(i).getUrlpath()) && TextUtils.isEmpty(mPhotoList.get(i).getLocalpath())) {
				isNeedAdd = false;
			}
		}
		if (mPhotoList.size() == 4) {
			isNeedAdd = false;
		}
		if (isNeedAdd) {
			PhotoNoteBean tempPhoto = new PhotoNoteBean();
			tempPhoto.setUrlpath("");
			tempPhoto.setLocalpath("");
			mPhotoList.add(tempPhoto);

		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The received bean is kept, and confirm later updates this same object in place.
	 */
	public void onEventMainThread(CheckContentBean event) {
		if (event != null) {

			mCheckContentBean = event;
			LogCatUtil.ewayLogger("进入CheckAddContentNoteFragment时数据：" + JSON.toJSONString(mCheckContentBean));

			if (!TextUtils.isEmpty(mCheckContentBean.getDescstr())) {
				etDesc.setText(mCheckContentBean.getDescstr());
			}

			if (!TextUtils.isEmpty(mCheckContentBean.getDoresult())) {
				tvType.setText(mCheckContentBean.getDoresult());
			}

			String mRemarkImg = mCheckContentBean.getRemarkphoto();
			String mRemarkImagLocal = mCheckContentBean.getRemarkphotolocal();

			// With no stored local list, each remote photo gets the literal local path "takepos".
			// Otherwise both comma lists are paired by index, and only when their lengths match.
			// Example: "a.jpg,b.jpg" with "x.jpg" adds nothing.
			if (!TextUtils.isEmpty(mRemarkImg)) {

				String[] upimgs = mRemarkImg.split(",");

				if (upimgs.length > 0) {
					if (TextUtils.isEmpty(mRemarkImagLocal)) {
						for (int i = 0; i < upimgs.length; i++) {
							PhotoNoteBean tempPhoto = new PhotoNoteBean();
							tempPhoto.setUrlpath(upimgs[i]);
							tempPhoto.setLocalpath("takepos");
							mPhotoList.add(tempPhoto);
						}
					}

					if (!TextUtils.isEmpty(mRemarkImagLocal)) {
						String[] imgslocal = mRemarkImagLocal.split(",");
						if (upimgs.length != 0 && imgslocal.length != 0 && upimgs.length == imgslocal.length) {
							for (int i = 0; i < upimgs.length; i++) {
								PhotoNoteBean tempPhoto = new PhotoNoteBean();
								tempPhoto.setUrlpath(upimgs[i]);
								tempPhoto.setLocalpath(imgslocal[i]);
								mPhotoList.add(tempPhoto);
							}
						}
					}
				}
			}

			// In this mode the buttons are hidden and no click listeners are attached, so neither
			// confirm nor the picker can run.
			if (2010 == mFlag) {
				// 查看
				llbootom.setVisibility(View.GONE);
				etDesc.setEnabled(false);
			} else {

				// A placeholder is added only while fewer than four entries exist.
				if (mPhotoList.size() == 0 || mPhotoList.size() == 1 || mPhotoList.size() == 2 || mPhotoList.size() == 3) {
					PhotoNoteBean tempPhoto = new PhotoNoteBean();
					tempPhoto.setUrlpath("");
					tempPhoto.setLocalpath("");
					mPhotoList.add(tempPhoto);

				}

				btnCancel.setOnClickListener(this);
				btnConfirm.setOnClickListener(this);
				llCause.setOnClickListener(this);
			}

			mAdapter.notifyDataSetChanged();

			// Picking position i writes the same text into tvType, and confirm saves that text as
			// doresult.
			final ArrayList<String> mListHandle = new ArrayList<String>();
			mListHandle.add("需调整");
			mListHandle.add("未检查");
			mListHandle.add("需更换");
			mListHandle.add("已处理");

			mSpinerPopWindow = new MtitleListPopupWindow(getActivity());

			mSpinerPopWindow.changeData(mListHandle);
			mSpinerPopWindow.setOnPopupWindowClickListener(new MtitleListPopupWindow.OnPopupWindowClickListener() {

				@Override
				public void onPopupWindowItemClick(int pos) {

					if (pos == 0) {
						tvType.setText("需调整");
					} else if (pos == 1) {
						tvType.setText("未检查");
					} else if (pos == 2) {
						tvType.setText("需更换");
					} else if (pos == 3) {
						tvType.setText("已处理");
					}

				}
			});

		}
	}

	@Override
	public String getHeaderTitle() {
		return "备注";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			getActivity().finish();
			break;
		case R.id.btnConfirm:

			// The first branch catches a mode-2007 item under approval. Otherwise, approval in
			// progress or isedit "0" blocks saving.
			if (2007 == mFlag && "1".equals(isChecking)) {
				showToast("工单在流程审批确认中!");
			} else if ("1".equals(isChecking) || "0".equals(isedit)) {
				showToast("工单需在驳回状态方可修改!");
			} else {

				StringBuilder sb1 = new StringBuilder();
				StringBuilder sb2 = new StringBuilder();

				// Every entry, placeholder included, is joined with commas. One photo plus a
				// placeholder gives "upload/sys/p.jpg,", and Java's split drops the trailing empty
				// part on reload.
				for (int i = 0; i < mPhotoList.size(); i++) {
					PhotoNoteBean tempPhotoNoteBean = mPhotoList.get(i);
					if (i == mPhotoList.size() - 1) {
						sb1 = sb1.append(tempPhotoNoteBean.getUrlpath());
						sb2 = sb2.append(tempPhotoNoteBean.getLocalpath());
					} else {
						sb1 = sb1.append(tempPhotoNoteBean.getUrlpath() + ",");
						sb2 = sb2.append(tempPhotoNoteBean.getLocalpath() + ",");
					}
				}

				String tempurls = sb1.toString();
				String templocals = sb2.toString();

				// The string is empty when, for example, only the placeholder remains; that is
				// refused when a photo is required.
				if (TextUtils.isEmpty(tempurls) && "1".equals(needPhotoFlag)) {
					showToast(" 有风险请拍照后再确认!");
					return;
				}

				// mCheckContentBean is set here, because the confirm listener is attached only
				// after the bean arrives.
				mCheckContentBean.setDescstr(etDesc.getText().toString().trim());

				mCheckContentBean.setDoresult(tvType.getText().toString().trim());

				mCheckContentBean.setRemarkphoto(tempurls);
				mCheckContentBean.setRemarkphotolocal(templocals);

				// The activity closes without setting a result; the edits live in the bean object
				// received from the event.
				getActivity().finish();

			}
			break;
		case R.id.llCause:
			// The popup is created in onEventMainThread, the same method that attaches this click
			// listener, so it exists by the time of a click.
			mSpinerPopWindow.setWidth(tvType.getWidth());
			mSpinerPopWindow.showAsDropDown(tvType);
			break;

		default:
			break;
		}
	}

	/**
	 * Empty event posted once from initViews after this fragment registers on the bus.
	 */
	public static class HaseCheckItemNoteFgCreated {

	}

}
