/*
 * Robolectric tests for the app's main screen: its four bottom tabs, the 我的 tab's entries
 * (profile, avatar, data centre, help, feedback, complaints, signature, settings) and the work
 * tab's counters, tiles and tools. Each test logs in through `MainJobsBase` helpers, navigates
 * with `tab`, `tap` and `tapRow`, and opens started screens with `openStarted` or
 * `openStartedActivity`. Results are checked on screen and in the server's tables through
 * `record`, `called` and `lastCall`, so the seeded data defines the expected texts and counts.
 */
package buiness.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.R;
import com.ec.asynchttp.cache.ACache;
import com.ec.util.AllLibCacheUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import buiness.knowledge.frament.TextExplainFragment;
import buiness.my.fragment.ChangeUnitFragment;
import buiness.repair.frament.RepairOrderListFragment;
import buiness.sliding.activity.CommonToolsActivity;
import buiness.sliding.activity.DataCenterActivity;
import buiness.sliding.activity.GuideUseActivity;
import buiness.sliding.activity.MineInfoActivity;
import buiness.sliding.activity.RebackActivity;
import buiness.sliding.fragment.EditPasswordFragment;
import buiness.sliding.fragment.HelpClassListFragment;
import buiness.sliding.fragment.HelpFragment;
import buiness.sliding.fragment.MyComplainDetailFragment;
import buiness.sliding.fragment.MyComplainListFragment;
import buiness.sliding.fragment.QuickRebackFragment;
import buiness.sliding.fragment.SlidingSetFragment;
import buiness.system.MainJobsBase;
import buiness.system.activity.EMainActivity;
import buiness.system.ui.LinePathView;
import buiness.work.activity.StaticsticWebViewActivity;
import buiness.work.bean.WorkMainItemBean;
import core.manager.UserManager;

/** The main screen and jobs of the 我的 tab and the work tab's home tiles. */
public class MyTabJobsTest extends MainJobsBase {

	/** Taps the list row showing text as a finger does: the list's item click for that row. */
	private static void tapRow(View root, String text) {
		// Waiting first means rows filled by an asynchronous load are present before the search.
		waitText(root, text);
		View v = find(root, text);
		// Climbs from the text's view to the row that is a direct child of the list; the text must
		// sit inside an `AdapterView` row.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		// `performItemClick` with the row's real position and id mirrors a finger tap, firing the
		// list's item listener.
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		// Runs the work the click posted, such as starting the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainScreenOpensWithFourTabs() {
		EMainActivity main = loginToMain("gcs01", "123456");
		List<String> bar = texts(main.findViewById(R.id.bottom_navigation_bar));
		// The bottom bar must hold exactly these four labels in this order.
		assertEquals(java.util.Arrays.asList("工作台", "联系人", "消息", "我的"), bar);
		assertTrue(texts(screen(main)).containsAll(java.util.Arrays.asList("易修维保公司", "维修", "保养", "配件", "单位换算", "维修统计")));
		tab(main, 2);
		assertTrue(texts(screen(main)).contains("暂无会话"));
		tab(main, 3);
		waitText(screen(main), "王工");
		// `find` returns null when no view shows the text, so the work tab's tiles are absent on
		// the 我的 tab.
		assertNull(find(screen(main), "单位换算"));
		tab(main, 0);
		assertTrue(texts(screen(main)).contains("单位换算"));
		assertFalse(main.isFinishing());
	}

	@Test
	public void job48_viewAndEditMyProfile() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		waitText(screen(main), "王工");
		assertTrue(texts(screen(main)).containsAll(java.util.Arrays.asList("易修维保公司", "海淀区")));
		tap(screen(main), "王工");
		MineInfoActivity info = openStartedActivity(main, MineInfoActivity.class);
		waitText(screen(info), "wang@example.com");

		((EditText) find(screen(info), "王工")).setText("王师傅");
		((EditText) find(screen(info), "wang@example.com")).setText("wangsf@example.com");
		// Saving sends the edited fields; the phone, left untouched, must keep its stored value.
		tap(screen(info), "保存");
		waitToast("保存成功");

		JSONObject me = record("users", "loginid", "gcs01");
		assertEquals("王师傅", me.getString("nickname"));
		assertEquals("wangsf@example.com", me.getString("email"));
		assertEquals("13800001401", me.getString("tel"));
		// The 我的 tab picks up the new nickname without being reopened.
		waitText(screen(main), "王师傅");
	}

	@Test
	public void commonAccountKeepsTheVerifiedPersonAfterSavingItsProfile() {
		// 孙师傅 verified his phone for the common account on this device before
		AllLibCacheUtil.saveCommonUserHadLogined(RuntimeEnvironment.getApplication(), "pt01");
		// Caches a phone and a name for the common account, joined in one string by the separator
		// shown.
		AllLibCacheUtil.saveCommonUserLoginNameAndPhone(RuntimeEnvironment.getApplication(), "pt01", "13655550101#&分&#孙师傅");
		EMainActivity main = loginToMain("pt01", "123456");
		tab(main, 3);
		waitText(screen(main), "公共账号");
		click(main, R.id.reMess);
		MineInfoActivity info = openStartedActivity(main, MineInfoActivity.class);
		// The profile form shows the account's own stored phone.
		waitText(screen(info), "13800001404");
		tap(screen(info), "保存");
		waitToast("保存成功");
		// After saving, the session user carries the cached person's name and phone, not the
		// account record's phone seen above.
		assertEquals("孙师傅 13655550101", UserManager.getInstance().getUserInfo().getNickname() + " " + UserManager.getInstance().getUserInfo().getMobile());
	}

	@Test
	public void profileNeedsANickname() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		waitText(screen(main), "王工");
		tap(screen(main), "王工");
		MineInfoActivity info = openStartedActivity(main, MineInfoActivity.class);
		waitText(screen(info), "王工");
		((EditText) find(screen(info), "王工")).setText(" ");
		tap(screen(info), "保存");
		assertEquals("请输入昵称！", toast());
		// A blank nickname is refused on the device, so the edit request is never sent.
		assertFalse(called("system/edituser"));
	}

	@Test
	public void newAvatarIsKeptAsAPathAndShownFromIt() throws Exception {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		waitText(screen(main), "王工");
		tap(screen(main), "王工");
		MineInfoActivity info = openStartedActivity(main, MineInfoActivity.class);
		// The first `ImageView` on the profile screen is the avatar.
		ImageView photo = viewOfType(screen(info), ImageView.class);
		android.graphics.drawable.Drawable placeholder = photo.getDrawable();
		assertNotNull("no picture yet: a placeholder shows", placeholder);
		photo.performClick();
		// Item 0 of the choice dialog starts the picker whose result is delivered below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		File picture = new File(info.getCacheDir(), "me.png");
		// A real 40×30 PNG is written with the JVM's image library so the upload has readable
		// bytes.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
		// Returns the picked file to the request the profile screen started, as the picker would.
		shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The stored picture becomes a server path beginning with `upload/` once the upload is
		// answered.
		idleUntil(() -> record("users", "loginid", "gcs01").getString("pictureurl").startsWith("upload/"));
		// the app asks for fileserver + that path, which serves the picture
		idleUntil(() -> photo.getDrawable() != placeholder);
		assertTrue(called("eway_file/" + record("users", "loginid", "gcs01").getString("pictureurl")));
	}

	@Test
	public void job49_dataCentreCountsAndSharesMyFigures() {
		// An account made nine days ago must show 10 days of use, so the count includes the first
		// day.
		record("users", "loginid", "gcs01").put("createdate", java.time.LocalDate.now().minusDays(9) + " 08:00:00");
		// two more orders of mine finished, one with its repair times
		server.table("jobs").add(JSONObject.parseObject("{\"jobid\": \"j49-1\", \"employeeid\": \"e1401\", \"flowFlag\": \"3\"}"));
		server.table("jobs").add(JSONObject.parseObject("{\"jobid\": \"j49-2\", \"employeeid\": \"e1401\", \"flowFlag\": \"3\"}"));
		server.table("repairresults").add(JSONObject.parseObject("{\"jobid\": \"j49-1\", \"begindate\": \"2024-06-10 09:00:00\", \"enddate\": \"2024-06-10 11:30:00\"}"));
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "数据中心");
		DataCenterActivity dc = openStartedActivity(main, DataCenterActivity.class);
		// finished: j14-5, j15-3, j15-4 and the two; checks done: ck-5
		idleUntil(() -> "5".equals(((TextView) dc.findViewById(R.id.tvRepairs)).getText().toString()));
		assertEquals("10", ((TextView) dc.findViewById(R.id.tvUseDays)).getText().toString());
		// One check done by this user in the seed.
		assertEquals("1", ((TextView) dc.findViewById(R.id.tvTackcares)).getText().toString());
		// j49-1's 2.5 hours and those of the seeded sheets of my finished orders, as the reset left them (a time later
		// today than the clock is now)
		java.math.BigDecimal hours = new java.math.BigDecimal("2.5");
		// Expected hours repeat the screen's sum: each sheet's seconds × 1000 ÷ 3,600,000 to 4
		// places, added to 2.5. For example, 9000 s gives 9,000,000 ÷ 3,600,000 = 2.5000.
		for (String j : java.util.Arrays.asList("j14-5", "j15-3", "j15-4")) {
			JSONObject r = record("repairresults", "jobid", j);
			long s = java.time.Duration.between(java.time.LocalDateTime.parse(r.getString("begindate").replace(' ', 'T')), java.time.LocalDateTime.parse(r.getString("enddate").replace(' ', 'T'))).getSeconds();
			hours = hours.add(java.math.BigDecimal.valueOf(s * 1000).divide(java.math.BigDecimal.valueOf(3600000L), 4, java.math.RoundingMode.HALF_UP));
		}
		// The total is rounded to one place and trailing zeros are dropped, so 6.0000 shows as 6.
		assertEquals(hours.setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(), ((TextView) dc.findViewById(R.id.tvRepairHours)).getText().toString());
		click(dc, R.id.share_iv);
		Intent chooser = nextStarted(dc);
		// The chooser wraps the real share intent in `EXTRA_INTENT`.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("已累计使用10天，已完成5单维修任务"));
	}

	@Test
	public void job50_helpHotQuestionsSearchCategoryAndAnswer() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "帮助说明");
		HelpFragment help = openStarted(main, HelpFragment.class);
		waitText(screen(help), "如何接单？");
		assertTrue(texts(screen(help)).contains("保养计划怎么设置？"));
		// This question is not among the hot ones and appears only through search.
		assertNull(find(screen(help), "如何填写维修结果？"));

		type(help, R.id.etSearch, "填写");
		click(help, R.id.ivSerch);
		waitText(screen(help), "如何填写维修结果？");
		assertNull(find(screen(help), "如何接单？"));
		// The category bar is hidden while search results are shown.
		assertEquals(View.GONE, help.getView().findViewById(R.id.llClass).getVisibility());
		tapRow(screen(help), "如何填写维修结果？");
		TextExplainFragment answer = openStarted(help.getActivity(), TextExplainFragment.class);
		assertTrue(texts(screen(answer)).contains("如何填写维修结果？"));
		// the view is counted on the question
		idleUntil(() -> record("questions", "questionid", "q2").getIntValue("questiontimes") == 1);

		// Clears the search so the category bar returns before a category is tapped.
		type(help, R.id.etSearch, "");
		tap(screen(help), "保养");
		HelpClassListFragment cls = openStarted(help.getActivity(), HelpClassListFragment.class);
		waitText(screen(cls), "保养计划怎么设置？");
		// A category's list holds only that category's questions.
		assertNull(find(screen(cls), "如何接单？"));
	}

	@Test
	public void job51_feedbackOfAChosenKind() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "意见反馈");
		RebackActivity kinds = openStartedActivity(main, RebackActivity.class);
		waitText(screen(kinds), "问题反馈");
		tap(screen(kinds), "问题反馈");
		QuickRebackFragment fb = openStarted(kinds, QuickRebackFragment.class);
		waitText(screen(fb), "无法登录");
		tap(screen(fb), "无法登录");
		type(fb, R.id.etAdvice, "输入密码后 一直转圈");
		tap(screen(fb), "提交");
		// The feedback screen closes itself once the submission is answered.
		idleUntil(() -> fb.getActivity().isFinishing());
		assertEquals("提交成功", toast());

		JSONObject saved = (JSONObject) server.table("feedbacks").get(0);
		// The saved record carries the chosen kind's and option's ids from the seed.
		assertEquals("fb2", saved.getString("typeid"));
		assertEquals("fo1", saved.getString("operid"));
		assertEquals("输入密码后 一直转圈", saved.getString("ideacontent"));
	}

	@Test
	public void emptyFeedbackIsRefused() {
		loginAs("gcs01", "123456");
		QuickRebackFragment fb = openFragment(QuickRebackFragment.class, null);
		tap(screen(fb), "提交");
		assertEquals("请输入内容再进行提交！", toast());
		// Empty advice is refused on the device and no save request goes out.
		assertFalse(called("feedback/savefb"));
	}

	@Test
	public void job52_myComplaintsListDetailAndWithdraw() {
		// Logs in as the customer account, the only role here shown a withdraw button.
		EMainActivity main = loginToMain("kh01", "123456");
		tab(main, 3);
		tap(screen(main), "我的投诉");
		MyComplainListFragment list = openStarted(main, MyComplainListFragment.class);
		waitText(screen(list), "WX2405001");
		assertTrue(texts(screen(list)).containsAll(java.util.Arrays.asList("WX2405002", "未回复", "已回复")));
		tapRow(screen(list), "WX2405001");
		MyComplainDetailFragment detail = openStarted(list.getActivity(), MyComplainDetailFragment.class);
		waitText(screen(detail), "单号：WX2405001");
		EditText desc = detail.getView().findViewById(R.id.edDesc);
		assertEquals("报修后两天无人上门", desc.getText().toString());
		// read only, and readable on the white screen
		assertFalse(desc.isEnabled());
		// 4.5 is the WCAG AA contrast minimum for normal text, checked against the white
		// background.
		assertTrue(contrast(desc.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
		// a complaint without photos shows none, and no add picture on this read-only screen
		assertNull(((android.widget.ImageView) detail.getView().findViewById(R.id.imgDisplay1)).getDrawable());

		tap(screen(detail), "撤销投诉");
		idleUntil(() -> detail.getActivity().isFinishing());
		// Withdrawing sets `doflag` to 2 on the complaint record.
		assertEquals("2", record("complains", "complainid", "cp1").getString("doflag"));
		waitText(screen(list), "已撤销");

		android.os.Bundle cp1 = new android.os.Bundle();
		cp1.putString("complainid", "cp1");
		// Reopens the same complaint directly by id to try a second withdrawal.
		MyComplainDetailFragment again = openFragment(MyComplainDetailFragment.class, cp1);
		waitText(screen(again), "单号：WX2405001");
		tap(screen(again), "撤销投诉");
		// the server refuses a second withdrawal; the screen stays as it is
		idleUntil(() -> again.mDialog != null && !again.mDialog.isShowing());
		assertFalse(again.getActivity().isFinishing());
		assertEquals("2", record("complains", "complainid", "cp1").getString("doflag"));
	}

	@Test
	public void engineersSeeComplaintsAboutTheirCompanyWithoutWithdraw() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "我的投诉");
		MyComplainListFragment list = openStarted(main, MyComplainListFragment.class);
		waitText(screen(list), "WX2405002");
		// An engineer's list request sends `iscomplain` as 0.
		assertEquals("0", lastCall("complain/getcomplainlist").getString("iscomplain"));
		tapRow(screen(list), "WX2405002");
		MyComplainDetailFragment detail = openStarted(list.getActivity(), MyComplainDetailFragment.class);
		waitText(screen(detail), "已安排复修");
		assertNull(find(screen(detail), "撤销投诉"));
	}

	@Test
	public void seededComplaintsAndTheirReplyAreNotDatedAfterNow() {
		EMainActivity main = loginToMain("kh01", "123456");
		// Formatted like the shown dates, so plain string comparison orders them in time.
		String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		tab(main, 3);
		tap(screen(main), "我的投诉");
		MyComplainListFragment list = openStarted(main, MyComplainListFragment.class);
		waitText(screen(list), "WX2405002");
		// made a day or two after their orders, which the reset makes today
		List<String> dates = new java.util.ArrayList<>();
		for (String t : texts(screen(list))) {
			// Keeps only texts that begin with a date.
			if (t.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
				dates.add(t);
			}
		}
		assertEquals(dates.toString(), 2, dates.size());
		tapRow(screen(list), "WX2405002");
		MyComplainDetailFragment detail = openStarted(list.getActivity(), MyComplainDetailFragment.class);
		waitText(screen(detail), "已安排复修");
		// Drops the label so the reply time compares as a bare date.
		dates.add(((TextView) detail.getView().findViewById(R.id.tvReplaytime)).getText().toString().replace("回复时间：", ""));
		// the reply's time is on show with the reply
		assertTrue(texts(screen(detail)).toString(), texts(screen(detail)).stream().anyMatch(t -> t.startsWith("回复时间：")));
		for (String d : dates) {
			assertTrue(d + " after " + now, d.compareTo(now) <= 0);
		}
	}

	@Test
	public void job53_drawAndSaveMySignature() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "我的签名");
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("签名设置"));
		LinePathView pad = d.findViewById(R.id.view);
		// Touches only draw once the pad is visible and laid out with a real width.
		idleUntil(() -> pad.getVisibility() == View.VISIBLE && pad.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		// Down, move and up at rising times make one stroke, so the pad has changed.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 120, 70, 0));
		d.findViewById(R.id.btnSave).performClick();
		idleUntil(() -> called("systool/uploadfile"));

		// A signature upload is sent with `ischeck` 1.
		assertEquals("1", lastCall("systool/uploadfile").getString("ischeck"));
		// the dialog shows the signature from where the app asks for it, upload/sys/sign<mobile>.png
		File drawn = new File(android.os.Environment.getExternalStorageDirectory(), "ewaycloud/sign13800001401.png");
		// The local file is deleted once the upload is answered.
		idleUntil(() -> !drawn.exists()); // the upload is answered
		tap(screen(main), "我的签名");
		ImageView saved = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.viewShaw);
		// Reopening the dialog loads the saved signature into its preview image.
		idleUntil(() -> saved.getDrawable() != null);
	}

	@Test
	public void signatureUnchangedIsNotUploaded() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "我的签名");
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.findViewById(R.id.btnSave).performClick();
		// Saving without drawing anything only shows a toast.
		assertEquals("签名状态未更改~", toast());
		assertFalse(called("systool/uploadfile"));
	}

	@Test
	public void job54_settingsRingPasswordCacheAndCompany() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "设置");
		SlidingSetFragment set = openStarted(main, SlidingSetFragment.class);

		click(set, R.id.btnSwitch3);
		// The switch is stored at once in the app's preferences.
		assertTrue(set.getActivity().getSharedPreferences("myewaysetting", 0).getBoolean("RingCheckState", false));

		tap(screen(set), "修改密码");
		EditPasswordFragment pwd = openStarted(set.getActivity(), EditPasswordFragment.class);
		type(pwd, R.id.old_pwd_et, "123456");
		type(pwd, R.id.new_pwd_et, "qwe123");
		type(pwd, R.id.new_pwd_et_OK, "qwe123");
		click(pwd, R.id.ok_btn);
		idleUntil(() -> pwd.getActivity().isFinishing());
		assertEquals("qwe123", record("users", "loginid", "gcs01").getString("password"));
		// The new password is also cached for later logins.
		assertEquals("qwe123", ACache.get(main).getAsString("UserPwd"));

		tap(screen(set), "清除缓存");
		// The right button of the confirm dialog confirms.
		dialog().findViewById(R.id.tvDialogRight).performClick();
		assertEquals("清除成功！", toast());

		tap(screen(set), "切换企业");
		ChangeUnitFragment units = openStarted(set.getActivity(), ChangeUnitFragment.class);
		waitText(screen(units), "顺达电梯维保");
		tap(screen(units), "易修维保公司");
		// Tapping the company already in use only shows a toast.
		assertEquals("已选中", toast());
		tap(screen(units), "顺达电梯维保");
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("进入顺达电梯维保"));
		dialog().findViewById(R.id.tvDialogRight).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the switch stores the new company's id and name and closes the list.
		assertEquals("c600", AllLibCacheUtil.getLocCompanyidInfo(main));
		assertEquals("顺达电梯维保", AllLibCacheUtil.getLocCompanyNameInfo(main));
		assertTrue(units.getActivity().isFinishing());
	}

	@Test
	public void job55_homeCountersAndStatisticsPages() throws Exception {
		// an order of this company for 孙工, and one of another company that his page does not count
		server.table("jobs").add(JSONObject.parseObject("{\"jobid\": \"j55-1\", \"jobcode\": \"WX2612551\", \"flowFlag\": \"2\", \"companyid\": \"c200\", \"repaircompanyid\": \"c100\", \"employeeid\": \"e1404\"}"));
		server.table("jobs").add(JSONObject.parseObject("{\"jobid\": \"j55-2\", \"jobcode\": \"WX2612552\", \"flowFlag\": \"2\", \"companyid\": \"c200\", \"repaircompanyid\": \"c600\", \"employeeid\": \"e1404\"}"));
		EMainActivity main = loginToMain("gcs01", "123456");
		int repairs = 0, toRepair = 0, checks = 0, toCheck = 0;
		// Expected counts come from the tables after seeding, so any seed change is followed. A
		// job or check counts when either company field is c100, and it is pending when `flowFlag`
		// or `moudle` is 1.
		for (Object o : server.table("jobs")) {
			JSONObject j = (JSONObject) o;
			if ("c100".equals(j.getString("companyid")) || "c100".equals(j.getString("repaircompanyid"))) {
				repairs++;
				toRepair += "1".equals(j.getString("flowFlag")) ? 1 : 0;
			}
		}
		for (Object o : server.table("checks")) {
			JSONObject c = (JSONObject) o;
			if ("c100".equals(c.getString("companyid")) || "c100".equals(c.getString("repaircompanyid"))) {
				checks++;
				toCheck += "1".equals(c.getString("moudle")) ? 1 : 0;
			}
		}
		String total = String.valueOf(repairs);
		idleUntil(() -> total.equals(((TextView) main.findViewById(R.id.tvRepairTotal)).getText().toString()));
		assertEquals(String.valueOf(toRepair), ((TextView) main.findViewById(R.id.tvRepairNeedTo)).getText().toString());
		assertEquals(String.valueOf(checks), ((TextView) main.findViewById(R.id.tvCheckTotal)).getText().toString());
		assertEquals(String.valueOf(toCheck), ((TextView) main.findViewById(R.id.tvCheckNeedTo)).getText().toString());
		for (int grid : new int[] {R.id.GridViewAPP, R.id.GridViewCount}) { // each tile's image is an asset the app holds
			Adapter tiles = ((AdapterView<?>) main.findViewById(grid)).getAdapter();
			assertTrue(tiles.getCount() > 0);
			for (int i = 0; i < tiles.getCount(); i++) {
				// Each tile's URL uses the assets scheme; cropping it gives the asset path, and
				// opening it throws if the app lacks that file.
				main.getAssets().open(ImageDownloader.Scheme.ASSETS.crop(((WorkMainItemBean) tiles.getItem(i)).getUrl())).close();
			}
		}

		tap(screen(main), "待维修");
		Intent list = nextStarted(main);
		// The list screen is a generic host told which fragment to show and in which mode through
		// extras.
		assertEquals(RepairOrderListFragment.class.getName(), list.getStringExtra("packageName"));
		assertEquals("repair", list.getStringExtra("WorkMainTips"));

		tap(screen(main), "人员统计");
		StaticsticWebViewActivity page = openStartedActivity(main, StaticsticWebViewActivity.class);
		assertTrue(texts(screen(page)).contains("人员统计"));
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// The statistics page is loaded with the user's login id and company id in the query.
		assertTrue(url, url.endsWith("/page/statistic/employee/index.html?loginid=gcs01&companyid=c100"));
		// `load` returns the status, the content type and the body, in that order.
		String[] shown = load(url);
		assertTrue(shown[1], shown[1].startsWith("text/html"));
		// The employee table lists the added order of this company, once.
		assertTrue(shown[2], shown[2].contains("<td>孙工</td><td>1</td>"));
	}

	@Test
	public void keysAScreenDoesNotHandleGoOnToTheSystemAndBackClosesTheScreen() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tap(screen(main), "人员统计");
		StaticsticWebViewActivity page = openStartedActivity(main, StaticsticWebViewActivity.class);
		// An unhandled key returns false so the system can act on it.
		assertFalse(page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
		tap(screen(main), "待维修");
		android.app.Activity list = open(buiness.system.activity.CommonFragmentActivity.class, nextStarted(main));
		assertFalse(list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
		// A back press needs both down and up events before the screen finishes.
		list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}

	@Test
	public void job56_unitConverterAndGuides() throws Exception {
		EMainActivity main = loginToMain("gcs01", "123456");
		tap(screen(main), "单位换算");
		CommonToolsActivity tools = openStartedActivity(main, CommonToolsActivity.class);
		((Spinner) tools.findViewById(R.id.pre_end_unit)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		type(tools, R.id.pressure_start, "2");
		assertEquals("29.38", ((EditText) tools.findViewById(R.id.pressure_end)).getText().toString());
		assertEquals("磅/平方英寸（psi）", ((Spinner) tools.findViewById(R.id.pre_end_unit)).getSelectedItem());
		tools.findViewById(R.id.temp_start).requestFocus();
		type(tools, R.id.temp_start, "100");
		// 100 × 9 ÷ 5 + 32 = 212.
		assertEquals("212", ((EditText) tools.findViewById(R.id.temp_end)).getText().toString());
		tools.findViewById(R.id.ele_edit).requestFocus();
		type(tools, R.id.ele_edit, "220");
		tools.findViewById(R.id.power_num_et).requestFocus();
		type(tools, R.id.power_num_et, "2200");
		// Power ÷ voltage: 2200 ÷ 220 = 10, shown with the unit A.
		assertEquals("10A", ((TextView) tools.findViewById(R.id.result_tv)).getText().toString());

		tap(screen(main), "引导体验");
		Dialog guides = ShadowAlertDialog.getLatestAlertDialog();
		// The guide choice offers no device guide.
		assertNull(find(guides.getWindow().getDecorView(), "设备引导"));
		tap(guides.getWindow().getDecorView(), "维修引导");
		GuideUseActivity guide = openStartedActivity(main, GuideUseActivity.class);
		String url = shadowOf((WebView) guide.findViewById(R.id.webVeiw)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/static/guide_app/repair01.html"));
		String[] shown = load(url);
		assertTrue(shown[1], shown[1].startsWith("text/html"));
		assertTrue(shown[2], shown[2].contains("维修引导") && shown[2].contains("接单"));
	}

	@Test
	public void powerTypedBeforeTheVoltageWaitsForTheVoltage() throws Exception {
		EMainActivity main = loginToMain("gcs01", "123456");
		tap(screen(main), "单位换算");
		CommonToolsActivity tools = openStartedActivity(main, CommonToolsActivity.class);
		tools.findViewById(R.id.power_num_et).requestFocus();
		type(tools, R.id.power_num_et, "2200");
		// Without a voltage no current can be computed, so the result stays empty.
		assertEquals("", ((TextView) tools.findViewById(R.id.result_tv)).getText().toString());
		tools.findViewById(R.id.ele_edit).requestFocus();
		type(tools, R.id.ele_edit, "220");
		// Entering the voltage afterwards computes the result from the power already typed.
		assertEquals("10A", ((TextView) tools.findViewById(R.id.result_tv)).getText().toString());
	}

	@Test
	public void aPageTheStandInDoesNotHoldIsNotFound() throws Exception {
		// A guide page the server does not serve answers with status 404.
		assertEquals("404", load(core.net.EWayCommonHttpSetting.PARAMS_USER_GUIDE_URL + "repair09.html")[0]);
	}
}
