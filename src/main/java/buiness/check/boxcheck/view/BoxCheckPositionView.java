/*
 * Builds the block for one check position: a title with the position name and two counts, above a
 * grid of that position's project items. The constructor calls initView. initView inflates the
 * layout and fills the title. It then gives the grid an adapter over a copy of the project list,
 * together with the task type and parts id.
 */
package buiness.check.boxcheck.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.check.boxcheck.adapter.BoxCheckProjectDetailAdapter;
import buiness.check.boxcheck.bean.BoxPositionBean;
import buiness.check.boxcheck.bean.BoxProjectBean;
import buiness.check.widget.ECGridview;

import com.calrelio.R;

import java.util.ArrayList;
import java.util.List;

public class BoxCheckPositionView extends LinearLayout {

	public ECGridview mGridView;
	public TextView mTvTitle;
	private Activity mContext;

	private BoxCheckProjectDetailAdapter mBoxCheckProjectDetailAdapter;

	private List<BoxProjectBean> mList;

	public BoxCheckPositionView(Activity context, BoxPositionBean positionbean, String tasktype, String partsid) {
		super(context);
		initView(context, positionbean, tasktype, partsid);
	}

	public void initView(Activity context, BoxPositionBean positionbean, String tasktype, String partsid) {

		mContext = context;
		// The layout is inflated with no parent, so it is attached below with explicit
		// MATCH_PARENT parameters.
		View view = LayoutInflater.from(context).inflate(R.layout.eway_widget_checkdeatil, null);

		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mGridView = (ECGridview) view.findViewById(R.id.GridView);

		// For name "A", localposccnt 2 and ccnt 5, the title reads "A(2/5)".
		mTvTitle.setText(positionbean.checkpositionname + "(" + positionbean.localposccnt + "/" + positionbean.ccnt
				+ ")");

		mList = new ArrayList<BoxProjectBean>();
		mList.addAll(positionbean.project);
		mBoxCheckProjectDetailAdapter = new BoxCheckProjectDetailAdapter(mContext, mList, tasktype, partsid);
		mGridView.setAdapter(mBoxCheckProjectDetailAdapter);

		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

	}

}
