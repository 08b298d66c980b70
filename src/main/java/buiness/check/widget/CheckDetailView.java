/*
 * Builds one block of a check detail screen: a title plus a grid of projects taken from a
 * CheckDetailBean. In clickable mode it first counts finished contents into the bean's
 * positionidNum and shows progress as done/total; otherwise the title shows only the total.
 * Tapping a grid item in clickable mode saves that project's name to shared preferences. All setup
 * happens once, inside the constructor, through initView.
 */
package buiness.check.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.adapter.CheckDetailViewAdapter;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckDetailBean;
import buiness.check.model.bean.CheckDetailViewBean;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailView extends LinearLayout {
	public Activity mContext;
	public TextView mTvTitle;// 部件中标题
	public ECGridview mGridView;
	// 巡检适配器
	public CheckDetailViewAdapter mCheckDetailViewAdapter = null;
	/**
	 * Copy of the bean's project list that backs the adapter. Grid tap positions index directly
	 * into it.
	 */
	List<CheckDetailViewBean> mProjectList = null;
	String mPartid;
	private String tasktype;

	public CheckDetailView(Activity context, CheckDetailBean checkDetailBean,
			boolean isClick, String tasktype) {
		super(context);
		// Field initializers, including mOnItemClickListener, have already run after super(), so
		// the listener exists when initView attaches it.
		initView(context, checkDetailBean, isClick, tasktype);
	}

	public void initView(Activity context, CheckDetailBean checkDetailBean,
						 boolean isClick, String tasktype) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.eway_widget_checkdeatil, null);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mGridView = (ECGridview) view.findViewById(R.id.GridView);
		mPartid = checkDetailBean.getPartid();
		this.tasktype = tasktype;
		if (isClick) {
			// This must run before the title is built, because the title reads the count that
			// setNum adds to.
			setNum(checkDetailBean);
			// For example, position "Pump" with 4 finished contents and a ccnt of 6 shows
			// "Pump(4/6)".
			mTvTitle.setText(checkDetailBean.getCheckpositionname() + "("
					+ checkDetailBean.getPositionidNum() + "/"
					+ checkDetailBean.getCcnt() + ")");
		} else {
			mTvTitle.setText(checkDetailBean.getCheckpositionname() + "("
					+ checkDetailBean.getCcnt() + ")");
		}
		if (mProjectList == null) {
			mProjectList = new ArrayList<CheckDetailViewBean>();
		}
		if (mCheckDetailViewAdapter == null) {
			mCheckDetailViewAdapter = new CheckDetailViewAdapter(context);
		}
		// Clearing before copying keeps the list from gaining duplicate entries if initView runs
		// again on the same view.
		mProjectList.clear();
		mProjectList.addAll(checkDetailBean.getProject());
		mCheckDetailViewAdapter.setListData(mProjectList);
		mGridView.setAdapter(mCheckDetailViewAdapter);
		if (isClick) {
			mGridView.setOnItemClickListener(mOnItemClickListener);
		}
		// The layout was inflated without a parent, so explicit MATCH_PARENT params are supplied
		// here.
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/** 部件点击事件 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int ption,
								long arg3) {

			Bundle bundle = new Bundle();
			bundle.putSerializable("orderDetail", mProjectList.get(ption));
			bundle.putString("textTitle", mProjectList.get(ption)
					.getCheckprojectname());
			bundle.putString("checkPartsID", mPartid);
			bundle.putString("ewaytasktype", tasktype);
			// Stores the tapped project's name under a fixed key, replacing any earlier value.
			// commit writes synchronously.
			SharedPreferences sp = mContext.getApplicationContext()
					.getSharedPreferences("checkprojectnamep", Context.MODE_PRIVATE);
			sp.edit()
					.putString("checkprojectnameposition",
							mProjectList.get(ption).getCheckprojectname())
					.commit();
		}
	};

	/**
	 * Replaces the computed progress title entirely.
	 */
	public void setTitleText(String text) {
		mTvTitle.setText(text);
	}

	/**
	 * 统计已完成的检测内容数量并累加到positionidNum：
	 * 有检测结果，需要拍照时已有照片，手动选择风险的项已选定风险，才算完成。
	 */
	private void setNum(CheckDetailBean checkDetailBean) {
		for (int i = 0; i < checkDetailBean.getProject().size(); i++) {
			for (int j = 0; j < checkDetailBean.getProject().get(i)
					.getContent().size(); j++) {
				String result = checkDetailBean.getProject().get(i)
						.getContent().get(j).getCheckresult();
				boolean isneedtake = false;
				boolean noneedchoserisk = true;
				String isneedphote = checkDetailBean.getProject().get(i)
						.getContent().get(j).getTakephoto();
				// Only "1" demands a photo. "0", any other value or null sets no photo
				// requirement.
				if ("0".equals(isneedphote)) {
				} else if ("1".equals(isneedphote)) {
					int photoCount = checkDetailBean.getProject().get(i).getContent()
							.get(j).getPhoto().size();
					if (photoCount == 0) {
						isneedtake = true;
					}
				}
				// A content assessed with risk type "1" whose risk result still reads "手动选择"
				// counts as unfinished.
				if ("1".equals(checkDetailBean.getProject().get(i).getContent().get(j).getRiskassesstype()) &&"手动选择".equals(checkDetailBean.getProject().get(i).getContent().get(j).getRiskresult()) ) {
					noneedchoserisk = false;
				}
				// The count is added to the value the bean already holds, not reset first, so
				// calling this twice with the same bean counts twice. Example: take one content
				// without a result, one needing a photo with none taken, and one complete. The
				// count rises by 1.
				if (result != null && !"".equals(result) && isneedtake == false && noneedchoserisk) {
					int count = checkDetailBean.getPositionidNum();
					count += 1;
					checkDetailBean.setPositionidNum(count);
				}
			}
		}

	}

}
