/*
 * Robolectric tests drive the knowledge base screens against the test server's in-memory tables.
 * `openTab` logs in, opens the main knowledge fragment, moves its pager to a tab and waits for
 * that tab's list fragment to hold rows. `openFirst` then clicks the list's first row and opens
 * the detail activity it started. Each test works the UI (post, reply, praise, search) and reads
 * `server.table(...)` or `server.calls` to confirm what the app sent.
 */
package buiness.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.AppTestBase;
import com.calrelio.R;
import com.ec.asynchttp.widget.listview.LGListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import buiness.knowledge.frament.KnowLedgeListFragment;
import buiness.knowledge.frament.NewKnowLedgeMainFragment;
import buiness.system.activity.CommonFragmentActivity;

/** Browse the knowledge base (types → list → detail with comments, replies and praise). */
public class KnowledgeJobsTest extends AppTestBase {

	/** Work → 知识库 opens NewKnowLedgeMainFragment with no arguments; returns its page at the given tab. */
	private KnowLedgeListFragment openTab(int tab) {
		loginAs("gcs01", "123456");
		NewKnowLedgeMainFragment main = openFragment(NewKnowLedgeMainFragment.class, null);
		// The pager creates its child fragments asynchronously, so the first page must exist
		// before the pager is moved.
		idleUntil(() -> main.getChildFragmentManager().getFragments().size() > 0);
		((android.support.v4.view.ViewPager) main.getView().findViewById(R.id.pager)).setCurrentItem(tab);
		// Indexing `getFragments()` by tab relies on the pages being added in tab order.
		idleUntil(() -> main.getChildFragmentManager().getFragments().size() > tab);
		KnowLedgeListFragment list = (KnowLedgeListFragment) main.getChildFragmentManager().getFragments().get(tab);
		// A non-empty `mList` shows the tab's first load has been answered; a tab with no rows
		// would never satisfy this wait.
		idleUntil(() -> list.mList.size() > 0);
		return list;
	}

	/** Opens the detail of the list's first item as the list does, and waits for its comments. */
	private CommonFragmentActivity openFirst(KnowLedgeListFragment list, int rows) {
		((LGListView) list.getView().findViewById(R.id.lgListView)).performItemClick(null, 1, 1);
		// `nextStarted` yields the intent the list's activity started, and `open` launches it as
		// the detail screen.
		CommonFragmentActivity detail = open(CommonFragmentActivity.class, nextStarted(list.getActivity()));
		ExpandableListView comments = detail.findViewById(R.id.expandableListView);
		// `getCount` counts visible group rows plus expanded child rows. In the first test, 11 is
		// a page of ten comments plus the one reply.
		idleUntil(() -> comments.getCount() == rows);
		return detail;
	}

	@Test
	public void job42_browseKnowledgeBaseAndComment() {
		KnowLedgeListFragment list = openTab(0);
		// The type tabs live in the parent fragment's view, so its texts are searched rather than
		// the list's.
		assertTrue(texts(list.getParentFragment().getView()).containsAll(Arrays.asList("维修手册", "常见故障", "全部", "中央空调日常保养要点")));
		assertEquals(1, list.mList.size());

		// ten older comments: the newest are shown first, a page of ten (with 李经理's one reply)
		for (int i = 1; i <= 10; i++) {
			// Day of month `10 + i` gives each added comment a distinct time, so a larger `i` is
			// newer and the newest-first order is fixed.
			server.table("knowledgecomments").add(JSONObject.parseObject("{\"commentid\": \"kc-" + i + "\", \"knowledgeid\": \"k1\", \"descstr\": \"早前评论" + i + "\", \"writer\": \"赵工\", \"dotime\": \"2024-01-" + (10 + i) + " 09:00:00\"}"));
		}
		CommonFragmentActivity detail = openFirst(list, 11);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("中央空调日常保养要点", "很实用，已按此保养", "李经理")));

		((EditText) detail.findViewById(R.id.etRemark)).setText("滤网要用中性清洗剂");
		detail.findViewById(R.id.btnSend).performClick();
		ExpandableListView comments = detail.findViewById(R.id.expandableListView);
		// Newest comments come first, so the posted comment must appear in group 0 once the reload
		// finishes.
		idleUntil(() -> comments.getExpandableListAdapter().getGroupCount() > 0 && texts(comments.getExpandableListAdapter().getGroupView(0, true, null, comments)).contains("滤网要用中性清洗剂"));
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
		// The comment just posted is the last record in the table.
		JSONObject added = server.table("knowledgecomments").getJSONObject(server.table("knowledgecomments").size() - 1);
		assertEquals("k1", added.getString("knowledgeid"));
		assertEquals("滤网要用中性清洗剂", added.getString("descstr"));
		// The writer is the logged-in user's display name, not the login id.
		assertEquals("王工", added.getString("writer"));

		detail.findViewById(R.id.btnPraiseGood).performClick();
		waitToast("操作成功");
		// The first praise record carries `gd`, the type the good-praise button sends.
		assertEquals("gd", server.table("knowledgepraise").getJSONObject(0).getString("typemsg"));
	}

	@Test
	public void emptyCommentIsRefusedAndAReplyGoesUnderItsComment() {
		// Two rows are the seeded comment and its one reply.
		CommonFragmentActivity detail = openFirst(openTab(0), 2);
		int calls = server.calls.size();
		detail.findViewById(R.id.btnSend).performClick();
		assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
		// An unchanged call count proves the empty text never reached the server.
		assertEquals(calls, server.calls.size());

		// tap the comment, then 回复 in its pop-up: the box now answers 李经理
		ExpandableListView comments = detail.findViewById(R.id.expandableListView);
		// A fresh group view is built for group 0, and clicking its content opens the comment's
		// pop-up.
		comments.getExpandableListAdapter().getGroupView(0, true, null, comments).findViewById(R.id.tvContent).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tvReply).performClick();
		// The hint switching to name the comment's writer marks reply mode.
		idleUntil(() -> "回复：李经理".contentEquals(((EditText) detail.findViewById(R.id.etRemark)).getHint()));
		((EditText) detail.findViewById(R.id.etRemark)).setText("下次保养提前通知");
		detail.findViewById(R.id.btnSend).performClick();
		// The reply appears as a third row, a child under the comment.
		idleUntil(() -> comments.getCount() == 3);
		// Index 1 is the new reply, after the seeded one.
		JSONObject reply = server.table("knowledgereplies").getJSONObject(1);
		assertEquals("kc1", reply.getString("commentid"));
		assertEquals("李经理", reply.getString("firstwriter"));
		assertEquals("王工", reply.getString("writer"));
		// A reply must not add a comment, so the comments table still holds only the seeded one.
		assertEquals(1, server.table("knowledgecomments").size());
		// After sending, the hint returns to plain comment mode.
		assertEquals("写评论", ((EditText) detail.findViewById(R.id.etRemark)).getHint().toString());
		// The new reply is the second child of group 0, labelled writer-replies-to-writer.
		assertTrue(texts(comments.getExpandableListAdapter().getChildView(0, 1, true, null, comments)).contains("王工回复李经理："));
	}

	@Test
	public void searchFiltersTheListAndNoHitShowsNoData() {
		// Tab 2 lists items of every type, three in the seed.
		KnowLedgeListFragment all = openTab(2);
		assertEquals(3, all.mList.size());
		EditText box = all.getView().findViewById(R.id.edSearchBox);
		box.setText("水泵");
		all.getView().findViewById(R.id.ivSerch).performClick();
		// A search for that word leaves exactly one matching item.
		idleUntil(() -> all.mList.size() == 1);
		assertEquals("水泵不出水的原因", all.mList.get(0).getTopic());

		box.setText("锅炉");
		all.getView().findViewById(R.id.ivSerch).performClick();
		// A search with no hit shows the empty-list text instead of rows.
		idleUntil(() -> texts(all.getView()).contains("没有数据"));
		assertFalse(texts(all.getView()).contains("水泵不出水的原因"));
	}
}
