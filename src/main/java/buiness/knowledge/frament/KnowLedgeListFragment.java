/*
 * Shows one knowledge category as a paged, pull-to-refresh list with a text search, and opens a
 * detail screen when an entry is tapped. The category id comes from the "typeid" argument and the
 * encoded search text is kept in searchname. The list listener reads both fields each time
 * LGListView asks for a page, so a change to either only takes effect through requestFristPage.
 * The search button, the IME send or Enter key, and clearing the box all restart at page one.
 * Loaded rows are mirrored in mList so item clicks can find the tapped bean.
 */
package buiness.knowledge.frament;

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

import buiness.knowledge.adapter.KnowLedgeCommonAdapter;
import buiness.knowledge.model.bean.KnowledgeBean;
import buiness.knowledge.model.bean.KnowledgeListBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.widget.listview.LGListView;
import com.calrelio.R;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class KnowLedgeListFragment extends EWayProgressFragment{
	
	public LGListView mLGListView;
	public KnowLedgeCommonAdapter mKnowLedgeCommonAdapter;
	private EditText mEtSearchBox;
	private ImageView mIvSerch;
	/**
	 * Replaced by the list view's full data after each successful page, so its indexes match list
	 * rows once the header offset is removed.
	 */
	public List<KnowledgeBean> mList = new ArrayList<KnowledgeBean>();
	private String typeid = "";
	private String searchname = "";

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_knowledge_explain;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		if (getArguments() != null) {
			// The "" default keeps typeid non-null when the bundle has no key, so it can always be
			// sent with each page request.
			typeid = getArguments().getString("typeid","");
		}
		
		// The adapter is only created once per fragment instance and is reused if the view is
		// built again.
		if (mKnowLedgeCommonAdapter == null)
		{
			mKnowLedgeCommonAdapter = new KnowLedgeCommonAdapter(getActivity());
		}
		mLGListView = (LGListView)paramView.findViewById(R.id.lgListView);
		mEtSearchBox = (EditText)paramView.findViewById(R.id.edSearchBox);
		mEtSearchBox.addTextChangedListener(mTextWatcher);
		mEtSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Fires on the IME send action or on a key event with code 66 (Enter), as && binds
				// tighter than ||; returning false leaves the editor's default handling in place.
				if ((actionId == EditorInfo.IME_ACTION_SEND)
						|| (event != null) && event.getKeyCode() == 66)
				{
					requestFilterResult();
				}
				return false;
			}
		});
		mIvSerch = (ImageView)paramView.findViewById(R.id.ivSerch);
		mIvSerch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestFilterResult();
			}
		});
		mLGListView.setPullLoadEnable(true);
		mLGListView.setPullRefreshEnable(true);
		mLGListView.setXListViewListener(mOnLGListViewListener);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		mLGListView.requestFristPage();
		// After a load error, the error button shows the progress view again and retries from page
		// one.
		setRefresh();
	}

	private void setRefresh() {
		setErrorButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgress();
				mLGListView.requestFristPage();
			}
		});
	}

	private void requestFilterResult() {
		try {
			// The trimmed text is URL-encoded as UTF-8 before it is stored, e.g. "a b" becomes
			// "a+b"; UTF-8 is always supported in Java, so the catch does not normally run.
			searchname = URLEncoder.encode(mEtSearchBox.getText().toString().trim(),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Page one is requested again so the new filter replaces the current rows instead of being
		// appended to them.
		mLGListView.requestFristPage();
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

			// Only a fully cleared box drops the filter and reloads; plain typing never searches
			// until the button or the Enter/send key is used.
			if ("".equals(s.toString())) {
				searchname = "";
				mLGListView.requestFristPage();
			}
		}
	};
	
	public LGListView.OnLGListViewListener mOnLGListViewListener = new LGListView.OnLGListViewListener() {
		@Override
		public void onRequest(final int pageIndex, int pageSize, boolean isLoadMore) {
			String ewayToken = UserManager.getInstance().getUserToken();
			String loginid = UserManager.getInstance().getUserInfo().getLoginid();
			// The page number is sent as a string, together with the current typeid and searchname
			// values.
			EWayCommonHttpApi.requestKnowledgeListInfo(getActivity(), ewayToken, loginid, pageIndex + "", typeid, searchname, new OnCommonCallBack<KnowledgeListBean>() {
				@Override
				public void onSuccess(int statusCode, String msg,
						KnowledgeListBean t) {
					// Callbacks can arrive after the fragment is detached or its activity is
					// finishing; touching views then is skipped.
					if (!isAdded() || getActivity().isFinishing())
					{
						return;
					}
					// A false optag or a null opjson both count as errors, using the server
					// message.
					if (t.isOptag()) {
						if (t.getOpjson() != null) {
							showContent();
							mLGListView.refreshListDatas(t.getOpjson(),
									mKnowLedgeCommonAdapter);
							// mList is re-read after the merge so that click positions line up
							// with the rows now shown.
							mList = mLGListView.getData();
						} else {
							setErrorToast(msg,pageIndex);
						}
					} else {
						setErrorToast(msg,pageIndex);
					}
				}
				

				@Override
				public void onFinsh() {
					if (!isAdded() || getActivity().isFinishing())
					{
						return;
					}
					mLGListView.stopRefresh();
					mLGListView.stopLoadMore();
				}

				@Override
				public void onFail(int statusCode, String msg) {
					if (!isAdded() || getActivity().isFinishing())
					{
						return;
					}
					setErrorToast(msg,pageIndex);
				}

			});
		}

		@Override
		public void onDataEmptyCallback(boolean isLoadMore) {
			// An empty result is only treated as an error on a fresh load; an empty load-more
			// leaves the current list alone.
			if (!isLoadMore) {
				showError("没有数据");
			}
		}
	};

	private void setErrorToast(String msg,int pageIndex){
		// A failure on page 1 replaces the whole content with the error view, while later pages
		// keep the loaded rows and show only a toast.
		if (pageIndex == 1) {
			showError(msg);
		} else {
			showToast(msg);
		}
	}
	
	public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Bundle mbundle = new Bundle();
			// position 0 is the list view's header
			mbundle.putSerializable("KnowledgeBean", mList.get(position-1));
			// Opens the detail web-view fragment in the shared host activity, passing the tapped
			// bean under "KnowledgeBean".
			CommonFragmentActivity.startCommonActivity(getActivity(),KnowLedgeDetailWebViewFragment.class, true,mbundle);
		}
	};

}
