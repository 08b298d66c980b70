/*
 * Lists the user's chat messages page by page, with a search box, and opens a chat with the other
 * party of a tapped message. The list calls onRequest for paging, which requests without a search
 * term. A search icon tap or the keyboard search action requests page 1 with the typed text.
 * Clearing the box reloads the first page. Each successful load hands rows to the list and copies
 * its data into mList, which the click handler indexes.
 */
package buiness.sliding.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import buiness.sliding.adapter.MyMsgAdapter;
import buiness.sliding.model.MyMsgBean;
import buiness.sliding.model.MyMsgListBean;
import buiness.system.chat.ChatMainActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.widget.listview.LGListView;
import com.ec.asynchttp.widget.listview.LGListView.OnLGListViewListener;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的消息
 * 
 */
public class MyMsgFragment extends EWayProgressFragment implements OnClickListener {

	public LGListView mLGListView;
	public MyMsgAdapter mMyMsgAdapter;
	/**
	 * Replaced with the list's data after each successful load; the click handler reads rows from
	 * it.
	 */
	public List<MyMsgBean> mList = new ArrayList<MyMsgBean>();
	private EditText mEtSearch;
	private ImageView mImgSerch;

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_mymsg;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// The adapter is created only once and is reused if initViews runs again.
		if (mMyMsgAdapter == null) {
			mMyMsgAdapter = new MyMsgAdapter(getActivity());
		}
		mImgSerch = (ImageView) paramView.findViewById(R.id.ivSerch);
		mEtSearch = (EditText) paramView.findViewById(R.id.etSearch);
		mLGListView = (LGListView) paramView.findViewById(R.id.lgListView);
		mLGListView.setPullLoadEnable(true);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		mImgSerch.setOnClickListener(this);
		mLGListView.requestFristPage();
		setRefresh();
		mEtSearch.addTextChangedListener(mTextWatcher);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					requestMsgList(1, mEtSearch.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	public OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
			// The index is position minus one, so row position 1 reads element 0 of mList.
			MyMsgBean myMsgBean = mList.get(postion - 1);
			String touserid = "";
			// When issend is "1" the chat partner is touserid, and when it is "0" it is sendman.
			// Any other value leaves touserid empty.
			if ("1".equals(myMsgBean.getIssend())) {
				touserid = myMsgBean.getTouserid();
			} else if ("0".equals(myMsgBean.getIssend())) {
				touserid = myMsgBean.getSendman();
			}
			Intent intent = new Intent(getActivity(), ChatMainActivity.class);
			intent.putExtra("isSwipeBack", true);
			// The message's classno is passed as the chat's "jobid" extra.
			intent.putExtra("jobid", myMsgBean.getClassno());
			intent.putExtra("touserId", touserid);
			getActivity().startActivity(intent);

		}
	};

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only an emptied box triggers a reload, which restores the unfiltered first page;
			// typing does not search until the icon or keyboard action is used.
			if ("".equals(s.toString())) {
				mLGListView.requestFristPage();
			}
		}
	};

	@Override
	public String getHeaderTitle() {
		return "我的消息";
	}

	public OnLGListViewListener mOnLGListViewListener = new OnLGListViewListener() {
		@Override
		public void onRequest(final int pageIndex, int pageSize, final boolean isLoadMore) {
			// Pages the list requests always send an empty search term, so loading more after a
			// search is not filtered.
			requestMsgList(pageIndex, "");
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			if (!isLoadMore) {
				showError("没有数据");
			}
		}
	};

	private void requestMsgList(final int pageIndex, String searchname) {
		String ewayToken = UserManager.getInstance().getUserToken();
		// The login id is read from the user info object here, while the complaint list reads it
		// from UserManager directly.
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestMyMsgList(getActivity(), ewayToken, loginid, pageIndex, searchname, new OnCommonCallBack<MyMsgListBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, MyMsgListBean t) {
				if (isAdded() && !getActivity().isFinishing()) {
					if (t.isOptag()) {
						// Unlike the complaint list, an empty opjson is also treated as a failure
						// and shows the server's opmsg.
						if (t.getOpjson() != null && t.getOpjson().size() > 0) {
							showContent();
							mLGListView.refreshListDatas(t.getOpjson(), mMyMsgAdapter);
							mList = mLGListView.getData();
						} else {
							setErrorToast(t.getOpmsg(), pageIndex);
						}
					} else {
						setErrorToast(t.getOpmsg(), pageIndex);
					}
				}
			}

			@Override
			public void onFinsh() {
				if (isAdded() && !getActivity().isFinishing()) {
					mLGListView.stopRefresh();
					mLGListView.stopLoadMore();
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				if (isAdded() && !getActivity().isFinishing()) {
					setErrorToast(msg, pageIndex);
				}
			}
		});
	}

	private void setErrorToast(String msg, int pageIndex) {
		// A failure on page 1 shows the error view; a failure on a later page keeps the rows and
		// shows a toast.
		if (pageIndex == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}

	private void setRefresh() {
		setErrorButtonClick(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showProgress();
				// Clearing a non-empty box also fires afterTextChanged, which requests the first
				// page as well.
				mEtSearch.setText("");
				mLGListView.requestFristPage();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the search icon is handled; a click from any other view does nothing.
		switch (v.getId()) {
		case R.id.ivSerch:
			requestMsgList(1, mEtSearch.getText().toString());
			break;

		default:
			break;
		}
	}

}
