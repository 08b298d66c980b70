/*
 * Shows one group-chat history item that another screen saved as JSON in shared preferences,
 * parsed with fastjson into an EwayTeamHistoryBean. The whole layout is built in code: a toolbar,
 * then one of three bodies. It shows a placeholder when there is no bean or attachment, a playing
 * VideoView when msgtype is "3", and otherwise the file name with an open button. The button opens
 * a copy already downloaded to external storage if one exists, or else the attachment URL. The
 * video is stopped in onDestroy.
 */
package buiness.system.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import buiness.repair.model.bean.EwayTeamHistoryBean;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;

import java.io.File;
import java.util.Locale;

/**
 * 查看工单群聊历史中的一条微视频（msgtype 3）或文件（msgtype 6）。
 * 消息由 EwayTeamHistoryActivityAdapter 以 JSON 存在 "mEwayTeamHistorySp" 的 "tempbean" 中。
 */
public class EwayTeamShowFragment extends EWayBaseFragment {

	/**
	 * Stays null when the preference key is missing, which leads to the placeholder and the "file"
	 * title.
	 */
	private EwayTeamHistoryBean mBean;
	/**
	 * Only created for video items; every other item leaves it null.
	 */
	private VideoView mVideoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads what the history screen stored just before opening this one.
		String json = getActivity().getSharedPreferences("mEwayTeamHistorySp", Context.MODE_PRIVATE)
				.getString("tempbean", null);
		if (json != null) {
			mBean = JSON.parseObject(json, EwayTeamHistoryBean.class);
		}

		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout bar = new LinearLayout(getActivity());
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView tvBack = new TextView(getActivity());
		// Given the toolbar ids so code that looks these views up by id can find them.
		tvBack.setId(R.id.tvToolBarLeft);
		tvBack.setText("返回");
		tvBack.setPadding(pad, pad, pad, pad);
		bar.addView(tvBack);
		TextView tvTitle = new TextView(getActivity());
		tvTitle.setId(R.id.tvToolBarTitle);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tvTitle.setPadding(pad, pad, pad, pad);
		bar.addView(tvTitle);
		root.addView(bar);

		// A missing bean and a bean without an attachment both end here, so later branches can
		// read getAttach() without a null check.
		if (mBean == null || mBean.getAttach() == null) {
			TextView tvEmpty = new TextView(getActivity());
			tvEmpty.setText("没有可查看的内容");
			tvEmpty.setPadding(pad, pad, pad, pad);
			root.addView(tvEmpty);
		} else if ("3".equals(mBean.getMsgtype())) {
			mVideoView = new VideoView(getActivity());
			root.addView(mVideoView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			mVideoView.setMediaController(new MediaController(getActivity()));
			mVideoView.setVideoURI(Uri.parse(mBean.getAttach().getUrl()));
			// Playback starts as soon as the view is created, with a MediaController for pause and
			// seek.
			mVideoView.start();
		} else {
			TextView tvName = new TextView(getActivity());
			tvName.setText(mBean.getAttach().getName());
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvName.setPadding(pad, pad, pad, pad);
			root.addView(tvName);
			Button btnOpen = new Button(getActivity());
			btnOpen.setText("打开文件");
			btnOpen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openFile();
				}
			});
			root.addView(btnOpen);
		}

		// Called after every child is added, so the toolbar views are already in the tree.
		initHeader(root);
		return root;
	}

	/**
	 * 已下载到 /ewaycloud/ 的文件（md5 + 文件名）打开本地的，否则打开文件地址
	 */
	private void openFile() {
		// md5 and name are joined with no separator, e.g. md5 "<md5>" and name "report.pdf" give
		// /ewaycloud/<md5>report.pdf.
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/ewaycloud/"
				+ mBean.getAttach().getMd5() + mBean.getAttach().getName());
		Uri uri = file.exists() ? Uri.fromFile(file) : Uri.parse(mBean.getAttach().getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// A MIME type is set only for a local file; a remote URL is resolved by its scheme alone.
		if (file.exists()) {
			String name = file.getName();
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
			intent.setDataAndType(uri, mime != null ? mime : "*/*");
		}
		try {
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getActivity(), "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public String getHeaderTitle() {
		// Runs against mBean, so the title shows "video" only for msgtype "3" and "file" in every
		// other case, including a null bean.
		return mBean != null && "3".equals(mBean.getMsgtype()) ? "微视频" : "文件";
	}

	@Override
	public void onDestroy() {
		if (mVideoView != null) {
			// Stops playback and releases the player before the fragment goes away.
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}
}
