/*
 * Declares the app's meter-reading and energy-statistics HTTP endpoints as Retrofit interfaces and
 * hands out one lazily created proxy for each. A single Retrofit instance backs every proxy. It is
 * built once when the class loads, from a shared OkHttp client, the common base URL and a FastJson
 * converter. Callers fetch a proxy through its static getter, call getData with the token, login
 * id, company id and version plus any endpoint-specific inputs, and then run the returned Call
 * themselves. The static proxy fields are the only shared state: each getter fills its field on
 * the first call and returns that same instance afterwards.
 */
package buiness.readdata.net;

import buiness.readdata.bean.AddorEditMeterBean;
import buiness.readdata.bean.CompanyNodeTreeBean;
import buiness.readdata.bean.EnergyTypeBean;
import buiness.readdata.bean.InStrumentGetMonthDataBean;
import buiness.readdata.bean.InstrmentListUpDataBean;
import buiness.readdata.bean.InstrumentClassBean;
import buiness.readdata.bean.InstrumentCountYearDetalBean;
import buiness.readdata.bean.InstrumentDataDetailBean;
import buiness.readdata.bean.InstrumentExItemBean;
import buiness.readdata.bean.InstrumentExListItem;
import buiness.readdata.bean.InstrumentGetHistoryData;
import buiness.readdata.bean.InstrumentGetSetInfoBean;
import buiness.readdata.bean.InstrumentHistoryDataListBean;
import buiness.readdata.bean.InstrumentHistoryHaveDataBean;
import buiness.readdata.bean.InstrumentListDataBean;
import buiness.readdata.bean.InstrumentMeterType;
import buiness.readdata.bean.InstrumentMeterTypeV2;
import buiness.readdata.bean.InstrumentMonthCountDetailUpBean;
import buiness.readdata.bean.InstrumentMonthDataBean;
import buiness.readdata.bean.InstrumentOrderData;
import buiness.readdata.bean.InstrumentOrderUpData;
import buiness.readdata.bean.InstrumentSearchUpBean;
import buiness.readdata.bean.InstrumentStaticMonthData;
import buiness.readdata.bean.InstrumentStaticUpdata;
import buiness.readdata.bean.InstrumentStaticYearData;
import buiness.readdata.bean.InstrumentTotalCountMainBean;
import buiness.readdata.bean.InstrumentTotalCountMainBeanV2;
import buiness.readdata.bean.InstrumentTotalCountUpBean;
import buiness.readdata.bean.InstrumentTotalCountUpBeanV2;
import buiness.readdata.bean.InstrumentUnitExceptionBean;
import buiness.readdata.bean.InstrumentUpSetDataBean;
import buiness.readdata.bean.InstrumentUpdataItemBean;
import buiness.readdata.bean.InstrumentUpdataItemPayBean;
import buiness.readdata.bean.InstrumentYearDetailBean;
import buiness.readdata.bean.InstrummentMonthCountDeatilBean;
import buiness.readdata.bean.MeterBranchBean;
import buiness.readdata.bean.MeterGroupCountBean;
import buiness.readdata.bean.MeterLastShangjiaoBiaoBean;
import buiness.readdata.bean.MeterLastValueBean;
import buiness.readdata.bean.MeterPriceMonthBean;
import buiness.readdata.bean.UpdateMeterPriceBean;
import buiness.readdata.fragment.ChoseCompanyExTreeFragment;
import buiness.user.device.model.CompanyDeviceTypeWithDeviceNumberBean;

import common.util.EWayOkHttpUtil;

import core.bean.BaseBeans;
import core.bean.CompanyPermionBean;
import core.net.EWayCommonHttpSetting;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every member is static, so the class is used only through its getters and fields and is never
 * instantiated.
 */
public class ReadDataNetService {

    /**
     * Fetched once at class load and handed to the Retrofit builder below, so requests from every
     * proxy share this one client. It is declared above retrofit because static initializers run
     * in textual order; if it were declared after retrofit, it would still be null when the
     * builder reads it.
     */
    private static OkHttpClient okHttpClient = EWayOkHttpUtil.getOkHttpClient(null);
    /**
     * Also declared above retrofit for the same initialization-order reason. Every method in this
     * class returns a plain Call, so each request is started by the caller through execute or
     * enqueue.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
    private static Retrofit retrofit = new Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(EWayCommonHttpSetting.NEW_BASEURL_URL)
            .addConverterFactory(FastJsonConverterFactory.create())
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .build();

    /**
     * Each field caches the proxy for one interface and stays null until its getter first runs.
     * Code that reads a field directly, instead of calling the getter, can therefore get null.
     */
    public static RequestGetInstrumentDetailListAPI mRequestGetInstrumentDetailListAPI;
    public static RequestGetClassDataAPI mRequestGetClassDataAPI;
    public static RequestGetInstrumentDetailAPI mRequestGetInstrumentDetailAPI;
    public static RequestUpChaoBiaoDataAPI mRequestUpChaoBiaoDataAPI;
    public static RequstUpChaoBiaoPayDataAPI mRequstUpChaoBiaoPayDataAPI;
    public static RequestGetSetDataAPI mRequestGetSetDataAPI;
    public static RequestUpSetDataAPI mRequestUpSetDataAPI;
    public static RequestGetHistoryMonthDataAPI mRequestGetHistoryMonthDataAPI;
    public static RequestGetHistoryReadDataAPI mRequestGetHistoryReadDataAPI;
    public static RequestGetReadDataMeterTypeAPI mRequestGetReadDataMeterTypeAPI;
    public static RequestGetMonthDataAPI mRequestGetMonthDataAPI;
    public static RequestGetYearDataAPI mRequestGetYearDataAPI;
    public static RequestGetTotalOrderAPI mRequestGetTotalOrderAPI;
    public static RequestGetAreaOrderAPI mRequestGetAreaOrderAPI;
    public static RequestGetHaveHistoryDataAPI mRequestGetHaveHistoryDataAPI;
    public static RequestgetCompanyDeviceTypeWithDeviceNumberAPI mRequestgetCompanyDeviceTypeWithDeviceNumberAPI;
    public static RequestgetLastChaobiaoDataAPI mRequestgetLastChaobiaoDataAPI;
    public static RequestGetLastShangjiaoBiaoAPI mRequestGetLastShangjiaoBiaoAPI;
    public static RequestGetMonthPriceDataAPI mRequestGetMonthPriceDataAPI;
    public static RequestUpMeterPriceDataAPI mRequestUpMeterPriceDataAPI;

    public static RequestQueryMeterCountDataAPI mRequestQueryMeterCountDataAPI;

    public static RequestGetCompanyNodeTreeAPI mRequestGetCompanyNodeTreeAPI;
    public static RequetGetMeterDetalMonthAPI mRequetGetMeterDetalMonthAPI;
    public static RequetGetMeterDetalYearAPI mRequetGetMeterDetalYearAPI;
    public static RequestAddMeterAPI mRequestAddMeterAPI;
    public static RequestDeleteMeterAPI mRequestDeleteMeterAPI;
    public static RequestEditMeterAPI mRequestEditMeterAPI;
    public static RequestEnergyTypeAPI mRequestEnergyTypeAPI;
    public static RequestMeterGroupDataAPI mRequestMeterGroupDataAPI;
    public static RequestMeterBranchAPI mRequestMeterBranchAPI;
    public static RequestGetMeterDeleteListAPI mRequestGetMeterDeleteListAPI;
    public static RequestMeterRecoveryAPI mRequestMeterRecoveryAPI;
    /**
     * These V2 proxies address paths under /energy/meter/statistics/v2 and use the V2 beans. They
     * are separate types from the older count and detail proxies, so one cannot stand in for
     * another.
     */
    public static RequestQueryMeterCountDataAPIV2 mRequestQueryMeterCountDataAPIV2;
    public static RequestEnergyMeterStatisticsV2API mRequestEnergyMeterStatisticsV2API;
    public static RequestEnergyMeterStatisticsYearV2API mRequestEnergyMeterStatisticsYearV2API;
    public static RequestMeterEnergyStatisticV2API mRequestMeterEnergyStatisticV2API;
    public static RequestGetMeterExecptionUnitAPI mRequestGetMeterExecptionUnitAPI;
    public static RequestGetMeterExecptionListAPI mRequestGetMeterExecptionListAPI;
    public static RequestGetEnergyEXDetailAPI mRequestGetEnergyEXDetailAPI;
    public static RequestGetCompanyPersissionAPI mRequestGetCompanyPersissionAPI;

    /**
     * On the first call the field is null, so the proxy is built and stored; later calls return
     * the stored proxy without calling create again. Every getter in this class follows this same
     * check-create-return pattern.
     */
    public static RequestGetCompanyPersissionAPI getRequestGetCompanyPersissionAPI() {
        if (mRequestGetCompanyPersissionAPI == null) {
            // retrofit.create returns a dynamic proxy that turns each getData call into an HTTP
            // request described by the method's annotations.
            mRequestGetCompanyPersissionAPI = retrofit.create(RequestGetCompanyPersissionAPI.class);
        }
        return mRequestGetCompanyPersissionAPI;
    }

    public interface RequestGetCompanyPersissionAPI {

        /**
         * Each interface here declares exactly one method, named getData, so callers tell
         * endpoints apart only by which getter produced the proxy.
         */
        @POST("/company/permission/count")
        Call<CompanyPermionBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestGetEnergyEXDetailAPI getRequestGetEnergyEXDetailAPI() {
        if (mRequestGetEnergyEXDetailAPI == null) {
            mRequestGetEnergyEXDetailAPI = retrofit.create(RequestGetEnergyEXDetailAPI.class);
        }
        return mRequestGetEnergyEXDetailAPI;
    }

    /**
     * Fetches one exception detail for a date. The Java parameter is named mParamCompanyId, but
     * its value reaches the server under the key meterId.
     */
    public interface RequestGetEnergyEXDetailAPI {

        /**
         * doDate is sent exactly as the caller formats it; nothing here checks or converts it.
         */
        @POST("/energy/meter/statistics/v2/exception/detail")
        Call<InstrumentExItemBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("meterId") String mParamCompanyId,
                @Query("doDate") String doDate
        );
    }

    public static RequestGetMeterExecptionListAPI getRequestGetMeterExecptionListAPI() {
        if (mRequestGetMeterExecptionListAPI == null) {
            mRequestGetMeterExecptionListAPI = retrofit.create(RequestGetMeterExecptionListAPI.class);
        }
        return mRequestGetMeterExecptionListAPI;
    }

    /**
     * Paged exception list. The filter goes in the JSON body as the InstrumentSearchUpBean from
     * the bean package, and curPage is a String here rather than the int used by the other paged
     * endpoints.
     */
    public interface RequestGetMeterExecptionListAPI {

        /**
         * curPage is the third String, ahead of companyid. Because every argument is a String,
         * swapping the two compiles without error and sends each value under the wrong key.
         */
        @POST("/energy/meter/statistics/v2/exception/list")
        Call<InstrumentExListItem> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("curPage") String curPage,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentSearchUpBean searchUpBean
        );
    }

    public static RequestGetMeterExecptionUnitAPI getRequestGetMeterExecptionUnitAPI() {
        if (mRequestGetMeterExecptionUnitAPI == null) {
            mRequestGetMeterExecptionUnitAPI = retrofit.create(RequestGetMeterExecptionUnitAPI.class);
        }
        return mRequestGetMeterExecptionUnitAPI;
    }

    /**
     * Takes the InstrumentSearchUpBean nested in ChoseCompanyExTreeFragment. That is a different
     * type from the bean-package class of the same simple name used by the exception list, so one
     * object cannot be passed to both endpoints.
     */
    public interface RequestGetMeterExecptionUnitAPI {

        @POST("/energy/meter/statistics/v2/exception/company")
        Call<InstrumentUnitExceptionBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body ChoseCompanyExTreeFragment.InstrumentSearchUpBean upBean
        );
    }


    public static RequestMeterEnergyStatisticV2API getRequestMeterEnergyStatisticV2API() {
        if (mRequestMeterEnergyStatisticV2API == null) {
            mRequestMeterEnergyStatisticV2API = retrofit.create(RequestMeterEnergyStatisticV2API.class);
        }
        return mRequestMeterEnergyStatisticV2API;
    }

    /**
     * Sends no body and no inputs beyond the four common query values, so its result depends only
     * on token, login, company and version.
     */
    public interface RequestMeterEnergyStatisticV2API {

        @POST("/energy/meter/statistics/v2/condition")
        Call<InstrumentMeterTypeV2> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestEnergyMeterStatisticsYearV2API getRequestEnergyMeterStatisticsYearV2API() {
        if (mRequestEnergyMeterStatisticsYearV2API == null) {
            mRequestEnergyMeterStatisticsYearV2API = retrofit.create(RequestEnergyMeterStatisticsYearV2API.class);
        }
        return mRequestEnergyMeterStatisticsYearV2API;
    }

    /**
     * Takes the same InstrumentTotalCountUpBeanV2 body as v2/count and v2/count/switch, but its
     * result is parsed into InstrumentYearDetailBean. One filled body object therefore fits all
     * three calls.
     */
    public interface RequestEnergyMeterStatisticsYearV2API {

        @POST("/energy/meter/statistics/v2/detail/year")
        Call<InstrumentYearDetailBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentTotalCountUpBeanV2 upDataBean

        );
    }

    public static RequestEnergyMeterStatisticsV2API getRequestEnergyMeterStatisticsV2API() {
        if (mRequestEnergyMeterStatisticsV2API == null) {
            mRequestEnergyMeterStatisticsV2API = retrofit.create(RequestEnergyMeterStatisticsV2API.class);
        }
        return mRequestEnergyMeterStatisticsV2API;
    }

    /**
     * This and v2/count below take the same body and are both parsed into
     * InstrumentTotalCountMainBeanV2. Only the path differs, so a result handler written for one
     * compiles unchanged for the other.
     */
    public interface RequestEnergyMeterStatisticsV2API {

        @POST("/energy/meter/statistics/v2/count/switch")
        Call<InstrumentTotalCountMainBeanV2> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentTotalCountUpBeanV2 upDataBean

        );
    }

    public static RequestQueryMeterCountDataAPIV2 getRequestQueryMeterCountDataAPIV2() {
        if (mRequestQueryMeterCountDataAPIV2 == null) {
            mRequestQueryMeterCountDataAPIV2 = retrofit.create(RequestQueryMeterCountDataAPIV2.class);
        }
        return mRequestQueryMeterCountDataAPIV2;
    }

    public interface RequestQueryMeterCountDataAPIV2 {

        /**
         * This is the V2 count path; the older /energy/meter/statistics/count further down uses
         * the non-V2 beans.
         */
        @POST("/energy/meter/statistics/v2/count")
        Call<InstrumentTotalCountMainBeanV2> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentTotalCountUpBeanV2 upDataBean

        );
    }

    public static RequestMeterRecoveryAPI getRequestMeterRecoveryAPI() {
        if (mRequestMeterRecoveryAPI == null) {
            mRequestMeterRecoveryAPI = retrofit.create(RequestMeterRecoveryAPI.class);
        }
        return mRequestMeterRecoveryAPI;
    }

    /**
     * Restores a meter by the id query key. Here id comes before version, the reverse of the
     * delete endpoint, so positional String arguments must follow each interface's own order.
     */
    public interface RequestMeterRecoveryAPI {

        @POST("/energy/meter/recovery")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("id") String id,
                @Query("version") String version
        );
    }

    public static RequestGetMeterDeleteListAPI getRequestGetMeterDeleteListAPI() {
        if (mRequestGetMeterDeleteListAPI == null) {
            mRequestGetMeterDeleteListAPI = retrofit.create(RequestGetMeterDeleteListAPI.class);
        }
        return mRequestGetMeterDeleteListAPI;
    }

    /**
     * Paged list of deleted meters. It uses the same InstrmentListUpDataBean filter body and the
     * same InstrumentListDataBean result as the meter list at the end of the class. curPage is an
     * int, so it is always sent, even when it is 0.
     */
    public interface RequestGetMeterDeleteListAPI {

        @POST("/energy/meter/del/page/list")
        Call<InstrumentListDataBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("curPage") int curPage,
                @Body InstrmentListUpDataBean mMeterListUpDataBean,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestMeterBranchAPI getRequestMeterBranchAPI() {
        if (mRequestMeterBranchAPI == null) {
            mRequestMeterBranchAPI = retrofit.create(RequestMeterBranchAPI.class);
        }
        return mRequestMeterBranchAPI;
    }

    /**
     * Carries only the four common query values; the result is parsed into MeterBranchBean.
     */
    public interface RequestMeterBranchAPI {

        @POST("/energy/meter/branch/data")
        Call<MeterBranchBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestMeterGroupDataAPI getRequestMeterGroupDataAPI() {
        if (mRequestMeterGroupDataAPI == null) {
            mRequestMeterGroupDataAPI = retrofit.create(RequestMeterGroupDataAPI.class);
        }
        return mRequestMeterGroupDataAPI;
    }

    /**
     * Same shape as the branch request above: no body and no extra keys. It differs only in path
     * and result bean.
     */
    public interface RequestMeterGroupDataAPI {

        @POST("/energy/meter/groups/data")
        Call<MeterGroupCountBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestEnergyTypeAPI getRequestEnergyTypeAPI() {
        if (mRequestEnergyTypeAPI == null) {
            mRequestEnergyTypeAPI = retrofit.create(RequestEnergyTypeAPI.class);
        }
        return mRequestEnergyTypeAPI;
    }

    /**
     * Reads the meter type information for the company named in companyid; it sends no body.
     */
    public interface RequestEnergyTypeAPI {

        @POST("/energy/meter/type/info")
        Call<EnergyTypeBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );
    }

    public static RequestEditMeterAPI getRequestEditMeterAPI() {
        if (mRequestEditMeterAPI == null) {
            mRequestEditMeterAPI = retrofit.create(RequestEditMeterAPI.class);
        }
        return mRequestEditMeterAPI;
    }

    /**
     * Update and add post the same AddorEditMeterBean and both expect BaseBeans, so only the path
     * tells the two requests apart.
     */
    public interface RequestEditMeterAPI {

        /**
         * Failures reported by the server arrive inside the parsed BaseBeans. Transport errors
         * come back through the Call's failure path instead.
         */
        @POST("/energy/meter/update")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body AddorEditMeterBean meterBean
        );
    }
    public static RequestDeleteMeterAPI getRequestDeleteMeterAPI() {
        if (mRequestDeleteMeterAPI == null) {
            mRequestDeleteMeterAPI = retrofit.create(RequestDeleteMeterAPI.class);
        }
        return mRequestDeleteMeterAPI;
    }

    /**
     * The meter id is the fifth String, after version. Swapping it with version compiles and sends
     * each value under the wrong key.
     */
    public interface RequestDeleteMeterAPI {

        @POST("/energy/meter/delete")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("id") String id
        );
    }
    public static RequestAddMeterAPI getRequestAddMeterAPI() {
        if (mRequestAddMeterAPI == null) {
            mRequestAddMeterAPI = retrofit.create(RequestAddMeterAPI.class);
        }
        return mRequestAddMeterAPI;
    }

    public interface RequestAddMeterAPI {

        /**
         * The body is serialized from whatever fields the caller filled in AddorEditMeterBean;
         * nothing here validates it before sending.
         */
        @POST("/energy/meter/add")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body AddorEditMeterBean meterBean
        );
    }

    public static RequetGetMeterDetalYearAPI getRequetGetMeterDetalYearAPI() {
        if (mRequetGetMeterDetalYearAPI == null) {
            mRequetGetMeterDetalYearAPI = retrofit.create(RequetGetMeterDetalYearAPI.class);
        }
        return mRequetGetMeterDetalYearAPI;
    }
    /*
    * 当期抄表月年经典抄电用量统计
    * */
    public interface RequetGetMeterDetalYearAPI {

        /**
         * This year detail and the month detail below take the same
         * InstrumentMonthCountDetailUpBean body; only the path and the response bean differ.
         */
        @POST("/energy/meter/statistics/detail/year")
        Call<InstrumentCountYearDetalBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentMonthCountDetailUpBean mDetailUpBean
        );

    }

    public static RequetGetMeterDetalMonthAPI getRequetGetMeterDetalMonthAPI() {
        if (mRequetGetMeterDetalMonthAPI == null) {
            mRequetGetMeterDetalMonthAPI = retrofit.create(RequetGetMeterDetalMonthAPI.class);
        }
        return mRequetGetMeterDetalMonthAPI;
    }
    /*
    * 当期抄表月年经典抄电用量统计
    * */
    public interface RequetGetMeterDetalMonthAPI {

        /**
         * Uses the same body type as the year request above, so one filled bean can drive both
         * calls. The month response is parsed into InstrummentMonthCountDeatilBean.
         */
        @POST("/energy/meter/statistics/detail/month")
        Call<InstrummentMonthCountDeatilBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentMonthCountDetailUpBean mDetailUpBean
        );

    }
    public static RequestGetCompanyNodeTreeAPI getRequestGetCompanyNodeTreeAPI() {
        if (mRequestGetCompanyNodeTreeAPI == null) {
            mRequestGetCompanyNodeTreeAPI = retrofit.create(RequestGetCompanyNodeTreeAPI.class);
        }
        return mRequestGetCompanyNodeTreeAPI;
    }

    /*
    * 获取下级分公司及仪表数
    * */
    public interface RequestGetCompanyNodeTreeAPI {

        /**
         * objType is sent as given next to the caller's companyid; the reply is parsed into
         * CompanyNodeTreeBean.
         */
        @POST("/statistics/companynode/app/tree")
        Call<CompanyNodeTreeBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("objType") String objType
        );

    }


    public static RequestQueryMeterCountDataAPI getRequestQueryMeterCountDataAPI() {
        if (mRequestQueryMeterCountDataAPI == null) {
            mRequestQueryMeterCountDataAPI = retrofit.create(RequestQueryMeterCountDataAPI.class);
        }
        return mRequestQueryMeterCountDataAPI;
    }

    /**
     * Older count request: InstrumentTotalCountUpBean and InstrumentTotalCountMainBean are
     * distinct types from the V2 beans, so a V2 body cannot be passed here.
     */
    public interface RequestQueryMeterCountDataAPI {

        @POST("/energy/meter/statistics/count")
        Call<InstrumentTotalCountMainBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentTotalCountUpBean mTotalCountUpBean
        );

    }

    public static RequestUpMeterPriceDataAPI getRequestUpMeterPriceDataAPI() {
        if (mRequestUpMeterPriceDataAPI == null) {
            mRequestUpMeterPriceDataAPI = retrofit.create(RequestUpMeterPriceDataAPI.class);
        }
        return mRequestUpMeterPriceDataAPI;
    }



    public interface RequestUpMeterPriceDataAPI {

        /**
         * Posts an UpdateMeterPriceBean as JSON and expects only a BaseBeans status in return.
         */
        @POST("/energy/meter/update/electric/price")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body UpdateMeterPriceBean mMeterPriceBean
        );

    }
    public static RequestGetMonthPriceDataAPI getRequestGetMonthPriceDataAPI() {
        if (mRequestGetMonthPriceDataAPI == null) {
            mRequestGetMonthPriceDataAPI = retrofit.create(RequestGetMonthPriceDataAPI.class);
        }
        return mRequestGetMonthPriceDataAPI;
    }
    public interface RequestGetMonthPriceDataAPI {

        /**
         * year, meterTypeCode and searchCompanyId are separate query keys. searchCompanyId is sent
         * alongside companyid, so the company being searched can differ from the caller's company
         * value.
         */
        @POST("/energy/meter/electric/price/v2")
        Call<MeterPriceMonthBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("year") String year,
                @Query("meterTypeCode") String meterTypeCode,
                @Query("searchCompanyId") String searchCompanyId
        );

    }

    public static RequestGetLastShangjiaoBiaoAPI getRequestGetLastShangjiaoBiaoAPI() {
        if (mRequestGetLastShangjiaoBiaoAPI == null) {
            mRequestGetLastShangjiaoBiaoAPI = retrofit.create(RequestGetLastShangjiaoBiaoAPI.class);
        }
        return mRequestGetLastShangjiaoBiaoAPI;
    }

    public interface RequestGetLastShangjiaoBiaoAPI {

        /**
         * Same inputs as the last-value request below (meterId and month) but a different path,
         * with the result parsed into MeterLastShangjiaoBiaoBean.
         */
        @POST("/energy/meter/bill/last/value")
        Call<MeterLastShangjiaoBiaoBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("meterId") String meterId,
                @Query("month") String month
        );

    }

    public static RequestgetLastChaobiaoDataAPI getRequestgetLastChaobiaoDataAPI() {
        if (mRequestgetLastChaobiaoDataAPI == null) {
            mRequestgetLastChaobiaoDataAPI = retrofit.create(RequestgetLastChaobiaoDataAPI.class);
        }
        return mRequestgetLastChaobiaoDataAPI;
    }
    public interface RequestgetLastChaobiaoDataAPI {

        /**
         * Takes meterId and month as strings, with the same key names and order as the bill
         * request above, so a caller can reuse one argument set for both.
         */
        @POST("/energy/meter/last/value")
        Call<MeterLastValueBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("meterId") String meterId,
                @Query("month") String month
        );

    }

    public static RequestgetCompanyDeviceTypeWithDeviceNumberAPI getRequestgetCompanyDeviceTypeWithDeviceNumberAPI() {
        if (mRequestgetCompanyDeviceTypeWithDeviceNumberAPI == null) {
            mRequestgetCompanyDeviceTypeWithDeviceNumberAPI = retrofit.create(RequestgetCompanyDeviceTypeWithDeviceNumberAPI.class);
        }
        return mRequestgetCompanyDeviceTypeWithDeviceNumberAPI;
    }

    public interface RequestgetCompanyDeviceTypeWithDeviceNumberAPI {

        /**
         * Query keys are case sensitive. companyid carries the caller's company and companyId
         * carries tagertCompanyId, so the request contains both keys.
         */
        @POST("/statistics/device/getCompanyDeviceTypeWithDeviceNumber")
        Call<CompanyDeviceTypeWithDeviceNumberBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("companyId") String tagertCompanyId
        );

    }

    public static RequestGetHaveHistoryDataAPI getRequestGetHaveHistoryDataAPI() {
        if (mRequestGetHaveHistoryDataAPI == null) {
            mRequestGetHaveHistoryDataAPI = retrofit.create(RequestGetHaveHistoryDataAPI.class);
        }
        return mRequestGetHaveHistoryDataAPI;
    }
    /*
     *
     * 根据抄表月查询有历史数据的日期列表
     * */
    public interface RequestGetHaveHistoryDataAPI {

        /**
         * Takes the same meterId and month pair as the last-value requests; the result is parsed
         * into InstrumentHistoryHaveDataBean.
         */
        @POST("/energy/meter/history/day")
        Call<InstrumentHistoryHaveDataBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("meterId") String meterId,
                @Query("month") String month
        );

    }

    public static RequestGetAreaOrderAPI getRequestGetAreaOrderAPI() {
        if (mRequestGetAreaOrderAPI == null) {
            mRequestGetAreaOrderAPI = retrofit.create(RequestGetAreaOrderAPI.class);
        }
        return mRequestGetAreaOrderAPI;
    }
    /*
    *
    * 查询仪表区域用量排名
    * */
    public interface RequestGetAreaOrderAPI {

        /**
         * The area ranking and the total ranking below share curPage as an int, the
         * InstrumentOrderUpData body and the InstrumentOrderData result. The path alone selects
         * which ranking is returned.
         */
        @POST("/statistics/meter/area/ranking")
        Call<InstrumentOrderData> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("curPage") int curPage,
                @Body InstrumentOrderUpData mInstrumentOrderUpData
        );

    }

    public static RequestGetTotalOrderAPI getRequestGetTotalOrderAPI() {
        if (mRequestGetTotalOrderAPI == null) {
            mRequestGetTotalOrderAPI = retrofit.create(RequestGetTotalOrderAPI.class);
        }
        return mRequestGetTotalOrderAPI;
    }
    /*
    *
    * 查询仪表综合排行榜
    * */
    public interface RequestGetTotalOrderAPI {

        /**
         * Same parameters as the area ranking. A caller paging through results passes the next
         * curPage while keeping the same body object.
         */
        @POST("/statistics/meter/value/ranking")
        Call<InstrumentOrderData> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("curPage") int curPage,
                @Body InstrumentOrderUpData mInstrumentOrderUpData
        );

    }
    public static RequestGetYearDataAPI getRequestGetYearDataAPI() {
        if (mRequestGetYearDataAPI == null) {
            mRequestGetYearDataAPI = retrofit.create(RequestGetYearDataAPI.class);
        }
        return mRequestGetYearDataAPI;
    }
    /*
    *
    * 查询仪表年度汇总
    * */
    public interface RequestGetYearDataAPI {

        /**
         * The yearly and the monthly summary below post the same InstrumentStaticUpdata body and
         * differ only in path and result type.
         */
        @POST("/statistics/meter/comprehensiveY")
        Call<InstrumentStaticYearData> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentStaticUpdata mInstrumentStaticUpdata
        );

    }

    public static RequestGetMonthDataAPI getRequestGetMonthDataAPI() {
        if (mRequestGetMonthDataAPI == null) {
            mRequestGetMonthDataAPI = retrofit.create(RequestGetMonthDataAPI.class);
        }
        return mRequestGetMonthDataAPI;
    }
    /*
    *
    * 查询仪表月度汇总
    * */
    public interface RequestGetMonthDataAPI {

        /**
         * The result is parsed into InstrumentStaticMonthData; the yearly counterpart above
         * returns InstrumentStaticYearData.
         */
        @POST("/statistics/meter/comprehensiveM")
        Call<InstrumentStaticMonthData> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentStaticUpdata mInstrumentStaticUpdata
        );

    }

    public static RequestGetReadDataMeterTypeAPI getRequestGetReadDataMeterTypeAPI() {
        if (mRequestGetReadDataMeterTypeAPI == null) {
            mRequestGetReadDataMeterTypeAPI = retrofit.create(RequestGetReadDataMeterTypeAPI.class);
        }
        return mRequestGetReadDataMeterTypeAPI;
    }
    /*查询仪表数据统计条件类表接口*/
    public interface RequestGetReadDataMeterTypeAPI {

        /**
         * Needs only the four common values and returns InstrumentMeterType, a different type from
         * the InstrumentMeterTypeV2 returned by the V2 condition request.
         */
        @POST("/statistics/meter/type")
        Call<InstrumentMeterType> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );

    }
    /*查询历史抄表数据列表接口*/
    public static RequestGetHistoryReadDataAPI getRequestGetHistoryReadDataAPI() {
        // Same lazy creation as every other getter: the first call stores the proxy and later
        // calls reuse it.
        if (mRequestGetHistoryReadDataAPI == null) {
            mRequestGetHistoryReadDataAPI = retrofit.create(RequestGetHistoryReadDataAPI.class);
        }
        return mRequestGetHistoryReadDataAPI;
    }
    /*查询历史抄表数据列表接口*/
    public interface RequestGetHistoryReadDataAPI {

        /**
         * The query for the history list travels in the InstrumentGetHistoryData body, not in the
         * query string.
         */
        @POST("/energy/meter/history")
        Call<InstrumentHistoryDataListBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentGetHistoryData mInstrumentGetHistoryData
        );

    }
    /*查询历史抄表月数据列表接口*/
    public static RequestGetHistoryMonthDataAPI getRequestGetHistoryMonthDataAPI() {
        if (mRequestGetHistoryMonthDataAPI == null) {
            mRequestGetHistoryMonthDataAPI = retrofit.create(RequestGetHistoryMonthDataAPI.class);
        }
        return mRequestGetHistoryMonthDataAPI;
    }
    /*查询历史抄表月数据列表接口*/
    public interface RequestGetHistoryMonthDataAPI {

        /**
         * The body type is InStrumentGetMonthDataBean, spelled with a capital S, a separate class
         * from InstrumentMonthDataBean, which is the response type.
         */
        @POST("/energy/meter/history/month")
        Call<InstrumentMonthDataBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InStrumentGetMonthDataBean mGetMonthDataBean
        );

    }

    public static RequestUpSetDataAPI getRequestUpSetDataAPI() {
        if (mRequestUpSetDataAPI == null) {
            mRequestUpSetDataAPI = retrofit.create(RequestUpSetDataAPI.class);
        }
        return mRequestUpSetDataAPI;
    }
    /*提交上报设置*/
    public interface RequestUpSetDataAPI {

        /**
         * The write posts an InstrumentUpSetDataBean, while the settings read below returns
         * InstrumentGetSetInfoBean. A read result is therefore not itself a valid body for this
         * push request.
         */
        @POST("/energy/meter/push/setting")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body InstrumentUpSetDataBean mDataBean
        );

    }

    public static RequestGetSetDataAPI getRequestGetSetDataAPI() {
        if (mRequestGetSetDataAPI == null) {
            mRequestGetSetDataAPI = retrofit.create(RequestGetSetDataAPI.class);
        }
        return mRequestGetSetDataAPI;
    }
    /*查询仪表设置*/
    public interface RequestGetSetDataAPI {

        /**
         * type is the only endpoint-specific input; the result is parsed into
         * InstrumentGetSetInfoBean.
         */
        @POST("/energy/meter/setting")
        Call<InstrumentGetSetInfoBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Query("type") String type
        );

    }

    public static RequstUpChaoBiaoPayDataAPI getRequstUpChaoBiaoPayDataAPI() {
        if (mRequstUpChaoBiaoPayDataAPI == null) {
            mRequstUpChaoBiaoPayDataAPI = retrofit.create(RequstUpChaoBiaoPayDataAPI.class);
        }
        return mRequstUpChaoBiaoPayDataAPI;
    }
    /*提交缴费通知*/
    public interface RequstUpChaoBiaoPayDataAPI {

        /**
         * The body is a List serialized as a JSON array, so many bill items go in one request; an
         * empty list sends an empty array.
         */
        @POST("/energy/meter/submit/bill")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body List<InstrumentUpdataItemPayBean> mPayBean
        );

    }

    public static RequestUpChaoBiaoDataAPI getRequestUpChaoBiaoDataAPI() {
        if (mRequestUpChaoBiaoDataAPI == null) {
            mRequestUpChaoBiaoDataAPI = retrofit.create(RequestUpChaoBiaoDataAPI.class);
        }
        return mRequestUpChaoBiaoDataAPI;
    }
     /*提交抄表数据*/
    public interface RequestUpChaoBiaoDataAPI {

        /**
         * Reading submissions use InstrumentUpdataItemBean, while the bill submission above uses
         * InstrumentUpdataItemPayBean. The two lists are not interchangeable.
         */
        @POST("/energy/meter/submit")
        Call<BaseBeans> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version,
                @Body List<InstrumentUpdataItemBean> mUpdataItemBeen

        );

    }

    public static RequestGetInstrumentDetailAPI getRequestGetInstrumentDetailAPI() {
        if (mRequestGetInstrumentDetailAPI == null) {
            mRequestGetInstrumentDetailAPI = retrofit.create(RequestGetInstrumentDetailAPI.class);
        }
        return mRequestGetInstrumentDetailAPI;
    }
     /*查询仪表统计包括表详情*/
    public interface RequestGetInstrumentDetailAPI {

        /**
         * As in the recovery request, id comes before version here, unlike the delete request,
         * where id is last.
         */
        @POST("/energy/meter/detail")
        Call<InstrumentDataDetailBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("id") String id,
                @Query("version") String version
        );

    }


    public static RequestGetClassDataAPI getRequestGetClassDataAPI() {
        if (mRequestGetClassDataAPI == null) {
            mRequestGetClassDataAPI = retrofit.create(RequestGetClassDataAPI.class);
        }
        return mRequestGetClassDataAPI;
    }
    /*查询仪表统计条件列表*/
    public interface RequestGetClassDataAPI {

        /**
         * Takes only the four common values; its result is parsed into InstrumentClassBean.
         */
        @POST("/energy/meter/condition")
        Call<InstrumentClassBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("companyid") String companyid,
                @Query("version") String version
        );

    }

    /**
     * Getter for the active meter list proxy; the deleted-meter list getter above returns a
     * different proxy backed by the same Retrofit instance.
     */
    public static RequestGetInstrumentDetailListAPI getRequestGetInstrumentDetailListAPI() {
        if (mRequestGetInstrumentDetailListAPI == null) {
            mRequestGetInstrumentDetailListAPI = retrofit.create(RequestGetInstrumentDetailListAPI.class);
        }
        return mRequestGetInstrumentDetailListAPI;
    }

    /*
    * 查询仪表统计包括表条件列表
    * */
    public interface RequestGetInstrumentDetailListAPI {

        /**
         * Argument order is token, loginid, an int curPage, the body, then companyid and version.
         * This differs from most interfaces here, where companyid directly follows loginid.
         */
        @POST("/energy/meter/page")
        Call<InstrumentListDataBean> getData(
                @Query("token") String token,
                @Query("loginid") String loginid,
                @Query("curPage") int curPage,
                @Body InstrmentListUpDataBean mListUpDataBean,
                @Query("companyid") String companyid,
                @Query("version") String version
        );

    }
}
