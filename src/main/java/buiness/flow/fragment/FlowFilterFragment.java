/*
 * A filter screen with two single-choice button groups: three buttons pick a status value and six
 * pick a type value. On setup it reads earlier choices through AllCommonSpUtil and highlights the
 * matching buttons. Each tap updates the highlight through setBackGround and keeps the choice in
 * one of two string fields. The confirm button saves both strings, copies them into a
 * FlowFilterCallBack, posts that on ManagedEventBus and finishes the host activity. setBackGround
 * shares one index range across both groups: 0–2 for status buttons and 3–8 for type buttons.
 */
package buiness.flow.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import buiness.flow.bean.FlowFilterCallBack;
import buiness.system.fragment.EWayBaseFragment;

import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

public class FlowFilterFragment extends EWayBaseFragment implements
		View.OnClickListener {
	private Button buttonstate1;
	private Button buttonstate2;
	private Button buttonstate3;
	private Button buttonclass1;
	private Button buttonclass2;
	private Button buttonclass3;
	private Button buttonclass4;
	private Button buttonclass5;
	private Button buttonclass6;
	/**
	 * Holds "0", "1" or "2" once a status is picked, or stays empty; an empty value is saved and
	 * posted as is on confirm.
	 */
	private String checkstatus = "";
	/**
	 * Holds "0" to "5" once a type is picked, or stays empty, with the same empty handling as
	 * checkstatus.
	 */
	private String jobtype = "";
	private Button buttonconfirm;
	/**
	 * Created once in initViews and refilled on each confirm, so one instance is posted every
	 * time.
	 */
	private FlowFilterCallBack mFlowFilterCallBack;

	@Override
	protected int getContainerView() {
		// The layout must contain all ten button ids looked up in initViews, or the casts and
		// listener calls there fail.
		return R.layout.eway_flow_filter_fragment;
	}

	@Override
	protected void initViews(View view) {
		buttonstate1 = (Button) view.findViewById(R.id.buttonstate1);
		buttonstate2 = (Button) view.findViewById(R.id.buttonstate2);
		buttonstate3 = (Button) view.findViewById(R.id.buttonstate3);
		buttonclass1 = (Button) view.findViewById(R.id.buttonclass1);
		buttonclass2 = (Button) view.findViewById(R.id.buttonclass2);
		buttonclass3 = (Button) view.findViewById(R.id.buttonclass3);
		buttonclass4 = (Button) view.findViewById(R.id.buttonclass4);
		buttonclass5 = (Button) view.findViewById(R.id.buttonclass5);
		buttonclass6 = (Button) view.findViewById(R.id.buttonclass6);
		buttonconfirm = (Button) view.findViewById(R.id.buttonconfirm);
		// All ten buttons share this fragment as listener, and onClick tells them apart by view
		// id.
		buttonstate1.setOnClickListener(this);
		buttonstate2.setOnClickListener(this);
		buttonstate3.setOnClickListener(this);
		buttonclass1.setOnClickListener(this);
		buttonclass2.setOnClickListener(this);
		buttonclass3.setOnClickListener(this);
		buttonclass4.setOnClickListener(this);
		buttonclass5.setOnClickListener(this);
		buttonclass6.setOnClickListener(this);
		buttonconfirm.setOnClickListener(this);
		// Restores the saved choices under the same keys that onClick writes on confirm.
		checkstatus = AllCommonSpUtil.getJobFlowFilterData(
				getActivity(), "checkstatus");
		jobtype = AllCommonSpUtil.getJobFlowFilterData(
				getActivity(), "jobtype");
		// The status digit is used directly as the highlight index: a saved "1" highlights
		// buttonstate2. Stored text that is not a number makes Integer.parseInt throw.
		if (!TextUtils.isEmpty(checkstatus)) {
			int num = Integer.parseInt(checkstatus);
			setBackGround(num);
		}
		if (!TextUtils.isEmpty(jobtype)) {
			int num = Integer.parseInt(jobtype);
			// Type digits are shifted by 3 into the type part of the index range: a saved "2"
			// calls setBackGround(5), which highlights buttonclass3. Values outside 0–5 leave
			// every type button unhighlighted.
			if (num == 0) {
				setBackGround(3);
			} else if (num == 1) {
				setBackGround(4);
			} else if (num == 2) {
				setBackGround(5);
			} else if (num == 3) {
				setBackGround(6);
			} else if (num == 4) {
				setBackGround(7);
			} else if (num == 5) {
				setBackGround(8);
			}
		}
		mFlowFilterCallBack = new FlowFilterCallBack();
	}

	@Override
	public String getHeaderTitle() {
		return "筛选";
	}

	@Override
	public void onClick(View v) {
		// Status buttons store the same digit as their index, while type buttons store their index
		// minus 3. Each group only repaints its own buttons, so picking a type keeps the status
		// highlight.
		switch (v.getId()) {
		case R.id.buttonstate1:
			setBackGround(0);
			checkstatus = "0";
			break;
		case R.id.buttonstate2:
			setBackGround(1);
			checkstatus = "1";
			break;
		case R.id.buttonstate3:
			setBackGround(2);
			checkstatus = "2";
			break;
		case R.id.buttonclass1:
			setBackGround(3);
			jobtype = "0";
			break;
		case R.id.buttonclass2:
			setBackGround(4);
			jobtype = "1";
			break;
		case R.id.buttonclass3:
			setBackGround(5);
			jobtype = "2";
			break;
		case R.id.buttonclass4:
			setBackGround(6);
			jobtype = "3";
			break;
		case R.id.buttonclass5:
			setBackGround(7);
			jobtype = "4";
			break;
		case R.id.buttonclass6:
			setBackGround(8);
			jobtype = "5";
			break;
		// Saving comes first so a reopened screen restores the same choice. Posting happens before
		// finish, so subscribers get the values while this screen closes.
		case R.id.buttonconfirm:
			// 保存数据
			AllCommonSpUtil.saveJobFlowFilterData( 
					getActivity(), "checkstatus", checkstatus);
			AllCommonSpUtil.saveJobFlowFilterData( 
					getActivity(), "jobtype", jobtype);
			// Empty fields are copied unchanged, so a receiver can get an empty status or type
			// when that group was never picked.
			mFlowFilterCallBack.setCheckstatus(checkstatus);
			mFlowFilterCallBack.setJobtype(jobtype);
			ManagedEventBus.getInstance().post(mFlowFilterCallBack);
			getActivity().finish();
			break;
		// Taps from any other view id change nothing.
		default:
			break;
		}

	}

	/**
	 * Paints one button of a group as chosen (pressed drawable, white text) and the rest of that
	 * group as normal (plain drawable, blue text). Buttons in the other group are left untouched,
	 * and an index outside 0–8 does nothing. All buttons must already be bound by initViews.
	 */
	public void setBackGround(int num) {
		switch (num) {
		// Cases 0 to 2 cover buttonstate1 to buttonstate3 in order.
		case 0:
			// 状态
			buttonstate1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonstate1.setTextColor(Color.parseColor("#FFFFFF"));
			buttonstate2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate2.setTextColor(Color.parseColor("#398DEE"));
			buttonstate3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate3.setTextColor(Color.parseColor("#398DEE"));
			break;
		case 1:
			buttonstate2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonstate2.setTextColor(Color.parseColor("#FFFFFF"));
			buttonstate1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate1.setTextColor(Color.parseColor("#398DEE"));
			buttonstate3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate3.setTextColor(Color.parseColor("#398DEE"));
			break;
		case 2:
			buttonstate3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonstate3.setTextColor(Color.parseColor("#FFFFFF"));
			buttonstate2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate2.setTextColor(Color.parseColor("#398DEE"));
			buttonstate1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonstate1.setTextColor(Color.parseColor("#398DEE"));
			break;
		// Cases 3 to 8 cover buttonclass1 to buttonclass6 in order. For example, index 7 selects
		// buttonclass5, which matches jobtype "4".
		case 3:
			// 类型
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass1.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass2.setTextColor(Color.parseColor("#398DEE"));
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass3.setTextColor(Color.parseColor("#398DEE"));
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass4.setTextColor(Color.parseColor("#398DEE"));
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass5.setTextColor(Color.parseColor("#398DEE"));
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass6.setTextColor(Color.parseColor("#398DEE"));
			break;
		case 4:
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass2.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass1.setTextColor(Color.parseColor("#398DEE"));
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass3.setTextColor(Color.parseColor("#398DEE"));
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass4.setTextColor(Color.parseColor("#398DEE"));
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass5.setTextColor(Color.parseColor("#398DEE"));
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass6.setTextColor(Color.parseColor("#398DEE"));
			break;
		case 5:
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass3.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass2.setTextColor(Color.parseColor("#398DEE"));
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass1.setTextColor(Color.parseColor("#398DEE"));
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass4.setTextColor(Color.parseColor("#398DEE"));
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass5.setTextColor(Color.parseColor("#398DEE"));
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass6.setTextColor(Color.parseColor("#398DEE"));

			break;
		case 6:
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass4.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass2.setTextColor(Color.parseColor("#398DEE"));
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass1.setTextColor(Color.parseColor("#398DEE"));
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass3.setTextColor(Color.parseColor("#398DEE"));
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass5.setTextColor(Color.parseColor("#398DEE"));
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass6.setTextColor(Color.parseColor("#398DEE"));

			break;
		case 7:
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass5.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass2.setTextColor(Color.parseColor("#398DEE"));
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass1.setTextColor(Color.parseColor("#398DEE"));
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass4.setTextColor(Color.parseColor("#398DEE"));
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass3.setTextColor(Color.parseColor("#398DEE"));
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass6.setTextColor(Color.parseColor("#398DEE"));
			break;
		case 8:
			buttonclass6
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule_pressed);
			buttonclass6.setTextColor(Color.parseColor("#FFFFFF"));
			buttonclass2
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass2.setTextColor(Color.parseColor("#398DEE"));
			buttonclass1
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass1.setTextColor(Color.parseColor("#398DEE"));
			buttonclass4
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass4.setTextColor(Color.parseColor("#398DEE"));
			buttonclass3
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass3.setTextColor(Color.parseColor("#398DEE"));
			buttonclass5
					.setBackgroundResource(R.drawable.eway_repair_check_topmodule);
			buttonclass5.setTextColor(Color.parseColor("#398DEE"));
			break;
		// Unknown indexes leave both groups as they are, so a bad stored value shows no highlight
		// instead of failing.
		default:
			break;
		}

	}
}
