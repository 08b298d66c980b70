/*
 * Tests check (maintenance) orders end to end for engineer gcs01 and customer kh01 against the
 * server's tables: checks, checkdevices, checkdetails, checkrecords, exceptions, users, linkers
 * and smscodes. Screens are opened the way the app opens them: a started intent is taken, and its
 * fragment is found inside CommonFragmentActivity. Views are laid out 480x6000 px so lists build
 * every row. Helpers copy stored records through JSON text to add devices and checks without
 * touching the originals. The recordflag values that the tests trace are 2003 before 接单, 2006
 * after it, 2007 after 签到 or a customer rejection, 2009 after submit and 2010 after sign-off.
 */
package buiness.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import buiness.check.boxcheck.activity.BoxCheckJobMainActivity;
import buiness.check.boxcheck.activity.BoxCheckProjectListActivity;
import buiness.check.boxcheck.fragment.BoxCheckContentFragment;
import buiness.check.fragment.CheckAddExceptionFragment;
import buiness.check.fragment.CheckAddPhotoExceptionFragment;
import buiness.check.fragment.CheckDetailFragment;
import buiness.check.fragment.CheckFilterFragment;
import buiness.check.fragment.CheckNoteFragment;
import buiness.check.fragment.CheckOrderListFragment;
import buiness.check.fragment.CheckResultFragment;
import buiness.check.fragment.CheckRiskDetialFragment;
import buiness.check.model.bean.CheckOrderBean;
import buiness.repair.frament.RepairAcceptOrderFragment;
import buiness.repair.frament.RepairPeoplesFragment;
import buiness.repair.frament.RepairTelDetailFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EwaySignActivity;
import buiness.system.fragment.NewAssessmentFragment;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.rating.MyRatingBar;
import buiness.user.check.fragment.UserCheckOrderListFragment;

/** Check (maintenance) orders, for the engineer gcs01 and the customer kh01. */
public class CheckJobsTest extends AppTestBase {

	/** Screens of this test stay alive; they must not hear the next test's events. */
	@org.junit.After
	public void leaveEventBus() {
		// Clears every subscriber of the shared ManagedEventBus, including screens still open from
		// the test that just ran.
		com.ec.asynchttp.event.ManagedEventBus.getInstance().unregisterAll();
	}

	/**
	 * Returns the live record from the checks table, not a copy, so tests put fields into it to
	 * change what the server answers; the first record with that checkid is returned.
	 */
	private JSONObject check(String checkid) {
		for (Object o : server.table("checks")) {
			if (checkid.equals(((JSONObject) o).getString("checkid"))) {
				return (JSONObject) o;
			}
		}
		throw new AssertionError("no check " + checkid);
	}

	/** Adds to the store a device of the type to the check, with one check content: copies of the check's first ones. */
	private void addDevice(String checkid, String deviceid, String typeid, String typename) {
		// Round-tripping through JSON text gives an independent copy, so putAll leaves the copied
		// record untouched. addDevice("ck-1", "d-lk9", "t1", "冷库") adds device cdev-d-lk9 with
		// checkdevice "ck-1/d-lk9", plus content cd-d-lk9 tied to it, which keeps the first
		// content's other fields.
		JSONObject device = JSON.parseObject(record("checkdevices", "checkid", checkid).toJSONString());
		device.putAll(JSON.parseObject("{\"id\": \"cdev-" + deviceid + "\", \"deviceid\": \"" + deviceid + "\", \"checkdevice\": \"" + checkid + "/" + deviceid
				+ "\", \"devicename\": \"新增设备\", \"devicetypeid\": \"" + typeid + "\", \"devicetypename\": \"" + typename + "\"}"));
		server.table("checkdevices").add(device);
		JSONObject content = JSON.parseObject(record("checkdetails", "checkid", checkid).toJSONString());
		content.putAll(JSON.parseObject("{\"id\": \"cd-" + deviceid + "\", \"checkdetailid\": \"cd-" + deviceid + "\", \"deviceid\": \"" + deviceid
				+ "\", \"checkdevice\": \"" + checkid + "/" + deviceid + "\"}"));
		server.table("checkdetails").add(content);
	}

	private void login(String loginid) {
		loginAs(loginid, "123456");
		// Each getNextStartedActivity call removes one intent, so the empty loop drains every
		// screen the login started.
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the main screen is not this test's
		}
	}

	/** The started CommonFragmentActivity, opened, and its fragment. */
	@SuppressWarnings("unchecked")
	static <F extends Fragment> F openStarted(Activity from, Class<F> type) {
		// Takes the next intent started from `from`. It must name the wanted fragment class in its
		// packageName extra, and a CommonFragmentActivity is then opened with it.
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getStringExtra("packageName"));
		CommonFragmentActivity a = open(CommonFragmentActivity.class, next);
		idleUntil(() -> true);
		// Returns the first hosted fragment of the requested type, with an unchecked cast.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError("fragment not shown: " + type.getName());
	}

	/** Work → the 保养 tile, as the user reaches the check orders (the engineer's or the customer's list). */
	static <F extends Fragment> F openChecksFromWork(Class<F> type) {
		buiness.work.fragment.WorkMainFragment work = openFragment(buiness.work.fragment.WorkMainFragment.class, null);
		// Laying out the work screen first makes its tile grid build the views that are searched
		// below.
		shown(work.getView());
		View tile = withText(work.getView(), "保养");
		// The label itself has no click listener, so the search climbs to the first ancestor that
		// has one, which is the tile.
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		return openStarted(work.getActivity(), type);
	}

	static View withText(View v, String text) {
		// Searches depth-first in child order and returns the first TextView whose whole text
		// equals text, or null if there is none.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row of the list whose texts hold text (the list laid out tall enough for all rows). */
	static View row(ListView list, String text) {
		// The list is laid out at exactly 480x6000 px, because a ListView creates child views only
		// for rows that fit; a row lying more than 6000 px down would not be found.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 6000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The texts of v once laid out tall enough for all its content (lists and grids make their rows on layout). */
	static List<String> shown(View v) {
		// Applies the same fixed layout as row(), but to any view, then reads its texts.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 6000);
		return texts(v);
	}

	private static List<String> checknos(List<CheckOrderBean> list) {
		List<String> out = new ArrayList<>();
		for (CheckOrderBean b : list) {
			// Any entry without a checkid is left out, so only real orders are compared.
			if (b.getCheckid() != null) {
				out.add(b.getCheckno());
			}
		}
		return out;
	}

	@Test
	public void job23_listSearchFilterAndOpenCheckOrder() {
		login("gcs01");
		CheckOrderListFragment f = openChecksFromWork(CheckOrderListFragment.class);
		// Waits for the default tab's two orders; the list's header row shows each tab's count.
		idleUntil(() -> checknos(f.mCheckOrderList).size() == 2);
		// 待保养 (the default tab) holds the checks not yet worked on, with the counts of each tab
		assertEquals(Arrays.asList("BY2405001", "BY2405002"), checknos(f.mCheckOrderList));
		List<String> shown = texts(f.mLGListView);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待保养", "2", "保养中", "1", "已取消", "6", "待派单")));

		// search
		((EditText) f.getView().findViewById(R.id.etSearch)).setText("冷库");
		f.getView().findViewById(R.id.ivSerch).performClick();
		// The keyword 冷库 leaves only BY2405002.
		idleUntil(() -> checknos(f.mCheckOrderList).equals(Arrays.asList("BY2405002")));

		// filter by the maintenance type 季度保养
		((EditText) f.getView().findViewById(R.id.etSearch)).setText("");
		// Clearing the box reloads the list without a tap, bringing back both orders.
		idleUntil(() -> checknos(f.mCheckOrderList).size() == 2);
		TextView right = f.getView().findViewById(R.id.tvToolBarRight);
		right.performClick();
		CheckFilterFragment filter = openStarted(f.getActivity(), CheckFilterFragment.class);
		ListView types = filter.getView().findViewById(R.id.listview);
		// The filter offers three maintenance types.
		idleUntil(() -> types.getAdapter().getCount() == 3);
		row(types, "季度保养").findViewById(R.id.reLayout).performClick();
		filter.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> checknos(f.mCheckOrderList).equals(Arrays.asList("BY2405001")));
		// After filtering, the toolbar's right text changes to 重新筛选.
		assertEquals("重新筛选", right.getText().toString());

		// open the order: its devices and contents
		row(f.mLGListView, "BY2405001").findViewById(R.id.llContent).performClick();
		// peek waits without consuming, so openStarted can still take the intent.
		idleUntil(() -> Shadows.shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		CheckDetailFragment detail = openStarted(f.getActivity(), CheckDetailFragment.class);
		// The detail is ready once its device header counts one device.
		idleUntil(() -> texts(detail.getView()).contains("点检设备(1)"));
		shown = shown(detail.getView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("保养接单", "华庭物业", "华庭物业空调季度保养", "中央空调", "回风温度", "接单", "派单")));
	}

	/** The customer's check of that number, opened from its list as the customer does. */
	private CheckDetailFragment customersCheck(String checkno) {
		// Logs in as the customer and waits for both orders before tapping, so the row exists when
		// it is looked up.
		login("kh01");
		UserCheckOrderListFragment f = openChecksFromWork(UserCheckOrderListFragment.class);
		idleUntil(() -> checknos(f.mCheckOrderList).size() == 2);
		row(f.mLGListView, checkno).findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		return openStarted(f.getActivity(), CheckDetailFragment.class);
	}

	@Test
	public void job23_customerListsChecksAndOpensOne() {
		CheckDetailFragment detail = customersCheck("BY2405001");
		idleUntil(() -> texts(detail.getView()).contains("点检设备(1)"));
		List<String> shown = shown(detail.getView());
		// The customer sees 确认 and the report-code button, but no 派单.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("保养详情", "确认", "报到码")));
		assertTrue(shown.toString(), !shown.contains("派单"));
		// the report code the engineer scans on site
		detail.getView().findViewById(R.id.btnReportCode).performClick();
		// The code dialog must show an image view that holds a drawable.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ivSignCode) != null);
		assertTrue(((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.ivSignCode)).getDrawable() != null);
	}

	@Test
	public void rules_checkShowsTheCountsOfItsDevicesAndContentsInTheStore() {
		// After one device and one content are added to ck-1, the detail counts 2 devices and 3
		// contents, so both numbers come from the tables rather than from the list entry.
		addDevice("ck-1", "d-lk9", "t1", "冷库");
		CheckDetailFragment detail = customersCheck("BY2405001");
		idleUntil(() -> texts(detail.getView()).stream().anyMatch(t -> t.startsWith("点检内容(")));
		assertTrue(texts(detail.getView()).toString(), texts(detail.getView()).containsAll(Arrays.asList("点检设备(2)", "点检内容(3)")));
	}

	@Test
	public void rules_customerListsAndCountsOnlyItsOwnCompanysChecks() {
		// another customer's check, done by the same repair company
		JSONObject other = check("ck-1").clone();
		// The copy differs in id, number and company (c201).
		other.putAll(JSON.parseObject("{\"id\": \"ck-9\", \"checkid\": \"ck-9\", \"checkno\": \"BY2405009\", \"companyid\": \"c201\", \"companyname\": \"华庭物业东区\"}"));
		server.table("checks").add(other);
		login("kh01");
		UserCheckOrderListFragment f = openChecksFromWork(UserCheckOrderListFragment.class);
		// The wait also requires the 待保养 count to read 2, proving the other company's check is not
		// counted.
		idleUntil(() -> !checknos(f.mCheckOrderList).isEmpty() && "2".equals(((TextView) row(f.mLGListView, "待保养").findViewById(R.id.tvOneMsgValue)).getText().toString()));
		assertEquals(Arrays.asList("BY2405001", "BY2405002"), checknos(f.mCheckOrderList));
		// unless he chooses that unit in 筛选
		f.getView().findViewById(R.id.tvToolBarRight).performClick();
		CheckFilterFragment filter = openStarted(f.getActivity(), CheckFilterFragment.class);
		chooseUnit(filter, "东区", "华庭物业东区");
		filter.getView().findViewById(R.id.btOK).performClick();
		// Once that unit is chosen in the filter, only the other company's check BY2405009 is
		// listed.
		idleUntil(() -> checknos(f.mCheckOrderList).equals(Arrays.asList("BY2405009")));
	}

	/** The order screen as the list opens it: the order (as the list parsed it) under "orderDetail". */
	private CheckDetailFragment openDetail(String checkid) {
		android.os.Bundle b = new android.os.Bundle();
		// Parsing into CheckOrderBean drops the fields the bean lacks, and the bean's groupid goes
		// under touserId.
		CheckOrderBean order = JSON.parseObject(check(checkid).toJSONString(), CheckOrderBean.class);
		b.putSerializable("orderDetail", order);
		b.putString("touserId", order.getGroupid());
		return openFragment(CheckDetailFragment.class, b);
	}

	/**
	 * The engineer plans ck-1, accepts it, signs in and scans the report code, then redispatches
	 * ck-2 to another engineer.
	 */
	@Test
	public void job24_planAcceptSignInAndRedispatchCheck() {
		login("gcs01");
		// plan the time of the check
		CheckDetailFragment detail = openDetail("ck-1");
		detail.getView().findViewById(R.id.rlStartTime).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Calendar months are zero-based, which is what DatePicker.updateDate expects.
		findDatePicker(picker.getWindow().getDecorView()).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The planned time is saved at once, and the stored dodate starts with tomorrow's date in
		// yyyy-MM-dd.
		idleUntil(() -> check("ck-1").getString("dodate") != null && !check("ck-1").getString("dodate").isEmpty());
		assertTrue(check("ck-1").getString("dodate").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime())));

		// accept it with the arrival time
		Button order = detail.getView().findViewById(R.id.btnOrder);
		assertEquals("接单", order.getText().toString());
		order.performClick();
		RepairAcceptOrderFragment accept = openStarted(detail.getActivity(), RepairAcceptOrderFragment.class);
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("30分钟");
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
		// Accepting stores recordflag 2006 and keeps the typed arrival time as operhours.
		assertEquals(2006, check("ck-1").getIntValue("recordflag"));
		assertEquals("30分钟", check("ck-1").getString("operhours"));

		// sign in on site: the accepted order now offers 签到
		CheckDetailFragment accepted = openDetail("ck-1");
		Button sign = accepted.getView().findViewById(R.id.btnOrder);
		assertEquals("签到", sign.getText().toString());
		sign.performClick();
		Intent intent = nextStarted(accepted.getActivity());
		// The sign screen is started with signtype 2.
		assertEquals(2, intent.getIntExtra("signtype", 0));
		EwaySignActivity a = open(EwaySignActivity.class, intent);
		TextView addr = a.findViewById(R.id.tvAddr);
		// Tapping is safe only once the address is shown and the mLimitDistance field, read
		// reflectively, is no longer "-2".
		idleUntil(() -> addr.getText().length() > 0 && !"-2".equals(org.robolectric.util.ReflectionHelpers.getField(a, "mLimitDistance")));
		a.findViewById(R.id.frameLayout).performClick();
		idleUntil(a::isFinishing);
		assertEquals(2007, check("ck-1").getIntValue("recordflag"));
		// Signing in stores recordflag 2007 and moudle "2".
		assertEquals("2", check("ck-1").getString("moudle"));
		// on site, the customer's report code is scanned before the check can be filled in
		CheckOrderListFragment list = openChecksFromWork(CheckOrderListFragment.class);
		idleUntil(() -> !checknos(list.mCheckOrderList).isEmpty());
		// The header's second count opens the 保养中 tab.
		row(list.mLGListView, "待保养").findViewById(R.id.tvTwoMsgValue).performClick();
		idleUntil(() -> checknos(list.mCheckOrderList).contains("BY2405001"));
		row(list.mLGListView, "BY2405001").findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		CheckDetailFragment gate = openStarted(list.getActivity(), CheckDetailFragment.class);
		Dialog scanHint = ShadowDialog.getLatestDialog();
		// Closing the hint starts the scanner for a result.
		scanHint.findViewById(R.id.btnClose).performClick();
		Intent scan = Shadows.shadowOf(gate.getActivity()).getNextStartedActivityForResult().intent;
		// The scan answers with result code 2001 and "QD-ck-1". The detail then stores
		// isSignConfirm "1", closes, and starts the check work screen.
		Shadows.shadowOf(gate.getActivity()).receiveResult(scan, 2001, new Intent().putExtra("qrcodeData", "QD-ck-1"));
		idleUntil(() -> gate.getActivity().isFinishing());
		assertEquals("1", check("ck-1").getString("isSignConfirm"));
		assertEquals(BoxCheckJobMainActivity.class.getName(), nextStarted(gate.getActivity()).getComponent().getClassName());

		// hand an accepted check on to another engineer (改派单)
		CheckDetailFragment other = openDetail("ck-2");
		Button change = other.getView().findViewById(R.id.btnChange);
		assertEquals("改派单", change.getText().toString());
		change.performClick();
		// Choosing the other engineer stores his employee id e1403 as getman and his name as
		// getmanname.
		sendToZhao(other);
		assertEquals("e1403", check("ck-2").getString("getman"));
		assertEquals("赵工", check("ck-2").getString("getmanname"));
	}

	/** After 派单 or 改派 on a screen: 赵工 in the list of people, and 确定 on his card. */
	private void sendToZhao(Fragment from) {
		RepairPeoplesFragment people = openStarted(from.getActivity(), RepairPeoplesFragment.class);
		// Waits until more than one person is listed.
		idleUntil(() -> people.mRepairTelDetailList.size() > 1);
		View r = row(people.mLGListView, "赵工");
		// performItemClick passes through the list's item listener with the row's position, just
		// as a tap on the row would.
		people.mLGListView.performItemClick(r, people.mLGListView.getPositionForView(r), 0);
		RepairTelDetailFragment tel = openStarted(people.getActivity(), RepairTelDetailFragment.class);
		// btnOne on the person's card confirms the choice, and the card screen closes.
		tel.getView().findViewById(R.id.btnOne).performClick();
		idleUntil(() -> tel.getActivity().isFinishing());
	}

	/** A check of the store's shape with its own device and contents: copies of those of the check "from", under new ids. */
	private void addCheck(String from, String checkid, String checkno, String checkname) {
		// The new check copies `from` under a new id, number and name, with signcode "QD-" +
		// checkid. Its first device is copied with checkdevice "<checkid>/d-ac1", and every
		// content of `from` is copied under id "cd-<checkid>-<orderno>". For example,
		// addCheck("ck-1", "ck-e2", ...) yields contents cd-ck-e2-<orderno> tied to "ck-e2/d-ac1".
		JSONObject c = JSON.parseObject(check(from).toJSONString());
		c.putAll(JSON.parseObject("{\"id\": \"" + checkid + "\", \"checkid\": \"" + checkid + "\", \"checkno\": \"" + checkno + "\", \"checkname\": \"" + checkname + "\", \"signcode\": \"QD-" + checkid + "\"}"));
		server.table("checks").add(c);
		JSONObject device = JSON.parseObject(record("checkdevices", "checkid", from).toJSONString());
		device.putAll(JSON.parseObject("{\"id\": \"cdev-" + checkid + "\", \"checkid\": \"" + checkid + "\", \"checkdevice\": \"" + checkid + "/d-ac1\"}"));
		server.table("checkdevices").add(device);
		// toArray takes a snapshot, because the loop adds to the same table it reads.
		for (Object o : server.table("checkdetails").toArray()) {
			JSONObject content = JSON.parseObject(((JSONObject) o).toJSONString());
			if (!from.equals(content.getString("checkid"))) {
				continue;
			}
			String id = "cd-" + checkid + "-" + content.getString("orderno");
			content.putAll(JSON.parseObject("{\"id\": \"" + id + "\", \"checkdetailid\": \"" + id + "\", \"checkid\": \"" + checkid + "\", \"checkdevice\": \"" + checkid + "/d-ac1\"}"));
			server.table("checkdetails").add(content);
		}
	}

	/**
	 * After gcs01 redispatches ck-e2 to a second engineer of the same company, that engineer finds
	 * the check in his own list and accepts it.
	 */
	@Test
	public void rules_theEngineerACheckIsDispatchedToAcceptsIt() {
		addCheck("ck-1", "ck-e2", "BY2412001", "华庭物业空调冬季保养");
		// Gives ck-e2 a planned time of now before it is redispatched.
		check("ck-e2").put("dodate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// 赵工 of the same company, with a login of his own
		JSONObject zhao = JSON.parseObject(record("users", "loginid", "gcs01").toJSONString());
		// The second engineer is gcs01's user record copied under his own login, ids, name and
		// phone, with ismanager "0", so he belongs to the same company.
		zhao.putAll(JSON.parseObject("{\"loginid\": \"zg01\", \"userid\": \"u1403\", \"employeeid\": \"e1403\", \"employeename\": \"赵工\", \"nickname\": \"赵工\", \"mobile\": \"13800001403\", \"ismanager\": \"0\"}"));
		server.table("users").add(zhao);
		login("gcs01");
		CheckDetailFragment detail = openDetail("ck-e2");
		detail.getView().findViewById(R.id.btnChange).performClick();
		sendToZhao(detail);

		// 赵工 finds it in his list and accepts it
		login("zg01");
		CheckOrderListFragment list = openChecksFromWork(CheckOrderListFragment.class);
		// The check appears in zg01's list, and his 接单 stores recordflag 2006.
		idleUntil(() -> checknos(list.mCheckOrderList).contains("BY2412001"));
		row(list.mLGListView, "BY2412001").findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		CheckDetailFragment his = openStarted(list.getActivity(), CheckDetailFragment.class);
		Button order = his.getView().findViewById(R.id.btnOrder);
		order.performClick();
		RepairAcceptOrderFragment accept = openStarted(his.getActivity(), RepairAcceptOrderFragment.class);
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("1小时");
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2006, check("ck-e2").getIntValue("recordflag"));
	}

	/**
	 * After 接单 on ck-e2, the 动态 screen lists an 工程师接单 step that names the engineer and his phone,
	 * together with today's date.
	 */
	@Test
	public void rules_stepsOfACheckNameWhoDidThemAndWhen() {
		addCheck("ck-1", "ck-e2", "BY2412001", "华庭物业空调冬季保养");
		login("gcs01");
		CheckDetailFragment detail = openDetail("ck-e2");
		detail.getView().findViewById(R.id.btnOrder).performClick();
		RepairAcceptOrderFragment accept = openStarted(detail.getActivity(), RepairAcceptOrderFragment.class);
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("1小时");
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		// 更多 → 动态: the check's steps
		CheckDetailFragment accepted = openDetail("ck-e2");
		accepted.getView().findViewById(R.id.tvToolBarRight).performClick();
		// 更多 opens a popup window, and its 动态 entry is clicked through the latest popup's content
		// view.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rlDynamic).performClick();
		Fragment dynamics = openStarted(accepted.getActivity(), buiness.flow.fragment.DynamicQueryOrFlowMainFragment.class);
		// Waits until the check number and the accept step both show once laid out.
		idleUntil(() -> texts(dynamics.getView()).contains("BY2412001") && shown(dynamics.getView()).stream().anyMatch(t -> t.contains("工程师接单")));
		List<String> shown = shown(dynamics.getView());
		assertTrue(shown.toString(), shown.contains("【王工】工程师接单，电话13800001401"));
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
	}

	private static DatePicker findDatePicker(View v) {
		// Searches the dialog's views depth-first for its DatePicker and returns null if there is
		// none.
		if (v instanceof DatePicker) {
			return (DatePicker) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				DatePicker d = findDatePicker(((android.view.ViewGroup) v).getChildAt(i));
				if (d != null) {
					return d;
				}
			}
		}
		return null;
	}

	/** Opens the engineer's list on the tab (its count button), taps the check and answers the intent the list starts. */
	private Intent startFromList(int tab, String checkno) {
		// tab is the id of a count in the header row: tvTwoMsgValue, tvThreeMsgValue and
		// tvFourMsgValue select the second, third and fourth tab. The intent started by tapping
		// the order is returned unopened, so the caller chooses the activity class.
		CheckOrderListFragment f = openChecksFromWork(CheckOrderListFragment.class);
		idleUntil(() -> !checknos(f.mCheckOrderList).isEmpty());
		row(f.mLGListView, "待保养").findViewById(tab).performClick();
		idleUntil(() -> checknos(f.mCheckOrderList).contains(checkno));
		row(f.mLGListView, checkno).findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		return nextStarted(f.getActivity());
	}

	/** Draws a stroke on the signature pad of the showing dialog and saves it. */
	private static void sign(Dialog d) {
		// The dialog is laid out first so the pad has a size. The stroke runs from (10,10) through
		// (60,40) to (120,60) over 20 ms, and then 保存 is pressed.
		shown(d.getWindow().getDecorView());
		View pad = d.findViewById(R.id.view);
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 60, 0));
		d.findViewById(R.id.btnSave).performClick();
	}

	private static HintDialog hint() {
		// The cast fails with ClassCastException when the latest dialog is of another kind.
		return (HintDialog) ShadowDialog.getLatestDialog();
	}

	/** The phone's media scanner, which the camera intent asks to turn its output file into a content address. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			// Returns the stream passed in extras, or else a file Uri for the path given in arg.
			out.putParcelable(Intent.EXTRA_STREAM, extras != null ? extras.getParcelable(Intent.EXTRA_STREAM) : android.net.Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining provider methods return nothing; only call is used.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(android.net.Uri u) { return null; }
		@Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		@Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		@Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/** The engineer's check in progress (保养中), opened from the list and downloaded into the local store. */
	private BoxCheckJobMainActivity openWork(String checkno) {
		login("gcs01");
		// The order must open in the check work screen from the second tab, 保养中.
		Intent intent = startFromList(R.id.tvTwoMsgValue, checkno);
		assertEquals(BoxCheckJobMainActivity.class.getName(), intent.getComponent().getClassName());
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, intent);
		// one tab per device type and 全部
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
		idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		// The first page title is the device type followed by its device count.
		assertEquals("中央空调-1", pager.getAdapter().getPageTitle(0).toString());
		return main;
	}

	/** Device → its parts → the project 运行检查: the screen of its contents. */
	private static BoxCheckContentFragment openContent(BoxCheckJobMainActivity main) {
		// The default device's row is labelled name/model/serial.
		return openContent(main, "格力中央空调1号机/GMV-H180/GL2019001");
	}

	private static BoxCheckContentFragment openContent(BoxCheckJobMainActivity main, String device) {
		ListView devices = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
		// Path: the device row opens its parts screen, then the row 运行检查, then the first cell of
		// its grid, which opens the content screen.
		row(devices, device).findViewById(R.id.recontentall).performClick();
		BoxCheckProjectListActivity parts = open(BoxCheckProjectListActivity.class, nextStarted(main));
		View project = row((ListView) parts.findViewById(R.id.listview), "运行检查");
		((android.widget.GridView) project.findViewById(R.id.GridView)).getChildAt(0).findViewById(R.id.llcontent).performClick();
		return openStarted(parts, BoxCheckContentFragment.class);
	}

	/**
	 * The engineer fills ck-3 offline, adds an exception with a photo, writes a note and submits.
	 * The customer then reopens the check and sees the same readings and exception.
	 */
	@Test
	public void job25_performCheckOfflineAndSubmit() throws Exception {
		// The photo lies on external storage, which must report as mounted; the provider
		// registered under authority "media" answers the camera's call.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		org.robolectric.Robolectric.setupContentProvider(MediaScanner.class, "media");
		BoxCheckJobMainActivity main = openWork("BY2405003");
		ListView devices = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
		// 0/3 means none of the device's three contents is done yet.
		assertTrue(shown(devices).contains("0/3"));
		BoxCheckContentFragment content = openContent(main);

		// readings within the standard (20 to 30 ℃) are 正常
		ViewGroup items = content.getView().findViewById(R.id.llContentList);
		assertEquals(3, items.getChildCount());
		for (int i = 0; i < 3; i++) {
			((EditText) items.getChildAt(i).findViewById(R.id.etSite)).setText("2" + (4 + i));
			assertEquals("正常", ((TextView) items.getChildAt(i).findViewById(R.id.tvState)).getText().toString());
		}
		// an exception for the project, with a photo
		CheckAddExceptionFragment exception = addException(content, "外机积灰", "中风险");
		((EditText) exception.getView().findViewById(R.id.etSuggest)).setText("已清洗外机");
		exception.getView().findViewById(R.id.imgPhoto).performClick();
		CheckAddPhotoExceptionFragment photo = openStarted(exception.getActivity(), CheckAddPhotoExceptionFragment.class);
		Intent camera = Shadows.shadowOf(photo.getActivity()).getNextStartedActivityForResult().intent;
		// The test writes the camera's output itself: a 40x30 JPEG at ewaycloud/ck-3/pj-1.jpg,
		// followed by RESULT_OK with no data.
		File shot = new File(Environment.getExternalStorageDirectory(), "ewaycloud/ck-3/pj-1.jpg");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Shadows.shadowOf(photo.getActivity()).receiveResult(camera, Activity.RESULT_OK, null);
		photo.getView().findViewById(R.id.btnComfirm).performClick();
		exception.getView().findViewById(R.id.btnConfirm).performClick();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// back keeps it all in the local store, ready to be submitted later
		content.getView().findViewById(R.id.tvToolBarLeft).performClick();
		assertTrue(content.getActivity().isFinishing());
		// The device row now counts 3 of 3, yet no check/save call has reached the server.
		idleUntil(() -> shown(devices).contains("3/3"));
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("check/save")));

		// the note
		main.findViewById(R.id.btnNote).performClick();
		CheckNoteFragment note = openStarted(main, CheckNoteFragment.class);
		((EditText) note.getView().findViewById(R.id.etRemark)).setText("季度保养已完成");
		note.getView().findViewById(R.id.btnSubmit).performClick();

		// submit: choose how the customer confirms; without a signature on the server the engineer signs first
		main.findViewById(R.id.btnSubmit).performClick();
		// The confirm-type popup is built lazily, so it is read reflectively once it exists.
		idleUntil(() -> ReflectionHelpers.getField(main, "mListPopWindowChoseType") != null);
		android.widget.PopupWindow types = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mListPopWindowChoseType"), "mPopupWindow");
		row((ListView) types.getContentView().findViewById(R.id.listview), "短信验证码").findViewById(R.id.reLayout).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
		// With no signature stored, submitting asks for one, and the dialog's right button opens
		// the signing pad.
		assertEquals("请完善您的签名信息后再次提交！", hint().mTvDialogHint.getText().toString());
		hint().mTvDialogRight.performClick();
		sign(ShadowDialog.getLatestDialog());
		// The signature upload must finish before the second submit is pressed.
		idleUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("systool/uploadfile")));
		main.findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HintDialog && "请确认是否提交".equals(hint().mTvDialogHint.getText().toString()));
		hint().mTvDialogRight.performClick();
		idleUntil(main::isFinishing);

		JSONObject stored = check("ck-3");
		// Submitting stores recordflag 2009, moudle "5", confirmtype "2" for 短信验证码, and the note
		// with "[{eway_cloud}]" appended.
		assertEquals(2009, stored.getIntValue("recordflag"));
		assertEquals("5", stored.getString("moudle"));
		assertEquals("2", stored.getString("confirmtype"));
		assertEquals("季度保养已完成[{eway_cloud}]", stored.getString("descstr"));
		// the check keeps only its own fields; the exception is kept as its project's
		assertTrue(stored.keySet().toString(), !stored.containsKey("record") && !stored.containsKey("check") && !stored.containsKey("ewaytoken"));
		JSONObject kept = storedRecord("checkrecords", "checkid", "ck-3");
		// The exception is a checkrecords row for device d-ac1, part pt-1, position ps-1 and
		// project pj-1, with riskresult 2903 for the chosen 中风险 and its description.
		assertEquals(Arrays.asList("d-ac1", "pt-1", "ps-1", "pj-1", "2903", "外机积灰"), Arrays.asList(kept.getString("deviceid"), kept.getString("partsid"),
				kept.getString("positionid"), kept.getString("projectid"), kept.getString("riskresult"), kept.getString("descstr")));
		for (Object o : server.table("checkdetails")) {
			JSONObject d = (JSONObject) o;
			if ("ck-3".equals(d.getString("checkid"))) {
				// Every content of ck-3 carries riskresult 2901, the value stored for normal
				// readings.
				assertEquals("2901", d.getString("riskresult"));
			}
		}
		Intent result = nextStarted(main);
		assertEquals(CheckResultFragment.class.getName(), result.getStringExtra("packageName"));
		// The result screen is started with jobFlag 2009.
		assertEquals(2009, result.getIntExtra("jobFlag", 0));

		// the customer downloads the submitted check: its readings are the ones submitted
		login("kh01");
		UserCheckOrderListFragment list = openChecksFromWork(UserCheckOrderListFragment.class);
		idleUntil(() -> !checknos(list.mCheckOrderList).isEmpty());
		// The customer finds the submitted check under the third count.
		row(list.mLGListView, "待保养").findViewById(R.id.tvThreeMsgValue).performClick();
		idleUntil(() -> checknos(list.mCheckOrderList).contains("BY2405003"));
		row(list.mLGListView, "BY2405003").findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		BoxCheckJobMainActivity seen = open(BoxCheckJobMainActivity.class, nextStarted(list.getActivity()));
		android.support.v4.view.ViewPager pager = seen.findViewById(R.id.pager);
		idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		BoxCheckContentFragment submitted = openContent(seen);
		List<String> readings = shown(submitted.getView());
		// The submitted readings and the exception are shown exactly as they were entered.
		assertTrue(readings.toString(), readings.containsAll(Arrays.asList("24", "25", "26")));
		assertException(submitted, "外机积灰", "中风险");
	}

	/** 添加异常 on a project's screen: the exception screen, its description typed and its risk chosen. */
	private static CheckAddExceptionFragment addException(BoxCheckContentFragment content, String desc, String risk) {
		// Opens the exception screen from 添加异常, types the description, and picks the risk from the
		// spinner popup (the mSpinerPopWindow field, read reflectively), whose content view is the
		// ListView.
		content.getView().findViewById(R.id.btnAdd).performClick();
		CheckAddExceptionFragment exception = openStarted(content.getActivity(), CheckAddExceptionFragment.class);
		((EditText) exception.getView().findViewById(R.id.etDesc)).setText(desc);
		exception.getView().findViewById(R.id.rlType).performClick();
		ListView risks = (ListView) ((android.widget.PopupWindow) ReflectionHelpers.getField(exception, "mSpinerPopWindow")).getContentView();
		View chosen = row(risks, risk);
		// The click goes through the popup list's item listener, and tvType must then show the
		// choice.
		risks.performItemClick(chosen, risks.indexOfChild(chosen), 0);
		assertEquals(risk, ((TextView) exception.getView().findViewById(R.id.tvType)).getText().toString());
		return exception;
	}

	/** A patrol check's exceptions (task type 2) are groups that open and close by a small arrow beside their title. */
	@Test
	public void addedExceptionGroupsOpenByASmallArrow() {
		login("gcs01");
		android.os.Bundle b = new android.os.Bundle();
		// Two empty records passed as orderDetail give two exception groups.
		b.putSerializable("orderDetail", new ArrayList<>(Arrays.asList(new buiness.check.model.bean.CheckRecordBean(), new buiness.check.model.bean.CheckRecordBean())));
		b.putString("checkdetailid", "cd-1");
		b.putString("textTitle", "运行检查");
		Fragment f = openFragment(buiness.check.fragment.CheckAddExceptionTaskTypeFragment.class, b);
		android.widget.ExpandableListView groups = viewOfType(screen(f), android.widget.ExpandableListView.class);
		groups.collapseGroup(0);
		idleUntil(() -> viewWithText(groups, "添加异常1") != null);
		View group = (View) viewWithText(groups, "添加异常1").getParent();
		View arrow = group.findViewById(R.id.imgOpen);
		// 24 dp in pixels at the current density; at density 1.5 it is 36, so the arrow must
		// measure 36x36.
		int dp24 = Math.round(24 * f.getResources().getDisplayMetrics().density);
		assertEquals(dp24 + "x" + dp24, arrow.getWidth() + "x" + arrow.getHeight());
	}

	/** The project's exception, as its screen (添加异常 or 查看异常) shows it. */
	private static void assertException(BoxCheckContentFragment content, String desc, String risk) {
		// Pressing 添加异常 on a project that already has an exception reopens it, showing its
		// description and risk.
		content.getView().findViewById(R.id.btnAdd).performClick();
		CheckAddExceptionFragment shown = openStarted(content.getActivity(), CheckAddExceptionFragment.class);
		assertEquals(desc, ((EditText) shown.getView().findViewById(R.id.etDesc)).getText().toString());
		assertEquals(risk, ((TextView) shown.getView().findViewById(R.id.tvType)).getText().toString());
	}

	/** The phone on Wi-Fi, where 保存 sends a project at once. */
	private static void onWifi() {
		// Makes the connectivity manager report a connected Wi-Fi network.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
		// mTypeName is set by reflection so the network's type name reads "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	/**
	 * Saving online keeps the exception as the project's record, and the customer then tracks it
	 * under 异常.
	 */
	@Test
	public void rules_anExceptionSavedWithItsProjectIsKeptAsTheProjectsAndTracked() {
		BoxCheckContentFragment content = openContent(openWork("BY2405003"));
		ViewGroup items = content.getView().findViewById(R.id.llContentList);
		for (int i = 0; i < 3; i++) {
			((EditText) items.getChildAt(i).findViewById(R.id.etSite)).setText("25");
		}
		// The exception is confirmed before saving, with all three readings at 25.
		addException(content, "冷凝器结垢", "中风险").getView().findViewById(R.id.btnConfirm).performClick();
		onWifi();
		// On Wi-Fi, 保存 sends the project and closes the screen.
		content.getView().findViewById(R.id.btnSave).performClick();
		idleUntil(() -> content.getActivity().isFinishing());
		// the exception is kept as the project's, beside its readings
		JSONObject kept = storedRecord("checkrecords", "checkid", "ck-3");
		assertEquals(Arrays.asList("d-ac1", "pt-1", "ps-1", "pj-1", "2903", "冷凝器结垢"), Arrays.asList(kept.getString("deviceid"), kept.getString("partsid"),
				kept.getString("positionid"), kept.getString("projectid"), kept.getString("riskresult"), kept.getString("descstr")));
		// the customer tracks it under 异常 (to handle), with its check
		loginAs("kh01", "123456");
		buiness.execption.activity.EwayCheckExecptionMainActivity exceptions = shownActivity(workTile("异常"), buiness.execption.activity.EwayCheckExecptionMainActivity.class);
		View root = exceptions.getWindow().getDecorView();
		idleUntil(() -> shown(root).contains("冷凝器结垢"));
		// The customer's 异常 list shows the exception together with its device and part.
		assertTrue(shown(root).toString(), shown(root).contains("格力中央空调1号机/压缩机"));
		clickRowOf(root, "冷凝器结垢", R.id.allView);
		buiness.execption.fragment.EwayExceptionDetailFragment detail = shownFragment(nextStarted(exceptions), buiness.execption.fragment.EwayExceptionDetailFragment.class);
		List<String> shown = texts(detail.getView());
		// The detail shows the check number, project and description, both choices 不处理 and 报修, and
		// today's date.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("BY2405003", "运行检查", "冷凝器结垢", "不处理", "报修")));
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))));
	}

	/**
	 * ck-3 is given tasktype "2", so its work screen groups by device type: one page, and a device
	 * row labelled 中央空调. Each device typed into the exception becomes its own exceptions row.
	 */
	@Test
	public void rules_anInspectionsExceptionsKeepTheDevicesTypedForThem() {
		// an inspection by device type: one tab, 全部
		storedRecord("checks", "checkid", "ck-3").put("tasktype", "2");
		login("gcs01");
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, startFromList(R.id.tvTwoMsgValue, "BY2405003"));
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
		idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
		BoxCheckContentFragment content = openContent(main, "中央空调");
		ViewGroup items = content.getView().findViewById(R.id.llContentList);
		for (int i = 0; i < 3; i++) {
			((EditText) items.getChildAt(i).findViewById(R.id.etSite)).setText("25");
		}
		content.getView().findViewById(R.id.btnAdd).performClick();
		// the records travel as a copy, as between a phone's screens (not the content screen's own list)
		android.os.Parcel parcel = android.os.Parcel.obtain();
		// The started intent is written to a parcel and read back, so the exception screen
		// receives copies of the records.
		nextStarted(content.getActivity()).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		buiness.check.fragment.CheckAddExceptionTaskTypeFragment exception = shownFragment(android.content.Intent.CREATOR.createFromParcel(parcel), buiness.check.fragment.CheckAddExceptionTaskTypeFragment.class);
		((EditText) ReflectionHelpers.getField(exception, "mEtDesc")).setText("盘管漏水");
		((TextView) ReflectionHelpers.getField(exception, "mTvAddDevice")).performClick();
		// After mTvAddDevice, the two device groups are each named through their first child's
		// etDeviceName.
		android.widget.ExpandableListView groups = ReflectionHelpers.getField(exception, "mListView");
		for (int g = 0; g < 2; g++) {
			((EditText) groups.getExpandableListAdapter().getChildView(g, 0, true, null, groups).findViewById(R.id.etDeviceName)).setText("A区" + (g + 1) + "号盘管");
		}
		((Button) ReflectionHelpers.getField(exception, "mBtnConfirm")).performClick();
		onWifi();
		content.getView().findViewById(R.id.btnSave).performClick();
		idleUntil(() -> content.getActivity().isFinishing());
		List<String> devices = new ArrayList<>();
		// Only the rows whose checkresult is the description 盘管漏水 are collected, in table order.
		for (Object o : server.table("exceptions")) {
			if ("盘管漏水".equals(((JSONObject) o).getString("checkresult"))) {
				devices.add(((JSONObject) o).getString("devicename"));
			}
		}
		assertEquals(Arrays.asList("A区1号盘管", "A区2号盘管"), devices);
	}

	@Test
	public void rules_deviceTreeShowsTheCountsOfTheDevicesAndContentsInTheStore() {
		// Adds a second device of ck-3's type. The page title then counts 2, and the device rows
		// show 0/3 for the original's three contents and 0/1 for the added one.
		addDevice("ck-3", "d-ac9", "t3", "中央空调");
		login("gcs01");
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, startFromList(R.id.tvTwoMsgValue, "BY2405003"));
		android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
		idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		assertEquals("中央空调-2", pager.getAdapter().getPageTitle(0).toString());
		ListView devices = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
		assertTrue(shown(devices).toString(), shown(devices).containsAll(Arrays.asList("0/3", "0/1")));
	}

	/**
	 * Opens BY2405005 from the fourth tab, checks its counts, score and level, and reads its risk
	 * detail.
	 */
	@Test
	public void job26_viewCheckResultAndRisks() {
		login("gcs01");
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, startFromList(R.id.tvFourMsgValue, "BY2405005"));
		Button result = main.findViewById(R.id.btnCheckResult);
		assertEquals("查看结果", result.getText().toString());
		result.performClick();
		CheckResultFragment f = openStarted(main, CheckResultFragment.class);
		TextView contents = f.getView().findViewById(R.id.tvProject3);
		idleUntil(() -> contents.getText().length() > 0);
		// 3 contents checked on 1 project: 1 low risk, none medium or high
		assertEquals("3", contents.getText().toString());
		// tvProject3 counts contents, tvProject1 projects, tvProject4 low risks and tvProject5
		// medium risks.
		assertEquals("1", ((TextView) f.getView().findViewById(R.id.tvProject1)).getText().toString());
		assertEquals("1", ((TextView) f.getView().findViewById(R.id.tvProject4)).getText().toString());
		assertEquals("0", ((TextView) f.getView().findViewById(R.id.tvProject5)).getText().toString());
		// graded from the results: 100 less 5 for the low risk
		assertEquals("95", ((TextView) f.getView().findViewById(R.id.tvScore)).getText().toString());
		// A score of 95 is graded A, with the matching explanation.
		assertEquals("A", ((TextView) f.getView().findViewById(R.id.tvLevel)).getText().toString());
		assertEquals("设备状况优良，按计划保养即可", ((TextView) f.getView().findViewById(R.id.tvExplain)).getText().toString());
		idleUntil(() -> "BY2405005.pdf".equals(((TextView) f.getView().findViewById(R.id.tvFileReortName)).getText().toString()));
		// The low-risk row opens the risk detail, which lists 出风温度 at 35 as 低风险 and leaves out the
		// normal 回风温度.
		f.getView().findViewById(R.id.rlProjectNum4).performClick();
		CheckRiskDetialFragment risks = openStarted(f.getActivity(), CheckRiskDetialFragment.class);
		ListView list = risks.getView().findViewById(R.id.expandableListView);
		idleUntil(() -> list.getAdapter().getCount() == 2);
		List<String> shown = shown(list);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("中央空调", "出风温度", "35", "低风险")));
		assertTrue(shown.toString(), !shown.contains("回风温度"));
	}

	/**
	 * Returns the code the server stored when asked to send one for the check, and fails if none
	 * was sent.
	 */
	private String smsCode(String checkid) {
		for (Object o : server.table("smscodes")) {
			if (checkid.equals(((JSONObject) o).getString("checkid"))) {
				return ((JSONObject) o).getString("verifycode");
			}
		}
		throw new AssertionError("no code sent for " + checkid);
	}

	/** From the check's result screen to its evaluation, the way the engineer goes. */
	private NewAssessmentFragment openAssessment(String checkno) {
		// Opens the check from the third tab, presses 查看结果 and then btnAccept, and returns once
		// the proposed contact has been filled in.
		login("gcs01");
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, startFromList(R.id.tvThreeMsgValue, checkno));
		main.findViewById(R.id.btnCheckResult).performClick();
		CheckResultFragment f = openStarted(main, CheckResultFragment.class);
		Button accept = f.getView().findViewById(R.id.btnAccept);
		accept.performClick();
		idleUntil(() -> Shadows.shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		NewAssessmentFragment a = openStarted(f.getActivity(), NewAssessmentFragment.class);
		EditText people = a.getView().findViewById(R.id.etPeople);
		idleUntil(() -> people.getText().length() > 0);
		return a;
	}

	/**
	 * The engineer gets the SMS code, rates the visit, has the customer sign, and signs ck-4 off.
	 */
	@Test
	public void job27_evaluateAndSignOffCheck() {
		NewAssessmentFragment a = openAssessment("BY2405004");
		View v = a.getView();
		// the customer's first contact is proposed; the code goes by SMS to the phone shown
		assertEquals("李经理", ((EditText) v.findViewById(R.id.etPeople)).getText().toString());
		TextView confirmType = v.findViewById(R.id.tvComfirmTypeName);
		idleUntil(() -> confirmType.getText().length() > 0);
		assertEquals("短信验证码", ((TextView) v.findViewById(R.id.tvComfirmTypeName)).getText().toString());
		v.findViewById(R.id.tvCode).performClick();
		// Either success text counts as sent.
		idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) || "发送短信成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) v.findViewById(R.id.etCode)).setText(smsCode("ck-4"));
		((MyRatingBar) v.findViewById(R.id.rbSatis)).setRating(5);
		((EditText) v.findViewById(R.id.etSuggest)).setText("保养及时");
		// the customer signs on the phone
		v.findViewById(R.id.llTakeSign).performClick();
		sign(ShadowDialog.getLatestDialog());
		v.findViewById(R.id.btnAssessment).performClick();
		idleUntil(() -> a.getActivity().isFinishing());
		// Sign-off stores recordflag 2010, the rating "5", the contact as confirmman, the
		// suggestion, and signURL upload/sys/signck-4.png; the signature went through
		// systool/uploadfile.
		JSONObject stored = check("ck-4");
		assertEquals(2010, stored.getIntValue("recordflag"));
		assertEquals("5", stored.getString("satisfaction"));
		assertEquals("李经理", stored.getString("confirmman"));
		assertEquals("保养及时", stored.getString("suggeststr"));
		assertEquals("upload/sys/signck-4.png", stored.getString("signURL"));
		// the step names the customer who signed it off, not the engineer whose phone it was
		JSONArray steps = stored.getJSONArray("step");
		// The last step names the customer's contact and his phone, not the engineer.
		assertEquals("【李经理】客户确认，电话13800001402", steps.getJSONObject(steps.size() - 1).getString("stepname"));
		assertTrue(server.calls.stream().anyMatch(c -> c.startsWith("systool/uploadfile")));
	}

	/** With no contact of the customer on file, the evaluation opens with nobody proposed and no failure shown. */
	@Test
	public void evaluationOfACustomerWithNoContactOpensWithNobodyProposed() {
		// Removes every contact linked to the customer c200.
		server.table("linkers").removeIf(o -> "c200".equals(((JSONObject) o).getString("netpointid")));
		login("gcs01");
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, startFromList(R.id.tvThreeMsgValue, "BY2405004"));
		main.findViewById(R.id.btnCheckResult).performClick();
		CheckResultFragment f = openStarted(main, CheckResultFragment.class);
		f.getView().findViewById(R.id.btnAccept).performClick();
		idleUntil(() -> Shadows.shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		NewAssessmentFragment a = openStarted(f.getActivity(), NewAssessmentFragment.class);
		idleUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("job/getmorelinker")));
		// Checks only after the contact request was made and no request is still open: etPeople is
		// empty and no toast appeared.
		idleUntil(AppTestBase::noRequestOpen);
		assertEquals("", ((EditText) a.getView().findViewById(R.id.etPeople)).getText().toString());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/**
	 * Tests the detail screen's refusals: a plan past the due date, 接单 outside the accept window,
	 * and an order another engineer already took.
	 */
	@Test
	public void rules_detailRefusesLatePlanOutOfWindowAcceptAndTakenOrder() {
		login("gcs01");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// a planned time after the check's due date is refused on the phone
		check("ck-1").put("enddate", today);
		CheckDetailFragment detail = openDetail("ck-1");
		detail.getView().findViewById(R.id.rlStartTime).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		findDatePicker(picker.getWindow().getDecorView()).updateDate(2099, 0, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> true);
		assertEquals("不能大于到期时间，请重填！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) detail.getView().findViewById(R.id.tvStartTime)).getText().toString());

		// accepting opens 2 days before the start and closes 1 day after the due date
		check("ck-1").put("beforeAccept", "1_2");
		check("ck-1").put("afterAccept", "1_1");
		check("ck-1").put("begindate", "2099-01-10");
		check("ck-1").put("enddate", "2099-01-20");
		openDetail("ck-1").getView().findViewById(R.id.btnOrder).performClick();
		idleUntil(() -> true);
		assertEquals("未到接单时间，无法接单。", ShadowToast.getTextOfLatestToast());
		check("ck-1").put("begindate", "2020-01-10");
		check("ck-1").put("enddate", "2020-01-20");
		CheckDetailFragment late = openDetail("ck-1");
		late.getView().findViewById(R.id.btnOrder).performClick();
		idleUntil(() -> true);
		assertEquals("工单已过期，无法接单。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, Shadows.shadowOf(late.getActivity()).peekNextStartedActivity());

		// another engineer took the order meanwhile: the server refuses, the screen says so and closes
		check("ck-1").put("enddate", today);
		CheckDetailFragment taken = openDetail("ck-1");
		taken.getView().findViewById(R.id.btnOrder).performClick();
		RepairAcceptOrderFragment accept = openStarted(taken.getActivity(), RepairAcceptOrderFragment.class);
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("1小时");
		// canoper "0" is set after the accept screen opened, so the refusal comes from the server
		// on confirm, and recordflag stays 2003.
		check("ck-1").put("canoper", "0");
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		assertEquals("请选择其它单进行操作！", ShadowToast.getTextOfLatestToast());
		assertEquals(2003, check("ck-1").getIntValue("recordflag"));
	}

	/**
	 * Each reading sets its item's risk, a risky item needs a photo in its remark, and a complete
	 * normal project is saved online.
	 */
	@Test
	public void rules_readingsGiveTheRiskAndRiskyItemsNeedARemarkPhoto() {
		BoxCheckContentFragment content = openContent(openWork("BY2405003"));
		ViewGroup items = content.getView().findViewById(R.id.llContentList);
		EditText reading = items.getChildAt(0).findViewById(R.id.etSite);
		TextView risk = items.getChildAt(0).findViewById(R.id.tvState);
		// standard 20 to 30 ℃; 10 %, 20 %, 30 % off it are low, medium, high
		String[][] cases = {{"25", "正常"}, {"32", "正常"}, {"35", "低风险"}, {"37", "中风险"}, {"45", "高风险"}, {"15", "中风险"}};
		for (String[] c : cases) {
			reading.setText(c[0]);
			// The reading doubles as the assertion message.
			assertEquals(c[0], c[1], risk.getText().toString());
		}
		// saving needs every reading, and a reading at risk needs a photo in its remark
		reading.setText("");
		((EditText) items.getChildAt(1).findViewById(R.id.etSite)).setText("25");
		((EditText) items.getChildAt(2).findViewById(R.id.etSite)).setText("25");
		content.getView().findViewById(R.id.btnSave).performClick();
		// The first item's empty reading blocks saving, and the message names that item.
		assertEquals("回风温度尚未完成现场值填写！请完成！", hint().mTvDialogHint.getText().toString());
		reading.setText("35");
		content.getView().findViewById(R.id.btnSave).performClick();
		// At 35 the item is at risk and its remark has no photo, so saving is refused again;
		// neither attempt reached check/savecheckproject.
		assertEquals("回风温度有风险，请在备注中完成拍照！", hint().mTvDialogHint.getText().toString());
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("check/savecheckproject")));
		// with all readings normal, 保存 sends the project at once when online (on Wi-Fi)
		onWifi();
		reading.setText("26");
		content.getView().findViewById(R.id.btnSave).performClick();
		idleUntil(() -> content.getActivity().isFinishing());
		// The saved content cd-3-1 holds checkresult "26" and riskresult 2901.
		for (Object o : server.table("checkdetails")) {
			if ("cd-3-1".equals(((JSONObject) o).getString("checkdetailid"))) {
				assertEquals("26", ((JSONObject) o).getString("checkresult"));
				assertEquals("2901", ((JSONObject) o).getString("riskresult"));
			}
		}
	}

	/**
	 * Tests the evaluation's checks in order: signature, then the code before signing, then
	 * satisfaction, then an ID number for typecode "02", and finally the server's check of the
	 * code.
	 */
	@Test
	public void rules_evaluationNeedsSignatureSatisfactionTheSentCodeAndAnIdForLifts() {
		// typecode "02" adds the ID-number dialog after the rating.
		check("ck-4").put("typecode", "02");
		NewAssessmentFragment a = openAssessment("BY2405004");
		View v = a.getView();
		v.findViewById(R.id.btnAssessment).performClick();
		assertEquals("门店确认人需现场签名，否则无法提交。", ShadowToast.getTextOfLatestToast());
		// the customer signs only once the code is there
		v.findViewById(R.id.llTakeSign).performClick();
		assertEquals("请先获取并输入验证码", ShadowToast.getTextOfLatestToast());
		v.findViewById(R.id.tvCode).performClick();
		// Waits until the server has stored a code for the check.
		idleUntil(() -> server.table("smscodes").size() > 0);
		((EditText) v.findViewById(R.id.etCode)).setText("000000");
		// The pad opens once any code is typed; whether the code matches is decided by the server
		// only on submit.
		v.findViewById(R.id.llTakeSign).performClick();
		sign(ShadowDialog.getLatestDialog());
		v.findViewById(R.id.btnAssessment).performClick();
		assertEquals("请选择满意度", ShadowToast.getTextOfLatestToast());
		((MyRatingBar) v.findViewById(R.id.rbSatis)).setRating(4);
		// a lift's confirming person must have an ID number on file
		v.findViewById(R.id.btnAssessment).performClick();
		AlertDialog id = ShadowAlertDialog.getLatestAlertDialog();
		EditText number = id.getWindow().findViewById(R.id.ed_int_message);
		number.setText("123");
		id.getWindow().findViewById(R.id.btOK).performClick();
		// "123" is refused on the phone, while an 18-character number ending in X is accepted and
		// saved.
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		number.setText("11010519491231002X");
		id.getWindow().findViewById(R.id.btOK).performClick();
		idleUntil(() -> "提交成功，请继续提交评价".equals(ShadowToast.getTextOfLatestToast()));
		// a wrong code is refused by the server and nothing is signed off
		v.findViewById(R.id.btnAssessment).performClick();
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code leaves recordflag 2009 and the screen open; the code that was sent then
		// signs the check off with 2010.
		assertEquals(2009, check("ck-4").getIntValue("recordflag"));
		assertTrue(!a.getActivity().isFinishing());
		((EditText) v.findViewById(R.id.etCode)).setText(smsCode("ck-4"));
		v.findViewById(R.id.btnAssessment).performClick();
		idleUntil(() -> a.getActivity().isFinishing());
		assertEquals(2010, check("ck-4").getIntValue("recordflag"));
	}

	/**
	 * The customer, who cannot submit, rejects BY2405004 from its result screen and must give a
	 * reason.
	 */
	@Test
	public void rules_customerRejectsASubmittedCheckWithAReason() {
		login("kh01");
		UserCheckOrderListFragment list = openChecksFromWork(UserCheckOrderListFragment.class);
		idleUntil(() -> !checknos(list.mCheckOrderList).isEmpty());
		row(list.mLGListView, "待保养").findViewById(R.id.tvThreeMsgValue).performClick();
		// The customer's third tab lists only BY2405004.
		idleUntil(() -> checknos(list.mCheckOrderList).equals(Arrays.asList("BY2405004")));
		row(list.mLGListView, "BY2405004").findViewById(R.id.llContent).performClick();
		idleUntil(() -> Shadows.shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		BoxCheckJobMainActivity main = open(BoxCheckJobMainActivity.class, nextStarted(list.getActivity()));
		assertEquals(View.GONE, main.findViewById(R.id.btnSubmit).getVisibility());
		main.findViewById(R.id.btnCheckResult).performClick();
		CheckResultFragment result = openStarted(main, CheckResultFragment.class);
		Button reject = result.getView().findViewById(R.id.btnSendOrder);
		// For the customer, the result screen's send button reads 驳回.
		assertEquals("驳回", reject.getText().toString());
		reject.performClick();
		hint().mTvDialogRight.performClick();
		// An empty reason is refused with a toast.
		assertEquals("请输入驳回原因再提交", ShadowToast.getTextOfLatestToast());
		typeShown(hint().mEtDialogEdit, "冷媒压力偏低，请复查");
		hint().mTvDialogRight.performClick();
		idleUntil(() -> result.getActivity().isFinishing());
		// Rejection sets recordflag back to 2007, keeps the reason as remark, and adds a 客户驳回 step
		// that names the contact.
		assertEquals(2007, check("ck-4").getIntValue("recordflag"));
		assertEquals("冷媒压力偏低，请复查", check("ck-4").getString("remark"));
		JSONArray steps = check("ck-4").getJSONArray("step");
		assertEquals("【李经理】客户驳回，电话13800001402", steps.getJSONObject(steps.size() - 1).getString("stepname"));
	}
}
