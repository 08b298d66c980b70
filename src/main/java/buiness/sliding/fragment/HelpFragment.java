/*
 * Help home screen with a question list, category tiles, a search box and a feedback entry. On
 * first show it requests the list with ishot "1" and caches the result as JSON under "listData" in
 * ACache. A search replaces the list and hides the mLlClass block. Emptying the search box shows
 * that block again and reloads the list from the cache, then removes the entry, so the next
 * restore goes back to the server. Category tiles open HelpClassListFragment with a questiontype
 * code, and list clicks open the question text and report its id.
 */
package buiness.sliding.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.knowledge.frament.TextExplainFragment;
import buiness.sliding.activity.RebackActivity;
import buiness.sliding.adapter.HelpAdapter;
import buiness.sliding.model.HelpTopicBean;
import buiness.sliding.model.HelpTopicList;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.asynchttp.cache.ACache;
import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends EWayBaseFragment implements View.OnClickListener {

	/**
	 * mLlClass is hidden while search results are shown and made visible again when the search is
	 * cleared; the other five layouts are clickable category tiles.
	 */
	private LinearLayout mLlRepair, mLlCheck, mLlFile, mLlDevice, mLlKnowledge, mLlClass;
	private ImageView mImgSerch;
	private EditText mEtSearch;
	public ListView mLGListView;
	private RelativeLayout mRlFeedback;
	/**
	 * Backs the adapter and item clicks; it is refilled after requests and replaced outright when
	 * restored from the cache.
	 */
	public List<HelpTopicBean>  mList= new ArrayList<HelpTopicBean>();
	public HelpAdapter mHelpAdapter;

	@Override
	protected int getContainerView() {
		// Pans the window instead of resizing it when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return R.layout.eway_fragment_help;
	}

	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		if (mHelpAdapter == null) {
			mHelpAdapter = new HelpAdapter(getActivity());
		}
		mLlClass=(LinearLayout) paramView.findViewById(R.id.llClass);
		mLlRepair=(LinearLayout) paramView.findViewById(R.id.llRepair);
		mLlCheck=(LinearLayout) paramView.findViewById(R.id.llCheck);
		mLlFile=(LinearLayout) paramView.findViewById(R.id.llFile);
		mLlDevice=(LinearLayout) paramView.findViewById(R.id.llDevice);
		mLlKnowledge=(LinearLayout) paramView.findViewById(R.id.llKnowledge);
		mRlFeedback=(RelativeLayout) paramView.findViewById(R.id.rlFeedback);
		mImgSerch=(ImageView) paramView.findViewById(R.id.ivSerch);
		mEtSearch=(EditText) paramView.findViewById(R.id.etSearch);
		mLGListView = (ListView) paramView.findViewById(R.id.lgListView);
		mLGListView.setOnItemClickListener(mOnItemClickListener);
		// Initial load: isFirst true means the result is cached and mLlClass stays visible.
		requestList("1", "",true);
		
		mRlFeedback.setOnClickListener(this);
		mLlCheck.setOnClickListener(this);
		mLlFile.setOnClickListener(this);
		mLlDevice.setOnClickListener(this);
		mLlKnowledge.setOnClickListener(this);
		mImgSerch.setOnClickListener(this);
		mLlRepair.setOnClickListener(this);

		mEtSearch.addTextChangedListener(mTextWatcher);
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean reslut=false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					requestList("0", mEtSearch.getText().toString(),false);
					reslut=true;
				}
				return reslut;
			}

		});
	}

	@Override
	public String getHeaderTitle() {
		return "帮助说明";
	}

	@Override
	public void onClick(View v) {
		// A new bundle on each click; only the category cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ivSerch:
			requestList("0", mEtSearch.getText().toString(),false);
			break;
		case R.id.llRepair:
			// Each tile passes its code, which HelpClassListFragment turns into its title, e.g.
			// "3801" gives the header "维修问题".
			bundle.putString("questiontype", "3801");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					HelpClassListFragment.class, true, bundle);
			break;
		case R.id.llCheck:
			bundle.putString("questiontype", "3802");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					HelpClassListFragment.class, true, bundle);
			break;
		case R.id.llFile:
			bundle.putString("questiontype", "3803");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					HelpClassListFragment.class, true, bundle);
			break;
		case R.id.llDevice:
			bundle.putString("questiontype", "3804");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					HelpClassListFragment.class, true, bundle);
			break;
		case R.id.llKnowledge:
			bundle.putString("questiontype", "3805");
			CommonFragmentActivity.startCommonActivity(getActivity(),
					HelpClassListFragment.class, true, bundle);
			break;
		case R.id.rlFeedback:
			Intent intent = new Intent(getActivity(), RebackActivity.class);
			intent.putExtra("isSwipeBack", true);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * questiontype is always sent empty here; first and restore loads pass ("1", "") and searches
	 * pass ("0", typed text).
	 */
	private void requestList(String ishot, String searchname,final boolean isFirst) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		// Paired with stopLoading in onFinsh, which is skipped if the fragment is gone by then.
		showLoading();
		EWayCommonHttpApi.requestHelpList(getActivity(), ewayToken, loginid,
				ishot, "", searchname,
				new OnCommonCallBack<HelpTopicList>() {

					@Override
					public void onSuccess(int statusCode, String msg,
							HelpTopicList t) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						if (t.isOptag()) {
							// Only a non-null payload replaces the rows; otherwise the message is
							// toasted and the previous list stays on screen.
							if (t.getOpjson() != null) {
								mList.clear();
								mList.addAll(t.getOpjson());
								if(isFirst){
									// Snapshot of the unfiltered list, read back by the text
									// watcher when the search is cleared.
									String data = JsonUtils.shareJsonUtils().parseObj2Json(mList);
									ACache.get(getActivity()).put("listData", data);
								}else{
									// Search results hide mLlClass; afterTextChanged shows it
									// again once the box is emptied.
									mLlClass.setVisibility(View.GONE);
								}
								mHelpAdapter.setListData(mList);
								// Setting the adapter again after each load makes the ListView
								// rebuild its rows from the new data.
								mLGListView.setAdapter(mHelpAdapter);
							
							} else {
								showToast(t.getOpmsg());
							}
						} else {
							showToast(t.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						showToast(msg);
					}

					@Override
					public void onFinsh() {
						if (!isAdded() || getActivity().isFinishing()) {
							return;
						}
						stopLoading();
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

	
	private AdapterView.OnItemClickListener mOnItemClickListener= new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
			// No offset here: the position indexes mList directly, unlike the list in
			// HelpClassListFragment.
			String desc=mList.get(postion).getQuestiondesc();
			String questionid=mList.get(postion).getQuestionid();
			Bundle bundle=new Bundle();
			bundle.putString("textType", "3001");
			bundle.putString("textTitle",  mList.get(postion).getQuestiontopic());
			bundle.putString("textExplain", desc);
			CommonFragmentActivity.startCommonActivity(getActivity(),TextExplainFragment.class,true, bundle);
			requestUpClick(questionid);
		}
	};
	private TextWatcher mTextWatcher= new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Reacts only when the box becomes empty; typing text alone sends no request.
			if("".equals(s.toString())){
				mList.clear();
				if(mLlClass.getVisibility()==View.GONE){
					mLlClass.setVisibility(View.VISIBLE);
				}
				// A missing or empty entry means the cache was already used or never stored, so
				// the server is asked again with isFirst true, which caches the result again.
				String  data= ACache.get(getActivity()).getAsString("listData");
				if(null !=data&&!"".equals(data)){
					mList = JsonUtils.shareJsonUtils().parseJson2List(data, HelpTopicBean.class);
					mHelpAdapter.setListData(mList);
					mLGListView.setAdapter(mHelpAdapter);
					// Removing the entry means the next time the box is cleared, the list is
					// loaded fresh from the server.
					ACache.get(getActivity()).remove("listData");
				}else{
					requestList("1", "",true);
				}
			}
		}
	};

	
}
