/*
 * Android fragment that shows one inspection record's exception (description, suggestion, risk
 * level and first photo) and lets the user edit and save it. The record comes in through the
 * fragment arguments, and initViews copies it into the views. Tapping the photo opens
 * CheckAddPhotoExceptionFragment, whose OnEventAddExceptionPhoto event is received back here on
 * the main thread. Confirm writes the view values into the record, posts an OnEventAddException,
 * and stores a one-item JSON list in SharedPreferences named by the check id. The event-bus
 * registration in initViews must stay paired with the unregister in onDestroy.
 */
package buiness.check.fragment;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.check.callback.OnEventAddExceptionPhoto;
import buiness.check.model.bean.CheckRecordBean;
import buiness.check.model.bean.CheckSubmitRecordBean;
import buiness.check.model.callback.OnEventAddException;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.fragment.EWayBaseFragment;
import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.calrelio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.util.AllCommonSpUtil;

import core.manager.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckAddExceptionFragment extends EWayBaseFragment implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    private TextView mTvDescstr;
    private EditText mEtDesc;
    private EditText mEtSuggest;
    private RelativeLayout mRlType;
    private TextView mTvType;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private ImageView mImgPhoto;
    private CheckRecordBean mRecordBean;
    /**
     * Joined with the check id and "submitRecord" to form the SharedPreferences key that savaData
     * writes.
     */
    private String mCheckdetailid = "";

    private DisplayImageOptions mDisplayImageOptions;

    private List<String> mList = null;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Read in initViews from the "mCheckFlag" preferences; 2010 gives a read-only screen, and 2007
     * takes part in the confirm check.
     */
    private int mFlag;
    private String isChecking;          //判断工单是否在流程审批确认中
    private String isedit;              //判断工单是否是驳回状态

    @Override
    protected int getContainerView() {
        return R.layout.eway_fragment_checkaddexception;
    }

    @Override
    protected void initViews(View parent) {
        super.initViews(parent);
        // Without this registration onEventMainThread would never receive the photo chosen on the
        // photo screen.
        ManagedEventBus.getInstance().register(this);

        SharedPreferences sp1 = getActivity().getApplicationContext().getSharedPreferences("mCheckFlag", android.content.Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, which behaves like any flag other than 2010 for
        // layout and title.
        mFlag = sp1.getInt("mFlag", 0);

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.eway_icon_photo_1)
                .showImageOnLoading(R.drawable.eway_icon_photo_1)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mRecordBean = (CheckRecordBean) getArguments().get("orderDetail");
        mCheckdetailid = getArguments().getString("checkdetailid");
        String checkProjectName = getArguments().getString("textTitle");

        // Views are only looked up and wired when a record arrived; otherwise just a toast is
        // shown and no click listeners are set.
        if(mRecordBean != null && !"".equals(mRecordBean)){
        	
        	 isChecking=AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isChecking");
             isedit=AllCommonSpUtil.getJobFlowProcessInfo(getActivity(), "isedit");
        	
            Log.e("EWayHttp", "拿到的record:" + mRecordBean.toString());

            mTvDescstr = (TextView) parent.findViewById(R.id.etDescstr);
            mEtDesc = (EditText) parent.findViewById(R.id.etDesc);
            mEtSuggest = (EditText) parent.findViewById(R.id.etSuggest);
            mImgPhoto = (ImageView) parent.findViewById(R.id.imgPhoto);
            mTvType = (TextView) parent.findViewById(R.id.tvType);
            mBtnCancel = (Button) parent.findViewById(R.id.btnCancel);
            mBtnConfirm = (Button) parent.findViewById(R.id.btnConfirm);
            mRlType = (RelativeLayout) parent.findViewById(R.id.rlType);

            // With flag 2010 both buttons are hidden, so the record can be neither saved nor
            // cleared from this screen.
            if (mFlag != 0) {
                if (mFlag == 2010) {
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnConfirm.setVisibility(View.GONE);
                }
            }
            mTvDescstr.setText(checkProjectName);
            mEtDesc.setText(mRecordBean.getDescstr());
            mEtSuggest.setText(mRecordBean.getDoidea());

            // The default label covers null or codes outside 2901–2904; because savaData maps
            // labels back to codes, such a record is saved as 2901 on confirm.
            mTvType.setText("正常");
            if("2901".equals(mRecordBean.getRiskresult())){
                mTvType.setText("正常");
            }else if("2902".equals(mRecordBean.getRiskresult())){
                mTvType.setText("低风险");
            }else if("2903".equals(mRecordBean.getRiskresult())){
                mTvType.setText("中风险");
            }else if("2904".equals(mRecordBean.getRiskresult())){
                mTvType.setText("高风险");
            }

            mImgPhoto.setOnClickListener(this);
            mBtnCancel.setOnClickListener(this);
            mBtnConfirm.setOnClickListener(this);
            mRlType.setOnClickListener(this);

            // Order matters: onItemClick uses the position as an index, so position 2 selects
            // "中风险".
            mList = new ArrayList<String>();
            mList.add("正常");
            mList.add("低风险");
            mList.add("中风险");
            mList.add("高风险");
            mSpinerPopWindow = new SpinerPopWindow(getActivity());
            mSpinerPopWindow.refreshData(mList, 0);
            mSpinerPopWindow.setItemListener(this);

            // Only the first photo is shown; a local file path is preferred, otherwise the server
            // file name is appended to the user's file server address.
            if(mRecordBean.getPhoto() != null && mRecordBean.getPhoto().size() > 0){

            	
            	Log.e("tests", "PHOTOFILE---"+mRecordBean.getPhoto().get(0).getPhotofile());
            	Log.e("tests", "LOCALPATH---"+mRecordBean.getPhoto().get(0).getLocalPath());
            	
                if(mRecordBean.getPhoto().get(0).getLocalPath() != null && !"".equals(mRecordBean.getPhoto().get(0).getLocalPath())){
                    ImageLoader.getInstance().displayImage("file://" + mRecordBean.getPhoto().get(0).getLocalPath(), mImgPhoto, mDisplayImageOptions);
                }else{
                	 ImageLoader.getInstance().displayImage((UserManager.getInstance().getUserInfo().getFileserver()) + mRecordBean.getPhoto().get(0).getPhotofile(), mImgPhoto, mDisplayImageOptions);
                }
            }else{
                // In read-only mode with no photo the image stops reacting to taps; when a photo
                // exists it stays tappable so it can still be opened.
                if (mFlag != 0) {
                    if (mFlag == 2010) {
                        mImgPhoto.setOnClickListener(null);
                    }
                }
            }
        } else {
            showToast("获取订单内容失败,请重试");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagedEventBus.getInstance().unregister(this);
    }

    /**
     * Replaces the record's photo list with the one from the photo screen, then reads its first
     * entry without a size check, so it expects a non-empty list; only a local path refreshes the
     * image.
     */
    public void onEventMainThread(OnEventAddExceptionPhoto event) {
        if (event != null) {
            mRecordBean.setPhoto(event.getPhoto());
            if (event.getPhoto().get(0).getLocalPath() != null && !"".equals(event.getPhoto().get(0).getLocalPath())){
                ImageLoader.getInstance().displayImage("file://" + event.getPhoto().get(0).getLocalPath(), mImgPhoto, mDisplayImageOptions);
            }
        }
    }

    @Override
    public String getHeaderTitle() {
    	if (mFlag != 0) {
            if (mFlag == 2010) {
                return "查看异常";
            } else {
                return "添加异常";
            }
        } else {
            return "添加异常";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPhoto:
                // The photo list is added only when non-empty, while the record itself is always
                // passed to the photo screen.
                Bundle args = new Bundle();
                if(mRecordBean.getPhoto() != null && mRecordBean.getPhoto().size() > 0){
                    args.putSerializable("photolist", (Serializable) mRecordBean.getPhoto());
                }
                args.putSerializable("checkrecordbean", mRecordBean);
                Log.e("record", "传到拍照的record:" + mRecordBean.toString());
                CommonFragmentActivity.startCommonActivity(getActivity(), CheckAddPhotoExceptionFragment.class, true, args);
                break;

            case R.id.btnCancel:
                // Clears the value under checkid + deviceid + projectid by writing an empty
                // string; commit is synchronous, so it finishes before the activity closes.
                SharedPreferences sprecord = getActivity().getApplicationContext().getSharedPreferences(mRecordBean.getCheckid(), android.content.Context.MODE_PRIVATE);
                sprecord.edit().putString(mRecordBean.getCheckid() + mRecordBean.getDeviceid() + mRecordBean.getProjectid(), "").commit();
                getActivity().finish();
                break;

            case R.id.btnConfirm:
                // Example: flag 2007 with isChecking "1" shows the approval message; flag 0 with
                // isChecking "1" falls to the last branch; isChecking "0" with a null isedit
                // saves.
                if(2007==mFlag && "1".equals(isChecking)){
                	showToast("工单在流程审批确认中!");
                }else if(!"1".equals(isChecking) && !"0".equals(isedit)){
                	// Saving happens before finish because savaData still needs the activity for
                	// preferences and the toast.
                	savaData();
                    getActivity().finish();
                }else {
                	showToast("工单需在驳回状态方可修改!");
				}
                break;

            case R.id.rlType:
                showSpinWindow();
                break;

            default:
                break;
        }
    }

    private void savaData() {
        OnEventAddException addException = new OnEventAddException();

        // The label can only come from mList or from initViews, so one of these branches matches
        // and the code is always reset.
        if("正常".equals(mTvType.getText().toString())){
            mRecordBean.setRiskresult("2901");
        }else if("低风险".equals(mTvType.getText().toString())){
            mRecordBean.setRiskresult("2902");
        }else if("中风险".equals(mTvType.getText().toString())){
            mRecordBean.setRiskresult("2903");
        }else if("高风险".equals(mTvType.getText().toString())){
            mRecordBean.setRiskresult("2904");
        }

        mRecordBean.setDoidea(mEtSuggest.getText().toString());
        mRecordBean.setDescstr(mEtDesc.getText().toString());

        addException.setCheckRecordBean(mRecordBean);
        // Posts the same record instance, now holding the edited text, risk code and photos, to
        // any subscriber.
        ManagedEventBus.getInstance().post(addException);
        showToast("添加成功");

        // Copies only the fields to be submitted into a separate bean.
        CheckSubmitRecordBean checkSubmitRecordBean = new CheckSubmitRecordBean();
        checkSubmitRecordBean.setCheckid(mRecordBean.getCheckid());
        checkSubmitRecordBean.setDescstr(mRecordBean.getDescstr());
        checkSubmitRecordBean.setDeviceid(mRecordBean.getDeviceid());
        checkSubmitRecordBean.setDoidea(mRecordBean.getDoidea());
        checkSubmitRecordBean.setPositionid(mRecordBean.getPositionid());
        checkSubmitRecordBean.setProjectid(mRecordBean.getProjectid());
        checkSubmitRecordBean.setRecordid(mRecordBean.getRecordid());
        checkSubmitRecordBean.setRiskresult(mRecordBean.getRiskresult());
        checkSubmitRecordBean.setPartsid(mRecordBean.getPartsid());
        checkSubmitRecordBean.setPhoto(mRecordBean.getPhoto());

        // The one-element list is serialized and overwrites any earlier value under checkid +
        // checkdetailid + "submitRecord", a different key from the one cancel clears.
        List<CheckSubmitRecordBean> list = new ArrayList<CheckSubmitRecordBean>();
        SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(mRecordBean.getCheckid(), android.content.Context.MODE_PRIVATE);
        list.add(checkSubmitRecordBean);
        String patterResultJson = JsonUtils.shareJsonUtils().parseObj2Json(list);
        sp.edit().putString(mRecordBean.getCheckid() + mCheckdetailid + "submitRecord", patterResultJson).commit();
    }

    private void showSpinWindow() {
        // Matches the popup width to the type label so the list drops down directly beneath it.
        mSpinerPopWindow.setWidth(mTvType.getWidth());
        mSpinerPopWindow.showAsDropDown(mTvType);
    }

    @Override
    public void onItemClick(int pos) {
        // The chosen label only changes the text shown; the risk code is updated from it when
        // confirm calls savaData.
        if (pos >= 0 && pos <= mList.size()) {
            String value = mList.get(pos);
            mTvType.setText(value);
        }
    }
}
