/*
 * Robolectric tests walk an engineer (login gcs01) through the repair-order screens: the list with
 * its search, filter, status tabs and month header, then the order screen, accepting, dispatching,
 * sign-in, arrival-code scan, the repair sheet, cancel requests, evaluation and order reduction.
 * Helpers log in, open a screen with the arguments the previous screen would pass, and pick up the
 * next started fragment or activity, using idleUntil with a condition wherever a reply arrives
 * later. Most tests end by reading the server's stored jobs, repairresults or faultreasons records
 * and asserting the fields the flow wrote. Tests that change a seeded record do it before opening
 * the screen that should see the change.
 */
package buiness.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import buiness.flow.fragment.DynamicQueryOrFlowMainFragment;
import buiness.repair.activity.RepairAddPhotoActivity;
import buiness.repair.activity.RepairFaultActivityCash;
import buiness.repair.activity.SweepActivity;
import buiness.repair.frament.RepairAcceptOrderFragment;
import buiness.repair.frament.RepairCancelOrderFragment;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.repair.frament.RepairFilterFragment;
import buiness.repair.frament.RepairNetAddFragment;
import buiness.repair.frament.RepairOrderDetailFragment;
import buiness.repair.frament.RepairOrderListFragment;
import buiness.repair.frament.RepairPeoplesFragment;
import buiness.repair.frament.RepairPickDataFragment;
import buiness.repair.frament.RepairStoreDetailFragment;
import buiness.repair.frament.RepairTelDetailFragment;
import buiness.repair.model.bean.RepairOrderDetailBean;
import buiness.repair.widger.RepairFaultFillView;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EwaySignActivity;
import buiness.system.activity.PositionSetActivity;
import buiness.system.fragment.NewAssessmentFragment;
import buiness.system.widget.dialog.HintDialog;
import buiness.system.widget.dialog.PickDialog;
import buiness.work.fragment.WorkMainFragment;

/** Repair orders for the engineer (gcs01, user type 1401). */
public class RepairEngineerJobsTest extends AppTestBase {

	/**
	 * Returns the stored jobs record with this jobid. Tests both assert on it and put fields on it
	 * before opening a screen, and they expect that screen to see those edits.
	 */
	private JSONObject job(String jobid) {
		return storedRecord("jobs", "jobid", jobid);
	}

	/** The order as the stand-in answers it to 王工 (job/getjobdetails): whether it is his to act on (canoper) is his. */
	private JSONObject answered(String jobid) {
		// The request always names loginid gcs01, so the order comes back as the engineer sees it
		// even when another user is logged in, as in the customer test that calls
		// openFillAsLoggedIn.
		String param = new JSONObject().fluentPut("jobcode", job(jobid).getString("jobcode")).fluentPut("loginid", "gcs01").toJSONString();
		// Uses the first of the comma-separated server addresses and URL-encodes the JSON param as
		// UTF-8. Try-with-resources closes the stream even when reading fails.
		try (java.io.InputStream in = new java.net.URL(server.addresses().split(",")[0] + "/job/getjobdetails?param=" + java.net.URLEncoder.encode(param, "UTF-8")).openStream()) {
			// The order sits under the reply's "opjson" key; every other key of the reply is
			// dropped.
			return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("opjson");
		} catch (java.io.IOException e) {
			// Rethrown unchecked so callers need no throws clause, and a failed fetch fails the
			// test.
			throw new AssertionError(e);
		}
	}

	/**
	 * Collects the job codes of the beans the list fragment holds, in list order, so
	 * equals(singletonList(...)) checks both which orders are listed and how many.
	 */
	private static List<String> codes(RepairOrderListFragment f) {
		List<String> out = new ArrayList<>();
		for (RepairOrderDetailBean b : f.mOrderList) {
			// Beans without a jobcode are left out, so they never count toward size checks or
			// equality.
			if (b.getJobcode() != null) {
				out.add(b.getJobcode());
			}
		}
		return out;
	}

	/** The row view of the list whose texts hold text, after laying the list out tall enough for its rows. */
	private static View row(ListView list, String text) {
		// A ListView only creates child views for rows that fit its height, so it is measured at
		// an exact 480 by 4000 pixels to make the rows exist. A row lying beyond that height would
		// not be found.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Only attached children are searched, so the match is a child view and not an adapter
		// position. clickRow converts it back to a position.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// Failing with every text of the list makes a bare row(...) call usable as an assertion
		// that a row is shown, as several tests do.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** Logs in as the engineer and forgets the screens started so far (the main screen). */
	private void loginEngineer() {
		// Both helper users log in with the password 123456; zhaoHasChangedHisPassword sets the
		// same password for the other repairer.
		loginAs("gcs01", "123456");
		drainStarted();
	}

	/** The order screen as the list opens it: the order (as the list parsed it) under "orderdetail". */
	private RepairOrderDetailFragment openDetail(String jobid) {
		// Without extra arguments, such as the needShowSignDialog flag used by scanArrivalCode.
		return openDetail(jobid, new Bundle());
	}

	private RepairOrderDetailFragment openDetail(String jobid, Bundle b) {
		loginEngineer();
		// The answered JSON is re-serialised and parsed into RepairOrderDetailBean, the type the
		// list holds, so the screen gets an object of the same shape as when opened from the list.
		RepairOrderDetailBean order = JSON.parseObject(answered(jobid).toJSONString(), RepairOrderDetailBean.class);
		// The flag is passed both as "jobFlag" and inside the bean, as the list passes it.
		// Callers' bundles keep any keys they added.
		b.putInt("jobFlag", order.getFlag());
		b.putSerializable("orderdetail", order);
		// Logs in first, so any screen started before this one has been drained.
		return openFragment(RepairOrderDetailFragment.class, b);
	}

	/** Logs in, then Work → the 维修 tile, as the engineer reaches the list. */
	private RepairOrderListFragment openList() {
		return openList("gcs01");
	}

	/**
	 * Signs in as any user with the shared password, so tests can open the list as the other
	 * repairer too.
	 */
	private RepairOrderListFragment openList(String loginid) {
		loginAs(loginid, "123456");
		drainStarted();
		WorkMainFragment work = openFragment(WorkMainFragment.class, null);
		// Looks up the view that shows the 维修 text on the Work screen.
		View tile = viewWithText(work.getView(), "维修");
		// The label itself may carry no click listener, so the loop climbs to the nearest ancestor
		// that has one, which is the tile a finger would tap.
		while (!tile.hasOnClickListeners()) {
			tile = (View) tile.getParent();
		}
		tile.performClick();
		// The list opens as a fragment inside a newly started activity, so it is fetched from the
		// Work screen's activity.
		RepairOrderListFragment f = startedFragment(work.getActivity(), RepairOrderListFragment.class);
		// Waits for the first page of orders; every test using openList relies on the list being
		// non-empty afterwards.
		idleUntil(() -> !f.mOrderList.isEmpty());
		return f;
	}

	/**
	 * Search narrows the default tab to one order, the repairer filter narrows it to another, and
	 * clearing the filter restores the list before an order is opened.
	 */
	@Test
	public void job8_listSearchFilterAndOpenRepairOrder() {
		RepairOrderListFragment f = openList();
		// 待维修 (the default tab) holds the orders not yet worked on
		assertTrue(codes(f).containsAll(java.util.Arrays.asList("WX2405001", "WX2405002", "WX2405007")));
		for (RepairOrderDetailBean b : f.mOrderList) {
			// Every listed order must have flowFlag "1" in the stored job, the value the default
			// tab selects on.
			assertEquals("1", job(b.getJobid()).getString("flowFlag"));
		}

		// search
		((EditText) f.getView().findViewById(R.id.edSearchBox)).setText("异响");
		// The search is applied by tapping the icon; the wait only ends when exactly one order
		// matches.
		f.getView().findViewById(R.id.ivSerch).performClick();
		idleUntil(() -> codes(f).equals(java.util.Collections.singletonList("WX2405002")));

		// filter by repairer 赵工
		((EditText) f.getView().findViewById(R.id.edSearchBox)).setText("");
		// Clearing the box refills the list without another tap, so the test waits for more than
		// one order before filtering.
		idleUntil(() -> codes(f).size() > 1);
		// The toolbar's right text opens the filter. Its label is asserted to change after a
		// filter is applied and to change back after clearing.
		TextView right = f.getView().findViewById(R.id.tvToolBarRight);
		right.performClick();
		RepairFilterFragment filter = startedFragment(f.getActivity(), RepairFilterFragment.class);
		// relative3 opens the list of repairers inside the filter screen.
		filter.getView().findViewById(R.id.relative3).performClick();
		ListView people = filter.getView().findViewById(R.id.listview);
		// Waits for more than one person, so the row lookup below sees a loaded list.
		idleUntil(() -> people.getAdapter().getCount() > 1);
		// Tapping the row's reLayout selects that repairer; btOK then applies the filter to the
		// list screen.
		row(people, "赵工").findViewById(R.id.reLayout).performClick();
		filter.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> codes(f).equals(java.util.Collections.singletonList("WX2405007")));
		assertEquals("重新筛选", right.getText().toString());

		// clear the filter on the filter screen, open an order
		right.performClick();
		// A fresh filter screen is started each time the toolbar text is tapped.
		RepairFilterFragment again = startedFragment(f.getActivity(), RepairFilterFragment.class);
		// clearFilter empties the choice and btOK applies the empty filter.
		again.getView().findViewById(R.id.clearFilter).performClick();
		again.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> codes(f).size() > 1);
		assertTrue(codes(f).containsAll(java.util.Arrays.asList("WX2405001", "WX2405002", "WX2405007")));
		assertEquals("筛选", right.getText().toString());
		// The tap goes to the row's llContent child, which opens the order.
		row(f.mLGListView, "WX2405001").findViewById(R.id.llContent).performClick();
		// The order screen starts as a new activity that may be queued later, so the test waits
		// until an intent is waiting.
		idleUntil(() -> shadowNext(f) != null);
		RepairOrderDetailFragment detail = startedFragment(f.getActivity(), RepairOrderDetailFragment.class);
		List<String> shown = texts(detail.getView());
		// Checks that the device name and both the 接单 and 派单 buttons are shown on the order
		// screen.
		assertTrue(shown.toString(), shown.contains("格力中央空调") && shown.contains("接单") && shown.contains("派单"));
	}

	/**
	 * Peeks rather than polls, so the intent stays queued for the startedFragment call that
	 * follows.
	 */
	private Intent shadowNext(RepairOrderListFragment f) {
		return org.robolectric.Shadows.shadowOf(f.getActivity()).peekNextStartedActivity();
	}

	/**
	 * Accepts order j14-1: picks a nearby place, is refused without an arrival time, then confirms
	 * and checks what was stored.
	 */
	@Test
	public void job9_acceptOrderWithArrivalTimeAndPlace() {
		RepairOrderDetailFragment detail = openDetail("j14-1");
		detail.getView().findViewById(R.id.btnAccept).performClick();
		// Tapping 接单 closes the order screen at once and starts the accept screen in its place.
		assertTrue(detail.getActivity().isFinishing());
		RepairAcceptOrderFragment accept = startedFragment(detail.getActivity(), RepairAcceptOrderFragment.class);
		TextView address = accept.getView().findViewById(R.id.tvAddress);
		// The address fills in after a location lookup, so the test waits for any text before
		// comparing.
		idleUntil(() -> address.getText().length() > 0);
		assertEquals("北京市东城区东长安街", address.getText().toString());

		// fine-tune the place: PositionSetActivity lists the places near the fix
		accept.getView().findViewById(R.id.imgLocation).performClick();
		// imgLocation starts PositionSetActivity, which is then created from that intent by hand.
		Intent pick = nextStarted(accept.getActivity());
		assertEquals(PositionSetActivity.class.getName(), pick.getComponent().getClassName());
		PositionSetActivity places = open(PositionSetActivity.class, pick);
		// The place list is found by walking the window's view tree, since the test knows no id
		// for it.
		ListView poi = findList(places.getWindow().getDecorView());
		idleUntil(() -> poi.getAdapter().getCount() > 0);
		// Picking position 0 with a null view chooses the first nearby place, and the screen
		// finishes with that pick.
		poi.performItemClick(null, 0, 0);
		assertTrue(places.isFinishing());

		// the arrival time is required
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		// Confirming with an empty time only shows the toast: no request is made and the screen
		// stays open.
		assertEquals("请输入到达时间", ShadowToast.getTextOfLatestToast());
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("30分钟");
		// The arrival time is free text; "30分钟" is stored unchanged in operhours.
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		assertTrue(ShadowToast.showedToast("接单成功"));
		JSONObject stored = job("j14-1");
		// 2006 is the flag the stored order holds after acceptance; later tests open sign-in only
		// on 2006 orders.
		assertEquals(2006, stored.getIntValue("flag"));
		assertEquals("30分钟", stored.getString("operhours"));
		assertEquals("北京市东城区东长安街", stored.getString("operposition"));
		// still the customer's order (the request names the engineer's company)
		assertEquals("c200", stored.getString("companyid"));
	}

	/**
	 * Depth-first search in child order: returns the first ListView found, or null when the tree
	 * holds none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Clicks the row of an LGListView that shows text, the way a tap reaches its item listener. */
	private static void clickRow(ListView list, String text) {
		// A row's own performClick does not reach an AdapterView item listener, so
		// performItemClick is called with the row and its adapter position.
		View r = row(list, text);
		list.performItemClick(r, list.getPositionForView(r), 0);
	}

	/**
	 * Dispatches j14-1 to another repairer of the same company and checks the assignee, canoper
	 * and phone stored on the job.
	 */
	@Test
	public void job10_dispatchOrderToAnotherRepairer() {
		RepairOrderDetailFragment detail = openDetail("j14-1");
		Button send = detail.getView().findViewById(R.id.btnSendOrder);
		// The label is checked because the same button is what the engineer uses to dispatch.
		assertEquals("派单", send.getText().toString());
		send.performClick();
		RepairPeoplesFragment people = startedFragment(detail.getActivity(), RepairPeoplesFragment.class);
		// Waits for more than one person so the filtering check below covers a loaded list.
		idleUntil(() -> people.mRepairTelDetailList.size() > 1);
		// only the repairers of my company: 钱工 works for 安达机电
		assertTrue(people.mRepairTelDetailList.stream().noneMatch(p -> "钱工".equals(p.getEmployeename())));
		// Opens that repairer's contact screen through the list's item listener.
		clickRow(people.mLGListView, "赵工");
		RepairTelDetailFragment tel = startedFragment(people.getActivity(), RepairTelDetailFragment.class);
		List<String> shown = texts(tel.getView());
		// Shows the repairer's name, his status 待命 and his phone number.
		assertTrue(shown.toString(), shown.contains("赵工") && shown.contains("待命") && shown.contains("13800001403"));
		// btnOne confirms the dispatch; the screen finishes once the server has answered.
		tel.getView().findViewById(R.id.btnOne).performClick();
		idleUntil(() -> tel.getActivity().isFinishing());
		JSONObject stored = job("j14-1");
		assertEquals("e1403", stored.getString("employeeid"));
		assertEquals("赵工", stored.getString("employeename"));
		// canoper "0" on the stored job: the engineer who dispatched it can no longer act on it.
		assertEquals("0", stored.getString("canoper"));
		// the phone of the one who reported it, not the repairer's the request names
		assertEquals("13800001402", stored.getString("tel"));
	}

	/** 派单 on the order's screen, then the repairer of that name in the list of people: his screen. */
	private RepairTelDetailFragment pickRepairer(String jobid, String name) {
		// Opens the order as the engineer, taps 派单, then the named repairer in the list of people.
		RepairOrderDetailFragment detail = openDetail(jobid);
		detail.getView().findViewById(R.id.btnSendOrder).performClick();
		RepairPeoplesFragment people = startedFragment(detail.getActivity(), RepairPeoplesFragment.class);
		// Waits until the people list holds more than one entry before clicking a row.
		idleUntil(() -> people.mRepairTelDetailList.size() > 1);
		clickRow(people.mLGListView, name);
		return startedFragment(people.getActivity(), RepairTelDetailFragment.class);
	}

	/** Opens the order as the list answers it to the one logged in, and taps 接单. */
	private RepairOrderDetailFragment tapAcceptFromList(String loginid, String jobcode) {
		// Logs in as loginid, opens the order from the list and taps 接单, returning the order
		// screen so callers can check what it started.
		RepairOrderDetailFragment detail = openFromList(loginid, jobcode);
		detail.getView().findViewById(R.id.btnAccept).performClick();
		return detail;
	}

	private RepairOrderDetailFragment openFromList(String loginid, String jobcode) {
		// the screens of whoever was logged in before are gone (a row's tap reaches every list screen alive)
		leaveEventBus();
		// Log-in and the list go through the Work tile, so the order is answered to that user as
		// the list would answer it.
		RepairOrderListFragment f = openList(loginid);
		// The row is found by its job code and opened through llContent.
		row(f.mLGListView, jobcode).findViewById(R.id.llContent).performClick();
		// Waits until the order screen's activity start has been queued.
		idleUntil(() -> shadowNext(f) != null);
		return startedFragment(f.getActivity(), RepairOrderDetailFragment.class);
	}

	/** 赵工, past his first log-in. */
	private void zhaoHasChangedHisPassword() {
		// Edits the stored user record of new01: sets the password to 123456 and haschangepwd to
		// "1", so logging in as new01 goes through like the other users.
		storedRecord("users", "loginid", "new01").fluentPut("password", "123456").fluentPut("haschangepwd", "1");
	}

	/** On the 接单 screen the tapped 接单 opened: arrival in 30 minutes, confirmed. */
	private void acceptWithin30Minutes(RepairOrderDetailFragment detail) {
		// The accept screen started by the tap on 接单 in place of the order screen.
		RepairAcceptOrderFragment accept = startedFragment(detail.getActivity(), RepairAcceptOrderFragment.class);
		TextView address = accept.getView().findViewById(R.id.tvAddress);
		// Waits for the located address, as job9 does, before confirming.
		idleUntil(() -> address.getText().length() > 0);
		((EditText) accept.getView().findViewById(R.id.etTime)).setText("30分钟");
		accept.getView().findViewById(R.id.btnConfirm).performClick();
		idleUntil(() -> accept.getActivity().isFinishing());
		// Asserts the success toast, so a refused accept fails here and not later.
		assertTrue(ShadowToast.showedToast("接单成功"));
	}

	/**
	 * Once the order is dispatched to the other repairer, the engineer's 接单 is refused with a
	 * toast and starts nothing, while the new assignee can accept it.
	 */
	@Test
	public void anOrderDispatchedToAnotherIsHisToAcceptAndNotAThirdsOne() {
		RepairTelDetailFragment tel = pickRepairer("j14-1", "赵工");
		tel.getView().findViewById(R.id.btnOne).performClick();
		idleUntil(() -> tel.getActivity().isFinishing());
		// 王工, who dispatched it, no longer holds it
		RepairOrderDetailFragment third = tapAcceptFromList("gcs01", "WX2405001");
		assertEquals("已派单，不能再接单", ShadowToast.getTextOfLatestToast());
		// nextStarted returning null shows that the refused tap started no screen.
		assertEquals(null, nextStarted(third.getActivity()));

		zhaoHasChangedHisPassword();
		// The other repairer's log-in needs his stored password set first.
		acceptWithin30Minutes(tapAcceptFromList("new01", "WX2405001"));
		// After his accept the stored job holds the accepted flag 2006.
		assertEquals(2006, job("j14-1").getIntValue("flag"));
	}

	/**
	 * After the other repairer accepts, the engineer is refused and only the accepter can sign in,
	 * which moves the job to 2007.
	 */
	@Test
	public void anAcceptedOrderIsItsAcceptersToSignInOn() {
		zhaoHasChangedHisPassword();
		acceptWithin30Minutes(tapAcceptFromList("new01", "WX2405001"));
		// 王工, whose name the open order carried, no longer holds it
		RepairOrderDetailFragment other = tapAcceptFromList("gcs01", "WX2405001");
		assertEquals("已派单，不能再接单", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(other.getActivity()));
		// Signing in needs the 2006 order reopened from the list as its accepter.
		EwaySignActivity a = openSignIn(openFromList("new01", "WX2405001"));
		// frameLayout is the sign-in tap target; the screen finishes once the sign-in is stored.
		a.findViewById(R.id.frameLayout).performClick();
		idleUntil(a::isFinishing);
		// 2007 is the stored flag after sign-in.
		assertEquals(2007, job("j14-1").getIntValue("flag"));
	}

	/**
	 * For new01 the order screen shows 撤单 and 接单 while the dispatch button is GONE.
	 */
	@Test
	public void aRepairerWhoIsNoManagerMayAcceptAnOrderButNotDispatchIt() {
		zhaoHasChangedHisPassword();
		View screen = openFromList("new01", "WX2405001").getView();
		// Both labels are asserted so the test fails if the buttons carry other actions for this
		// user.
		assertEquals("撤单", ((Button) screen.findViewById(R.id.btnRepeal)).getText().toString());
		assertEquals("接单", ((Button) screen.findViewById(R.id.btnAccept)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.btnSendOrder).getVisibility());
	}

	/**
	 * A repairer whose own order is at flowFlag "2" is listed as 忙碌 on the dispatch screen.
	 */
	@Test
	public void aRepairerAtWorkOnAnOrderIsBusy() {
		// 赵工 has signed in on his order j14-7: he is repairing it
		job("j14-7").put("flowFlag", "2");
		// Reached through the dispatch flow of a different order, j14-1.
		RepairTelDetailFragment tel = pickRepairer("j14-1", "赵工");
		// The texts are put in the failure message to show what status was shown instead.
		assertTrue(texts(tel.getView()).toString(), texts(tel.getView()).contains("忙碌"));
	}

	/** The sign-in screen as the order screen of a 2006 order opens it. */
	private EwaySignActivity openSignIn(String jobid) {
		// Opens the order as the engineer and goes on to the sign-in screen.
		return openSignIn(openDetail(jobid));
	}

	private EwaySignActivity openSignIn(RepairOrderDetailFragment detail) {
		// On an accepted order the accept button reads 签到, so the label is asserted before
		// tapping.
		Button sign = detail.getView().findViewById(R.id.btnAccept);
		assertEquals("签到", sign.getText().toString());
		sign.performClick();
		Intent intent = nextStarted(detail.getActivity());
		// signtype 1 is checked; a missing extra would read as 0 and fail.
		assertEquals(1, intent.getIntExtra("signtype", 0));
		// The sign-in activity is created from the queued intent, since Robolectric starts no
		// activity by itself.
		EwaySignActivity a = open(EwaySignActivity.class, intent);
		TextView addr = a.findViewById(R.id.tvAddr);
		// the allowed distance has come when it is no longer the screen's "-2" (not yet fetched)
		idleUntil(() -> addr.getText().length() > 0 && !"-2".equals(org.robolectric.util.ReflectionHelpers.getField(a, "mLimitDistance")));
		// Callers tap frameLayout only after the address and the limit distance are both in, so
		// the distance check uses fetched values.
		return a;
	}

	/**
	 * Signs in on j14-2 with the default location and checks the stored flag, address, distance
	 * and start time.
	 */
	@Test
	public void job11_signInOnSite() {
		EwaySignActivity a = openSignIn("j14-2");
		a.findViewById(R.id.frameLayout).performClick();
		idleUntil(a::isFinishing);
		JSONObject stored = job("j14-2");
		assertEquals(2007, stored.getIntValue("flag"));
		assertEquals("0", stored.getString("isSignConfirm"));
		assertEquals("北京市东城区东长安街", stored.getString("signAddr"));
		// A distance of "0": the default location fix lies at the site, unlike
		// signInFarFromTheSiteIsRefused, which sets other coordinates.
		assertEquals("0", stored.getString("signdistance"));
		// the repair sheet's start time
		assertTrue(stored.getString("signdatetime"), stored.getString("signdatetime").startsWith(today()));
	}

	private static String today() {
		// Today in the JVM's default time zone as yyyy-MM-dd, for startsWith checks on stored
		// date-times.
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/**
	 * The order screen of a signed-in order that still needs the customer's arrival code, as the list
	 * opens it (needShowSignDialog): its scan dialog starts SweepActivity, which is shown a camera frame
	 * holding the QR code text; the scan result goes back to the order screen.
	 */
	private RepairOrderDetailFragment scanArrivalCode(String jobid, String code) {
		// needShowSignDialog makes the order screen show the scan dialog as soon as it opens.
		Bundle b = new Bundle();
		b.putBoolean("needShowSignDialog", true);
		RepairOrderDetailFragment detail = openDetail(jobid, b);
		// The newest dialog is taken to be the scan dialog, and its texts are checked to confirm
		// that.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("扫码报到"));
		// In this dialog btnClose is what starts the scan, as the next started intent shows.
		dialog.getWindow().getDecorView().findViewById(R.id.btnClose).performClick();
		Intent scan = nextStarted(detail.getActivity());
		assertEquals(SweepActivity.class.getName(), scan.getComponent().getClassName());
		SweepActivity sweep = open(SweepActivity.class, scan);
		// The preview size is read from the activity so the made-up frame has the dimensions the
		// decoder expects.
		int w = org.robolectric.util.ReflectionHelpers.getField(sweep, "mPreviewWidth");
		int h = org.robolectric.util.ReflectionHelpers.getField(sweep, "mPreviewHeight");
		// The frame is fed straight into the preview callback; the camera argument is null because
		// the handler is called directly.
		sweep.onPreviewFrame(qrFrame(code, w, h), null);
		idleUntil(sweep::isFinishing);
		// Robolectric does not pass results between activities, so the scanner's result code and
		// intent are handed to the order screen by hand.
		org.robolectric.Shadows.shadowOf(detail.getActivity()).receiveResult(scan,
				org.robolectric.Shadows.shadowOf(sweep).getResultCode(), org.robolectric.Shadows.shadowOf(sweep).getResultIntent());
		return detail;
	}

	/** A camera preview frame (NV21: the luminance plane first) showing text as a QR code. */
	private static byte[] qrFrame(String text, int w, int h) {
		try {
			// Encodes the text as a QR bit matrix of exactly w by h, so one module cell maps to
			// one pixel grid area of the frame.
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, w, h);
			// NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter
			// resolution per channel: for 640x480 that is 307200 plus 153600 bytes, 460800 in all.
			byte[] frame = new byte[w * h * 3 / 2];
			// 128 is neutral chroma, so the chroma plane left at this value keeps the frame
			// grey-scale.
			java.util.Arrays.fill(frame, (byte) 128);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Dark modules get luminance 0 and light ones 255, row by row from the top
					// left of the frame.
					frame[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
				}
			}
			return frame;
		} catch (com.google.zxing.WriterException e) {
			// WriterException is checked, so it is rethrown as a test failure.
			throw new AssertionError(e);
		}
	}

	/**
	 * Scanning the customer's own code confirms arrival and moves on to the repair sheet of the
	 * same order.
	 */
	@Test
	public void job12_scanCustomersArrivalCode() {
		RepairOrderDetailFragment detail = scanArrivalCode("j14-3", "QD14-3");
		idleUntil(() -> detail.getActivity().isFinishing());
		// isSignConfirm "1" on the stored job records the confirmed arrival.
		assertEquals("1", job("j14-3").getString("isSignConfirm"));
		RepairFaultFillFragment fill = startedFragment(detail.getActivity(), RepairFaultFillFragment.class);
		// The sheet shows the order's code WX2405003.
		assertTrue(texts(fill.getView()).contains("WX2405003"));
	}

	/**
	 * The scan dialog's toolbar menu lists its rows, and 网点详情 opens the service point's screen.
	 */
	@Test
	public void scanDialogsMoreMenuShowsItsRowsAndOpensTheServicePoint() {
		Bundle b = new Bundle();
		b.putBoolean("needShowSignDialog", true);
		RepairOrderDetailFragment detail = openDetail("j14-3", b);
		// The dialog has its own toolbar, so its tvToolBarRight is used, not the order screen's.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tvToolBarRight).performClick();
		// The menu is a popup window, reached through the newest window rather than the fragment's
		// views.
		View menu = newestWindow();
		assertTrue(texts(menu).toString(), texts(menu).containsAll(java.util.Arrays.asList("工单动态", "群聊", "网点详情")));
		clickRowOf(menu, "网点详情", R.id.rlNetPoint);
		RepairStoreDetailFragment store = startedFragment(detail.getActivity(), RepairStoreDetailFragment.class);
		// Shows the point's name and street address.
		assertTrue(texts(store.getView()).containsAll(java.util.Arrays.asList("华庭物业一号楼", "北京市东城区东长安街1号")));
	}

	/** The repair sheet of an order under repair, with the arguments the list passes. */
	private RepairFaultFillFragment openFill(String jobid) {
		// Logs in as the engineer, then opens the sheet.
		loginEngineer();
		return openFillAsLoggedIn(jobid);
	}

	private RepairFaultFillFragment openFillAsLoggedIn(String jobid) {
		// Fetches the order as answered to the engineer, whoever is logged in, and builds the
		// bundle the list would pass.
		RepairOrderDetailBean order = JSON.parseObject(answered(jobid).toJSONString(), RepairOrderDetailBean.class);
		Bundle b = new Bundle();
		b.putInt("jobFlag", order.getFlag());
		b.putString("canoperOrder", order.getCanoper());
		b.putString("jobid", order.getJobid());
		b.putString("jobCode", order.getJobcode());
		b.putString("mBelongcompanyid", order.getBelongcompanyid());
		b.putString("customername", order.getCustomername());
		b.putString("netpoint", order.getNetpoint());
		b.putString("callmanname", order.getCallmanname());
		b.putString("signdatetime", order.getSigndatetime());
		b.putString("tel", order.getTel());
		b.putString("confirmtype", order.getConfirmtype());
		// The order's groupid is passed under the key touserId.
		b.putString("touserId", order.getGroupid());
		b.putSerializable("orderdetail", order);
		RepairFaultFillFragment f = openFragment(RepairFaultFillFragment.class, b);
		// The sheet's first item view appears after its data loads, so the wait ends when a
		// RepairFaultFillView is in the tree.
		idleUntil(() -> viewOfType(f.getView(), RepairFaultFillView.class) != null);
		return f;
	}

	/** Types text into the edit dialog that is showing and confirms it. */
	private static void answerEditDialog(String text) {
		// The latest dialog must be a HintDialog with an edit field; any other dialog fails the
		// cast.
		HintDialog d = (HintDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		typeShown(d.mEtDialogEdit, text);
		// The right-hand text confirms the dialog.
		d.mTvDialogRight.performClick();
	}

	/**
	 * Fills every field of the sheet's first item, adds one described photo and finishes, then
	 * checks the saved result, the upload and the evaluation screen that follows.
	 */
	@Test
	public void job13_fillInRepairResult() throws Exception {
		RepairFaultFillFragment f = openFill("j14-4");
		android.app.Activity host = f.getActivity();
		RepairFaultFillView item = viewOfType(f.getView(), RepairFaultFillView.class);
		((EditText) item.findViewById(R.id.etDeviceName)).setText("施耐德配电柜");
		((EditText) item.findViewById(R.id.etDeviceModel)).setText("MNS");
		((EditText) item.findViewById(R.id.etDeviceNum)).setText("0445678");

		// finishing checks every field of the item first
		viewWithText(f.getView(), "完工").performClick();
		// 完工 validates the item before any request: with no fault phenomenon it only shows this
		// toast.
		assertEquals("请输入故障现象", ShadowToast.getTextOfLatestToast());

		// fault phenomenon picked from the list of this device type
		item.findViewById(R.id.imgShow).performClick();
		// imgShow starts the fault picker activity, created here from its intent.
		Intent pick = nextStarted(host);
		assertEquals(RepairFaultActivityCash.class.getName(), pick.getComponent().getClassName());
		RepairFaultActivityCash faults = open(RepairFaultActivityCash.class, pick);
		ListView list = faults.findViewById(R.id.lgListView);
		// The adapter is null until the list loads, so the null check has to come before the
		// count.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		row(list, "断路器跳闸").findViewById(R.id.reLayout).performClick();
		// Picking a fault opens an edit dialog; what is typed here becomes the phenomenon sent
		// back.
		answerEditDialog("断路器跳闸，无法合闸");
		// Confirming the dialog finishes the picker.
		assertTrue(faults.isFinishing());
		// The picker's result is passed back to the sheet's host by hand so the item can show it.
		org.robolectric.Shadows.shadowOf(host).receiveResult(pick, org.robolectric.Shadows.shadowOf(faults).getResultCode(),
				org.robolectric.Shadows.shadowOf(faults).getResultIntent());
		assertEquals("断路器跳闸，无法合闸", ((TextView) item.findViewById(R.id.tvShow)).getText().toString());

		// cause and measure typed in
		item.findViewById(R.id.tvCause).performClick();
		// Tapping tvCause opens an edit dialog for the cause rather than a picker.
		answerEditDialog("负载短路");
		item.findViewById(R.id.tvDispose).performClick();
		// The measure taken is typed in the same way.
		answerEditDialog("更换断路器");
		// repair class from the class list
		item.findViewById(R.id.rlPartClass).performClick();
		// The repair class list opens as a fragment in the same host activity.
		RepairPickDataFragment classes = startedFragment(host, RepairPickDataFragment.class);
		// The wait first checks that the list view exists and then that it holds more than two
		// rows.
		idleUntil(() -> classes.getView().findViewById(R.id.lgListView) != null
				&& ((ListView) classes.getView().findViewById(R.id.lgListView)).getAdapter().getCount() > 2);
		// The class is picked through the item listener, as a tap would.
		clickRow(classes.getView().findViewById(R.id.lgListView), "自然老化");
		// item.mTag holds the id of the TextView the pick is written into, so the wait reads that
		// view.
		idleUntil(() -> "自然老化".equals(((TextView) item.findViewById(item.mTag)).getText().toString()));
		// rbNo is what the saved project stores as rcastflag "0".
		item.findViewById(R.id.rbNo).performClick();

		// a site photo: the empty slot → 本地相册 → the photo screen, described and uploaded
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// The grid holds the photo slots, starting with one empty slot.
		android.widget.GridView grid = item.findViewById(R.id.gridView);
		// getView(0) builds the first slot's view from the adapter; its image's click listener
		// opens the source dialog.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgDisplay).performClick();
		((PickDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).mList.performItemClick(null, 0, 0);
		// The first choice in the dialog asks for content with ACTION_GET_CONTENT, the album
		// route.
		Intent album = nextStarted(host);
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// A real 40 by 30 PNG is written to the cache dir so there is a file for the returned Uri
		// to point to.
		java.io.File picture = new java.io.File(host.getCacheDir(), "site.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
		// Hands the file Uri back as the album's RESULT_OK, which leads the sheet to start the
		// photo screen.
		org.robolectric.Shadows.shadowOf(host).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
		Intent adding = nextStarted(host);
		// The photo screen is taken from the intent that the album result started.
		RepairAddPhotoActivity photo = shownActivity(adding, RepairAddPhotoActivity.class);
		// Waits until the screen has stored the photo's Uri, which happens after the image loads.
		idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(photo, "mPhotpUri") != null);
		photo.mEtPhotoDesc.setText("烧蚀的断路器");
		// 保存 saves the description and finishes with a result for the sheet.
		viewWithText(screen(photo), "保存").performClick();
		idleUntil(photo::isFinishing);
		// Passed back by hand; the grid then holds the photo plus a new empty slot.
		org.robolectric.Shadows.shadowOf(host).receiveResult(adding, org.robolectric.Shadows.shadowOf(photo).getResultCode(),
				org.robolectric.Shadows.shadowOf(photo).getResultIntent());
		assertEquals("the photo and a new empty slot", 2, grid.getAdapter().getCount());

		// With every field filled, 完工 saves the sheet and closes the host.
		viewWithText(f.getView(), "完工").performClick();
		idleUntil(host::isFinishing);
		// The saved result is found by jobid among the server's repairresults records; get() fails
		// the test if none exists.
		JSONObject saved = (JSONObject) server.table("repairresults").stream()
				.filter(o -> "j14-4".equals(((JSONObject) o).getString("jobid"))).findFirst().get();
		JSONObject project = saved.getJSONArray("projects").getJSONObject(0);
		assertEquals("断路器跳闸，无法合闸", project.getString("faultdesc"));
		assertEquals("负载短路", project.getString("faultcause"));
		assertEquals("更换断路器", project.getString("doresult"));
		assertEquals("自然老化", project.getString("repairtype"));
		assertEquals("0", project.getString("rcastflag"));
		JSONObject sent = project.getJSONArray("photos").getJSONObject(0);
		assertEquals(1, project.getJSONArray("photos").size());
		// The uploaded file's path must match upload/, digits, -ewayRepairOrder, digits and .png.
		assertTrue(sent.getString("photourl"), sent.getString("photourl").matches("upload/\\d+-ewayRepairOrder\\d+\\.png"));
		assertEquals("烧蚀的断路器", sent.getString("descstr"));
		assertEquals("1", sent.getString("photoflag"));
		// At least one call to systool/uploadfile shows the photo went up before the sheet was
		// saved.
		assertTrue(server.calls.stream().anyMatch(c -> c.startsWith("systool/uploadfile")));
		// the sheet starts when the engineer signed in: the seeded order, made today, was signed in today
		assertTrue(job("j14-4").getString("signdatetime").startsWith(today()));
		// The sheet's begindate equals the stored sign-in time.
		assertEquals(job("j14-4").getString("signdatetime"), saved.getString("begindate"));
		// Started intents are drained one by one until one names NewAssessmentFragment in its
		// packageName extra; null ends the loop and fails the assertion.
		Intent next = nextStarted(host);
		while (next != null && !NewAssessmentFragment.class.getName().equals(next.getStringExtra("packageName"))) {
			next = nextStarted(host);
		}
		assertTrue("the evaluation opens after finishing", next != null);
	}

	/**
	 * Asks to cancel j14-2: refused without a cause, then stored as a pending request that blocks
	 * a second one.
	 */
	@Test
	public void job14_askToCancelOrder() {
		RepairOrderDetailFragment detail = openDetail("j14-2");
		detail.getView().findViewById(R.id.btnRepeal).performClick();
		RepairCancelOrderFragment cancel = startedFragment(detail.getActivity(), RepairCancelOrderFragment.class);
		cancel.getView().findViewById(R.id.btnComfirm).performClick();
		// Confirming without a cause only shows this toast.
		assertEquals("请选择撤单原因", ShadowToast.getTextOfLatestToast());

		cancel.getView().findViewById(R.id.rlCause).performClick();
		// The causes appear in a popup window held in mSpinerPopWindow, read by reflection.
		android.widget.PopupWindow causes = org.robolectric.util.ReflectionHelpers.getField(cancel, "mSpinerPopWindow");
		assertTrue(causes.isShowing());
		ListView list = viewOfType(causes.getContentView(), ListView.class);
		// Position 1 is the second cause; the stored topic and canceltype 3301 are that cause's.
		list.performItemClick(null, 1, 1);
		((EditText) cancel.getView().findViewById(R.id.etDescstr)).setText("客户自行复位后恢复");
		cancel.getView().findViewById(R.id.btnComfirm).performClick();
		idleUntil(() -> cancel.getActivity().isFinishing());
		JSONObject stored = job("j14-2");
		// The job goes to flag 2004, 撤单中, and frejobflag keeps 2006, the flag it held before the
		// request.
		assertEquals(2004, stored.getIntValue("flag"));
		assertEquals("撤单中", stored.getString("flagname"));
		assertEquals("已恢复正常,不需要处理", stored.getString("topic"));
		assertEquals("3301", stored.getString("canceltype"));
		assertEquals(2006, stored.getIntValue("frejobflag"));

		// asked once, the order screen refuses a second request
		RepairOrderDetailFragment again = openDetail("j14-2");
		// The reopened order shows the pending cause.
		assertEquals("已恢复正常,不需要处理", ((TextView) again.getView().findViewById(R.id.tvRepairCancle)).getText().toString());
		again.getView().findViewById(R.id.btnRepeal).performClick();
		// A second 撤单 tap only shows that the order is under review.
		assertEquals("该单正在审核", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The seeded job j15-2 shows its stored cancel cause on the order screen.
	 */
	@Test
	public void aSeededCancelRequestShowsItsCause() {
		RepairOrderDetailFragment detail = openDetail("j15-2");
		// Read from tvRepairCancle right after opening, with no wait.
		assertEquals("误报,不需要处理", ((TextView) detail.getView().findViewById(R.id.tvRepairCancle)).getText().toString());
	}

	/**
	 * From an order, opens the service point, its map and its contacts, and checks one contact's
	 * details.
	 */
	@Test
	public void job15_viewServicePointAndContacts() {
		RepairOrderListFragment list = openList();
		row(list.mLGListView, "WX2405001").findViewById(R.id.llContent).performClick();
		idleUntil(() -> org.robolectric.Shadows.shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		RepairOrderDetailFragment detail = startedFragment(list.getActivity(), RepairOrderDetailFragment.class);
		// rlNetPoin on the order screen opens the point's detail fragment.
		detail.getView().findViewById(R.id.rlNetPoin).performClick();
		RepairStoreDetailFragment store = startedFragment(detail.getActivity(), RepairStoreDetailFragment.class);
		List<String> shown = texts(store.getView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("华庭物业一号楼", "华庭物业", "北京市东城区东长安街1号", "李经理", "13800001402")));

		// the map of the point
		store.getView().findViewById(R.id.rlOpenMap).performClick();
		RepairNetAddFragment map = startedFragment(store.getActivity(), RepairNetAddFragment.class);
		// The map is a WebView, and the URL it last loaded is read from its shadow.
		String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) map.getView().findViewById(R.id.webView)).getLastLoadedUrl();
		// The URL must carry the point's latitude as coord=39.9.
		assertTrue(url, url.contains("coord=39.9"));

		// the point's contacts
		store.getView().findViewById(R.id.tvMoreTel).performClick();
		RepairPeoplesFragment people = startedFragment(store.getActivity(), RepairPeoplesFragment.class);
		idleUntil(() -> people.mRepairTelDetailList.size() > 1);
		// The contacts are fetched with job/getmorelinker for the point np200.
		assertTrue(server.calls.stream().anyMatch(c -> c.startsWith("job/getmorelinker") && c.contains("np200")));
		clickRow(people.mLGListView, "周主管");
		RepairTelDetailFragment contact = startedFragment(people.getActivity(), RepairTelDetailFragment.class);
		shown = texts(contact.getView());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("周主管", "010-88880002", "zhou@example.com")));
		// btnOne is hidden on a contact's screen, so a contact cannot be picked for dispatch.
		assertEquals(View.GONE, contact.getView().findViewById(R.id.btnOne).getVisibility());
	}

	/** The view of the newest window (a popup shown over the screen). */
	private static View newestWindow() {
		// WindowManagerGlobal is a hidden class, so its singleton and its list of window views are
		// reached by reflection.
		Object global = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
		List<View> views = org.robolectric.util.ReflectionHelpers.getField(global, "mViews");
		// The last view in mViews is the window added last, such as the popup just shown; an empty
		// list would throw.
		return views.get(views.size() - 1);
	}

	/**
	 * The toolbar menu's 工单动态 row shows the order's steps, including sign-in and the approval.
	 */
	@Test
	public void job16_viewOrderDynamicsAndApprovalHistory() {
		RepairOrderDetailFragment detail = openDetail("j14-5");
		detail.getView().findViewById(R.id.tvToolBarRight).performClick();
		// The menu popup is found as the newest window.
		newestWindow().findViewById(R.id.rlDynamic).performClick();
		DynamicQueryOrFlowMainFragment dynamics = startedFragment(detail.getActivity(), DynamicQueryOrFlowMainFragment.class);
		// Steps load after the screen opens, so the wait needs both a step text and an approver's
		// name.
		idleUntil(() -> texts(dynamics.getView()).contains("现场签到") && texts(dynamics.getView()).contains("陈总"));
		List<String> shown = texts(dynamics.getView());
		// The order code, client name and three step texts must all appear.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("WX2405005", "华庭物业", "工程师接单", "现场签到", "审批通过")));
	}

	// ---------------------------------------------------------------- rules and error paths

	@Test
	public void statusTabsCountOrdersAndFilterTheList() {
		// The expected count covers every stored job with flowFlag "3", without filtering by
		// company.
		RepairOrderListFragment f = openList();
		int done = 0;
		for (Object o : server.table("jobs")) {
			done += "3".equals(((JSONObject) o).getString("flowFlag")) ? 1 : 0;
		}
		// The status counts sit in a ViewPager inside the month header that the list lays out with
		// WX2405001's row.
		android.support.v4.view.ViewPager pager = row(f.mLGListView, "WX2405001").findViewById(R.id.view_pager);
		// On the pager's first page, tvFourMsgValue is the count of finished orders and its
		// button.
		Button finished = pager.getChildAt(0).findViewById(R.id.tvFourMsgValue);
		assertEquals(String.valueOf(done), finished.getText().toString());
		// Tapping the count switches the list to the finished orders.
		finished.performClick();
		// The wait ends once WX2405005, a finished order, shows up; the list then holds exactly
		// done orders, all at flowFlag "3".
		idleUntil(() -> codes(f).contains("WX2405005"));
		for (RepairOrderDetailBean b : f.mOrderList) {
			assertEquals("3", job(b.getJobid()).getString("flowFlag"));
		}
		assertEquals(done, f.mOrderList.size());
	}

	/**
	 * Each listed trade tag must draw its text with a contrast of at least 4.5 to its background.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void tradeTagsReadWhiteOnTheirColour() {
		// Gives three jobs different trade names before the list opens, so the tags use several
		// trades.
		job("j14-1").put("tradetypename", "电力");
		job("j14-2").put("tradetypename", "消防");
		job("j14-7").put("tradetypename", "给排水");
		// j14-6 is moved into the default tab so its row is listed too.
		job("j14-6").put("flowFlag", "1");
		RepairOrderListFragment f = openList();
		// Waits for the extra order before reading the rows.
		idleUntil(() -> codes(f).contains("WX2405006"));
		for (String code : new String[] {"WX2405001", "WX2405002", "WX2405006", "WX2405007"}) {
			TextView tag = row(f.mLGListView, code).findViewById(R.id.tvTypeMajor);
			// NATIVE graphics mode renders real pixels, so the background bitmap's top-left pixel
			// is its colour; a background other than BitmapDrawable fails the cast.
			int back = ((android.graphics.drawable.BitmapDrawable) tag.getBackground()).getBitmap().getPixel(0, 0);
			// 4.5:1 is the WCAG AA minimum for normal text; the message names the tag and the
			// colour that failed.
			assertTrue(tag.getText() + " on #" + Integer.toHexString(back), contrast(tag.getCurrentTextColor(), back) >= 4.5);
		}
	}

	/**
	 * An order already held by another repairer refuses both 接单 and 撤单 with toasts, starts nothing
	 * and keeps flag 2003.
	 */
	@Test
	public void orderHeldByAnotherRepairerCannotBeAcceptedOrCancelled() {
		RepairOrderDetailFragment detail = openDetail("j14-7");
		detail.getView().findViewById(R.id.btnAccept).performClick();
		assertEquals("已派单，不能再接单", ShadowToast.getTextOfLatestToast());
		detail.getView().findViewById(R.id.btnRepeal).performClick();
		// Each tap shows its own toast, so both messages are checked.
		assertEquals("该单已指派给其他维修员处理.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(detail.getActivity()));
		assertEquals(2003, job("j14-7").getIntValue("flag"));
	}

	@Test
	public void signInFarFromTheSiteIsRefused() {
		// The location property gives a fix far from the site, so the sign-in distance exceeds the
		// allowed limit.
		System.setProperty("baidu.location", "31.2304,121.4737");
		// finally clears the property even when an assertion fails, so later tests get the default
		// fix again.
		try {
			EwaySignActivity a = openSignIn("j14-2");
			a.findViewById(R.id.frameLayout).performClick();
			// The refusal comes as a HintDialog whose hint text mentions 超出允许范围.
			HintDialog d = (HintDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
			assertTrue(d.mTvDialogHint.getText().toString(), d.mTvDialogHint.getText().toString().contains("超出允许范围"));
			assertFalse(a.isFinishing());
			// No job/signin request is made and the flag stays 2006, so nothing is stored for the
			// refused sign-in.
			assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("job/signin")));
			assertEquals(2006, job("j14-2").getIntValue("flag"));
		} finally {
			System.clearProperty("baidu.location");
		}
	}

	/**
	 * Scanning the code of another order, QD14-4 on j14-3, is refused and confirms nothing.
	 */
	@Test
	public void arrivalCodeOfAnotherOrderIsRefused() {
		RepairOrderDetailFragment detail = scanArrivalCode("j14-3", "QD14-4");
		idleUntil(() -> detail.getActivity().isFinishing());
		// showedToast checks every toast shown, not only the latest.
		assertTrue(ShadowToast.showedToast("报到码无效，请扫描本单客户的报到码"));
		assertEquals("0", job("j14-3").getString("isSignConfirm"));
		// No repair sheet is started after the refusal.
		assertEquals(null, nextStarted(detail.getActivity()));
	}

	/**
	 * 保存 stores a partly filled sheet, and a sheet opened again shows the saved device name and
	 * cause.
	 */
	@Test
	public void savedSheetIsReadBack() {
		RepairFaultFillFragment f = openFill("j14-4");
		RepairFaultFillView item = viewOfType(f.getView(), RepairFaultFillView.class);
		((EditText) item.findViewById(R.id.etDeviceName)).setText("施耐德配电柜");
		item.findViewById(R.id.tvCause).performClick();
		answerEditDialog("负载短路");
		viewWithText(f.getView(), "保存").performClick();
		// The save is confirmed by its toast before the sheet is opened a second time.
		idleUntil(() -> ShadowToast.showedToast("保存成功"));

		RepairFaultFillFragment again = openFillAsLoggedIn("j14-4");
		RepairFaultFillView read = viewOfType(again.getView(), RepairFaultFillView.class);
		// The item view is looked up again on each check, since it may be replaced when the saved
		// data loads.
		idleUntil(() -> "负载短路".equals(((TextView) viewOfType(again.getView(), RepairFaultFillView.class).findViewById(R.id.tvCause)).getText().toString()));
		assertEquals("施耐德配电柜", ((EditText) viewOfType(again.getView(), RepairFaultFillView.class).findViewById(R.id.etDeviceName)).getText().toString());
	}

	/**
	 * A finished seeded order shows its sign-in time, fault, cause and repairer, and no 暂无维修项目
	 * placeholder.
	 */
	@Test
	public void finishedSeededOrderHasItsSignInAndRepairSheet() {
		RepairFaultFillFragment f = openFill("j14-5");
		idleUntil(() -> texts(f.getView()).contains("喷淋泵压力不足"));
		List<String> shown = texts(f.getView());
		// The stored sign-in time must appear verbatim among the texts.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(job("j14-5").getString("signdatetime"), "密封件老化漏水", "王工")));
		assertTrue(job("j14-5").getString("signdatetime").startsWith(today()));
		assertFalse(shown.contains("暂无维修项目"));
	}

	/**
	 * The customer kh01 must give a reason to reject a finished repair; the reason is stored and
	 * the flag becomes 2008.
	 */
	@Test
	public void customerRejectsFinishedRepairWithAReason() {
		loginAs("kh01", "123456");
		// The order is fetched as answered to the engineer, while the screen runs under the
		// customer's log-in.
		RepairFaultFillFragment f = openFillAsLoggedIn("j14-8");
		idleUntil(() -> texts(f.getView()).contains("照明回路跳闸"));
		viewWithText(f.getView(), "驳回").performClick();
		HintDialog d = (HintDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Confirming the empty dialog only shows a toast, and the dialog stays open for the reason
		// typed next.
		d.mTvDialogRight.performClick();
		assertEquals("请输入驳回原因再提交", ShadowToast.getTextOfLatestToast());
		typeShown(d.mEtDialogEdit, "照明仍然闪烁");
		d.mTvDialogRight.performClick();
		idleUntil(() -> f.getActivity().isFinishing());
		JSONObject stored = job("j14-8");
		assertEquals(2008, stored.getIntValue("flag"));
		assertEquals("照明仍然闪烁", stored.getString("remark"));
	}

	/**
	 * A job of another repair company is neither listed nor counted in the waiting tab.
	 */
	@Test
	public void listAndCountsHoldOnlyTheOrdersOfMyRepairCompany() {
		// Clones j14-1 and overrides its ids, job code and repaircompanyid to c300, so it differs
		// from a listed order only by company.
		JSONObject other = job("j14-1").clone();
		other.putAll(JSON.parseObject("{\"id\":\"j-c300\",\"jobid\":\"j-c300\",\"jobcode\":\"WX2405099\",\"repaircompanyid\":\"c300\"}"));
		server.table("jobs").add(other);
		RepairOrderListFragment f = openList();
		assertFalse(codes(f).contains("WX2405099"));
		// The expected count covers only stored jobs with repaircompanyid c100 and flowFlag "1".
		long waiting = server.table("jobs").stream().filter(o -> "c100".equals(((JSONObject) o).getString("repaircompanyid"))
				&& "1".equals(((JSONObject) o).getString("flowFlag"))).count();
		android.support.v4.view.ViewPager pager = row(f.mLGListView, "WX2405001").findViewById(R.id.view_pager);
		// tvOneMsgValue on the header pager's first page is the count of the waiting tab.
		assertEquals(String.valueOf(waiting), ((Button) pager.getChildAt(0).findViewById(R.id.tvOneMsgValue)).getText().toString());
	}

	/**
	 * An order created last month is missing from the current month's list and is the only one
	 * listed after stepping back a month.
	 */
	@Test
	public void listHoldsTheOrdersOfTheMonthItsHeaderShows() {
		java.util.Calendar lastMonth = java.util.Calendar.getInstance();
		// Day 1 is set before stepping back, so the date is always the first day of the previous
		// month whatever day the test runs.
		lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 1);
		lastMonth.add(java.util.Calendar.MONTH, -1);
		job("j14-1").put("repaircreatedate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime()) + " 09:30:00");
		RepairOrderListFragment f = openList();
		assertFalse(codes(f).contains("WX2405001"));
		// ‹ of the month header: last month
		row(f.mLGListView, "WX2405002");
		// releft steps the header, and the list, to the previous month.
		f.mLGListView.findViewById(R.id.releft).performClick();
		idleUntil(() -> codes(f).equals(java.util.Collections.singletonList("WX2405001")));
	}

	/**
	 * Picking the 电梯 trade in the filter leaves only orders whose stored trade name is 电梯.
	 */
	@Test
	public void filterByTradeShowsOnlyThatTradesOrders() {
		RepairOrderListFragment f = openList();
		f.getView().findViewById(R.id.tvToolBarRight).performClick();
		RepairFilterFragment filter = startedFragment(f.getActivity(), RepairFilterFragment.class);
		// relative4 opens the trade list inside the filter screen.
		filter.getView().findViewById(R.id.relative4).performClick();
		row(filter.getView().findViewById(R.id.listview), "电梯").findViewById(R.id.reLayout).performClick();
		filter.getView().findViewById(R.id.btOK).performClick();
		// The wait needs WX2405002 in the list and WX2405001 gone.
		idleUntil(() -> codes(f).contains("WX2405002") && !codes(f).contains("WX2405001"));
		for (RepairOrderDetailBean b : f.mOrderList) {
			assertEquals("电梯", job(b.getJobid()).getString("tradetypename"));
		}
	}

	/**
	 * After a sign-in, the order's steps show the engineer's name, the action and his phone, and a
	 * time starting with today.
	 */
	@Test
	public void stepsOfMyActionsNameMeAndTheTime() {
		EwaySignActivity a = openSignIn("j14-2");
		a.findViewById(R.id.frameLayout).performClick();
		idleUntil(a::isFinishing);
		Bundle b = new Bundle();
		b.putString("jobid", "j14-2");
		// The steps screen is opened directly with only the jobid argument.
		DynamicQueryOrFlowMainFragment dynamics = openFragment(DynamicQueryOrFlowMainFragment.class, b);
		idleUntil(() -> texts(dynamics.getView()).contains("【王工】现场签到，电话13800001401"));
		assertTrue(texts(dynamics.getView()).stream().anyMatch(t -> t.startsWith(today())));
	}

	/**
	 * After a search text that matches nothing, a new text lists its matches again and hides
	 * faults that do not match.
	 */
	@Test
	public void aFaultSearchShowsTheMatchesOfTheNewTextAfterATextThatMatchedNothing() {
		RepairFaultFillFragment f = openFill("j14-4");
		viewOfType(f.getView(), RepairFaultFillView.class).findViewById(R.id.imgShow).performClick();
		RepairFaultActivityCash faults = open(RepairFaultActivityCash.class, nextStarted(f.getActivity()));
		ListView list = faults.findViewById(R.id.lgListView);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		EditText search = faults.findViewById(R.id.edSearchBox);
		// "zz" is typed first so the second search starts from an empty list.
		typeShown(search, "zz");
		typeShown(search, "断路器");
		// row throws when 断路器跳闸 is not shown, so this line is the check that the match is back.
		row(list, "断路器跳闸");
		assertFalse(texts(list).contains("接触器烧毁"));
	}

	/** The 故障原因 picker of the sheet's first item, as its button opens it. */
	private RepairFaultActivityCash openCauses(RepairFaultFillFragment f) {
		// imgCause starts the same picker activity as the fault phenomenon, here listing causes.
		viewOfType(f.getView(), RepairFaultFillView.class).findViewById(R.id.imgCause).performClick();
		RepairFaultActivityCash causes = open(RepairFaultActivityCash.class, nextStarted(f.getActivity()));
		ListView list = causes.findViewById(R.id.lgListView);
		// Returns only after the adapter holds more than one cause.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return causes;
	}

	/**
	 * The cause picker lists the causes of the item's device type only, and picking one raises its
	 * usetimes to 2.
	 */
	@Test
	public void causePickerListsTheCausesOfTheDeviceTypeAndCountsTheChoice() {
		RepairFaultActivityCash causes = openCauses(openFill("j14-4"));
		ListView list = causes.findViewById(R.id.lgListView);
		// row both lays the list out and asserts that 负载短路 is listed.
		row(list, "负载短路");
		assertFalse(texts(list).contains("冷媒泄漏"));
		row(list, "负载短路").findViewById(R.id.reLayout).performClick();
		answerEditDialog("负载短路");
		// The count is read from the stored faultreasons record fr14-2 after the pick.
		idleUntil(() -> "2".equals(storedRecord("faultreasons", "reasonid", "fr14-2").getString("usetimes")));
	}

	/**
	 * A cause added on the server with a newer version shows up when the picker is opened again.
	 */
	@Test
	public void aCauseListChangedOnTheServerReplacesThePhonesCopy() {
		RepairFaultFillFragment f = openFill("j14-4");
		// The picker is opened and closed once first, so the second opening starts from the
		// phone's copy of the list.
		openCauses(f).finish();
		// The added reason is for device type t4 and carries version "2".
		server.table("faultreasons").add(JSON.parseObject("{\"id\":\"fr14-9\",\"reasonid\":\"fr14-9\",\"reasonmsg\":\"接触器粘连\",\"usetimes\":\"0\",\"devicetypeid\":\"t4\",\"version\":\"2\"}"));
		ListView list = openCauses(f).findViewById(R.id.lgListView);
		idleUntil(() -> {
			// row lays the list out again on each check before its texts are read.
			row(list, "负载短路");
			return texts(list).contains("接触器粘连");
		});
	}

	/**
	 * Rating and the customer's signature drawn on the phone complete the evaluation, and the
	 * job's flag becomes 2010.
	 */
	@Test
	public void evaluationOnSiteClosesTheRepair() {
		loginEngineer();
		// the arguments the repair sheet passes when 完工 is saved
		Bundle b = new Bundle();
		// The bundle repeats the arguments the repair sheet passes when 完工 is saved.
		b.putInt("Assessment", NewAssessmentFragment.TAG_REPAIR);
		b.putString("jobid", "j14-4");
		b.putString("jobcode", "WX2405004");
		b.putString("confirmtype", "1");
		b.putString("callmanname", "李经理");
		b.putString("tel", "13800001402");
		b.putString("netpointid", "np200");
		NewAssessmentFragment a = openFragment(NewAssessmentFragment.class, b);
		View v = a.getView();
		for (int bar : new int[] {R.id.rbResponse, R.id.rbSanitation, R.id.rbManner, R.id.rbLevel}) {
			((buiness.system.widget.rating.MyRatingBar) v.findViewById(bar)).setRating(5);
		}
		// the customer signs on the phone
		v.findViewById(R.id.llTakeSign).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The signature dialog is measured and laid out at 480 by 800 so the pad has a size and
		// the touch points fall inside it.
		d.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		d.getWindow().getDecorView().layout(0, 0, 480, 800);
		View pad = d.findViewById(R.id.view);
		// Down, move and up at growing coordinates draw one stroke, so the pad has a signature to
		// save.
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 120, 60, 0));
		// btnSave stores the signature before the evaluation is submitted.
		d.findViewById(R.id.btnSave).performClick();
		v.findViewById(R.id.btnAssessment).performClick();
		idleUntil(() -> a.getActivity().isFinishing());
		JSONObject stored = job("j14-4");
		assertEquals(2010, stored.getIntValue("flag"));
		assertEquals("5", stored.getString("zywsscore"));
		// The signature is uploaded under a path built from the jobid.
		assertEquals("upload/sys/signj14-4.png", stored.getString("signURL"));
	}
	/**
	 * The sheet's menu item 3 reduces the order, then reads 取消减单 and takes it back, toggling
	 * reduceflag between "1" and "".
	 */
	@Test
	public void reduceAnOrderAndTakeItBack() {
		RepairFaultFillFragment f = openFill("j14-4");
		for (String asked : new String[] {"减单", "取消减单"}) {
			f.getView().findViewById(R.id.tvToolBarRight).performClick();
			android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
			// Item id 3 is the reduce entry; its title shows which action the next tap performs.
			android.view.MenuItem item = menu.getMenu().findItem(3);
			assertEquals(asked, item.getTitle().toString());
			// The popup menu's listener is called directly with the item, then the HintDialog is
			// confirmed.
			org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
			((HintDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).mTvDialogRight.performClick();
			// Each action waits for its own toast before checking the stored flag.
			waitToast("减单".equals(asked) ? "减单成功" : "已取消减单");
			// reduceflag is "1" after reducing and an empty string after taking it back.
			assertEquals("减单".equals(asked) ? "1" : "", job("j14-4").getString("reduceflag"));
		}
	}
}
