/*
 * Screen where a repair or maintenance job is rated and confirmed, in one of four modes chosen by
 * the Assessment argument (1100 to 1103). initViews reads the arguments and preferences, then
 * showAssessmentState sets which blocks are visible and starts the report, confirm-type and
 * signature lookups. Clicks, activity results and event-bus events fill shared fields: the
 * signature paths, the before and after photo lists, the confirm type, the half-body photo URL and
 * the ID-number flag. On submit, requestinitData checks those fields, builds an AssessmentBean and
 * either posts it through requestRepairAssessment or passes it to FlowCommonProcessFragment. In
 * unguided modes the signature must already exist before submit, and it is uploaded only after the
 * server accepts the assessment.
 */
package buiness.system.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.model.callback.OnEventCheckRefresh;
import buiness.flow.fragment.FlowCommonProcessFragment;
import buiness.my.helper.SignHelper;
import buiness.repair.adapter.ConfirmTypeChoseAdapter;
import buiness.repair.frament.RepairPeoplesFragment;
import buiness.repair.model.bean.RepairPeoplesDetailBean;
import buiness.repair.model.callback.OnEventAssessmentPeoples;
import buiness.repair.model.callback.OnEventChosedConfirmType;
import buiness.repair.model.callback.OnEventRepairRefresh;
import buiness.repair.net.RepairHttpApi;
import buiness.repair.widger.NestedGridView;
import buiness.sliding.widget.SlidingSwitch;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.adapter.NewAssessmentFragmentPhotoAdapter;
import buiness.system.model.bean.AssessmentBean;
import buiness.system.model.bean.CheckIdResultBean;
import buiness.system.model.bean.NewAssessmentFragmentPhotoBean;
import buiness.system.model.callback.OnAssementPhotoCallBack;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.model.callback.OnEventSignCallBack;
import buiness.system.setting.KeyConstants;
import buiness.system.widget.dialog.PickDialog;
import buiness.system.widget.rating.MyRatingBar;
import buiness.user.device.model.UserCousomConfirmTypeBean;
import buiness.user.repair.model.callback.OnEventRefresh;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;
import com.example.zhouwei.library.CustomPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import common.util.AllCommonSpUtil;
import common.util.DateTimePickDialogUtil;
import common.util.IdCardUtils;
import common.util.ImageUtil;
import common.util.OkHttpDownUtil;
import common.util.TimeUtil;

import core.bean.BaseBeans;
import core.bean.UploadingBean;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener, so the single onClick below serves every view that initViews and
 * showAssessmentState register with this.
 */
public class NewAssessmentFragment extends EWayBaseFragment implements
		View.OnClickListener {

	private LinearLayout llupcontent;
	private MyRatingBar mRbResponse;// 响应时间
	private MyRatingBar mRbSanitation; // 作业卫生
	private MyRatingBar mRbManner; // 服务态度
	private MyRatingBar mRbLevel; // 专业技能
	private TextView tvScoreTittle;
	private MyRatingBar rbSatis; // 满意度
	private TextView tvSatis;
	private EditText mEtSuggest;// 客户建议
	private Button mBtnCanel;// 取消
	private Button mBtnAssessment;// 评价
	private TextView mTvGetList;// 获取评价人列表
	private TextView mTvCode;// 获取验证码
	private EditText mEtPeople;// 评价人昵称
	private TextView tvSignTip;// 评价人签名tv
	private ImageView ivSignShaw;// 评价人签名
	private LinearLayout llTakeSign;// 去签名
	private EditText mEtPhone;// 验证手机号
	private EditText mEtCode;// 验证码
	private SlidingSwitch mBtnSwitch;// 维修问题是否解决开关
	private LinearLayout mLlRepair;// 修理时间
	private TextView mTvNextRepairTime;// 下次计划维修时间text
	private LinearLayout mLlResponse;// 保养验收整个布局
	private LinearLayout llSkill, llAttitude, llHealth, llSatis;// 评价条目
	private LinearLayout mLlNextRepairTime;// 下次计划维修时间选择
	private ImageView mImgline; // 分割线
	private LinearLayout llBeforePhoto;// 保养前拍照
	private NestedGridView gridViewBefore;// 保养前相机
	private LinearLayout llAfterPhoto;// 保养后拍照
	private NestedGridView gridViewAfter;// 保养后相机
	private NewAssessmentFragmentPhotoAdapter beforeAdapter;// before拍照适配器
	private NewAssessmentFragmentPhotoAdapter afterAdapter;// after拍照适配器
	/**
	 * Mode codes carried in the Assessment argument. Repair modes (1100, 1101) set jobType to "0"
	 * and the check modes set it to "1". The guided modes (1101, 1103) sign against the user's
	 * account, and the unguided modes (1100, 1102) sign against the job.
	 */
	public static final int TAG_REPAIR = 1100;//维修无引导
	public static final int TAG_REPAIR_USER = 1101;//维修有引导
	public static final int TAG_CHECK = 1102;//保养无引导
	public static final int TAG_CHECK_USER = 1103;//保养有引导
	/**
	 * These three are read as strings in initViews and compared only with the literals "true" and
	 * "false", so null or any other value matches neither branch.
	 */
	private String doFlow;  //是否走审批流程
	private String isUserDefined;//是否属于自定义流程
	private String isChecking;//true:支持照片  false:不支持照片
	private String jobType;//0:维修 1:保养
	private DisplayImageOptions mDisplayImageOptions;
	private String callmanname;//客户
	private String tel;//客户电话
	private LinearLayout resizeLayout; //geiKeyBoard

	/**
	 * Starts from the confirmtype argument and is replaced when an OnEventChosedConfirmType
	 * arrives. "2" shows the phone and code entry, "3" shows the half-body photo block, and any
	 * other value changes neither block.
	 */
	private String mConfirmtype;//当前的客户确认类型  1:签名 	2:短信 3:照片
	private LinearLayout llWeiBaoComfirmType,llPhotoConfirm;//确认类型布局
	private TextView tvComfirmTypeName;
	private LinearLayout llToTakeComfirmPhoto;//去拍照获取确认人半身照
	private ImageView ivComfirmPhotoToShaw;//确认人半身照
	private LinearLayout mLlPeoples;//评价人布局

	private LinearLayout llReport;// 评估报告整个布局
	private TextView tvFileReortName;
	private View viewReportmargin;

	//大类 维修无引导，维修有引导，保养无引导，保养有引导
	private int mAssessmentTag = 0;
	/**
	 * Job id used by every request here, by the unguided signature path, and as the name of the
	 * folder and preferences file cleared after an unguided check.
	 */
	private String mJobId = null;
	private String mJobCode = null;
	private String mNetpointid = null;

	/**
	 * Set by checkHasIdNum and upIdNumberToServer. An unguided check with type "2", when
	 * ewayzhuanye contains 电梯, is not submitted until this is true.
	 */
	public boolean mHasIDNumber = false;//是否已填写身份证号

	/**
	 * Carries the before and after photo lists into the guided repair AssessmentBean.
	 */
	private NewAssessmentFragmentPhotoBean photoBeanAandB;

	/**
	 * Id of the chosen assessor. It is set by requetDefualtPepple or the people event and sent to
	 * both the ID check and the ID upload.
	 */
	private String mPersonid = "";
	private String ewaycompanyid="";
	private String ewayzhuanye="";

	/**
	 * isRepair and mConfirmflag are flipped together by mOnChangedListener: solved is "1" with the
	 * next-time row hidden, and unsolved is "0" with the row shown.
	 */
	private boolean isRepair = true;// 问题是否已解决
	String mConfirmflag = "1";

	/**
	 * Maps whole-star satisfaction ratings to labels. Ratings 4 and 5 share a label, and 0 or a
	 * fractional value leaves the text as it was.
	 */
	RatingBar.OnRatingBarChangeListener myOnRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
			if (v == 1) {
				tvSatis.setText("不满意");
			}
			if (v == 2) {
				tvSatis.setText("一般");

			}
			if (v == 3) {
				tvSatis.setText("满意");
			}
			if (v == 4) {
				tvSatis.setText("很满意");
			}
			if (v == 5) {
				tvSatis.setText("很满意");
			}
		}
	};

	/**
	 * Adjust-resize makes the soft keyboard shrink the window instead of covering the lower input
	 * fields. The layout id is then returned for inflation.
	 */
	@Override
	protected int getContainerView() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return R.layout.eway_fragment_assessment_new;
	}

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);

		// Created empty here. The photo event handler later hands it the before and after lists.
		photoBeanAandB = new NewAssessmentFragmentPhotoBean();
		resizeLayout = (LinearLayout) rootView.findViewById(R.id.resizeLayout);
		llupcontent=(LinearLayout) rootView.findViewById(R.id.llupcontent);
		mRbResponse = (MyRatingBar) rootView.findViewById(R.id.rbResponse);
		mRbSanitation = (MyRatingBar) rootView.findViewById(R.id.rbSanitation);
		mRbManner = (MyRatingBar) rootView.findViewById(R.id.rbManner);
		mRbLevel = (MyRatingBar) rootView.findViewById(R.id.rbLevel);
		rbSatis = (MyRatingBar) rootView.findViewById(R.id.rbSatis);
		tvSatis = (TextView) rootView.findViewById(R.id.tvSatis);
		tvScoreTittle = (TextView) rootView.findViewById(R.id.tvScoreTittle);
		rbSatis.setOnRatingBarChangeListener(myOnRatingBarChangeListener);
		mEtSuggest = (EditText) rootView.findViewById(R.id.etSuggest);
		mBtnCanel = (Button) rootView.findViewById(R.id.btnCanel);
		mBtnAssessment = (Button) rootView.findViewById(R.id.btnAssessment);
		mTvGetList = (TextView) rootView.findViewById(R.id.tvGetList);
		mTvCode = (TextView) rootView.findViewById(R.id.tvCode);
		mEtPeople = (EditText) rootView.findViewById(R.id.etPeople);
		tvSignTip = (TextView) rootView.findViewById(R.id.tvSignTip);
		ivSignShaw = (ImageView) rootView.findViewById(R.id.ivSignShaw);
		llTakeSign = (LinearLayout) rootView.findViewById(R.id.llTakeSign);
		mEtPhone = (EditText) rootView.findViewById(R.id.etPhone);
		mEtCode = (EditText) rootView.findViewById(R.id.etCode);
		mBtnSwitch = (SlidingSwitch) rootView.findViewById(R.id.btnSwitch);
		mLlRepair = (LinearLayout) rootView.findViewById(R.id.llRepair);
		mTvNextRepairTime = (TextView) rootView
				.findViewById(R.id.tvNextRepairTime);
		mLlResponse = (LinearLayout) rootView.findViewById(R.id.llResponse);
		llSkill = (LinearLayout) rootView.findViewById(R.id.llSkill);
		llAttitude = (LinearLayout) rootView.findViewById(R.id.llAttitude);
		llHealth = (LinearLayout) rootView.findViewById(R.id.llHealth);
		llSatis = (LinearLayout) rootView.findViewById(R.id.llSatis);
		mLlPeoples = (LinearLayout) rootView.findViewById(R.id.llPeoples);
		llWeiBaoComfirmType = (LinearLayout) rootView
				.findViewById(R.id.llWeiBaoComfirmType);
		tvComfirmTypeName = (TextView) rootView
				.findViewById(R.id.tvComfirmTypeName);
		llPhotoConfirm = (LinearLayout) rootView
				.findViewById(R.id.llPhotoConfirm);

		llToTakeComfirmPhoto = (LinearLayout) rootView
				.findViewById(R.id.llToTakeComfirmPhoto);
		ivComfirmPhotoToShaw = (ImageView) rootView
				.findViewById(R.id.ivComfirmPhotoToShaw);

		mLlNextRepairTime = (LinearLayout) rootView
				.findViewById(R.id.llNextRepairTime);
		mImgline = (ImageView) rootView.findViewById(R.id.imgline);
		viewReportmargin = rootView.findViewById(R.id.viewReportmargin);

		llBeforePhoto = (LinearLayout) rootView
				.findViewById(R.id.llBeforePhoto);
		gridViewBefore = (NestedGridView) rootView
				.findViewById(R.id.gridViewBefore);
		llAfterPhoto = (LinearLayout) rootView.findViewById(R.id.llAfterPhoto);
		gridViewAfter = (NestedGridView) rootView
				.findViewById(R.id.gridViewAfter);

		llReport = (LinearLayout) rootView.findViewById(R.id.llReport);
		tvFileReortName = (TextView) rootView.findViewById(R.id.tvFileReortName);

		// getInt returns 0 when the argument is absent, which matches no mode, so
		// showAssessmentState falls through to its failure toast.
		mAssessmentTag = getArguments().getInt("Assessment");
		mConfirmtype = getArguments().getString("confirmtype");
		LogCatUtil.ewayLog("进入时带着mConfirmtype:"+mConfirmtype);
		// Repair modes give jobType "0". Every other tag, unknown ones included, gives "1".
		if(TAG_REPAIR ==mAssessmentTag || TAG_REPAIR_USER == mAssessmentTag){
			jobType="0";
		}else{
			jobType="1";
		}

		// ewaycompanyid goes to the ID lookup in checkHasIdNum, and ewayzhuanye decides whether
		// the ID prompt applies on submit. Both default to empty strings.
		SharedPreferences companyidsp=getApplicationContext().getSharedPreferences("ewaycompanyid",Context.MODE_PRIVATE);
		ewaycompanyid=companyidsp.getString("ewaycompanyid","");
		ewayzhuanye=companyidsp.getString("ewayzhuanye","");

		mJobId = getArguments().getString("jobid");
		mJobCode = getArguments().getString("jobcode");
		mNetpointid = getArguments().getString("netpointid");
		callmanname = getArguments().getString("callmanname");

		// These must be read before showAssessmentState runs, because it uses doFlow to relabel
		// the submit button in guided modes.
		doFlow = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "doFlow");
		isUserDefined = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isUserDefined");
		isChecking = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isChecking");

		mEtPeople.setText(callmanname);
		tel = getArguments().getString("tel");
		mEtPhone.setText(tel);

		// Looked up before showAssessmentState, which sets this hint's visibility in the unguided
		// modes.
		tvSignHintText=(TextView) rootView.findViewById(R.id.tvSignHintText);

		showAssessmentState(mAssessmentTag);

		// Only unguided check fills the assessor from the server's people list. The other modes
		// keep the callmanname and tel arguments set just above.
		if(TAG_CHECK == mAssessmentTag){
			//不带引导的保养，默认外勤名字
			requetDefualtPepple(mAssessmentTag);
		}

		mBtnCanel.setOnClickListener(this);
		llTakeSign.setOnClickListener(this);
		mBtnAssessment.setOnClickListener(this);
		mTvGetList.setOnClickListener(this);
		mTvCode.setOnClickListener(this);
		llWeiBaoComfirmType.setOnClickListener(this);


		llToTakeComfirmPhoto.setOnClickListener(this);

		mLlNextRepairTime.setOnClickListener(this);
		// Starts at solved, which mOnChangedListener relies on: isRepair also starts true, and the
		// listener flips its own flag instead of reading the switch state.
		mBtnSwitch.setCheck(true);// 初始化为维修
		mLlNextRepairTime.setVisibility(View.GONE);
		mImgline.setVisibility(View.GONE);


		// 获取验证码按钮默认为可用状态
		mTvCode.setSelected(true);




		// Options for the half-body photo preview. A placeholder is shown while loading or for an
		// empty URI, and RGB_565 uses two bytes per pixel instead of four.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.eway_icon_photo_1)
				.showImageOnLoading(R.drawable.eway_icon_photo_1)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// After this, the onEventMainThread handlers below receive posted events until onDestroy
		// unregisters.
		ManagedEventBus.getInstance().register(this);

	}

	//获取确认类型
	private void getChoseComfirmType(String mflag) {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		// Fetches the confirm types for this job under the flag ("repair" or "check", passed by
		// showAssessmentState). Nothing is displayed on success when optag is false.
		RepairHttpApi.requestGetCustomConfirmType(getActivity(), ewayToken, loginid, mJobId, mflag, new OnCommonCallBack<UserCousomConfirmTypeBean>() {

			@Override
			public void onSuccess(int statusCode, String msg, UserCousomConfirmTypeBean userCousomConfirmTypeBean) {
				if(userCousomConfirmTypeBean != null){
					if(userCousomConfirmTypeBean.isOptag()) {
						// Clearing first means a repeated response replaces the choices instead of
						// appending. Entries with value "1" are kept out of the choices but can
						// still supply the label in the second loop.
						mListConfirmTypeBean.clear();
						for (int i = 0; i < userCousomConfirmTypeBean.getOpjson().size(); i++) {
							//跳过value为1的数据，其余填入可选列表
							if(!("1".equals(userCousomConfirmTypeBean.getOpjson().get(i).getValue()))){
								mListConfirmTypeBean.add(userCousomConfirmTypeBean.getOpjson().get(i));
							}
						}
						// Scans the full response, not the filtered list, so a current type of "1"
						// still gets its name. A null mConfirmtype matches nothing and leaves the
						// label as laid out.
						for (int i = 0; i < userCousomConfirmTypeBean.getOpjson().size(); i++) {
							if(userCousomConfirmTypeBean.getOpjson().get(i).getValue().equals(mConfirmtype)){
								tvComfirmTypeName.setText(userCousomConfirmTypeBean.getOpjson().get(i).getName());
							}
						}
					}
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinsh() {

			}

		});

	}

	//网络请求评价人列表
	public void requetDefualtPepple(int tag) {
		// Closes any indicator already shown, for example by requsetReportFile started moments
		// earlier, before showing this one.
		stopLoading();
		showLoading();
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();

		// Requests page 1 of the people list for this job and net point. Only the first entry is
		// used, and an empty list changes nothing.
		RepairHttpApi.requestPeoplesList(this.getActivity(), ewayToken, loginid, 1, KeyConstants.TAG_REPAIR_ASSESSMENT, mNetpointid, mJobId,0,
				new OnCommonCallBack<RepairPeoplesDetailBean>() {

					@Override
					public void onSuccess(int statusCode, String msg, RepairPeoplesDetailBean t) {
						stopLoading();

						// Takes the first entry of the list, when there is one, as the default
						// person and records its id, which checkHasIdNum and upIdNumberToServer use.
						if (t.isOptag() && !t.getOpjson().isEmpty()) {
							//刷新列表数据
							mEtPeople.setText(t.getOpjson().get(0).getEmployeename());
							mEtPhone.setText(t.getOpjson().get(0).getTel());
							if(!TextUtils.isEmpty(mEtPhone.getText().toString())){
							}
							mPersonid = t.getOpjson().get(0).getPersionid();
							checkHasIdNum();

						}
					}
					@Override
					public void onFail(int statusCode, String msg) {
						stopLoading();
						showToast(msg);
					}

					@Override
					public void onFinsh() {

					}
				});
	}

	//查询是否需要填写用户身份证号
	public void checkHasIdNum() {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		// Only the exact string "1" in opjson.idcard counts as having an ID number. A missing
		// opjson or any other value sets the flag to false, and a response with optag false leaves
		// it unchanged.
		RepairHttpApi.requestIdInfoApi(getActivity(), ewayToken, loginid, mPersonid,ewaycompanyid, new OnCommonCallBack<CheckIdResultBean>() {
			@Override
			public void onSuccess(int statusCode, String msg, CheckIdResultBean t) {

				if (t.isOptag()) {
					CheckIdResultBean.OpjsonBean tempOpjsonBean = t.getOpjson();
					if (tempOpjsonBean != null && "1".equals(tempOpjsonBean.getIdcard())) {
						mHasIDNumber = true;
					}else{
						mHasIDNumber = false;
					}
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				showToast(msg);
			}

			@Override
			public void onFinsh() {

			}
		});

	}
	@Override
	public String getHeaderTitle() {
		// Repair modes get the repair title, and every other tag, unknown ones included, gets the
		// maintenance title.
		return mAssessmentTag == TAG_REPAIR || mAssessmentTag ==TAG_REPAIR_USER ? "维修评价" : "保养评价";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.llNextRepairTime:

				// The picker writes into mTvNextRepairTime, and requestinitData reads that text
				// back as nexttime.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						getActivity(), "");
				dateTimePicKDialog.dateTimePicKDialog(mTvNextRepairTime);
				break;
			case R.id.llWeiBaoComfirmType://确认类型
				showChoseComfirmTypeDialog();
				break;

			// Request codes carry the target list: before photos use the current count (0 to 2)
			// and after photos the count plus ten (10 to 12). For example, a third before photo
			// uses 2 and a first after photo uses 10. onActivityResult divides by ten to get the
			// list back, and the limit of three keeps each list within its own group of ten.
			case R.id.llBeforePhoto://保养前拍照
				if (before.size() >= 3) {
					showToast("最多只能传三张图片");
				} else {
					showPickDialog(before.size() + 0);
				}
				break;

			case R.id.llAfterPhoto:
				if (after.size() >= 3) {
					showToast("最多只能传三张图片");
				} else {
					showPickDialog(after.size() + 10);
				}
				break;

			// Only the unguided check mode adds AssessmentType and netpointid, matching the people
			// request that requetDefualtPepple makes for that mode.
			case R.id.tvGetList:
				Bundle bundle = new Bundle();
				bundle.putInt("repairType", KeyConstants.TAG_REPAIR_ASSESSMENT);
				bundle.putString("jobid", mJobId);
				if(mAssessmentTag == TAG_CHECK){
					bundle.putString("AssessmentType", "ASSESSMENT");
					bundle.putString("netpointid", mNetpointid);
				}
				CommonFragmentActivity.startCommonActivity(getActivity(),
						RepairPeoplesFragment.class, true, bundle);
				break;

			case R.id.tvCode:
				requestSendMsg();
				break;

			case R.id.llToTakeComfirmPhoto:
				// 10088 is the fixed code that onActivityResult accepts in unguided modes for the
				// half-body photo, saved as ewaycloudassement10088.png.
				pickImage(10088);

				break;

			case R.id.llReport:
				downAndOpenFile();
				break;

			// Guided modes pass the user's mobile as the second argument, or for account type "1"
			// the login id plus the current millis, so each such signing differs. Unguided modes
			// pass the job id. With type "2", unguided signing is refused until both phone and
			// code are filled.
			case R.id.llTakeSign:
				if(mAssessmentTag != TAG_REPAIR && mAssessmentTag != TAG_CHECK){//1101、1103有引导
					String mobile = UserManager.getInstance().getUserInfo().getMobile();
					if("1".equals(UserManager.getInstance().getUserInfo().getAccounttype())){
						mobile = UserManager.getInstance().getLoginid() + System.currentTimeMillis();
					}
					new SignHelper(getActivity()).showSignDialogNoCheckAndNoUp("签名", mobile);
				}else{
					//1100 1102
					if(TextUtils.isEmpty(mEtCode.getText().toString().trim()) || TextUtils.isEmpty(mEtPhone.getText().toString().trim())){
						if("2".equals(mConfirmtype)){
							showToast("请先获取并输入验证码");
							return;
						}
					}
					new SignHelper(getActivity()).showSignDialogNoCheckAndNoUp("签名", mJobId);
				}
				break;
			case R.id.btnCanel:
				getActivity().finish();
				break;
			case R.id.btnAssessment://评价
				requestinitData(mAssessmentTag);
				break;
			default:
				break;
		}
	}

	/**
	 * Filled by getChoseComfirmType and read by the chooser dialog and the selection event. It
	 * stays empty until that request succeeds.
	 */
	private List<UserCousomConfirmTypeBean.OpjsonBean> mListConfirmTypeBean = new ArrayList<>();

	//显示选择确认类型的弹窗
	public void showChoseComfirmTypeDialog() {
		// Tapping before the confirm-type response arrives shows the no-data toast. The pop window
		// is kept in a field so the selection event can close it.
		if(mListConfirmTypeBean.size() > 0 ){
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.eway_chose_confirmtype_item, null);
			ListView listView = (ListView) contentView.findViewById(R.id.listview);
			ConfirmTypeChoseAdapter mRegionAdapter = new ConfirmTypeChoseAdapter(getActivity(), mListConfirmTypeBean);
			listView.setAdapter(mRegionAdapter);
			mListPopWindowChoseType = new CustomPopWindow.PopupWindowBuilder(
					getActivity()).setView(contentView)
					.enableBackgroundDark(true).setBgDarkAlpha(0.7f)
					.size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
					.create().showAtLocation(mBtnCanel, Gravity.CENTER, 0, 0);

		}else{
			showToast("没有数据可选");
		}
	}
	//当确认类型选择完毕后的回调
	public void onEventMainThread(OnEventChosedConfirmType event) {
		if (null != event) {
			// The choice is stored before the label loop, so a value missing from the list still
			// changes the mode even though the label keeps its old text.
			mConfirmtype = event.getValue();
			//刷新界面
			for (int i = 0; i <mListConfirmTypeBean.size() ; i++) {
				if(event.getValue().equals(mListConfirmTypeBean.get(i).getValue()))
				tvComfirmTypeName.setText(mListConfirmTypeBean.get(i).getName());
			}
			// Types other than "2" and "3" leave both blocks as they were.
			if("2".equals(mConfirmtype)){
				//填写手机号和验证码
				mLlPeoples.setVisibility(View.VISIBLE);
				llPhotoConfirm.setVisibility(View.GONE);
			}else if("3".equals(mConfirmtype)){
				//获取半身照结果
				mLlPeoples.setVisibility(View.GONE);
				llPhotoConfirm.setVisibility(View.VISIBLE);
			}


			// Null when the event arrives without the chooser ever being opened.
			if (mListPopWindowChoseType != null) {
				mListPopWindowChoseType.dissmiss();
			}
		}
	}

	private CustomPopWindow mListPopWindowChoseType = null;

	//显示选择拍照或相册的dialog
	private void showPickDialog(final int flag) {
		// Position 0 picks from the gallery and position 1 opens the camera. Both use flag as the
		// request code, so onActivityResult can tell which list the image belongs to.
		String[] list = {"本地相册", "拍照"};
		final PickDialog pickDialog = new PickDialog(getActivity(),
				R.style.HintDialog, R.style.HintDialog,
				list);
		pickDialog.show();
		pickDialog.setDialogTitle("选择图片");
		final int teflag = flag;
		pickDialog.setOnItemListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					pickLocalImage(flag);
				} else if (position == 1) {
					pickImage(teflag);
				}
				pickDialog.dismiss();
			}
		});
	}

	//工程图选择图片，支持本地相册
	public void pickLocalImage(int teflag) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		// Started on the activity, so this fragment sees the result only through whatever the
		// activity passes to onActivityResult.
		getActivity().startActivityForResult(intent, teflag);
	}

	private void pickImage(final int teflag) {
		try {
			// The capture is written to ewaycloud/ewaycloudassement<code>.png on external storage;
			// code 11 gives ewaycloudassement11.png. onActivityResult rebuilds the same path from
			// the request code, so both names must change together.
			File dir = new File(Environment
					.getExternalStorageDirectory(), "ewaycloud/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			File f = new File(dir, "ewaycloudassement" + teflag + ".png");
			Uri u = Uri.fromFile(f);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
			getActivity().startActivityForResult(intent, teflag);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "找不到SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set by requsetReportFile as the file-server prefix plus the returned path. It stays null
	 * until that request succeeds.
	 */
	private String reportFileUrl;

	private void downAndOpenFile() {
		// Until the report URL arrives, a tap only shows this toast.
		if(TextUtils.isEmpty(reportFileUrl)){
			showToast("下载地址错误");
			return;
		}
		 // Success is judged by looking for the last URL segment under ewaycloud. For example, a
		 // URL ending in /x/r.pdf is looked for as ewaycloud/r.pdf, so the check passes only if
		 // the download is saved under that name.
		 final File tempfile = new File(  Environment.getExternalStorageDirectory() +"/ewaycloud/"+ reportFileUrl.substring(reportFileUrl.lastIndexOf("/") + 1));
		showLoading();
		OkHttpDownUtil.get().download(reportFileUrl, "ewaycloud", new OkHttpDownUtil.OnDownloadListener() {
			@Override
			public void onDownloadSuccess() {
				stopLoading();
				// An empty or absent file counts as a failed download even after the success
				// callback.
				if (tempfile.exists() && tempfile.length() > 0) {
					// 使用PDF应用打开
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.addCategory(Intent.CATEGORY_DEFAULT);
					// NEW_TASK is added so the viewer opens in its own task. The file is opened as
					// application/pdf whatever its extension.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// 设置uri和类型
					Uri uri = Uri.fromFile(tempfile);
					i.setDataAndType(uri, "application/pdf");
					try {
						getActivity().startActivity(i);
					} catch (ActivityNotFoundException e) {
						showToast("文件打开错误，请检查阅读软件及文件！");
					}
				} else {
					showToast("下载失败！请稍后重试");
				}
			}

			@Override
			public void onDownloading(int progress) {

			}

			@Override
			public void onDownloadFailed() {
				stopLoading();
				showToast("下载失败！");
			}
		});
	}

	/**
	 * Used for the signature preview. With memory and disk caching off, each display reads the
	 * file again.
	 */
	public DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(
					R.drawable.eway_icon_addphoto)
			.showImageOnLoading(
					R.drawable.eway_icon_addphoto)
			.showImageOnFail(
					R.drawable.eway_icon_addphoto)
			.cacheInMemory(false).cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Set true by isUserhaveSign when a stored signature loads. It lets guided submissions pass
	 * without a new signature.
	 */
	private boolean isUserHaveSigned = false;//用户是否在云端存有签名
	private TextView tvSignHintText;
	/**
	 * Local path of the unguided signature. An unguided submit needs it to be non-empty, and
	 * requestRepairAssessment uploads it after a successful submit.
	 */
	public String reapairwateToUpSignStr="";
	/**
	 * Set only after a guided signature upload succeeds (usertype 1402). Guided submit accepts
	 * either this or isUserHaveSigned.
	 */
	public String ownerSignStr=null;
	//签名完成回调
	public void onEventMainThread(OnEventSignCallBack event) {
		if (null != event) {
			tvSignHintText.setVisibility(View.GONE);
			ivSignShaw.setVisibility(View.VISIBLE);//签名图片
			ImageLoader.getInstance().displayImage("file://"+event.getLocalpath(), ivSignShaw, displayImageOptions);
			if(mAssessmentTag!=TAG_REPAIR && mAssessmentTag != TAG_CHECK ){//1101、1103有引导
				//如果是有引导，单独上传，此时提交按钮只提交表单，不提交签名
				requestUpSignPhoto(event.getLocalpath(), 1402);//上传图片
			}else{
				//1100 1102 提交评价成功后再上传签名
				reapairwateToUpSignStr = event.getLocalpath();
			}
		}
	}

	public void onEventMainThread(OnEventAssessmentPeoples event) {
		if (null != event) {
			// Name and phone are filled in every mode, and only the unguided check also refreshes
			// the assessor id and ID check below.
			mEtPeople.setText(event.getRepairPeoplesBean().getEmployeename());
			mEtPhone.setText(event.getRepairPeoplesBean().getTel());
			if(!TextUtils.isEmpty(mEtPhone.getText().toString())){
			}
			//保养无引导时记录评价人id并查询身份证信息
			if(mAssessmentTag == TAG_CHECK) {
				mPersonid = event.getRepairPeoplesBean().getPersionid();
				checkHasIdNum();
			}
		}
	}

	public void onEventMainThread(OnAssementPhotoCallBack event) {//保养评价的拍照回调
		if (null != event) {
			// Each list is emptied and refilled in place rather than reassigned, because the
			// adapters built in showAssessmentState hold these same list objects.
			if (event.getType() == 0) {
				before.clear();
				before.addAll(event.getBefore());
				beforeAdapter.notifyDataSetChanged();
				photoBeanAandB.setBefore(before);
			} else if (event.getType() == 1) {
				after.clear();
				after.addAll(event.getAfter());
				afterAdapter.notifyDataSetChanged();
				photoBeanAandB.setAfter(after);
			}
		}
	}

	//上传签名图片
	private void requestUpSignPhoto(String paths, int usertype) {
		showLoading();
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();
		// usertype is a marker used only inside this method: 1402 for the guided upload right
		// after signing, and 1401 for the unguided upload after a successful submit.
		EWayCommonHttpApi.requestUpPhoto(getActivity(), ewayToken, loginid, paths, "1", new OnCommonCallBack<BaseBeans>() {
			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans t) {
				// The indicator closes a second later, while the 1401 path finishes the activity
				// at once.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						stopLoading();
					}
				}, 1000);
				if( 1402 == usertype) {
					ownerSignStr = paths;
				}
				if (1401 == usertype) {
					getActivity().finish();
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				stopLoading();
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				// A failed 1401 upload leaves the activity open with the assessment already
				// accepted, and the toast asks for a new signature.
				if (1401 == usertype) {
					Toast.makeText(getActivity(), "签名失败，请重新签名并确认！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "签名失败，请重新提交！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinsh() {
				// 上传结束后删除本地文件
				File file = new File(paths);
				if (file.exists()) {
					file.delete();
				}
			}
		});
	}

	/**
	 * 根据tag，显示不同页面信息
	 */
	private void showAssessmentState(int tag) {
		// The report row shows in every mode. Report type "0" is used for repair and "1" for
		// check, matching jobType.
		llReport.setVisibility(View.VISIBLE);
		llReport.setOnClickListener(this);
		if (tag == TAG_REPAIR || tag == TAG_REPAIR_USER) {
			requsetReportFile("0");
			mLlRepair.setVisibility(View.VISIBLE);
			mLlResponse.setVisibility(View.VISIBLE);

			// The solved switch is wired only in repair modes, and check modes hide its row.
			mBtnSwitch.SetOnChangedListener(mOnChangedListener);

			if (tag == TAG_REPAIR_USER) {//维修有引导
				if ("true".equals(doFlow)) {
					mBtnAssessment.setText("提交");
				}
				// The price comes only in guided repair and is forwarded only to the built-in
				// flow.
				mPrice = getArguments().getString("mPrice", "");
					//维修有引导页面显示--评价人 布局隐藏
				mLlPeoples.setVisibility(View.GONE);//评价人布局
				llWeiBaoComfirmType.setVisibility(View.GONE);//确认类型
				llPhotoConfirm.setVisibility(View.GONE);//确认人拍照模块

				llBeforePhoto.setVisibility(View.VISIBLE);
				llAfterPhoto.setVisibility(View.VISIBLE);

				// Photo rows are clickable and the adapters exist only in guided repair. Adapter
				// type 0 reads before and type 1 reads after, the same lists the photo event
				// refills.
				llBeforePhoto.setOnClickListener(this);
				llAfterPhoto.setOnClickListener(this);
				beforeAdapter = new NewAssessmentFragmentPhotoAdapter(
						getActivity(), before, null, 0,false);
				afterAdapter = new NewAssessmentFragmentPhotoAdapter(
						getActivity(), null, after, 1,false);

				gridViewBefore.setAdapter(beforeAdapter);
				gridViewAfter.setAdapter(afterAdapter);
				// In guided repair, the hint changes to the hint row as set by isUserhaveSign:
				// hidden if a stored signature loads, shown if it fails.
				tvSignTip.setText("客户签名");
				//维修有引导，用户签名，有云端图片则显示，无则需重新签名
				if("1".equals(UserManager.getInstance().getUserInfo().getAccounttype())){
					//为游客的情况则直接签名
					isUserHaveSigned = false;
				}else{
					isUserhaveSign();
				}
			} else { //维修--无引导
				// A 60 s countdown ticking each second, built only in unguided modes.
				// requestSendMsg starts it.
				mTimeCount = new TimeCount(60000, 1000);
				tvSignTip.setText("客户签名");
				tvSignHintText.setVisibility(View.VISIBLE);
				viewReportmargin.setVisibility(View.VISIBLE);
				// The request is asynchronous. The block visibility below uses the argument's type
				// right away, and the response only sets the type's label.
				getChoseComfirmType("repair");//获取确认类型

				if ("2".equals(mConfirmtype)) {
					//填写手机号和验证码
					mLlPeoples.setVisibility(View.VISIBLE);
						llPhotoConfirm.setVisibility(View.GONE);
				} else if ("3".equals(mConfirmtype)) {
					//获取半身照结果
					mLlPeoples.setVisibility(View.GONE);
						llPhotoConfirm.setVisibility(View.VISIBLE);

				}

			}
		} else if (tag == TAG_CHECK || tag == TAG_CHECK_USER) {
			requsetReportFile("1");
			// Check modes hide the repair time and rating rows, leaving only satisfaction.
			mLlRepair.setVisibility(View.GONE);
			mLlResponse.setVisibility(View.GONE);

			llSkill.setVisibility(View.GONE);
			llAttitude.setVisibility(View.GONE);
			llHealth.setVisibility(View.GONE);
			llSatis.setVisibility(View.VISIBLE);

			tvScoreTittle.setText("满意度评价");
			viewReportmargin.setVisibility(View.VISIBLE);
			if (tag == TAG_CHECK_USER) {//保养有引导
				if ("true".equals(doFlow)) {
					mBtnAssessment.setText("提交");
				}
					//保养有引导页面显示--评价人 布局隐藏
				mLlPeoples.setVisibility(View.GONE);//评价人布局
				llWeiBaoComfirmType.setVisibility(View.GONE);//确认类型
				llPhotoConfirm.setVisibility(View.GONE);//确认人拍照模块


				tvSignTip.setText("签名");
				if("1".equals(UserManager.getInstance().getUserInfo().getAccounttype())){
					//为游客的情况则直接签名
					isUserHaveSigned = false;
				}else{
					isUserhaveSign();
				}
			} else {//保养--无引导
				// Same unguided setup as repair: countdown, hint, and confirm types under "check".
				mTimeCount = new TimeCount(60000, 1000);
				tvSignTip.setText("客户签名");
				tvSignHintText.setVisibility(View.VISIBLE);
				getChoseComfirmType("check");//获取确认类型
				if ("2".equals(mConfirmtype)) {
					//填写手机号和验证码
					mLlPeoples.setVisibility(View.VISIBLE);
					llPhotoConfirm.setVisibility(View.GONE);
				} else if ("3".equals(mConfirmtype)) {
					//获取半身照结果
					mLlPeoples.setVisibility(View.GONE);
					llPhotoConfirm.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// Reached for any tag other than the four modes, for example when the argument is
			// missing.
			showToast("获取页面信息失败");
		}

	}

	//根据checked 来选择 下次维修时间是否显示(true:检查<br>false：维修
	private SlidingSwitch.OnChangedListener mOnChangedListener = new SlidingSwitch.OnChangedListener() {
		@Override
		public void OnChanged(boolean CheckState) {
			// Flips on every change and ignores CheckState, so it stays in step with the switch
			// only because both start at solved.
			if (isRepair) {
				isRepair = false;
				mConfirmflag = "0";
				mLlNextRepairTime.setVisibility(View.VISIBLE);
				mImgline.setVisibility(View.VISIBLE);
			} else {
				isRepair = true;
				mConfirmflag = "1";
				mLlNextRepairTime.setVisibility(View.GONE);
				mImgline.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Empty unless guided repair read the mPrice argument.
	 */
	private String mPrice = "";

	public void requsetReportFile(String type){
		stopLoading();
		showLoading();

		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();

		// On success opjson holds a server-relative path. The URL is the file-server prefix plus
		// that path, and the label shows only the last segment, so a/b/r.pdf shows r.pdf.
		RepairHttpApi.requestAssessmentReportFile(getActivity(), ewayToken, loginid, mJobId, type, new OnCommonCallBack<BaseBeans>() {
			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
				stopLoading();
				if (baseBeans!=null&&baseBeans.isOptag()) {
					String reportPath = baseBeans.getOpjson().toString();
					reportFileUrl = UserManager.getInstance().getUserInfo().getFileserver() + reportPath;
					reportPath = reportPath.substring(reportPath.lastIndexOf("/") + 1);
					tvFileReortName.setText(reportPath);
				} else if (baseBeans != null) {
					showToast(baseBeans.getOpmsg());
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				stopLoading();
			}

			@Override
			public void onFinsh() {
				stopLoading();
			}
		});
	}
	private void isUserhaveSign() {
		String mobile = UserManager.getInstance().getUserInfo().getMobile();
		// Looks for sign<mobile>.png under upload/sys/ on the file server. Success sets the flag
		// and draws the bitmap; failure clears the flag, shows the hint and hides the image.
		String fileName = "sign" + mobile + ".png";
		String url = UserManager.getInstance().getUserInfo().getFileserver() + "upload/sys/" + fileName;
		LogCatUtil.ewayLogger("sign-------------"+url);
		ImageLoader.getInstance().loadImage(url,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						isUserHaveSigned = false;
						tvSignHintText.setVisibility(View.VISIBLE);
						ivSignShaw.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap bitmap) {
						isUserHaveSigned = true;
						ivSignShaw.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadingCancelled(String s, View view) {
					}
				});
	}

	/**
	 * 校验评价内容并提交
	 */
	private void requestinitData(int tag) {
		String nexttime = mTvNextRepairTime.getText().toString();
		// Ratings are cast to int, so 0 means unrated and half stars round down; 3.5 becomes "3".
		String xysjscore = String.valueOf((int) mRbResponse.getRating()); // 响应时间
		String zywsscore = String.valueOf((int) mRbSanitation.getRating()); // 作业卫生
		String fwtdscore = String.valueOf((int) mRbManner.getRating()); // 服务态度
		String zyznscore = String.valueOf((int) mRbLevel.getRating()); // 专业知能

		String satisfaction = String.valueOf((int) rbSatis.getRating()); // 满意度

		String confirmman = mEtPeople.getText().toString();
		String confirmtel = mEtPhone.getText().toString();
		String suggeststr = mEtSuggest.getText().toString();
		String code = mEtCode.getText().toString();

		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();

		// Wrapper carrying token and login id. Each branch below sets its datajson and serializes
		// the whole wrapper.
		final UploadingBean bean = new UploadingBean();// 方便对象转json
		bean.setEwaytoken(ewayToken);
		bean.setLoginid(loginid);

		//有引导 并且未签名的情况下提示签名
		if ((tag == TAG_CHECK_USER || tag == TAG_REPAIR_USER) && TextUtils.isEmpty(ownerSignStr) && !isUserHaveSigned ) {//保养有引导  1101维修有引导
			showToast("请签名后再提交！");
			return;
		}
		// Unguided modes need the local path from the sign event. Guided modes pass with either an
		// uploaded signature or one found on the server.
		if ((tag == TAG_REPAIR || tag == TAG_CHECK) && TextUtils.isEmpty(reapairwateToUpSignStr)) {//保养无引导、维修无引导没有签名
			showToast("门店确认人需现场签名，否则无法提交。");
			return;
		}
		// Ratings are checked in this order: sanitation, manner, skill, then response time. The
		// first unrated one stops submission, and the time and suggestion checks run only while
		// the unsolved row is visible.
		if(tag == TAG_REPAIR || tag == TAG_REPAIR_USER){//1100维修无引导  1101维修有引导
			if (zywsscore.equals("0")) {
				showToast("请选择作业卫生星级");
				return;
			} else if (fwtdscore.equals("0")) {
				showToast("请选择服务态度星级");
				return;
			} else if (zyznscore.equals("0")) {
				showToast("请选择专业技能星级");
				return;
			} else if (xysjscore.equals("0")) {
				showToast("请选择响应时间星级");
				return;
			}else if(mLlNextRepairTime.getVisibility() == View.VISIBLE){
				//问题未解决时，需填写下次维修时间和客户建议
				if("0".equals(mConfirmflag)&&nexttime==null||nexttime.equals("")){
					showToast("请选择下次维修时间");
					return;
				}else if(TextUtils.isEmpty(suggeststr)){
					showToast("未修复请填写客户建议");
					return;
				}
			}

			// A failed check here only shows a toast; nothing after this block runs, so no
			// submission happens. Type "3" blanks name, phone and code so the photo URL alone
			// identifies the confirmer, and the signature path is built from the job id.
			if (tag == TAG_REPAIR) {//1100维修无引导
				if(TextUtils.isEmpty(confirmman)&&"2".equals(mConfirmtype)){
					showToast("请选择评价人");
				}else if(TextUtils.isEmpty(code)&&"2".equals(mConfirmtype)){
					showToast("请输入验证码");
				}else if(TextUtils.isEmpty(mUpHalfManPhotoUrl)&&"3".equals(mConfirmtype)){
					showToast("请拍摄确认人半身照并保持网络畅通，否则无法提交。");
				}else{
					AssessmentBean assessmentBean = null;
					if("3".equals(mConfirmtype)){
						confirmman="";
						confirmtel="";
						code="";
					}
					assessmentBean = new AssessmentBean(mJobId, mConfirmflag, nexttime, xysjscore, zywsscore, fwtdscore, zyznscore, suggeststr, confirmman,confirmtel,code,"upload/sys/sign"+mJobId+".png",mConfirmtype,mUpHalfManPhotoUrl);
					bean.setDatajson(assessmentBean);
					String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(bean);
					requestRepairAssessment(dataJson);
				}
			} else {//1101维修有引导
				// Drops entries without a URL. The index steps back after a removal so the shifted
				// element is checked: in [a, "", b], removing index 1 moves b there and i-- makes
				// the loop revisit index 1.
				for (int i = 0; photoBeanAandB.getBefore() != null && i < photoBeanAandB.getBefore().size(); i++) {
					if (TextUtils.isEmpty(photoBeanAandB.getBefore().get(i).getUrl())) {
						photoBeanAandB.getBefore().remove(i);
						i--;
					}
				}
				for (int i = 0; photoBeanAandB.getAfter() != null && i < photoBeanAandB.getAfter().size(); i++) {
					if (TextUtils.isEmpty(photoBeanAandB.getAfter().get(i).getUrl())) {
						photoBeanAandB.getAfter().remove(i);
						i--;
					}
				}
				AssessmentBean assessmentBean = null;
				// "1" only when doFlow is "true" and isUserDefined is "false". Every other
				// combination leaves "0".
				String doflowornot = "0";
				if ("true".equals(doFlow)) {
					if ("false".equals(isUserDefined)) {
						doflowornot = "1";
					} else if("true".equals(isUserDefined)){
						doflowornot = "0";
					}
				}
				// 内置流程传1，自定义流程或不走流程传0

				// 以下两个参数，为此次评价时维修员的姓名和电话
				String tempconfirmmanRepair = UserManager.getInstance()
						.getUserInfo().getNickname();
				String tempconfirmtelRepair = UserManager.getInstance()
						.getUserInfo().getMobile();
				assessmentBean = new AssessmentBean(mJobId, mConfirmflag, nexttime, xysjscore, zywsscore, fwtdscore,
						zyznscore, suggeststr, photoBeanAandB, doflowornot, tempconfirmmanRepair, tempconfirmtelRepair);
				bean.setDatajson(assessmentBean);
				String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(
						bean);
				// With a flow, the serialized bean goes to FlowCommonProcessFragment and this
				// activity finishes without submitting. The finish also runs when isUserDefined is
				// neither string.
				if ("true".equals(doFlow)) {
					if ("false".equals(isUserDefined)) {
						Bundle bundle = new Bundle();
						bundle.putString("isUserDefined", "false");
						bundle.putString("jobType", "0");//维修为0，其他参数与保养共用
						bundle.putString("jobId", mJobId);
						bundle.putString("mJobCode", mJobCode);
						bundle.putString("mPrice", mPrice);//内置流程传价格
						bundle.putString("assessmentBean", JsonUtils.shareJsonUtils().parseObj2Json(assessmentBean));
						bundle.putInt("mAssessmentTag", mAssessmentTag);
						CommonFragmentActivity.startCommonActivity(
								getActivity(), FlowCommonProcessFragment.class, true, bundle);
					} else if("true".equals(isUserDefined)){
						Bundle bundle = new Bundle();
						bundle.putString("isUserDefined", "true");
						bundle.putString("jobType", "0");//维修为0，其他参数与保养共用
						bundle.putString("jobId", mJobId);
						bundle.putString("mJobCode", mJobCode);
						bundle.putString("assessmentBean", JsonUtils.shareJsonUtils().parseObj2Json(assessmentBean));
						bundle.putInt("mAssessmentTag", mAssessmentTag);
						CommonFragmentActivity.startCommonActivity(getActivity(), FlowCommonProcessFragment.class, true, bundle);
					}
					getActivity().finish();
				} else {
					// Without a flow, the wrapper is posted directly.
					requestRepairAssessment(dataJson);
				}
			}
		}else{//保养无引导  保养有引导
			if(tag == TAG_CHECK || tag == TAG_CHECK_USER){
				// Check modes need only a satisfaction rating; the repair stars are hidden.
				if (satisfaction.equals("0")) {
					showToast("请选择满意度");
					return;
				}
				if(tag == TAG_CHECK){//保养无引导
					if (TextUtils.isEmpty(confirmman )  && "2".equals(mConfirmtype)) {
						showToast("请选择评价人");
					}else if (TextUtils.isEmpty(code)  && "2".equals(mConfirmtype)) {
						showToast("请输入验证码");
					} else if(TextUtils.isEmpty(mUpHalfManPhotoUrl)&&"3".equals(mConfirmtype)){
						showToast("请拍摄确认人半身照并保持网络畅通，否则无法提交。");
					} else if(ewayzhuanye.contains("电梯")&&"2".equals(mConfirmtype)&&!mHasIDNumber){
					showNeedIdDialog();
					}else {
						AssessmentBean assessmentBean = null;
						if("3".equals(mConfirmtype)){
							confirmman="";
							confirmtel="";
							code="";
						}
						// The unguided check bean is built with flag "1", TAG_CHECK, the
						// satisfaction score and a signature path built from the job id.
						assessmentBean = new AssessmentBean(mJobId, "1", "", "", "", suggeststr, confirmman,confirmtel,code, TAG_CHECK,satisfaction,"upload/sys/sign"+mJobId+".png",mConfirmtype,mUpHalfManPhotoUrl);
						bean.setDatajson(assessmentBean);
						String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(bean);
						requestRepairAssessment(dataJson);
					}
				}else {//保养有引导
					AssessmentBean assessmentBean = null;
					String doflowornot = "0";
					if ("true".equals(doFlow)) {
						if ("false".equals(isUserDefined)) {
							doflowornot = "1";
						} else if("true".equals(isUserDefined)){
							doflowornot = "0";
						}
					}
					// 内置流程传1，自定义流程或不走流程传0

					// 以下两个参数，为此次评价时维修员的姓名和电话
					String tempconfirmmanCheck = UserManager.getInstance()
							.getUserInfo().getNickname();
					String tempconfirmtelCheck = UserManager.getInstance()
							.getUserInfo().getMobile();

					// The guided check bean takes no confirmer fields from the form. Name and
					// phone come from the logged-in user, as in guided repair.
					assessmentBean = new AssessmentBean(mJobId, "0", "", "", "", suggeststr, satisfaction,
							doflowornot,tempconfirmmanCheck,tempconfirmtelCheck);
					bean.setDatajson(assessmentBean);
					String dataJson = JsonUtils.shareJsonUtils().parseObj2Json(bean);
					if ("true".equals(doFlow)) {
						if ("false".equals(isUserDefined)) {
							Bundle bundle = new Bundle();
							bundle.putString("isUserDefined", "false");
							bundle.putString("jobType", "1");
							bundle.putString("jobId", mJobId);
							bundle.putString("mJobCode", mJobCode);
							bundle.putString("assessmentBean", JsonUtils.shareJsonUtils().parseObj2Json(assessmentBean));
							bundle.putInt("mAssessmentTag", mAssessmentTag);
							CommonFragmentActivity.startCommonActivity(getActivity(),
									FlowCommonProcessFragment.class, true,
									bundle);
						} else if("true".equals(isUserDefined)){
							Bundle bundle = new Bundle();
							bundle.putString("isUserDefined", "true");
							bundle.putString("jobType", "1");
							bundle.putString("jobId", mJobId);
							bundle.putString("mJobCode", mJobCode);
							bundle.putString("assessmentBean", JsonUtils.shareJsonUtils().parseObj2Json(assessmentBean));
							bundle.putInt("mAssessmentTag", mAssessmentTag);
							CommonFragmentActivity.startCommonActivity(getActivity(), FlowCommonProcessFragment.class, true, bundle);
						}
						getActivity().finish();
					} else {
						requestRepairAssessment(dataJson);
					}

				}
			}else {
				showToast("获取评价资料失败");
			}

		}
	}
	public void showNeedIdDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// The custom layout is set after show() so it replaces the dialog's built-in content.
		window.setContentView(R.layout.eway_dialog_input_id);
		// Clearing ALT_FOCUSABLE_IM lets the EditText in the custom layout bring up the soft
		// keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView tv_dialog_title = (TextView) window
				.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("请填写身份证号");

		final EditText tv_message = (EditText) window
				.findViewById(R.id.ed_int_message);
		// Phone input type gives a numeric keypad that can still type symbols.
		tv_message.setInputType(InputType.TYPE_CLASS_PHONE);
		// Asks for the keyboard 200 ms after the dialog shows.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				showKeyboard(tv_message);
			}
		}, 200);

		Button btCancle = (Button) window.findViewById(R.id.btCancle);
		Button btOK = (Button) window.findViewById(R.id.btOK);

		btCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});

		btOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String inputtemp = tv_message.getText().toString().trim();

				// Only a value accepted by IdCardUtils is uploaded; otherwise the dialog stays
				// open with a toast.
				boolean isIdNumber = IdCardUtils.isIDNumber(inputtemp);
				if (isIdNumber) {
					upIdNumberToServer(inputtemp);
					alertDialog.dismiss();
				} else {
					showToast("请输入正确的身份证号");
				}

			}
		});
	}
	/**
	 * Makes the field focusable and focused first, since showSoftInput with flag 0 acts on the
	 * view that has focus.
	 */
	public void showKeyboard(EditText editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) editText.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}
	}
	public void upIdNumberToServer(String inputtemp) {
		showLoading();

		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		RepairHttpApi.upDataIdCard(getActivity(), ewayToken, loginid, mPersonid, inputtemp,
				new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans t) {
						stopLoading();
						// On success only the flag changes, and the assessment is not resubmitted
						// here.
						if (t.isOptag()) {
							mHasIDNumber = true;
							showToast("提交成功，请继续提交评价");
						}else{
							showToast(t.getOpmsg());
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
						stopLoading();
						showToast(msg);
					}

					@Override
					public void onFinsh() {

					}
				});

	}

	/**
	 * 保养、维修提交评价最终接口
	 */
	private void requestRepairAssessment(String dataJson) {
		showLoading();
		RepairHttpApi.requestAssessment(this.getActivity(), dataJson, mAssessmentTag, new OnCommonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans t) {
				// Results arriving after the fragment is detached or its activity is finishing are
				// ignored, including the stopLoading call.
				if (NewAssessmentFragment.this.isAdded() && !NewAssessmentFragment.this.getActivity().isFinishing()) {
					if (t.isOptag()) {
						showToast(t.getOpmsg());

						// The refresh event is chosen by user type and mode together. Any other
						// pairing posts nothing.
						int userType = UserManager.getInstance().getUserInfo().getUsertype();
						if (userType == 1402 && mAssessmentTag == TAG_REPAIR_USER) {//TAG_REPAIR_USER 维修有引导
							ManagedEventBus.getInstance().post(new OnEventRefresh());//刷新外勤维修
						} else if (userType == 1401 && mAssessmentTag == TAG_REPAIR) {//TAG_REPAIR 门店维修无引导
							ManagedEventBus.getInstance().post(new OnEventRepairRefresh());//刷新门店维修
						} else if (userType == 1401 && mAssessmentTag == TAG_CHECK) {//TAG_CHECK 门店保养无引导
							ManagedEventBus.getInstance().post(new OnEventCheckRefresh());//刷新门店保养
							// After an accepted unguided check, the ewaycloud/<jobId> folder and
							// the preferences file named after the job are cleared.
							File file = new File(Environment.getExternalStorageDirectory(), "ewaycloud/" + mJobId);
							delete(file);
							SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(mJobId, Context.MODE_PRIVATE);
							sp.edit().clear().commit();


						} else if (userType == 1402 && mAssessmentTag == TAG_CHECK_USER) {//TAG_CHECK_USER 外勤保养有引导
							ManagedEventBus.getInstance().post(new OnEventCheckRefresh());//刷新外勤保养
						}

						// Unguided flows (1100, 1102) keep the signature only as a local path
						// until the assessment is accepted. They upload it now with code 1401, and
						// a successful upload finishes the activity; a failed one keeps it open to
						// sign again. Without a pending signature the activity finishes directly.
						if(!TextUtils.isEmpty(reapairwateToUpSignStr)){
							requestUpSignPhoto(reapairwateToUpSignStr,1401);//无引导时上传门店确认人签名
						}else{
							getActivity().finish();
						}
					} else {
						// A refusal keeps the screen open so the user can change the form and
						// submit again.
						showToast(t.getOpmsg());
					}
					stopLoading();
				}
			}

			@Override
			public void onFail(int statusCode, String msg) {
				if (NewAssessmentFragment.this.isAdded() && !NewAssessmentFragment.this.getActivity().isFinishing()) {
					stopLoading();
					showToast(msg);
				}
			}

			@Override
			public void onFinsh() {

			}
		});
	}

	private void requestSendMsg(){
		String phone = mEtPhone.getText().toString();
		// Only the length is checked: exactly 11 characters of any kind pass.
		if(TextUtils.isEmpty(phone) || phone.length() != 11){
			showToast("请输入正确的手机号");
			return;
		}
		final int tag = mAssessmentTag;

		// The countdown starts before the request, so the button stays locked for 60 s even when
		// sending fails.
		mTimeCount.start();
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getLoginid();
		showLoading();
		RepairHttpApi.requestMsg(this.getActivity(), ewayToken, loginid, mJobId, phone, tag, new OnCommonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, String msg, BaseBeans t) {
				if (t != null && t.isOptag()) {
					showToast("发送短信成功");
					Log.d("tests", t.toString());
				} else {
					if(t!=null){
						showToast(t.getOpmsg());
					}
				}
			}

			@Override
			public void onFinsh() {
				stopLoading();
			}

			@Override
			public void onFail(int statusCode, String msg) {
				if(msg!=null&&!"".equals(msg)){
					showToast(msg);
				}else{
					showToast("发送短信失败！请联系后台");
				}
				Log.d("tests", String.valueOf(msg));
			}
		});
	}

	// 验证码倒计时
	private TimeCount mTimeCount;

	/**
	 * Drives the code button's countdown label and clickable state between tick and finish.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Whole seconds remain on the label, with the remainder dropped: 59400 ms shows "59s".
			mTvCode.setClickable(false);
			mTvCode.setSelected(false);
			mTvCode.setTextColor(Color.parseColor("#B3B3B3"));
			mTvCode.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label, colour, selected state and clickability set while counting down.
			mTvCode.setText("获取验证码");
			mTvCode.setTextColor(Color.parseColor("#398DEE"));
			mTvCode.setSelected(true);
			mTvCode.setClickable(true);
		}
	}

	/**
	 * Formats with a new SimpleDateFormat on each call, in the default locale and time zone.
	 */
	public String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * Up to three entries each. These same objects back the adapters and are serialized into the
	 * photo editor's bundle.
	 */
	private List<NewAssessmentFragmentPhotoBean.BeforeBean> before = new ArrayList<NewAssessmentFragmentPhotoBean.BeforeBean>();
	private List<NewAssessmentFragmentPhotoBean.AfterBean> after = new ArrayList<NewAssessmentFragmentPhotoBean.AfterBean>();

	@Override
	public void onDestroy() {
		// Cancelling stops ticks from touching the code button after the fragment is gone.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroy();
		ManagedEventBus.getInstance().unregister(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogCatUtil.ewayLog("requestCode:" + requestCode + "--resultCode:"
				+ resultCode);
		// Unguided modes accept only a successful 10088 capture. The file is read from the name
		// pickImage gave it, its rotation is fixed, and it is loaded for watermarking and upload.
		if(mAssessmentTag==TAG_CHECK || mAssessmentTag==TAG_REPAIR){//无引导，确认人半身照
			if (requestCode == 10088 && resultCode == Activity.RESULT_OK) {
				// 照相
				File f = new File(Environment
						.getExternalStorageDirectory()
						+ "/ewaycloud/ewaycloudassement"
						+ requestCode
						+ ".png");
				String path = f.getAbsolutePath();
				//对图片进行纠正
				ImageUtil.amendRotatePhoto(path);
				setImage("file://" + path);
			}
		}else if(mAssessmentTag==TAG_REPAIR_USER){//维修有引导
			// The list index is the tens digit: 12 gives (12 - 2) / 10 = 1 and 2 gives 0. 0 is
			// handled first but gives 0 either way.
			int type;
			if (requestCode == 0) {
				type = 0;
			} else {
				type = (requestCode - requestCode % 10) / 10;
			}

			// A gallery pick returns a content Uri, which is resolved to a file path. A null path
			// stops with a toast.
			if (data != null && data.getData() != null) {
				Uri uri1 = data.getData();
				String currentFilePath = ImageUtil.getImageAbsolutePath(
						getActivity(), uri1);
				if (currentFilePath == null) {
					showToast("图片处理失败，请重试！");
					return;
				}

				File file = new File(currentFilePath);
                // The editor gets the current list as JSON, the time, an empty description, the
                // request code and the file URL. A type other than 0 or 1 sends no list.
                Bundle bundle = new Bundle();

                if(type == 0){
                    bundle.putString("list", JSON.toJSONString(before));
                }else if(1 == type){
                    bundle.putString("list", JSON.toJSONString(after));
                }
                bundle.putString("doTime",TimeUtil.getTime());
                bundle.putString("desc","");
                bundle.putInt("code",requestCode);
                bundle.putString("url", ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()));
                CommonFragmentActivity.startCommonActivity(getActivity(),
                        NewAssementFragmentTakePhoto.class, true, bundle);
			}else{
				// A camera capture with EXTRA_OUTPUT lands here without a data Uri. The image is
				// read from the file pickImage named after this request code. A cancelled
				// capture does nothing.
				if (resultCode == Activity.RESULT_OK) {
					// 照相
					//对图片进行纠正
					ImageUtil.amendRotatePhoto(Environment
							.getExternalStorageDirectory()
							+ "/ewaycloud/ewaycloudassement"
							+ requestCode
							+ ".png");

					String imageUrl = ImageDownloader.Scheme.FILE.wrap(
							Environment.getExternalStorageDirectory()
									+ "/ewaycloud/ewaycloudassement"
									+ requestCode
									+ ".png");

					Bundle bundle = new Bundle();

					if(type == 0){
						bundle.putString("list", JSON.toJSONString(before));
					}else if(1 == type){
						bundle.putString("list", JSON.toJSONString(after));
					}
					bundle.putString("doTime",TimeUtil.getTime());
					bundle.putString("desc","");
					bundle.putInt("code",requestCode);
					bundle.putString("url", imageUrl);
					CommonFragmentActivity.startCommonActivity(getActivity(),
							NewAssementFragmentTakePhoto.class, true, bundle);
				}
			}
		}
	}

	private void setImage(String uri) {
		// Decodes at about 300 by 300, which keeps memory low before saving and watermarking.
		ImageSize iSize = new ImageSize(300, 300);
		ImageLoader.getInstance().loadImage(uri, iSize, mDisplayImageOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String s, View view) {
						showLoading();
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						stopLoading();
					}

					@Override
					public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
						// Loading events open and close the indicator, and a decoded bitmap goes
						// on to be saved and uploaded.
						saveImageToGallery(loadedImage);
						stopLoading();
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});

	}

	/**
	 * 保存图片并加水印后上传
	 */
	public String saveImageToGallery(Bitmap bmp) {

		LogCatUtil.ewayLog(bmp.getWidth() + "===前(测试png质量压缩无效)===" + bmp.getHeight());

		String uri = null;
		// 首先保存图片
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File appDir = new File(Environment.getExternalStorageDirectory(),
					"ewaycloud");
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			// A timestamped name keeps each confirmation photo as a separate file.
			String fileName = "ewayAssement" + System.currentTimeMillis()
					+ ".png";
			File file = new File(appDir, fileName);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// PNG is lossless, so the quality 100 has no effect.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

					LogCatUtil.ewayLog(bmp.getWidth() + "===后(测试png质量压缩无效)===" + bmp.getHeight());

					fos.flush();
				} finally {
					fos.close();
				}

				// The saved file is read back, stamped by ImageUtil.addTimeFlag with the current
				// time and ownership text, and written over the same file.
				File file2 = new File(appDir, fileName);
				Bitmap tempbm = BitmapFactory.decodeFile(file2.getAbsolutePath());
				tempbm = ImageUtil.addTimeFlag(tempbm, TimeUtil.getTime(),AllCommonSpUtil.getOwershipWaterInfo(getActivity()),"");

				fos = new FileOutputStream(file2);
				try {
					tempbm.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}

				// The path is set only after both writes succeed, so an exception above leaves the
				// return value null.
				uri = file.getAbsolutePath();

				String imageUrl = ImageDownloader.Scheme.FILE.wrap(uri);
				ImageLoader.getInstance().displayImage(imageUrl, ivComfirmPhotoToShaw,
						mDisplayImageOptions);

				// Upload marker "0". The result is asynchronous, so a submit before it finishes
				// still sees no URL and is refused for type "3".
				EWayCommonHttpApi.requestUpPhoto(getActivity(),UserManager.getInstance().getUserToken(),UserManager.getInstance().getUserInfo().getLoginid(),uri,"0",new OnCommonCallBack<BaseBeans>() {

					@Override
					public void onSuccess(int statusCode, String msg, BaseBeans baseBeans) {
						if(baseBeans != null && baseBeans.isOptag()){
							// Stored as the string form of opjson. It is only set when the server
							// accepts the upload, and it stays unchanged when the upload fails.
							mUpHalfManPhotoUrl= baseBeans.getOpjson()+"";
						}
					}

					@Override
					public void onFail(int statusCode, String msg) {
					}

					@Override
					public void onFinsh() {

					}
				});
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return uri;
	}
	/**
	 * Stays null until a half-body photo upload succeeds. Type "3" submissions need it.
	 */
	private String mUpHalfManPhotoUrl = null;
	/**
	 * Deletes depth-first: files directly, directories after their children. A path that does not
	 * exist does nothing, since it is neither file nor directory.
	 */
	public void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}
}
