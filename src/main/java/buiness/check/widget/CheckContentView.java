/*
 * A list row for one check content item: it inflates a layout, fills it from a CheckContentBean
 * and lets the user enter a result, see or pick a risk level, attach photos, open a note screen
 * and edit the standard. The bean's risk assessment type picks the path. Type "1" makes the state
 * label open a four-level manual risk spinner. Types "0" and "2" make the result field a drop-down
 * of risk remarks for standard types "0501"/"0502", or a numeric field for "0503"/"0504", where
 * only type "2" recomputes the risk label on each edit. getCheckContentData turns the label text
 * back into a risk code, and standard edits update the bean and the job JSON cached in shared
 * preferences.
 */
package buiness.check.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import buiness.check.fragment.CheckAddContentNoteFragment;
import buiness.check.fragment.CheckAddPhotoFragment;
import buiness.check.model.bean.CheckContentBean;
import buiness.check.model.bean.CheckDetailBean;
import buiness.check.model.bean.CheckDetailViewBean;
import buiness.check.model.bean.CheckJobDetailBean;
import buiness.check.model.bean.CheckPartsBean;
import buiness.check.model.bean.CheckResultDetailPhotoBean;
import buiness.check.model.bean.RiskDetailBean;
import buiness.check.net.CheckHttpApi;
import buiness.check.widget.dialog.MtitlePopupWindow;
import buiness.check.widget.dialog.RemarkDialog;
import buiness.check.widget.dialog.RepairStandardDialog;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.system.widget.spiner.AbstractSpinerAdapter;
import buiness.system.widget.spiner.SpinerPopWindow;

import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.asynchttp.json.JsonUtils;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import core.bean.BaseBeans;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one bean and changes it in place: the standard dialog writes to it, and
 * getCheckContentData copies the field text, risk label and enabled flag into it. Callers that
 * keep the bean see these changes without asking for them.
 */
public class CheckContentView extends LinearLayout {

    /**
     * The host activity. Toasts, popups and screen launches use it, and hideSoftInputMethod
     * changes its window.
     */
    public Activity mContext;

    private TextView mTvNumber;

    private TextView mTvState;

    private ImageView mImgEdit;

    private TextView mTvStandard;

    private EditText mEtSite;

    private ImageView mImgAddPhoto;

    private ImageView imgStandard;

    private TextView imgTextView;

    /**
     * Built only by setLoadData, so it exists only for risk types "0" and "2". showSpinWindow
     * relies on that.
     */
    private MtitlePopupWindow mtitlePopupWindow;

    /**
     * Remarks taken from the bean's risk detail list in the same order, so a popup position
     * indexes both lists at once.
     */
    private List<String> mListSite;

    /**
     * The four manual risk labels. Their order must match the position-to-label mapping in
     * setLoadRiskData.
     */
    private List<String> mListRiskState;

    /**
     * Passed unchanged to the photo screen as "photoTag".
     */
    private int mTag = 0;

    /**
     * Read from the bean once in initUI. It then selects the touch behaviour, which popup is built
     * and whether the text watcher is attached.
     */
    private String riskassesstype;

    private ImageView ivChosed;

    private ImageView ivInvalidHint;

    private LinearLayout llChosed;

    private LinearLayout llContent;

    /**
     * Selection state. The row's click listener toggles it, setChosed sets it directly, and hiding
     * the selection layout does not reset it.
     */
    private boolean isChosed = false;

    /**
     * Created on first use with this row's bean and reused after that, so its fields come from the
     * bean it was first built with.
     */
    public RepairStandardDialog mRepairStandardDialog;

    /**
     * The bean shown by this row. It is also posted on the event bus before the note screen opens.
     */
    private CheckContentBean mCheckContentBean;

    /**
     * Passed through as "mFlag" to the note screen. It is not read here.
     */
    private int mFlag;

    /**
     * Passed through to the note screen. It is not read here.
     */
    private String isChecking;

    /**
     * Passed through to the note screen. It is not read here.
     */
    private String isedit;

    /**
     * "1" or "0" from the bean's enabled flag or from setStateandInvalidPic. getCheckContentData
     * writes it back to the bean as it stands, so any other value the bean held is returned
     * unchanged.
     */
    private String mEnableState = "";

    public RemarkDialog mRemarkDialog;

    /**
     * Manual risk spinner, built only for risk type "1".
     */
    private SpinerPopWindow nSpinerPopWindow;

    /**
     * The bean must not be null, because initUI reads its fields straight away. All setup happens
     * in initView.
     */
    public CheckContentView(Activity context, int tag, int flag, String isChecking, String isedit, CheckContentBean bean) {
        super(context);
        initView(context, tag, flag, isChecking, isedit, bean);
    }

    /**
     * Shared by the result field (types "0"/"2" with list standards) and the state label (type
     * "1"). It opens the matching popup.
     */
    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // Runs on every touch event, not only on a completed tap. For types "0"/"2" it shows
            // the remarks drop-down under the result field. For type "1" it shows the risk spinner
            // under the state label.
            if ("2".equals(riskassesstype) || "0".equals(riskassesstype)) {
                showSpinWindow();
            } else if ("1".equals(riskassesstype)) {
                showSpinWindowRisk();
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    /**
     * The fields are stored before initUI runs, because initUI and the listeners it registers read
     * mTag, riskassesstype and mCheckContentBean.
     */
    public void initView(Activity context, int tag, int flag, String isChecking, String isedit, CheckContentBean bean) {
        mTag = tag;
        mFlag = flag;
        this.isChecking = isChecking;
        this.isedit = isedit;
        mContext = context;
        mCheckContentBean = bean;
        // With a null root the layout's own root layout params are dropped. addView therefore
        // supplies full width and wrapped height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.eway_adapter_item_checkcontent, null);
        initUI(view, bean);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The order of steps matters. Risk type is read first, the popups are built, stored values are
     * shown, then the standard type decides how the result field takes input. The later blocks can
     * overwrite label text set by earlier ones. For example, type "0" always ends with an empty,
     * invisible label even when a risk code was stored.
     */
    private void initUI(View view, CheckContentBean bean) {
        mTvNumber = (TextView) view.findViewById(R.id.tvNumber);
        mTvState = (TextView) view.findViewById(R.id.tvState);
        mTvStandard = (TextView) view.findViewById(R.id.tvStandard);
        mEtSite = (EditText) view.findViewById(R.id.etSite);
        mImgAddPhoto = (ImageView) view.findViewById(R.id.imgAddPhoto);
        mImgEdit = (ImageView) view.findViewById(R.id.imgEdit);
        imgStandard = (ImageView) view.findViewById(R.id.imgStandard);
        imgTextView = (TextView) view.findViewById(R.id.imgTextView);
        imgTextView.setTextColor(getResources().getColor(R.color.eway_blue));
        ivChosed = (ImageView) view.findViewById(R.id.ivChosed);
        ivInvalidHint = (ImageView) view.findViewById(R.id.ivInvalidHint);
        llChosed = (LinearLayout) view.findViewById(R.id.llChosed);
        llContent = (LinearLayout) view.findViewById(R.id.llContent);

        // Every branch below compares this value, so it must be read before any of them.
        riskassesstype = bean.getRiskassesstype();

        // Type "1" gets the manual spinner and a drop-down arrow drawn on the right of the state
        // label. Touching the label opens the spinner.
        if ("1".equals(riskassesstype)) {
            mListRiskState = new ArrayList<String>();
            mListRiskState.add("正常");
            mListRiskState.add("低风险");
            mListRiskState.add("中风险");
            mListRiskState.add("高风险");
            setLoadRiskData();
            mTvState.setOnTouchListener(mOnTouchListener);
            Drawable nav_up = getResources().getDrawable(R.drawable.indicator_expanded);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mTvState.setCompoundDrawables(null, null, nav_up, null);
        }
        // Builds the remarks drop-down from the bean's risk detail list. A null list gives an
        // empty popup.
        if ("2".equals(riskassesstype) || "0".equals(riskassesstype)) {
            setLoadData(bean.getRiskdetailjson());
        }
        // Order number and content name are joined with no separator.
        mTvNumber.setText(bean.getOrderno() + bean.getCheckcontentname());
        String deviceflag = bean.getDeviceflag();
        // A device flag of "0" hides the standard-edit button. Any other value, null included,
        // shows it and wires it to the standard dialog.
        if ("0".equals(deviceflag)) {
            imgStandard.setVisibility(View.GONE);
        } else {
            imgStandard.setVisibility(View.VISIBLE);
            imgStandard.setOnClickListener(mListener);
        }
        // A take-photo flag of "0" hides the add-photo button. Any other value shows it.
        String takePhoto = bean.getTakephoto();
        if ("0".equals(takePhoto)) {
            mImgAddPhoto.setVisibility(View.GONE);
        } else {
            mImgAddPhoto.setVisibility(View.VISIBLE);
            mImgAddPhoto.setOnClickListener(mListener);
        }

        // Only the first photo is checked. If it has a local path or a remote file, the add button
        // is replaced by a text link. That link opens the same photo screen but also passes the
        // existing photo's details.
        if (bean.getPhoto() != null
                && bean.getPhoto().size() > 0
                && (!TextUtils.isEmpty(bean.getPhoto().get(0).getLocalPath())
                || !TextUtils.isEmpty(bean.getPhoto()
                .get(0).getPhotofile()))) {
            LogCatUtil.ewayLog("照片-----"+bean.getPhoto().toString());
            mImgAddPhoto.setVisibility(View.GONE);
            imgTextView.setVisibility(View.VISIBLE);
        }

        // Restores the result the user entered earlier.
        mEtSite.setText(bean.getCheckresult());
        String riskresult = bean.getRiskresult();
        // For type "1", an empty stored result and the stored "manual selection" text both show
        // the blue "manual selection" prompt. getCheckContentData later maps that prompt back to
        // the same text.
        if ("".equals(riskresult)) {
            if ("1".equals(riskassesstype)) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("手动选择");
                mTvState.setTextColor(Color.parseColor("#0000FF"));
            }
        }
        if ("手动选择".equals(riskresult)) {
            if ("1".equals(riskassesstype)) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("手动选择");
                mTvState.setTextColor(Color.parseColor("#0000FF"));
            }
        }

        // The blue border marks the state label as tappable for manual selection.
        if ("1".equals(riskassesstype)) {
            mTvState.setBackgroundResource(R.drawable.eway_input_border_blue);
        }

        // Maps stored codes to labels and colours, the inverse of getCheckContentData: 2901 normal
        // (blue), 2902 low (pink), 2903 medium (orange-red), 2904 high (red). Non-normal codes
        // also switch the edit pencil to its blue icon. Any other code leaves the label as the
        // layout or the earlier block set it.
        if ("2901".equals(riskresult)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("正常");
            mTvState.setTextColor(Color.parseColor("#0000FF"));
        } else if ("2902".equals(riskresult)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("低风险");
            mTvState.setTextColor(Color.parseColor("#FF69B4"));
            mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
        } else if ("2903".equals(riskresult)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("中风险");
            mTvState.setTextColor(Color.parseColor("#FF4500"));
            mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
        } else if ("2904".equals(riskresult)) {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("高风险");
            mTvState.setTextColor(Color.parseColor("#FF0000"));
            mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
        }

        // Type "0" never shows a risk level. The empty text makes getCheckContentData report an
        // empty risk result for it.
        if ("0".equals(riskassesstype)) {
            mTvState.setVisibility(View.INVISIBLE);
            mTvState.setText("");
            mTvState.setTextColor(Color.parseColor("#0000FF"));
        }
        // Set in each branch below: the standard text, and for types "0"/"2" how the result field
        // takes input. Standard types other than the four listed leave the standard label
        // untouched.
        String Standardtype = bean.getStandardtype();
        // For "0501" and "0502" the soft keyboard is suppressed and a touch opens the remarks
        // drop-down, so the result is normally picked from the list rather than typed.
        if ("2".equals(riskassesstype) || "0".equals(riskassesstype)) {
            if ("0501".equals(Standardtype)) {
                mTvStandard.setText(bean.getStandardvalue());
                hideSoftInputMethod(mEtSite);
                mEtSite.setOnTouchListener(mOnTouchListener);
            } else if ("0502".equals(Standardtype)) {
                mTvStandard.setText(bean.getStandardvalue());
                hideSoftInputMethod(mEtSite);
                mEtSite.setOnTouchListener(mOnTouchListener);
            } else if ("0503".equals(Standardtype)) {
                // A range standard is shown as start, "至", end, then the unit when one is set. For
                // example 10, 20 and unit "mm" give "10至20mm".
                if (bean.getUnittype() != null && !("".equals(bean.getUnittype()))) {
                    mTvStandard.setText(bean.getStartingvalue() + "至" + bean.getEndingvalue() + bean.getUnittype());

                } else {
                    mTvStandard.setText(bean.getStartingvalue() + "至" + bean.getEndingvalue());
                }
                // The key listener limits typing to digits, plus, minus and dot. Text that still
                // fails the number pattern, such as "1-2", is ignored by the risk checks.
                mEtSite.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                String digists = "0123456789+-.";
                mEtSite.setKeyListener(DigitsKeyListener.getInstance(digists));
                // Only type "2" judges risk automatically. Type "0" gets numeric input with no
                // risk label.
                if ("2".equals(riskassesstype)) {
                    mEtSite.addTextChangedListener(mTextWatcher);
                }
            } else if ("0504".equals(Standardtype)) {
                // A single-value standard is shown as value plus unit.
                if (bean.getUnittype() != null && !("".equals(bean.getUnittype()))) {
                    mTvStandard.setText(bean.getStandardvalue() + bean.getUnittype());
                } else {
                    mTvStandard.setText(bean.getStandardvalue());
                }
                mEtSite.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                String digists = "0123456789+-.";
                mEtSite.setKeyListener(DigitsKeyListener.getInstance(digists));
                if ("2".equals(riskassesstype)) {
                    mEtSite.addTextChangedListener(mTextWatcher);
                }
            }
        } else {
            // Risk types other than "0" and "2" only display the standard. The result field stays
            // free text with no popup or watcher.
            if ("0501".equals(Standardtype)) {
                mTvStandard.setText(bean.getStandardvalue());
            } else if ("0502".equals(Standardtype)) {
                mTvStandard.setText(bean.getStandardvalue());
            } else if ("0503".equals(Standardtype)) {
                if (bean.getUnittype() != null && !("".equals(bean.getUnittype()))) {
                    mTvStandard.setText(bean.getStartingvalue() + "至" + bean.getEndingvalue() + bean.getUnittype());
                } else {
                    mTvStandard.setText(bean.getStartingvalue() + "至" + bean.getEndingvalue());
                }
            } else if ("0504".equals(Standardtype)) {
                if (bean.getUnittype() != null && !("".equals(bean.getUnittype()))) {
                    mTvStandard.setText(bean.getStandardvalue() + bean.getUnittype());
                } else {
                    mTvStandard.setText(bean.getStandardvalue());
                }
            }
        }

        // "0" shows the invalid-item hint and "1" hides it. Other values leave the hint as the
        // layout declares.
        mEnableState = bean.getEnabled();
        if ("0".equals(mEnableState)) {
            ivInvalidHint.setVisibility(View.VISIBLE);
        } else if ("1".equals(mEnableState)) {
            ivInvalidHint.setVisibility(View.GONE);
        }

        // Every clickable part shares mListener, which dispatches on the view id.
        mImgEdit.setOnClickListener(mListener);
        imgTextView.setOnClickListener(mListener);
        llChosed.setOnClickListener(mListener);
        ivChosed.setOnClickListener(mListener);
    }

    /**
     * Updates the stored flag together with the hint, so getCheckContentData reports the new
     * state.
     */
    public void setStateandInvalidPic(boolean isValid) {
        if (isValid) {
            mEnableState = "1";
            ivInvalidHint.setVisibility(View.GONE);
        } else {
            mEnableState = "0";
            ivInvalidHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In selection mode a tap anywhere on the content area also toggles the checkbox. Leaving
     * selection mode removes that listener but keeps isChosed.
     */
    public void setShowChoseLayout(boolean isShow) {
        if (isShow) {
            llChosed.setVisibility(View.VISIBLE);
            ivChosed.setVisibility(View.VISIBLE);
            llContent.setOnClickListener(mListener);
        } else {
            llChosed.setVisibility(View.GONE);
            ivChosed.setVisibility(View.GONE);
            llContent.setOnClickListener(null);
        }
    }

    /**
     * Sets the state without toggling, unlike the click handler. The checkbox image always follows
     * the new value.
     */
    public void setChosed(boolean isChosed) {
        this.isChosed = isChosed;
        if (this.isChosed) {
            ivChosed.setImageResource(R.drawable.eway_checkbox_pressed);
        } else {
            ivChosed.setImageResource(R.drawable.eway_checkbox_normal);
        }
    }

    public boolean isChosed() {
        return isChosed;
    }

    /**
     * One handler for all clickable parts of the row. The ids it does not list fall through to the
     * empty default.
     */
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The content area, its container and the checkbox icon all toggle the same
                // selection state.
                case R.id.llContent:
                case R.id.llChosed:
                case R.id.ivChosed:
                    if (!isChosed) {
                        isChosed = true;
                        ivChosed.setImageResource(R.drawable.eway_checkbox_pressed);
                    } else {
                        isChosed = false;
                        ivChosed.setImageResource(R.drawable.eway_checkbox_normal);
                    }
                    break;

                case R.id.imgStandard:
                    showStandardDialog();
                    break;

                // The "jobid" key carries the check id and "orderdetail" the content id. The photo
                // screen receives these plus the detail id and the row tag.
                case R.id.imgAddPhoto:
                    Bundle bundle = new Bundle();
                    bundle.putString("jobid", mCheckContentBean.getCheckid());
                    bundle.putString("getCheckdetailid", mCheckContentBean.getCheckdetailid());
                    bundle.putString("orderdetail", mCheckContentBean.getContentid());
                    bundle.putInt("photoTag", mTag);
                    CommonFragmentActivity.startCommonActivity(mContext, CheckAddPhotoFragment.class, true, bundle);
                    break;

                // Sends the same keys as the add button. When a photo exists it also sends the
                // first photo's file, description, date, id and name, so the screen can show it.
                case R.id.imgTextView:
                    Bundle mbundle = new Bundle();
                    Log.e("photofile", mCheckContentBean.toString());
                    // With no photos only the identifying keys are sent.
                    if (mCheckContentBean.getPhoto() != null && mCheckContentBean.getPhoto().size() > 0) {
                        mbundle.putString("addphoto", mCheckContentBean.getPhoto().get(0).getPhotofile());
                        mbundle.putString("netDescstr", mCheckContentBean.getPhoto().get(0).getDescstr());
                        mbundle.putString("netDodate", mCheckContentBean.getPhoto().get(0).getDodate());
                        mbundle.putString("photoid", mCheckContentBean.getPhoto().get(0).getPhotoid());
                        mbundle.putString("photoname", mCheckContentBean.getPhoto().get(0).getPhotoname());
                    }
                    mbundle.putString("jobid", mCheckContentBean.getCheckid());
                    mbundle.putString("getCheckdetailid", mCheckContentBean.getCheckdetailid());
                    mbundle.putString("orderdetail", mCheckContentBean.getContentid());
                    mbundle.putInt("photoTag", mTag);
                    CommonFragmentActivity.startCommonActivity(mContext, CheckAddPhotoFragment.class, true, mbundle);
                    break;

                // Opens the note screen, which gets this row's bean through the event bus.
                case R.id.imgEdit:
                    toSingleNoteFragment();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Attached only for risk type "2" with standard types "0503" or "0504". It runs after each
     * change to the result field, including the field being cleared after a standard edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the label but keeps its text.
            if (s.length() <= 0) {
                mTvState.setVisibility(View.INVISIBLE);
            } else {
                // A single-value standard is parsed first. If parsing fails, the label is forced
                // to high risk and a toast explains why, and no comparison is made.
                if ("0504".equals(mCheckContentBean.getStandardtype())) {
                    if (mCheckContentBean.getStandardvalue() != null && !"".equals(mCheckContentBean.getStandardvalue())) {
                        //标准值字符串转换成数值
                        double checkresult;
                        try {
                            checkresult = Double.valueOf(mCheckContentBean.getStandardvalue());
                        } catch (Exception ex) {
                            mTvState.setVisibility(View.VISIBLE);
                            mTvState.setText("高风险");
                            mTvState.setTextColor(Color.parseColor("#FF0000"));
                            Toast.makeText(mContext,
                                    "数据异常！" + mCheckContentBean.getStandardvalue() + "不能转换为数字做自动风险评估！",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Evaluates the typed value against the parsed standard according to the
                        // bean's risk-judge mode.
                        setLoadNumData(s.toString(), mCheckContentBean.getRiskdetailjson(), checkresult);
                    } else {
                        Toast.makeText(mContext, "返回标准值数据错误，如果可以修改请修改后再提交", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Range standards compare the value with the bean's start and end values (mode
                    // 0 of setLoadSectionData).
                    setLoadSectionData(s.toString(), mCheckContentBean.getRiskdetailjson(), 0);
                }
            }
        }
    };

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive input. For example
     * 10dp at density 1.5 gives 15.5, which becomes 15.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The bean is posted on the event bus first, then getCheckContentData updates that same
     * instance with the current field and label values.
     */
    private void toSingleNoteFragment() {
        ManagedEventBus.getInstance().post(mCheckContentBean);
        Bundle bundletonote = new Bundle();
        bundletonote.putInt("mFlag", mFlag);
        bundletonote.putString("isChecking", isChecking);
        bundletonote.putString("isedit", isedit);
        // Worked case: type "2", a label of medium risk (2903) and enabled "1" give "1". Type "0",
        // a normal label, or a disabled item give "0". The "manual selection" prompt also counts
        // as non-normal and gives "1".
        String needPhotoFlag = "0";
        if (!"0".equals(riskassesstype) && !"2901".equals(getCheckContentData().getRiskresult()) && "1".equals(getCheckContentData().getEnabled())) {
            needPhotoFlag = "1";
        }
        bundletonote.putString("needPhotoFlag", needPhotoFlag);
        CommonFragmentActivity.startCommonActivity(mContext, CheckAddContentNoteFragment.class, true, bundletonote);
    }

    //检测值数值风险判断
    private void setLoadNumData(String site, List<RiskDetailBean> mRiskDetailBeans, double checkresult) {
        // Risk-judge mode "3" treats the standard as a one-point range, "2" as an upper limit and
        // "1" as a lower limit. Input that does not match the number pattern leaves the label
        // unchanged. An empty mode only shows a toast.
        if (!TextUtils.isEmpty(site)) {
            String riskjudge = mCheckContentBean.getRiskjudge();
            if (riskjudge != null && !"".equals(riskjudge)) {
                //判断输入的是否为数字
                Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
                // The value is trimmed before matching but parsed untrimmed later. The same
                // pattern is used in setLoadSectionData and the standard dialog.
                Matcher isNum = pattern.matcher(site.trim());
                if (isNum.matches()) {
                    // Mode "3" reuses the range logic with the standard value as both ends.
                    if ("3".equals(riskjudge)) {
                        setLoadSectionData(site, mRiskDetailBeans, 1);
                    } else if ("2".equals(riskjudge)) {
                        //判断是否超过标准值
                        double siteNum = Double.valueOf(site);
                        // Mode "2": a value at or below the standard is normal. Above it, the
                        // excess is compared with bands that are percentages of the standard.
                        if (siteNum <= checkresult) {
                            mTvState.setVisibility(View.VISIBLE);
                            mTvState.setText("正常");
                            mTvState.setTextColor(Color.parseColor("#0000FF"));
                        } else {
                            // Each risk status maps to its positive deviation percent, or to its
                            // negative percent when the positive one is empty.
                            Map<String, String> NumMap = new HashMap<String, String>();
                            for (int i = 0; i < mRiskDetailBeans.size(); i++) {
                                if (!TextUtils.isEmpty(mRiskDetailBeans.get(i).getPositive())) {
                                    NumMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getPositive());
                                } else {
                                    NumMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getNegative());
                                }
                            }
                            //超过标准值
                            double resultNum = siteNum - checkresult;
                            // Worked example: standard 100 with 2902/2903 at "10%"/"20%". Input
                            // 115 gives an excess of 15, bands 10 and 20, so medium risk. Input
                            // 105 gives low risk, and 125 gives high risk.
                            if (resultNum > 0) {
                                String strLow = NumMap.get("2902");
                                String strMedium = NumMap.get("2903");
                                String strHigh = NumMap.get("2904");

                                // If any of the three bands is missing, the method returns after a
                                // toast and the label keeps its old text.
                                if (strLow == null || "".equals(strLow) || strMedium == null || "".equals(strMedium) || strHigh == null || "".equals(strHigh)) {
                                    Toast.makeText(mContext, "返回正偏离百分比为空，风险自动置为正常", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // Each percent string is cut at its first "%" and the rest is
                                    // parsed as a number.
                                    String lowPercent = strLow.substring(0, strLow.indexOf("%"));
                                    String mediumPercent = strMedium.substring(0, strMedium.indexOf("%"));
                                    String highPercent = strHigh.substring(0, strHigh.indexOf("%"));

                                    LogCatUtil.ewayLog("越小越好---------低风险比率--------" + lowPercent);
                                    LogCatUtil.ewayLog("越小越好----------中风险比率-------" + mediumPercent);

                                    double low = 0;
                                    double medium = 0;
                                    double high = 0;

                                    low = Double.valueOf(lowPercent) / 100 * checkresult;
                                    medium = Double.valueOf(mediumPercent) / 100 * checkresult;
                                    high = Double.valueOf(highPercent) / 100 * checkresult;

                                    LogCatUtil.ewayLog("越小越好---------低风险最大偏离值--------" + low);
                                    LogCatUtil.ewayLog("越小越好----------中风险最大偏离值-------" + medium);

                                    mTvState.setVisibility(View.VISIBLE);
                                    low = Math.abs(low);
                                    medium = Math.abs(medium);
                                    high = Math.abs(high);
                                    // The bands are made positive so a negative standard still
                                    // gives ascending limits. Anything above the medium band is
                                    // high risk.
                                    if (resultNum > 0 && resultNum <= low) {
                                        mTvState.setText("低风险");
                                        mTvState.setTextColor(Color.parseColor("#FF69B4"));
                                    } else if (resultNum > low && resultNum <= medium) {
                                        mTvState.setText("中风险");
                                        mTvState.setTextColor(Color.parseColor("#FF4500"));
                                    } else if (resultNum > medium) {
                                        mTvState.setText("高风险");
                                        mTvState.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                }
                            }
                        }
                    } else if ("1".equals(riskjudge)) {
                        // Mode "1" mirrors mode "2": a value at or above the standard is normal,
                        // and the shortfall below it is banded.
                        double siteNum = Double.valueOf(site);
                        if (siteNum >= checkresult) {
                            mTvState.setVisibility(View.VISIBLE);
                            mTvState.setText("正常");
                            mTvState.setTextColor(Color.parseColor("#0000FF"));
                        } else {
                            // Negative percents are preferred here, with positive percents as the
                            // fallback. This is the reverse of mode "2".
                            Map<String, String> NumMap = new HashMap<String, String>();
                            for (int i = 0; i < mRiskDetailBeans.size(); i++) {
                                if (!TextUtils.isEmpty(mRiskDetailBeans.get(i).getNegative())) {
                                    NumMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getNegative());
                                } else {
                                    NumMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getPositive());
                                }
                            }
                            // Worked example: standard 100 with 2902/2903 at "10%"/"20%". Input 85
                            // gives a shortfall of 15, so medium risk. Input 95 gives low risk.
                            double resultNum = checkresult - siteNum;
                            if (resultNum > 0) {
                                String strLow = NumMap.get("2902");
                                String strMedium = NumMap.get("2903");
                                String strHigh = NumMap.get("2904");
                                // As in mode "2", a missing band ends the method after a toast and
                                // leaves the label unchanged.
                                if (strLow == null || "".equals(strLow) || strMedium == null || "".equals(strMedium) || strHigh == null || "".equals(strHigh)) {
                                    Toast.makeText(mContext, "返回低中高范围数据错误，负偏离百分比为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    String lowPercent = strLow.substring(0, strLow.indexOf("%"));
                                    String mediumPercent = strMedium.substring(0, strMedium.indexOf("%"));
                                    String highPercent = strHigh.substring(0, strHigh.indexOf("%"));


                                    LogCatUtil.ewayLog("越大越好---------低风险比率--------" + lowPercent);
                                    LogCatUtil.ewayLog("越大越好----------中风险比率-------" + mediumPercent);

                                    double low = 0;
                                    double medium = 0;
                                    double high = 0;

                                    // The bands are percentages of the standard itself, not of the
                                    // entered value.
                                    low = Double.valueOf(lowPercent) / 100 * checkresult;
                                    medium = Double.valueOf(mediumPercent) / 100 * checkresult;
                                    high = Double.valueOf(highPercent) / 100 * checkresult;

                                    LogCatUtil.ewayLog("越大越好---------低风险最大偏离值--------" + low);
                                    LogCatUtil.ewayLog("越大越好----------中风险最大偏离值-------" + medium);

                                    low = Math.abs(low);
                                    medium = Math.abs(medium);
                                    high = Math.abs(high);
                                    mTvState.setVisibility(View.VISIBLE);
                                    if (resultNum > 0 && resultNum <= low) {
                                        mTvState.setText("低风险");
                                        mTvState.setTextColor(Color.parseColor("#FF69B4"));
                                    } else if (resultNum > low && resultNum <= medium) {
                                        mTvState.setText("中风险");
                                        mTvState.setTextColor(Color.parseColor("#FF4500"));
                                    } else if (resultNum > medium) {
                                        mTvState.setText("高风险");
                                        mTvState.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                }
                            }

                        }
                    }
                    //编辑按钮颜色切换
                    String tempriskdetail = mTvState.getText().toString();
                    // The icon follows whatever text the label holds after evaluation, including
                    // text left from an earlier entry when this run changed nothing.
                    if (!TextUtils.isEmpty(tempriskdetail) && !"正常".equals(tempriskdetail)) {
                        mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
                    } else {
                        mImgEdit.setImageResource(R.drawable.eway_iocn_pencil);
                    }
                }
            } else {
                // Reached only when the risk-judge mode is null or empty.
                Toast.makeText(mContext, "服务器返回如何判断风险偏离值数据错误", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //文字、区间内、正常风险判断
    private void setLoadSectionData(String site, List<RiskDetailBean> mRiskDetailBeans, int type) {
        // Mode 0 uses the bean's start and end values. Mode 1 uses the standard value for both
        // ends. A normal band is widened on each side by the low percentages, then outer bands
        // follow for medium and high. Non-numeric input changes nothing.
        if (site != null && !"".equals(site)) {
            //检测值判断是否为数值
            Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
            Matcher isNum = pattern.matcher(site.trim());
            if (isNum.matches()) {
                //检测值
                double resultNum = Double.valueOf(site);
                //区间值
                //0：为跳过数值正常值判断
                String startingvalue;
                String endingvalue;
                //标准值按照标准范围走区间判断
                if (type == 0) {
                    // A missing start or end value, or a missing standard value in mode 1, only
                    // shows a toast.
                    startingvalue = mCheckContentBean.getStartingvalue();
                    endingvalue = mCheckContentBean.getEndingvalue();
                } else {
                    //标准值按照标准值走数值正常值判断
                    startingvalue = mCheckContentBean.getStandardvalue();
                    endingvalue = mCheckContentBean.getStandardvalue();
                }
                // The start and end strings must parse as numbers once present.
                if (startingvalue != null && !("".equals(startingvalue)) && endingvalue != null && !("".equals(endingvalue))) {
                    double startValue = Double.valueOf(startingvalue);
                    double endValue = Double.valueOf(endingvalue);

                    // After the swap, start is never above end, so the lower-side and upper-side
                    // formulas below apply to the correct ends.
                    if (startValue > endValue) {
                        double tempvalue = startValue;
                        startValue = endValue;
                        endValue = tempvalue;
                    }
                    //标准为0时，正常改为一个极小的区间
                    if (startValue == endValue && startValue == 0) {
                        startValue = -5.562684646268003e-309;
                        endValue = 5.562684646268003e-309;
                    }
                    //低中高
                    Map<String, String> negativeMap = new HashMap<String, String>();
                    // When statuses repeat in the list, later entries replace earlier ones in each
                    // map.
                    for (int i = 0; i < mRiskDetailBeans.size(); i++) {
                        negativeMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getNegative());
                    }
                    String negativeNormal = negativeMap.get("2901");
                    String negativeLow = negativeMap.get("2902");
                    String negativeMedium = negativeMap.get("2903");
                    String negativeHigh = negativeMap.get("2904");
                    if (negativeNormal == null) {
                        negativeNormal = "0%";
                    }
                    // If the normal status is absent it defaults to "0%". The low, medium and high
                    // statuses must all have non-empty percents on both sides, or only a toast is
                    // shown.
                    if (negativeNormal != null && !("".equals(negativeNormal)) && negativeLow != null && !("".equals(negativeLow)) && negativeMedium != null && !("".equals(negativeMedium)) && negativeHigh != null && !("".equals(negativeHigh))) {
                        negativeNormal.substring(0, negativeNormal.indexOf("%"));
                        String negativeLowPercent = negativeLow.substring(0, negativeLow.indexOf("%"));
                        String negativeMediumPercent = negativeMedium.substring(0, negativeMedium.indexOf("%"));
                        String negativeHighPercent = negativeHigh.substring(0, negativeHigh.indexOf("%"));
                        Map<String, String> positiveMap = new HashMap<String, String>();
                        for (int i = 0; i < mRiskDetailBeans.size(); i++) {
                            positiveMap.put(mRiskDetailBeans.get(i).getRiststatue(), mRiskDetailBeans.get(i).getPositive());
                        }
                        String positiveNormal = positiveMap.get("2901");
                        String positiveLow = positiveMap.get("2902");
                        String positiveMedium = positiveMap.get("2903");
                        String positiveHigh = positiveMap.get("2904");
                        if (positiveNormal == null) {
                            positiveNormal = "0%";
                        }
                        // Positive percents go through the same defaulting and checks as the
                        // negative ones.
                        if (positiveNormal != null && !("".equals(positiveNormal)) && positiveLow != null && !("".equals(positiveLow)) && positiveMedium != null && !("".equals(positiveMedium)) && positiveHigh != null && !("".equals(positiveHigh))) {
                            positiveNormal.substring(0, positiveNormal.indexOf("%"));
                            String positiveLowPercent = positiveLow.substring(0, positiveLow.indexOf("%"));
                            String positiveMediumPercent = positiveMedium.substring(0, positiveMedium.indexOf("%"));
                            String positiveHighPercent = positiveHigh.substring(0, positiveHigh.indexOf("%"));

                            //区间范围值
                            double Nnormal = 0;
                            double Nlow = 0;
                            double Nmedium = 0;
                            double PNormal = 0;
                            double PLow = 0;
                            double PMedium = 0;

                            // Lower limits step down from start by the low, medium and high
                            // negative percents. For a positive start of 10 with 10/20/30%, that
                            // gives 9, 8 and 7.
                            if (startValue > 0) {
                                Nnormal = startValue - (Double.valueOf(negativeLowPercent) / 100) * startValue;
                                Nlow = startValue - (Double.valueOf(negativeMediumPercent) / 100) * startValue;
                                Nmedium = startValue - (Double.valueOf(negativeHighPercent) / 100) * startValue;
                            } else if (startValue == 0) {
                                // A zero start has no scale of its own, so the end value is used.
                                // For example range 0至20 with 10% gives a lower normal limit of
                                // -2.
                                Nnormal = startValue - (Double.valueOf(negativeLowPercent) / 100) * endValue;
                                Nlow = startValue - (Double.valueOf(negativeMediumPercent) / 100) * endValue;
                                Nmedium = startValue - (Double.valueOf(negativeHighPercent) / 100) * endValue;
                            } else if (startValue < 0) {
                                Nnormal = startValue + (Double.valueOf(negativeLowPercent) / 100) * startValue;
                                Nlow = startValue + (Double.valueOf(negativeMediumPercent) / 100) * startValue;
                                Nmedium = startValue + (Double.valueOf(negativeHighPercent) / 100) * startValue;
                            }
                            // Upper limits step up from end. For end 20 with 10/20/30% they are
                            // 22, 24 and 26. A zero end scales by the (non-positive) start, so
                            // range -10至0 with 10% gives 1. A negative end moves toward zero, so
                            // -5 gives -4.5.
                            if (endValue > 0) {
                                PNormal = endValue + (Double.valueOf(positiveLowPercent) / 100) * endValue;
                                PLow = endValue + (Double.valueOf(positiveMediumPercent) / 100) * endValue;
                                PMedium = endValue + (Double.valueOf(positiveHighPercent) / 100) * endValue;
                            } else if (endValue == 0) {
                                PNormal = endValue - (Double.valueOf(positiveLowPercent) / 100) * startValue;
                                PLow = endValue - (Double.valueOf(positiveMediumPercent) / 100) * startValue;
                                PMedium = endValue - (Double.valueOf(positiveHighPercent) / 100) * startValue;
                            } else if (endValue < 0) {
                                PNormal = endValue - (Double.valueOf(positiveLowPercent) / 100) * endValue;
                                PLow = endValue - (Double.valueOf(positiveMediumPercent) / 100) * endValue;
                                PMedium = endValue - (Double.valueOf(positiveHighPercent) / 100) * endValue;
                            }
                            mTvState.setVisibility(View.VISIBLE);
                            // Worked example: range 10至20, limits 9/8/7 and 22/24/26. Input 23 is
                            // low risk, 25 is medium risk, 6.5 is high risk and 9 is normal.
                            if ((resultNum >= Nnormal && resultNum <= PNormal)) {
                                mTvState.setText("正常");
                                mTvState.setTextColor(Color.parseColor("#0000FF"));
                            } else if ((resultNum < Nnormal && resultNum >= Nlow) || (resultNum > PNormal && resultNum <= PLow)) {
                                mTvState.setText("低风险");
                                mTvState.setTextColor(Color.parseColor("#FF69B4"));
                            } else if ((resultNum < Nlow && resultNum >= Nmedium) || (resultNum > PLow && resultNum <= PMedium)) {
                                mTvState.setText("中风险");
                                mTvState.setTextColor(Color.parseColor("#FF4500"));
                            } else if ((resultNum < Nmedium) || (resultNum > PMedium)) {
                                mTvState.setText("高风险");
                                mTvState.setTextColor(Color.parseColor("#FF0000"));
                            }
                            //编辑按钮颜色切换
                            String tempriskdetail = mTvState.getText().toString();
                            if (!TextUtils.isEmpty(tempriskdetail) && !"正常".equals(tempriskdetail)) {
                                mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
                            } else {
                                mImgEdit.setImageResource(R.drawable.eway_iocn_pencil);
                            }
                        } else {
                            Toast.makeText(mContext, "服务器返回低中高范围数据错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "服务器返回低中高范围数据错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "服务器返回开始或结束数据错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The list may be null or empty, in which case the popup has no items. Positions in the popup
     * map to the bean's risk detail list, the same list this is called with.
     */
    private void setLoadData(List<RiskDetailBean> mRiskDetailBeans) {
        if (mListSite == null) {
            mListSite = new ArrayList<>();
        }
        if (mRiskDetailBeans == null || mRiskDetailBeans.size() == 0) {
            mRiskDetailBeans = new ArrayList<>();
        }
        // Clearing first keeps the remarks aligned with the risk detail indices when the method
        // runs again.
        mListSite.clear();
        for (int i = 0; i < mRiskDetailBeans.size(); i++) {
            mListSite.add(i, mRiskDetailBeans.get(i).getRistremarks());
        }
        mtitlePopupWindow = new MtitlePopupWindow(mContext);
        mtitlePopupWindow.changeData(mListSite);
        mtitlePopupWindow.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                //千万注意要做合法性判断
                if (position >= 0 && position <= mListSite.size()) {
                    // The chosen remark becomes the result text, with the cursor placed at its
                    // end.
                    String value = mListSite.get(position);
                    mEtSite.setText(value);
                    mEtSite.setSelection(mEtSite.getText().length());
                    mTvState.setVisibility(View.VISIBLE);
                    String riskdetail = null;
                    String color = null;
                    // The status of the entry at the same position decides the label. A status
                    // outside 2901 to 2904 leaves the label text as it was, though it is still
                    // made visible.
                    if ("2901".equals(mCheckContentBean.getRiskdetailjson().get(position).getRiststatue())) {
                        riskdetail = "正常";
                        color = "#0000FF";
                    } else if ("2902".equals(mCheckContentBean.getRiskdetailjson().get(position).getRiststatue())) {
                        riskdetail = "低风险";
                        color = "#FF69B4";
                    } else if ("2903".equals(mCheckContentBean.getRiskdetailjson().get(position).getRiststatue())) {
                        riskdetail = "中风险";
                        color = "#FF4500";
                    } else if ("2904".equals(mCheckContentBean.getRiskdetailjson().get(position).getRiststatue())) {
                        riskdetail = "高风险";
                        color = "#FF0000";
                    }
                    //编辑按钮颜色切换
                    if (!"0".equals(riskassesstype)) {
                        // For type "0" only the result text changes. The label and pencil stay
                        // untouched.
                        if (!TextUtils.isEmpty(riskdetail) && !TextUtils.isEmpty(color)) {
                            mTvState.setText(riskdetail);
                            mTvState.setTextColor(Color.parseColor(color));
                        }
                        if (!TextUtils.isEmpty(riskdetail) && !"正常".equals(riskdetail)) {
                            mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
                        } else {
                            mImgEdit.setImageResource(R.drawable.eway_iocn_pencil);
                        }
                    }
                }
            }
        });
    }

    /**
     * The spinner always holds the four labels in mListRiskState. A selection writes one of them
     * to the state label, and getCheckContentData maps it to a risk code.
     */
    private void setLoadRiskData() {
        nSpinerPopWindow = new SpinerPopWindow(mContext);
        nSpinerPopWindow.refreshData(mListRiskState, 0);
        nSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            @Override
            public void onItemClick(int pos) {
                // Position 0 is normal, 1 low, 2 medium and 3 high. Other positions set no label
                // but reset the pencil to its plain icon.
                if (pos >= 0 && pos <= mListRiskState.size()) {
                    mTvState.setVisibility(View.VISIBLE);
                    String riskdetail = null;
                    String color = null;
                    if (pos == 0) {
                        riskdetail = "正常";
                        color = "#0000FF";
                    } else if (pos == 1) {
                        riskdetail = "低风险";
                        color = "#FF69B4";
                    } else if (pos == 2) {
                        riskdetail = "中风险";
                        color = "#FF4500";
                    } else if (pos == 3) {
                        riskdetail = "高风险";
                        color = "#FF0000";
                    }
                    if (!TextUtils.isEmpty(riskdetail) && !TextUtils.isEmpty(color)) {
                        mTvState.setText(riskdetail);
                        mTvState.setTextColor(Color.parseColor(color));
                    }
                    if (!TextUtils.isEmpty(riskdetail) && !"正常".equals(riskdetail)) {
                        mImgEdit.setImageResource(R.drawable.eway_iocn_pencil_blue);
                    } else {
                        mImgEdit.setImageResource(R.drawable.eway_iocn_pencil);
                    }
                }
            }
        });
    }

    /**
     * Changes the whole activity window to keep the soft keyboard hidden, not just this field. It
     * then asks the field not to raise the keyboard on focus.
     */
    public void hideSoftInputMethod(EditText ed) {
        //get current activity has setSoftInputMode mode
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // From API 16 the public method name is used, on API 14–15 the older name, and below 14
        // the field's input type is set to none instead.
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Called by reflection because the method may not exist on every platform level.
                // If it is missing, the code falls back to a null input type. Other failures are
                // only printed.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The drop-down is sized to the result field's current width, so it matches the field once
     * laid out.
     */
    private void showSpinWindow() {
        mtitlePopupWindow.setWidth(mEtSite.getWidth());
        mtitlePopupWindow.showAsDropDown(mEtSite);
    }

    /**
     * Same as showSpinWindow but anchored to the state label.
     */
    private void showSpinWindowRisk() {
        nSpinerPopWindow.setWidth(mTvState.getWidth());
        nSpinerPopWindow.showAsDropDown(mTvState);
    }

    private void showDialog() {
        if (mRemarkDialog != null) {
            if (!mRemarkDialog.isShowing()) {
                showRemarkDialog();
            }
        } else {
            showRemarkDialog();
        }
    }

    /**
     * Prevents the standard dialog from being shown a second time while it is already open.
     */
    private void showStandardDialog() {
        if (mRepairStandardDialog != null) {
            if (!mRepairStandardDialog.isShowing()) {
                showRepairStandardDialog();
            }
        } else {
            showRepairStandardDialog();
        }
    }

    /**
     * The dialog is reused across opens, and its button listeners are set again after each show.
     */
    private void showRepairStandardDialog() {
        if (mRepairStandardDialog == null)
            mRepairStandardDialog = new RepairStandardDialog(mContext, R.style.HintDialog, mCheckContentBean);
        mRepairStandardDialog.show();
        mRepairStandardDialog.setRightOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String newstandard = mRepairStandardDialog.getTextContent().trim();
                String newstart = mRepairStandardDialog.getStartContent().trim();
                String newend = mRepairStandardDialog.getEndContent().trim();

                // The fields the dialog reads depend on the standard type. Each valid case updates
                // the label, the bean and the preference cache. Invalid input shows a toast and
                // leaves the dialog open.
                String Standardtype = mCheckContentBean.getStandardtype();
                // List-type standards ("0501", "0502") only require non-empty text.
                if ("0501".equals(Standardtype)) {
                    if ("".equals(newstandard) || newstandard == null) {
                        Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mTvStandard.setText(newstandard);
                        mCheckContentBean.setStandardvalue(newstandard);
                        editStandardLocal(newstandard);
                    }
                } else if ("0502".equals(Standardtype)) {
                    if ("".equals(newstandard) || newstandard == null) {
                        Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mTvStandard.setText(newstandard);
                        mCheckContentBean.setStandardvalue(newstandard);
                        editStandardLocal(newstandard);
                    }
                } else if ("0503".equals(Standardtype)) {
                    // Both ends must match the number pattern and start must be strictly less than
                    // end. For example "5" and "5" or "10" and "5" are rejected.
                    Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
                    Matcher isNum = pattern.matcher(newstart);
                    if (!isNum.matches()) {
                        Toast.makeText(mContext, "请输入正确的格式！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Matcher isNum2 = pattern.matcher(newend);
                    if (!isNum2.matches()) {
                        Toast.makeText(mContext, "请输入正确的格式！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double tempdouble1 = Double.parseDouble(newstart);
                    double tempdouble2 = Double.parseDouble(newend);
                    if (tempdouble1 > tempdouble2) {
                        Toast.makeText(mContext, "最小值不能大于最大值！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (tempdouble1 == tempdouble2) {
                        Toast.makeText(mContext, "最小值不能等于最大值！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The label is rebuilt with the same "start至end unit" format that initUI uses.
                    if (mCheckContentBean.getUnittype() != null && !("".equals(mCheckContentBean.getUnittype()))) {
                        mTvStandard.setText(newstart + "至" + newend + mCheckContentBean.getUnittype());
                    } else {
                        mTvStandard.setText(newstart + "至" + newend);
                    }
                    // The new range is stored in the bean, then in the cached job data through the
                    // two-argument overload.
                    mCheckContentBean.setStartingvalue(newstart);
                    mCheckContentBean.setEndingvalue(newend);
                    editStandardLocal(newstart, newend);
                } else if ("0504".equals(Standardtype)) {
                    // A single-value standard must be non-empty and numeric.
                    if ("".equals(newstandard) || newstandard == null) {
                        Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
                        Matcher isNum = pattern.matcher(newstandard);
                        if (!isNum.matches()) {
                            Toast.makeText(mContext, "请输入正确的格式！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (mCheckContentBean.getUnittype() != null && !("".equals(mCheckContentBean.getUnittype()))) {
                        mTvStandard.setText(newstandard + mCheckContentBean.getUnittype());
                    } else {
                        mTvStandard.setText(newstandard);
                    }
                    mCheckContentBean.setStandardvalue(newstandard);
                    editStandardLocal(newstandard);
                }
                // Clearing the result invalidates any earlier entry against the old standard.
                // Where the text watcher is attached, this also hides the risk label. Standard
                // types outside the four listed reach here too, with nothing saved.
                mEtSite.setText("");
                mRepairStandardDialog.dismiss();
            }
        });

        // Cancel closes the dialog without changing anything.
        mRepairStandardDialog.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRepairStandardDialog.dismiss();
            }
        });
    }

    /**
     * Saves a new single standard value into the job data cached under the check id.
     */
    private void editStandardLocal(String standardvalue) {
        // The preferences file name and key are both the check id. The walk goes job, parts,
        // position, project, content, and every entry whose check detail id equals this bean's
        // content id (ignoring case) is updated, and the list is written back under the same key.
        SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences(mCheckContentBean.getCheckid(), Context.MODE_PRIVATE);
        String data = sp.getString(mCheckContentBean.getCheckid(), null);
        // When nothing is cached under that key, the bean alone holds the new value.
        if (data != null) {
            List<CheckJobDetailBean> cache = JsonUtils.shareJsonUtils().parseJson2List(data, CheckJobDetailBean.class);
            for (int i = 0; i < cache.size(); i++) {
                for (int j = 0; j < cache.get(i).getParts().size(); j++) {
                    for (int k = 0; k < cache.get(i).getParts().get(j).getPosition().size(); k++) {
                        for (int l = 0; l < cache.get(i).getParts().get(j).getPosition().get(k).getProject().size(); l++) {
                            for (int m = 0; m < cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().size(); m++) {
                                if (mCheckContentBean.getCheckdetailid() != null && mCheckContentBean.getContentid().equalsIgnoreCase(cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().get(m).getCheckdetailid())) {
                                    cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().get(m).setStandardvalue(standardvalue);
                                }
                            }
                        }
                    }
                }
            }
            // commit writes synchronously before returning, replacing the whole cached list.
            sp.edit().putString(mCheckContentBean.getCheckid(), JsonUtils.shareJsonUtils().parseObj2Json(cache)).commit();
        }
    }

    /**
     * Same cache walk as the single-value overload, but it writes both range ends on every
     * matching content entry.
     */
    private void editStandardLocal(String startingvalue, String endingvalue) {
        SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences(mCheckContentBean.getCheckid(), Context.MODE_PRIVATE);
        String data = sp.getString(mCheckContentBean.getCheckid(), null);
        if (data != null) {
            List<CheckJobDetailBean> cache = JsonUtils.shareJsonUtils().parseJson2List(data, CheckJobDetailBean.class);
            for (int i = 0; i < cache.size(); i++) {
                for (int j = 0; j < cache.get(i).getParts().size(); j++) {
                    for (int k = 0; k < cache.get(i).getParts().get(j).getPosition().size(); k++) {
                        for (int l = 0; l < cache.get(i).getParts().get(j).getPosition().get(k).getProject().size(); l++) {
                            for (int m = 0; m < cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().size(); m++) {
                                if (mCheckContentBean.getCheckdetailid() != null && mCheckContentBean.getContentid().equalsIgnoreCase(cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().get(m).getCheckdetailid())) {
                                    cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().get(m).setStartingvalue(startingvalue);
                                    cache.get(i).getParts().get(j).getPosition().get(k).getProject().get(l).getContent().get(m).setEndingvalue(endingvalue);
                                }
                            }
                        }
                    }
                }
            }
            sp.edit().putString(mCheckContentBean.getCheckid(), JsonUtils.shareJsonUtils().parseObj2Json(cache)).commit();
        }
    }

    private void showRemarkDialog() {
        if (mRemarkDialog == null)
            mRemarkDialog = new RemarkDialog(mContext, R.style.HintDialog);
        mRemarkDialog.show();
        if (!TextUtils.isEmpty(mCheckContentBean.getDescstr())) {
            mRemarkDialog.setEditTextContent(mCheckContentBean.getDescstr());
        }
        if (!TextUtils.isEmpty(mCheckContentBean.getDoresult())) {
            mRemarkDialog.setTextContent(mCheckContentBean.getDoresult());
        }
        mRemarkDialog.setRightOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckContentBean.setDescstr(mRemarkDialog.getEditTextContent());
                mCheckContentBean.setDoresult(mRemarkDialog.getTextContent());
                mRemarkDialog.dismiss();
            }
        });

        mRemarkDialog.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemarkDialog.dismiss();
            }
        });
    }

    /**
     * Syncs the bean with the view before returning it. toSingleNoteFragment also calls it, so
     * opening the note screen updates the bean too.
     */
    public CheckContentBean getCheckContentData() {
        mCheckContentBean.setCheckresult(mEtSite.getText().toString());
        // The label text is the only record of the chosen risk. Any text outside the four levels
        // and the "manual selection" prompt, including the empty text used for type "0", is stored
        // as "".
        String riskresult = mTvState.getText().toString();
        String result = "";
        if ("正常".equals(riskresult)) {
            result = "2901";
        } else if ("低风险".equals(riskresult)) {
            result = "2902";
        } else if ("中风险".equals(riskresult)) {
            result = "2903";
        } else if ("高风险".equals(riskresult)) {
            result = "2904";
        } else if ("手动选择".equals(riskresult)) {
            result = "手动选择";
        }
        mCheckContentBean.setRiskresult(result);
        // Stores "1" or "0" when set by initUI or setStateandInvalidPic. Otherwise it stores
        // whatever the bean's enabled value was.
        mCheckContentBean.setEnabled(mEnableState);
        return mCheckContentBean;
    }

    private void requestEditStandard(String standardData) {
        CheckHttpApi.requestCheckStandardSubmit(mContext, standardData, new OnCommonCallBack<BaseBeans>() {
            @Override
            public void onSuccess(int statusCode, String msg, BaseBeans t) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int statusCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinsh() {

            }
        });
    }
}
