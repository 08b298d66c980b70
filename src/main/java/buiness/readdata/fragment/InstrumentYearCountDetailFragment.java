/*
 * Shows one year of meter statistics for the filters passed in its arguments and can toggle
 * between cost and total quantity. initViews reads the object ids (JSON), meter type, dates,
 * object type and fee type, and fills the header year, icon and name. It then calls requetData,
 * which posts a request bean through Retrofit. On success it shows the expected and actual totals
 * and rebuilds llContent with one EwayMeterYearRankItemView per detail row, with bar widths scaled
 * against getLargestWidthValue. Tapping linearLayoutChage flips isCalculatePrice, changes the unit
 * and title, and requests again with the same filters.
 */
package buiness.readdata.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import buiness.readdata.bean.InstrumentCountYearDetalBean;
import buiness.readdata.bean.InstrumentMonthCountDetailUpBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.readdata.view.EwayMeterYearRankItemView;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.calrelio.R;

import core.manager.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 年统计--详情
 */
public class InstrumentYearCountDetailFragment extends EWayBaseFragment implements View.OnClickListener{

    private TextView tvToolBarTitle;
    private TextView tvYear;
    private TextView tvIcon;
    private TextView tvIconName;
    private TextView tvValueInCenterToShaw;
    private TextView tvUnit;
    private TextView tvActual;
    private LinearLayout linearLayoutChage;
    private Typeface iconfont_meter_count;
    private String ewayToken;
    private String loginid;
    /**
     * Filled from the "objs" JSON array argument; stays empty when that argument is empty or
     * missing, and is sent as the request's objs list.
     */
    private List<String> companyIds = new ArrayList<>();
    private String meterTypeCode="";
    /**
     * Starts at "1", the state paired with unit "元" and title "费用" in onClick, which matches
     * getHeaderTitle; onClick flips it between "1" and "0".
     */
    private String isCalculatePrice = "1";
    private String beginDate;
    private String endDate;
    private String objType;
    private String feeTypeCode;
    /**
     * Screen density from the activity's display metrics, passed to every row view.
     */
    private float density;//分辨率
    private LinearLayout llContent;
    /**
     * Replaced by a new bean on each request, so the current isCalculatePrice and filters are
     * copied into it every time.
     */
    private InstrumentMonthCountDetailUpBean upBean;

    @Override
    protected int getContainerView() {
        return R.layout.instrument_yaar_count_detail_fragment;
    }

    @Override
    protected void initViews(View paramView) {
        // Token and login id are read once here and reused by every later request, including those
        // triggered by onClick.
        ewayToken = UserManager.getInstance().getUserToken();
        loginid = UserManager.getInstance().getUserInfo().getLoginid();
        // getArguments() is not checked for null here, so this fragment must be created with an
        // arguments bundle.
        String  companyIdsTemp = getArguments().getString("objs");
        if(!TextUtils.isEmpty(companyIdsTemp)){
            companyIds.addAll(JSON.parseArray(companyIdsTemp, String.class));
        }

        meterTypeCode = getArguments().getString("meterTypeCode");
        beginDate = getArguments().getString("beginDate");
        endDate =  getArguments().getString("endDate");
        objType = getArguments().getString("objType");
        feeTypeCode = getArguments().getString("feeTypeCode");

        iconfont_meter_count = android.graphics.Typeface.createFromAsset(getActivity().getAssets(), "iconfont/iconfont_meter_count.ttf");
        tvToolBarTitle = (TextView) paramView.findViewById(com.ec.R.id.tvToolBarTitle);
        tvYear = (TextView) paramView.findViewById(R.id.tvYear);
        tvIcon = (TextView) paramView.findViewById(R.id.tvIcon);
        tvIconName = (TextView) paramView.findViewById(R.id.tvIconName);
        tvValueInCenterToShaw = (TextView) paramView.findViewById(R.id.tvValueInCenterToShaw);
        tvUnit = (TextView) paramView.findViewById(R.id.tvUnit);
        tvActual = (TextView) paramView.findViewById(R.id.tvActual);
        linearLayoutChage = (LinearLayout) paramView.findViewById(R.id.linearLayoutChage);
        llContent = (LinearLayout) paramView.findViewById(R.id.llContent);
        linearLayoutChage.setOnClickListener(this);

        // Shows the first four characters of beginDate, for example "2020" from a value that
        // starts with "2020"; a null or shorter beginDate throws here.
        tvYear.setText(beginDate.substring(0,4));

        tvIcon.setTypeface(iconfont_meter_count);
        // A switch on a null String throws NullPointerException; codes other than these five leave
        // the icon and name text unchanged.
        switch (meterTypeCode){
            case "ELECTRIC":
                tvIconName.setText("电");
                tvIcon.setText(R.string.iconsDian);
                break;
            case "WATER":
                tvIcon.setText(R.string.iconsShui);
                tvIconName.setText("水");
                break;
            case "GAS":
                tvIcon.setText(R.string.iconsQi);
                tvIconName.setText("气");
                break;
            case "HOT":
                tvIcon.setText(R.string.iconsRe);
                tvIconName.setText("热");
                break;
            case "OIL":
                tvIcon.setText(R.string.iconsYou);
                tvIconName.setText("油");
                break;
        }

        DisplayMetrics activityDisplayMetrics=this.getActivity().getResources().getDisplayMetrics();
        density  = activityDisplayMetrics.density ;

        // The first load runs as soon as views and filters are set; later loads come only from
        // onClick.
        requetData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayoutChage:
              // "0" (quantity) switches to cost: unit "元", title "费用", flag "1"; otherwise it
              // switches to quantity: unit "KWH", title "总量", flag "0". Both branches then reload.
              if("0".equals(isCalculatePrice)){
                  tvUnit.setText("元");
                  tvToolBarTitle.setText("费用");
                  isCalculatePrice="1";
                  requetData();
              }else{
                  tvUnit.setText("KWH");
                  tvToolBarTitle.setText("总量");
                  isCalculatePrice="0";
                  requetData();
              }
                break;

        }
    }

    /**
     * 请求服务器，获取数据
     */
    public void requetData() {
        upBean = new InstrumentMonthCountDetailUpBean();
        upBean.setMeterTypeCode(meterTypeCode);
        upBean.setObjs(companyIds);
        upBean.setIsCalculatePrice(isCalculatePrice);
        upBean.setBeginDate(beginDate);
        upBean.setEndDate(endDate);
        upBean.setFeeTypeCode(feeTypeCode);
        upBean.setObjType(objType);

        // Each showLoading is matched by stopLoading at the start of both onResponse and
        // onFailure.
        showLoading();
        // Sends the user token, login id, and mBasecompanyid and mBaseversionname from the base
        // fragment, along with the request bean.
        Call<InstrumentCountYearDetalBean> call = ReadDataNetService.getRequetGetMeterDetalYearAPI()
                .getData(ewayToken,loginid, mBasecompanyid, mBaseversionname, upBean);
        call.enqueue(new Callback<InstrumentCountYearDetalBean>() {
            @Override
            public void onResponse(Call<InstrumentCountYearDetalBean> call, Response<InstrumentCountYearDetalBean> response) {
                stopLoading();
                // A response without a body leaves the old rows in place and shows a message.
                // optag false shows the server text.
                if (response != null) {
                    if (null != response.body()) {
                        InstrumentCountYearDetalBean temp = response.body();
                        if (temp.isOptag()) {
                            InstrumentCountYearDetalBean.OpjsonBean.TotalBean tempTotalBean = temp.getOpjson().getTotal();
                            // Expected and actual totals are shown as the text the server returns,
                            // without formatting.
                            tvValueInCenterToShaw.setText(tempTotalBean.getExpectValue());
                            tvActual.setText(tempTotalBean.getActualValue());

                            // Old rows are cleared only after a successful reply, just before the
                            // new ones are added.
                            llContent.removeAllViews();

                            //取最大值，按比例计算条形宽度
                            float largestValue = getLargestWidthValue(temp.getOpjson().getDetail());
                            // Row order follows the server's detail list, and row i gets the rank
                            // label i+1.
                            for(int i=0;i<temp.getOpjson().getDetail().size();i++){
                                float widthExecpt = 0;
                                float widthActual = 0;
                                InstrumentCountYearDetalBean.OpjsonBean.DetailBean tempDetailBean = temp.getOpjson().getDetail().get(i);
                                // When the maximum is 0, all bars keep width 0 instead of
                                // dividing by zero.
                                if(largestValue!=0){
                                    float tempExecptValue =   Float.parseFloat(tempDetailBean.getExpectValue());
                                    float tempactualValue =  Float.parseFloat(tempDetailBean.getActualValue());

                                      // Bars scale linearly to a maximum of 240: with largest 200,
                                      // expected 50 gives 60 and actual 200 gives 240.
                                      widthExecpt = (tempExecptValue / largestValue)*240;
                                      widthActual = (tempactualValue / largestValue)*240;
                                }

                                // The rank is passed as a string, "1" for the first detail row,
                                // "2" for the next, and so on.
                                EwayMeterYearRankItemView tempview = new EwayMeterYearRankItemView(getActivity(),tempDetailBean,""+(i+1),density,widthExecpt,widthActual);
                                llContent.addView(tempview);
                            }

                       }else{
                            showToast(temp.getOpmsg());
                        }
                    } else {
                        showToast("网络错误，请稍后进入重试");
                    }
                }

            }

            @Override
            public void onFailure(Call<InstrumentCountYearDetalBean> call, Throwable t) {
                stopLoading();
                // A failed call leaves the current rows and totals as they were.
                showToast("网络错误，请稍后进入重试");
            }
        });

    }

    /**
     * Returns the largest of all actual and expected values, without truncation. Each value must
     * parse as a float; null or non-numeric text throws. An empty list returns 0, because
     * Collections.max throws on an empty collection.
     */
    private float getLargestWidthValue(List<InstrumentCountYearDetalBean.OpjsonBean.DetailBean> details){
        // Actual values are added first and expected values second; the order does not affect the
        // maximum.
        List<Float> tempList = new ArrayList<>();
        for(int i=0;i<details.size();i++){
            tempList.add(Float.parseFloat(details.get(i).getActualValue()));
        }
        for(int i=0;i<details.size();i++){
            tempList.add(Float.parseFloat(details.get(i).getExpectValue()));
        }
        if(tempList.isEmpty()){
            return 0;
        }

      return Collections.max(tempList);
    }

    @Override
    public String getHeaderTitle() {
        // Matches the initial cost state of isCalculatePrice; onClick later changes tvToolBarTitle
        // rather than this header.
        return "费用";
    }
}
