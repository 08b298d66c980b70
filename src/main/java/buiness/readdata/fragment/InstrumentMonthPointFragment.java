/*
 * Shows one meter's monthly target and actual figures for a chosen year as totals and a deviation
 * rate in text views, and passes them to a bundled HTML page in a WebView. requestGetData fetches
 * the year's data for the meter id argument. parseDatas turns the month-keyed response into a
 * twelve-slot list through chanageList, trims it to elapsed months for the current year and
 * computes totals. It then hands a JSON copy to the JavaScript bridge and calls the page's
 * allJsonData function. The year offset num is shared by the arrow buttons and parseDatas, so it
 * is changed before each request.
 */
package buiness.readdata.fragment;

import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import buiness.readdata.bean.AndroidJavaScriptMonthPoint;
import buiness.readdata.bean.InStrumentGetMonthDataBean;
import buiness.readdata.bean.InstrumentMeterDataPointBean;
import buiness.readdata.bean.InstrumentMonthDataBean;
import buiness.readdata.net.ReadDataNetService;
import buiness.system.fragment.EWayBaseFragment;

import com.alibaba.fastjson.JSON;
import com.ec.util.LogCatUtil;
import com.calrelio.R;

import common.util.TimeUtil;

import core.manager.UserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InstrumentMonthPointFragment extends EWayBaseFragment implements View.OnClickListener {
    private TextView tvActual;
    private TextView tvHighOrNot;
    private TextView tvRate;
    private WebView webView;
    private String token;
    private String loginid;
    /**
     * Year offset from the current year: 0 is this year and -1 last year; the right arrow never
     * raises it above 0.
     */
    private int num;
    private String id;
    private RelativeLayout releft;
    private RelativeLayout reright;
    private TextView leftinfo;

    /**
     * Sums of target and actual over the months kept in mList, recomputed on each parseDatas call.
     */
    private double mTargetAll;
    private double mActualAll;
    /**
     * One slot per month in order, index 0 for January; for the current year it is cut down to the
     * months up to now.
     */
    List<InstrumentMeterDataPointBean> mList = new ArrayList<>();
    /**
     * Bridge object exposed to the page as JAVADATA; parseDatas stores the JSON here before
     * invoking allJsonData.
     */
    private AndroidJavaScriptMonthPoint mAndroidJavaScriptMonthPoint;
    /**
     * Maps a month number as a string ("1" to "12") to that month's bean, rebuilt from mList
     * before each hand-off to the page.
     */
    Map<String, InstrumentMeterDataPointBean> maplast = new HashMap<>();

    /**
     * Starts on the current year with zero totals.
     */
    public InstrumentMonthPointFragment() {
        num = 0;
        mTargetAll = 0;
        mActualAll = 0;
    }

    @Override
    protected int getContainerView() {
        return R.layout.eway_instrument_month_point_fragment;
    }

    @Override
    protected void initViews(View paramView) {

        if (getArguments() != null) {
            token = UserManager.getInstance().getUserToken();
            loginid = UserManager.getInstance().getLoginid();
            releft = (RelativeLayout) paramView.findViewById(R.id.releft);
            reright = (RelativeLayout) paramView.findViewById(R.id.reright);
            releft.setOnClickListener(this);
            reright.setOnClickListener(this);
            tvActual = (TextView) paramView.findViewById(R.id.tvActual);
            tvHighOrNot = (TextView) paramView.findViewById(R.id.tvHighOrNot);
            tvRate = (TextView) paramView.findViewById(R.id.tvRate);
            leftinfo = (TextView) paramView.findViewById(R.id.leftinfo);
            // num is still 0 here, so the label shows the current year.
            leftinfo.setText(TimeUtil.getYearNum(0) + "年");
            id = getArguments().getString("id");
            webView = (WebView) paramView.findViewById(R.id.webView);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(false);
            // Passing false clears only the in-memory cache and leaves disk files in place.
            webView.clearCache(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
            webView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
            mAndroidJavaScriptMonthPoint = new AndroidJavaScriptMonthPoint();
            // Registered before loadUrl below so that the loaded page can reach JAVADATA.
            webView.addJavascriptInterface(mAndroidJavaScriptMonthPoint, "JAVADATA");
            webView.loadUrl("file:///android_asset/1.html");
            // Links open inside this WebView rather than an external browser. An error on the main
            // page swaps in the bundled ewayerror.html page.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame()) {
                        view.loadUrl("file:///android_asset/ewayerror.html");
                    }
                }
            });

            // Alerts from the page keep the default WebView behaviour.
            webView.setWebChromeClient(new WebChromeClient() {


                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }


            });


        }

        // first is true here: the page was only just requested, so parseDatas delays the hand-off
        // to it.
        requestGetData(TimeUtil.getYearNum(num), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.releft:
                // The left arrow steps back one year with no lower bound and reloads.
                num--;
                leftinfo.setText(TimeUtil.getYearNum(num) + "年");
                requestGetData(TimeUtil.getYearNum(num), false);
                break;
            case R.id.reright:
                // The right arrow moves forward only while a past year is shown; on the current
                // year it shows a no-data toast instead.
                if (num < 0) {
                    num++;
                    leftinfo.setText(TimeUtil.getYearNum(num) + "年");
                    requestGetData(TimeUtil.getYearNum(num), false);
                } else {
                    showToast("无数据");
                }
                break;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "月度指标";
    }

    /**
     * Sends the meter id and year, showing the loading state until a response or failure arrives.
     * first is passed through to parseDatas to choose between a delayed and an immediate hand-off
     * to the page.
     */
    void requestGetData(String year, final boolean first) {
        InStrumentGetMonthDataBean bean = new InStrumentGetMonthDataBean();
        bean.setMeterId(id);
        bean.setYear(year);
        showLoading();
        Call<InstrumentMonthDataBean> call = ReadDataNetService.getRequestGetHistoryMonthDataAPI().getData(token, loginid
                , mBasecompanyid, mBaseversionname, bean);
        call.enqueue(new retrofit2.Callback<InstrumentMonthDataBean>() {
            @Override
            public void onResponse(Call<InstrumentMonthDataBean> call, Response<InstrumentMonthDataBean> response) {
                InstrumentMonthDataBean bean = response.body();
                // A null body only clears the loading state; optag false shows the server's opmsg
                // and leaves the current figures in place.
                if (bean != null) {
                    if (bean.isOptag()) {
                        LogCatUtil.ewayLog("----------TEST-----------" + bean.getOpjson());
                        // Serialising opjson and parsing it back yields a Map keyed by month
                        // number, whatever type the bean declares.
                        Map maps = (Map) JSON.parse(JSON.toJSONString(bean.getOpjson()));
                        parseDatas(maps, first);
                    } else {
                        showToast(bean.getOpmsg());
                    }
                }
                stopLoading();
            }

            @Override
            public void onFailure(Call<InstrumentMonthDataBean> call, Throwable t) {
                // A failure clears the loading state and shows a network-error toast, keeping the
                // previous figures.
                stopLoading();
                showToast("网络错误");
            }


        });
    }

    /**
     * Rebuilds mList from the month map, keeps only elapsed months for the current year, writes
     * totals to the text views and passes the per-month JSON to the page.
     */
    void parseDatas(Map maps, boolean first) {
        // Twelve fresh placeholder beans are laid down first so that chanageList can replace slots
        // by index; months absent from the response keep their placeholder.
        mList.clear();
        for (int i = 0; i < 12; i++) {
            InstrumentMeterDataPointBean temb = new InstrumentMeterDataPointBean();
            mList.add(temb);
        }
        Iterator iter = maps.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = entry.getKey().toString();
            // Each value is the month's JSON text, which chanageList parses again.
            String value = entry.getValue().toString();
            chanageList(key, value);
        }
        // 当年只保留到本月
        if (num == 0) {
            // Keeps the first monthint slots: in May (5), indices 0 to 4, January to May. A month
            // outside 1 to 12 leaves the list empty, so the totals below become 0.
            List<InstrumentMeterDataPointBean> tempmList = new ArrayList<>();
            int monthint = TimeUtil.getNowMonth();
            if (monthint == 1) {
                tempmList.add(mList.get(0));
            } else if (monthint == 2) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
            } else if (monthint == 3) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
            } else if (monthint == 4) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
            } else if (monthint == 5) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
            } else if (monthint == 6) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
            } else if (monthint == 7) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
            } else if (monthint == 8) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
                tempmList.add(mList.get(7));
            } else if (monthint == 9) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
                tempmList.add(mList.get(7));
                tempmList.add(mList.get(8));
            } else if (monthint == 10) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
                tempmList.add(mList.get(7));
                tempmList.add(mList.get(8));
                tempmList.add(mList.get(9));
            } else if (monthint == 11) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
                tempmList.add(mList.get(7));
                tempmList.add(mList.get(8));
                tempmList.add(mList.get(9));
                tempmList.add(mList.get(10));
            } else if (monthint == 12) {
                tempmList.add(mList.get(0));
                tempmList.add(mList.get(1));
                tempmList.add(mList.get(2));
                tempmList.add(mList.get(3));
                tempmList.add(mList.get(4));
                tempmList.add(mList.get(5));
                tempmList.add(mList.get(6));
                tempmList.add(mList.get(7));
                tempmList.add(mList.get(8));
                tempmList.add(mList.get(9));
                tempmList.add(mList.get(10));
                tempmList.add(mList.get(11));
            }
            mList.clear();
            mList.addAll(tempmList);
        }

        // Reset before summing so that figures from an earlier year do not carry over.
        mTargetAll = 0;
        mActualAll = 0;
        for (int i = 0; i < mList.size(); i++) {
            mTargetAll = mTargetAll + mList.get(i).getTarget();
            mActualAll = mActualAll + mList.get(i).getActual();
        }
        tvActual.setText(mActualAll + "");
        // Shows actual minus target; with a target of 200 and an actual of 230, the views show
        // 230.0 and 30.0.
        tvHighOrNot.setText((mActualAll - mTargetAll) + "");
        // A zero target skips the division and shows 0.00% instead.
        if (mTargetAll != 0) {
            // Relative deviation from the target: with 200 and 230, (230 - 200) / 200 = 0.15,
            // which the 0.00% pattern formats as 15.00%.
            double rate = (mActualAll - mTargetAll) / mTargetAll;
            DecimalFormat df = new DecimalFormat("0.00%");
            tvRate.setText(df.format(rate) + "");
        } else {
            tvRate.setText("0.00%");
        }

        maplast.clear();
        // Keys follow list positions, which still match month numbers because trimming keeps a
        // prefix that starts at January.
        for (int i = 0; i < mList.size(); i++) {
            maplast.put((i + 1) + "", mList.get(i));
        }

        if (first) {
            // On the first load the hand-off waits one second after the page was requested in
            // initViews; year changes call it at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAndroidJavaScriptMonthPoint.setData(JSON.toJSONString(maplast));
                    webView.loadUrl("javascript:allJsonData()");
                }
            }, 1000);
        } else {
            mAndroidJavaScriptMonthPoint.setData(JSON.toJSONString(maplast));
            webView.loadUrl("javascript:allJsonData()");
        }
    }

    /**
     * Key "n" for n from 1 to 12 replaces slot n-1 with the parsed bean and labels it with that
     * month's name; any other key is ignored. Removing and then adding at the same index keeps the
     * list at twelve entries.
     */
    void chanageList(String key, String value) {
        if ("1".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("1月");
            mList.remove(0);
            mList.add(0, temb);
        } else if ("2".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("2月");
            mList.remove(1);
            mList.add(1, temb);
        } else if ("3".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("3月");
            mList.remove(2);
            mList.add(2, temb);
        } else if ("4".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("4月");
            mList.remove(3);
            mList.add(3, temb);
        } else if ("5".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("5月");
            mList.remove(4);
            mList.add(4, temb);
        } else if ("6".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("6月");
            mList.remove(5);
            mList.add(5, temb);
        } else if ("7".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("7月");
            mList.remove(6);
            mList.add(6, temb);
        } else if ("8".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("8月");
            mList.remove(7);
            mList.add(7, temb);
        } else if ("9".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("9月");
            mList.remove(8);
            mList.add(8, temb);
        } else if ("10".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("10月");
            mList.remove(9);
            mList.add(9, temb);
        } else if ("11".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("11月");
            mList.remove(10);
            mList.add(10, temb);
        } else if ("12".equals(key)) {
            InstrumentMeterDataPointBean temb = JSON.parseObject(value, InstrumentMeterDataPointBean.class);
            temb.setDataname("12月");
            mList.remove(11);
            mList.add(11, temb);
        }
    }
}
