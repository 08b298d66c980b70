/*
 * Shows the check items of one cached project as a vertical list of CheckContentView rows, built
 * from the CheckDetailViewBean passed in the arguments, and lets the user fill them in, mark rows
 * active or inactive, fill every row with its standard value, or save. After the rows are built,
 * initViews writes the bean's JSON to shared preferences as a baseline; isSameCompareToLocal later
 * copies each row's data back into the bean and compares fresh JSON against that baseline to set
 * isSame. Save validates every enabled row, then submits changed data, uploads the collected local
 * photo paths, and calls saveData. saveData writes the results into the ObjectBox BoxProjectBean
 * and BoxContentBean entities, marks whether the upload succeeded, and posts a BoxRefreshNumEvent.
 * The back key, the toolbar back button and the dialog exit run the same checks but only store
 * locally, while event-bus handlers take exception records and photo changes sent back from the
 * screens opened here.
 */
package buiness.check.boxcheck.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.boxcheck.bean.BoxContentBean;
import buiness.check.boxcheck.bean.BoxProjectBean;
import buiness.check.boxcheck.bean.BoxRefreshNumEvent;
import buiness.check.fragment.CheckAddContentNoteFragment;
import buiness.check.fragment.CheckAddExceptionFragment;
import buiness.check.fragment.CheckAddExceptionTaskTypeFragment;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckDetailViewBean;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.bean.CheckSubmitResultBean;
import buiness.check.model.bean.SubmitSingleBean;
import buiness.check.model.callback.OnEventAddException;
import buiness.check.model.callback.OnEventAddListRecordException;
import buiness.check.model.callback.OnEventAddPhoto;
import buiness.check.net.CheckHttpApi;
import buiness.check.widget.CheckContentView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.dialog.HintDialog;

import com.alibaba.fastjson.JSON;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.asynchttp.log.Log;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.AllCommonSpUtil;

import core.bean.BaseBeans;
import core.manager.UserManager;
import core.net.EWayCommonHttpApi;
import core.sys.MyApplication;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点检内容界面
 */
public class BoxCheckContentFragment extends EWayBaseFragment implements OnClickListener {

    /**
     * Toolbar views from the shared header layout; tvToolBarRight doubles as the edit-mode toggle
     * and is relabelled between "编辑" and "取消".
     */
    private TextView tvToolBarTitle; // 标题头文字
    private TextView tvToolBarLeft; // 左上方返回按钮
    private TextView tvToolBarRight; // 右上方编辑按钮

    /**
     * Holds one CheckContentView per content entry, added in list order, so child i always
     * corresponds to entry i of mCheckDetailViewBean.getContent(); OnEventAddPhoto relies on this
     * to find a row by its index.
     */
    private LinearLayout mLlContentList;
    private Button mBtnAdd, mBtnSave;
	private Button btnAddAll;
	private Button btnActive;
	private Button btnInvalid;
	private LinearLayout llActive;

    /**
     * Read from preferences in initViews; 2010 turns the screen read-only, and 2007 combined with
     * isChecking "1" blocks saving with an approval message.
     */
    int mFlag = 0;

    /**
     * Set by the CheckContentBean event and re-posted when the note fragment reports that it has
     * been created; it stays null until a row has posted itself.
     */
    CheckContentBean mCheckContentBeanOnClicked; // 暂存上次点击的对应点检内容（可修改之后进行同步）

    // 是否有修改
    // 如果改动，优先缓存到本地，修改内容保存用户更改的信息
    boolean isSame = true;

    // 用于判断跟本地数据库看是否一致,和 标记数据是否获得,若是detile界面获得数据不成功则fragment不进行初始化
    private CheckDetailViewBean mCheckDetailViewBean;

    // 用于保存临时图片
    List<String> photoList = new ArrayList<>();
    /**
     * Comes from preferences and goes into SubmitSingleBean, into the new record built for
     * tasktype "2", and into every BoxRefreshNumEvent.
     */
    private String devicetypeid;
    /**
     * These ids are copied from the first content entry in initViews and are sent with each
     * submit; they keep the empty-string default if initViews returns early.
     */
    private String checkid = "";
    private String positionid = "";
    private String deviceid = "";
    private String projectid = "";
    private String partsid = "";
    private String mPartid;
    // 存储获得的采集数据
    private Bundle bundle = null;
    // 存储获得的工单类型
    private String tasktype = null;
    /**
     * Title passed on to both exception screens under the "textTitle" key.
     */
    private String mCheckProjectName;
    /**
     * String flags from preferences; isChecking "1" or isedit "0" blocks saving and fill-all, and
     * both are also passed to every row.
     */
    private String isChecking;
	private String isedit;
	/**
	 * Project entity loaded by id; saveData changes it in place and puts it back, so it must be
	 * loaded before any save path runs.
	 */
	private BoxProjectBean mBoxProjectBean;
	/**
	 * Read with Bundle.getLong, which yields 0 when "BoxProjectBeanId" is absent.
	 */
	private long mBoxProjectBeanId;
	/**
	 * Both Box handles come from the same application-wide store; saveData writes content rows
	 * through boxContentdb and the project through mBoxProjectBeanDb.
	 */
	private Box<BoxProjectBean> mBoxProjectBeanDb;
	private Box<BoxContentBean> boxContentdb;
	private BoxStore mAppBoxStore;

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkcontent;
    }

    /**
     * Keeps the argument bundle so that initViews can restore it from savedInstanceState when
     * getArguments returns null after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle("CheckContentFragment", bundle);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here: arguments and preference flags are resolved first, the ids are taken
     * from the first entry, the rows are built, and only then are the event bus registered and the
     * baseline JSON stored.
     */
    @Override
    protected void initViews(View paramView) {
        initHeader(paramView);
        bundle = getArguments();
        if (bundle == null) {
            // With neither arguments nor saved state, a toast is shown and setup stops before any
            // view is bound or any listener is attached.
            if (savedInstanceState == null) {
                Toast.makeText(getActivity(), "数据丢失错误，请联系Acme客服", Toast.LENGTH_SHORT).show();
                return;
            }

            bundle = savedInstanceState.getBundle("CheckContentFragment");
        }
        // Read on each initViews, so a change in the workflow state takes effect only when the
        // fragment is recreated.
        isChecking = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isChecking");
		isedit = AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isedit");
		//工单类别id 
        devicetypeid = AllCommonSpUtil.getJobListClickInfokey1(getActivity(), "mDeviceTypeidFlag");
        mFlag = AllCommonSpUtil.getJobListClickInfokey2(getActivity(), "mFlag");
        // "1" or "2" chooses which exception screen toAddExceotion opens; null, the default, opens
        // neither.
        tasktype = bundle.getString("ewaytasktype", null);
        mCheckDetailViewBean = (CheckDetailViewBean)bundle.getSerializable("orderDetail");

        // Without the detail bean, setup stops here, so no rows are built and the fragment is not
        // registered on the event bus.
        if (mCheckDetailViewBean == null) {
            showToast("获取订单详情失败");
            return;
        }

        // All five ids come from index 0, so the content list must hold at least one entry or
        // get(0) throws.
        checkid = mCheckDetailViewBean.getContent().get(0).getCheckid();
        positionid = mCheckDetailViewBean.getContent().get(0).getPositionid();
        deviceid = mCheckDetailViewBean.getContent().get(0).getDeviceid();
        projectid = mCheckDetailViewBean.getContent().get(0).getProjectid();
        partsid = mCheckDetailViewBean.getContent().get(0).getPartsid();
        mPartid = bundle.getString("checkPartsID");
        mCheckProjectName = bundle.getString("textTitle");

        mLlContentList = (LinearLayout)paramView.findViewById(R.id.llContentList);
        mBtnAdd = (Button)paramView.findViewById(R.id.btnAdd);
        mBtnSave = (Button)paramView.findViewById(R.id.btnSave);
		btnAddAll = (Button) paramView.findViewById(R.id.btnAddAll);
		llActive = (LinearLayout) paramView.findViewById(R.id.llActive);
		btnActive = (Button) paramView.findViewById(R.id.btnActive);
		btnInvalid = (Button) paramView.findViewById(R.id.btnInvalid);
		
        // The mFlag != 0 test is implied by == 2010; for 2010 only, the add button becomes a view
        // action and save and fill-all are hidden.
        if (mFlag != 0 && mFlag == 2010) {
            mBtnAdd.setText("查看异常");
            mBtnSave.setVisibility(View.GONE);
            btnAddAll.setVisibility(View.GONE);
        }

        MyApplication mApplication = (MyApplication)getActivity().getApplication();
        // The store is read from the static MyApplication.mAppBoxStore field rather than from the
        // application instance cast just above.
        mAppBoxStore = MyApplication.mAppBoxStore;

        mBoxProjectBeanId = bundle.getLong("BoxProjectBeanId");


        // Box.get returns null when no entity has this id; saveData then works on whatever this
        // lookup returned.
        mBoxProjectBean = mAppBoxStore.boxFor(BoxProjectBean.class).get(mBoxProjectBeanId);
        mBoxProjectBeanDb = mAppBoxStore.boxFor(BoxProjectBean.class);
		boxContentdb = mAppBoxStore.boxFor(BoxContentBean.class);

		btnAddAll.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
		btnActive.setOnClickListener(this);
		btnInvalid.setOnClickListener(this);

        // Rows are built from the bean's own content list before the baseline is taken, so the
        // baseline reflects the data as first shown.
        addContentView(mCheckDetailViewBean.getContent());

        // Registration happens only when setup reaches this point, and onDestroy unregisters it.
        ManagedEventBus.getInstance().register(this);

        // The baseline must be the unedited bean; isSameCompareToLocal compares against this exact
        // string, and the string is never refreshed after a save, so isSame always measures change
        // since the screen opened.
        AllCommonSpUtil.savaCheckContentBoxInfo(getActivity(), JSON.toJSONString(mCheckDetailViewBean));

    }

    /**
     * The edit toggle is shown for user type 1401 and hidden for 1402; any other type keeps the
     * VISIBLE state set just above.
     */
    @Override
    public void initHeader(View container) {
        tvToolBarTitle = (TextView)container.findViewById(com.ec.R.id.tvToolBarTitle);
        tvToolBarTitle.setText("点检内容");
        tvToolBarLeft = (TextView)container.findViewById(com.ec.R.id.tvToolBarLeft);// 左上方返回按钮
        tvToolBarLeft.setOnClickListener(this);
        tvToolBarRight = (TextView)container.findViewById(com.ec.R.id.tvToolBarRight);
        tvToolBarRight.setText("编辑");
        tvToolBarRight.setVisibility(View.VISIBLE);
        tvToolBarRight.setOnClickListener(this);

        int tempusetType = UserManager.getInstance().getUserInfo().getUsertype();
        if (1401 == tempusetType) {
            tvToolBarRight.setVisibility(View.VISIBLE);
        } else if (1402 == tempusetType) {
            tvToolBarRight.setVisibility(View.GONE);
        }
    }

    /**
     * True when an active network exists and is connected or connecting; requestSingleSubmit
     * additionally requires getNetWorkType to pass.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Three outcomes: if there is no network or only a slow one, the data is saved locally with
     * isHadUp false and the activity closes; if the request fails, the same happens; if the server
     * accepts it, the photo upload or saveData(true) follows.
     */
    private void requestSingleSubmit(String data) {
        if (isNetworkConnected()) {
            if (getNetWorkType(getActivity())) {
                showLoading("请稍后...");
                CheckHttpApi.requestSingleSubmit(getActivity(), data, new OnCommonCallBack<CheckSubmitResultBean>() {
                    @Override
                    public void onSuccess(int statusCode, String msg, CheckSubmitResultBean t) {
                        // Continues only when opjson is non-empty and has exactly one entry per
                        // row; for example, with 5 rows and 5 entries it moves on to photos or the
                        // final save.
                        if (t.isOptag()) {
                            if (t.getOpjson().size() > 0 && t.getOpjson().size() == mLlContentList.getChildCount()) {

                                // photoList was filled in onClick just before this request, so it
                                // reflects the bean contents at save time.
                                if (photoList != null && photoList.size() > 0) {
                                    LogCatUtil.ewayLog("执行上传json成功，需要上传图片，图片数据" + photoList.toString());
                                    requestUpAllPhoto();
                                } else {
                                    stopLoading();
                                    LogCatUtil.ewayLog("执行上传json成功，不需要上传图片，开始改变本地缓存数据");
                                    saveData(true);
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }
                        } else {
                            // 如果服务器返回结果 optag 为false
                            stopLoading();
                            // A rejected submit stores nothing and keeps the screen open, so the
                            // user can retry or press back to keep the data locally.
                            showToast("" + t.getOpmsg());
                            showToast("可以点击返回按钮，将把数据缓存在本地，可以稍后再次提交");
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    // A transport failure is treated like being offline: the data is kept locally
                    // and marked as not uploaded.
                    @Override
                    public void onFail(int statusCode, String msg) {
                        stopLoading();
                        saveData(false);
                        LogCatUtil.ewayLog(msg + "-------------单独提交失败");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                });
            } else {
                saveData(false);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else {
            saveData(false);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Uploads every path in photoList in one request; the JSON submit has already succeeded at
     * this point, so only the photo result decides whether isHadUp becomes true.
     */
    private void requestUpAllPhoto() {
		String ewayToken = UserManager.getInstance().getUserToken();
		String loginid = UserManager.getInstance().getUserInfo().getLoginid();

		// The token and loginid are read from UserManager at call time, not from the values used
		// for the JSON submit.
		EWayCommonHttpApi.requestUpPhotosss(getApplicationContext(), ewayToken, loginid, photoList, "1",new OnCommonCallBack<BaseBeans>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, BaseBeans t) {
                        stopLoading();
                        if (t.isOptag()) {
                            LogCatUtil.ewayLog("requestUpAllPhoto ----图片全部提交成功------------");
                            saveData(true);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // When optag is false, nothing is saved and the screen stays open
                            // after the loading indicator stops.
                            showToast(t.getOpmsg());
                        }
                    }

                    @Override
                    public void onFinsh() {

                    }

                    // On failure, the data is saved locally with isHadUp false, even though the
                    // JSON part was accepted.
                    @Override
                    public void onFail(int statusCode, String msg) {
                        LogCatUtil.ewayLog("requestUpAllPhoto ----图片提交失败------------");
                        stopLoading();
                        saveData(false);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                });
    }

    /**
     * Dispatches on the clicked view's id; the toolbar ids come from the com.ec resource package.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btnAdd:
            toAddExceotion();
            break;
        case R.id.btnSave:
			// 2007 with isChecking "1" gets the approval message; any other isChecking "1", or
			// isedit "0", gets the rejected-state message, and nothing is saved in either case.
			if (2007 == mFlag && "1".equals(isChecking)) {
				showToast("工单在流程审批确认中!");
			} else {
				if ("1".equals(isChecking) || "0".equals(isedit)) {
					showToast("工单需在驳回状态方可修改!");
				} else {
					// Must run before validation and before the isSame test, because it copies
					// each row's current data into mCheckDetailViewBean and recomputes isSame.
					isSameCompareToLocal();
					int i = 0;
					// Checks the rows in order and stops at the first enabled row ("1") that
					// fails; that row's name is shown in a dialog with no exit button, so the save
					// is abandoned.
					for (i = 0; i < mLlContentList.getChildCount(); i++) {
						CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
						CheckContentBean checkContentBean = checkContentView.getCheckContentData();
						String result = checkContentBean.getCheckresult();
		                String tempenabled = checkContentBean.getEnabled();
		                // An enabled row needs a non-empty check result; disabled rows skip every
		                // check in this loop.
		                if (TextUtils.isEmpty(result)&&"1".equals(tempenabled)) {
		                    showDialog(checkContentBean.getCheckcontentname() + "尚未完成现场值填写！请完成！", 1);
		                    return;
		                }
		                // For riskassesstype "2" with deviceflag "1": a non-0503 standard type
		                // needs a standard value, and type 0503 needs both a starting and an
		                // ending value.
		                String riskassesstype = checkContentBean.getRiskassesstype();
						if ("2".equals(riskassesstype) && "1".equals(tempenabled)) {
							if (TextUtils.isEmpty(checkContentBean.getStandardvalue()) && !"0503".equalsIgnoreCase(checkContentBean.getStandardtype())&&"1".equals(checkContentBean.getDeviceflag())) {
								showDialog(checkContentBean.getCheckcontentname() + "标准值为空，请补充后继续！", 1);
								return;
							} else if ((TextUtils.isEmpty(checkContentBean.getStartingvalue()) || TextUtils.isEmpty(checkContentBean.getEndingvalue()))&&"0503".equals(checkContentBean.getStandardtype())&&"1".equals(checkContentBean.getDeviceflag())) {
								showDialog(checkContentBean.getCheckcontentname() + "最大或最小值为空，请补充后继续！", 1);
								return;
							}
						}
		                // A riskresult still equal to the placeholder "手动选择" means the manual risk
		                // choice has not been made.
		                if ("1".equals(riskassesstype) && "1".equals(tempenabled)){
		                	String tempriskresult = checkContentBean.getRiskresult();
		                	if ("手动选择".equals(tempriskresult)) {
			                    showDialog(checkContentBean.getCheckcontentname() + "尚未完成风险手动选择！请完成！", 1);
			                    return;
			                }
		                }
		                // takephoto "1" requires at least one photo in the row's list.
		                String takephoto = checkContentBean.getTakephoto();
						if ("1".equalsIgnoreCase(takephoto) && "1".equals(tempenabled) && checkContentBean.getPhoto().size() == 0) {
			                showDialog(checkContentBean.getCheckcontentname() + "尚未完成拍照！请完成！", 1);
			                return;
			            }
		                String tempnotephoto = checkContentBean.getRemarkphoto();
						// Every enabled row whose riskassesstype is not "0" and whose riskresult
						// is not "2901" needs a remark photo; toolbar back and the back key share
						// this rule.
						if (!"0".equals(riskassesstype) && !"2901".equals(checkContentBean.getRiskresult()) && "1".equals(tempenabled) && TextUtils.isEmpty(tempnotephoto)){
		                	showDialog(checkContentBean.getCheckcontentname() + "有风险，请在备注中完成拍照！", 1);
		                    return;
		            	}
					}
					// Only changed data is submitted; unchanged data just closes the activity
					// without touching the database.
					if (!isSame) {
						String ewaytoken = UserManager.getInstance().getUserToken();
						String loginid = UserManager.getInstance().getLoginid();
						List<CheckContentBean> check = mCheckDetailViewBean.getContent();
						List<CheckRecordBean> record = mCheckDetailViewBean.getRecord();
						// check and record are the bean's own lists, which isSameCompareToLocal
						// has just refreshed from the rows.
						SubmitSingleBean submitSingleBean = new SubmitSingleBean(ewaytoken, loginid, tasktype, checkid, partsid, positionid, deviceid, projectid, devicetypeid, check, record);
						// The JSON is built before photoList; the photo paths travel in the
						// separate upload request.
						String upJson = JsonUtils.shareJsonUtils().parseObj2Json(submitSingleBean);
						// 收集需要上传的本地图片路径
						photoList.clear();
						// Collects every photo with a non-null localPath, plus each entry of the
						// comma-separated remarkphotolocal except empty parts and "takepos"; for
						// example, "a.jpg,takepos,,b.jpg" adds a.jpg and b.jpg.
						for (int i2 = 0; i2 < check.size(); i2++) {
							if (check.get(i2).getPhoto() != null) {
								for (int j = 0; j < check.get(i2).getPhoto().size(); j++) {
									if (check.get(i2).getPhoto().get(j).getLocalPath() != null) {
										photoList.add(check.get(i2).getPhoto().get(j).getLocalPath());
									}
								}
							}
							if (!TextUtils.isEmpty(check.get(i2).getRemarkphotolocal())) {
								String tempremarks = check.get(i2).getRemarkphotolocal();
								String[] tempremarksphoto = tempremarks.split(",");
								if (tempremarksphoto != null) {
									// Reuses i from the validation loop, which has finished by
									// now; this inner loop does not disturb i2.
									for (i = 0; i < tempremarksphoto.length; i++) {
										if (!TextUtils.isEmpty(tempremarksphoto[i]) && !"takepos".equals(tempremarksphoto[i])) {
											photoList.add(tempremarksphoto[i]);
										}
									}
								}
							}
						}
						// Record photos are added after all content photos, and only those with a
						// local path.
						if(record != null){
							for (i = 0; i < record.size(); i++) {
								if (record.get(i).getPhoto() != null) {
									for (int j = 0; j < record.get(i).getPhoto().size(); j++) {
										if (record.get(i).getPhoto().get(j).getLocalPath() != null) {
											photoList.add(record.get(i).getPhoto().get(j).getLocalPath());
										}
									}
								}
							}
						}
						LogCatUtil.ewayLog("不一致---开始提交数据");
						// Submit, photo upload and the final local save all run asynchronously
						// from here; the activity closes from inside the callbacks.
						requestSingleSubmit(upJson);
					} else {
						LogCatUtil.ewayLog("一致---没有改动走到这里直接结束界面");
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				}
			}
            break;
		// Uses the same edit gate as save before showing the fill-all confirmation.
		case R.id.btnAddAll:
			if (2007 == mFlag && "1".equals(isChecking)) {
				showToast("工单在流程审批确认中!");
			} else {
				if ("1".equals(isChecking) || "0".equals(isedit)) {
					showToast("工单需在驳回状态方可修改!");
				} else {
					String description = "本操作将点检结果均默认为正常，请确认是否继续。若有部分异常请选择对应点检内容进行修改或取消本操作。另外，需要手动处理的项目，请进行手动处理，此键无效。";
					showDialogFillAll(description);
				}
			}
			break;
		// Applies state true to each chosen row, then hides the choose layout on every row and
		// leaves edit mode visually; isShowActive is left as it was.
		case R.id.btnActive:
			llActive.setVisibility(View.GONE);
			tvToolBarRight.setText("编辑");
			for (int i = 0; i < mLlContentList.getChildCount(); i++) {
				CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
				if(checkContentView.isChosed()){
					checkContentView.setStateandInvalidPic(true);
				}
				checkContentView.setShowChoseLayout(false);
			}
			break;
		// Same as btnActive, but sets state false on the chosen rows.
		case R.id.btnInvalid:
			llActive.setVisibility(View.GONE);
			tvToolBarRight.setText("编辑");
			for (int i = 0; i < mLlContentList.getChildCount(); i++) {
				CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
				if(checkContentView.isChosed()){
					checkContentView.setStateandInvalidPic(false);
				}
				checkContentView.setShowChoseLayout(false);
			}
			break;
        // Runs the same row checks as save, except the standard-value check for riskassesstype
        // "2", but through the one-argument dialog, whose exit button saves locally anyway; this
        // path never submits to the server.
        case com.ec.R.id.tvToolBarLeft:
			int i = 0;

			isSameCompareToLocal();
			for (i = 0; i < mLlContentList.getChildCount(); i++) {
				CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
				CheckContentBean checkContentBean = checkContentView.getCheckContentData();
				String result = checkContentBean.getCheckresult();
				String tempenabled = checkContentBean.getEnabled();
				// 对数据进行校验
				if (TextUtils.isEmpty(result)&&"1".equals(tempenabled)) {
					showDialog(checkContentBean.getCheckcontentname() + "尚未完成现场值填写！请完成！");
					return;
				}
                String riskassesstype = checkContentBean.getRiskassesstype();
                if ("1".equals(riskassesstype) && "1".equals(tempenabled)){
                	String tempriskresult = checkContentBean.getRiskresult();
                	if ("手动选择".equals(tempriskresult)) {
	                    showDialog(checkContentBean.getCheckcontentname() + "尚未完成风险手动选择！请完成！");
	                    return;
	                }
                }
                String takephoto = checkContentBean.getTakephoto();
				if ("1".equalsIgnoreCase(takephoto) && "1".equals(tempenabled) && checkContentBean.getPhoto().size() == 0) {
	                showDialog(checkContentBean.getCheckcontentname() + "尚未完成拍照！请完成！");
	                return;
	            }
                String tempnotephoto = checkContentBean.getRemarkphoto();
				if (!"0".equals(riskassesstype) && !"2901".equals(checkContentBean.getRiskresult()) && "1".equals(tempenabled) && TextUtils.isEmpty(tempnotephoto)){
                	showDialog(checkContentBean.getCheckcontentname() + "有风险，请在备注中完成拍照！");
                    return;
            	}
			}
			// Changed data is saved locally with isHadUp false; unchanged data closes with no
			// database write.
			if (isSame) {
				LogCatUtil.ewayLog("left---未做任何更改,直接结束界面");
				getActivity().finish();
			} else {
				LogCatUtil.ewayLog("left---有更改,保存后结束界面");
				saveData(false);
				getActivity().finish();
			}
			break;
		// Toggles edit mode; entering it shows the choose layout on each row and clears each row's
		// chosen mark, and leaving it only hides the layout.
		case com.ec.R.id.tvToolBarRight:
			if(isShowActive){
				llActive.setVisibility(View.GONE);
				tvToolBarRight.setText("编辑");
				isShowActive = false;
				for (int j = 0; j < mLlContentList.getChildCount(); j++) {
					((CheckContentView) mLlContentList.getChildAt(j)).setShowChoseLayout(false);
				}
			}else{
				llActive.setVisibility(View.VISIBLE);
				tvToolBarRight.setText("取消");
				isShowActive = true;
				for (int j = 0; j < mLlContentList.getChildCount(); j++) {
					((CheckContentView) mLlContentList.getChildAt(j)).setShowChoseLayout(true);
					((CheckContentView) mLlContentList.getChildAt(j)).setChosed(false);
				}
			}
			break;
        default:
            break;
        }
    }
	
	/**
	 * Tracks whether edit mode is on; only the toolbar toggle changes it.
	 */
	private boolean isShowActive = false;

	/**
	 * Time of the last fully handled back press, -1 before the first one.
	 */
	private long mflag = -1;

    /**
     * Mirrors the toolbar back button's checks and save, and returns true so the activity does not
     * handle the press itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses within 1000 ms of the last handled one are swallowed, e.g. a second press 400 ms
        // later does nothing. Other keys are left to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mflag == -1 || (System.currentTimeMillis() - mflag) > 1000)) {
			isSameCompareToLocal();
			for (int i = 0; i < mLlContentList.getChildCount(); i++) {
				CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
				CheckContentBean checkContentBean = checkContentView.getCheckContentData();
				String result = checkContentBean.getCheckresult();
				String tempenabled = checkContentBean.getEnabled();
				// 对数据进行校验
				if (TextUtils.isEmpty(result)&&"1".equals(tempenabled)) {
					showDialog(checkContentBean.getCheckcontentname() + "尚未完成现场值填写！请完成后点击保存！");
					return true;
				}
				String riskassesstype = checkContentBean.getRiskassesstype();
				if ("1".equals(riskassesstype) && "1".equals(tempenabled)){
					String tempriskresult = checkContentBean.getRiskresult();
					if ("手动选择".equals(tempriskresult)) {
						showDialog(checkContentBean.getCheckcontentname() + "尚未完成风险手动选择！请完成！");
						return true;
					}
				}
				String takephoto = checkContentBean.getTakephoto();
				if ("1".equalsIgnoreCase(takephoto) && "1".equals(tempenabled) && checkContentBean.getPhoto().size() == 0) {
					showDialog(checkContentBean.getCheckcontentname() + "尚未完成拍照！请完成后点击保存！");
					return true;
				}
                String tempnotephoto = checkContentBean.getRemarkphoto();
				if (!"0".equals(riskassesstype) && !"2901".equals(checkContentBean.getRiskresult()) && "1".equals(tempenabled) && TextUtils.isEmpty(tempnotephoto)){
                	showDialog(checkContentBean.getCheckcontentname() + "有风险，请在备注中完成拍照！");
                    return true;
            	}
			}
			if (isSame) {
				LogCatUtil.ewayLog("backkey---未做任何更改,直接结束界面");
				getActivity().finish();
			} else {
				LogCatUtil.ewayLog("backkey---有更改,保存后结束界面");
				saveData(false);
				getActivity().finish();
			}
            // The timestamp is set only after a pass that finishes the activity; a press stopped
            // by a validation dialog returns early, so the next press is not debounced.
            mflag = System.currentTimeMillis();
            return true;
        } else {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }

    /**
     * Two-button dialog used when leaving with incomplete rows: "退出" saves locally with isHadUp
     * false and closes anyway, and "继续填写" only dismisses.
     */
    private void showDialog(String text) {
        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftText("退出");
        hintDialog.setRightText("继续填写");
        hintDialog.setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LogCatUtil.ewayLog("继续退出");
                saveData(false);
                getActivity().finish();
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
    }

    /**
     * Used by the save checks; the type argument does not affect the dialog, and the only visible
     * button dismisses it, so the user stays on the screen.
     */
    private void showDialog(String text, int type) {

        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftText("退出");
        hintDialog.getmTvDialogLeft().setVisibility(View.GONE);// 验证用户填写或手动选择情况的时候不允许退出直接返回
        hintDialog.setRightText("继续填写");
        hintDialog.setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
    }

    /**
     * Used by fill-all when a row lacks its standard data; the only visible button, "去修改", just
     * dismisses the dialog.
     */
    private void showDialog(String text, int type, String ms) {

        final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
        hintDialog.setLeftText("取消");
        hintDialog.getmTvDialogLeft().setVisibility(View.GONE);// 验证用户填写或手动选择情况的时候不允许退出直接返回
        hintDialog.setRightText("去修改");
        hintDialog.setLeftOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
        hintDialog.setRightOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
    }

    // 将所有点检内容设置正常
    private void showDialogFillAll(String text) {
		// The confirmation uses setHintStyle, unlike the other dialogs in this class.
		final HintDialog hintDialog = new HintDialog(getActivity(), R.style.HintDialog);
        hintDialog.show();
        hintDialog.setDialogHint(text);
		hintDialog.setHintStyle();
        hintDialog.setLeftText("取消");
        hintDialog.setRightText("继续");
        hintDialog.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hintDialog.dismiss();
            }
        });
        // On confirm, writes a value into each enabled row's views, row by row; if a row lacks its
        // standard data, it stops there, and rows before it keep the values already written.
        hintDialog.setRightOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
				for (int i = 0; i < mLlContentList.getChildCount(); i++) {
					CheckContentView checkContentView = (CheckContentView) mLlContentList.getChildAt(i);
					CheckContentBean checkContentBean = checkContentView.getCheckContentData();
					String tempenabled = checkContentBean.getEnabled();
					if ("1".equals(tempenabled)) {
						// These checks match the save checks for standard data but apply to every
						// enabled row with deviceflag "1", whatever its riskassesstype.
						if (TextUtils.isEmpty(checkContentBean.getStandardvalue()) && !"0503".equalsIgnoreCase(checkContentBean.getStandardtype()) && "1".equals(checkContentBean.getDeviceflag())) {
							showDialog(checkContentBean.getCheckcontentname() + "标准值为空，请补充后继续！", 0, "");
							hintDialog.dismiss();
	                        return;
	                    }
	                    boolean isbetweennull = TextUtils.isEmpty(checkContentBean.getStartingvalue()) || TextUtils.isEmpty(checkContentBean.getEndingvalue());
						if (isbetweennull && "0503".equalsIgnoreCase(checkContentBean.getStandardtype()) && "1".equals(checkContentBean.getDeviceflag())) {
	                        showDialog(checkContentBean.getCheckcontentname() + "最大或最小值为空，请补充后继续！", 0, "");
	                        hintDialog.dismiss();
	                        return;
	                    }
	                    // Values go into the row's own EditText and TextView; the bean is updated
	                    // only by whatever CheckContentView reads back from them in
	                    // getCheckContentData.
	                    EditText mEtSite = (EditText) checkContentView.findViewById(R.id.etSite);
	                    TextView mTvState = (TextView) checkContentView.findViewById(R.id.tvState);

	                    // Type 0503 uses the midpoint of the range; for example, starting "10" and
	                    // ending "20" give 30 / 2.0, which is written as "15.0". A non-numeric
	                    // bound makes Double.valueOf throw.
	                    if ("0503".equalsIgnoreCase(checkContentBean.getStandardtype())) {
	                        Double sum = Double.valueOf(checkContentBean.getStartingvalue()) + Double.valueOf(checkContentBean.getEndingvalue());
	                        mEtSite.setText("" + sum / 2.0);
	                    } else if ("0501".equalsIgnoreCase(checkContentBean.getStandardtype())
	                        && "2".equals(checkContentBean.getRiskassesstype())) {
	                        // Standard type 0501 with riskassesstype "2" takes the remarks of the
	                        // first risk detail entry.
	                        mEtSite.setText(checkContentBean.getRiskdetailjson().get(0).getRistremarks());
	                    } else if (TextUtils.isEmpty(checkContentBean.getStandardvalue())) {
	                        // Otherwise the standard value is copied, or the field is cleared when
	                        // there is none.
	                        mEtSite.setText("");
	                    } else {
	                        mEtSite.setText(checkContentBean.getStandardvalue());
	                    }
	                    // 风险不选择，则显示为空
						if ("0".equals(checkContentBean.getRiskassesstype())) {
	                        // These riskassesstype checks run after the value was chosen above, so
	                        // for types "0" and "1" the field always ends up empty whatever value
	                        // was written.
	                        mTvState.setVisibility(View.GONE);
	                        mEtSite.setText("");// 判段风险无风险的时候更新填写值为空
	                    }
						if ("1".equals(checkContentBean.getRiskassesstype())) {
	                        mTvState.setVisibility(View.VISIBLE);
	                        mEtSite.setText("");
	                    }
						// Type "2" keeps the written value and shows "正常" in blue.
						if ("2".equals(checkContentBean.getRiskassesstype())) {
	                        mTvState.setVisibility(View.VISIBLE);
	                        mTvState.setText("正常");
	                        mTvState.setTextColor(Color.parseColor("#0000FF"));
	                    }

	                }
				}
                // Dismissed only after every row has been processed; the early returns above
                // dismiss it themselves.
                hintDialog.dismiss();
            }
        });
    }

    /**
     * Replaces the bean's content entries in place with each row's current data, in row order,
     * then compares the bean's fresh fastjson string with the baseline stored in initViews; any
     * difference at all, including in the record list, sets isSame to false.
     */
    public void isSameCompareToLocal() {
		List<CheckContentBean> list = new ArrayList<>();
        for (int i = 0; i < mLlContentList.getChildCount(); i++) {
            CheckContentView checkContentView = (CheckContentView)mLlContentList.getChildAt(i);
            CheckContentBean checkContentBean = checkContentView.getCheckContentData();
            list.add(checkContentBean);
        }

        mCheckDetailViewBean.getContent().clear();
        mCheckDetailViewBean.getContent().addAll(list);

        // The baseline is the string saved by savaCheckContentBoxInfo in initViews.
        String dataLocal = AllCommonSpUtil.getCheckContentBoxInfo(getActivity());
        String dataNow = JSON.toJSONString(mCheckDetailViewBean);

        if (dataLocal.equals(dataNow)) {
            // 一致
            LogCatUtil.ewayLog("本地和界面数据一致----------------------");
            isSame = true;
        } else {
            // 不一致
            LogCatUtil.ewayLog("本地和界面数据不一致----------------------");
            isSame = false;
        }
    }

    /**
     * Every caller runs isSameCompareToLocal first, so the bean already holds the row data when it
     * is copied here; the flag only decides isHadUp, and the entities are written either way.
     */
    public void saveData(boolean sucess) {
        if (sucess) {
            // 数据提交成功并返回缓存中
            mBoxProjectBean.isHadUp = true;
		} else {
            // 未提交成功，仅保存在本地
            mBoxProjectBean.isHadUp = false;
        }
        // 遍历内容
        List<CheckContentBean> temp1 = mCheckDetailViewBean.getContent();
        // For each content entry, updates every BoxContentBean with an equal checkdetailid and
        // puts it; an entry with no match is not stored, and if two entities share an id, both are
        // updated.
        for (int i = 0; i < temp1.size(); i++) {
            CheckContentBean tempbean1 = temp1.get(i);
            // 内容遍历找到对应部分
            for (int j = 0; j < mBoxProjectBean.content.size(); j++) {
                BoxContentBean tempbean2 = mBoxProjectBean.content.get(j);
				// 根据checkdetaiyid找到对应部分进行点检值和点检结果的更改
                if (tempbean2.checkdetailid.equals(tempbean1.checkdetailid)) {
                    tempbean2.standardvalue = tempbean1.getStandardvalue();
                    tempbean2.startingvalue = tempbean1.getStartingvalue();
					tempbean2.endingvalue = tempbean1.getEndingvalue();
                    tempbean2.riskresult = tempbean1.getRiskresult();
					tempbean2.checkresult = tempbean1.getCheckresult();
                    tempbean2.doresult = tempbean1.getDoresult();

                    tempbean2.descstr = tempbean1.getDescstr();// 文字备注
                    tempbean2.remarkphoto = tempbean1.getRemarkphoto();// 点检项备注图片
                    tempbean2.remarkphotolocal = tempbean1.getRemarkphotolocal();
                    LogCatUtil.ewayLogger("=====存入descstr：========" + tempbean2.descstr);
                    // Photos are stored as a fastjson string of the bean's list, so the cached
                    // form follows the current list, including local paths swapped in by
                    // OnEventAddPhoto.
                    tempbean2.photo = JSON.toJSONString(tempbean1.getPhoto());
                    tempbean2.unittype = tempbean1.getUnittype();
					tempbean2.enabled = tempbean1.getEnabled();

					boxContentdb.put(tempbean2);
				}
			}
		}

        // All exception records are stored as a single JSON string on the project.
        List<CheckRecordBean> temp2 = mCheckDetailViewBean.getRecord();
        mBoxProjectBean.record = JSON.toJSONString(temp2);
        // The project is put after its content rows, and the refresh event is posted only after
        // both writes.
        mBoxProjectBeanDb.put(mBoxProjectBean);

        // Posted after every local save, successful or not, carrying devicetypeid.
        ManagedEventBus.getInstance().post(new BoxRefreshNumEvent(1, devicetypeid));
    }

    /**
     * Adds rows at index j, so the position passed into each CheckContentView equals its child
     * index in mLlContentList.
     */
    private void addContentView(List<CheckContentBean> recharges) {

        LogCatUtil.ewayLog(recharges.toString());
        for (int j = 0; j < recharges.size(); j++) {
			CheckContentView checkContentView = new CheckContentView(getActivity(), j, mFlag, isChecking, isedit, recharges.get(j));
            mLlContentList.addView(checkContentView, j);
        }
    }

    /**
     * Opens the exception screen that matches tasktype: "1" passes a single record and "2" passes
     * the whole list; any other value does nothing.
     */
    private void toAddExceotion() {
        if ("1".equals(tasktype)) {
            // 设备工单处理---异常的处理型要传入的是CheckRecordBean类型的参数
            List<CheckRecordBean> record = mCheckDetailViewBean.getRecord();

            Bundle bundle = new Bundle();
            // With no records yet, a new record is built from the ids of the first row, so at
            // least one row must exist.
            if (record != null && record.size() > 0) {
                bundle.putSerializable("orderDetail", record.get(0));
            } else {
                CheckContentView checkContentView = (CheckContentView)mLlContentList.getChildAt(0);
                Log.e("record", "此checkContentView数据:" + checkContentView.getCheckContentData());
                CheckRecordBean mCheckRecordBean = new CheckRecordBean();
                mCheckRecordBean.setCheckid(checkContentView.getCheckContentData().getCheckid());
                mCheckRecordBean.setDeviceid(checkContentView.getCheckContentData().getDeviceid());
                mCheckRecordBean.setProjectid(checkContentView.getCheckContentData().getProjectid());
                mCheckRecordBean.setPositionid(checkContentView.getCheckContentData().getPositionid());
                mCheckRecordBean.setPartsid(checkContentView.getCheckContentData().getPartsid());
                bundle.putSerializable("orderDetail", mCheckRecordBean);
            }
            Log.e("record", "进入时mCheckDetailViewBean--" + mCheckDetailViewBean.toString());
            Log.e("record", "进入时record:" + record);
            // The checkdetailid always comes from the first content entry, whichever row the user
            // is on.
            bundle.putString("checkdetailid", mCheckDetailViewBean.getContent().get(0).getCheckdetailid());
            bundle.putString("textTitle", mCheckProjectName);
            CommonFragmentActivity.startCommonActivity(getActivity(), CheckAddExceptionFragment.class, true, bundle);
        } else if ("2".equals(tasktype)) {
            // 巡检工单处理---异常的处理型要传入的是List<CheckRecordBean> 的参数
            List<CheckRecordBean> record = mCheckDetailViewBean.getRecord();
            // In this branch, a non-null but empty record list is the bean's own list, so adding
            // to it changes mCheckDetailViewBean before the screen opens.
            Bundle bundle = new Bundle();
            if (record != null && record.size() > 0) {

				bundle.putSerializable("orderDetail", (Serializable)record);
            } else {
                CheckContentView checkContentView = (CheckContentView)mLlContentList.getChildAt(0);
                CheckRecordBean mCheckRecordBean = new CheckRecordBean();
                mCheckRecordBean.setCheckid(checkContentView.getCheckContentData().getCheckid());
                mCheckRecordBean.setDeviceid(checkContentView.getCheckContentData().getDeviceid());
                mCheckRecordBean.setProjectid(checkContentView.getCheckContentData().getProjectid());
                mCheckRecordBean.setPositionid(checkContentView.getCheckContentData().getPositionid());
                mCheckRecordBean.setPartsid(checkContentView.getCheckContentData().getPartsid());
                Log.e("record", "进入时传的devicetypeid:" + devicetypeid);
                mCheckRecordBean.setDevicetypeid(devicetypeid);
                if (record == null) {
                    record = new ArrayList<CheckRecordBean>();
                }
                // The new record also carries devicetypeid, which the tasktype "1" branch does not
                // set.
                record.add(mCheckRecordBean);
                bundle.putSerializable("orderDetail", (Serializable)record);
            }
            bundle.putString("checkdetailid", mCheckDetailViewBean.getContent().get(0).getCheckdetailid());
            bundle.putString("textTitle", mCheckProjectName);
            CommonFragmentActivity.startCommonActivity(getActivity(), CheckAddExceptionTaskTypeFragment.class, true, bundle);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Keeps the last bean posted by a row, so that it can be handed to the note screen when it
     * appears.
     */
    public void onEventMainThread(CheckContentBean event) {
        if (event != null) {
            mCheckContentBeanOnClicked = event;
        }
    }

    /**
     * The note fragment posts this after it is created; in reply, the stored bean is re-posted so
     * that the note screen receives the clicked row.
     */
    public void onEventMainThread(CheckAddContentNoteFragment.HaseCheckItemNoteFgCreated event) {
        if (event != null) {
            ManagedEventBus.getInstance().post(mCheckContentBeanOnClicked);
        }
    }

    // 异常处理完毕之后进行处理
    public void onEventMainThread(OnEventAddException event) {
        // Replaces all existing records with the single record from the event; a non-empty list is
        // reused in place, otherwise a new list is set.
        if (event != null) {
            List<CheckRecordBean> record = mCheckDetailViewBean.getRecord();

            if (record != null && record.size() > 0) {
                record.clear();
                record.add(event.getCheckRecordBean());
                mCheckDetailViewBean.setRecord(record);
            } else {
                List<CheckRecordBean> record1 = new ArrayList<CheckRecordBean>();
                record1.clear();
                record1.add(event.getCheckRecordBean());
                mCheckDetailViewBean.setRecord(record1);
            }
        }
    }

    /**
     * Same as the single-record handler, but replaces the records with every record in the event.
     */
    public void onEventMainThread(OnEventAddListRecordException event) {
        if (event != null) {
            Log.e("record", "传回拿到的record:" + event.toString());
            List<CheckRecordBean> record = mCheckDetailViewBean.getRecord();

            if (record != null && record.size() > 0) {
                record.clear();
                record.addAll(event.getCheckRecordBean());
                mCheckDetailViewBean.setRecord(record);
            } else {
                List<CheckRecordBean> record1 = new ArrayList<CheckRecordBean>();
                record1.clear();
                record1.addAll(event.getCheckRecordBean());
                mCheckDetailViewBean.setRecord(record1);
            }
        }
    }

    /**
     * event.getTag() is the row index assigned in addContentView; the row's camera icon and
     * standard image are hidden and the text label is shown.
     */
    public void onEventMainThread(OnEventAddPhoto event) {
        if (event != null) {
            // 处理图片点击之后本地缓存与界面问题（即对应位置缓存的是外网图片，这里读取界面图片进行换取本地图片url
            CheckContentView checkContentView = (CheckContentView)mLlContentList.getChildAt(event.getTag());// 根据位置获得界面对应contentview
            // 修改相机图标显示图片的问题
            ImageView imgAddPhoto = (ImageView)checkContentView.findViewById(R.id.imgAddPhoto);
            imgAddPhoto.setVisibility(View.GONE);
            ImageView imgStandard = (ImageView)checkContentView.findViewById(R.id.imgStandard);
            imgStandard.setVisibility(View.GONE);
            TextView mTextviewAddPhoto = (TextView)checkContentView.findViewById(R.id.imgTextView);
            mTextviewAddPhoto.setVisibility(View.VISIBLE);

            // 本地缓存替代网络图片

            // 获取对应相对路径并重新缓存进本地
            // 清空原来的网络所缓存的地址，再对其进行填充（图片不只是一张）

            List<CheckResultDetailPhotoBean> list = checkContentView.getCheckContentData().getPhoto();
            // Empties the row's current list before the reference is replaced below.
            if (list != null && list.size() > 0) {
                list.clear();
            }
            // 根据checkid,checkdetailid找到存入外网数据的位置，从而继续进行替换本地地址
            SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(event.getCheckid(), Context.MODE_PRIVATE);// 模式私有
            List<CheckResultDetailPhotoBean> localList =
                JSON.parseArray(sp.getString(event.getCheckid() + event.getmCheckdetailid(), ""), CheckResultDetailPhotoBean.class);

            // The row's bean now holds the locally cached list; the next isSameCompareToLocal
            // copies it into mCheckDetailViewBean.
            checkContentView.getCheckContentData().setPhoto(localList);// 进行本地图片地址存储

        }
    }

    /**
     * Unregisters the event bus here; registration happened only if initViews ran to its end.
     */
    @Override
    public void onDestroy() {
        ManagedEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * @Title: getNetWorkType
     * @Description: 检测用户的网络情况
     * @param context
     * @return
     */
    public boolean getNetWorkType(Context context) {
        boolean mNetWorkType = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = true;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                mNetWorkType = isFastMobileNetwork(context);
            }
        } else {
            mNetWorkType = false;
        }
        return mNetWorkType;
    }

    /**
     * @Title: isFastMobileNetwork
     * @Description: 判断用户当前的网络
     * @param context
     * @return
     */
    private boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return false;
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return false;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return false;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return true;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return false;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return false;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return true;
            // Unknown
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        // Unknown types, and any type not listed above, are treated as slow, so the submit is
        // skipped and the data is only stored locally.
        default:
            return false;
        }
    }

}
