/*
 * Robolectric tests that drive the check-exception screens against the in-memory server of
 * AppTestBase, then read its stored records to confirm what the screens sent. A test logs in as
 * kh01, opens a screen from the Work tile or directly with a Bundle, taps views by id and waits
 * with idleUntil for the asynchronous answers before asserting. Helpers find a tab's page by its
 * recordflag argument, rebuild the detail screen's "data" argument from a stored record, and pick
 * the first row of the newest choice dialog. Tests that seed extra rows add them before logging in
 * or opening the screen, so the first load already sees them.
 */
package buiness.execption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;


import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.execption.activity.EwayCheckExecptionMainActivity;
import buiness.execption.activity.EwayExFilterActivity;
import buiness.execption.activity.EwayExecptionCountActivity;
import buiness.execption.bean.ExecptionItemBean;
import buiness.execption.fragment.EwayCheckEXNoHandleFragment;
import buiness.execption.fragment.EwayEXCountFragment;
import buiness.execption.fragment.EwayExceptionDetailFragment;
import buiness.user.device.model.UserDeviceBean;
import buiness.user.repair.fragment.UserOrderBaseFragment;

/** Check exceptions (Work → 异常): tabs, filter, detail, not handled, repair request, statistics. */
public class ExceptionJobsTest extends AppTestBase {

	/**
	 * Logs in as kh01 and opens the 异常 tile, which must start an EwayCheckExecptionMainActivity;
	 * the lists it shows load asynchronously, so callers still wait before asserting.
	 */
	private EwayCheckExecptionMainActivity openFromWorkTile() {
		loginAs("kh01", "123456");
		return shownActivity(workTile("异常"), EwayCheckExecptionMainActivity.class);
	}

	/** The page of the tab listing the given recordflag. */
	private static View tab(EwayCheckExecptionMainActivity main, String recordflag) {
		// Each page fragment must carry arguments, or getArguments() throws; a page whose
		// recordflag argument is absent compares unequal because equals is called on the wanted
		// flag.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (recordflag.equals(f.getArguments().getString("recordflag"))) {
				return f.getView();
			}
		}
		// Failing with the flag as message, rather than returning null, makes a missing tab show
		// in the test report instead of as a later NullPointerException.
		throw new AssertionError(recordflag);
	}

	private static String dataOf(JSONObject record) {
		// Parsing into ExecptionItemBean.OpjsonBean and serialising again gives the string the
		// bean's field shape, which is what the detail fragment reads from its "data" argument.
		return JSON.toJSONString(JSON.parseObject(record.toJSONString(), ExecptionItemBean.OpjsonBean.class));
	}

	private JSONObject exception(String id) {
		// Returns the stored row of table "exceptions", so after a submit it already shows what
		// the server saved; tests clone it before editing a copy.
		return storedRecord("exceptions", "id", id);
	}

	private static void pickFirstInLatestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d.findViewById(R.id.listview);
		// the dialog shows the lists as the answer of checkexception/undo/list fills them: wait for it, not for the request
		idleUntil(() -> list.getAdapter().getCount() > 0);
		// getView(0, null, list) builds a fresh row, so performClick fires the click listener the
		// adapter set on that row, not the ListView's item listener.
		list.getAdapter().getView(0, null, list).performClick();
	}

	@Test
	public void job39_trackExceptionsAndMarkNotHandled() {
		EwayCheckExecptionMainActivity main = openFromWorkTile();
		View root = main.getWindow().getDecorView();
		// The text "高风险  2" (two spaces) appears only once the lists have loaded; asserting before
		// this would race the request.
		idleUntil(() -> viewWithText(root, "高风险  2") != null);
		assertNotNull(viewWithText(root, "1号冷库/一号楼地下室"));

		// Before marking, the 2006 tab does not list 冷库温度, so the wait at the end proves the
		// exception moved there.
		assertNull(viewWithText(tab(main, "2006"), "冷库温度"));
		clickRowOf(root, "冷库温度", R.id.allView);
		// nextStarted takes the intent the tap started; shownFragment opens it and returns the
		// fragment it hosts.
		EwayExceptionDetailFragment detail = shownFragment(nextStarted(main), EwayExceptionDetailFragment.class);
		assertTrue(texts(detail.getView()).containsAll(java.util.Arrays.asList("DJ2024051", "冷库温度", "温度偏高，实测 -5℃", "不处理", "报修")));

		// Tapping 不处理 finishes the detail screen right away and starts the not-handled form.
		detail.getView().findViewById(R.id.mTvNoHandle).performClick();
		assertTrue(detail.getActivity().isFinishing());
		EwayCheckEXNoHandleFragment form = shownFragment(nextStarted(detail.getActivity()), EwayCheckEXNoHandleFragment.class);
		View fv = form.getView();
		// the answer of checkexception/undo/list has filled the form's choices (a later request must not hide it)
		idleUntil(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(form, "mChoseEventlist")).isEmpty());
		// Result first, then assessment; the assertions below show that the first entries are 误报
		// and 不影响设备运行.
		fv.findViewById(R.id.llResult).performClick();
		pickFirstInLatestDialog();
		fv.findViewById(R.id.llAssement).performClick();
		pickFirstInLatestDialog();
		assertEquals("误报", ((TextView) fv.findViewById(R.id.tvResult)).getText().toString());
		assertEquals("不影响设备运行", ((TextView) fv.findViewById(R.id.tvAssement)).getText().toString());
		((EditText) fv.findViewById(R.id.edNote)).setText("  传感器故障  ");
		fv.findViewById(R.id.mTvSubmit).performClick();
		// Submitting is asynchronous: the form finishes only when the server has answered.
		idleUntil(() -> form.getActivity().isFinishing());

		JSONObject ex = exception("ex19-1");
		assertEquals("2006", ex.getString("recordflag"));
		assertEquals("3", ex.getString("doflag"));
		assertEquals("误报", ex.getString("undoresult"));
		assertEquals("不影响设备运行", ex.getString("undoassessment"));
		assertEquals("传感器故障", ex.getString("undoremark"));
		// 李经理 is the name of the logged-in kh01, recorded as the one who handled it.
		assertEquals("李经理", ex.getString("employeename"));
		assertNotNull(ex.getString("dodate"));
		// the lists reload: the tab 处理中 (recordflag 2006) now holds it
		idleUntil(() -> viewWithText(tab(main, "2006"), "冷库温度") != null);
	}

	@Test
	public void exceptionsOfAnotherCompanyAreNotTracked() {
		// Cloning keeps the stored ex19-1 unchanged; the copy differs only in the id, device and
		// company fields put below.
		JSONObject other = exception("ex19-1").clone();
		other.putAll(JSON.parseObject("{\"id\": \"ex-c300\", \"devicename\": \"安达冷库\", \"companyid\": \"c300\", \"companyname\": \"安达机电\", \"checkcompanyid\": \"c300\", \"checkcompanyname\": \"安达机电\"}"));
		// Added before the main screen opens, so its first load already has the foreign row to
		// leave out.
		server.table("exceptions").add(other);
		EwayCheckExecptionMainActivity main = openFromWorkTile();
		// the company's one high risk to handle, not the other company's
		View toHandle = tab(main, "2003");
		// Tab 2003 counts one high risk even with the copy present, and it still lists the own
		// device.
		idleUntil(() -> viewWithText(toHandle, "高风险  1") != null && viewWithText(toHandle, "1号冷库/一号楼地下室") != null);
		// The foreign row would show under its device name, so its absence proves the list is
		// filtered by company.
		assertNull(viewWithText(toHandle, "安达冷库/一号楼地下室"));
	}

	@Test
	public void job39_repairRequestFromExceptionOnlyInOwnCompany() {
		loginAs("kh01", "123456");
		// Clears the intents queued by login, so nextStarted later sees only what the detail
		// screens start.
		drainStarted();
		Bundle other = new Bundle();
		// ex19-2 belongs to another company, so both actions below must be refused.
		other.putString("data", dataOf(exception("ex19-2")));
		EwayExceptionDetailFragment d2 = openFragment(EwayExceptionDetailFragment.class, other);
		d2.getView().findViewById(R.id.mTvToRepair).performClick();
		assertEquals("跨单位无权处理", ShadowToast.getTextOfLatestToast());
		d2.getView().findViewById(R.id.mTvNoHandle).performClick();
		// 不处理 is refused too: nothing is started and the detail screen stays open.
		assertNull(nextStarted(d2.getActivity()));
		assertFalse(d2.getActivity().isFinishing());

		Bundle own = new Bundle();
		own.putString("data", dataOf(exception("ex19-1")));
		EwayExceptionDetailFragment d1 = openFragment(EwayExceptionDetailFragment.class, own);
		d1.getView().findViewById(R.id.mTvToRepair).performClick();
		// For the own exception the repair request starts a screen carrying the exception id, its
		// check company c200 and a UserDeviceBean for device d19-1.
		Intent i = nextStarted(d1.getActivity());
		assertEquals(UserOrderBaseFragment.class.getName(), i.getStringExtra("packageName"));
		assertEquals("ex19-1", i.getStringExtra("exceptionid"));
		assertEquals("c200", i.getStringExtra("checkcompanyid"));
		assertEquals("d19-1", ((UserDeviceBean) i.getSerializableExtra("UserDeviceBean")).getDeviceid());
		assertTrue(d1.getActivity().isFinishing());
	}

	@Test
	public void job39_orderInformationOpensTheExceptionsCheck() {
		loginAs("kh01", "123456");
		drainStarted();
		Bundle b = new Bundle();
		b.putString("data", dataOf(exception("ex19-1")));
		EwayExceptionDetailFragment detail = openFragment(EwayExceptionDetailFragment.class, b);
		detail.getView().findViewById(R.id.llOrderInformatin).performClick();
		// The check screen starts only after an asynchronous answer; peekNextStartedActivity does
		// not consume the intent, so nextStarted below still gets it.
		idleUntil(() -> shadowOf(detail.getActivity()).peekNextStartedActivity() != null);
		// the check the exception was found on (done: its work screen)
		Intent i = nextStarted(detail.getActivity());
		assertEquals(BoxCheckJobMainActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("ck19-1", i.getStringExtra("jobid"));
		assertEquals("DJ2024051", i.getStringExtra("checkno"));
	}

	@Test
	public void job39_statisticsAndRankLists() throws Exception {
		// Formats the current time in the server's date shape, so the three rows below fall on
		// today.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// exT1 belongs to c200 in 海淀区 with recordflag 2003; exT2 and exT3 belong to c201 in 朝阳区
		// with recordflag 2010.
		server.table("exceptions").add(JSON.parseObject("{\"id\":\"exT1\",\"type\":\"1\",\"recordflag\":\"2003\",\"risklevel\":\"2904\",\"companyid\":\"c200\",\"companyname\":\"华庭物业\",\"areaname\":\"海淀区\",\"checkdate\":\"" + now + "\"}"));
		server.table("exceptions").add(JSON.parseObject("{\"id\":\"exT2\",\"type\":\"1\",\"recordflag\":\"2010\",\"risklevel\":\"2902\",\"companyid\":\"c201\",\"companyname\":\"华庭物业东区\",\"areaname\":\"朝阳区\",\"checkdate\":\"" + now + "\"}"));
		server.table("exceptions").add(JSON.parseObject("{\"id\":\"exT3\",\"type\":\"1\",\"recordflag\":\"2010\",\"risklevel\":\"2902\",\"companyid\":\"c201\",\"companyname\":\"华庭物业东区\",\"areaname\":\"朝阳区\",\"checkdate\":\"" + now + "\"}"));
		EwayCheckExecptionMainActivity main = openFromWorkTile();
		// The count button sits inside the bottom bar llbootom, so it is looked up there.
		main.findViewById(R.id.llbootom).findViewById(R.id.llCount).performClick();
		Intent i = nextStarted(main);
		assertEquals(EwayExecptionCountActivity.class.getName(), i.getComponent().getClassName());
		EwayExecptionCountActivity count = open(EwayExecptionCountActivity.class, i);
		// The statistics screen builds four pages asynchronously; page 0 is the day page read
		// below.
		idleUntil(() -> count.getSupportFragmentManager().getFragments().size() == 4);
		EwayEXCountFragment day = (EwayEXCountFragment) count.getSupportFragmentManager().getFragments().get(0);
		View v = day.getView();
		ViewGroup areas = v.findViewById(R.id.llAreaRankContent);
		android.support.v7.widget.RecyclerView companies = v.findViewById(R.id.recyclerview);
		// Waits for all three parts of the answer together: two area rows (海淀区, 朝阳区) and two
		// company rows (c200, c201).
		idleUntil(() -> "66.67%".equals(((TextView) v.findViewById(R.id.tvFourNum1)).getText().toString()) && areas.getChildCount() == 2
				&& companies.getAdapter().getItemCount() == 2);
		// today only: the seeded exceptions of 2024 are not counted
		assertEquals("2", ((TextView) v.findViewById(R.id.tvOneNum)).getText().toString());
		assertEquals("0", ((TextView) v.findViewById(R.id.tvTwoNum)).getText().toString());
		assertEquals("1", ((TextView) v.findViewById(R.id.tvThreeNum)).getText().toString());
		assertEquals("1", ((TextView) v.findViewById(R.id.tvOneNum1)).getText().toString());
		assertEquals("2", ((TextView) v.findViewById(R.id.tvThreeNum1)).getText().toString());
		// 朝阳区 holds exT2 and exT3, so it ranks first with 2.
		assertEquals(java.util.Arrays.asList("朝阳区", "2"), texts(areas.getChildAt(0)));
		// both pie pages it loads ship with the function it calls
		for (String[] pie : new String[][] {{"webView", "js/ims_execption_count_webview.html"}, {"webView1", "js/ims_execption_count_webview1.html"}}) {
			// Reads the page's WebView field by name, then waits until the page called loadData.
			android.webkit.WebView w = org.robolectric.util.ReflectionHelpers.getField(day, pie[0]);
			idleUntil(() -> "javascript:loadData()".equals(shadowOf(w).getLastLoadedUrl()));
			assertTrue(asset(day.getActivity(), pie[1]).contains("function loadData("));
		}

		// RecyclerView creates its child rows only when laid out; without measure and layout,
		// getChildAt(0) is null.
		companies.measure(0, 0);
		companies.layout(0, 0, 1000, 1000);
		// In the default order 华庭物业东区, with two exceptions, comes before 华庭物业 with one.
		assertEquals("华庭物业东区", ((TextView) companies.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
		// Remembers the number of calls so the search below skips requests sent before the tap.
		int sent = server.calls.size();
		v.findViewById(R.id.llCompanyRank).performClick();
		// a request after the tap asks for the ascending order (another request may come after it)
		idleUntil(() -> server.calls.stream().skip(sent).anyMatch(c -> c.contains("\"orders\":\"asc\"")));
		// Each poll lays the list out again, since the adapter's new order shows in the children
		// only after a layout.
		idleUntil(() -> {
			companies.layout(0, 0, 1000, 1000);
			return "华庭物业".equals(((TextView) companies.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
		});
		// Tapping the first row, now 华庭物业, starts a screen for company c200.
		companies.getChildAt(0).performClick();
		Intent rank = nextStarted(count);
		assertEquals("c200", rank.getStringExtra("companyids"));
	}

	@Test
	public void filterByRiskAndDateRules() {
		EwayCheckExecptionMainActivity main = openFromWorkTile();
		View root = main.getWindow().getDecorView();
		idleUntil(() -> viewWithText(root, "高风险  2") != null);
		// The filter button is the toolbar's right view, whose id comes from com.ec.R rather than
		// the app's R.
		main.findViewById(com.ec.R.id.tvToolBarRight).performClick();
		EwayExFilterActivity filter = open(EwayExFilterActivity.class, nextStarted(main));
		// butterknife's listeners take one tap per turn of the main looper, as a user's taps come
		for (int id : new int[] {R.id.tvEndDate, R.id.tvLowRisk, R.id.tvOk}) {
			filter.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Picking an end date with no start date set is refused with a toast.
			if (id == R.id.tvEndDate) {
				assertEquals("请先选择开始日期", ShadowToast.getTextOfLatestToast());
			}
		}
		// tvOk closes the filter screen once the low-risk choice is made.
		assertTrue(filter.isFinishing());
		// every tab reloads with risklevel 2902: 全部 keeps only the low-risk exception
		idleUntil(() -> viewWithText(root, "冷库温度") == null && viewWithText(root, "消防通道巡查") != null);
		// Each call string begins with its path and a space; the whole list is the failure
		// message, to show what was actually sent.
		assertTrue(server.calls.toString(), server.calls.stream().anyMatch(c -> c.startsWith("checkexception/page/list ") && c.contains("\"risklevel\":\"2902\"")));
	}

	@Test
	public void notHandledChoicesAreTheCompanysOwn() {
		// One reason per company: only c200's, the company of kh01, may show in the form.
		server.table("undoreasons").add(JSON.parseObject("{\"id\": \"ur8\", \"companyid\": \"c200\", \"kind\": \"undoresult\", \"descstr\": \"设备已停用\"}"));
		server.table("undoreasons").add(JSON.parseObject("{\"id\": \"ur9\", \"companyid\": \"c201\", \"kind\": \"undoresult\", \"descstr\": \"东区另行处理\"}"));
		loginAs("kh01", "123456");
		Bundle b = new Bundle();
		b.putString("id", "ex19-1");
		b.putString("flag", "OPERATE");
		EwayCheckEXNoHandleFragment form = openFragment(EwayCheckEXNoHandleFragment.class, b);
		// Waits until the form's choice list is filled, so the dialog below opens with its rows.
		idleUntil(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(form, "mChoseEventlist")).isEmpty());
		form.getView().findViewById(R.id.llAssement).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		java.util.List<String> shown = new java.util.ArrayList<>();
		// The rows are built through the adapter, so their texts are read without laying out the
		// dialog.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		// The two entries already shown for c200 come first, then the seeded 设备已停用; c201's 东区另行处理
		// is left out.
		assertEquals(java.util.Arrays.asList("不影响设备运行", "影响轻微，可继续运行", "设备已停用"), shown);
	}

	@Test
	public void notHandledNeedsBothChoicesAndIsRefusedOnceHandled() {
		loginAs("kh01", "123456");
		Bundle b = new Bundle();
		b.putString("id", "ex19-3");
		b.putString("flag", "OPERATE");
		EwayCheckEXNoHandleFragment form = openFragment(EwayCheckEXNoHandleFragment.class, b);
		View fv = form.getView();
		// the answer of checkexception/undo/list has filled the form's choices (a later request must not hide it)
		idleUntil(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(form, "mChoseEventlist")).isEmpty());
		// With nothing chosen, submitting is refused; the reason is checked before the assessment.
		fv.findViewById(R.id.mTvSubmit).performClick();
		assertEquals("请选择原因说明", ShadowToast.getTextOfLatestToast());
		fv.findViewById(R.id.llResult).performClick();
		pickFirstInLatestDialog();
		fv.findViewById(R.id.mTvSubmit).performClick();
		assertEquals("请选择运行评估", ShadowToast.getTextOfLatestToast());
		fv.findViewById(R.id.llAssement).performClick();
		pickFirstInLatestDialog();
		// Remembers the number of calls so calls.get(before) is the first request sent by the
		// submit.
		int before = server.calls.size();
		fv.findViewById(R.id.mTvSubmit).performClick();
		// ex19-3 is already handled, so the server refuses with this toast; the form stays open
		// and the stored undoresult keeps 已现场整改.
		waitToast("该异常已处理");
		assertTrue(server.calls.get(before).startsWith("checkexception/undo "));
		assertFalse(form.getActivity().isFinishing());
		assertEquals("已现场整改", exception("ex19-3").getString("undoresult"));
	}
}
