/*
 * Drives the meter reading screens end to end under Robolectric, logged in as kh01, and checks
 * both what the screens show and what lands in the test server's tables. Static helpers turn user
 * steps into code: clicking by visible text, laying out lists so their rows exist, picking rows in
 * dialogs, turning date wheels, faking the camera, and idling until the app's HTTP client has no
 * call running. Each test opens the meter home from the work screen, follows the intents each
 * click starts into the CommonFragmentActivity that hosts the next fragment, and waits on
 * adapters, toasts or server records rather than fixed delays. The readingList and readingHome
 * fields carry the list and home opened by the reading helpers, so later steps of a test can go
 * back to them.
 */
package buiness.readdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import buiness.readdata.MeterCacheSpUtil;
import buiness.readdata.activity.DianSinglePriceMainActivity;
import buiness.readdata.activity.EwayChaoBiaoCountMainActivity;
import buiness.readdata.adapter.InstrumentClassGridAdapter;
import buiness.readdata.fragment.ChoseCompanyExTreeFragment;
import buiness.readdata.bean.AndroidJavaScriptCompany;
import buiness.readdata.fragment.InStrumentListNoLimitFragment;
import buiness.readdata.fragment.InstrumentChoseCompanyFragment;
import buiness.readdata.view.HintDialogSetLastValue;
import buiness.readdata.fragment.InstrumentStaticDetailFragmentNewV2;
import buiness.readdata.fragment.InstrumentStaticDetailShowFragmentV2;
import buiness.readdata.fragment.InStrumentListNoLimitPayFragment;
import buiness.readdata.fragment.InstrumentAddOrEditFragment;
import buiness.readdata.fragment.InstrumentBeginReadFragment;
import buiness.readdata.fragment.InstrumentDeleteListFragment;
import buiness.readdata.fragment.InstrumentDetailFragment;
import buiness.readdata.fragment.InstrumentMaintainPriceDianFragment;
import buiness.readdata.fragment.InstrumentEXListFragment;
import buiness.readdata.fragment.InstrumentExListDetailFragment;
import buiness.readdata.fragment.InstrumentHistoryFragment;
import buiness.readdata.fragment.InstrumentMaintainPriceFragment;
import buiness.readdata.fragment.InstrumentSetMainFragment;
import buiness.readdata.fragment.InstrumentSetMeterFragment;
import buiness.readdata.fragment.InstrumentSinglePriceFragment;
import buiness.readdata.fragment.InstrumentMonthPointFragment;
import buiness.readdata.fragment.InstrumentListDetailFragment;
import buiness.readdata.fragment.MeterAddOrEditTreeChoseFragment;
import buiness.readdata.fragment.ReadDataMainFragment;
import buiness.system.activity.CommonFragmentActivity;
import buiness.system.widget.widget.view.WheelView;
import buiness.work.fragment.WorkMainFragment;
import common.util.EWayOkHttpUtil;

/** Meter reading and energy, as the customer kh01 (user type 1402). */
public class MeterReadingJobsTest extends AppTestBase {

	/** The started CommonFragmentActivity, opened, and its fragment. */
	@SuppressWarnings("unchecked")
	static <F extends Fragment> F openStarted(Activity from, Class<F> type) {
		// Waits for the start the preceding click queued, so that nextStarted is not read before
		// the intent exists; a click whose handler waits for an answer would otherwise leave
		// nothing to take.
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = nextStarted(from);
		// The host activity is generic: the fragment it shows is named by the intent's packageName
		// extra, so the extra must equal the requested class's full name, and the whole intent
		// goes into the failure message.
		assertEquals(next.toString(), type.getName(), next.getStringExtra("packageName"));
		CommonFragmentActivity a = open(CommonFragmentActivity.class, next);
		// An always-true condition serves here as one idling step, so that the fragment added
		// while the activity opens is in the fragment manager before it is searched.
		idleUntil(() -> true);
		// Returns the first fragment that is an instance of the type, so a subclass matches too;
		// if none is, the AssertionError below names the class.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (F) f;
			}
		}
		throw new AssertionError("fragment not shown: " + type.getName());
	}

	/** Clicks the nearest view with a click listener at or above the visible text under root. */
	static void clickText(View root, String text) {
		// find compares the whole text exactly and skips views that are not VISIBLE, so a label
		// inside a hidden or gone subtree is never chosen.
		View v = find(root, text);
		if (v == null) {
			// The failure lists the texts found under root, showing what could have been clicked
			// instead.
			throw new AssertionError("no " + text + " in " + texts(root));
		}
		// Labels are often plain TextViews inside a clickable row, so the walk climbs parents
		// until one has a listener and clicks that. It relies on such an ancestor existing below
		// the window's root.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Lets whatever the click posted run once before the caller goes on.
		idleUntil(() -> true);
	}

	/**
	 * Depth-first search in child order that returns the first visible TextView, subclasses such
	 * as Button and EditText included, whose text equals text, or null.
	 */
	private static View find(View v, String text) {
		// An invisible or gone parent hides its whole subtree, so this check comes before both the
		// match and the recursion.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// Children are searched in index order, and the first hit in any branch ends the search.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View hit = find(((ViewGroup) v).getChildAt(i), text);
				if (hit != null) {
					return hit;
				}
			}
		}
		return null;
	}

	/** Lays out a list (or grid) so that its rows exist. */
	static ViewGroup laidOut(ViewGroup list) {
		// A ListView or GridView creates row views only when laid out. Measuring and laying out at
		// exactly 480 by 4000 pixels makes every row that fits in that height a child, so
		// getChildAt and the text searches can reach it; rows past 4000 pixels are not created.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/**
	 * Root view of the dialog ShadowDialog last saw; callers search and click inside it, so the
	 * dialog meant must be the latest one shown.
	 */
	static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Linear scan for the first record whose field, read as a string, equals value; null if none
	 * matches. value must not be null, and each element must be a JSONObject or the cast fails.
	 * The record returned is the table's own object, so later reads of it see the server's
	 * changes.
	 */
	static JSONObject record(com.alibaba.fastjson.JSONArray table, String field, String value) {
		for (Object o : table) {
			if (value.equals(((JSONObject) o).getString(field))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** Picks the row holding text in the list of the dialog on top (a PickDialog). */
	static void pick(String text) {
		// The dialog may open only after an answer arrives, so this waits until the latest dialog
		// exists and holds a ListView.
		idleUntil(() -> ShadowDialog.getLatestDialog() != null && findList(dialogView()) != null);
		ListView list = findList(dialogView());
		// Without a layout pass the freshly opened list has no rows to read.
		laidOut(list);
		// Each row is clicked with position and id both set to its child index, which matches the
		// adapter position while the list is unscrolled and has no header rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				list.performItemClick(list.getChildAt(i), i, i);
				idleUntil(() -> true);
				return;
			}
		}
		// No row holding the text: the failure shows what the list held.
		throw new AssertionError("no " + text + " in " + texts(list));
	}

	/**
	 * Depth-first, returning the first ListView met; the loop condition also tests for ViewGroup,
	 * so a leaf that is not a list ends its branch with null.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Sets the EditText's text directly, without focus or key events; the field's TextWatchers
	 * still run, which is how hints such as tvNowUseHint update in the tests.
	 */
	private static void type(Fragment f, int id, String text) {
		((EditText) f.getView().findViewById(id)).setText(text);
	}

	/**
	 * Reads a view of the fragment by id as a string; the id must name a TextView or subclass, or
	 * the cast fails.
	 */
	private static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** Turns the year and month wheels of the date dialog on top to year-month, then confirms. */
	static void chooseMonth(int year, int month) {
		// Wheels are collected in depth-first order, which must put the year wheel first and the
		// month wheel second.
		List<WheelView> wheels = new java.util.ArrayList<>();
		collectWheels(dialogView(), wheels);
		// Item 0 of the year wheel is taken as thirty years before the current year, so a year
		// maps to year - (now - 30): the current year is item 30 and the year before it item 29.
		int now = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		wheels.get(0).setCurrentItem(year - (now - 30));
		// Months arrive as 1 to 12 and the wheel counts from 0, so May is item 4.
		wheels.get(1).setCurrentItem(month - 1);
		// Confirming through the dialog's 确定 label lets the dialog's own handler read the wheels,
		// as a user's tap would.
		clickText(dialogView(), "确定");
	}

	/**
	 * Appends each WheelView in the subtree, a parent before its children, children in index
	 * order.
	 */
	private static void collectWheels(View v, List<WheelView> out) {
		if (v instanceof WheelView) {
			out.add((WheelView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collectWheels(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Idles until every request of the app's HTTP client is answered and its answer handled. */
	static void settle() {
		// Polls the dispatcher of the client EWayOkHttpUtil returns until no call is running,
		// idling between polls so the answers that came back are handled on the main looper.
		idleUntil(() -> EWayOkHttpUtil.getOkHttpClient(null).dispatcher().runningCallsCount() == 0);
	}

	/** Steps the screen's period back ("releft") one answered request at a time until it shows target. */
	static void backTo(Fragment f, String target) {
		// Settling first lets the screen's opening request finish, so leftinfo shows the period it
		// loaded before it is compared.
		settle();
		// Each releft click moves one period back and starts a request; settling after every click
		// keeps the requests from overlapping. The target must lie behind the shown period, or the
		// loop never ends.
		while (!target.equals(text(f, R.id.leftinfo))) {
			f.getView().findViewById(R.id.releft).performClick();
			settle();
		}
	}

	/** Work → 抄表 tile → ReadDataMainFragment. */
	private ReadDataMainFragment openMeterHome() {
		// Each test starts from a fresh login as this customer.
		loginAs("kh01", "123456");
		WorkMainFragment w = openFragment(WorkMainFragment.class, null);
		// the start of EMainActivity by the log in is not this job's
		while (nextStarted(w.getActivity()) != null) {
			// The body is empty on purpose: every nextStarted call in the condition consumes one
			// pending intent, so the loop drains those the login started and openStarted then sees
			// the tile's intent.
			continue;
		}
		// The tile grid must be laid out before its cells, which hold the tile labels, exist to be
		// found.
		clickText(laidOut(w.getView().findViewById(R.id.GridViewAPP)), "抄表");
		return openStarted(w.getActivity(), ReadDataMainFragment.class);
	}

	/**
	 * The device's media scanner, which Android (target SDK below 30) asks to turn the camera's file://
	 * output into a content URI: here it hands the same file back.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Whatever method is named, arg is read as a file path and handed back as a file URI under
		 * Intent.EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as ready; the remaining overrides answer
			// nothing, with null or zero.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}

	/** Takes a photo the way the camera answers: writes the file the app asked for, then RESULT_OK. */
	static void takePhoto(Fragment f, int viewId) throws Exception {
		// The provider is registered under MediaStore.AUTHORITY before the click, so the media
		// scanner lookup the capture sets off is answered by MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		f.getView().findViewById(viewId).performClick();
		// The click must start an activity for result; its intent carries the output URI the app
		// chose for the photo.
		Intent camera = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file at EXTRA_OUTPUT's path is created with three bytes, so the app finds a file
		// that is not empty when it handles the result.
		File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream s = new FileOutputStream(out)) {
			s.write(new byte[] {1, 2, 3});
		}
		// RESULT_OK with no data intent, as a camera answers when it wrote to EXTRA_OUTPUT.
		shadowOf(f.getActivity()).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** the meter list openReading went through, and the meter home it was opened from */
	private InStrumentListNoLimitFragment readingList;
	/**
	 * Both fields are set on each openReadingList call and hold the latest; tests that submit
	 * readings go back through them to the list or the meter home.
	 */
	private ReadDataMainFragment readingHome;

	/** 开始抄表 → the month (this one, or year and month) confirmed → the meter list, once it lists that many meters. */
	private InStrumentListNoLimitFragment openReadingList(int meters, int... yearMonth) {
		// Each call logs in and opens a new meter home, so earlier screens stay behind it.
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "开始抄表");
		// The list is stored in the fields before the month is chosen, so it is held even if a
		// later step fails.
		InStrumentListNoLimitFragment list = openStarted(home.getActivity(), InStrumentListNoLimitFragment.class);
		readingList = list;
		readingHome = home;
		// Exactly two extra ints choose a month through the wheels; any other count, none
		// included, accepts the month the dialog preselects.
		if (yearMonth.length == 2) {
			chooseMonth(yearMonth[0], yearMonth[1]);
		} else {
			clickText(dialogView(), "确定");
		}
		// A second dialog follows the month and is confirmed too.
		clickText(dialogView(), "确定");
		ListView lv = list.getView().findViewById(R.id.lv);
		// The list fills from a server answer, so the wait is on the adapter reaching the expected
		// meter count; a different count keeps it waiting.
		idleUntil(() -> lv.getAdapter().getCount() == meters);
		return list;
	}

	/** The reading screen of the meter named name, opened from openReadingList(meters, yearMonth). */
	private InstrumentBeginReadFragment openReading(String name, int meters, int... yearMonth) {
		InStrumentListNoLimitFragment list = openReadingList(meters, yearMonth);
		// Rows exist only after layout, and the meter's row is clicked by its name.
		clickText(laidOut((ListView) list.getView().findViewById(R.id.lv)), name);
		InstrumentBeginReadFragment read = openStarted(list.getActivity(), InstrumentBeginReadFragment.class);
		// Settling lets the reading screen's loading requests answer before the caller types.
		settle();
		return read;
	}

	/** A reading of the meter named name for year-month, typed, photographed and submitted on its screen. */
	private void submitReading(String name, String value, int year, int month) throws Exception {
		// Expects the three meters of the default data; a test that added meters cannot use this
		// helper.
		InstrumentBeginReadFragment read = openReading(name, 3, year, month);
		type(read, R.id.edInput, value);
		takePhoto(read, R.id.lltakephoto);
		// The delete button on the thumbnail appears once the photo is attached; a submit before
		// that is refused with a toast, as job33 shows.
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		// A successful submit finishes the reading screen's activity.
		idleUntil(() -> read.getActivity().isFinishing());
		// the screens started so far (the camera's too) are behind the user now
		drainStarted();
	}

	private static ShadowConnectivityManager network() {
		// Shadow of the application's ConnectivityManager, through which tests make the device
		// look offline and online again.
		return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	@Test
	public void job33_recordMeterReading() throws Exception {
		// The month is left as the dialog preselects it, and the list holds the three meters of
		// the default data.
		InstrumentBeginReadFragment read = openReading("一号楼总电表", 3);
		// the last reading, and this one's use at the meter's rate 2
		assertEquals("1200", text(read, R.id.lastValue));
		// The shown last value is 1200, so this reading is 50 higher.
		type(read, R.id.edInput, "1250");
		// Worked: (1250 - 1200) × the meter's rate 2 = 100, shown with two decimals.
		assertEquals("本期用量：100.00", text(read, R.id.tvNowUseHint));
		read.getView().findViewById(R.id.btnSubmit).performClick();
		// Submitting before a photo is refused with a toast and leaves the screen open.
		assertEquals("请拍照后再确认", ShadowToast.getTextOfLatestToast());
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> read.getActivity().isFinishing());
		// The newest reading is the last entry of the server's readings table.
		JSONObject r = (JSONObject) server.table("readings").get(server.table("readings").size() - 1);
		assertEquals("m1", r.getString("meterId"));
		assertEquals("1250", r.getString("value"));
		// putLastFlag 0: the starting value came from the server, while the never-read meter test,
		// whose start is typed, gets 1.
		assertEquals("0", r.getString("putLastFlag"));
		// Submitting also moves the meter's lastValue to the reading.
		assertEquals("1250", record(server.table("meters"), "id", "m1").getString("lastValue"));
		// back on the list the meter shows as uploaded today
		ListView lv = readingList.getView().findViewById(R.id.lv);
		// The row's uploaded mark shows once the list refreshes after the reading screen closes.
		idleUntil(() -> laidOut(lv).getChildAt(0).findViewById(R.id.ivUploadHint).getVisibility() == View.VISIBLE);
	}

	@Test
	public void readingWhosePhotoUploadFailsIsKeptWithItsPhotoAndSentLater() throws Exception {
		InstrumentBeginReadFragment read = openReading("一号楼总电表", 3);
		type(read, R.id.edInput, "1250");
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		// the server cannot keep the photo: where it keeps readings' photos is a file
		File sys = new File("target/stub-uploads/sys");
		// The parent directory must exist for the blocking file to be created in it.
		sys.getParentFile().mkdirs();
		// createNewFile returns true only if nothing was there, so the upload directory did not
		// exist as a directory before.
		assertTrue(sys.createNewFile());
		read.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> read.getActivity().isFinishing());
		// The failed photo upload keeps the reading in the local cache and says so; no submit call
		// reached the server.
		assertEquals("网络异常，已加入缓存，稍后提交", ShadowToast.getTextOfLatestToast());
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("energy/meter/submit ")));
		// once it can, the list's upload sends the photo and then the reading
		assertTrue(sys.delete());
		// With the blocking file gone, the list's upload button sends the cached photo first, then
		// the reading.
		readingList.getView().findViewById(R.id.ivUpload).performClick();
		idleUntil(() -> "1250".equals(record(server.table("meters"), "id", "m1").getString("lastValue")));
		String photo = ((JSONObject) server.table("readings").get(server.table("readings").size() - 1)).getString("photo");
		// The reading's photo path starts with upload/sys/; the rest names the stored file, which
		// must now exist in the upload directory.
		assertTrue(photo, new File("target/stub-uploads/sys", photo.substring("upload/sys/".length())).exists());
	}

	/** Opens the list's 筛选 panel and ticks the meter type there; returns the panel, whose 确定 is still to be pressed. */
	private Fragment tickMeterType(Fragment list, String type) {
		// 筛选 opens a side panel whose fragment sits in R.id.menu_frame of the list's own activity.
		clickText(list.getView(), "筛选");
		Fragment filter = list.getActivity().getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		ViewGroup types = filter.getView().findViewById(R.id.GridViewClass1);
		// The type cells come from a server answer; the grid is laid out on every poll so that new
		// cells become children to search.
		idleUntil(() -> texts(laidOut(types)).contains(type));
		// Clicking a type only ticks it; the list changes when the panel's 确定 is pressed by the
		// caller.
		clickText(types, type);
		return filter;
	}

	@Test
	public void readingListFilterListsOnlyMetersOfTheChosenType() {
		InStrumentListNoLimitFragment list = openReadingList(3);
		ListView lv = list.getView().findViewById(R.id.lv);
		Fragment filter = tickMeterType(list, "水表");
		// the panel scrolls, so its 确定 can be reached on a small phone
		View ok = filter.getView().findViewById(R.id.btnOK);
		// The OK button must be shown with a height and sit two levels inside a ScrollView, so it
		// stays reachable when the panel is taller than the screen; the height goes into the
		// failure message.
		assertTrue(ok.getHeight() + "", ok.isShown() && ok.getHeight() > 0 && ok.getParent().getParent() instanceof android.widget.ScrollView);
		ok.performClick();
		// One of the three meters is a water meter.
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertTrue(texts(laidOut(lv)).contains("一号楼水表"));
	}

	@Test
	public void readingListKeepsTheChosenTypeOnTheStatusTabsAndInASearch() {
		// Three meters before any filter.
		InStrumentListNoLimitFragment list = openReadingList(3);
		ListView lv = list.getView().findViewById(R.id.lv);
		// The panel is confirmed at once, so only the water meter stays.
		tickMeterType(list, "水表").getView().findViewById(R.id.btnOK).performClick();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		// 全部, 未传 (the water meter was last read in May 2024), then a search that two meters of 一号楼 match
		for (String tab : new String[] {"全部", "未传"}) {
			// Switching tabs must keep the type filter, so each tab still lists the single water
			// meter.
			clickText(list.getView(), tab);
			assertEquals(tab + " " + texts(laidOut(lv)), 1, lv.getAdapter().getCount());
			assertTrue(texts(lv).contains("一号楼水表"));
		}
		// Two meters match the search, but the water filter still applies and leaves one.
		typeShown(list.getView().findViewById(R.id.edSearchBox), "一号楼");
		// The search runs on the search icon's click, not on typing.
		list.getView().findViewById(R.id.ivSerchEdit).performClick();
		assertEquals(texts(laidOut(lv)).toString(), 1, lv.getAdapter().getCount());
		assertTrue(texts(lv).contains("一号楼水表"));
	}

	@Test
	public void readingListShowsTheMetersOfTheChosenUnit() throws Exception {
		// The clone keeps m2's type and other fields; only id, unit, name and code change, making
		// a water meter of unit c201.
		JSONObject east = record(server.table("meters"), "id", "m2").clone();
		east.putAll(JSONObject.parseObject("{\"id\": \"m-c201\", \"unitid\": \"c201\", \"name\": \"东区水表\", \"code\": \"m-c201_SB-201\"}"));
		server.table("meters").add(east);
		// Likewise an electricity meter of c201 cloned from m1.
		JSONObject eastPower = record(server.table("meters"), "id", "m1").clone();
		eastPower.putAll(JSONObject.parseObject("{\"id\": \"m-c201e\", \"unitid\": \"c201\", \"name\": \"东区电表\", \"code\": \"m-c201e_DB-201\"}"));
		server.table("meters").add(eastPower);
		// The list opens on the customer's own unit, so the two c201 meters are not among the
		// three.
		InStrumentListNoLimitFragment list = openReadingList(3);
		ListView lv = list.getView().findViewById(R.id.lv);
		// 水表 chosen in 筛选 before the unit
		Fragment filter = tickMeterType(list, "水表");
		filter.getView().findViewById(R.id.btnOK).performClick();
		// The water filter leaves one meter before the unit changes.
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		// 选择单位 opens the unit chooser, an HTML page in a WebView.
		clickText(list.getView(), "选择单位");
		InstrumentChoseCompanyFragment units = openStarted(list.getActivity(), InstrumentChoseCompanyFragment.class);
		android.webkit.WebView web = units.getView().findViewById(R.id.webView);
		// Index 2 of what load returns for the last loaded URL is checked as the page's text; it
		// must offer both units with their ids as option values.
		String page = load(shadowOf(web).getLastLoadedUrl())[2];
		assertTrue(page, page.contains("value=\"c200\">华庭物业<") && page.contains("value=\"c201\">华庭物业东区<"));
		// what the page's closeRan() does on 返回 with 华庭物业东区 ticked
		((AndroidJavaScriptCompany) shadowOf(web).getJavascriptInterface("JAVADATA")).postData(new String[] {"c201"});
		// the unit's meters of every type, and the panel with no type ticked
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		// Choosing a unit resets the type filter: both c201 meters show, water and electricity,
		// and neither type grid of the panel keeps a selection.
		assertTrue(texts(laidOut(lv)).containsAll(java.util.Arrays.asList("东区水表", "东区电表")));
		for (int grid : new int[] {R.id.GridViewClass1, R.id.GridViewClass2}) {
			assertTrue(((InstrumentClassGridAdapter) ((android.widget.GridView) filter.getView().findViewById(grid)).getAdapter()).getSet().isEmpty());
		}
	}

	@Test
	public void peakFlatValleyReadingsTotalIsTheMetersLastValue() throws Exception {
		// This meter takes peak, flat and valley readings in separate fields.
		InstrumentBeginReadFragment read = openReading("二号楼峰平谷电表", 3);
		// Worked: 101 + 121 + 81 = 303 against the earlier 100 + 120 + 80 = 300 gives the use of
		// 3.00 shown.
		type(read, R.id.edInputPing, "101");
		type(read, R.id.edInputFeng, "121");
		type(read, R.id.edInputGu, "81");
		// This hint is the peak-flat-valley one, not tvNowUseHint.
		assertEquals("本期用量：3.00", text(read, R.id.tvNowUseHintFPG));
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> read.getActivity().isFinishing());
		// 300 before (100 + 120 + 80): the next reading starts from the new total
		assertEquals("303", record(server.table("meters"), "id", "m3").getString("lastValue"));
		// The meter's lastValue becomes the new total 303, and the reading's usage is the plain
		// difference 303 - 300.
		assertEquals("3", ((JSONObject) server.table("readings").get(server.table("readings").size() - 1)).getString("usage"));
	}

	@Test
	public void readingOfAMonthStartsFromTheOneBeforeIt_andGetsItsUsageYearOnYearAndAbnormal() throws Exception {
		// the meter's reading of May a year before
		JSONObject yearBefore = record(server.table("readings"), "id", "r1").clone();
		// The clone of r1 becomes the meter's May a year before, with use 90, and is inserted at
		// the front of the table as the oldest reading.
		yearBefore.putAll(com.alibaba.fastjson.JSON.parseObject("{\"id\": \"r0\", \"month\": \"2023-05\", \"doDate\": \"2023-05-01 09:00:00\", \"value\": \"800\", \"total\": \"800\", \"usage\": \"90\"}"));
		server.table("readings").add(0, yearBefore);
		// The reading is entered for May 2024, a month that already has a reading after it.
		InstrumentBeginReadFragment read = openReading("一号楼总电表", 3, 2024, 5);
		// May starts from April's 1000, not from the latest 1200
		assertEquals("1000", text(read, R.id.lastValue));
		// The start shown is April's 1000, not the latest 1200.
		type(read, R.id.edInput, "1400");
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> read.getActivity().isFinishing());
		JSONObject r = (JSONObject) server.table("readings").get(server.table("readings").size() - 1);
		// (1400 - 1000) at the rate 2; more than 1.5 times April's 100
		assertEquals("800", r.getString("usage"));
		// Worked: (1400 - 1000) × 2 = 800; the year-before reading supplies yoyUsage 90; 800
		// exceeds 1.5 × April's 100, so abnormal is 1; and (800 - 100) / 100 gives 700 percent
		// over.
		assertEquals("90", r.getString("yoyUsage"));
		assertEquals("1", r.getString("abnormal"));
		// 700 % over April's use: the figure the abnormal list's range is typed in
		assertEquals("700", r.getString("overPercent"));
	}

	@Test
	public void job34_recordUtilityBill() throws Exception {
		// Bills are entered from the same meter home through 账单输入.
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "账单输入");
		InStrumentListNoLimitPayFragment list = openStarted(home.getActivity(), InStrumentListNoLimitPayFragment.class);
		// Two dialogs are confirmed as preselected: the month, then its confirmation.
		clickText(dialogView(), "确定");
		clickText(dialogView(), "确定");
		ListView lv = list.getView().findViewById(R.id.lv);
		// only the meters that take bills (submitFlag 1)
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		// Only the two meters with submitFlag 1 take bills; the list showing them is awaited just
		// above.
		clickText(laidOut(lv), "一号楼水表");
		InstrumentBeginReadFragment bill = openStarted(list.getActivity(), InstrumentBeginReadFragment.class);
		// last month's bill, for comparison
		idleUntil(() -> "40".equals(text(bill, R.id.edInputLastMonthUsage)));
		// Last month's bill is loaded for comparison: usage 40 and fee 160.
		assertEquals("160", text(bill, R.id.edInputLastMonthFee));
		bill.getView().findViewById(R.id.btnSubmit).performClick();
		// Submitting without this month's usage is refused with a toast.
		assertEquals("请输入上缴用量", ShadowToast.getTextOfLatestToast());
		type(bill, R.id.edInputThisMonthUsage, "42");
		type(bill, R.id.edInputThisMonthFee, "168");
		// A bill also needs a photo, taken the same way as a reading's.
		takePhoto(bill, R.id.lltakephoto);
		idleUntil(() -> bill.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		bill.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> bill.getActivity().isFinishing());
		// The bill is found by the current month as yyyy-MM, the month the dialog preselected.
		JSONObject b = record(server.table("bills"), "month", new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()));
		assertEquals("42", b.getString("meterUsage"));
		assertEquals("168", b.getString("meterCost"));
	}

	@Test
	public void billOfAMonthComparesWithTheBillBeforeIt() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "账单输入");
		InStrumentListNoLimitPayFragment list = openStarted(home.getActivity(), InStrumentListNoLimitPayFragment.class);
		// May 2024, the month of the last bill of 一号楼水表: there is none before it
		chooseMonth(2024, 5);
		// Confirms May 2024, the month of the meter's latest bill.
		clickText(dialogView(), "确定");
		ListView lv = list.getView().findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 2);
		clickText(laidOut(lv), "一号楼水表");
		InstrumentBeginReadFragment bill = openStarted(list.getActivity(), InstrumentBeginReadFragment.class);
		settle();
		// With no earlier bill both comparison fields stay empty.
		assertEquals("", text(bill, R.id.edInputLastMonthUsage));
		assertEquals("", text(bill, R.id.edInputLastMonthFee));
	}

	@Test
	public void job35_addEditDeleteAndRestoreMeter() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "仪表明细");
		InstrumentListDetailFragment list = openStarted(home.getActivity(), InstrumentListDetailFragment.class);
		ListView lv = list.getView().findViewById(R.id.lv);
		// the add screen gets the meter types the list loaded: wait for the answer, not the request
		idleUntil(() -> lv.getAdapter().getCount() == 3 && !((List<?>) org.robolectric.util.ReflectionHelpers.getField(list, "mEnergyTypeList")).isEmpty());
		// One more idling pass after the types are held, before the add screen opens.
		idleUntil(() -> true);

		// add a meter
		clickText(list.getView(), "添加仪表");
		InstrumentAddOrEditFragment add = openStarted(list.getActivity(), InstrumentAddOrEditFragment.class);
		// Saving before a name is typed is refused with a toast.
		add.getView().findViewById(R.id.tvToolBarRight).performClick();
		assertEquals("请输入仪表名字", ShadowToast.getTextOfLatestToast());
		type(add, R.id.name, "三号楼电表");
		type(add, R.id.model, "DTS-1");
		type(add, R.id.number, "DB-003");
		add.getView().findViewById(R.id.tvMetertype).performClick();
		// The type is picked from the list dialog the type field opens.
		pick("电表");
		// the screen's branches are in (it hands the picker those it holds when tapped)
		idleUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("energy/meter/branch/data")));
		settle();
		// Opens the branch tree in its own host activity.
		add.getView().findViewById(R.id.branchName).performClick();
		MeterAddOrEditTreeChoseFragment tree = openStarted(add.getActivity(), MeterAddOrEditTreeChoseFragment.class);
		// A tree row's label and checkbox are siblings, so the checkbox is looked up from the
		// label's parent; ticking it writes the branch back to the add screen.
		View node = find(tree.getView(), "二号楼");
		((View) node.getParent()).findViewById(R.id.checkBox).performClick();
		idleUntil(() -> "二号楼".equals(text(add, R.id.branchName)));
		type(add, R.id.tvCountPriceSingle, "0.8");
		type(add, R.id.initialValue, "0");
		add.getView().findViewById(R.id.tvBeginUsefull).performClick();
		// The start date dialog is accepted with its preset date.
		clickText(dialogView(), "确定");
		type(add, R.id.installLocation, "三号楼配电室");
		add.getView().findViewById(R.id.isNeedSubmit).performClick();
		// 否 sets isNeedSubmit to no, which the detail later shows back.
		pick("否");
		type(add, R.id.feeRate, "1");
		add.getView().findViewById(R.id.tvToolBarRight).performClick();
		// A successful save finishes the add screen.
		idleUntil(() -> add.getActivity().isFinishing());
		JSONObject added = record(server.table("meters"), "name", "三号楼电表");
		assertEquals("二号楼", added.getString("branchName"));
		// The new meter belongs to the logged-in customer's unit c200.
		assertEquals("c200", added.getString("unitid"));
		// the list reloads on the change
		idleUntil(() -> lv.getAdapter().getCount() == 4);

		// its detail, edited
		clickText(laidOut(lv), "三号楼电表");
		// The detail shows the saved number and the submit choice.
		InstrumentDetailFragment detail = openStarted(list.getActivity(), InstrumentDetailFragment.class);
		assertEquals("DB-003", text(detail, R.id.number));
		assertEquals("否", text(detail, R.id.isNeedSubmit));
		// the edit screen names the meter's type from the energy types the detail loads
		settle();
		// 编辑 opens the same add-or-edit fragment, now filled from the meter.
		clickText(detail.getView(), "编辑");
		InstrumentAddOrEditFragment edit = openStarted(detail.getActivity(), InstrumentAddOrEditFragment.class);
		// The type name is resolved from the energy types the detail loaded, hence the settle
		// before 编辑.
		assertEquals("电表", text(edit, R.id.tvMetertype));
		type(edit, R.id.name, "三号楼总电表");
		edit.getView().findViewById(R.id.tvToolBarRight).performClick();
		// Saving an edit finishes both the edit screen and the detail below it.
		idleUntil(() -> edit.getActivity().isFinishing() && detail.getActivity().isFinishing());
		// Looked up by id, since the name changed.
		assertEquals("三号楼总电表", record(server.table("meters"), "id", added.getString("id")).getString("name"));

		// deleted from its detail, then restored from the deleted list
		idleUntil(() -> texts(laidOut(lv)).contains("三号楼总电表"));
		clickText(laidOut(lv), "三号楼总电表");
		InstrumentDetailFragment again = openStarted(list.getActivity(), InstrumentDetailFragment.class);
		clickText(again.getView(), "删除");
		// tvDialogRight confirms the delete dialog.
		dialogView().findViewById(R.id.tvDialogRight).performClick();
		idleUntil(() -> again.getActivity().isFinishing());
		// added is the record held in the server table, so its deleted flag shows the server's
		// change.
		assertEquals("1", added.getString("deleted"));
		// The deleted meter drops out of the list.
		idleUntil(() -> lv.getAdapter().getCount() == 3);
		// The toolbar's right action opens the list of deleted meters.
		list.getView().findViewById(R.id.tvToolBarRight).performClick();
		InstrumentDeleteListFragment deleted = openStarted(list.getActivity(), InstrumentDeleteListFragment.class);
		ListView dv = deleted.getView().findViewById(R.id.lv);
		idleUntil(() -> dv.getAdapter().getCount() == 1);
		clickText(laidOut(dv), "三号楼总电表");
		InstrumentDetailFragment restore = openStarted(deleted.getActivity(), InstrumentDetailFragment.class);
		// 恢复 restores the meter from its detail.
		clickText(restore.getView(), "恢复");
		idleUntil(() -> restore.getActivity().isFinishing());
		assertEquals("0", added.getString("deleted"));
		// Restored, the meter is back in the main list.
		idleUntil(() -> lv.getAdapter().getCount() == 4);
	}

	@Test
	public void job35_meterHistoryAndMonthlyChart() throws Exception {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "仪表明细");
		InstrumentListDetailFragment list = openStarted(home.getActivity(), InstrumentListDetailFragment.class);
		ListView lv = list.getView().findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 3);
		clickText(laidOut(lv), "一号楼总电表");
		InstrumentDetailFragment detail = openStarted(list.getActivity(), InstrumentDetailFragment.class);

		// history: back to May 2024, whose 1st is marked as read; the day's readings
		clickText(detail.getView(), "历史记录");
		// History opens on the current month; backTo steps back to May 2024.
		InstrumentHistoryFragment history = openStarted(detail.getActivity(), InstrumentHistoryFragment.class);
		backTo(history, "2024年5月");
		View calendar = history.getView().findViewById(R.id.calendarView);
		// A calendar cell's text is the day number and a read mark on a second line.
		idleUntil(() -> find(calendar, "1\n抄") != null);
		clickText(calendar, "1\n抄");
		ListView days = history.getView().findViewById(R.id.listview);
		// That day has one reading.
		idleUntil(() -> days.getAdapter().getCount() == 1);
		List<String> row = texts(laidOut(days).getChildAt(0));
		// The day's row shows the reading 1200 and the reader's name.
		assertTrue(row.toString(), row.contains("1200") && row.contains("李经理"));

		// monthly chart of 2024: actual 200 + 400 against the target 180 + 380
		clickText(detail.getView(), "月度指标");
		// 月度指标 opens the meter's monthly figures against targets.
		InstrumentMonthPointFragment month = openStarted(detail.getActivity(), InstrumentMonthPointFragment.class);
		backTo(month, "2024年");
		// Worked: actual 200 + 400 = 600 against targets 180 + 380 = 560; over by 40, and 40 / 560
		// = 7.14 percent.
		idleUntil(() -> "600.0".equals(text(month, R.id.tvActual)));
		assertEquals("40.0", text(month, R.id.tvHighOrNot));
		assertEquals("7.14%", text(month, R.id.tvRate));
		// the chart page it loads ships with the function it calls
		android.webkit.WebView chart = month.getView().findViewById(R.id.webView);
		// Once data is in, the screen calls allJsonData in its chart page through a javascript:
		// URL, so the packaged page 1.html must define that function.
		idleUntil(() -> "javascript:allJsonData()".equals(shadowOf(chart).getLastLoadedUrl()));
		assertTrue(asset(month.getActivity(), "1.html").contains("function allJsonData("));
	}

	/** 统计 → 年: the statistics of the year by meter type, stepped back to 2024. */
	private static InstrumentStaticDetailFragmentNewV2 yearStatistics(ReadDataMainFragment home) {
		// 统计 opens only once the condition answer is held (opjson), not when it is asked for
		idleUntil(() -> org.robolectric.util.ReflectionHelpers.getField(home, "opjson") != null);
		// 统计 only opens once the home holds opjson, hence the wait just above.
		clickText(home.getView(), "统计");
		// Statistics run in their own activity rather than CommonFragmentActivity, so the intent
		// is checked by component and opened directly.
		Intent next = nextStarted(home.getActivity());
		assertEquals(EwayChaoBiaoCountMainActivity.class.getName(), next.getComponent().getClassName());
		EwayChaoBiaoCountMainActivity stats = open(EwayChaoBiaoCountMainActivity.class, next);
		// 年 selects the year tab.
		clickText(stats.getWindow().getDecorView(), "年");
		InstrumentStaticDetailFragmentNewV2 year = null;
		// The year fragment is the one whose arguments carry type 1; if several do, the last one
		// wins, and one must exist for backTo to work.
		for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
			if (f instanceof InstrumentStaticDetailFragmentNewV2 && "1".equals(f.getArguments().getString("type"))) {
				year = (InstrumentStaticDetailFragmentNewV2) f;
			}
		}
		// The year view steps back to 2024, the year of the default readings.
		backTo(year, "2024年");
		return year;
	}

	@Test
	public void job36_viewReadingStatistics() {
		// Opened straight from a fresh meter home.
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(openMeterHome());
		EwayChaoBiaoCountMainActivity stats = (EwayChaoBiaoCountMainActivity) y.getActivity();
		ListView lv = y.getView().findViewById(R.id.lvlist);
		// 2024's electricity: 720 used against 540 a year before
		idleUntil(() -> lv.getAdapter().getCount() == 1 && texts(laidOut(lv)).contains("720.0"));
		// Worked: (720 - 540) / 540 = 33.33 percent, the year-on-year change shown.
		assertTrue(texts(lv).toString(), texts(lv).containsAll(java.util.Arrays.asList("用电统计", "33.33%")));
		// 详情 opens the per-month detail of that row.
		clickText(laidOut(lv), "详情");
		InstrumentStaticDetailShowFragmentV2 show = openStarted(stats, InstrumentStaticDetailShowFragmentV2.class);
		ListView months = show.getView().findViewById(R.id.mLvlist);
		idleUntil(() -> months.getAdapter().getCount() == 2);
		// by month in 万kWh, each month's fee types when opened: May's own use 400 of its 460
		assertTrue(texts(laidOut(months)).containsAll(java.util.Arrays.asList("4月", "0.026", "5月", "0.046")));
		// April's 260 kWh and May's 460 kWh show as 0.026 and 0.046 in 万kWh; opening May lists its
		// own use 400 as 0.04.
		clickText(months, "5月");
		assertTrue(texts(laidOut(months)).toString(), texts(months).contains("0.04"));
	}

	@Test
	public void aNewReadingCountsInTheMeterMonthsAndTheStatistics() throws Exception {
		// June 2024 on 一号楼总电表: (1300 - 1200) at its rate 2
		submitReading("一号楼总电表", "1300", 2024, 6);
		// readingHome is the meter home the submitted reading's list was opened from.
		clickText(readingHome.getView(), "仪表明细");
		InstrumentListDetailFragment list = openStarted(readingHome.getActivity(), InstrumentListDetailFragment.class);
		ListView meters = list.getView().findViewById(R.id.lv);
		// The meter list holds the three meters of the default data.
		idleUntil(() -> meters.getAdapter().getCount() == 3);
		clickText(laidOut(meters), "一号楼总电表");
		InstrumentDetailFragment detail = openStarted(list.getActivity(), InstrumentDetailFragment.class);
		clickText(detail.getView(), "月度指标");
		InstrumentMonthPointFragment month = openStarted(detail.getActivity(), InstrumentMonthPointFragment.class);
		// Steps back to 2024, the year of the new June reading.
		backTo(month, "2024年");
		// 200 + 400 + 200 against the targets 180 + 380 (June has none)
		idleUntil(() -> "800.0".equals(text(month, R.id.tvActual)));
		// 2024's electricity: 720 + 200, June by its own
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(readingHome);
		// Worked: the year's statistics count June's (1300 - 1200) × 2 = 200, so 720 + 200 = 920.
		ListView lv = y.getView().findViewById(R.id.lvlist);
		idleUntil(() -> texts(laidOut(lv)).contains("920.0"));
		clickText(laidOut(lv), "详情");
		InstrumentStaticDetailShowFragmentV2 show = openStarted(y.getActivity(), InstrumentStaticDetailShowFragmentV2.class);
		ListView months = show.getView().findViewById(R.id.mLvlist);
		idleUntil(() -> months.getAdapter().getCount() == 3);
		// June appears as a third month, its 200 kWh shown as 0.02 万kWh.
		assertTrue(texts(laidOut(months)).toString(), texts(months).containsAll(java.util.Arrays.asList("6月", "0.02")));
	}

	@Test
	public void aReadingOfAnEarlierMonthTypedLaterMakesTheLaterMonthStartFromIt() throws Exception {
		// December 2024 on 一号楼总电表, then November: December is (1700 - 1400) at the rate 2, November (1400 - 1200)
		submitReading("一号楼总电表", "1700", 2024, 12);
		// Submitted after December: November's 1400 lies between, so December's use becomes (1700
		// - 1400) × 2 = 600 and November's (1400 - 1200) × 2 = 400.
		submitReading("一号楼总电表", "1400", 2024, 11);
		// the meter's last reading stays December's
		assertEquals("1700", record(server.table("meters"), "id", "m1").getString("lastValue"));
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(readingHome);
		ListView lv = y.getView().findViewById(R.id.lvlist);
		// 2024's electricity: 720 + 400 + 600; against the months before 190 + 55 + 200 + 60 + November's 400 for December
		idleUntil(() -> texts(laidOut(lv)).contains("1720.0"));
		// Worked: the year totals 720 + 400 + 600 = 1720; the compared sum is 190 + 55 + 200 + 60
		// + 400 = 905, and (1720 - 905) / 905 = 90.05 percent.
		assertEquals("90.05%", ((TextView) lv.getChildAt(0).findViewById(R.id.tvTypeHuangBiValue)).getText().toString());
		clickText(laidOut(lv), "详情");
		InstrumentStaticDetailShowFragmentV2 show = openStarted(y.getActivity(), InstrumentStaticDetailShowFragmentV2.class);
		ListView months = show.getView().findViewById(R.id.mLvlist);
		idleUntil(() -> months.getAdapter().getCount() == 4);
		// Keeps only month labels such as 11月, to check the months are listed in calendar order.
		List<String> names = new java.util.ArrayList<>();
		for (String t : texts(laidOut(months))) {
			if (t.matches("\\d+月")) {
				names.add(t);
			}
		}
		assertEquals(java.util.Arrays.asList("4月", "5月", "11月", "12月"), names);
	}

	@Test
	public void statisticsShowTheUsePerSquareMetreAndPerPersonOfTheUnits() throws Exception {
		// June 2024 on 一号楼总电表: 2024's electricity 720 + 200, over 华庭物业's 800 m² and 40 people
		submitReading("一号楼总电表", "1300", 2024, 6);
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(readingHome);
		ListView lv = y.getView().findViewById(R.id.lvlist);
		// The year total now includes June's 200.
		idleUntil(() -> texts(laidOut(lv)).contains("920.0"));
		// Worked: 920 / 800 m² = 1.15 kWh per square metre, and 920 / 40 people = 23 kWh per
		// person.
		assertEquals("1.15kWh", ((TextView) lv.getChildAt(0).findViewById(R.id.tvPerAreaValue)).getText().toString());
		assertEquals("23kWh", ((TextView) lv.getChildAt(0).findViewById(R.id.tvAverageValue)).getText().toString());
		assertEquals("人均", ((TextView) lv.getChildAt(0).findViewById(R.id.tvAverageName)).getText().toString());
	}

	@Test
	public void yearDetailShowsMoneyInTenThousandYuan_asItsLabelSays() {
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(openMeterHome());
		ListView lv = y.getView().findViewById(R.id.lvlist);
		idleUntil(() -> texts(laidOut(lv)).contains("720.0"));
		clickText(laidOut(lv), "详情");
		InstrumentStaticDetailShowFragmentV2 show = openStarted(y.getActivity(), InstrumentStaticDetailShowFragmentV2.class);
		// Settling lets the detail's first answer in before switching to money.
		settle();
		// 金额 switches the detail from use to cost.
		clickText(show.getView(), "金额");
		ListView months = show.getView().findViewById(R.id.mLvlist);
		// May's electricity cost 320 + 48 元, under （万元）
		idleUntil(() -> texts(laidOut(months)).contains("0.0368"));
		// Worked: 320 + 48 = 368 元, which is 0.0368 in units of ten thousand 元, matching the
		// label.
		assertEquals("（万元）", text(show, R.id.tvMoneyUnit));
	}

	@Test
	public void statisticsRangeCountsTheUnitsOrTheRegionsOfTheCompanyTree() {
		// Two units in the company tree and no region give a range of 2.
		InstrumentStaticDetailFragmentNewV2 y = yearStatistics(openMeterHome());
		// 华庭物业 and 华庭物业东区 below it: two units, no region
		idleUntil(() -> "2".equals(text(y, R.id.tvTargetRange)));
		// 单位 opens the object popup; its PopupWindow is read by reflection through
		// mListPopWindowRegion, then the 区域统计 entry of its list is clicked.
		clickText(y.getView(), "单位");
		android.widget.PopupWindow objects = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(y, "mListPopWindowRegion"), "mPopupWindow");
		clickText(laidOut((ViewGroup) objects.getContentView().findViewById(R.id.listview)), "区域统计");
		// Counting regions instead: the tree holds none, so the range shows 0 and the object label
		// becomes 区域.
		idleUntil(() -> "0".equals(text(y, R.id.tvTargetRange)));
		assertEquals("区域", text(y, R.id.tvObject));
	}

	@Test
	public void job37_reviewAbnormalReadings() {
		ReadDataMainFragment home = openMeterHome();
		// The customer sees one unit, so 异常 opens that unit's list directly.
		clickText(home.getView(), "异常");
		// the one unit the customer sees opens its list at once; the month is chosen first
		InstrumentEXListFragment ex = openStarted(home.getActivity(), InstrumentEXListFragment.class);
		// The month is chosen before the list loads.
		chooseMonth(2024, 5);
		// The confirmation dialog repeats the chosen month, zero-padded.
		assertTrue(texts(dialogView()).contains("本次查看月份为2024年05月，无误请确认选择，否则请取消重新选择"));
		clickText(dialogView(), "确定");
		ListView lv = ex.getView().findViewById(R.id.lgListView);
		// the meters with an abnormal reading in May 2024
		idleUntil(() -> texts(laidOut(lv)).contains("一号楼总电表"));
		// Both electricity meters have an abnormal reading in May 2024; the water meter has none.
		assertTrue(texts(lv).contains("二号楼峰平谷电表"));
		assertFalse(texts(lv).contains("一号楼水表"));
		clickText(laidOut(lv), "一号楼总电表");
		// The detail of one meter lists that month's readings.
		InstrumentExListDetailFragment detail = openStarted(ex.getActivity(), InstrumentExListDetailFragment.class);
		ListView rows = detail.getView().findViewById(R.id.lgListView);
		// the month's readings of that meter, the first with its change on a year before
		idleUntil(() -> texts(laidOut(rows)).contains("1200"));
		// The first row shows the reading 1200, its year-on-year change of 104.0 percent and the
		// reader's name.
		assertTrue(texts(rows).toString(), texts(rows).containsAll(java.util.Arrays.asList("用电量同比：104.0 % ", "李经理")));
		assertEquals("2024年05月", text(detail, R.id.tvShowMonth));
	}

	@Test
	public void abnormalReadingsAreListedUnderTheMonthTheyAreFor() throws Exception {
		// July 2024, read today: (2000 - 1200) at the rate 2, more than 1.5 times May's use
		submitReading("一号楼总电表", "2000", 2024, 7);
		// The abnormal list is opened for July, the month the reading was entered for.
		clickText(readingHome.getView(), "异常");
		InstrumentEXListFragment ex = openStarted(readingHome.getActivity(), InstrumentEXListFragment.class);
		// Worked: (2000 - 1200) × 2 = 1600, more than 1.5 times May's use, so July holds an
		// abnormal reading.
		chooseMonth(2024, 7);
		clickText(dialogView(), "确定");
		ListView lv = ex.getView().findViewById(R.id.lgListView);
		idleUntil(() -> texts(laidOut(lv)).contains("一号楼总电表"));
		// The other electricity meter has no July reading.
		assertFalse(texts(lv).contains("二号楼峰平谷电表"));
		clickText(laidOut(lv), "一号楼总电表");
		InstrumentExListDetailFragment detail = openStarted(ex.getActivity(), InstrumentExListDetailFragment.class);
		ListView rows = detail.getView().findViewById(R.id.lgListView);
		idleUntil(() -> texts(laidOut(rows)).contains("2000"));
		// The detail holds only July's reading, not May's 1200.
		assertFalse(texts(rows).contains("1200"));
	}

	/** 异常 of the meter home, for May 2024 as the month dialog confirms it. */
	private InstrumentEXListFragment openMayAbnormalReadings() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "异常");
		InstrumentEXListFragment ex = openStarted(home.getActivity(), InstrumentEXListFragment.class);
		// Every caller of this helper looks at May 2024.
		chooseMonth(2024, 5);
		clickText(dialogView(), "确定");
		return ex;
	}

	@Test
	public void abnormalReadingsFilterByHowManyPercentTheirUseIsOverTheLast() {
		InstrumentEXListFragment ex = openMayAbnormalReadings();
		ListView lv = ex.getView().findViewById(R.id.lgListView);
		// The list is filled before the panel opens.
		idleUntil(() -> texts(laidOut(lv)).contains("二号楼峰平谷电表"));
		// 筛选: May's use of 一号楼总电表 (200) is 100 % over April's (100); 二号楼峰平谷电表 has no earlier use
		clickText(ex.getView(), "筛选");
		Fragment filter = ex.getActivity().getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// 6 to 99 percent excludes 一号楼总电表's 100 percent, and the other meter has no earlier use to
		// compare, so nothing matches.
		typeShown(filter.getView().findViewById(R.id.edBeginValue), "6");
		typeShown(filter.getView().findViewById(R.id.edEndValue), "99");
		clickText(filter.getView(), "确定");
		idleUntil(() -> texts(ex.getView()).contains("没有数据"));
		clickText(ex.getView(), "筛选");
		// The second round reuses the same panel fragment; 80 to 120 percent includes 100, so only
		// 一号楼总电表 is listed.
		typeShown(filter.getView().findViewById(R.id.edBeginValue), "80");
		typeShown(filter.getView().findViewById(R.id.edEndValue), "120");
		clickText(filter.getView(), "确定");
		idleUntil(() -> texts(laidOut(lv)).contains("一号楼总电表"));
		assertFalse(texts(lv).contains("二号楼峰平谷电表"));
	}

	@Test
	public void abnormalReadingsFilterRefusesARangeThatIsNoNumber() {
		InstrumentEXListFragment ex = openMayAbnormalReadings();
		ListView lv = ex.getView().findViewById(R.id.lgListView);
		idleUntil(() -> texts(laidOut(lv)).contains("二号楼峰平谷电表"));
		clickText(ex.getView(), "筛选");
		Fragment filter = ex.getActivity().getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		// A lone point is no number: the range is refused with a toast and the list screen stays
		// open.
		typeShown(filter.getView().findViewById(R.id.edBeginValue), ".");
		typeShown(filter.getView().findViewById(R.id.edEndValue), "10");
		clickText(filter.getView(), "确定");
		assertEquals("请输入有效的数值", ShadowToast.getTextOfLatestToast());
		assertFalse(ex.getActivity().isFinishing());
	}

	@Test
	public void abnormalReadingsComeTenMetersAPage() {
		// eleven more meters with an abnormal reading in May 2024: thirteen, two pages
		for (int i = 1; i <= 11; i++) {
			// Eleven clones of reading r2, each with its own meter id and name, make thirteen
			// meters with an abnormal May reading.
			JSONObject r = record(server.table("readings"), "id", "r2").clone();
			r.put("id", "rx" + i);
			r.put("meterId", "mx" + i);
			r.put("meterName", "加装电表" + i);
			server.table("readings").add(r);
		}
		InstrumentEXListFragment ex = openMayAbnormalReadings();
		com.ec.asynchttp.widget.listview.LGListView lv = ex.getView().findViewById(R.id.lgListView);
		// The first page holds ten meters.
		idleUntil(() -> lv.getData().size() == 10);
		// the next page: the three after them, each meter once
		((View) org.robolectric.util.ReflectionHelpers.getField(lv, "mFooterView")).performClick();
		// The list's footer view is read by reflection and clicked to load the next page.
		idleUntil(() -> lv.getData().size() > 10);
		// The second page brings the three remaining meters, thirteen in all with none repeated.
		assertEquals(13, lv.getData().size());
		assertTrue(texts(laidOut(lv)).toString(), texts(lv).containsAll(java.util.Arrays.asList("一号楼总电表", "二号楼峰平谷电表", "加装电表11")));
	}

	@Test
	public void job38_setReadingReminderAndUnitPrices() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);

		// the electricity meters' reminder: read on the 1st by 李经理, now on the 1st and the 15th
		clickText(set.getView(), "电表");
		// The electricity meters' reminder loads its reader and day from the server.
		InstrumentSetMeterFragment meter = openStarted(set.getActivity(), InstrumentSetMeterFragment.class);
		idleUntil(() -> "李经理".equals(text(meter, R.id.tvChaoBiaoPep)));
		assertEquals("每月1", text(meter, R.id.tvChaoBiaoDate));
		clickText(meter.getView(), "抄表日期");
		// The day list sits in the dialog opened by 抄表日期; tapping 1 and 15 and confirming gives
		// the days 1,15.
		ListView days = (ListView) dialogView().findViewById(R.id.listview);
		clickText(laidOut(days), "1");
		clickText(laidOut(days), "15");
		clickText(dialogView(), "确定");
		assertEquals("每月1,15", text(meter, R.id.tvChaoBiaoDate));
		meter.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> meter.getActivity().isFinishing());
		// Saved on the setting record whose type is 5001.
		assertEquals("1,15", record(server.table("metersettings"), "type", "5001").getString("day"));

		// water's unit prices from December 2024 (priced) to January 2025 (not yet) set to 5
		clickText(set.getView(), "水单价");
		InstrumentSinglePriceFragment price = openStarted(set.getActivity(), InstrumentSinglePriceFragment.class);
		// Steps back to 2024, whose grid has a cell for each of the twelve months.
		backTo(price, "2024年");
		android.widget.GridView grid = price.getView().findViewById(R.id.gridview);
		idleUntil(() -> grid.getAdapter().getCount() == 12);
		// The toolbar's right action opens the price editor.
		price.getView().findViewById(R.id.tvToolBarRight).performClick();
		InstrumentMaintainPriceFragment edit = openStarted(price.getActivity(), InstrumentMaintainPriceFragment.class);
		clickText(edit.getView(), "开始期数");
		chooseMonth(2024, 12);
		clickText(edit.getView(), "结束期数");
		// The range runs from December 2024 to January 2025, across a year boundary.
		chooseMonth(2025, 1);
		type(edit, R.id.edInputZongLiang, "5");
		edit.getView().findViewById(R.id.btOK).performClick();
		// Only the total price is typed, so the submit is refused.
		assertEquals("请完成价格输入", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edInputZiYing, "5");
		type(edit, R.id.edInputDaiJiao, "5.2");
		type(edit, R.id.edInputZuHu, "5.5");
		edit.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> edit.getActivity().isFinishing());
		// Only the 2024 grid is shown, so December is the single cell reading 总量：5; January's
		// price falls in the next year.
		idleUntil(() -> texts(laidOut(grid)).stream().filter("总量：5"::equals).count() == 1);
		assertEquals("5", record(server.table("meterprices"), "month", "2024-12").getString("zongPrice"));
		assertEquals("5", record(server.table("meterprices"), "month", "2025-01").getString("zongPrice"));
		// November lies outside the range and keeps its earlier price 4.
		assertEquals("4", record(server.table("meterprices"), "month", "2024-11").getString("zongPrice"));

		// electricity's prices come by peak, flat and valley
		clickText(set.getView(), "电单价");
		// 电单价 opens its own activity with a fragment per series; the first fragment holds the peak
		// prices.
		Intent next = nextStarted(set.getActivity());
		assertEquals(DianSinglePriceMainActivity.class.getName(), next.getComponent().getClassName());
		DianSinglePriceMainActivity dian = open(DianSinglePriceMainActivity.class, next);
		Fragment peak = dian.getSupportFragmentManager().getFragments().get(0);
		backTo(peak, "2024年");
		android.widget.GridView peakGrid = peak.getView().findViewById(R.id.gridview);
		// The peak grid shows 1.2 as a 2024 total price.
		idleUntil(() -> texts(laidOut(peakGrid)).contains("总量：1.2"));
	}

	/** A scanned meter that the list does not hold yet is fetched by its id, its submit flag included. */
	@Test
	public void scannedMeterNotInTheListIsFetchedWhole() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "仪表明细");
		InstrumentListDetailFragment list = openStarted(home.getActivity(), InstrumentListDetailFragment.class);
		ListView lv = list.getView().findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 3);
		// m6 is added to the server after the list loaded, so it is not among the list's rows.
		JSONObject added = record(server.table("meters"), "id", "m2").clone();
		added.put("id", "m6");
		added.put("name", "三号楼水表");
		server.table("meters").add(added);
		// The scan result is handed straight to onActivityResult with the text m6_SB-003; the list
		// then opens that meter's detail.
		list.onActivityResult(0, 1255, new Intent().putExtra("qrcodeData", "m6_SB-003"));
		InstrumentDetailFragment detail = openStarted(list.getActivity(), InstrumentDetailFragment.class);
		idleUntil(() -> "三号楼水表".equals(text(detail, R.id.name)));
		// The clone of m2 carries m2's submit flag, shown as 是.
		assertEquals("是", text(detail, R.id.isNeedSubmit));
	}

	/** A filled category whose re-entry is left incomplete and cancelled keeps the prices its summary shows. */
	@Test
	public void electricityPricesKeepACategoryWhoseReentryIsRejected() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);
		clickText(set.getView(), "电单价");
		DianSinglePriceMainActivity dian = open(DianSinglePriceMainActivity.class, nextStarted(set.getActivity()));
		// The add action of the price activity's toolbar, whose id comes from the com.ec
		// resources.
		dian.findViewById(com.ec.R.id.tvToolBarRight).performClick();
		InstrumentMaintainPriceDianFragment edit = openStarted(dian, InstrumentMaintainPriceDianFragment.class);
		edit.getView().findViewById(R.id.llBeginDateTime).performClick();
		// The start month is December 2024, with no end.
		chooseMonth(2024, 12);
		// Each of the four categories gets peak 1.5, flat 1.0 and valley 0.5 through its own
		// dialog.
		for (int category : new int[] {R.id.tvInputZongLiang, R.id.tvInputZiYing, R.id.tvInputDaiJiao, R.id.tvInputZuHu}) {
			edit.getView().findViewById(category).performClick();
			((EditText) dialogView().findViewById(R.id.edFengPrice)).setText("1.5");
			((EditText) dialogView().findViewById(R.id.edPingPrice)).setText("1.0");
			((EditText) dialogView().findViewById(R.id.edGuPrice)).setText("0.5");
			dialogView().findViewById(R.id.tvDialogRight).performClick();
		}
		// Reopening the total category with only the flat price set leaves peak empty, so
		// confirming is refused.
		edit.getView().findViewById(R.id.tvInputZongLiang).performClick();
		((EditText) dialogView().findViewById(R.id.edPingPrice)).setText("0.9");
		dialogView().findViewById(R.id.tvDialogRight).performClick();
		assertEquals("请完成峰期单价", ShadowToast.getTextOfLatestToast());
		// Cancelling the dialog keeps the category's earlier prices, as its summary shows.
		dialogView().findViewById(R.id.tvDialogLeft).performClick();
		assertEquals("1.5/1.0/0.5", text(edit, R.id.tvInputZongLiang));
		edit.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> edit.getActivity().isFinishing());
		// Counts the ELECTRIC records of 2024-12; each carries its series' total price: fData 1.5,
		// pData 1.0, any other series 0.5.
		int series = 0;
		for (Object o : server.table("meterprices")) {
			JSONObject p = (JSONObject) o;
			if ("ELECTRIC".equals(p.getString("meterTypeCode")) && "2024-12".equals(p.getString("month"))) {
				assertEquals(p.toJSONString(), "fData".equals(p.getString("series")) ? "1.5" : "pData".equals(p.getString("series")) ? "1.0" : "0.5", p.getString("zongPrice"));
				series++;
			}
		}
		// Three series, one record each.
		assertEquals(3, series);
	}

	@Test
	public void offlineReadingIsKeptAndUploadedWithTheListsUploadButton() throws Exception {
		InstrumentBeginReadFragment read = openReading("一号楼总电表", 3);
		// The current network is kept so it can be restored later.
		NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network the reading screen keeps the reading locally instead of sending
		// it.
		network().setActiveNetworkInfo(null);
		type(read, R.id.edInput, "1300");
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		assertEquals("没有网络，先暂存到本地，等待下次确认时再提交", ShadowToast.getTextOfLatestToast());
		// Offline the screen still closes at once after keeping the reading.
		assertTrue(read.getActivity().isFinishing());
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("energy/meter/submit ")));
		// the list marks the meter as read but not yet uploaded
		ListView lv = readingList.getView().findViewById(R.id.lv);
		// The first row is the meter just read, marked as waiting for upload.
		View row = laidOut(lv).getChildAt(0);
		assertEquals("一号楼总电表", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivUploadHint).getVisibility());

		// still offline, the upload button says so; online, it sends the kept reading
		readingList.getView().findViewById(R.id.ivUpload).performClick();
		assertEquals("当前网络不可用，请稍后重试", ShadowToast.getTextOfLatestToast());
		network().setActiveNetworkInfo(online);
		// Online again, upload starts sending the kept reading.
		readingList.getView().findViewById(R.id.ivUpload).performClick();
		// while that upload is out, the water meter's reading is kept as the reading screen keeps it offline
		Context app = RuntimeEnvironment.getApplication();
		// The kept m1 entry serves as the template for m2, with value 400 and no local photo; it
		// is registered under m2 and stored while the first upload is still running.
		JSONObject water = JSON.parseObject(MeterCacheSpUtil.getCachedMeterChaobiaoInfo(app, "m1"));
		water.put("meterId", "m2");
		water.put("value", "400");
		water.put("photoLocal", "");
		MeterCacheSpUtil.saveCachedMeterIdInfo(app, "m2");
		MeterCacheSpUtil.saveCachedMeterChaobiaoInfo(app, "m2", water.toJSONString());
		// m1's reading reached the server.
		idleUntil(() -> "1300".equals(record(server.table("meters"), "id", "m1").getString("lastValue")));
		JSONObject r = (JSONObject) server.table("readings").get(server.table("readings").size() - 1);
		assertEquals("1300", r.getString("value"));
		settle();
		// After the upload settles, m1's entry is gone and the kept id list holds only m2, so the
		// entry stored mid-upload survived.
		assertEquals("m2", MeterCacheSpUtil.getCachedMeterIdsInfo(app));
		readingList.getView().findViewById(R.id.ivUpload).performClick();
		// A second upload sends m2's reading.
		idleUntil(() -> "400".equals(record(server.table("meters"), "id", "m2").getString("lastValue")));
		settle();
		readingList.getView().findViewById(R.id.ivUpload).performClick();
		// A third finds nothing kept.
		assertEquals("所有抄表已提交，没有缓存数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readingBelowTheLastAsksFirst_andAMeterNeverReadAsksForItsLastValue() throws Exception {
		// a meter put in and never read yet
		JSONObject fresh = record(server.table("meters"), "id", "m1").clone();
		// A clone of m1, so it keeps m1's rate and type.
		fresh.put("id", "m5");
		fresh.put("name", "新装电表");
		// Empty lastValue and lastDoDate make it a meter never read.
		fresh.put("lastValue", "");
		fresh.put("lastDoDate", "");
		server.table("meters").add(fresh);

		// Four meters in the list now.
		InstrumentBeginReadFragment read = openReading("一号楼总电表", 4);
		type(read, R.id.edInput, "1100");
		takePhoto(read, R.id.lltakephoto);
		idleUntil(() -> read.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		read.getView().findViewById(R.id.btnSubmit).performClick();
		// 1100 is below the last value 1200, so submit first asks.
		assertTrue(texts(dialogView()).contains("当前输入值小于上期读数，是否继续提交？"));
		// 重新输入 clears the field, and nothing is sent.
		clickText(dialogView(), "重新输入");
		assertEquals("", text(read, R.id.edInput));
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("energy/meter/submit ")));

		// Finishing the reading screen's activity returns to the list held in readingList.
		read.getActivity().finish();
		clickText(laidOut(readingList.getView().findViewById(R.id.lv)), "新装电表");
		InstrumentBeginReadFragment first = openStarted(readingList.getActivity(), InstrumentBeginReadFragment.class);
		// A meter with no last value asks for its starting value in its own dialog.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HintDialogSetLastValue);
		HintDialogSetLastValue ask = (HintDialogSetLastValue) ShadowDialog.getLatestDialog();
		assertEquals("输入上期起始读数", ask.ed1.getHint().toString());
		clickText(dialogView(), "确定");
		// Confirming with the field empty is refused.
		assertEquals("请输入完成后再确认", ShadowToast.getTextOfLatestToast());
		ask.ed1.setText("500");
		clickText(dialogView(), "确定");
		// The typed start 500 becomes the last value, shown as a decimal.
		assertEquals("500.0", text(first, R.id.lastValue));
		type(first, R.id.edInput, "520");
		// Worked: (520 - 500) × the rate 2 copied from m1 = 40.
		assertEquals("本期用量：40.00", text(first, R.id.tvNowUseHint));
		takePhoto(first, R.id.lltakephoto);
		idleUntil(() -> first.getView().findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);
		first.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> first.getActivity().isFinishing());
		JSONObject r = (JSONObject) server.table("readings").get(server.table("readings").size() - 1);
		assertEquals("m5", r.getString("meterId"));
		// putLastFlag 1 and lastValue 500 tell the server the start was typed by the user.
		assertEquals("1", r.getString("putLastFlag"));
		assertEquals("500", r.getString("lastValue"));
	}

	@Test
	public void abnormalReadingsOpenByTheUnitsTheCustomerSees() {
		// no unit: a message; more than one: the unit tree first
		server.table("meterunits").clear();
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "异常");
		// With no unit to see, 异常 only shows a toast.
		idleUntil(() -> "无单位数据".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject unit = new JSONObject();
		// Two units of company c200: its own unit c200 and c201.
		unit.put("companyid", "c200");
		unit.put("unitid", "c200");
		server.table("meterunits").add(unit);
		JSONObject east = unit.clone();
		east.put("unitid", "c201");
		server.table("meterunits").add(east);
		clickText(home.getView(), "异常");
		// With more than one unit, 异常 opens the unit tree before any list.
		ChoseCompanyExTreeFragment tree = openStarted(home.getActivity(), ChoseCompanyExTreeFragment.class);
		// The month is asked for first here too.
		chooseMonth(2024, 5);
		clickText(dialogView(), "确定");
		// the customer's unit: its meters with an abnormal reading in May 2024, of all its meters
		View units = tree.getView().findViewById(R.id.container);
		idleUntil(() -> texts(laidOut((ViewGroup) units)).contains("华庭物业"));
		// and the unit below it, on a row of its own
		assertEquals(java.util.Arrays.asList("华庭物业", "2", "/3", "华庭物业东区", "0", "/0"), texts(units));
		// Clicking the unit opens its abnormal list.
		clickText(units, "华庭物业");
		InstrumentEXListFragment ex = openStarted(tree.getActivity(), InstrumentEXListFragment.class);
		ListView lv = ex.getView().findViewById(R.id.lgListView);
		idleUntil(() -> texts(laidOut(lv)).contains("一号楼总电表"));
	}

	@Test
	public void abnormalReadingsOfARegionAreThoseOfItsUnits() {
		// 华庭物业 (and its east unit below it) in a region of the company's tree, 北京片区
		JSONObject company = record(server.table("companytree"), "companyid", "c200");
		// The company's tree node is wrapped in a region node with areaFlag 1, which becomes its
		// parent.
		JSONObject region = com.alibaba.fastjson.JSON.parseObject("{\"id\": \"a1\", \"text\": \"北京片区\", \"areaFlag\": \"1\", \"nodes\": []}");
		region.getJSONArray("nodes").add(company.get("data"));
		company.put("data", region);
		// A second unit c201 is cloned from c200's unit record.
		JSONObject east = record(server.table("meterunits"), "unitid", "c200").clone();
		east.put("unitid", "c201");
		server.table("meterunits").add(east);
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "异常");
		// Two units again open the tree first.
		ChoseCompanyExTreeFragment tree = openStarted(home.getActivity(), ChoseCompanyExTreeFragment.class);
		chooseMonth(2024, 5);
		clickText(dialogView(), "确定");
		View units = tree.getView().findViewById(R.id.container);
		idleUntil(() -> texts(laidOut((ViewGroup) units)).contains("华庭物业"));
		// the region counts its units' meters with an abnormal reading in May 2024, of all their meters
		assertEquals(java.util.Arrays.asList("北京片区", "2", "/3", "华庭物业", "2", "/3"), texts(units));
	}

	@Test
	public void aReminderNamesTheReaderPickedForIt() {
		// a reader of 华庭物业's own
		server.table("contacts").add(com.alibaba.fastjson.JSON.parseObject("{\"id\": \"e2001\", \"userId\": \"u2001\", \"name\": \"周抄表员\", \"deptFlag\": \"0\", \"manageFlag\": \"0\", \"companyid\": \"c200\", \"deptid\": \"dept-c200-1\"}"));
		// The added contact belongs to the customer's company and a department of it.
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);
		clickText(set.getView(), "电表");
		InstrumentSetMeterFragment meter = openStarted(set.getActivity(), InstrumentSetMeterFragment.class);
		idleUntil(() -> "李经理".equals(text(meter, R.id.tvChaoBiaoPep)));
		// Tapping the reader row opens the contact picker: a department list, then its people.
		meter.getView().findViewById(R.id.llChaoBiaoPep).performClick();
		buiness.contact.fragment.ContactPersonFragment3 pick = openStarted(meter.getActivity(), buiness.contact.fragment.ContactPersonFragment3.class);
		ListView depts = pick.getView().findViewById(R.id.listView);
		idleUntil(() -> depts.getAdapter().getCount() > 0);
		clickText(laidOut(depts), "物业管理处");
		buiness.contact.fragment.ContactNextFragment dept = openStarted(pick.getActivity(), buiness.contact.fragment.ContactNextFragment.class);
		ListView people = dept.getView().findViewById(R.id.listView);
		// More than one person once the added contact is in.
		idleUntil(() -> people.getAdapter().getCount() > 1);
		clickText(laidOut(people), "周抄表员");
		// Picking a person writes the name back to the reminder screen before any save.
		assertEquals("周抄表员", text(meter, R.id.tvChaoBiaoPep));
		meter.getView().findViewById(R.id.btnSubmit).performClick();
		idleUntil(() -> meter.getActivity().isFinishing());
		JSONObject stored = record(server.table("metersettings"), "type", "5001");
		// The reminder stores the contact's id and name.
		assertEquals("e2001", stored.getString("notifyMan"));
		assertEquals("周抄表员", stored.getString("notifyManName"));
	}

	@Test
	public void readingReminderIsTheCompanysOwn() {
		// another company's water reminder; 华庭物业 has none
		server.table("metersettings").add(0, com.alibaba.fastjson.JSON.parseObject("{\"id\": \"s-c300\", \"companyid\": \"c300\", \"type\": \"5002\", \"day\": \"5\", \"notifyMan\": \"e3001\", \"notifyManName\": \"王五\", \"notifyTime\": \"08:00\", \"notifyFlag\": \"1\"}"));
		// The other company's water reminder is first in the table.
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);
		clickText(set.getView(), "水表");
		InstrumentSetMeterFragment water = openStarted(set.getActivity(), InstrumentSetMeterFragment.class);
		settle();
		// The customer's water screen must not show another company's reader.
		assertFalse(texts(water.getView()).toString(), texts(water.getView()).contains("王五"));
	}

	@Test
	public void reminderNeedsAReader_andPriceMonthsMustRunForward() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);
		// water has no reminder yet
		clickText(set.getView(), "水表");
		InstrumentSetMeterFragment water = openStarted(set.getActivity(), InstrumentSetMeterFragment.class);
		settle();
		// Water has no reminder yet, so no reader is set and the submit is refused on the phone.
		water.getView().findViewById(R.id.btnSubmit).performClick();
		assertEquals("请先选择抄表人", ShadowToast.getTextOfLatestToast());
		// No push setting request reached the server.
		assertTrue(server.calls.stream().noneMatch(c -> c.startsWith("energy/meter/push/setting")));

		clickText(set.getView(), "气单价");
		InstrumentSinglePriceFragment gas = openStarted(set.getActivity(), InstrumentSinglePriceFragment.class);
		settle();
		gas.getView().findViewById(R.id.tvToolBarRight).performClick();
		InstrumentMaintainPriceFragment edit = openStarted(gas.getActivity(), InstrumentMaintainPriceFragment.class);
		// Saving with no start month is refused.
		edit.getView().findViewById(R.id.btOK).performClick();
		assertEquals("请输入开始期数", ShadowToast.getTextOfLatestToast());
		clickText(edit.getView(), "开始期数");
		chooseMonth(2024, 5);
		clickText(edit.getView(), "结束期数");
		// An end month before the start is refused, and the end field stays empty.
		chooseMonth(2024, 3);
		assertEquals("结束期数不能小于开始期数", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(edit, R.id.tvMonthEnd));
		// one month when no end is chosen: a price for a month not yet priced is stored
		for (int id : new int[] {R.id.edInputZongLiang, R.id.edInputZiYing, R.id.edInputDaiJiao, R.id.edInputZuHu}) {
			// All four prices set to 3.1.
			type(edit, id, "3.1");
		}
		edit.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> edit.getActivity().isFinishing());
		JSONObject p = record(server.table("meterprices"), "meterTypeCode", "GAS");
		// With no end chosen the record covers the start month alone: month and endMonth are both
		// 2024-05.
		assertEquals("2024-05", p.getString("month"));
		assertEquals("2024-05", p.getString("endMonth"));
	}

	@Test
	public void aPriceSubmitRefusedForAMissingPriceLeavesNoEndMonthForTheNextStart() {
		ReadDataMainFragment home = openMeterHome();
		clickText(home.getView(), "设置");
		InstrumentSetMainFragment set = openStarted(home.getActivity(), InstrumentSetMainFragment.class);
		clickText(set.getView(), "气单价");
		InstrumentSinglePriceFragment gas = openStarted(set.getActivity(), InstrumentSinglePriceFragment.class);
		settle();
		gas.getView().findViewById(R.id.tvToolBarRight).performClick();
		InstrumentMaintainPriceFragment edit = openStarted(gas.getActivity(), InstrumentMaintainPriceFragment.class);
		// May 2024 with no end, one price left out: refused
		clickText(edit.getView(), "开始期数");
		// May 2024 as start, no end.
		chooseMonth(2024, 5);
		for (int id : new int[] {R.id.edInputZongLiang, R.id.edInputZiYing, R.id.edInputDaiJiao}) {
			type(edit, id, "3.1");
		}
		// The fourth price is missing, so the submit is refused and no end month is filled in.
		edit.getView().findViewById(R.id.btOK).performClick();
		assertEquals("请完成价格输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(edit, R.id.tvMonthEnd));
		// then June, still with no end, and the last price: June alone is priced
		clickText(edit.getView(), "开始期数");
		// June becomes the start; with the end still empty, only June is priced.
		chooseMonth(2024, 6);
		type(edit, R.id.edInputZuHu, "3.1");
		edit.getView().findViewById(R.id.btOK).performClick();
		idleUntil(() -> edit.getActivity().isFinishing());
		List<String> gasMonths = new java.util.ArrayList<>();
		// Collects each gas price record as month range and price, in table order.
		for (Object o : server.table("meterprices")) {
			JSONObject p = (JSONObject) o;
			if ("GAS".equals(p.getString("meterTypeCode"))) {
				gasMonths.add(p.getString("month") + ".." + p.getString("endMonth") + " " + p.getString("zuPrice"));
			}
		}
		// Exactly one gas record, June to June at 3.1; the refused May was never stored.
		assertEquals(java.util.Arrays.asList("2024-06..2024-06 3.1"), gasMonths);
	}
}
