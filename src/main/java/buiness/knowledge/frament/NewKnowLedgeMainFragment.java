/*
 * Builds the knowledge base home screen: it fetches the knowledge categories, adds a "全部" category
 * with an empty type id, and shows one tab per category in a ViewPager under a TabPageIndicator.
 * The pager and indicator are only set up after a successful fetch, because the adapter reads
 * mList for its page count, titles and pages. Each page is a KnowLedgeListFragment that gets its
 * category's typeid as an argument. Views are inflated through a themed inflater, so the indicator
 * takes the StyledIndicators style.
 */
package buiness.knowledge.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import buiness.knowledge.model.bean.KnowledgeTypeBean;
import buiness.knowledge.model.bean.KnowledgeTypeListBean;
import buiness.system.fragment.EWayProgressFragment;
import buiness.system.model.callback.OnCommonCallBack;

import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.viewpagerindicator.TabPageIndicator;

import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class NewKnowLedgeMainFragment extends EWayProgressFragment{
	
	private ViewPager pager;
	private TabPageIndicatorAdapter adapter;
	private TabPageIndicator indicator;
	private View paramView;
	/**
	 * Categories in tab order, with the server's types first and "全部" always last.
	 */
	List<KnowledgeTypeBean> mList=new ArrayList<KnowledgeTypeBean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is cloned with a StyledIndicators theme wrapper, so only this screen's
		// views get that style.
		Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		LayoutInflater localInflater = inflater
				.cloneInContext(contextThemeWrapper);
		View containerView = localInflater.inflate(getContainerView(), null);
		// 初始化进度条
		initProgressLayout(containerView);
		// 初始化其他控制
		initViews(containerView);
		// The header is set up after initViews, on the same inflated view.
		initHeader(containerView);
		return containerView;
	}
	
	@Override
	protected int getContainerView() {
		return R.layout.eway_knowledge_main;
	}

	@Override
	public String getHeaderTitle() {
		return "知识库";
	}
	
	@Override
	protected void initViews(View paramView) {
		super.initViews(paramView);
		// The root view is kept because the pager and indicator are looked up only once the
		// category request succeeds.
		this.paramView=paramView;
		LogCatUtil.ewayLog("initViews---------");
		requestKnowledgeInfo();
	}
			
    public String getFromAssets(String fileName){ 
        
        String result = ""; 
        
        try {  
            InputStream in = getResources().getAssets().open(fileName);                
            try {
            //获取文件的字节数  
            int lenght = in.available();                
            //创建byte数组  
            byte[]  buffer = new byte[lenght];    
            //将文件中的数据读到byte数组中  
            in.read(buffer);               
            result = EncodingUtils.getString(buffer, "encoding");  
            } finally {
                in.close();
            }
            
        } catch (Exception e) {  
            e.printStackTrace(); 
        }  
        
        return result; 
}

	private void initData() {

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * 获取知识库类别
	 */
	private void requestKnowledgeInfo(){
		
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		EWayCommonHttpApi.requestKnowledgeInfo(getActivity(), ewayToken, loginid,new OnCommonCallBack<KnowledgeTypeListBean>() {

			@Override
			public void onSuccess(int statusCode, String msg,
					KnowledgeTypeListBean t) {
				if (!isAdded() || getActivity().isFinishing())
				{
					return;
				}
				// A null or empty category list shows "没有数据" and creates no tabs.
				if(t.getOpjson()!=null && t.getOpjson().size()!=0){
					// The list is cleared before refilling, so a repeated request does not
					// duplicate the tabs.
					mList.clear();
					mList.addAll(t.getOpjson());
					KnowledgeTypeBean mknowledgeTypeBean=new KnowledgeTypeBean();
					mknowledgeTypeBean.setTypename("全部");
					// The empty typeid is passed to the list page for "全部" in place of a category
					// id.
					mknowledgeTypeBean.setTypeid("");
					mList.add(mknowledgeTypeBean);
					// The child fragment manager is used because the tab pages are nested inside
					// this fragment.
					adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
					pager = (ViewPager)paramView.findViewById(R.id.pager);
					pager.setAdapter(adapter);
					indicator = (TabPageIndicator)paramView.findViewById(R.id.indicator);
					indicator.setViewPager(pager);
					indicator.setVisibility(View.VISIBLE);
					// initData runs only here, because the indicator exists only after a
					// successful fetch.
					initData();
					showContent();
				}else{
					showError("没有数据");
				}
				
			}

			@Override
			public void onFinsh() {
				if (!isAdded() || getActivity().isFinishing())
				{
					return;
				}
				stopLoading();
			}

			@Override
			public void onFail(int statusCode, String msg) {
				if (!isAdded() || getActivity().isFinishing())
				{
					return;
				}
				// On failure the loading state ends and the message is shown both as a toast and
				// in the error view.
				stopLoading();
				showToast(msg);
				showError(msg);
			}
		});
		
	}
	
	 /**
	  * Pager adapter backed by mList, so it gives one page and title per category.
	  */
	 class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		  public TabPageIndicatorAdapter(FragmentManager fm) {
		   super(fm);
		  }

		  @Override
		  public Fragment getItem(int position) {
		    // Each call creates a new list page for its position; e.g. with 3 server categories
		    // getCount is 4 and position 3 gives "全部" with typeid "".
		    Fragment fragment = new KnowLedgeListFragment();
		    Bundle bundle = new Bundle();
		    bundle.putString("typeid", mList.get(position).getTypeid());
		    fragment.setArguments(bundle);
		    return fragment;
		  }


		  @Override
		  public CharSequence getPageTitle(int position) {
		    return mList.get(position).getTypename();
		  }

		  @Override
		  public int getCount() {
			  return mList.size();
		  }
		 }
}
