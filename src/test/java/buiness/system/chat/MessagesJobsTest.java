/*
 * Exercises the app's messaging paths against the stub server and an in-memory IM. Messages
 * delivered into LocalIM must appear as rows in the main screen's tab 2 and inside
 * MessageActivity. Stored chat and team-history rows must show in ChatMainActivity and
 * EwayTeamHistoryActivity. JPushInterface notifications must reload lists, toast, start the sound
 * service or open the right screen. Each test logs in through AppTestBase helpers, finds views by
 * type or text, and waits with idleUntil because the answers arrive asynchronously.
 */
package buiness.system.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calrelio.AppTestBase;
import com.calrelio.R;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import buiness.repair.frament.RepairOrderListFragment;
import buiness.system.activity.EMainActivity;
import buiness.user.repair.fragment.UserOrderDetailFragment;
import buiness.system.activity.EwayTeamHistoryActivity;
import buiness.system.activity.LoginActivity;
import cn.jpush.android.api.JPushInterface;
import core.service.MyEwayPlayAudioService;

/** IM chat and order notices, team history; server-relayed chat; push notifications. */
public class MessagesJobsTest extends AppTestBase {

	@Before
	public void emptyInbox() {
		// The IM store outlives a single test, so it is cleared first; otherwise unread counts
		// such as "(1)" would include earlier tests' messages.
		LocalIM.get().clearMessages();
		// the device plays any sound it is given
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Logs in, opens the main screen, and discards whatever was started so far. A later
	 * nextStarted(m) then returns only what the test's own actions start.
	 */
	private EMainActivity mainAs(String loginid) {
		loginAs(loginid, "123456");
		EMainActivity m = open(EMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMainActivity.class));
		drainStarted(); // the intents of logging in
		return m;
	}

	/**
	 * Unlike MainJobsBase.tab, this only clicks and does not run the looper; each caller follows
	 * it with idleUntil.
	 */
	private static void tab(EMainActivity m, int index) {
		bottomTabs(m).get(index).performClick();
	}

	/**
	 * ChatMainActivity reads these extras: jobid ties the conversation to an order and touserId
	 * names the partner. An empty touserId is the case chatWithoutPartnerOrHistory uses to get the
	 * refusal toast.
	 */
	private static Intent chatIntent(String jobid, String touserId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatMainActivity.class);
		i.putExtra("isSwipeBack", true);
		i.putExtra("jobid", jobid);
		i.putExtra("touserId", touserId);
		return i;
	}

	@Test
	public void job45_chatAndOpenOrderNotice() {
		// the notice names its order by id: j14-10 is not j14-1
		com.alibaba.fastjson.JSONObject tenth = record("jobs", "jobid", "j14-2").clone();
		// The clone leaves the j14-2 record as it is, and only the copy gets the new id and jobid.
		// It is added before login so it is in the table whatever the app loads.
		tenth.put("id", "j14-10");
		tenth.put("jobid", "j14-10");
		server.table("jobs").add(tenth);
		EMainActivity m = mainAs("gcs01");
		// The payload's data.ID is j14-1, and the last step expects a tap on this notice to open
		// that order's repair detail screen.
		LocalIM.get().deliver("ewy_repair", "ewy_repair", SessionTypeEnum.P2P, "您有新的维修工单",
				"{\"type\":5,\"data\":{\"ID\":\"j14-1\",\"content\":\"您有新的维修工单：空调不制冷\",\"type\":\"1\",\"belongcompany\":\"c200\",\"repaircompany\":\"c100\"}}");
		tab(m, 2);
		idleUntil(() -> texts(m.findViewById(R.id.layFrame)).contains("动态提醒"));
		// the notice account by the name the app gives its notices
		assertTrue(texts(m.findViewById(R.id.layFrame)).contains("动态提醒  (1)"));

		// Position 0 is the notice account's row, the only conversation in the emptied inbox.
		viewOfType(m.findViewById(R.id.layFrame), ListView.class).performItemClick(null, 0, 0);
		MessageActivity session = open(MessageActivity.class, nextStarted(m));
		assertTrue(texts(session.getWindow().getDecorView()).contains("您有新的维修工单：空调不制冷"));
		viewOfType(session.getWindow().getDecorView(), EditText.class).setText("收到，马上处理");
		// The send button has no id to look up, so it is picked from the touchables by its label.
		for (View b : session.getWindow().getDecorView().getTouchables()) {
			if (b instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) b).getText())) {
				b.performClick();
			}
		}
		// Index 1, because index 0 of the session is the notice delivered above and the typed
		// reply is stored after it.
		assertEquals("收到，马上处理", LocalIM.get().getMessages("ewy_repair", SessionTypeEnum.P2P).get(1).getContent());
		// the IM knows the sender by the name the store gives the user
		idleUntil(() -> texts(session.getWindow().getDecorView()).contains("王工：收到，马上处理"));

		// a tap on the notice opens its order
		ListView rows = viewOfType(session.getWindow().getDecorView(), ListView.class);
		// getView(0) builds the row for the notice itself, and clicking it must lead the main
		// activity to start a host Intent whose packageName extra names the detail fragment.
		rows.getAdapter().getView(0, null, rows).performClick();
		idleUntil(() -> {
			Intent i = nextStarted(m);
			return i != null && "buiness.repair.frament.RepairOrderDetailFragment".equals(i.getStringExtra("packageName"));
		});
	}

	@Test
	public void checkNoticesComeFromANamedAccount() {
		EMainActivity m = mainAs("gcs01");
		// Same shape as the repair notice but from the ewy_check account with data.type "2", so
		// the row must carry that account's own display name.
		LocalIM.get().deliver("ewy_check", "ewy_check", SessionTypeEnum.P2P, "您有新的保养工单",
				"{\"type\":5,\"data\":{\"ID\":\"ck-1\",\"content\":\"您有新的保养工单：空调季度保养\",\"type\":\"2\",\"belongcompany\":\"c200\",\"repaircompany\":\"c100\"}}");
		tab(m, 2);
		idleUntil(() -> texts(m.findViewById(R.id.layFrame)).contains("巡检提醒  (1)"));
	}

	@Test
	public void aContactInTheStoreIsKnownToTheIMByName() {
		// The contact is added before login so that the IM can resolve u3401 to the stored name
		// instead of showing the raw account id.
		server.table("contacts").add(com.alibaba.fastjson.JSON.parseObject("{\"id\": \"e3401\", \"userId\": \"u3401\", \"name\": \"吴调度\", \"deptFlag\": \"0\", \"companyid\": \"c100\", \"deptid\": \"dept-c100-2\"}"));
		EMainActivity m = mainAs("gcs01");
		// A null payload makes this a plain text message rather than an order notice.
		LocalIM.get().deliver("u3401", "u3401", SessionTypeEnum.P2P, "明早八点到一号楼", null);
		tab(m, 2);
		idleUntil(() -> texts(m.findViewById(R.id.layFrame)).contains("吴调度  (1)"));
	}

	@Test
	public void messageToAnOpenChatPopsUpNoHint() {
		EMainActivity m = mainAs("gcs01");
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the main screen listens to the IM after 3 s
		LocalIM.get().deliver("u1402", "u1402", SessionTypeEnum.P2P, "师傅在吗？", null);
		tab(m, 2);
		idleUntil(() -> texts(m.findViewById(R.id.layFrame)).contains("师傅在吗？"));
		viewOfType(m.findViewById(R.id.layFrame), ListView.class).performItemClick(null, 0, 0);
		// The controller is kept, not just the activity, so the chat can be paused later to leave
		// it.
		ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, nextStarted(m)).setup();
		// Clears any hint toast from the first delivery, so the null check below only sees what
		// the second message causes.
		ShadowToast.reset();
		LocalIM.get().deliver("u1402", "u1402", SessionTypeEnum.P2P, "什么时候到？", null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(chat.get().getWindow().getDecorView()).contains("李经理：什么时候到？"));
		// While a chat with this sender is open in the foreground, a new message appears in it and
		// raises no hint toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// once the chat is left, a message pops up the hint again
		chat.pause();
		// After pause the chat no longer counts as open, so the same sender's message brings back
		// the hint toast.
		LocalIM.get().deliver("u1402", "u1402", SessionTypeEnum.P2P, "还在吗？", null);
		idleUntil(() -> "E维云有新通知，请查看".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void teamHistoryShowsTheOrdersGroupMessagesOldestFirst() {
		// a newer message stored last
		server.table("teammsgs").add(com.alibaba.fastjson.JSON.parseObject("{\"id\": \"tm3\", \"msgid\": \"tm3\", \"classno\": \"j15-5\", \"msgtype\": \"0\", \"msg\": \"已修好，请验收\", \"sendman\": \"u1401\", \"sendatetime\": \"2024-06-05 11:00:00\"}"));
		// Logging in first gives the history screen the user whose team messages it queries for
		// order j15-5.
		loginAs("gcs01", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EwayTeamHistoryActivity.class);
		i.putExtra("isSwipeBack", true);
		i.putExtra("jobid", "j15-5");
		EwayTeamHistoryActivity h = open(EwayTeamHistoryActivity.class, i);
		idleUntil(() -> texts(h.getWindow().getDecorView()).contains("请尽快安排师傅"));
		// The filter drops the back label, timestamps and pull-down hints. What remains is sender,
		// then message, for each row, with the text of tm3, added last, at the end.
		assertEquals(Arrays.asList("聊天记录", "李经理", "请尽快安排师傅", "王工", "已到现场，正在检修", "王工", "已修好，请验收"),
				texts(h.getWindow().getDecorView()).stream().filter(t -> !t.matches("返回|[\\d: -]+|下拉.*")).collect(java.util.stream.Collectors.toList()));

		// An Intent with no jobid extra must stop the screen with the toast shown below.
		Intent none = new Intent(RuntimeEnvironment.getApplication(), EwayTeamHistoryActivity.class);
		open(EwayTeamHistoryActivity.class, none);
		assertEquals("单号为空，无法查询历史记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void job46_serverRelayedChat() {
		loginAs("gcs01", "123456");
		// The two earlier messages between gcs01 and u1402 about j14-1 must load from the stub's
		// chat table before the test sends anything.
		ChatMainActivity c = open(ChatMainActivity.class, chatIntent("j14-1", "u1402"));
		idleUntil(() -> texts(c.getWindow().getDecorView()).contains("半小时内到"));
		assertTrue(texts(c.getWindow().getDecorView()).contains("师傅什么时候到？"));

		((EditText) c.findViewById(R.id.etChatMsg)).setText("我已到楼下");
		c.findViewById(R.id.btnSend).performClick();
		// An emptied input box marks the send as done, so the new table row can be read safely.
		idleUntil(() -> ((EditText) c.findViewById(R.id.etChatMsg)).length() == 0);
		assertTrue(texts(c.findViewById(R.id.listView)).contains("我已到楼下"));
		// Index 2 is the third row: the two loaded messages come first, and the message just sent
		// is appended after them.
		com.alibaba.fastjson.JSONObject sent = server.table("chatmsgs").getJSONObject(2);
		assertEquals(Arrays.asList("u1401", "u1402", "j14-1", "我已到楼下"),
				Arrays.asList(sent.getString("sendman"), sent.getString("touserid"), sent.getString("classno"), sent.getString("msg")));

		// pulling down for older messages: there are none before these
		View list = c.findViewById(R.id.listView);
		// The three events share one down time and move the finger from y 10 to y 400, which is a
		// pull-down gesture on the list that asks for older messages.
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
		idleUntil(() -> "暂无聊天记录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void chatWithoutPartnerOrHistory() {
		// kh01 is the other side of the j14-1 conversation, which is why the same messages show
		// with u1401 as partner.
		loginAs("kh01", "123456");
		open(ChatMainActivity.class, chatIntent("j14-1", ""));
		assertEquals("获取对象ID失败", ShadowToast.getTextOfLatestToast());
		// With no partner id the screen refuses at once, so no pushmsg request may reach the
		// server.
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("pushmsg/")));

		// the customer sees the same conversation from the other side, and another order's is empty
		ChatMainActivity mine = open(ChatMainActivity.class, chatIntent("j14-1", "u1401"));
		idleUntil(() -> texts(mine.getWindow().getDecorView()).contains("半小时内到"));
		// Order j14-2 has no stored messages, so the empty-history placeholder is expected until
		// the first send.
		ChatMainActivity other = open(ChatMainActivity.class, chatIntent("j14-2", "u1401"));
		idleUntil(() -> texts(other.getWindow().getDecorView()).contains("暂无聊天记录"));
		((EditText) other.findViewById(R.id.etChatMsg)).setText("电梯还在响");
		other.findViewById(R.id.btnSend).performClick();
		idleUntil(() -> ((EditText) other.findViewById(R.id.etChatMsg)).length() == 0);
		assertTrue(texts(other.findViewById(R.id.listView)).contains("电梯还在响"));
		assertFalse(texts(other.getWindow().getDecorView()).contains("暂无聊天记录"));
	}

	@Test
	public void job47_pushNotifications() {
		EMainActivity m = mainAs("gcs01");
		// Marking the main screen as the top task makes the app see itself in the foreground while
		// the notification arrives.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = m.getComponentName();
		Shadows.shadowOf((ActivityManager) m.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// The list's first query is awaited and counted here, so that a reload caused by the
		// notice shows up as a higher count.
		RepairOrderListFragment list = openFragment(RepairOrderListFragment.class, null);
		idleUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("job/v2/queryjob")));
		idleUntil(() -> list.getView() != null);
		long queries = server.calls.stream().filter(c -> c.startsWith("job/v2/queryjob")).count();

		// an order notice: sound, the lists reload, the hint (a toast without the overlay permission)
		long id = JPushInterface.pushNotification(m, "E维云", "您有新的维修工单", "{\"type\":\"2\",\"jobid\":\"j14-1\",\"touserid\":\"\"}");
		idleUntil(() -> server.calls.stream().filter(c -> c.startsWith("job/v2/queryjob")).count() > queries);
		assertEquals("E维云有新通知，请查看", ShadowToast.getTextOfLatestToast());
		// A played notice sound shows up as a start of MyEwayPlayAudioService on the application.
		assertEquals(MyEwayPlayAudioService.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		// opening it marks it read and brings up the main screen
		JPushInterface.openNotification(m, id);
		// The read report must carry the notice's text, so the test matches on it and not only on
		// the path.
		idleUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("pushmsg/read") && c.contains("您有新的维修工单")));
		assertEquals(EMainActivity.class.getName(), nextStarted(m).getComponent().getClassName());

		// a chat message opens the chat with its sender about its order
		long chat = JPushInterface.pushNotification(m, "E维云", "李经理：师傅什么时候到？", "{\"type\":\"1\",\"jobid\":\"j14-1\",\"touserid\":\"u1402\"}");
		// The looper runs between pushing and opening so the chat notice is fully handled before
		// it is opened.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		JPushInterface.openNotification(m, chat);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Extras type "1" must open ChatMainActivity with the notice's jobid and touserid as the
		// chat's extras.
		Intent open = nextStarted(m);
		assertEquals(ChatMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("j14-1", open.getStringExtra("jobid"));
		assertEquals("u1402", open.getStringExtra("touserId"));
		// Pushing the chat notice must not produce the sound-failure toast.
		assertFalse("播放通知声音失败！请允许多媒体权限！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void openingACancelRequestNoticeOpensTheOrder() {
		EMainActivity m = mainAs("kh01");
		// Extras type "3" with jobid j15-1, the notice for a repairer's cancel request.
		long id = JPushInterface.pushNotification(m, "E维云", "工单【j15-1】维修方申请撤单废弃", "{\"type\":\"3\",\"jobid\":\"j15-1\",\"touserid\":\"\"}");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Intents caused by receiving the notice are dropped, so nextStarted(m) returns the one
		// started by opening it.
		drainStarted();
		JPushInterface.openNotification(m, id);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent open = nextStarted(m);
		assertEquals(UserOrderDetailFragment.class.getName(), open.getStringExtra("packageName"));
		// The order detail host receives the job id in its cancelType extra, not in jobid.
		assertEquals("j15-1", open.getStringExtra("cancelType"));
	}

	@Test
	public void signedInElsewhereAsksToLogInAgain() {
		EMainActivity m = mainAs("gcs01");
		// Empty type, jobid and touserid, so what happens is chosen by the notice's text alone.
		String extras = "{\"type\":\"\",\"jobid\":\"\",\"touserid\":\"\"}";
		JPushInterface.pushNotification(m, "E维云", "你的账号在其他手机登录", extras);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Without the overlay permission, the signed-in-elsewhere notice only toasts and clears
		// the push alias.
		assertEquals("账号异常，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", JPushInterface.getAlias());

		// With the overlay permission the same notice shows a dialog with exit and log-in-again
		// buttons instead of a toast.
		ShadowSettings.setCanDrawOverlays(true);
		JPushInterface.pushNotification(m, "E维云", "你的账号在其他手机登录", extras);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("你的账号在其他手机登录", "退出", "重新登录")));
		// btOK is the log-in-again button: it starts LoginActivity with flag "1" and closes the
		// dialog.
		d.findViewById(R.id.btOK).performClick();
		Intent login = nextStarted(m);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("1", login.getStringExtra("flag"));
		assertFalse(d.isShowing());

		// a repair confirmation only informs: one button
		JPushInterface.pushNotification(m, "E维云", "报修成功，单号BX2406001", extras);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Dialog info = ShadowDialog.getLatestDialog();
		// The exact list shows that the dialog holds only the message text and one confirm button.
		assertEquals(Arrays.asList("报修成功，单号BX2406001", "确认"), texts(info.getWindow().getDecorView()));
	}
}
