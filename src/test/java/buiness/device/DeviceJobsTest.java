package buiness.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import buiness.device.activity.RecycleCartInsureActivity;
import buiness.device.fragment.DevicePartFragment;
import buiness.device.model.DevicePartBean;
import buiness.system.activity.CommonFragmentActivity;
import buiness.user.device.activity.DeviceCommonActivity;
import buiness.user.device.fragment.UserFilterDeviceFragment;
import buiness.user.device.fragmentnew.UserDeviceTypeMainFragmentNew;
import buiness.user.device.model.UserDeviceBean;
import buiness.work.fragment.WorkMainFragment;

/** Device archive (customer kh01) and parts library (engineer gcs01). */
@Config(qualifiers = "w400dp-h1400dp")
public class DeviceJobsTest extends AppTestBase {

	/** Logs in and drops the start of EMainActivity that the log-in asks for. */
	private void login(String loginid) {
		loginAs(loginid, "123456");
		drainStarted();
	}

	@Test
	public void job28_browseDeviceArchive() {
		CommonFragmentActivity main = openArchiveFromWorkTile();
		// two units in the tree, four devices in three types... of both units until one is chosen
		assertEquals(List.of("2", "单位总数", "4", "设备总数"), texts(main.findViewById(R.id.llTotalCount)));
		assertEquals(List.of("空调", "3", "电梯", "1"), texts(main.findViewById(R.id.mListView)));
		CommonFragmentActivity types = chooseUnitAndType(main, "空调", "华庭物业东区");
		assertTrue(texts(screen(types)).contains("分体空调-1"));
		ListView list = types.findViewById(R.id.lgListView);
		assertEquals("海尔柜式空调/KFR-72LW/HE2021007", texts(list.getChildAt(1)).get(0));
		list.performItemClick(list.getChildAt(1), 1, 1);
		DeviceCommonActivity detail = startedActivity(types, DeviceCommonActivity.class);
		List<String> want = List.of("设备详情", "基本信息", "维修记录", "保养记录", "海尔柜式空调", "东区门卫室", "停用");
		idleUntil(() -> texts(screen(detail)).containsAll(want));
		List<String> shown = texts(screen(detail));
		assertTrue(shown.containsAll(want));
	}

	@Test
	public void job29_editDeviceWithPhotoAndReadHistories() throws Exception {
		login("kh01");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		server.table("devicechecks").add(JSON.parseObject("{\"id\":\"chk9\",\"checkid\":\"chk9\",\"deviceid\":\"d14-1\",\"checkno\":\"BY-TODAY\","
				+ "\"plandate\":\"" + today + "\",\"dodate\":\"" + today + "\",\"recordflag\":\"2010\",\"finishflag\":\"1\",\"exceptioncount\":1,\"normalcount\":2,\"totalcount\":3,\"parts\":[]}"));
		// the check's risks of another device it covered come first in the store
		server.table("devicecheckrisks").add(JSON.parseObject("{\"id\":\"chk9-2\",\"checkid\":\"chk9\",\"deviceid\":\"d14-2\",\"content\":[{\"checkcontentname\":\"曳引机润滑\",\"checkresult\":\"缺油\",\"riskresult\":\"2903\",\"photo\":[]}]}"));
		server.table("devicecheckrisks").add(JSON.parseObject("{\"id\":\"chk9\",\"checkid\":\"chk9\",\"deviceid\":\"d14-1\",\"content\":[{\"checkcontentname\":\"冷凝器清洁\",\"checkresult\":\"积灰\",\"riskresult\":\"2904\",\"photo\":[]}]}"));
		ActivityController<DeviceCommonActivity> c = openDevice("d14-1");
		DeviceCommonActivity detail = c.get();

		// the device's type and number are not the customer's to change, and read on the white screen
		for (int id : new int[] {R.id.eddtypename, R.id.eddevicecode}) {
			EditText field = detail.findViewById(id);
			assertFalse(field.isEnabled());
			assertTrue(contrast(field.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
		}
		// base data: change the address and pick a new photo from the album, then save
		((EditText) detail.findViewById(R.id.edPlaceAddr)).setText("一号楼屋顶");
		// the picture, tapped to take or pick a photo, says what it is
		assertTrue(texts(screen(detail)).contains("设备图片"));
		detail.findViewById(R.id.ivImgaeDevice).performClick();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.choose_album).performClick();
		Intent pick = nextStarted(detail);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		c.pause();
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		c.resume();
		detail.findViewById(R.id.btOK).performClick();
		idleUntil(detail::isFinishing);
		JSONObject device = record("devices", "id", "d14-1");
		assertEquals("一号楼屋顶", device.getString("placeaddr"));
		assertTrue(device.getString("pictureurl"), device.getString("pictureurl").matches("upload/\\d+-.*"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// repair history and check history (year view -> month's checks -> risks)
		detail = openDevice("d14-1").get();
		ViewPager pager = viewOfType(screen(detail), ViewPager.class);
		pager.setCurrentItem(2);
		DeviceCommonActivity shownDetail = detail;
		idleUntil(() -> texts(screen(shownDetail)).contains("WX2405001"));
		assertTrue(texts(screen(detail)).toString(), texts(screen(detail)).contains("WX2405001"));
		pager.setCurrentItem(3);
		settle();
		detail.findViewById(R.id.radio2).performClick();
		settle();
		int month = Integer.parseInt(today.substring(5, 7));
		waitTap(screen(detail), month + "月");
		CommonFragmentActivity checks = startedActivity(detail, CommonFragmentActivity.class);
		idleUntil(() -> texts(screen(checks)).containsAll(List.of("BY-TODAY", today, "1", "2", "3")));
		assertTrue(texts(screen(checks)).containsAll(List.of("BY-TODAY", today, "1", "2", "3")));
		checks.findViewById(R.id.rlProjectNum).performClick();
		CommonFragmentActivity risks = startedActivity(checks, CommonFragmentActivity.class);
		idleUntil(() -> texts(screen(risks)).containsAll(List.of("冷凝器清洁", "积灰", "高风险")));
		assertTrue(texts(screen(risks)).toString(), texts(screen(risks)).containsAll(List.of("冷凝器清洁", "积灰", "高风险")));
	}

	@Test
	public void job30_filterDevices() {
		login("kh01");
		CommonFragmentActivity types = openTypes("03", "空调", "c200");
		tap(screen(types), "筛选");
		CommonFragmentActivity filter = startedActivity(types, CommonFragmentActivity.class);
		settle();
		waitTap(screen(filter), "分体空调");
		tap(screen(filter), "品牌");
		idleUntil(() -> List.of("全部", "格力", "美的").equals(texts(filter.findViewById(R.id.listview))));
		// brands of the unit's air conditioners (the east unit's 海尔 is not among them)
		assertEquals(List.of("全部", "格力", "美的"), texts(filter.findViewById(R.id.listview)));
		tap(screen(filter), "美的");
		tap(screen(filter), "确定");
		CommonFragmentActivity result = startedActivity(filter, CommonFragmentActivity.class);
		idleUntil(() -> texts(screen(result)).contains("筛选结果") && texts(screen(result)).contains("美的分体空调/KFR-35GW/MD2020015"));
		List<String> shown = texts(screen(result));
		assertTrue(shown.toString(), shown.contains("筛选结果") && shown.contains("美的分体空调/KFR-35GW/MD2020015"));
		assertTrue(shown.stream().noneMatch(t -> t.startsWith("海尔") || t.startsWith("格力")));
	}

	/** A scanned device code, as the type screen hands it on, keeps filtering when the list is refreshed. */
	@Test
	public void deviceListOpenedByScannedCodeStaysFilteredOnRefresh() {
		login("kh01");
		Bundle b = new Bundle();
		b.putString("devicecode", "0320002");
		UserFilterDeviceFragment result = openFragment(UserFilterDeviceFragment.class, b);
		idleUntil(() -> texts(screen(result)).contains("美的分体空调/KFR-35GW/MD2020015"));
		result.mLGListView.requestFristPage();
		settle();
		List<String> shown = texts(screen(result));
		assertTrue(shown.toString(), shown.contains("美的分体空调/KFR-35GW/MD2020015"));
		assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.startsWith("格力") || t.startsWith("奥的斯")));
	}

	@Test
	public void job31_searchPartsAndAddToCart() {
		login("gcs01");
		WorkMainFragment work = openFragment(WorkMainFragment.class, null);
		tap(work.getView(), "配件");
		CommonFragmentActivity parts = startedActivity(work.getActivity(), CommonFragmentActivity.class);
		CommonFragmentActivity library = parts;
		idleUntil(() -> rows(library).size() == 3);
		assertEquals(3, rows(parts).size());
		((EditText) parts.findViewById(R.id.edSearchBox)).setText("电机");
		parts.findViewById(R.id.ivSerch).performClick();
		idleUntil(() -> List.of("冷凝风扇电机/YDK-180/格力/个").equals(rows(library)));
		assertEquals(List.of("冷凝风扇电机/YDK-180/格力/个"), rows(parts));
		((EditText) parts.findViewById(R.id.edSearchBox)).setText("无此配件");
		parts.findViewById(R.id.ivSerch).performClick();
		idleUntil(() -> texts(screen(library)).contains("没有数据")); // a search with no hit says so and clears the old rows
		assertEquals(List.of(), rows(parts));
		((EditText) parts.findViewById(R.id.edSearchBox)).setText("");
		settle();
		tap(screen(parts), "筛选");
		CommonFragmentActivity filter = startedActivity(parts, CommonFragmentActivity.class);
		settle();
		tap(screen(filter), "配件品牌");
		settle();
		waitTap(screen(filter), "谷轮");
		tap(screen(filter), "确定");
		idleUntil(() -> List.of("压缩机/ZR72KC/谷轮/台").equals(rows(library)));
		assertEquals(List.of("压缩机/ZR72KC/谷轮/台"), rows(parts));
		tap(screen(parts), "筛选");
		filter = startedActivity(parts, CommonFragmentActivity.class);
		// the filter's first answer is in (a late one would replace the device types listed after it)
		settle();
		tap(screen(filter), "设备类型");
		waitTap(screen(filter), "电梯");
		tap(screen(filter), "确定");
		idleUntil(() -> List.of("曳引钢丝绳/8x19S+FC/奥的斯/米").equals(rows(library)));
		assertEquals(List.of("曳引钢丝绳/8x19S+FC/奥的斯/米"), rows(parts));
		tap(screen(parts), "曳引钢丝绳");
		List<String> libraryDetail = texts(screen(startedActivity(parts, CommonFragmentActivity.class)));
		assertTrue(libraryDetail.containsAll(List.of("配件详情", "8x19S+FC", "奥的斯")));
		assertTrue(!libraryDetail.contains("35元") && !libraryDetail.contains("加入购物车"));

		tap(screen(parts), "筛选");
		filter = startedActivity(parts, CommonFragmentActivity.class);
		tap(screen(filter), "清空");
		tap(screen(filter), "确定");
		idleUntil(() -> rows(library).size() == 3);
		assertEquals(3, rows(parts).size());

		// the cart belongs to a repair order: the order's fault form opens the library for it
		parts = openPartsForOrder();
		tap(screen(parts), "压缩机");
		CommonFragmentActivity detail = startedActivity(parts, CommonFragmentActivity.class);
		assertTrue(texts(screen(detail)).containsAll(List.of("配件详情", "ZR72KC", "谷轮", "3200元")));
		tap(screen(detail), "加入购物车");
		tap(screen(detail), "加入购物车");
		List<DevicePartBean> cart = cart("j14-12");
		assertEquals(1, cart.size());
		assertEquals("2.0", cart.get(0).getNeedcount());
		detail.findViewById(R.id.llCart).performClick();
		Intent toCart = nextStarted(detail);
		assertEquals(RecycleCartInsureActivity.class.getName(), toCart.getComponent().getClassName());
		assertEquals("j14-12", toCart.getStringExtra("orderKey"));
	}

	@Test
	public void job32_addNewPart() {
		login("gcs01");
		CommonFragmentActivity parts = openPartsForOrder();
		tap(screen(parts), "新建配件");
		CommonFragmentActivity add = startedActivity(parts, CommonFragmentActivity.class);
		add.findViewById(R.id.tvTypemodule).performClick();
		CommonFragmentActivity types = startedActivity(add, CommonFragmentActivity.class);
		idleUntil(() -> texts(screen(types)).containsAll(List.of("制冷配件", "电气配件")));
		assertTrue(texts(screen(types)).containsAll(List.of("制冷配件", "电气配件")));
		assertTrue(!texts(screen(types)).contains("曳引配件"));
		tap(screen(types), "电气配件");
		assertTrue(types.isFinishing());
		tap(screen(add), "单位：");
		CommonFragmentActivity units = startedActivity(add, CommonFragmentActivity.class);
		tap(screen(units), "个");
		assertTrue(units.isFinishing());
		((EditText) add.findViewById(R.id.etPartName)).setText("温控器");
		((EditText) add.findViewById(R.id.etPartModel)).setText("WK-01");
		((EditText) add.findViewById(R.id.etPartNum)).setText("正泰");
		tap(screen(add), "确定");
		DevicePartBean added = cart("j14-12").get(0);
		assertEquals("温控器", added.getPartsname());
		assertEquals("pt2", added.getParttypeid());
		assertEquals("个", added.getUnittypename());
		assertEquals("1", added.getNeedcount());
		assertEquals(RecycleCartInsureActivity.class.getName(), nextStarted(add).getComponent().getClassName());
		assertTrue(add.isFinishing());
	}

	// ---- rules and error paths ----

	/** A device type opens only for one unit, and quick report only for a device of the user's own unit. */
	@Test
	public void archiveOpensTypesPerUnitAndQuickReportsOnlyOwnUnit() {
		CommonFragmentActivity main = openArchiveFromWorkTile();
		tap(screen(main), "空调");
		assertEquals("请选择单一门店查看设备列表", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(main));

		CommonFragmentActivity types = chooseUnitAndType(main, "空调", "华庭物业东区");
		ListView list = types.findViewById(R.id.lgListView);
		list.performItemClick(list.getChildAt(1), 1, 1);
		DeviceCommonActivity detail = startedActivity(types, DeviceCommonActivity.class);
		settle();
		tap(screen(detail), "一键报修");
		assertEquals("仅支持本人当前所在单位的设备报修", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(detail));

		// both units list the devices of both; the type list opens for one only
		chooseUnitAndType(main, null, "华庭物业");
		assertEquals(List.of("空调", "3", "电梯", "1"), texts(main.findViewById(R.id.mListView)));
		tap(screen(main), "空调");
		assertNull(nextStarted(main));
		assertEquals("请选择单一门店查看设备列表", ShadowToast.getTextOfLatestToast());
		types = chooseUnitAndType(main, "空调", "华庭物业", "华庭物业东区");
		list = types.findViewById(R.id.lgListView);
		list.performItemClick(list.getChildAt(1), 1, 1);
		detail = startedActivity(types, DeviceCommonActivity.class);
		settle();
		tap(screen(detail), "一键报修");
		Intent report = nextStarted(detail);
		assertEquals("buiness.user.repair.fragment.UserOrderBaseFragment", report.getStringExtra("packageName"));
		assertEquals("d14-1", ((UserDeviceBean) report.getSerializableExtra("UserDeviceBean")).getDeviceid());
	}

	/** The engineer reads a customer's device but cannot edit or report it. */
	@Test
	public void engineerSeesDeviceReadOnly() {
		login("gcs01");
		DeviceCommonActivity detail = openDevice("d28-2").get();
		assertEquals(View.GONE, detail.findViewById(R.id.btOK).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btQuickReport).getVisibility());
		assertTrue(!detail.findViewById(R.id.eddevicename).isEnabled());
		assertEquals("美的分体空调", ((TextView) detail.findViewById(R.id.eddevicename)).getText().toString());
	}

	/** Subtypes need a main type first; restoring defaults leaves nothing to filter by, so OK only closes. */
	@Test
	public void deviceFilterNeedsMainTypeAndOpensResultsOnlyWithConditions() {
		login("kh01");
		CommonFragmentActivity types = openTypes("03", "空调", "c200");
		tap(screen(types), "筛选");
		CommonFragmentActivity filter = startedActivity(types, CommonFragmentActivity.class);
		settle();
		tap(screen(filter), "设备小类");
		assertEquals("请先选择设备大类！", ShadowToast.getTextOfLatestToast());
		tap(screen(filter), "设备大类");
		settle();
		waitTap(screen(filter), "中央空调");
		tap(screen(filter), "设备小类");
		idleUntil(() -> List.of("全部").equals(texts(filter.findViewById(R.id.listview))));
		assertEquals(List.of("全部"), texts(filter.findViewById(R.id.listview)));
		tap(screen(filter), "恢复默认");
		assertEquals("已清空筛选条件！", ShadowToast.getTextOfLatestToast());
		tap(screen(filter), "确定");
		assertTrue(filter.isFinishing());
		assertNull(nextStarted(filter));
	}

	/** An empty cart does not open; leaving the detail with "否" takes this visit's additions out; a new part needs every field. */
	@Test
	public void cartAndNewPartRules() {
		login("gcs01");
		CommonFragmentActivity parts = openPartsForOrder();
		tap(screen(parts), "压缩机");
		CommonFragmentActivity detail = startedActivity(parts, CommonFragmentActivity.class);
		detail.findViewById(R.id.llCart).performClick();
		assertEquals("购物车为空，请选择配件！", ShadowToast.getTextOfLatestToast());
		tap(screen(detail), "加入购物车");
		detail.findViewById(R.id.return_iv).performClick();
		buiness.system.widget.dialog.HintDialog ask = (buiness.system.widget.dialog.HintDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertEquals("当前配件信息是否加入购物车？", ask.mTvDialogHint.getText().toString());
		ask.mTvDialogLeft.performClick();
		assertEquals(0, cart("j14-12").size());
		assertTrue(detail.isFinishing());

		tap(screen(parts), "新建配件");
		CommonFragmentActivity add = startedActivity(parts, CommonFragmentActivity.class);
		tap(screen(add), "确定");
		assertEquals("请输入配件名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.etPartName)).setText("温控器");
		((EditText) add.findViewById(R.id.etPartModel)).setText("WK-01");
		((EditText) add.findViewById(R.id.etPartNum)).setText("正泰");
		tap(screen(add), "确定");
		assertEquals("请输入配件单位", ShadowToast.getTextOfLatestToast());
		tap(screen(add), "单位：");
		tap(screen(startedActivity(add, CommonFragmentActivity.class)), "米");
		tap(screen(add), "确定");
		assertEquals("请选择配件类型", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cart("j14-12").size());
		assertTrue(!add.isFinishing());
	}

	// ---- helpers ----

	private CommonFragmentActivity openArchiveFromWorkTile() {
		login("kh01");
		WorkMainFragment work = openFragment(WorkMainFragment.class, null);
		tap(work.getView(), "设备档案");
		CommonFragmentActivity main = startedActivity(work.getActivity(), CommonFragmentActivity.class);
		// both answers are in: the unit tree (unit count) and the device types (device count)
		idleUntil(() -> ((TextView) main.findViewById(R.id.mTvTotalUnit)).getText().length() > 0
				&& ((TextView) main.findViewById(R.id.mTvTotalDevice)).getText().length() > 0);
		settle();
		return main;
	}

	/** Ticks the units' boxes in the company tree in turn (a unit's box ticks its branches too), then opens the device type row. */
	private CommonFragmentActivity chooseUnitAndType(CommonFragmentActivity main, String type, String... units) {
		main.findViewById(R.id.mLlunitChose).performClick();
		CommonFragmentActivity tree = startedActivity(main, CommonFragmentActivity.class);
		for (String unit : units) {
			ViewGroup row = (ViewGroup) withText(screen(tree), unit).getParent();
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof Checkable) {
					row.getChildAt(i).performClick();
				}
			}
			// let the tree redraw its rows with the new ticks
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		tree.findViewById(R.id.tvToolBarLeft).performClick();
		settle();
		if (type == null) {
			return null;
		}
		tap(screen(main), type);
		CommonFragmentActivity types = startedActivity(main, CommonFragmentActivity.class);
		settle();
		types.findViewById(R.id.pager).measure(0, 0);
		return types;
	}

	/** UserDeviceTypeMainFragmentNew with the arguments UserDeviceMajorTypeAdapter passes. */
	private CommonFragmentActivity openTypes(String typecode, String typename, String companyid) {
		Bundle b = new Bundle();
		b.putString("typename", typename);
		b.putString("typecode", typecode);
		b.putString("companyid", companyid);
		b.putString("choseDeviceStr", "");
		CommonFragmentActivity a = (CommonFragmentActivity) openFragment(UserDeviceTypeMainFragmentNew.class, b).getActivity();
		settle();
		return a;
	}

	/** The device detail as UserDeviceFragment opens it (bean from the device list answer). */
	private ActivityController<DeviceCommonActivity> openDevice(String deviceid) {
		Bundle b = new Bundle();
		b.putSerializable("UserDeviceBean", JSON.parseObject(record("devices", "id", deviceid).toJSONString(), UserDeviceBean.class));
		b.putString("mChosedCompanyId", "c200");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceCommonActivity.class);
		i.putExtras(b);
		i.putExtra("packageName", "buiness.user.device.fragment.MainUserDetailDeviceFragment");
		ActivityController<DeviceCommonActivity> c = Robolectric.buildActivity(DeviceCommonActivity.class, i).setup();
		settle();
		return c;
	}

	/** DevicePartFragment with the arguments RepairFaultFillView passes when adding parts to order j14-1. */
	private CommonFragmentActivity openPartsForOrder() {
		Bundle b = new Bundle();
		b.putString("orderKey", "j14-12");
		b.putInt("jobFlag", 2008);
		b.putInt("partsTag", 2);
		b.putString("mBelongcompanyid", "c100");
		b.putString("devicetypecode", "03");
		CommonFragmentActivity a = (CommonFragmentActivity) openFragment(DevicePartFragment.class, b).getActivity();
		settle();
		return a;
	}

	/** The part rows the parts list shows (below its pull-to-refresh header). */
	private static List<String> rows(Activity parts) {
		List<String> out = new java.util.ArrayList<>();
		for (String t : texts(parts.findViewById(R.id.lgListView))) {
			if (t.contains("/")) {
				out.add(t);
			}
		}
		return out;
	}

	private static List<DevicePartBean> cart(String orderKey) {
		String json = RuntimeEnvironment.getApplication().getSharedPreferences("ShoppingCart", Context.MODE_PRIVATE).getString(orderKey, "[]");
		return JSON.parseArray(json, DevicePartBean.class);
	}

	/**
	 * Runs the main looper until every request the app has sent is answered and its answer handled, including
	 * the requests those answers send in turn.
	 */
	private void settle() {
		do {
			idleUntil(DeviceJobsTest::noRequestOpen);
		} while (!noRequestOpen());
	}

	/** No call open on the app's two HTTP stacks: the shared OkHttp client and the async-http client of EWayHttp. */
	protected static boolean noRequestOpen() {
		okhttp3.Dispatcher d = common.util.EWayOkHttpUtil.getOkHttpClient(null).dispatcher();
		if (d.runningCallsCount() > 0 || d.queuedCallsCount() > 0) {
			return false;
		}
		Object wrapper = ReflectionHelpers.getStaticField(com.ec.asynchttp.EWayHttp.class, "mAsyncHttpClient");
		com.loopj.android.http.AsyncHttpClient client = ReflectionHelpers.getField(wrapper, "client");
		java.util.Map<?, List<com.loopj.android.http.RequestHandle>> open = ReflectionHelpers.getField(client, "requestMap");
		synchronized (open) {
			for (List<com.loopj.android.http.RequestHandle> handles : open.values()) {
				synchronized (handles) {
					for (com.loopj.android.http.RequestHandle h : handles) {
						if (!h.isFinished()) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/** The first visible TextView showing text, or else one whose text starts with it (list rows join fields with "/"). */
	private static View withText(View v, String text) {
		View exact = viewWithText(v, text);
		return exact != null ? exact : withTextStarting(v, text);
	}

	private static View withTextStarting(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = withTextStarting(((ViewGroup) v).getChildAt(i), text);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** Runs the looper until text shows under root (a row an answer brings), then taps it. */
	private static void waitTap(View root, String text) {
		idleUntil(() -> withText(root, text) != null);
		tap(root, text);
	}

	/** Clicks the view showing text, as a finger would: the nearest clickable ancestor, or the list row. */
	private static void tap(View root, String text) {
		View v = withText(root, text);
		assertNotNull("no \"" + text + "\" in " + texts(root), v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			if (v.getParent() instanceof android.widget.AbsListView) {
				android.widget.AbsListView l = (android.widget.AbsListView) v.getParent();
				l.performItemClick(v, l.getPositionForView(v), l.getItemIdAtPosition(l.getPositionForView(v)));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
