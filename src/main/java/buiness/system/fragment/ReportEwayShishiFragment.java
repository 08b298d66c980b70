/*
 * Opens a list of report PDFs given as comma-separated "tittle" and "url" arguments, split into
 * two parallel lists. With exactly one entry, it posts a click event for index 0 at once.
 * Otherwise it shows a list whose adapter posts that event on a tap. The event handler downloads
 * the chosen PDF on a worker thread with a progress dialog, then messages mHandler. mHandler opens
 * the saved file in MuPDFActivity or shows a failure toast.
 */
package buiness.system.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import buiness.system.adapter.ReportEwayShishiAdapter;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;
import com.netease.nim.demo.session.bean.ShawLoadingBean;

import common.util.DownLoadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportEwayShishiFragment extends EWayBaseFragment {
	private ListView listview;
	private ReportEwayShishiAdapter mRepairPickCompanyAdapter;
	private String temppdfurl;
	private String temppdfname;
	private String url;
	private String tittle;

	private List<String> tittles = new ArrayList<String>();
	private List<String> urls = new ArrayList<String>();

	private final static int DOWNLOAD_SUCCESS = 0x11;
	private final static int DOWNLOAD_ERROR = 0x22;
	private final int STARTLOAD = 1100;
	private final int ENDLOAD = 1101;

	@Override
	protected int getContainerView() {
		return R.layout.eway_repair_pickcompany;
	}

	@Override
	protected void initViews(View paramView) {
		ManagedEventBus.getInstance().post(new ShawLoadingBean("1"));
		if (getArguments() != null) {

			tittle = getArguments().getString("tittle");
			url = getArguments().getString("url");

			// Both arguments must be present when arguments exist; "A,B" with "u1,u2" gives two
			// titles matched to two URLs by index.
			String[] temptittle = tittle.split(",");
			String[] tempurl = url.split(",");

			if (temptittle.length != tempurl.length || temptittle.length == 0 || tempurl.length == 0) {
				showToast("数据错误");
				return;
			} else {
				for (int i = 0; i < temptittle.length; i++) {
					tittles.add(temptittle[i]);
				}

				for (int i = 0; i < tempurl.length; i++) {
					urls.add(tempurl[i]);
				}
			}

		}

		// Registration must come before the single-entry post below, or that event would not reach
		// onEventMainThread.
		ManagedEventBus.getInstance().register(this);
		if (tittles.size() == 1) {
			ReportEwayShishiAdapter.ViewClicKEvent onEventClass = new ReportEwayShishiAdapter.ViewClicKEvent(0);
			ManagedEventBus.getInstance().post(onEventClass);
		} else {
			listview = (ListView) paramView.findViewById(R.id.listview);
			mRepairPickCompanyAdapter = new ReportEwayShishiAdapter(getActivity(), tittles);
			listview.setAdapter(mRepairPickCompanyAdapter);
		}
	}

	public void onEventMainThread(ReportEwayShishiAdapter.ViewClicKEvent event) {
		if (event != null) {
			// The same position indexes both urls and tittles, which the length check kept equal.
			int tempposition = event.position;

			temppdfurl = urls.get(tempposition);
			// The saved file name is the title plus ".pdf". The success path rebuilds the path
			// from the name sent with its message, so each download opens its own file.
			temppdfname = tittles.get(tempposition) + ".pdf";
			final String pdfUrl = temppdfurl;
			final String pdfName = temppdfname;
			final ProgressDialog pd = new ProgressDialog(getActivity());
			pd.setMessage("正在下载");
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.show();
			new Thread() {
				@Override
				public void run() {
					File file = DownLoadService.downLoad(pdfUrl, pd, pdfName);
					// Only a non-null, non-empty file counts as success; otherwise the file at the
					// external-storage "ewaycloud" path for this name is deleted and an error
					// message is sent.
					if (file != null && file.length() > 0) {
						Message msg = Message.obtain();
						msg.what = DOWNLOAD_SUCCESS;
						msg.obj = pdfName;
						mHandler.sendMessage(msg);
					} else {
						File dfile = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + pdfName);
						dfile.delete();
						Message msg = Message.obtain();
						msg.what = DOWNLOAD_ERROR;
						mHandler.sendMessage(msg);
					}
					// The dialog is dismissed from the worker thread after the message is queued.
					pd.dismiss();
				}
			}.start();
		}
	}

	@Override
	public void onDestroy() {
		ManagedEventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public String getHeaderTitle() {
		return "实施报告";
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int result = msg.what;
			switch (result) {
			// getActivity() is checked because the message can arrive after the fragment has left
			// its activity.
			case DOWNLOAD_SUCCESS:
				stopLoading();
				if (getActivity() != null) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					String pdfName = (String) msg.obj;
					File file = new File(Environment.getExternalStorageDirectory() + "/ewaycloud/" + pdfName);
					Uri uri2 = Uri.fromFile(file);
					intent.setDataAndType(uri2, "application/pdf"); // 设置URI和类型
					Uri uri = Uri.parse(Environment.getExternalStorageDirectory() + "/ewaycloud/" + pdfName);
					Intent intent3 = new Intent(getActivity(), MuPDFActivity.class);
					intent3.setAction(Intent.ACTION_VIEW);
					intent3.setData(uri);
					try {
						getActivity().startActivity(intent3);
					} catch (Exception e) {
						Toast.makeText(getActivity(), "文件打开错误，请检查阅读软件及文件！", Toast.LENGTH_SHORT).show();
					}
					// A single-report screen finishes after launching the viewer, since it has no
					// list to return to.
					if (tittles.size() == 1) {
						getActivity().finish();
					}
				}
				break;
			case DOWNLOAD_ERROR: {
				stopLoading();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "下载失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// ENDLOAD only stops loading; STARTLOAD has no case here and falls through unhandled.
			case ENDLOAD:
				stopLoading();
				break;
			}
		}
	};
}
