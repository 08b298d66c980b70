/*
 * Shows one knowledge entry: initViews reads the entry from the arguments, loads its content into
 * a WebView and requests the first page of comments for an expandable list. Fetching comment
 * pages, posting comments and replies, and sending praise all go through EWayCommonHttpApi
 * callbacks. Each callback returns early once the fragment is detached or its activity is
 * finishing. The reply target (mCommentid, mFirstwriter, mWriter) is shared state: the handler
 * sets it when the adapter posts a reply message, onClick reads it to choose between a new comment
 * and a reply, and a successful send clears it and reloads page one.
 */
package buiness.knowledge.frament;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import buiness.knowledge.adapter.KnowLedgeRemarkAdapter;
import buiness.knowledge.model.bean.KnowledgeBean;
import buiness.knowledge.model.bean.KnowledgeRemarkBean;
import buiness.knowledge.model.bean.KnowledgeRemarkListBean;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识详情：网页显示知识内容（fileurl），可点赞/踩，下方是评论和回复列表，底部输入框发表评论或回复。
 * 参数 "KnowledgeBean"：列表中点击的那条知识。
 */
public class KnowLedgeDetailWebViewFragment extends EWayBaseFragment implements View.OnClickListener {

	/**
	 * KnowLedgeRemarkAdapter 点击"回复"时发给 handler 的消息码（与适配器的 REMARKREPLY 相同）
	 */
	private static final int REMARKREPLY = 2;

	private KnowledgeBean mKnowledgeBean;
	private WebView mWebView;
	private ExpandableListView mExpandableListView;
	private EditText mEtRemark;
	private Button mBtnSend;
	private TextView mTvMoreRemark;
	private KnowLedgeRemarkAdapter mKnowLedgeRemarkAdapter;
	/**
	 * The adapter receives this same list object, and requestRemark clears it and appends to it in
	 * place.
	 */
	private List<KnowledgeRemarkBean> mList = new ArrayList<KnowledgeRemarkBean>();
	/**
	 * Last comment page that returned data. The "more" link asks for the page after it, and an
	 * empty page leaves this value unchanged, so the next tap asks for that same page again.
	 */
	private int mPagenum = 1;

	/**
	 * 回复的对象：commentid 不为空时输入框发的是对这条评论的回复，否则是新评论
	 */
	private String mCommentid = "";
	/**
	 * Names taken from the reply message; they are sent with a reply and cleared after a
	 * successful send.
	 */
	private String mFirstwriter = "";
	private String mWriter = "";

	/**
	 * Bound to the main looper so that the reply target and the input hint change on the UI
	 * thread. The isAdded check drops any message that arrives after the fragment is detached.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REMARKREPLY && isAdded()) {
				// A missing key gives null. A null commentid makes onClick treat the input as a
				// new comment rather than a reply.
				mCommentid = msg.getData().getString("commentid");
				mFirstwriter = msg.getData().getString("firstwriter");
				mWriter = msg.getData().getString("writer");
				mEtRemark.setHint("回复：" + mFirstwriter);
				mEtRemark.requestFocus();
			}
		}
	};

	@Override
	protected int getContainerView() {
		return R.layout.eway_knowledge_detail_webview;
	}

	@Override
	public String getHeaderTitle() {
		return "知识详情";
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// The argument must be present; a missing bundle or key makes the later uses of
		// mKnowledgeBean throw.
		mKnowledgeBean = (KnowledgeBean) getArguments().getSerializable("KnowledgeBean");
		TextView tvTitle = (TextView) paramView.findViewById(R.id.tvTitle);
		mWebView = (WebView) paramView.findViewById(R.id.webView);
		mExpandableListView = (ExpandableListView) paramView.findViewById(R.id.expandableListView);
		mEtRemark = (EditText) paramView.findViewById(R.id.etRemark);
		mBtnSend = (Button) paramView.findViewById(R.id.btnSend);
		mTvMoreRemark = (TextView) paramView.findViewById(R.id.tvMoreRemark);
		paramView.findViewById(R.id.btnPraiseGood).setOnClickListener(this);
		paramView.findViewById(R.id.btnPraiseBad).setOnClickListener(this);
		mBtnSend.setOnClickListener(this);
		mTvMoreRemark.setOnClickListener(this);

		tvTitle.setText(mKnowledgeBean.getTopic());
		// JavaScript is off by default in WebView; it is turned on here for pages whose content
		// depends on scripts.
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开，不跳到浏览器
		mWebView.setWebViewClient(new WebViewClient());
		String fileurl = mKnowledgeBean.getFileurl();
		// Three cases apply. A null or empty fileurl shows descstr as inline HTML, and a null
		// descstr gives a blank page. A URL that starts with http loads as it is. Anything else is
		// appended to the file server address with no separator added, so "doc/a.html" becomes the
		// fileserver string followed directly by "doc/a.html".
		if (fileurl == null || "".equals(fileurl)) {
			mWebView.loadDataWithBaseURL(null, mKnowledgeBean.getDescstr() == null ? "" : mKnowledgeBean.getDescstr(), "text/html", "UTF-8", null);
		} else if (fileurl.startsWith("http")) {
			mWebView.loadUrl(fileurl);
		} else {
			// 相对路径接在文件服务器地址后
			mWebView.loadUrl(UserManager.getInstance().getUserInfo().getFileserver() + fileurl);
		}

		mKnowLedgeRemarkAdapter = new KnowLedgeRemarkAdapter(getActivity(), mList, mHandler);
		mExpandableListView.setAdapter(mKnowLedgeRemarkAdapter);
		// Page one replaces whatever the list already holds.
		requestRemark(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPraiseGood:
			requestAddPraise("gd");
			break;
		case R.id.btnPraiseBad:
			requestAddPraise("bd");
			break;
		case R.id.tvMoreRemark:
			// Asks for the page after the last one that returned data.
			requestRemark(mPagenum + 1);
			break;
		case R.id.btnSend:
			// The text is trimmed, so input made only of whitespace counts as empty.
			String text = mEtRemark.getText().toString().trim();
			if ("".equals(text)) {
				showToast("输入不能为空！");
			} else if (mCommentid == null || "".equals(mCommentid)) {
				requestAddRemark(text);
			} else {
				requestReplyRemark(text);
			}
			break;
		}
	}

	/**
	 * 获取评论：第一页替换列表，后面的页追加在后面
	 */
	private void requestRemark(final int pagenum) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestGetKnowledgeRemark(getActivity(), ewayToken, loginid, pagenum + "",
				mKnowledgeBean.getKnowledgeid(), new OnCommonCallBack<KnowledgeRemarkListBean>() {
					@Override
					public void onSuccess(int statusCode, String msg, KnowledgeRemarkListBean t) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						// The server reported a failure, so its message is shown and the list is
						// left untouched.
						if (!t.isOptag()) {
							showToast(t.getOpmsg());
							return;
						}
						// Page one clears the list before adding, so the reload that follows a
						// send does not show the same comments twice.
						if (pagenum == 1) {
							mList.clear();
						}
						// Example: if page 2 comes back empty, nothing is added, mPagenum stays 1
						// and the "no more" toast appears. If page 1 comes back empty, the list
						// stays empty and no toast is shown.
						if (t.getOpjson() != null && t.getOpjson().size() > 0) {
							mList.addAll(t.getOpjson());
							mPagenum = pagenum;
						} else if (pagenum > 1) {
							showToast("没有更多评论");
						}
						// The same list object is passed back so that the adapter refreshes with
						// the merged data.
						mKnowLedgeRemarkAdapter.setmKnowledgeRemarkBeanList(mList);
						// Every group is expanded, so each comment's child rows show without a
						// tap.
						for (int i = 0; i < mList.size(); i++) {
							mExpandableListView.expandGroup(i);
						}
					}

					@Override
					public void onFinsh() {
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						showToast(msg);
					}
				});
	}

	/**
	 * 发表评论
	 */
	private void requestAddRemark(String descstr) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		String writer = UserManager.getInstance().getUserInfo().getNickname();
		// The comment is posted under the current user's nickname.
		EWayCommonHttpApi.requestKnowledgeAddremark(getActivity(), ewayToken, loginid,
				mKnowledgeBean.getKnowledgeid(), descstr, writer, "", mSendCallBack);
	}

	/**
	 * 回复评论
	 */
	private void requestReplyRemark(String descstr) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		// A reply carries the target comment id plus the two names captured from the adapter's
		// message.
		EWayCommonHttpApi.requestKnowledgeReplyRemark(getActivity(), ewayToken, loginid,
				mCommentid, descstr, mFirstwriter, mWriter, "", mSendCallBack);
	}

	/**
	 * Shared by new comments and replies. On success it resets the input, the hint and the reply
	 * target, then reloads page one so the new entry appears. On failure, or when optag is false,
	 * the reply target is kept, so a resend still goes to the same comment.
	 */
	private OnCommonCallBack<BaseBeans> mSendCallBack = new OnCommonCallBack<BaseBeans>() {
		@Override
		public void onSuccess(int statusCode, String msg, BaseBeans t) {
			if (!isAdded() || getActivity().isFinishing()) {
				return;
			}
			if (!t.isOptag()) {
				showToast(t.getOpmsg());
				return;
			}
			showToast("发表成功！");
			mEtRemark.setText("");
			mEtRemark.setHint("写评论");
			mCommentid = "";
			mFirstwriter = "";
			mWriter = "";
			requestRemark(1);
		}

		@Override
		public void onFinsh() {
		}

		@Override
		public void onFail(int statusCode, String msg) {
			if (!isAdded() || getActivity().isFinishing()) {
				return;
			}
			showToast(msg);
		}
	};

	/**
	 * 点赞（gd）或踩（bd）
	 */
	private void requestAddPraise(String typemsg) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestAddPraise(getActivity(), ewayToken, loginid, mKnowledgeBean.getKnowledgeid(),
				typemsg, new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans t) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						// Praise only shows a toast; nothing on screen is updated or reloaded.
						showToast(t.isOptag() ? "操作成功" : t.getOpmsg());
					}

					@Override
					public void onFinsh() {
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						showToast(msg);
					}
				});
	}

	@Override
	public void onDestroy() {
		// Drops pending reply messages so that none is handled after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
