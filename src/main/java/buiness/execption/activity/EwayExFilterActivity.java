/*
 * Collects an optional time filter and risk level on a filter screen, then hands them to whoever
 * listens on ManagedEventBus as an ImsExFilterBean that wraps a JSON object. Time is either a
 * preset code held in mTimeRange or a custom begin/end pair chosen in a DatePickDialog, and the
 * two modes exclude each other: a preset clears the custom dates, and opening the picker sets
 * mTimeRange back to -1. The date TextViews' own text serves as state, with the placeholder
 * strings meaning "not chosen," and requestPostData reads that text back. After each change to
 * mTimeRange or mRiskRange the matching repaint method restyles its whole button group, and the OK
 * button builds the payload, posts it and closes the screen.
 */
package buiness.execption.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import buiness.execption.bean.ImsExFilterBean;
import buiness.system.activity.EWayBaseActivity;
import buiness.system.widget.widget.DatePickDialog;
import buiness.system.widget.widget.OnSureLisener;
import buiness.system.widget.widget.bean.DateType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.event.ManagedEventBus;
import com.calrelio.R;

import common.util.SupportMultipleScreensUtil;
import common.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EwayExFilterActivity extends EWayBaseActivity {
    /**
     * The toolbar views come from the com.ec R class and the rest from com.calrelio.R, so both
     * layouts must define these ids or ButterKnife.bind fails at runtime.
     */
    @BindView(com.ec.R.id.tvToolBarLeft)
    TextView tvToolBarLeft;
    @BindView(com.ec.R.id.tvToolBarTitle)
    TextView tvToolBarTitle;
    @BindView(R.id.tvBenZhou)
    TextView tvBenZhou;
    @BindView(R.id.tvShangZhou)
    TextView tvShangZhou;
    @BindView(R.id.tvJinQiTian)
    TextView tvJinQiTian;
    @BindView(R.id.tvBenYue)
    TextView tvBenYue;
    @BindView(R.id.tvShangYue)
    TextView tvShangYue;
    @BindView(R.id.tvJinSanShiTian)
    TextView tvJinSanShiTian;
    @BindView(R.id.tvBeginDate)
    TextView tvBeginDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvLowRisk)
    TextView tvLowRisk;
    @BindView(R.id.tvMiddleRisk)
    TextView tvMiddleRisk;
    @BindView(R.id.tvHighRisk)
    TextView tvHighRisk;
    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.tvOk)
    TextView tvOk;
    /**
     * mBeginDate is set only when a start date is confirmed in the picker, and resetDateRangeBg
     * clears it to null along with the placeholder text; the end-date branch of the picker calls
     * after() on it.
     */
    private Date mBeginDate;
    private Date mEndDate;
    /**
     * Codes 0 to 5 must match the button order in onViewClicked, the branches in requestPostData
     * and the styling branches in chanageTiemRangeBg; a new preset needs all three updated.
     */
    private int mTimeRange = -1;//-1没有时间类型，0本周，1上周，2近七天，3本月，4上月，5近三十天
    /**
     * mRiskRange is sent as a string in the payload, so no risk filter goes out as "-1" rather
     * than being omitted.
     */
    private int mRiskRange = -1;//-1没有风险类型，0低，1中，2高

    @Override
    protected int getContainerView() {
        // The base activity inflates this layout before initViews runs, so every bound id must
        // exist in it.
        return R.layout.eway_ex_filter_activity;
    }

    @Override
    protected void initViews() {
        // Binding must come first because the scaling and initData below use the bound views,
        // which are null until then.
        ButterKnife.bind(this);
        View rootView = findViewById(R.id.llcontent);
        // The screen-size helper is initialised with the application before scale walks the
        // llcontent tree and resizes its views.
        SupportMultipleScreensUtil.init(getApplication());
        SupportMultipleScreensUtil.scale(rootView);
        initData();
    }

    /**
     * Only wires the toolbar: the left item closes the screen without posting, so the caller gets
     * no filter event on that path.
     */
    public void initData() {
        tvToolBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvToolBarTitle.setText("筛选");
    }

    /**
     * One handler for every filter button; each branch first changes a selection field and then
     * calls the repaint method that reads it, so the order matters.
     */
    @OnClick({R.id.tvBenZhou, R.id.tvShangZhou, R.id.tvJinQiTian, R.id.tvBenYue, R.id.tvShangYue, R.id.tvJinSanShiTian, R.id.tvBeginDate, R.id.tvEndDate, R.id.tvLowRisk, R.id.tvMiddleRisk, R.id.tvHighRisk, R.id.tvReset, R.id.tvOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBenZhou:
                // A preset clears any custom dates through resetDateRangeBg, so requestPostData
                // never sees both a preset and a date pair.
                mTimeRange = 0;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvShangZhou:
                mTimeRange = 1;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvJinQiTian:
                mTimeRange = 2;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvBenYue:
                mTimeRange = 3;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvShangYue:
                mTimeRange = 4;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvJinSanShiTian:
                mTimeRange = 5;
                chanageTiemRangeBg();
                resetDateRangeBg();
                break;
            case R.id.tvBeginDate:
                // Opening the start-date picker drops the preset at once, even if the dialog is
                // later dismissed without a choice.
                mTimeRange = -1;
                chanageTiemRangeBg();
                showTimePickDialog(0);
                break;
            case R.id.tvEndDate:
                // The end date can't be picked until the start text has left its placeholder,
                // which ensures mBeginDate is non-null when the end-date callback compares against
                // it.
                if (tvBeginDate.getText().toString().equals("开始日期")) {
                    showToast("请先选择开始日期");
                    break;
                }
                mTimeRange = -1;
                chanageTiemRangeBg();
                showTimePickDialog(1);
                break;
            case R.id.tvLowRisk:
                // Risk buttons set a single value, so a new tap replaces the old one; only Reset
                // brings it back to -1.
                mRiskRange = 0;
                changeRiskRangBg();
                break;
            case R.id.tvMiddleRisk:
                mRiskRange = 1;
                changeRiskRangBg();
                break;
            case R.id.tvHighRisk:
                mRiskRange = 2;
                changeRiskRangBg();
                break;
            case R.id.tvReset:
                resetChose();
                break;
            case R.id.tvOk:
                requestPostData();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the start and end strings from either the preset code or the two date TextViews,
     * wraps them with the risk level in a JSONObject, posts it and finishes; if a start date was
     * chosen but no end date it shows a toast and returns without posting.
     */
    void requestPostData() {
        String postStartTime = "";
        String postEndTime = "";
        String tempStartTime = tvBeginDate.getText().toString().trim();
        String tempEndTime = tvEndDate.getText().toString().trim();
        // With no preset and both placeholders still shown, the time filter is sent as two empty
        // strings.
        if (mTimeRange == -1 && tempStartTime.equals("开始日期") && tempEndTime.equals("结束日期")) {
            postStartTime = "";
            postEndTime = "";
        } else if (mTimeRange != -1) {//时间类型
            if (mTimeRange == 0) {//本周
                postStartTime = TimeUtil.getWeekNumV2(0, 2) + " 00:00:00";//周一
                postEndTime = TimeUtil.getWeekNumV2(0, 1) + " 23:59:59";//周日
            } else if (mTimeRange == 1) {//上周
                postStartTime = TimeUtil.getWeekNumV2(-1, 2) + " 00:00:00";
                postEndTime = TimeUtil.getWeekNumV2(-1, 1) + " 23:59:59";
            } else if (mTimeRange == 2) {//近七天
                postStartTime = TimeUtil.getDayNumV2(-7) + " 00:00:00";
                postEndTime = TimeUtil.getDayNumV2(0) + " 23:59:59";
            } else if (mTimeRange == 3) {//本月
                postStartTime = TimeUtil.getMonthNumV2(0, 0) + " 00:00:00";
                postEndTime = TimeUtil.getMonthNumV2(0, 1) + " 23:59:59";
            } else if (mTimeRange == 4) {//上月
                postStartTime = TimeUtil.getMonthNumV2(-1, 0) + " 00:00:00";
                postEndTime = TimeUtil.getMonthNumV2(-1, 1) + " 23:59:59";
            } else if (mTimeRange == 5) {//近三十天
                postStartTime = TimeUtil.getDayNumV2(-30) + " 00:00:00";
                postEndTime = TimeUtil.getDayNumV2(0) + " 23:59:59";
            }
        } else if (mTimeRange == -1) {//时间范围
            if (!tempStartTime.equals("开始日期") && !tempEndTime.equals("结束日期")) {//都选择了
                postStartTime = tempStartTime + " 00:00:00";
                postEndTime = tempEndTime + " 23:59:59";
            } else if (!tempStartTime.equals("开始日期") && tempEndTime.equals("结束日期")) {
                showToast("请选择结束日期");
                return;
            }
        }
        // The three keys are the whole payload contract with the event-bus subscriber; renaming
        // one breaks that receiver, not this screen.
        JSONObject temp = new JSONObject();
        temp.put("startTime", postStartTime);
        temp.put("endTime", postEndTime);
        temp.put("riskLevel", "" + mRiskRange);
        // The event is posted before finish(), so the receiver gets it while this activity is
        // still alive.
        ManagedEventBus.getInstance().post(new ImsExFilterBean(temp));
        finish();

    }

    /**
     * Dates are reset before the codes and the codes before the repaints, so both button groups
     * are drawn in their unselected style.
     */
    void resetChose() {
        resetDateRangeBg();
        mTimeRange = -1;
        mRiskRange = -1;
        chanageTiemRangeBg();
        changeRiskRangBg();

    }

    /**
     * Restyles all six preset buttons from mTimeRange: the selected one gets the pressed drawable
     * and white text and the others the plain drawable and #333333; at -1 all six are plain, and a
     * value outside -1 to 5 leaves them unchanged.
     */
    void chanageTiemRangeBg() {
        if (-1 == mTimeRange) {//什么都没选择
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (0 == mTimeRange) {//本周
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#ffffff"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (1 == mTimeRange) {//上周
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#ffffff"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (2 == mTimeRange) {//近七天
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#ffffff"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (3 == mTimeRange) {//本月
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#ffffff"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (4 == mTimeRange) {//上月
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#ffffff"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#333333"));
        } else if (5 == mTimeRange) {//近三十天
            tvBenZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangZhou.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinQiTian.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvBenYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvShangYue.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvJinSanShiTian.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvBenZhou.setTextColor(Color.parseColor("#333333"));
            tvShangZhou.setTextColor(Color.parseColor("#333333"));
            tvJinQiTian.setTextColor(Color.parseColor("#333333"));
            tvBenYue.setTextColor(Color.parseColor("#333333"));
            tvShangYue.setTextColor(Color.parseColor("#333333"));
            tvJinSanShiTian.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Puts the placeholder texts back and nulls both Date fields; the placeholders matter because
     * requestPostData and the end-date guard test the text, not the fields.
     */
    void resetDateRangeBg() {
        tvBeginDate.setText("开始日期");
        tvEndDate.setText("结束日期");
        mBeginDate = null;
        mEndDate = null;

    }

    /**
     * Works like chanageTiemRangeBg for the three risk buttons, with -1 showing all of them
     * unselected.
     */
    void changeRiskRangBg() {
        if (-1 == mRiskRange) {//什么都没选择
            tvLowRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvMiddleRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvHighRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvLowRisk.setTextColor(Color.parseColor("#333333"));
            tvMiddleRisk.setTextColor(Color.parseColor("#333333"));
            tvHighRisk.setTextColor(Color.parseColor("#333333"));
        } else if (mRiskRange == 0) {//低
            tvLowRisk.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvMiddleRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvHighRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvLowRisk.setTextColor(Color.parseColor("#ffffff"));
            tvMiddleRisk.setTextColor(Color.parseColor("#333333"));
            tvHighRisk.setTextColor(Color.parseColor("#333333"));
        } else if (1 == mRiskRange) {//中
            tvLowRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvMiddleRisk.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvHighRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvLowRisk.setTextColor(Color.parseColor("#333333"));
            tvMiddleRisk.setTextColor(Color.parseColor("#ffffff"));
            tvHighRisk.setTextColor(Color.parseColor("#333333"));
        } else if (2 == mRiskRange) {//高
            tvLowRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvMiddleRisk.setBackgroundResource(R.drawable.ims_ex_filter_button);
            tvHighRisk.setBackgroundResource(R.drawable.ims_ex_filter_press_button);
            tvLowRisk.setTextColor(Color.parseColor("#333333"));
            tvMiddleRisk.setTextColor(Color.parseColor("#333333"));
            tvHighRisk.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 弹出时间选择框
     */
    void showTimePickDialog(final int flag) {
        // flag 0 sets the start date and flag 1 the end date; the picker offers year, month and
        // day with a year range of 30 and formats its message as yyyy-MM-dd, matching the format
        // used in onSure.
        DatePickDialog dialog = new DatePickDialog(this);
//设置上下年分界点
        dialog.setYearLimt(30);
//设置标题
        dialog.setTitle("选择日期");
//设置类型
        dialog.setType(DateType.TYPE_YMD);
//设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
//设置选择回调
        dialog.setOnChangeLisener(null);
//设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // A new SimpleDateFormat per callback gives the same yyyy-MM-dd text that the
                // placeholder checks and the string comparison below depend on.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String timeTemp = sdf.format(date);
                if (flag == 0) {
                    mBeginDate = date;
                    tvBeginDate.setText(timeTemp);
                    String endTemp = tvEndDate.getText().toString();
                    // Comparing yyyy-MM-dd strings gives calendar order because the fields are
                    // zero-padded and fixed-width: month "09" sorts before "10", whereas "9" would
                    // sort after it; a new start after the shown end clears the end.
                    if (!endTemp.equals("结束日期") && timeTemp.compareTo(endTemp) > 0) {
                        tvEndDate.setText("结束日期");
                        mEndDate = null;
                    }
                } else if (1 == flag) {
                    // mEndDate is stored before the check, so after a rejected pick it holds that
                    // date while tvEndDate still shows its previous text.
                    mEndDate = date;
                    // 结束日期不能早于开始日期
                    if (mBeginDate.after(mEndDate)) {
                        showToast("结束日期应小于开始日期，请重选");
                    } else {
                        tvEndDate.setText(timeTemp);
                    }
                }
            }
        });
        // The dialog is built anew on each tap, and its callback captures flag, so the start and
        // end pickers share one code path.
        dialog.show();
    }
}
