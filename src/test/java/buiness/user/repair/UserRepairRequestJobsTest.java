/*
 * Drives the customer's repair-request screens end to end under Robolectric. Each test logs in,
 * opens the repair list from the work tile and clicks through the real fragments, while the tables
 * of the test server (jobs, repairers, repaircompanies, complains, devices and others) keep what
 * the app sent. The list fragment is kept in a field so that the row, shown and detail helpers can
 * read its adapter, which is why most tests call openList first. Screens reached by a click are
 * read with startedFragment from the activity that started them, pickers are driven through their
 * adapters, and idleUntil waits for asynchronous loads before any assertion. Results are checked
 * on screen and in stored records, and error paths also check server.calls to show that no request
 * was sent.
 */
package buiness.user.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import buiness.repair.frament.RepairCancelOrderFragment;
import buiness.repair.frament.RepairFaultFillFragment;
import buiness.repair.frament.RepairPickCompanyFragment;
import buiness.repair.frament.RepairPickDataFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.user.repair.fragment.UserComplainFragment;
import buiness.user.repair.fragment.UserOrderBaseFragment;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.user.repair.fragment.UserOrderRepairListFragment;
import buiness.user.repair.fragment.UserRepairFilterFragment;
import buiness.user.repair.model.bean.ReportOrderDetailBean;

/**
 * The customer's (kh01, user type 1402) repair requests, from the list the 维修 tile opens
 * (UserOrderRepairListFragment) to the screens it leads to.
 * core.record is instrumented so that RecordButton's System.currentTimeMillis() reads Robolectric's clock.
 */
@Config(instrumentedPackages = "core.record")
public class UserRepairRequestJobsTest extends AppTestBase {

	/**
	 * Set by openList and read by shown, row, openDetail, openCancel and the tests. It is null
	 * until openList has run, so every helper that reads it needs openList first.
	 */
	private UserOrderRepairListFragment list;

	@Test
	public void job17_listFilterAndOpenMyRepairRequest() {
		// The customer's two seeded requests must both be listed before filtering, so the later
		// check shows that the filter removed one of them.
		openList();
		assertTrue(shown().contains("BX2406001"));
		assertTrue(shown().contains("BX2406002"));
		// 筛选 → 报修人 周主管 → 确定
		list.getView().findViewById(R.id.tvToolBarRight).performClick();
		// The filter opens as a new activity started by the list's activity, so the fragment is
		// read from that activity's started intent after the click.
		UserRepairFilterFragment filter = startedFragment(list.getActivity(), UserRepairFilterFragment.class);
		filter.getView().findViewById(R.id.relative3).performClick();
		ListView people = filter.getView().findViewById(R.id.listview);
		// The people list loads asynchronously, so the test waits for the row before clicking it;
		// rowWith builds a fresh row view, and its reLayout child gets the click.
		idleUntil(() -> rowWith(people, "周主管") != null);
		rowWith(people, "周主管").findViewById(R.id.reLayout).performClick();
		filter.getView().findViewById(R.id.btOK).performClick();
		// Both halves of the condition are awaited together, so a list that still holds the
		// unfiltered rows does not pass.
		idleUntil(() -> shown().contains("BX2406002") && !shown().contains("BX2406001"));
		// After filtering, the toolbar title changes to mark the list as a filter result.
		assertEquals("筛选结果", ((TextView) list.getView().findViewById(R.id.tvToolBarTitle)).getText().toString());

		UserOrderDetailFragment detail = openDetail("BX2406002");
		List<String> texts = texts(detail.getView());
		// The list of texts is passed as the message, so a failure shows everything the detail
		// screen rendered.
		assertTrue(texts.toString(), texts.contains("奥的斯电梯") && texts.contains("电梯门不能关闭"));
	}

	@Test
	public void job17_playTheVoiceNoteOfMyRequest() throws Exception {
		// the request's recorded note lies on the file server; the device plays any sound it is given (3 s)
		byte[] voice = "#!AMR\nvoice".getBytes("UTF-8");
		new File("target/stub-uploads").mkdirs();
		// The file is written under the uploads directory so that the relative path stored in the
		// job resolves to it when the detail screen downloads it.
		Files.write(new File("target/stub-uploads", "note17.amr").toPath(), voice);
		// The job's filename column gets the same relative upload/ path the file was written
		// under.
		storedRecord("jobs", "jobcode", "BX2406001").put("filename", "upload/note17.amr");
		// Every data source reports a 3000 ms duration, which the detail screen is expected to
		// render as 3.00 in tvTextTimeHint.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		openList();
		UserOrderDetailFragment detail = openDetail("BX2406001");
		View play = detail.getView().findViewById(R.id.btSpeck);
		// The test waits for btSpeck to turn visible before it reads the time hint and clicks.
		idleUntil(() -> play.getVisibility() == View.VISIBLE);
		assertEquals("3.00", text(detail, R.id.tvTextTimeHint));
		play.performClick();
		// the player was given the downloaded note and plays it while the speaker animates
		MediaPlayer player = ReflectionHelpers.getField(detail, "mPlayer");
		// The note is expected in the ewaycloud folder on external storage under its own file
		// name, with the same bytes the server holds.
		File note = new File(Environment.getExternalStorageDirectory(), "ewaycloud/note17.amr");
		// The player's data source must be the local downloaded path, not the server path.
		assertEquals(DataSource.toDataSource(note.getPath()), shadowOf(player).getDataSource());
		assertTrue(java.util.Arrays.equals(voice, Files.readAllBytes(note.toPath())));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// A running AnimationDrawable on the speaker, together with the STARTED state, shows that
		// the click started playback and the animation.
		assertTrue(((AnimationDrawable) detail.getView().findViewById(R.id.imgSpeaker).getBackground()).isRunning());
	}

	@Test
	public void job18_createRepairRequestAndSeeItInTheList() throws Exception {
		openList();
		list.getView().findViewById(R.id.btnReport).performClick();
		UserOrderBaseFragment form = startedFragment(list.getActivity(), UserOrderBaseFragment.class);
		// The test waits until mDeviceSupertypeListBean is set, the sign that the form's first
		// load has arrived, before touching any picker.
		idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(form, "mDeviceSupertypeListBean") != null);
		((EditText) form.getView().findViewById(R.id.etDeviceName)).setText("三楼会议室空调");
		form.getView().findViewById(R.id.rlType).performClick();
		// The trade has to be chosen before the company: the company picker refuses to open
		// without one, as createRequestRefusesMissingChoicesAndAnInvalidRepairer shows.
		pickData(form, "空调");
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "易修维保公司");
		// Choosing the company also fills in its default repairer and its area, with no further
		// picks.
		assertEquals("王工", text(form, R.id.tvTypeRepairman));
		assertEquals("海淀区", text(form, R.id.tvTypeArea));
		form.getView().findViewById(R.id.rlContent).performClick();
		// The content picker offers faults of the trade chosen above.
		pickData(form, "不制冷");
		((EditText) form.getView().findViewById(R.id.etDescstr)).setText("开机十分钟后吹热风");
		// one photo from the album
		form.getView().findViewById(R.id.imgDisplay1).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Item 0 of the photo dialog is the album choice; performItemClick with a null view still
		// reaches the list's item listener.
		choices.performItemClick(null, 0, 0);
		File photo = new File(Environment.getExternalStorageDirectory(), "ac.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 40x30 PNG is written before the result is delivered, so the form finds a
			// decodable file at the returned Uri.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent pickRequest = shadowOf(form.getActivity()).getNextStartedActivity();
		// The pick intent the form started is answered with RESULT_OK and the file Uri, the way a
		// gallery app returns a picked image.
		shadowOf(form.getActivity()).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The delete badge on the first photo cell appears once the photo has been taken into the
		// form.
		idleUntil(() -> form.getView().findViewById(R.id.delete_image_view1).getVisibility() == View.VISIBLE);
		// a voice note: hold 按住 说话 for 1.5 s; the microphone writes the file MediaRecorder was given
		View record = form.getView().findViewById(R.id.mRecordButton);
		// ACTION_DOWN on the hold-to-talk button starts the recording; the recorder sits in
		// mAudioRecorder.recorder and is reached by reflection.
		record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(form, "mAudioRecorder"), "recorder");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(mic).getState());
		byte[] voice = "#!AMR\nvoice".getBytes("UTF-8");
		// The bytes are written to the output path the app gave the recorder, so the later upload
		// has known content to compare.
		Files.write(new File(shadowOf(mic).getOutputPath()).toPath(), voice);
		// Idling the main looper for 1500 ms moves the clock the button reads; the hint then shows
		// 1.5, one more digit and 秒, for example 1.50秒, which the regex accepts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(text(form, R.id.bTimeHint), text(form, R.id.bTimeHint).matches("1\\.5\\d秒"));
		// After a recording the hold-to-talk button is hidden.
		assertEquals(View.GONE, record.getVisibility());

		form.getView().findViewById(R.id.btnConfirm).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm dialog names the chosen company before anything is sent.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("易修维保公司"));
		// 确认 as the dialog lays it out on a 480x800 screen: a button with a size to tap
		View decor = confirm.getWindow().getDecorView();
		// Exactly 480 px wide and at most 800 px high: measuring and laying out gives the views
		// real sizes, and without layout getWidth and getHeight stay 0, so the size check could
		// not pass.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
		decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		Button ok = confirm.findViewById(R.id.btOK);
		assertEquals("确认", ok.getText().toString());
		// The message carries the measured size, so a failure shows how the button was laid out.
		assertTrue(ok.getWidth() + "x" + ok.getHeight(), ok.isShown() && ok.getWidth() > 0 && ok.getHeight() > 0);
		ok.performClick();
		// Sending is asynchronous; the job is looked up by its device name, the one field the test
		// set uniquely.
		idleUntil(() -> record("jobs", "devicename", "三楼会议室空调") != null);
		JSONObject job = record("jobs", "devicename", "三楼会议室空调");
		// The picked content becomes jobname and the typed text becomes repairdesc.
		assertEquals("不制冷", job.getString("jobname"));
		assertEquals("开机十分钟后吹热风", job.getString("repairdesc"));
		// employeeid and callman must carry the seeded ids e1401 and e1402.
		assertEquals("e1401", job.getString("employeeid"));
		assertEquals("e1402", job.getString("callman"));
		// One photo was added, so photofiles must hold exactly one entry.
		assertEquals(1, job.getJSONArray("photofiles").size());
		// the order names the uploaded voice file, which holds what was recorded
		String voiceUrl = job.getString("filename");
		assertTrue(voiceUrl, voiceUrl.endsWith(".amr"));
		// Stripping the upload/ prefix from the stored name gives the file in target/stub-uploads,
		// whose bytes must equal those written to the recorder's output.
		assertTrue(java.util.Arrays.equals(voice, Files.readAllBytes(new File("target/stub-uploads", voiceUrl.substring("upload/".length())).toPath())));
		// The list refreshes and shows the jobcode the server generated for the new job.
		idleUntil(() -> shown().contains(job.getString("jobcode")));
		assertTrue(shown().contains("不制冷"));
	}

	@Test
	public void job18_aRequestReopenedFromItsDraftIsSentWithItsPhoto() throws Exception {
		// The login comes first because the saved draft is paired with the current user's token
		// below.
		loginAs("kh01", "123456");
		// a request that failed to send stays as a draft, stored as the form stores it: one uploaded photo
		File photo = new File(Environment.getExternalStorageDirectory(), "ac.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		java.util.Map<String, String> local = new java.util.TreeMap<>();
		// Local photo paths are keyed by cell index as a string; the entry is the photo path
		// wrapped in the image loader's file scheme.
		local.put("0", com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(photo.getPath()));
		// The positional constructor carries the already uploaded path upload/ac.png beside the
		// local map, and draft id 42L, which the bundle later names as the string 42.
		buiness.user.repair.model.bean.ReportOrderBean draft = new buiness.user.repair.model.bean.ReportOrderBean("e1401", "王工", "a1", "",
				"三楼会议室空调", "", "", "t3", "f15-1", "不制冷", "开机十分钟后吹热风", java.util.Arrays.asList("upload/ac.png"), local, "", null,
				"易修维保公司", "海淀区", "空调", "2024-06-01 10:00", "1", 42L, "", "13800001402", null);
		// The draft is saved through AllCommonSpUtil as a JSON list of one CreateOrderBean that
		// pairs the user token, the login name and the draft.
		common.util.AllCommonSpUtil.savaRepairOrderCreateInfoState(RuntimeEnvironment.getApplication(), com.ec.asynchttp.json.JsonUtils.shareJsonUtils().parseObj2Json(
				java.util.Collections.singletonList(new buiness.user.repair.model.bean.CreateOrderBean(core.manager.UserManager.getInstance().getUserToken(), "kh01", draft))));
		// the failed row of the list opens the form with the draft's id
		android.os.Bundle b = new android.os.Bundle();
		// mcreateOrderID selects which saved draft the form restores; it must match the draft's
		// 42.
		b.putString("mcreateOrderID", "42");
		UserOrderBaseFragment form = openFragment(UserOrderBaseFragment.class, b);
		idleUntil(() -> ReflectionHelpers.getField(form, "mDeviceSupertypeListBean") != null);
		// The restored photo shows its delete badge without any new pick.
		assertEquals(View.VISIBLE, form.getView().findViewById(R.id.delete_image_view1).getVisibility());
		form.getView().findViewById(R.id.btnConfirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btOK).performClick();
		idleUntil(() -> record("jobs", "devicename", "三楼会议室空调") != null);
		// photofiles must equal exactly the draft's one uploaded path.
		assertEquals(java.util.Arrays.asList("upload/ac.png"), record("jobs", "devicename", "三楼会议室空调").getJSONArray("photofiles"));
	}

	@Test
	public void job19_showMyArrivalCode() {
		openList();
		UserOrderDetailFragment detail = openDetail("BX2406001");
		detail.getView().findViewById(R.id.btnReportCode).performClick();
		// The arrival-code dialog opens only after the server answers, so the test waits for it
		// before reading it.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog code = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must show its title and the seeded sign code, and ivSignCode must hold an
		// image.
		assertTrue(texts(code.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("报到二维码", "QD15-1")));
		assertNotNull(((android.widget.ImageView) code.findViewById(R.id.ivSignCode)).getDrawable());
	}

	@Test
	public void job20_cancelMyRequest() {
		openList();
		RepairCancelOrderFragment cancel = openCancel("BX2406001");
		cancel.getView().findViewById(R.id.rlCause).performClick();
		// The cause picker opens as a popup whose content view is a ListView.
		ListView causes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Position 1 is the second cause; its text is what the job later stores as topic.
		causes.performItemClick(null, 1, 1);
		((EditText) cancel.getView().findViewById(R.id.etDescstr)).setText("空调已自行恢复");
		cancel.getView().findViewById(R.id.btnComfirm).performClick();
		// The cancel screen finishes its activity once the server has answered the submission.
		idleUntil(() -> cancel.getActivity().isFinishing());
		// the request now waits for the repair company's answer
		JSONObject job = record("jobs", "jobid", "j15-1");
		// The job waits in 撤单中 and carries the chosen cause, its cancel type code and the typed
		// description.
		assertEquals("撤单中", job.getString("flagname"));
		assertEquals("3302", job.getString("canceltype"));
		assertEquals("已恢复正常,不需要处理", job.getString("topic"));
		assertEquals("空调已自行恢复", job.getString("descstr"));
	}

	@Test
	public void job20_agreeToTheEngineersCancelRequest() {
		openList();
		RepairCancelOrderFragment cancel = openCancel("BX2406002");
		Button agree = cancel.getView().findViewById(R.id.btnComfirm);
		// The test waits for the 同意 label, a sign that the engineer's pending cancel request has
		// been loaded into the screen.
		idleUntil(() -> "同意".equals(agree.getText().toString()));
		assertEquals("误报,不需要处理", text(cancel, R.id.tvCause));
		agree.performClick();
		idleUntil(() -> cancel.getActivity().isFinishing());
		JSONObject job = record("jobs", "jobid", "j15-2");
		// Agreeing stores flag 2001 and copies the engineer's cause into repaircanclereson.
		assertEquals(2001, job.getIntValue("flag"));
		assertEquals("误报,不需要处理", job.getString("repaircanclereson"));
	}

	@Test
	public void job21_reactivateAFinishedOrder() {
		openList();
		// The fourth status module lists the finished orders, where the reactivate action is
		// offered.
		showModule(R.id.tvFourMsgValue);
		idleUntil(() -> shown().contains("BX2406003"));
		row("BX2406003").findViewById(R.id.tvReBack).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		// The hint must say that the order returns to 待确认; tvDialogRight confirms it.
		assertTrue(texts(hint.getWindow().getDecorView()).toString().contains("激活后工单变为变为待确认状态"));
		hint.findViewById(R.id.tvDialogRight).performClick();
		waitToast("操作成功");
		assertEquals("待确认", record("jobs", "jobid", "j15-3").getString("flagname"));
		// Once reactivated, the order leaves this module's list.
		idleUntil(() -> !shown().contains("BX2406003"));
	}

	@Test
	public void job22_complainAboutAnOrder() {
		openList();
		row("BX2406001").findViewById(R.id.tvComplain).performClick();
		UserComplainFragment complain = startedFragment(list.getActivity(), UserComplainFragment.class);
		// The complaint form shows the order number from the row it was opened from.
		assertEquals("单号：BX2406001", text(complain, R.id.tvOrder));
		// its first photo cell is the add picture
		assertNotNull(((android.widget.ImageView) complain.getView().findViewById(R.id.imgDisplay1)).getDrawable());
		// The form's public mDialog must close before the type dialog is used.
		idleUntil(() -> !complain.mDialog.isShowing());
		complain.getView().findViewById(R.id.tvType).performClick();
		GridView types = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridView);
		types.performItemClick(null, 1, 1);
		// Position 1 of the type grid shows 维修质量 and is stored as complaintype 2, as the later
		// assertions trace.
		assertEquals("维修质量", text(complain, R.id.tvType));
		((EditText) complain.getView().findViewById(R.id.edDesc)).setText("维修后第二天又坏了");
		complain.getView().findViewById(R.id.btnSumbit).performClick();
		idleUntil(() -> complain.getActivity().isFinishing());
		JSONObject c = record("complains", "jobid", "j15-1");
		assertEquals("BX2406001", c.getString("jobcode"));
		assertEquals("2", c.getString("complaintype"));
		// The test never types a phone, so tel must come prefilled with the customer's number.
		assertEquals("13800001402", c.getString("tel"));
		assertEquals("维修后第二天又坏了", c.getString("descstr"));
		// it reaches the list of the order's repair company, with its type named
		assertEquals("c100", c.getString("repaircompanyid"));
		assertEquals("维修质量", c.getString("complaintypename"));
		// 我的投诉 lists it first, the newest
		buiness.sliding.fragment.MyComplainListFragment mine = openFragment(buiness.sliding.fragment.MyComplainListFragment.class, null);
		ListView rows = mine.getView().findViewById(R.id.lgListView);
		// The test waits until the adapter holds more than four rows before it reads one.
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 4);
		// The new complaint's code is expected at adapter position 1.
		assertEquals(c.getString("complaincode"), ((buiness.sliding.model.MyComplainBean) rows.getAdapter().getItem(1)).getComplaincode());
	}

	// ---- rules and error paths ----

	@Test
	public void awaitingConfirmationOrderShowsItsDetailsOnTheRepairSheet() {
		openList();
		// The third status module holds orders awaiting confirmation, among them the seeded
		// WX2405008.
		showModule(R.id.tvThreeMsgValue);
		idleUntil(() -> shown().contains("WX2405008"));
		row("WX2405008").findViewById(R.id.llContent).performClick();
		// peekNextStartedActivity makes sure the click has started an activity before
		// startedFragment reads it.
		idleUntil(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		RepairFaultFillFragment sheet = startedFragment(list.getActivity(), RepairFaultFillFragment.class);
		idleUntil(() -> texts(sheet.getView()).contains("照明回路短路"));
		// signdatetime is read from the stored record rather than written out, so the check
		// follows the seeded value.
		assertTrue(texts(sheet.getView()).toString(), texts(sheet.getView()).containsAll(java.util.Arrays.asList(
				"电力", "华庭物业", "华庭物业一号楼", "李经理", "13800001402", record("jobs", "jobid", "j14-8").getString("signdatetime"))));
		// the device fields and the description are read only here, and read on the white sheet
		EditText device = viewOfType(sheet.getView(), buiness.repair.widger.RepairFaultFillView.class).findViewById(R.id.etDeviceName);
		// The device name field inside RepairFaultFillView and the sheet's private etDescstr are
		// checked together.
		for (EditText field : new EditText[] {device, org.robolectric.util.ReflectionHelpers.getField(sheet, "etDescstr")}) {
			assertFalse(field.isEnabled());
			// Each disabled field's text colour must reach a contrast ratio of at least 4.5 to 1
			// against white.
			assertTrue(contrast(field.getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
		}
		// the seeded order is made today, and so is its sheet's work (10:30 to 12:00, or now if that is later than the clock)
		String end = record("repairresults", "jobid", "j14-8").getString("enddate");
		// enddate must start with today's ISO date and appear as text on the sheet.
		assertTrue(end, end.startsWith(java.time.LocalDate.now().toString()) && texts(sheet.getView()).contains(end));
	}

	@Test
	public void listCountsSearchAndModulesComeFromTheStore() {
		openList();
		// 已撤单 counts this company's orders with flowFlag 4
		long cancelled = server.table("jobs").stream().filter(o -> "c200".equals(((JSONObject) o).getString("companyid")) && "4".equals(((JSONObject) o).getString("flowFlag"))).count();
		idleUntil(() -> String.valueOf(cancelled).equals(((TextView) shownView(list.getView(), R.id.tvFiveMsgValue)).getText().toString()));
		// The default module does not list the finished order.
		assertFalse(shown().contains("BX2406003"));
		((EditText) list.getView().findViewById(R.id.edSearchBox)).setText("会议室");
		list.getView().findViewById(R.id.ivSerch).performClick();
		// Searching 会议室 keeps the request whose text contains it and drops the other.
		idleUntil(() -> shown().contains("BX2406001") && !shown().contains("BX2406002"));
	}

	@Test
	public void createRequestRefusesMissingChoicesAndAnInvalidRepairer() {
		openList();
		list.getView().findViewById(R.id.btnReport).performClick();
		UserOrderBaseFragment form = startedFragment(list.getActivity(), UserOrderBaseFragment.class);
		idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(form, "mDeviceSupertypeListBean") != null);
		form.getView().findViewById(R.id.btnConfirm).performClick();
		// With nothing chosen, confirming first complains that no repair area is set.
		assertEquals("没有配置维修片区，请选择！", ShadowToast.getTextOfLatestToast());
		form.getView().findViewById(R.id.rlType1).performClick();
		// The company picker refuses to open until a trade is chosen.
		assertEquals("请先选择专业！", ShadowToast.getTextOfLatestToast());
		((EditText) form.getView().findViewById(R.id.etDeviceName)).setText("机房空调");
		form.getView().findViewById(R.id.rlType).performClick();
		pickData(form, "空调");
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "安达机电");
		// 钱工 has left (status "0"): the app drops him and asks for another
		idleUntil(() -> text(form, R.id.tvTypeRepairman).isEmpty());
		// The refusal is shown in an alert dialog whose text the test reads from its decor view.
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("当前选择维修员状态已变更，无法报修，请重新选择接单人"));
		// The row count before and after shows that no job was created while the content is
		// missing.
		int before = server.table("jobs").size();
		form.getView().findViewById(R.id.btnConfirm).performClick();
		// Once company and repairer are set, the missing content is the next refusal.
		assertEquals("请选择报修内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.table("jobs").size());
	}

	@Test
	public void cancelledOrderHasNoCodeAndCancelNeedsACauseOrCanBeRefused() {
		openList();
		showModule(R.id.tvFiveMsgValue);
		idleUntil(() -> shown().contains("BX2406005"));
		UserOrderDetailFragment done = openDetail("BX2406005");
		done.getView().findViewById(R.id.btnReportCode).performClick();
		// For a cancelled order the code button answers with a toast, without a server call.
		assertEquals("该单已撤消", ShadowToast.getTextOfLatestToast());
		done.getView().findViewById(R.id.btnRepeal).performClick();
		// The cancel button on a cancelled order also only toasts.
		assertEquals("该单已成功撤消", ShadowToast.getTextOfLatestToast());
		// No repair/getrepairsigncode request may have been sent for the cancelled order.
		assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("repair/getrepairsigncode")));

		showModule(R.id.tvOneMsgValue);
		idleUntil(() -> shown().contains("BX2406001"));
		RepairCancelOrderFragment own = openCancel("BX2406001");
		own.getView().findViewById(R.id.btnComfirm).performClick();
		// Submitting with no cause is refused before any repaircancel/save call.
		assertEquals("请选择撤单原因", ShadowToast.getTextOfLatestToast());
		assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("repaircancel/save")));

		// refusing the engineer's request puts the order back as it was
		RepairCancelOrderFragment asked = openCancel("BX2406002");
		// btnCancel carries 不同意 only once the engineer's request has loaded, so the test waits for
		// that label.
		Button refuse = asked.getView().findViewById(R.id.btnCancel);
		idleUntil(() -> "不同意".equals(refuse.getText().toString()));
		refuse.performClick();
		idleUntil(() -> asked.getActivity().isFinishing());
		JSONObject job = record("jobs", "jobid", "j15-2");
		// Refusing puts the job back at 待签到 with flag 2006.
		assertEquals("待签到", job.getString("flagname"));
		assertEquals(2006, job.getIntValue("flag"));
	}

	@Test
	public void orderPastItsActivationRangeCannotBeReactivated() {
		openList();
		showModule(R.id.tvFourMsgValue);
		idleUntil(() -> shown().contains("BX2406004"));
		row("BX2406004").findViewById(R.id.tvReBack).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		// An order past the 7-day window gets a refusal text instead of the activation hint.
		assertTrue(texts(hint.getWindow().getDecorView()).contains("工单已超出激活时间7天范围，无法激活。"));
		hint.findViewById(R.id.tvDialogRight).performClick();
		// Idling once lets any call the click scheduled be made before server.calls is checked.
		idleUntil(() -> true);
		assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("repair/active")));
		// The job keeps its 已维修 state.
		assertEquals("已维修", record("jobs", "jobid", "j15-4").getString("flagname"));
	}

	@Test
	public void complaintNeedsAValidPhoneAndAType() {
		openList();
		row("BX2406001").findViewById(R.id.tvComplain).performClick();
		UserComplainFragment complain = startedFragment(list.getActivity(), UserComplainFragment.class);
		((EditText) complain.getView().findViewById(R.id.tvPhoneNumber)).setText("12345");
		complain.getView().findViewById(R.id.btnSumbit).performClick();
		// A five-digit number fails the phone check, which runs before the type check.
		assertEquals("请先输入正确的联系电话再进行提交！", ShadowToast.getTextOfLatestToast());
		((EditText) complain.getView().findViewById(R.id.tvPhoneNumber)).setText("13800001402");
		complain.getView().findViewById(R.id.btnSumbit).performClick();
		// With a valid phone the missing type is reported next.
		assertEquals("请先选择投诉类型再进行提交！", ShadowToast.getTextOfLatestToast());
		// Neither refusal may have sent a complain/addcomplain request.
		assertFalse(server.calls.stream().anyMatch(c -> c.startsWith("complain/addcomplain")));
	}

	@Test
	public void unitFilterShowsTheOrdersOfTheChosenUnit() {
		// A copy of j15-1 under company c201 with its own code gives the tree a second unit with
		// one order; clone keeps the seeded record unchanged.
		JSONObject east = record("jobs", "jobid", "j15-1").clone();
		east.putAll(com.alibaba.fastjson.JSON.parseObject("{\"id\":\"j-c201\",\"jobid\":\"j-c201\",\"jobcode\":\"BX2406099\",\"companyid\":\"c201\",\"customername\":\"华庭物业东区\"}"));
		server.table("jobs").add(east);
		openList();
		list.getView().findViewById(R.id.tvToolBarRight).performClick();
		UserRepairFilterFragment filter = startedFragment(list.getActivity(), UserRepairFilterFragment.class);
		// search the tree for 东区, tick 华庭物业东区 only
		chooseUnit(filter, "东区", "华庭物业东区");
		filter.getView().findViewById(R.id.btOK).performClick();
		// Only the chosen unit's order stays in the list.
		idleUntil(() -> shown().contains("BX2406099") && !shown().contains("BX2406001"));
	}

	/** Logs in as the customer and opens 报修 from the list, once it has its trades. */
	private UserOrderBaseFragment openForm() {
		openList();
		list.getView().findViewById(R.id.btnReport).performClick();
		UserOrderBaseFragment form = startedFragment(list.getActivity(), UserOrderBaseFragment.class);
		idleUntil(() -> ReflectionHelpers.getField(form, "mDeviceSupertypeListBean") != null);
		// Every caller gets the trade already chosen, so the company picker can open.
		form.getView().findViewById(R.id.rlType).performClick();
		pickData(form, "空调");
		return form;
	}

	@Test
	public void requestGoesToTheRepairCompanyChosen() {
		// A repairer in area a2 of company c300 is added and made the default of rc15-2, so
		// choosing that company fills him in.
		server.table("repairers").add(com.alibaba.fastjson.JSON.parseObject("{\"id\":\"e1408\",\"employeeid\":\"e1408\",\"employeename\":\"周工\",\"areaid\":\"a2\",\"areaname\":\"朝阳区\",\"companyid\":\"c300\",\"status\":\"1\"}"));
		record("repaircompanies", "id", "rc15-2").putAll(com.alibaba.fastjson.JSON.parseObject("{\"employeeid\":\"e1408\",\"employeename\":\"周工\"}"));
		UserOrderBaseFragment form = openForm();
		((EditText) form.getView().findViewById(R.id.etDeviceName)).setText("机房空调");
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "安达机电");
		assertEquals("周工", text(form, R.id.tvTypeRepairman));
		form.getView().findViewById(R.id.rlContent).performClick();
		pickData(form, "不制冷");
		form.getView().findViewById(R.id.btnConfirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btOK).performClick();
		idleUntil(() -> record("jobs", "devicename", "机房空调") != null);
		// repaircompanyid follows the company that was chosen on the form.
		assertEquals("c300", record("jobs", "devicename", "机房空调").getString("repaircompanyid"));
	}

	@Test
	public void areaAndRepairerPickersOfferWhatBelongsToTheChosenCompanyAndArea() {
		UserOrderBaseFragment form = openForm();
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "易修维保公司");
		// the area is already set: confirm changing it
		form.getView().findViewById(R.id.rlTypeArea).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btOK).performClick();
		// The area picker is a new RepairPickDataFragment started from the form after the change
		// is confirmed.
		ListView areas = startedFragment(form.getActivity(), RepairPickDataFragment.class).getView().findViewById(R.id.lgListView);
		idleUntil(() -> indexOf(areas.getAdapter(), "望京片区") >= 0);
		// 朝阳区 is 安达机电's
		assertEquals(-1, indexOf(areas.getAdapter(), "朝阳区"));
		areas.performItemClick(null, indexOf(areas.getAdapter(), "望京片区"), 0);
		idleUntil(() -> "望京片区".equals(text(form, R.id.tvTypeArea)));
		form.getView().findViewById(R.id.rlTypeRepairman).performClick();
		ListView people = startedFragment(form.getActivity(), RepairPickDataFragment.class).getView().findViewById(R.id.lgListView);
		idleUntil(() -> indexOf(people.getAdapter(), "孙工") >= 0);
		// After the area is chosen, repairers who do not belong to it must be absent.
		assertEquals(-1, indexOf(people.getAdapter(), "王工"));
		assertEquals(-1, indexOf(people.getAdapter(), "钱工"));
	}

	@Test
	public void bindingMakesTheChosenRepairerTheCompanysDefault() {
		UserOrderBaseFragment form = openForm();
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "易修维保公司");
		form.getView().findViewById(R.id.rlTypeRepairman).performClick();
		pickData(form, "赵工");
		// tvBindRepair, after confirming, binds the repairer picked above to the company.
		form.getView().findViewById(R.id.tvBindRepair).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btOK).performClick();
		waitToast("操作成功");
		JSONObject bound = record("repaircompanies", "id", "rc15-1");
		// The company record rc15-1 must now hold the chosen repairer's id and name.
		assertEquals("e1403", bound.getString("employeeid"));
		assertEquals("赵工", bound.getString("employeename"));
	}

	@Test
	public void quickReportFindsTheDeviceAndItsTrade() {
		UserOrderBaseFragment form = quickReport();
		// The device name comes from the passed device bean.
		assertEquals("格力中央空调", ((EditText) form.getView().findViewById(R.id.etDeviceName)).getText().toString());
		// then the companies serving that trade
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("易修维保公司"));
	}

	@Test
	public void companyChooserTakesTheCompanyWhoseNameIsTapped() {
		UserOrderBaseFragment form = quickReport();
		// clickRowOf taps the reLayout of the row that shows the company name inside the dialog.
		clickRowOf(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "易修维保公司", R.id.reLayout);
		idleUntil(() -> "易修维保公司".equals(text(form, R.id.tvType1)));
		// Taking the company also fills in its default repairer.
		assertEquals("王工", text(form, R.id.tvTypeRepairman));
	}

	/** Logs in as the customer and opens 报修 for device d14-1, as its device page does, once it shows the trade. */
	private UserOrderBaseFragment quickReport() {
		loginAs("kh01", "123456");
		android.os.Bundle b = new android.os.Bundle();
		// The device record is turned into a UserDeviceBean through JSON and passed in the bundle,
		// as the device page passes it.
		b.putSerializable("UserDeviceBean", com.alibaba.fastjson.JSON.parseObject(record("devices", "deviceid", "d14-1").toJSONString(), buiness.user.device.model.UserDeviceBean.class));
		UserOrderBaseFragment form = openFragment(UserOrderBaseFragment.class, b);
		// The form is ready once it has set the trade from the device.
		idleUntil(() -> "空调".equals(text(form, R.id.tvType)));
		return form;
	}

	/** Logs in as the customer and sends a request for 五楼茶水间空调 to 易修维保公司 (王工); returns its stored record. */
	private JSONObject sendNewRequest() {
		// openForm has already chosen the trade; only the device, the company and the content are
		// left to set.
		UserOrderBaseFragment form = openForm();
		((EditText) form.getView().findViewById(R.id.etDeviceName)).setText("五楼茶水间空调");
		form.getView().findViewById(R.id.rlType1).performClick();
		pickCompany(form, "易修维保公司");
		form.getView().findViewById(R.id.rlContent).performClick();
		pickData(form, "漏水");
		form.getView().findViewById(R.id.btnConfirm).performClick();
		// btOK of the confirm dialog sends the request.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btOK).performClick();
		idleUntil(() -> record("jobs", "devicename", "五楼茶水间空调") != null);
		// The record is looked up by its unique device name, so the caller gets the job just
		// created.
		return record("jobs", "devicename", "五楼茶水间空调");
	}

	@Test
	public void aNewRequestsDynamicsStartWithTheRequest() {
		JSONObject job = sendNewRequest();
		android.os.Bundle b = new android.os.Bundle();
		b.putString("jobid", job.getString("jobid"));
		// The flow screen is opened for the new job's jobid.
		buiness.flow.fragment.DynamicQueryOrFlowMainFragment dynamics = openFragment(buiness.flow.fragment.DynamicQueryOrFlowMainFragment.class, b);
		idleUntil(() -> texts(dynamics.getView()).contains("报修"));
		// The first step must carry the job's stored repaircreatedate.
		assertTrue(texts(dynamics.getView()).contains(job.getString("repaircreatedate")));
	}

	@Test
	public void theEngineerOpensANewRequestAndMayDispatchIt() {
		String code = sendNewRequest().getString("jobcode");
		loginAs("gcs01", "123456");
		buiness.repair.frament.RepairOrderListFragment orders = shownFragment(workTile("维修"), buiness.repair.frament.RepairOrderListFragment.class);
		// The engineer's list loads asynchronously; the test waits until mOrderList holds the new
		// job's code.
		idleUntil(() -> orders.mOrderList.stream().anyMatch(o -> code.equals(o.getJobcode())));
		// the order as the list has it, as the list passes it to the order screen
		android.os.Bundle b = new android.os.Bundle();
		buiness.repair.model.bean.RepairOrderDetailBean order = orders.mOrderList.stream().filter(o -> code.equals(o.getJobcode())).findFirst().get();
		// The bundle carries jobFlag and the bean itself, as the list passes them to the order
		// screen.
		b.putInt("jobFlag", order.getFlag());
		b.putSerializable("orderdetail", order);
		buiness.repair.frament.RepairOrderDetailFragment detail = openFragment(buiness.repair.frament.RepairOrderDetailFragment.class, b);
		// A new request offers the engineer the 派单 button.
		assertEquals("派单", text(detail, R.id.btnSendOrder));
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btnSendOrder).getVisibility());
	}

	@Test
	public void theSheetOfANewRequestOffersTheCausesOfItsTrade() {
		JSONObject job = sendNewRequest();
		// the engineer has signed in and scanned the code: the order is under repair
		job.putAll(com.alibaba.fastjson.JSON.parseObject("{\"flag\": 2008, \"flagname\": \"维修中\", \"flowFlag\": \"2\", \"isSignConfirm\": \"1\"}"));
		loginAs("gcs01", "123456");
		// the order as the list passes it to its sheet
		buiness.repair.model.bean.RepairOrderDetailBean order = com.alibaba.fastjson.JSON.parseObject(job.toJSONString(), buiness.repair.model.bean.RepairOrderDetailBean.class);
		android.os.Bundle b = new android.os.Bundle();
		b.putInt("jobFlag", order.getFlag());
		b.putString("jobid", order.getJobid());
		b.putString("jobCode", order.getJobcode());
		b.putSerializable("orderdetail", order);
		RepairFaultFillFragment sheet = openFragment(RepairFaultFillFragment.class, b);
		// The fault view is added after the sheet loads, so the test waits for it before clicking
		// imgCause.
		idleUntil(() -> viewOfType(sheet.getView(), buiness.repair.widger.RepairFaultFillView.class) != null);
		viewOfType(sheet.getView(), buiness.repair.widger.RepairFaultFillView.class).findViewById(R.id.imgCause).performClick();
		// The cause screen is opened from the intent the sheet started.
		Activity causes = open(buiness.repair.activity.RepairFaultActivityCash.class, shadowOf(sheet.getActivity()).getNextStartedActivity());
		ListView list = causes.findViewById(R.id.lgListView);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// A 4000 px tall layout lets the list create views for all its entries before their texts
		// are read.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		assertTrue(texts(list).contains("冷媒泄漏"));
		// Only causes of the job's own trade are offered, so a cause from another trade must be
		// missing.
		assertFalse(texts(list).contains("负载短路"));
	}

	// ---- helpers ----

	/** Logs in as the customer and opens 报修单: EMainActivity, tab 工作台, tile 维修. */
	private void openList() {
		loginAs("kh01", "123456");
		// The work tile 维修 of the logged-in customer shows UserOrderRepairListFragment.
		list = shownFragment(workTile("维修"), UserOrderRepairListFragment.class);
		// Waiting for the first seeded request makes sure the list has loaded before any test
		// reads it.
		idleUntil(() -> shown().contains("BX2406001"));
		// drainStarted is called so that the next started activity a test reads comes from that
		// test's own click.
		drainStarted();
	}

	/** The texts the list's rows show, built by its adapter. */
	private String shown() {
		ListView lv = list.getView().findViewById(R.id.lv);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is built fresh with getView and no recycled view, so rows off screen are
			// included too; rows are joined by newlines.
			sb.append(texts(lv.getAdapter().getView(i, null, lv))).append('\n');
		}
		return sb.toString();
	}

	private View row(String repairno) {
		ListView lv = list.getView().findViewById(R.id.lv);
		Adapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows are matched by the bean's repairno, not by text, so a code shown elsewhere in a
			// row cannot match it.
			if (repairno.equals(((ReportOrderDetailBean) a.getItem(i)).getRepairno())) {
				return a.getView(i, null, lv);
			}
		}
		// Throwing here makes a missing order fail with its number instead of a
		// NullPointerException in the caller.
		throw new AssertionError("no row " + repairno);
	}

	/** Clicks one of the status buttons above the list (待维修, 已维修, 已撤单, ...). */
	private void showModule(int button) {
		shownView(list.getView(), button).performClick();
	}

	/** The view with this id that is on show (the pager's two pages both hold every button). */
	private static View shownView(View v, int id) {
		// The search is depth first and returns the first view with this id that isShown, so the
		// copy on the hidden page is skipped.
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shownView(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		// Null when no shown view has the id.
		return null;
	}

	private UserOrderDetailFragment openDetail(String repairno) {
		// llContent is the part of the row that opens the detail screen.
		row(repairno).findViewById(R.id.llContent).performClick();
		// The test waits until the detail activity has been started before reading it.
		idleUntil(() -> shadowOf(list.getActivity()).peekNextStartedActivity() != null);
		return startedFragment(list.getActivity(), UserOrderDetailFragment.class);
	}

	private RepairCancelOrderFragment openCancel(String repairno) {
		UserOrderDetailFragment detail = openDetail(repairno);
		// The cancel screen opens from the detail screen's btnRepeal, so the cancel fragment is
		// read from the detail's activity.
		detail.getView().findViewById(R.id.btnRepeal).performClick();
		return startedFragment(detail.getActivity(), RepairCancelOrderFragment.class);
	}

	/** In the RepairPickDataFragment the form started, taps the entry with this label. */
	private static void pickData(Fragment form, String label) {
		RepairPickDataFragment picker = startedFragment(form.getActivity(), RepairPickDataFragment.class);
		ListView lv = picker.getView().findViewById(R.id.lgListView);
		// The picker loads its entries asynchronously, so the test waits until the label is
		// present.
		idleUntil(() -> indexOf(lv.getAdapter(), label) >= 0);
		lv.performItemClick(null, indexOf(lv.getAdapter(), label), 0);
		// Waiting for the picker's activity to finish makes sure its result has reached the form
		// before the caller goes on.
		idleUntil(() -> picker.getActivity().isFinishing());
	}

	private static void pickCompany(Fragment form, String name) {
		RepairPickCompanyFragment picker = startedFragment(form.getActivity(), RepairPickCompanyFragment.class);
		// If no row shows the name, rowWith returns null and this line throws
		// NullPointerException.
		rowWith(picker.getView().findViewById(R.id.listview), name).performClick();
		// Idling once lets the form take in the chosen company before the caller reads it.
		idleUntil(() -> true);
	}

	/** The row view the list's adapter makes for the entry showing text, or null. */
	private static View rowWith(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (texts(v).contains(text)) {
				return v;
			}
		}
		return null;
	}

	private static int indexOf(Adapter a, String label) {
		// A null adapter yields -1, so idleUntil can keep waiting while the list is still empty.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Items are compared through String.valueOf, so the match depends on each item's
			// toString.
			if (label.equals(String.valueOf(a.getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	private static String text(Fragment f, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not found.
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}
}
