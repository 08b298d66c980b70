/*
 * Shows a block of explanatory text taken from the fragment arguments, rendered as HTML when
 * present and as a fixed placeholder when missing or empty. The "textType" argument picks the
 * layout: "3001" shows the title bar, fills the title row from "textTitle" when one is given, and
 * sets the header title. Any other value hides the bar and centres the text vertically. Tapping
 * the scroll area closes the host activity.
 */
package buiness.knowledge.frament;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.knowledge.view.HtmlTextView;
import buiness.system.fragment.EWayBaseFragment;

import com.calrelio.R;

public class TextExplainFragment extends EWayBaseFragment implements View.OnClickListener{
	private HtmlTextView mTvText;
	private LinearLayout mLlTitleBar;
	private RelativeLayout mRlTitle;
	private TextView mTvTitle;
	private long[] mHits = new long[2];
	private RelativeLayout rlScrollView;
	/**
	 * Stays empty unless textType is "3001"; getHeaderTitle returns whatever this holds after
	 * initViews.
	 */
	private String mTitle="";

	@Override
	protected int getContainerView() {
		return R.layout.eway_fragment_knowledge_textexplain;
	}
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		
		mTvText=(HtmlTextView) rootView.findViewById(R.id.tvText);
		mTvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		mLlTitleBar = (LinearLayout) rootView.findViewById(R.id.llTitleBar);
		mRlTitle = (RelativeLayout) rootView.findViewById(R.id.rlTitle);
		
		String textType = getArguments().getString("textType");
		
		// Calling equals on the literal means a missing textType falls into the else branch
		// instead of throwing.
		if( "3001".equals(textType)){
			mLlTitleBar.setVisibility(View.VISIBLE);
			String textTitle = getArguments().getString("textTitle");
			// The title row is shown only for a non-null, non-empty textTitle; otherwise it keeps
			// the visibility the layout gives it while the bar itself is shown.
			if( textTitle != null && !"".equals(textTitle)){
				mRlTitle.setVisibility(View.VISIBLE);
				mTvText.setGravity(Gravity.LEFT);
				mTvTitle.setText(textTitle);
			}
			mTitle = "问题详情";
		}else{
			mLlTitleBar.setVisibility(View.GONE);
			mTvText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		
		rlScrollView = (RelativeLayout) rootView.findViewById(R.id.rlScrollView);
		
		Bundle bundle=getArguments();
		if(bundle!=null){
			String textExplain=bundle.getString("textExplain");
			// Both a null and an empty textExplain get the placeholder text rather than an HTML
			// render.
			if(textExplain!=null&&!textExplain.equals("")){
				mTvText.setHtmlFromString(textExplain,false);
			}else{
				mTvText.setText("空");
			}
		}else{
			mTvText.setText("空");
		}
		 
		// The listener finishes the whole activity, not just this fragment, on any tap in the
		// scroll area.
		rlScrollView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		getActivity().finish();
	}
	
	@Override
	public String getHeaderTitle() {
		return mTitle;
	}
}
