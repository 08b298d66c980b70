/*
 * Robolectric tests of the approval screens, run against AppTestBase's in-memory server and
 * checked against its stored flows, acceptances and users. rows reads the work-order numbers of
 * the list by building each row through its adapter, detail opens one flow and waits for its
 * content, and opinion fills and confirms the approve-or-return screen that a detail tap started.
 * startApproval submits acceptance form ys19-4 and returns the stored flow it created, which later
 * server changes update in place. approver and the test of 周经理 copy kh01's user with another
 * identity, so one flow can be approved by several people in turn.
 */
package buiness.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;
import com.ec.asynchttp.event.ManagedEventBus;
import com.ec.model.EwayNimMsgBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import buiness.acceptance.YanShouDanListBean;
import buiness.acceptance.fragment.YanShouDanDetailFragment;
import buiness.contact.fragment.ContactChoseNextFragment;
import buiness.flow.fragment.FlowAgreeOrRebackFragment;
import buiness.flow.fragment.FlowCommonProcessFragment;
import buiness.flow.fragment.FlowItemDetailFragment;
import buiness.flow.fragment.FlowMainListFragment;
import buiness.system.activity.EMainActivity;

/** Approvals (Work → 审批): list, detail, approve or return, next approver; start an approval. */
public class FlowJobsTest extends AppTestBase {

	/** The work-order numbers of the rows the approval list holds (its adapter answers no items, so each row is drawn). */
	private static List<String> rows(View listScreen) {
		ListView lv = listScreen.findViewById(R.id.lv);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Strips the "工单编号：" prefix, so rows compare against bare numbers such as YS2024002.
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tvJobcode)).getText().toString().replace("工单编号：", ""));
		}
		return out;
	}

	private static FlowItemDetailFragment detail(String flowId) {
		Bundle b = new Bundle();
		b.putString("tittle", "验收单审批");
		b.putString("flowId", flowId);
		b.putInt("isread", 1);
		FlowItemDetailFragment d = openFragment(FlowItemDetailFragment.class, b);
		// Waits until tvContent is filled, i.e. the detail answer is in, so callers can check
		// buttons and visibility at once.
		idleUntil(() -> ((TextView) d.getView().findViewById(R.id.tvContent)).getText().length() > 0);
		return d;
	}

	/** Types an opinion on the FlowAgreeOrRebackFragment that from opened, checks its button's word, and confirms. */
	private static FlowAgreeOrRebackFragment opinion(Activity from, String buttonText, String text) {
		FlowAgreeOrRebackFragment f = shownFragment(nextStarted(from), FlowAgreeOrRebackFragment.class);
		TextView button = f.getView().findViewById(R.id.btnconfirm);
		// The button's word tells which screen opened: 确认通过 for approving, 确认驳回 for returning.
		assertEquals(buttonText, button.getText().toString());
		((EditText) f.getView().findViewById(R.id.edDesc)).setText(text);
		button.performClick();
		// The opinion screen finishes on the tap itself; the detail screen finishes later, so
		// callers wait for it.
		assertTrue(f.getActivity().isFinishing());
		return f;
	}

	@Test
	public void job41_approveItemFromWorkTile() {
		loginAs("kh01", "123456");
		FlowMainListFragment list = shownFragment(workTile("审批"), FlowMainListFragment.class);
		View lv = list.getView();
		// kh01's pending list holds two items, YS2024002 first.
		idleUntil(() -> rows(lv).equals(Arrays.asList("YS2024002", "YS2024005")));
		ListView listView = lv.findViewById(R.id.lv);
		View row = listView.getAdapter().getView(0, null, listView);
		assertTrue(texts(row).toString(), texts(row).containsAll(Arrays.asList("验收单审批", "待审批", "提交人：王工", "申请单位：华庭物业", "验收")));

		// Counts the list loads so far, so the wait below can tell that opening the item caused a
		// reload.
		long loads = server.calls.stream().filter(c -> c.startsWith("flow/getApprovalList ")).count();
		row.performClick();
		FlowItemDetailFragment d = shownFragment(nextStarted(list.getActivity()), FlowItemDetailFragment.class);
		View v = d.getView();
		idleUntil(() -> "YS2024001.pdf".equals(((TextView) v.findViewById(R.id.tvReport)).getText().toString()));
		assertTrue(texts(v).containsAll(Arrays.asList("YS2024002", "二季度空调维保验收，请审批", "王工", "提交验收审批", "周经理")));
		// Opening the item marks it read on the server.
		idleUntil(() -> storedRecord("flows", "flowId", "fl19-1").getIntValue("isread") == 1);
		// once read, the list reloads; that answer is in before approving, which reloads it again
		idleUntil(() -> server.calls.stream().filter(c -> c.startsWith("flow/getApprovalList ")).count() > loads && rows(lv).size() == 2);

		v.findViewById(R.id.btnAgree).performClick();
		opinion(d.getActivity(), "确认通过", "同意验收");
		idleUntil(() -> d.getActivity().isFinishing());
		JSONObject flow = storedRecord("flows", "flowId", "fl19-1");
		assertEquals("已通过", flow.getString("statusDesc"));
		assertEquals("同意验收", flow.getString("descstr"));
		assertEquals("0", flow.getString("doOperate"));
		// Approving the flow also passes its acceptance ys19-2: qsresult 1 and qsstatus 2.
		assertEquals(1, storedRecord("acceptances", "id", "ys19-2").getIntValue("qsresult"));
		assertEquals(2, storedRecord("acceptances", "id", "ys19-2").getIntValue("qsstatus"));
		// the list reloads: 待我审批 keeps only the other one, 我已审批 holds it
		idleUntil(() -> rows(lv).equals(Arrays.asList("YS2024005")));
		// lltwo switches to the 我已审批 tab, which now holds the approved YS2024002.
		lv.findViewById(R.id.lltwo).performClick();
		idleUntil(() -> rows(lv).equals(Arrays.asList("YS2024002", "YS2024003")));
	}

	@Test
	public void job41_approveChoosingNextApproverThenReturnAnother() {
		loginAs("kh01", "123456");
		drainStarted();
		FlowItemDetailFragment d2 = detail("fl19-2");
		d2.getView().findViewById(R.id.btnAgree).performClick();
		opinion(d2.getActivity(), "确认通过", "同意");
		// Approving fl19-2 opens a chooser for the next approver instead of ending the flow.
		ContactChoseNextFragment chose = shownFragment(nextStarted(d2.getActivity()), ContactChoseNextFragment.class);
		ListView people = chose.getView().findViewById(R.id.listView);
		idleUntil(() -> people.getAdapter().getCount() == 2);
		// The order of the two people is not fixed, so the row showing 周经理 is picked by its texts.
		int next = texts(people.getAdapter().getView(0, null, people)).contains("周经理") ? 0 : 1;
		people.performItemClick(people.getAdapter().getView(next, null, people), next, next);
		assertTrue(chose.getActivity().isFinishing());
		idleUntil(() -> d2.getActivity().isFinishing());
		// 周经理's employee id e19-7 becomes the next approver and the flow stays 审批中.
		assertEquals("e19-7", storedRecord("flows", "flowId", "fl19-2").getString("nextApprover"));
		assertEquals("审批中", storedRecord("flows", "flowId", "fl19-2").getString("statusDesc"));

		FlowItemDetailFragment d1 = detail("fl19-1");
		d1.getView().findViewById(R.id.btnReback).performClick();
		opinion(d1.getActivity(), "确认驳回", "请补充照片");
		idleUntil(() -> d1.getActivity().isFinishing());
		assertEquals("已驳回", storedRecord("flows", "flowId", "fl19-1").getString("statusDesc"));
		assertEquals("请补充照片", storedRecord("flows", "flowId", "fl19-1").getString("descstr"));
		// Returning leaves the acceptance unpassed: qsresult stays 0.
		assertEquals(0, storedRecord("acceptances", "id", "ys19-2").getIntValue("qsresult"));

		// passed on, the item waits for 周经理: his 待我审批 lists and counts it
		JSONObject zhou = storedRecord("users", "loginid", "kh01").clone();
		zhou.putAll(JSON.parseObject("{\"loginid\": \"zj01\", \"userid\": \"u19-7\", \"employeeid\": \"e19-7\", \"employeename\": \"周经理\", \"nickname\": \"周经理\"}"));
		server.table("users").add(zhou);
		loginAs("zj01", "123456");
		FlowMainListFragment list = shownFragment(workTile("审批"), FlowMainListFragment.class);
		idleUntil(() -> rows(list.getView()).equals(Arrays.asList("YS2024005")));
		// Reads the list's count badge by field name; it shows the one item waiting for him.
		TextView count = org.robolectric.util.ReflectionHelpers.getField(list, "bvOneMsgValue");
		idleUntil(() -> "1".equals(count.getText().toString()));
	}

	@Test
	public void job41_searchApprovalsByAChineseWord() {
		loginAs("kh01", "123456");
		FlowMainListFragment list = shownFragment(workTile("审批"), FlowMainListFragment.class);
		idleUntil(() -> rows(list.getView()).size() == 2);
		list.getView().findViewById(R.id.llsearch).performClick();
		buiness.flow.fragment.FlowSearchFragment search = shownFragment(nextStarted(list.getActivity()), buiness.flow.fragment.FlowSearchFragment.class);
		((EditText) search.getView().findViewById(R.id.edSearchBox)).setText("空调");
		search.getView().findViewById(R.id.ivSerchEdit).performClick();
		ListView lv = search.getView().findViewById(R.id.list);
		idleUntil(() -> lv.getAdapter().getCount() > 0);
		// Only one approval matches 空调: YS2024002, whose description seen above is 二季度空调维保验收.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("工单编号：YS2024002", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvJobcode)).getText().toString());
	}

	/** 李经理 (kh01) starts the approval of the acceptance form ys19-4 with its company's default flow; the flow it made. */
	private JSONObject startApproval() {
		loginAs("kh01", "123456");
		drainStarted();
		Bundle b = new Bundle();
		// The acceptance form reads its "data" argument in YanShouDanListBean.OpjsonBean's shape,
		// so the stored row is passed through that bean.
		b.putString("data", JSON.toJSONString(JSON.parseObject(storedRecord("acceptances", "id", "ys19-4").toJSONString(), YanShouDanListBean.OpjsonBean.class)));
		YanShouDanDetailFragment form = openFragment(YanShouDanDetailFragment.class, b);
		form.getView().findViewById(R.id.btnUp).performClick();
		FlowCommonProcessFragment start = shownFragment(nextStarted(form.getActivity()), FlowCommonProcessFragment.class);
		View v = start.getView();
		EditText title = v.findViewById(R.id.edTittle);
		// The title is filled once the company's default flow has loaded; its approver 陈总 and
		// copier 周经理 are listed.
		idleUntil(() -> "验收单审批".equals(title.getText().toString()));
		assertTrue(texts(v).containsAll(Arrays.asList("陈总", "周经理")));
		((EditText) v.findViewById(R.id.edDetail)).setText("请审批配电房维保验收");
		// New flows are appended, so the one this submit creates sits at index flows.
		int flows = server.table("flows").size();
		v.findViewById(R.id.btnSubmit).performClick();
		// Submitting closes both the start screen and the acceptance form.
		idleUntil(() -> start.getActivity().isFinishing() && form.getActivity().isFinishing());
		assertEquals(flows + 1, server.table("flows").size());
		// Returns the stored object itself, so later server changes show in it without looking it
		// up again.
		return (JSONObject) server.table("flows").get(flows);
	}

	/** A user of the customer's company who approves: a copy of kh01 with another login, person and name. */
	private void approver(String loginid, String employeeid, String name) {
		JSONObject u = storedRecord("users", "loginid", "kh01").clone();
		// Builds the user from string pieces; userid is "u" followed by the employee id.
		u.putAll(JSON.parseObject("{\"loginid\": \"" + loginid + "\", \"userid\": \"u" + employeeid + "\", \"employeeid\": \"" + employeeid + "\", \"employeename\": \"" + name + "\", \"nickname\": \"" + name + "\"}"));
		server.table("users").add(u);
	}

	@Test
	public void job41_startApprovalOfAcceptanceForm() {
		JSONObject flow = startApproval();
		assertEquals("验收单审批", flow.getString("title"));
		assertEquals("YS2024004", flow.getString("name"));
		assertEquals("请审批配电房维保验收", flow.getString("desc"));
		assertEquals("ys19-4", flow.getString("jobId"));
		assertEquals("3", flow.getString("jobType"));
		assertEquals("李经理", flow.getString("submitterName"));
		assertEquals("e19-6", flow.getJSONArray("flowStepList").getJSONObject(0).getString("approver"));
		assertEquals("e19-7", flow.getJSONArray("copier").getJSONObject(0).getString("id"));
		assertEquals("陈总", flow.getJSONArray("flowStepList").getJSONObject(0).getString("approverName"));
		assertEquals("周经理", flow.getJSONArray("copier").getJSONObject(0).getString("text"));
		JSONObject acceptance = storedRecord("acceptances", "id", "ys19-4");
		// Starting the approval sets the acceptance's qsstatus to 1 and links the flow through
		// recordid.
		assertEquals(1, acceptance.getIntValue("qsstatus"));
		assertEquals(flow.getString("flowId"), acceptance.getString("recordid"));
		// its 审批记录 begins with the submitter's step
		List<String> shown = texts(detail(flow.getString("flowId")).getView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李经理", "提交审批")));
		assertEquals("e1402", flow.getJSONArray("recordStepList").getJSONObject(0).getString("approver"));
	}

	@Test
	public void approvalGoesToEachApproverOfItsFlowInTurn() {
		// this company's acceptance flow: 周经理, then 陈总, then 周经理 again
		storedRecord("flowtemplates", "id", "tpl19-3").put("flowStepList", JSON.parseArray("[{\"approver\": \"e19-7\", \"approverName\": \"周经理\", \"approverUrl\": \"\"}, {\"approver\": \"e19-6\", \"approverName\": \"陈总\", \"approverUrl\": \"\"}, {\"approver\": \"e19-7\", \"approverName\": \"周经理\", \"approverUrl\": \"\"}]"));
		// The template is changed before starting, so the new flow copies the three steps.
		JSONObject flow = startApproval();
		approver("zj01", "e19-7", "周经理");
		approver("cz01", "e19-6", "陈总");
		// Each entry: login, flow status expected after that step, acceptance qsstatus expected.
		for (String[] who : new String[][] {{"zj01", "审批中", "1"}, {"cz01", "审批中", "1"}, {"zj01", "已通过", "2"}}) {
			// the screens of the one before are closed (a closed screen hears no more events)
			ManagedEventBus.getInstance().unregisterAll();
			loginAs(who[0], "123456");
			drainStarted();
			FlowItemDetailFragment d = detail(flow.getString("flowId"));
			d.getView().findViewById(R.id.btnAgree).performClick();
			opinion(d.getActivity(), "确认通过", "同意");
			idleUntil(() -> d.getActivity().isFinishing());
			// flow is the stored object, so the server's change shows without reloading it.
			assertEquals(who[1], flow.getString("statusDesc"));
			// the acceptance passes only when the last step has approved
			assertEquals(Integer.parseInt(who[2]), storedRecord("acceptances", "id", "ys19-4").getIntValue("qsstatus"));
		}
		// After the third step, qsresult 1 marks the acceptance as passed.
		assertEquals(1, storedRecord("acceptances", "id", "ys19-4").getIntValue("qsresult"));
		// Four record steps: the submitter's plus the three approvals.
		assertEquals(4, flow.getJSONArray("recordStepList").size());
	}

	@Test
	public void anApprovalActsOnTheFlowOfTheItemsOwnType() {
		// an item of another type under the same job id, listed first
		JSONObject other = storedRecord("flows", "flowId", "fl19-1").clone();
		// The copy keeps fl19-1's job id but gets its own flowId and jobType 1.
		other.put("flowId", "fl-other");
		other.put("jobType", "1");
		// Inserted at index 0 so a lookup by job id alone would find the copy first.
		server.table("flows").add(0, other);
		loginAs("kh01", "123456");
		drainStarted();
		FlowItemDetailFragment d = detail("fl19-1");
		d.getView().findViewById(R.id.btnAgree).performClick();
		opinion(d.getActivity(), "确认通过", "同意");
		idleUntil(() -> d.getActivity().isFinishing());
		assertEquals("已通过", storedRecord("flows", "flowId", "fl19-1").getString("statusDesc"));
		// The other type's item is untouched and still waits.
		assertEquals("待审批", storedRecord("flows", "flowId", "fl-other").getString("statusDesc"));
	}

	@Test
	public void onlyTheApproverAnItemWaitsForGetsItsButtons() {
		// 王工 submitted fl19-1, which waits for 李经理
		loginAs("gcs01", "123456");
		drainStarted();
		// gcs01 is 王工, the submitter, so the bottom bar holding the buttons is hidden; for kh01,
		// the approver, it is shown.
		assertEquals(View.GONE, detail("fl19-1").getView().findViewById(R.id.llbottom).getVisibility());
		loginAs("kh01", "123456");
		drainStarted();
		assertEquals(View.VISIBLE, detail("fl19-1").getView().findViewById(R.id.llbottom).getVisibility());
	}

	/** A user-defined flow holds its starter and the + cell; with no approver chosen it is not sent. */
	@Test
	public void userDefinedFlowIsNotSubmittedWithoutAnApprover() {
		loginAs("kh01", "123456");
		drainStarted();
		Bundle b = new Bundle();
		b.putString("isUserDefined", "true");
		View v = openFragment(FlowCommonProcessFragment.class, b).getView();
		((EditText) v.findViewById(R.id.edTittle)).setText("采购审批");
		int flows = server.table("flows").size();
		v.findViewById(R.id.btnSubmit).performClick();
		// The refusal toast appears at the tap itself, before any request.
		assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
		idleUntil(() -> true);
		assertEquals(flows, server.table("flows").size());
	}

	/** A user-defined flow: the + cells that add an approver and a copier are shown whole, big enough to tap. */
	@Test
	public void addApproverAndCopierCellsCanBeTapped() {
		loginAs("kh01", "123456");
		drainStarted();
		Bundle b = new Bundle();
		b.putString("isUserDefined", "true");
		View v = openFragment(FlowCommonProcessFragment.class, b).getView();
		// 40dp converted to pixels with the screen density, the smallest size a + cell may show.
		int min = (int) (40 * v.getResources().getDisplayMetrics().density);
		ScrollView page = viewOfType(v, ScrollView.class);
		for (int grid : new int[] {R.id.gridViewProcess, R.id.gridViewProcessCopy}) {
			ViewGroup cells = v.findViewById(grid);
			// The last cell of each grid is the + cell; its ivHead image is what is tapped.
			View plus = cells.getChildAt(cells.getChildCount() - 1).findViewById(R.id.ivHead);
			Rect shown = new Rect();
			// Scrolls so the grid starts at the page's top, then checks that the whole + image is
			// visible and at least 40dp each way.
			page.scrollTo(0, cells.getTop());
			assertTrue(plus.getGlobalVisibleRect(shown));
			assertEquals(plus.getWidth() + "x" + plus.getHeight() + " shown " + shown, plus.getHeight(), shown.height());
			assertTrue(shown.toString(), shown.width() >= min && shown.height() >= min);
		}
	}

	@Test
	public void finishedOrTakenItemsCannotBeApproved() {
		loginAs("kh01", "123456");
		drainStarted();
		// fl19-3 is already finished, so its buttons are hidden.
		assertEquals(View.GONE, detail("fl19-3").getView().findViewById(R.id.llbottom).getVisibility());

		FlowItemDetailFragment d = detail("fl19-1");
		storedRecord("flows", "flowId", "fl19-1").put("doOperate", "0"); // approved meanwhile by someone else
		d.getView().findViewById(R.id.btnAgree).performClick();
		opinion(d.getActivity(), "确认通过", "同意");
		// The server refuses the approval of an item already done; the screen stays open and the
		// acceptance is not passed.
		waitToast("该审批已处理");
		assertFalse(d.getActivity().isFinishing());
		assertEquals(0, storedRecord("acceptances", "id", "ys19-2").getIntValue("qsresult"));

	}

	@Test
	public void pushOfTypeFourOpensApprovals() {
		loginAs("gcs01", "123456");
		drainStarted();
		// The main activity is opened and its own starts drained, so the next started intent comes
		// from the push.
		EMainActivity m = open(EMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMainActivity.class));
		drainStarted();
		// The third argument, "4", is the push type that must open the approval list.
		ManagedEventBus.getInstance().post(new EwayNimMsgBean("fl19-1", "您有新的审批", "4", "", ""));
		assertEquals(FlowMainListFragment.class.getName(), nextStarted(m).getStringExtra("packageName"));
	}
}
