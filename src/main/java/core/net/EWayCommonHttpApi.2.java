package core.net;

import android.content.Context;
import android.text.TextUtils;
import buiness.device.model.DevicePartBean;
import buiness.device.model.DevicePartListBean;
import buiness.device.model.PartBrandBean;
import buiness.device.model.PartBrandBeanList;
import buiness.device.model.PartTypeSmallBean;
import buiness.sliding.model.DataCenterInfoBean;
import buiness.sliding.model.JobOrderCenterInfoBean;
import buiness.sliding.model.JobOrderCenterMonthList;
import buiness.system.model.callback.OnCommonCallBack;
import buiness.user.repair.model.bean.DeviceSupertypeListBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ec.asynchttp.EWayHttp;
import com.ec.asynchttp.http.RequestParams;
import com.ec.asynchttp.json.JsonUtils;

import core.bean.BaseBeans;
import core.callback.EWayHttpJsonCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;

/**
 * Static request helpers. Each one packs its arguments into a fastjson object, sends that object's
 * text as the single form field "param", and posts it through the shared EWayHttp instance.
 * Results go to the caller's callback only when cb is non-null. onFinsh follows both success and
 * failure.
 */
public class EWayCommonHttpApi {

	/**
	 * 数据中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDataCenterInfo(Context context, String ewaytoken, String loginid, final OnCommonCallBack<DataCenterInfoBean> cb) {
		// Posts token and login id to the data center endpoint. Only onSuccess and onFinsh reach
		// the caller.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// fastjson leaves null values out of toString() by default, so a null argument removes
		// that key from "param" instead of sending it empty.
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DATACENTER_REQUEST, params, new EWayHttpJsonCallBack<DataCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DataCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DataCenterInfoBean errorResponse) {

			}

			// isFailure is not checked, so a failure body goes through the same parse as a success
			// body.
			@Override
			protected DataCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				DataCenterInfoBean mDataCenterInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DataCenterInfoBean.class);
				return mDataCenterInfoBean;
			}

			@Override
			public void onFinish() {
				// The base class's finish handling runs before the caller is told the request is
				// over.
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 工单中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param jobtype
	 * @param cb
	 */
	public static void requestJobCenterInfo(Context context, String ewaytoken, String loginid, String years, String jobtype,
			final OnCommonCallBack<JobOrderCenterInfoBean> cb) {

		// Job order center summary for one year, filtered by jobtype. The same response bean is
		// used by the user variant below.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			data.put("jobtype", jobtype);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_REQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterInfoBean errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				JobOrderCenterInfoBean mJobOrderCenterInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterInfoBean.class);
				return mJobOrderCenterInfoBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 用户工单中心
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterUserInfo(Context context, String ewaytoken, String loginid, String years, final OnCommonCallBack<JobOrderCenterInfoBean> cb) {
		// User version of the job order center. It has the same keys without jobtype, and posts to
		// its own endpoint.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_USERREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterInfoBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterInfoBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterInfoBean errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterInfoBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				JobOrderCenterInfoBean mJobOrderCenterInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterInfoBean.class);
				return mJobOrderCenterInfoBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 用户工单中心 数值详细
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterDetailUserInfo(Context context, String ewaytoken, String loginid, String years, String month,
			final OnCommonCallBack<JobOrderCenterMonthList> cb) {
		// Per-month details for the user job order center.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			// The server key is plural ("months") although the argument is named month.
			data.put("months", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_USERJOBCENTERDETAILSREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterMonthList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterMonthList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterMonthList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterMonthList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				JobOrderCenterMonthList mJobOrderCenterInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterMonthList.class);
				return mJobOrderCenterInfoBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/******
	 * 工单中心 数值详细
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param years
	 * @param cb
	 */
	public static void requestJobCenterDetailInfo(Context context, String ewaytoken, String loginid, String years, String jobtype, String month,
			final OnCommonCallBack<JobOrderCenterMonthList> cb) {
		// Per-month details for the job order center. It takes the same keys as the user variant
		// plus jobtype.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("years", years);
			data.put("jobtype", jobtype);
			data.put("months", month);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.JOB_ORDERCENTER_JOBCENTERDETAILSREQUEST, params, new EWayHttpJsonCallBack<JobOrderCenterMonthList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JobOrderCenterMonthList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JobOrderCenterMonthList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected JobOrderCenterMonthList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				JobOrderCenterMonthList mJobOrderCenterInfoBean = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, JobOrderCenterMonthList.class);
				return mJobOrderCenterInfoBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/****
	 * 设备大类
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param cb
	 */
	public static void getdevicesupertype(Context context, String ewayToken, String loginid, final OnCommonCallBack<DeviceSupertypeListBean> cb) {
		// The params object is created before the JSON, but "param" is added only after the JSON
		// is fully built, so the order has no effect on what is sent.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.PARAMS_GETDEVICESUPERTYPE, params, new EWayHttpJsonCallBack<DeviceSupertypeListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DeviceSupertypeListBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			// Failure text follows the same rule as the parts request: "opmsg" from a parsed
			// BaseBeans first, then the raw body, and null stays null.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String msg, DeviceSupertypeListBean errorResponse) {

				if (cb != null) {
					if (msg != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(msg, BaseBeans.class);
						if (baseBeans != null) {
							cb.onFail(statusCode, baseBeans.getOpmsg());
						} else {
							cb.onFail(statusCode, msg);
						}
					} else {
						cb.onFail(statusCode, msg);
					}

				}
			}

			@Override
			protected DeviceSupertypeListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				DeviceSupertypeListBean baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, DeviceSupertypeListBean.class);

				return baseBeans;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});

	}

	/***
	 * 上传单个图片
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param path
	 * @param ischeck
	 * @param cb
	 */
	public static void requestUpPhoto(Context context, String ewayToken, String loginid, String path, String ischeck, final OnCommonCallBack<BaseBeans> cb) {
		// Uploads one image as the multipart field "file", sent alongside "param" to the photo
		// upload endpoint.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("ischeck", ischeck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		// A missing file is only logged. The post is still sent, carrying just "param".
		try {
			// The content type is given as "image/jpg" whatever the file actually holds.
			params.put("file", new File(path), "image/jpg");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.UPLOADING_PHOTO, params, new EWayHttpJsonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);

				return baseBeans;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 一次上传多匹图片
	 * 
	 * @param context
	 * @param ewayToken
	 * @param loginid
	 * @param paths
	 *            图片的地址
	 * @param ischeck
	 * @param cb
	 */
	public static void requestUpPhotosss(Context context, String ewayToken, String loginid, List<String> paths, String ischeck,
			final OnCommonCallBack<BaseBeans> cb) {
		// Uploads several images in one post to the same endpoint as the single upload, as fields
		// file0, file1 and so on.
		RequestParams params = new RequestParams();
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewayToken);
			data.put("loginid", loginid);
			data.put("ischeck", ischeck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("param", data.toString());
		try {
			File tempfile;
			// Field names use the list index, so skipped entries leave gaps. For example, paths
			// ["a.jpg", "", "c.jpg"] sends file0 and file2 with no file1. Empty strings and paths
			// to files that don't exist are dropped without any error. A null list throws inside
			// this try, and the post still goes out with only "param".
			for (int i = 0; i < paths.size(); i++) {
				if (!TextUtils.isEmpty(paths.get(i))) {
					tempfile = new File(paths.get(i));
					if (tempfile.exists()) {
						params.put("file" + i, tempfile, "image/jpg");
					} 
				}
			}
		} catch (Exception e) {
			// Because one catch covers the whole loop, an exception stops adding the remaining
			// files, but the files already added are still sent.
			e.printStackTrace();
		}

		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.UPLOADING_PHOTO, params, new EWayHttpJsonCallBack<BaseBeans>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseBeans response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseBeans errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected BaseBeans parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);

				return baseBeans;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 获取设备配件
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDeviceParts(Context context, String ewaytoken, String loginid, String typeid, String deviceid, String searchname, String partstypename,
			String brand, String pagenum, String mBelongcompanyid, final OnCommonCallBack<DevicePartListBean> cb) {
		// Paged parts query. Every filter and the page number go as strings inside "param".
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("typeid", typeid);
			data.put("deviceid", deviceid);
			data.put("searchname", searchname);
			data.put("partstypename", partstypename);
			data.put("brand", brand);
			data.put("pagenum", pagenum);
			// The key sent is "belongcompanyid", without the parameter's m prefix.
			data.put("belongcompanyid", mBelongcompanyid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_PART_REQUEST, params, new EWayHttpJsonCallBack<DevicePartListBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, DevicePartListBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			// The server's "opmsg" is passed on when the failure body parses as BaseBeans.
			// Otherwise the raw body text is passed, and a null body reaches the caller as null.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, DevicePartListBean errorResponse) {
				if (cb != null) {
					if (rawJsonData != null) {
						BaseBeans baseBeans = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, BaseBeans.class);
						if (baseBeans != null) {
							cb.onFail(statusCode, baseBeans.getOpmsg());
						} else {
							cb.onFail(statusCode, rawJsonData);
						}
					} else {
						cb.onFail(statusCode, rawJsonData);
					}
				}
			}

			@Override
			protected DevicePartListBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Only the "opjson" field of the body is kept, and it must hold a JSON array of
				// DevicePartBean. Any other top-level fields are not copied into the returned
				// bean.
				JSONObject fromObject = JSON.parseObject(rawJsonData);
				String opjson = fromObject.getString("opjson");

				DevicePartListBean mDevicePartListBean = new DevicePartListBean();
				mDevicePartListBean.setList(JSON.parseArray(opjson, DevicePartBean.class));

				return mDevicePartListBean;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 获取配件小类
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDevicePartsType(Context context, String ewaytoken, String loginid, String devicetypecode, final OnCommonCallBack<PartTypeSmallBean> cb) {
		// Small part types for one device type code. The whole body is parsed into
		// PartTypeSmallBean.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("devicetypecode", devicetypecode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_PART_TYPE_SMALL_REQUEST, params, new EWayHttpJsonCallBack<PartTypeSmallBean>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PartTypeSmallBean response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PartTypeSmallBean errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected PartTypeSmallBean parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// The whole body is parsed as one PartTypeSmallBean, not taken from "opjson" as in
				// the parts and brand requests.
				PartTypeSmallBean mm = JsonUtils.shareJsonUtils().parseJson2Obj(rawJsonData, PartTypeSmallBean.class);
				return mm;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}

	/**
	 * 获取配件品牌
	 * 
	 * @param context
	 * @param ewaytoken
	 * @param loginid
	 * @param cb
	 */
	public static void requestDevicePartsBrand(Context context, String ewaytoken, String loginid, String deviceid, String searchname, String pagenum,
			final OnCommonCallBack<PartBrandBeanList> cb) {
		// Paged brand search for one device, filtered by searchname.
		JSONObject data = new JSONObject();
		try {
			data.put("ewaytoken", ewaytoken);
			data.put("loginid", loginid);
			data.put("deviceid", deviceid);
			data.put("searchname", searchname);
			data.put("pagenum", pagenum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.put("param", data.toString());
		EWayHttp.getInstance().doPost(context, EWayCommonHttpSetting.DEVICE_BRAND_REQUEST, params, new EWayHttpJsonCallBack<PartBrandBeanList>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PartBrandBeanList response) {
				if (cb != null) {
					cb.onSuccess(statusCode, rawJsonResponse, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PartBrandBeanList errorResponse) {
				if (cb != null) {
					cb.onFail(statusCode, rawJsonData);
				}
			}

			@Override
			protected PartBrandBeanList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Same shape as the parts list: only the "opjson" array is parsed, this time as
				// PartBrandBean items.
				JSONObject fromObject = JSON.parseObject(rawJsonData);
				String opjson = fromObject.getString("opjson");

				PartBrandBeanList mPartBrandBeanList = new PartBrandBeanList();
				mPartBrandBeanList.setList(JSON.parseArray(opjson, PartBrandBean.class));

				return mPartBrandBeanList;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (cb != null) {
					cb.onFinsh();
				}
			}

		});
	}
}
