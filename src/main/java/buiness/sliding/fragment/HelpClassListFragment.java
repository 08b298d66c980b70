/*
 * Shows the help questions of one category, chosen by the "questiontype" argument, in a
 * pull-to-refresh list with a search box. The list listener, the search icon, the keyboard search
 * action and clearing the search text all lead into requestList. Its callback fills the list
 * through refreshListDatas and copies the list's data back into mList, which item clicks then
 * index. A click opens the question text in TextExplainFragment and then reports the question id
 * through requestUpClick. A failure on page 1 swaps the content for the error view, whose retry
 * button clears the search and reloads the first page.
 */
package buiness.sliding.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.knowledge.frament.TextExplainFragment;
import buiness.sliding.adapter.HelpClassAdapter;
import buiness.sliding.model.HelpTopicBean;
import buiness.sliding.model.HelpTopicList;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class HelpClassListFragment extends EWayProgressFragment implements
		View.OnClickListener {

	private ImageView mImgSerch;
	private EditText mEtSearch;
	public LGListView mLGListView;
	/**
	 * Holds the rows on screen and is replaced after every successful load; item clicks read from
	 * it, so it must match the adapter's data.
	 */
	public List<HelpTopicBean> mList = new ArrayList<HelpTopicBean>();
	public HelpClassAdapter mHelpClassAdapter;
	/**
	 * Category code from the arguments, passed unchanged to every list request.
	 */
	private String mQuestiontype = null;
	/**
	 * Stays empty for an unrecognised code, so the header then reads just "问题".
	 */
	private String mTitle = "";

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_helpclass;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// getArguments() must be non-null here, so the fragment has to be started with a bundle
		// holding "questiontype".
		mQuestiontype = getArguments().getString("questiontype");
		if ("3801".equals(mQuestiontype)) {
			mTitle = "维修";
		} else if ("3802".equals(mQuestiontype)) {
			mTitle = "保养";
		} else if ("3803".equals(mQuestiontype)) {
			mTitle = "设备档案";
		} else if ("3804".equals(mQuestiontype)) {
			mTitle = "设备配件";
		} else if ("3805".equals(mQuestiontype)) {
			mTitle = "知识库";
		}

		// Created only once, so a recreated view reuses the same adapter.
		if (mHelpClassAdapter == null) {
			mHelpClassAdapter = new HelpClassAdapter(getActivity());
		}
		mImgSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
		mEtSearch = (EditText) paramView.findViewById(R.id.etSearch);
		mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
		// Only pull-to-refresh is enabled; loading further pages by pulling up is turned off.
		mLGListView.setPullLoadEnable(false);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		// Starts the first load through the list listener's onRequest.
		mLGListView.requestFristPage();
		setRefresh();

		mImgSerch.setOnClickListener(this);
		mEtSearch.addTextChangedListener(mTextWatcher);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning true consumes the search key; other actions fall through to the
				// default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					requestList("0", mQuestiontype, 1, mEtSearch.getText()
							.toString());
					return true;
				}
				return false;
			}

		});

	}

	/**
	 * Requests coming from the list ignore any typed search text and always send an empty search
	 * name.
	 */
	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
		@Override
		public void onRequest(int page, int limit, boolean isDropDown) {
			requestList("0", mQuestiontype, page, "");
		}

		@Override
		public void onDataEmptyCallback(boolean isRefresh) {
			// An empty result during a refresh is left as is; otherwise the error view is shown.
			if (!isRefresh) {
				showError("加载失败");
			}
		}
	};

	@Override
	public String getHeaderTitle() {
		return mTitle + "问题";
	}

	/**
	 * endrow is not sent to the server; it only decides in setErrorToast whether a failure takes
	 * over the screen or just shows a toast.
	 */
	private void requestList(String ishot, String questiontype,
			final int endrow, String searchname) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestHelpList(getActivity(), ewayToken, loginid,
				ishot, questiontype, searchname,
				new OnCommonCallBack<HelpTopicList>() {

					@Override
					public void onSuccess(int statusCode, String msg,
							HelpTopicList t) {
						// The response can arrive after the fragment is detached or the activity
						// is closing; touching views then would fail, so it is dropped.
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						if (t.isOptag()) {
							if (t.getOpjson() != null) {
								showContent();
								mLGListView.refreshListDatas(t.getOpjson(),
										mHelpClassAdapter);
								// Reads back the list's own data so mList indexes exactly the rows
								// the adapter shows.
								mList = mLGListView.getData();

							} else {
								setErrorToast(t.getOpmsg(), endrow);

							}
						} else {
							setErrorToast(t.getOpmsg(), endrow);

						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						setErrorToast(msg, endrow);
					}

					@Override
					public void onFinsh() {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}

					}
				});
	}

	/**
	 * Reports that a question was opened; every callback is empty, so the result and any failure
	 * are ignored.
	 */
	private void requestUpClick(String questionid) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestUpdateQuestiontImes(getActivity(), ewayToken,
				loginid, questionid, new OnCommonCallBack<BaseBeans>() {
					@Override
					public void onSuccess(int statusCode, String msg,
							BaseBeans t) {

					}

					@Override
					public void onFail(int statusCode, String msg) {

					}

					@Override
					public void onFinsh() {

					}
				});
	}

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
				long arg3) {
			// Row positions run one ahead of mList indexes here, so position 1 reads mList.get(0).
			String desc = mList.get(postion - 1).getQuestiondesc();
			String questionid = mList.get(postion - 1).getQuestionid();
			Bundle bundle = new Bundle();
			bundle.putString("textExplain", desc);
			bundle.putString("textTitle", mList.get(postion - 1)
					.getQuestiontopic());
			bundle.putString("textType", "3001");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					TextExplainFragment.class, true, bundle);
			requestUpClick(questionid);
		}
	};

	/**
	 * For example, a failure with page 1 shows the full error view, while page 2 only shows a
	 * toast.
	 */
	private void setErrorToast(String msg, int page) {
		if (page == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}

	private void setRefresh() {
		setErrorButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the text can also fire afterTextChanged, which then sends its own
				// page-1 request.
				showProgress();
				mEtSearch.setText("");
				mLGListView.requestFristPage();
			}
		});
	}

	/**
	 * Only the search icon registers this listener, so every click runs a page-1 search with the
	 * current text.
	 */
	@Override
	public void onClick(View arg0) {
		requestList("0", mQuestiontype, 1, mEtSearch.getText().toString());
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only an emptied box sends a request, reloading the unfiltered category list; typed
			// text is searched only through the search key or icon.
			if ("".equals(s.toString())) {
				requestList("0", mQuestiontype, 1, "");
			}
		}
	};
}
