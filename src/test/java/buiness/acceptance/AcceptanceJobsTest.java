/*
 * Tests the acceptance-form screens as customer kh01 uses them, with the forms coming from the
 * server's acceptances table. Each tab's list is read through its adapter, and accepting or
 * returning a form is checked in the stored record through qsstatus, qsresult and opinion. Helpers
 * find a tab by the AccepType in its fragment arguments and confirm an opinion on the
 * FlowAgreeOrRebackFragment that the detail starts.
 */
package buiness.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import buiness.acceptance.activity.YanShouMainActivity;
import buiness.acceptance.enums.AccepType;
import buiness.acceptance.fragment.YanShouDanDetailFragment;
import buiness.flow.fragment.FlowAgreeOrRebackFragment;

/** Acceptance forms (Work → 验收单): tabs, search, detail, accept, return, the PDF. */
public class AcceptanceJobsTest extends AppTestBase {

	private YanShouMainActivity openFromWorkTile() {
		loginAs("kh01", "123456");
		YanShouMainActivity main = shownActivity(workTile("验收单"), YanShouMainActivity.class);
		// every tab's first answer is in (a late one would overwrite the list of a search made after it)
		idleUntil(() -> codes(main, AccepType.ALL).size() == 5 && codes(main, AccepType.WEISHENPI).size() == 2 && codes(main, AccepType.SHENPIZHONG).size() == 2
				&& codes(main, AccepType.YISHENPI).size() == 1);
		return main;
	}

	/**
	 * Returns the view of the fragment whose "mType" argument is that type; identity comparison
	 * works because each enum constant is a single instance.
	 */
	private static View tab(YanShouMainActivity main, AccepType type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type == f.getArguments().getSerializable("mType")) {
				return f.getView();
			}
		}
		throw new AssertionError(type);
	}

	/** The codes of the forms a tab lists. */
	private static List<String> codes(YanShouMainActivity main, AccepType type) {
		ListView list = tab(main, type).findViewById(R.id.lgListView);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only form beans are collected; any other adapter item is skipped.
			if (list.getAdapter().getItem(i) instanceof YanShouDanListBean.OpjsonBean) {
				out.add(((YanShouDanListBean.OpjsonBean) list.getAdapter().getItem(i)).getCode());
			}
		}
		return out;
	}

	/**
	 * Reads the record with that id from the server's acceptances table again, so each call sees
	 * the state after the latest action.
	 */
	private JSONObject form(String id) {
		return storedRecord("acceptances", "id", id);
	}

	/** Types an opinion on the screen FlowAgreeOrRebackFragment the detail opened, and confirms. */
	private static void confirmOpinion(YanShouDanDetailFragment detail, String buttonText, String opinion) {
		// The confirm button's text shows which action opened the screen: 确认 for accepting and
		// 确认驳回 for returning.
		FlowAgreeOrRebackFragment f = shownFragment(nextStarted(detail.getActivity()), FlowAgreeOrRebackFragment.class);
		TextView button = f.getView().findViewById(R.id.btnconfirm);
		assertEquals(buttonText, button.getText().toString());
		((EditText) f.getView().findViewById(R.id.edDesc)).setText(opinion);
		button.performClick();
		// The opinion screen finishes itself as soon as its confirm is pressed.
		assertTrue(f.getActivity().isFinishing());
	}

	/**
	 * Accepting YS2024001 from 全部 stores qsstatus 2, qsresult 1 and the opinion. After the reload,
	 * 已审批 lists it before YS2024003, and 未审批 keeps only YS2024004.
	 */
	@Test
	public void job40_acceptFormFromWorkTile() {
		YanShouMainActivity main = openFromWorkTile();
		assertEquals(Arrays.asList("YS2024003"), codes(main, AccepType.YISHENPI));
		clickRowOf(tab(main, AccepType.ALL), "YS2024001", R.id.llContent);
		YanShouDanDetailFragment detail = shownFragment(nextStarted(main), YanShouDanDetailFragment.class);
		View v = detail.getView();
		assertTrue(texts(v).containsAll(Arrays.asList("冷库季度维保", "2024-04-01至2024-06-30", "12000", "DJ2024051", "退回", "验收通过")));
		// The report name appears only once the detail has loaded it, so the test waits before
		// pressing any button.
		idleUntil(() -> "YS2024001.pdf".equals(((TextView) v.findViewById(R.id.report)).getText().toString()));

		v.findViewById(R.id.btnUp).performClick();
		confirmOpinion(detail, "确认", "验收合格");
		idleUntil(() -> detail.getActivity().isFinishing());
		assertEquals(2, form("ys19-1").getIntValue("qsstatus"));
		assertEquals(1, form("ys19-1").getIntValue("qsresult"));
		assertEquals("验收合格", form("ys19-1").getString("opinion"));
		// the list reloads: 已审批 now holds it
		idleUntil(() -> codes(main, AccepType.YISHENPI).equals(Arrays.asList("YS2024001", "YS2024003"))
				&& codes(main, AccepType.WEISHENPI).equals(Arrays.asList("YS2024004")));
	}

	/**
	 * Opens the detail of ys19-1 directly, views its PDF, and then returns the form.
	 */
	@Test
	public void job40_returnFormAndOpenItsPdf() {
		loginAs("kh01", "123456");
		// Activities started by the login are dropped, so nextStarted below yields the viewer
		// intent.
		drainStarted();
		Bundle b = new Bundle();
		// The stored record is parsed into OpjsonBean and serialized back, so the screen receives
		// under "data" only the bean's fields, just as it would from the list.
		b.putString("data", JSON.toJSONString(JSON.parseObject(form("ys19-1").toJSONString(), YanShouDanListBean.OpjsonBean.class)));
		YanShouDanDetailFragment detail = openFragment(YanShouDanDetailFragment.class, b);
		View v = detail.getView();
		idleUntil(() -> "YS2024001.pdf".equals(((TextView) v.findViewById(R.id.report)).getText().toString()));
		v.findViewById(R.id.report).performClick();
		// A one-slot array lets the lambda keep the intent it consumed.
		Intent[] viewer = new Intent[1];
		idleUntil(() -> (viewer[0] = nextStarted(detail.getActivity())) != null);
		assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
		assertEquals("application/pdf", viewer[0].getType());
		File pdf = new File(viewer[0].getData().getPath());
		// The viewer is given a local file path, and the downloaded PDF must not be empty.
		assertTrue(pdf.length() > 0);

		v.findViewById(R.id.btnReback).performClick();
		confirmOpinion(detail, "确认驳回", "资料不全，请补充");
		idleUntil(() -> detail.getActivity().isFinishing());
		assertEquals(2, form("ys19-1").getIntValue("qsstatus"));
		// Returning sets the same qsstatus 2 as accepting, but qsresult 0 instead of 1.
		assertEquals(0, form("ys19-1").getIntValue("qsresult"));
		assertEquals("资料不全，请补充", form("ys19-1").getString("opinion"));
	}

	/**
	 * A copy of ys19-1 is placed under company c300; putAll replaces only the top-level keys
	 * given, and the copy's code YS2024099 must not appear in 全部.
	 */
	@Test
	public void formsOfAnotherCompanyAreNotListed() {
		JSONObject other = form("ys19-1").clone();
		other.putAll(JSON.parseObject("{\"id\": \"ys-c300\", \"code\": \"YS2024099\", \"companyid\": \"c300\", \"companyname\": \"安达机电\", \"checkcompanyid\": \"c300\", \"checkcompanyname\": \"安达机电\"}"));
		server.table("acceptances").add(other);
		YanShouMainActivity main = openFromWorkTile();
		assertFalse(codes(main, AccepType.ALL).contains("YS2024099"));
	}

	/**
	 * Tests search across all tabs, then the read-only view of a finished form.
	 */
	@Test
	public void searchTabsAndFinishedForms() {
		YanShouMainActivity main = openFromWorkTile();
		main.findViewById(R.id.ivSerch).performClick();
		// With the box empty, the search tap only shows a toast.
		assertEquals("请输入关键字后再搜索", ShadowToast.getTextOfLatestToast());
		((EditText) main.findViewById(R.id.edSearchBox)).setText("电梯");
		main.findViewById(R.id.ivSerch).performClick();
		// every tab reloads with the keyword
		idleUntil(() -> codes(main, AccepType.ALL).equals(Arrays.asList("YS2024005")) && codes(main, AccepType.WEISHENPI).isEmpty()
				&& codes(main, AccepType.SHENPIZHONG).equals(Arrays.asList("YS2024005")) && codes(main, AccepType.YISHENPI).isEmpty());
		// clearing the box lists everything again
		((EditText) main.findViewById(R.id.edSearchBox)).setText("");
		// Clearing the text alone, with no tap, reloads all tabs to their full lists.
		idleUntil(() -> codes(main, AccepType.ALL).size() == 5 && codes(main, AccepType.WEISHENPI).equals(Arrays.asList("YS2024001", "YS2024004"))
				&& codes(main, AccepType.YISHENPI).equals(Arrays.asList("YS2024003")));

		// a finished form shows its result and no buttons
		clickRowOf(tab(main, AccepType.YISHENPI), "YS2024003", R.id.llContent);
		YanShouDanDetailFragment done = shownFragment(nextStarted(main), YanShouDanDetailFragment.class);
		assertEquals(View.GONE, done.getView().findViewById(R.id.llbottom).getVisibility());
		assertEquals("已通过", ((TextView) done.getView().findViewById(R.id.tvResult)).getText().toString());
		// The toolbar view comes from the com.ec library's R, not from the app's R.
		assertEquals("审批流程", ((TextView) done.getView().findViewById(com.ec.R.id.tvToolBarRight)).getText().toString());
	}
}
