/*
 * Robolectric tests that drive the contacts tab and the friend-request page against the `server`
 * fake from AppTestBase. They check shown texts, started intents, toasts, and the records in the
 * server's tables. `contactsTab` logs in, switches the main screen's tab and waits for the
 * department list, and the contacts tests start from the page it returns. Rows are built through
 * the adapter rather than taken from laid-out children.
 */
package buiness.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calrelio.AppTestBase;
import com.calrelio.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import buiness.contact.fragment.ContactPersonFragment3;
import buiness.sliding.fragment.ContactNewFriendFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.activity.EMainActivity;

/** Browse contacts and answer friend requests. */
public class ContactJobsTest extends AppTestBase {

	/** Logs in, opens the main screen and its tab 联系人; returns the page once its departments are shown. */
	private ContactPersonFragment3 contactsTab() {
		loginAs("gcs01", "123456");
		EMainActivity m = open(EMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EMainActivity.class));
		bottomTabs(m).get(1).performClick();
		// The tab click swaps the fragment in `layFrame` only once the looper runs, so the cast
		// below is done after this wait.
		idleUntil(() -> m.getSupportFragmentManager().findFragmentById(R.id.layFrame) instanceof ContactPersonFragment3);
		ContactPersonFragment3 c = (ContactPersonFragment3) m.getSupportFragmentManager().findFragmentById(R.id.layFrame);
		ListView lv = c.getView().findViewById(R.id.listView);
		// The list is filled by a server answer; two rows is the count the tests expect once it is
		// handled.
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		return c;
	}

	/**
	 * Asks the adapter for a new view with no recycled one, so this works before the ListView lays
	 * out; a click on it fires only listeners the adapter set on that view.
	 */
	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void job43_browseContacts() {
		ContactPersonFragment3 c = contactsTab();
		ListView lv = c.getView().findViewById(R.id.listView);
		assertEquals(Arrays.asList("维修部"), texts(row(lv, 0)));

		row(lv, 0).performClick();
		// `nextStarted` takes the intent the page's activity started on the click, and `open`
		// builds the department screen from it.
		CommonFragmentActivity dept = open(CommonFragmentActivity.class, nextStarted(c.getActivity()));
		ListView people = dept.findViewById(R.id.listView);
		idleUntil(() -> people.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("王工(主管)"), texts(row(people, 0)));

		row(people, 1).performClick();
		CommonFragmentActivity info = open(CommonFragmentActivity.class, nextStarted(dept));
		// The person's details come in a later answer, so the wait is on a field that only that
		// answer fills.
		idleUntil(() -> texts(info.getWindow().getDecorView()).contains("zhao@example.com"));
		assertTrue(texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("赵工", "易修维保公司", "维修部", "13800001403")));

		info.findViewById(R.id.btnSend).performClick();
		Intent chat = nextStarted(info);
		// The send button leaves for the chat screen, passing the person's account as the
		// `account` extra.
		assertEquals("com.netease.nim.uikit.session.activity.MessageActivity", chat.getComponent().getClassName());
		assertEquals("u1403", chat.getStringExtra("account"));
	}

	@Test
	public void searchFindsPeopleOnlyAndClearingRestoresTheList() {
		ContactPersonFragment3 c = contactsTab();
		ListView lv = c.getView().findViewById(R.id.listView);
		// Counts the calls so far, so the empty search below can be shown to send no request.
		int calls = server.calls.size();
		c.getView().findViewById(R.id.ivSerch).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, server.calls.size());

		EditText box = c.getView().findViewById(R.id.edSearchBox);
		box.setText("维修部");
		c.getView().findViewById(R.id.ivSerch).performClick();
		// people of that department, never the department itself
		idleUntil(() -> lv.getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("王工"), texts(row(lv, 0)));

		// Asserted with no idling in between, so the list must come back on the text change
		// itself, not through a reload.
		box.setText("");
		assertEquals(Arrays.asList("维修部"), texts(row(lv, 0)));
		assertEquals(2, lv.getAdapter().getCount());
	}

	@Test
	public void job44_answerFriendRequests() {
		loginAs("gcs01", "123456");
		ContactNewFriendFragment f = openFragment(ContactNewFriendFragment.class, null);
		ListView lv = f.getView().findViewById(R.id.listview);
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		assertEquals("李经理", texts(row(lv, 0)).get(0));

		row(lv, 0).findViewById(R.id.btOk).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		// Accepting the first request writes `isconfirm` "1" to the first stored request.
		assertEquals("1", server.table("friendrequests").getJSONObject(0).getString("isconfirm"));
		assertEquals("周主任", texts(row(lv, 0)).get(0));
	}

	@Test
	public void friendRequestsAreSearchableAndOnlyTheUsersPendingOnesShow() {
		loginAs("gcs01", "123456");
		ContactNewFriendFragment f = openFragment(ContactNewFriendFragment.class, null);
		ListView lv = f.getView().findViewById(R.id.listview);
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		EditText box = f.getView().findViewById(R.id.edSearchBox);
		// Searching by a name narrows the two pending requests to one.
		box.setText("周");
		f.getView().findViewById(R.id.ivSerch).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("周主任", texts(row(lv, 0)).get(0));

		row(lv, 0).findViewById(R.id.btNo).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 0);
		// Refusing writes `isconfirm` "0" to the second stored request, the one the search found.
		assertEquals("0", server.table("friendrequests").getJSONObject(1).getString("isconfirm"));

		// clearing the box reloads: the refused request is gone, kh01's request is not this user's
		box.setText("");
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("李经理", texts(row(lv, 0)).get(0));
	}
}
