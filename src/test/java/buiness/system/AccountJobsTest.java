/*
 * Drives the account screens end to end under Robolectric against the in-memory test server
 * inherited from MainJobsBase: phone verification on a first log-in, a forced new password,
 * forgotten-password reset by SMS code, multi-step registration, log-out and the update check.
 * Each test builds a screen, types into views by id, clicks, then waits with idleUntil or
 * waitToast because server answers arrive asynchronously on the main looper. Results are checked
 * three ways: the toast text, which activity or fragment was started next, and the rows the server
 * holds afterwards, read back with record. SMS codes are never guessed; code reads the one the
 * server stored, so a test must request a code before typing it.
 */
package buiness.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrelio.R;
import com.ec.asynchttp.cache.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import buiness.sliding.activity.AboutActivity;
import buiness.sliding.fragment.EditPasswordFragment;
import buiness.sliding.fragment.SlidingSetFragment;
import buiness.system.activity.CityChoseActivity;
import buiness.system.activity.EMainActivity;
import buiness.system.activity.LoginActivity;
import buiness.system.activity.PhoneCheckActivity;
import buiness.system.activity.RegisterActivity;
import buiness.system.fragment.FindPwdFragment;
import buiness.system.fragment.RegiserApproveFragment;
import buiness.system.fragment.RegiserUserInfoFragment;
import buiness.system.fragment.RegisterPhoneFragment;
import buiness.system.fragment.RegisterPickDataFragment;
import core.manager.UserManager;
import core.net.EwayNetConfig;

/** Phone verification, first password, forgotten password, register, log out, update check. */
public class AccountJobsTest extends MainJobsBase {

	/**
	 * Builds a fresh LoginActivity and hands it to the inherited overload that types and submits,
	 * so callers get the screen back for later assertions.
	 */
	private LoginActivity typeLogin(String account, String password) {
		return typeLogin(build(LoginActivity.class), account, password);
	}

	/** The plain colour behind a button's text, in the button's present state. */
	private static int background(android.widget.Button b) {
		// getCurrent picks the drawable a StateListDrawable shows in the button's present state,
		// so the colour follows enabled or pressed states; any background that is not a plain
		// ColorDrawable throws ClassCastException here.
		return ((android.graphics.drawable.ColorDrawable) b.getBackground().getCurrent()).getColor();
	}

	/** The contrast ratio (WCAG) of a button's text on its background. */
	private static double contrast(android.widget.Button b) {
		// The tests compare this against 4.5, the WCAG AA minimum for normal-size text.
		return contrast(b.getCurrentTextColor(), background(b));
	}

	/**
	 * Looks up the record the server wrote in smscodes for this phone and returns its code field;
	 * the field names differ per screen (validatecode under tel, vericode under confirmtel,
	 * verifycode under tel). It fails the test instead of returning null when no code was sent.
	 */
	private String code(String field, String phoneField, String phone) {
		JSONObject sms = record("smscodes", phoneField, phone);
		assertNotNull("no code sent to " + phone, sms);
		return sms.getString(field);
	}

	@Test
	public void job2_verifyPhoneOnFirstLoginOfCommonAccount() {
		LoginActivity login = typeLogin("pt01", "123456");
		// The dialog appears only after the asynchronous log-in answer, and its right button must
		// already be inflated before it can be clicked.
		idleUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvDialogRight) != null);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("账号在本设备属于第一次登录，需要验证手机号码后方可登录"));
		dialog().findViewById(R.id.tvDialogRight).performClick();
		PhoneCheckActivity check = openStartedActivity(login, PhoneCheckActivity.class);

		// 获取验证码 opens in the colour it has when it can be tapped again after a countdown, and reads in each state
		android.widget.Button codeButton = check.findViewById(R.id.btnCode);
		// Taken before any request, this is the colour the button must return to once the
		// countdown ends.
		int canTap = background(codeButton);
		assertTrue(contrast(codeButton) >= 4.5);
		type(check, R.id.edPhoneNum, "13912345678");
		click(check, R.id.btnCode);
		waitToast("验证码已发送");
		// Advancing the main looper clock by one second lets the first countdown tick replace the
		// label with a number followed by s.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("\\d+s"));
		assertTrue(contrast(codeButton) >= 4.5);
		// During the countdown the background must differ from the tappable colour while the text
		// still reaches the 4.5 contrast.
		assertTrue(background(codeButton) != canTap);
		// Together with the earlier second this advances 61 seconds, enough for the countdown to
		// finish and restore both the label and the colour.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
		assertEquals("获取验证码", codeButton.getText().toString());
		assertEquals(canTap, background(codeButton));
		type(check, R.id.edPhoneCode, code("validatecode", "tel", "13912345678"));
		type(check, R.id.edName, "张师傅");
		click(check, R.id.btnSumbit);

		// A successful check closes both the check screen and the log-in screen and opens the main
		// screen, and the typed phone and name become the user's mobile and nickname.
		assertTrue(check.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals(EMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals("13912345678", UserManager.getInstance().getUserInfo().getMobile());
		assertEquals("张师傅", UserManager.getInstance().getUserInfo().getNickname());
	}

	@Test
	public void phoneCheckRefusesBadNumberWrongCodeAndMissingName() {
		// The check screen is built directly with the extras the log-in would pass, skipping the
		// log-in dialog.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class);
		i.putExtra("loginid", "pt01");
		i.putExtra("tempUserInfo", "{\"loginid\":\"pt01\",\"usertype\":1401}");
		PhoneCheckActivity check = build(PhoneCheckActivity.class, i);
		// A seven-digit number is refused on the device; the empty server.calls shows that no
		// request left the app.
		type(check, R.id.edPhoneNum, "1391234");
		click(check, R.id.btnCode);
		assertEquals("请输入正确的手机号码", toast());
		assertTrue(server.calls.isEmpty());

		type(check, R.id.edPhoneNum, "13912345678");
		click(check, R.id.btnCode);
		waitToast("验证码已发送");
		// The order matters: the server refuses the phone and code pair first, and only a correct
		// code reaches the local name check.
		type(check, R.id.edPhoneCode, "000000");
		type(check, R.id.edName, "张师傅");
		click(check, R.id.btnSumbit);
		assertEquals("请输入正确的手机号码或验证码", toast());
		type(check, R.id.edPhoneCode, code("validatecode", "tel", "13912345678"));
		type(check, R.id.edName, "");
		click(check, R.id.btnSumbit);
		assertEquals("请输入姓名", toast());
		// The screen stays open after every refusal.
		assertFalse(check.isFinishing());
	}

	@Test
	public void job3_setNewPasswordAfterLoginWithInitialOne() {
		// new01 still has its initial password, which triggers the dialog that leads to the
		// password screen.
		LoginActivity login = typeLogin("new01", "000000");
		idleUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvDialogRight) != null);
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("初始密码登录需设置新的密码方可继续使用。"));
		dialog().findViewById(R.id.tvDialogRight).performClick();
		EditPasswordFragment f = openStarted(login, EditPasswordFragment.class);

		type(f, R.id.old_pwd_et, "000000");
		type(f, R.id.new_pwd_et, "654321");
		type(f, R.id.new_pwd_et_OK, "654321");
		click(f, R.id.ok_btn);
		// Saving is asynchronous, so the test waits for the log-in screen to close before checking
		// where it went.
		idleUntil(() -> login.isFinishing());

		assertEquals(EMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// The change must land in three places: the server's password, its haschangepwd flag set
		// to 1, and the cached UserPwd in ACache.
		assertEquals("654321", record("users", "loginid", "new01").getString("password"));
		assertEquals("1", record("users", "loginid", "new01").getString("haschangepwd"));
		assertEquals("654321", ACache.get(login).getAsString("UserPwd"));
	}

	@Test
	public void changePasswordChecksLengthMatchAndOldPassword() {
		loginAs("gcs01", "123456");
		EditPasswordFragment f = openFragment(EditPasswordFragment.class, null);
		// Five characters fail the length rule first; then abcdef against abcdeg fails the match
		// rule. Neither reaches the server, which the absence of a system/resetpwd call confirms.
		type(f, R.id.old_pwd_et, "123456");
		type(f, R.id.new_pwd_et, "12345");
		type(f, R.id.new_pwd_et_OK, "12345");
		click(f, R.id.ok_btn);
		assertEquals("请输入6位数字或字母！", toast());
		type(f, R.id.new_pwd_et, "abcdef");
		type(f, R.id.new_pwd_et_OK, "abcdeg");
		click(f, R.id.ok_btn);
		assertEquals("前后密码输入不一致！", toast());
		assertFalse(called("system/resetpwd"));

		// new_pwd_et still holds abcdef from the earlier step, so after this line both new fields
		// match and the request finally goes to the server, which refuses the wrong old password
		// and leaves 123456 in place.
		type(f, R.id.old_pwd_et, "999999");
		type(f, R.id.new_pwd_et_OK, "abcdef");
		click(f, R.id.ok_btn);
		waitToast("原密码不正确！请重试！");
		assertEquals("123456", record("users", "loginid", "gcs01").getString("password"));
		assertFalse(f.getActivity().isFinishing());
	}

	@Test
	public void job4_resetForgottenPasswordWithSmsCode() {
		LoginActivity login = build(LoginActivity.class);
		click(login, R.id.btnPwd);
		FindPwdFragment f = openStarted(login, FindPwdFragment.class);
		// 获取验证码 opens in the colour the code gives it when it can be tapped again, and reads while it counts down
		android.widget.Button codeButton = f.getView().findViewById(R.id.btnCode);
		// The code sets this text colour while the button can be tapped; it must still contrast
		// enough with the background.
		assertEquals(android.graphics.Color.parseColor("#398DEE"), codeButton.getCurrentTextColor());
		assertTrue(contrast(codeButton) >= 4.5);

		type(f, R.id.etNumPhone, "13800001401");
		click(f, R.id.btnCode);
		waitToast("验证码已发送");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("\\d+s"));
		assertTrue(contrast(codeButton) >= 4.5);
		type(f, R.id.etPwdOne, code("vericode", "confirmtel", "13800001401"));
		type(f, R.id.etPwdOneOne, "778899");
		type(f, R.id.etPwdTwoTwo, "778899");
		click(f, R.id.btnFind);
		// The reset finishes the hosting activity once the server accepts it; logging in again
		// with the new password proves it took effect.
		idleUntil(() -> f.getActivity().isFinishing());

		assertEquals("778899", record("users", "loginid", "gcs01").getString("password"));
		LoginActivity again = typeLogin("gcs01", "778899");
		idleUntil(again::isFinishing);
		assertEquals(EMainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void findPasswordRefusesUnknownPhoneWrongCodeAndMismatch() {
		FindPwdFragment f = openFragment(FindPwdFragment.class, null);
		type(f, R.id.etNumPhone, "13700000000");
		click(f, R.id.btnCode);
		// An unknown phone is refused by the server before any code is stored, so no smscodes
		// record exists for it.
		waitToast("E维云账号不存在");
		assertNull(record("smscodes", "confirmtel", "13700000000"));

		type(f, R.id.etNumPhone, "13800001401");
		// The passwords mismatch is caught on the device before the made-up code is sent; once
		// they match, the server rejects the code and the stored password stays unchanged.
		type(f, R.id.etPwdOne, "1234");
		type(f, R.id.etPwdOneOne, "778899");
		type(f, R.id.etPwdTwoTwo, "778890");
		click(f, R.id.btnFind);
		assertEquals("两次密码输入不一致", toast());
		type(f, R.id.etPwdTwoTwo, "778899");
		click(f, R.id.btnFind);
		waitToast("验证码错误");
		assertEquals("123456", record("users", "loginid", "gcs01").getString("password"));
		assertFalse(f.getActivity().isFinishing());
	}

	/** From the log-in screen: 忘记密码, a code sent to phone; the screen, its code typed in with a new password. */
	private FindPwdFragment findPwdWithCode(String phone, String password) {
		LoginActivity login = build(LoginActivity.class);
		click(login, R.id.btnPwd);
		FindPwdFragment f = openStarted(login, FindPwdFragment.class);
		type(f, R.id.etNumPhone, phone);
		// Clearing earlier toasts makes waitToast wait for this request's confirmation; otherwise
		// a second call for the same phone would pass on the first call's toast.
		ShadowToast.reset();
		click(f, R.id.btnCode);
		waitToast("验证码已发送");
		type(f, R.id.etPwdOne, code("vericode", "confirmtel", phone));
		type(f, R.id.etPwdOneOne, password);
		type(f, R.id.etPwdTwoTwo, password);
		return f;
	}

	@Test
	public void anSmsCodeIsSpentOnceItResetsThePassword() {
		// A dedicated user keeps this test's password change away from the shared gcs01 account.
		server.table("users").add(JSONObject.parseObject("{\"loginid\": \"zs34\", \"password\": \"123456\", \"userid\": \"u3402\", \"usertype\": 1401, \"mobile\": \"13900003402\"}"));
		FindPwdFragment f = findPwdWithCode("13900003402", "778899");
		// The code is read from the field before submitting so the same value can be tried again
		// after the reset.
		String used = ((EditText) f.getView().findViewById(R.id.etPwdOne)).getText().toString();
		click(f, R.id.btnFind);
		idleUntil(() -> f.getActivity().isFinishing());

		// A fresh screen with the spent code and a new password must be refused, leaving 778899
		// from the first reset.
		FindPwdFragment again = openFragment(FindPwdFragment.class, null);
		type(again, R.id.etNumPhone, "13900003402");
		type(again, R.id.etPwdOne, used);
		type(again, R.id.etPwdOneOne, "112233");
		type(again, R.id.etPwdTwoTwo, "112233");
		click(again, R.id.btnFind);
		waitToast("验证码错误");
		assertEquals("778899", record("users", "loginid", "zs34").getString("password"));
	}

	@Test
	public void onlyTheNewestSmsCodeForAPhoneCounts() {
		server.table("users").add(JSONObject.parseObject("{\"loginid\": \"zs35\", \"password\": \"123456\", \"userid\": \"u3403\", \"usertype\": 1401, \"mobile\": \"13900003403\"}"));
		// Both screens hold their own code for the same phone before either is submitted; the
		// second request replaces the first code, so only the second screen succeeds.
		FindPwdFragment first = findPwdWithCode("13900003403", "778899");
		FindPwdFragment second = findPwdWithCode("13900003403", "778899");
		click(first, R.id.btnFind);
		waitToast("验证码错误");
		click(second, R.id.btnFind);
		idleUntil(() -> second.getActivity().isFinishing());
		assertEquals("778899", record("users", "loginid", "zs35").getString("password"));
	}

	/** Taps row text of the list a pick screen shows. */
	private static void pick(RegisterPickDataFragment p, String text) {
		// The list loads asynchronously, so the row text is awaited before it is tapped.
		waitText(screen(p), text);
		tap(screen(p), text);
	}

	@Test
	public void job5_registerWithPhoneUnitSpecialtyDetailsAndIdPhotos() throws Exception {
		LoginActivity login = build(LoginActivity.class);
		click(login, R.id.btnRegister);
		RegisterActivity reg = openStartedActivity(login, RegisterActivity.class);
		// The registration activity opens on the phone step as its first fragment.
		RegisterPhoneFragment phone = (RegisterPhoneFragment) reg.getSupportFragmentManager().getFragments().get(0);

		type(phone, R.id.etPhone, "13900000001");
		click(phone, R.id.tvCode);
		waitToast("验证码已发送");
		type(phone, R.id.etCore, code("verifycode", "tel", "13900000001"));
		type(phone, R.id.etPwdOne, "a1b2c3");
		type(phone, R.id.etPwdTwo, "a1b2c3");

		click(phone, R.id.rlCity);
		CityChoseActivity city = openStartedActivity(reg, CityChoseActivity.class);
		Spinner provinces = city.findViewById(R.id.Spinner1);
		// Each spinner's adapter is filled asynchronously; the city spinner must list the first
		// province's cities, here 北京城区 for 北京市.
		idleUntil(() -> provinces.getAdapter() != null);
		assertEquals("北京市", provinces.getAdapter().getItem(0));
		// the province shown first brings its own cities, not the provinces again
		Spinner cities = city.findViewById(R.id.Spinner2);
		idleUntil(() -> cities.getAdapter() != null);
		assertEquals("北京城区", cities.getAdapter().getItem(0));
		// The city screen is closed without a choice; only its lists were under test.
		city.finish();

		click(phone, R.id.rl123);
		RegisterPickDataFragment units = openStarted(reg, RegisterPickDataFragment.class);
		pick(units, "安达机电");
		// Choosing a unit opens a second pick screen for its sub-units; choosing one closes both
		// and puts the sub-unit's name in the phone step.
		RegisterPickDataFragment subUnits = openStarted(units.getActivity(), RegisterPickDataFragment.class);
		pick(subUnits, "安达机电东区");
		assertTrue(subUnits.getActivity().isFinishing());
		assertTrue(units.getActivity().isFinishing());
		assertEquals("安达机电东区", ((TextView) phone.getView().findViewById(R.id.tvCity123)).getText().toString());

		click(phone, R.id.rl12345);
		// Specialties are picked several at a time and only those of the chosen unit are listed;
		// 确定 joins the chosen names with a comma.
		RegisterPickDataFragment majors = openStarted(reg, RegisterPickDataFragment.class);
		pick(majors, "冷链");
		pick(majors, "电梯");
		assertNull("the unit's own specialties only", find(screen(majors), "空调"));
		tap(screen(majors), "确定");
		assertEquals("冷链,电梯", ((TextView) phone.getView().findViewById(R.id.tvCity12345)).getText().toString());

		click(phone, R.id.btnNext);
		// The next step replaces the fragment held under 0x00ec0002 asynchronously, so the test
		// waits for the user info fragment to appear there.
		idleUntil(() -> reg.getSupportFragmentManager().findFragmentById(0x00ec0002) instanceof RegiserUserInfoFragment);
		RegiserUserInfoFragment info = (RegiserUserInfoFragment) reg.getSupportFragmentManager().findFragmentById(0x00ec0002);
		type(info, R.id.etName, "赵新");
		type(info, R.id.etNum, "11010519491231002X");
		click(info, R.id.rlSex);
		ListView sexes = dialog().findViewById(R.id.list);
		// Picks the first row of the sex dialog; the saved registration later holds 1702 for it.
		sexes.performItemClick(sexes.getAdapter().getView(0, null, sexes), 0, 0);
		((TextView) info.getView().findViewById(R.id.etAge)).setText("1990-03-15");
		type(info, R.id.etEmail, "zhao@example.com");
		click(info, R.id.btnUserInfoNext);
		// Running pending main-looper work lets the approval fragment replace the user info
		// fragment under the same id.
		shadowOf(Looper.getMainLooper()).idle();
		RegiserApproveFragment approve = (RegiserApproveFragment) reg.getSupportFragmentManager().findFragmentById(0x00ec0002);

		// Side 0 is the front of the ID card and side 1 the back; each goes through the same
		// choose, pick and return steps.
		for (int side = 0; side < 2; side++) {
			click(approve, side == 0 ? R.id.tvFront : R.id.tvNoFront);
			ListView ways = dialog().findViewById(R.id.list);
			// The first way offered opens a content picker, which the test answers itself with a
			// small PNG file.
			ways.performItemClick(ways.getAdapter().getView(0, null, ways), 0, 0);
			Intent album = nextStarted(reg);
			assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
			File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard" + side + ".png");
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
			shadowOf(reg).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
			final int n = side + 1;
			// Each returned photo is appended to picturemsg in the EwayRegisterInfo preferences,
			// so after side 0 the list holds 1 entry and after side 1 it holds 2.
			idleUntil(() -> com.alibaba.fastjson.JSON.parseArray(reg.getSharedPreferences("EwayRegisterInfo", 0).getString("picturemsg", "[]")).size() == n);
		}
		click(approve, R.id.btnUpload);
		idleUntil(reg::isFinishing);

		// The server stores ids, not the names shown: the unit becomes c301 and the two
		// specialties t1,t2.
		JSONObject r = record("registrations", "tel", "13900000001");
		assertEquals("赵新", r.getString("username"));
		assertEquals("c301", r.getString("companyid"));
		assertEquals("t1,t2", r.getString("skilltype"));
		assertEquals("1702", r.getString("sex"));
		assertEquals(2, r.getJSONArray("picturemsg").size());
	}

	@Test
	public void registerRefusesRegisteredPhoneWrongCodeAndMissingChoices() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
		RegisterActivity reg = build(RegisterActivity.class, i);
		RegisterPhoneFragment phone = (RegisterPhoneFragment) reg.getSupportFragmentManager().getFragments().get(0);
		// A phone that already has an account is refused when the code is requested.
		type(phone, R.id.etPhone, "13800001401");
		click(phone, R.id.tvCode);
		waitToast("该手机号已注册");

		type(phone, R.id.etPhone, "13900000002");
		// The code value does not matter here: the password mismatch, then the missing unit, are
		// caught on the device first, and specialties cannot be opened before a unit is chosen;
		// none of this calls regist/iscode.
		type(phone, R.id.etCore, "1");
		type(phone, R.id.etPwdOne, "a1b2c3");
		type(phone, R.id.etPwdTwo, "a1b2c4");
		click(phone, R.id.btnNext);
		assertEquals("两次密码输入不一致！", toast());
		type(phone, R.id.etPwdTwo, "a1b2c3");
		click(phone, R.id.btnNext);
		assertEquals("请完成单位选择！", toast());
		click(phone, R.id.rl12345);
		assertEquals("请先选择单位！", toast());
		assertFalse(called("regist/iscode"));

		// with unit and specialty restored from the draft, a code that was never sent is refused
		reg.getSharedPreferences("EwayRegisterInfo", 0).edit().putString("companyid", "c100").putString("companyname", "易修维保公司")
				.putString("skilltype", "t1").putString("skillname", "冷链").commit();
		RegisterActivity again = build(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		RegisterPhoneFragment phone2 = (RegisterPhoneFragment) again.getSupportFragmentManager().getFragments().get(0);
		type(phone2, R.id.etPhone, "13900000002");
		type(phone2, R.id.etCore, "123456");
		type(phone2, R.id.etPwdOne, "a1b2c3");
		type(phone2, R.id.etPwdTwo, "a1b2c3");
		click(phone2, R.id.btnNext);
		waitToast("验证码错误");
		// After the refusal the activity still shows the phone step.
		assertTrue(again.getSupportFragmentManager().getFragments().get(0) instanceof RegisterPhoneFragment);
	}

	@Test
	public void registerCodeButtonCountsDownOnlyOnceTheServerSendsTheCode() {
		RegisterActivity reg = build(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		RegisterPhoneFragment phone = (RegisterPhoneFragment) reg.getSupportFragmentManager().getFragments().get(0);
		TextView codeButton = phone.getView().findViewById(R.id.tvCode);
		// When the server refuses the phone, the button keeps its label and stays clickable even a
		// second later.
		type(phone, R.id.etPhone, "13800001401");
		click(phone, R.id.tvCode);
		waitToast("该手机号已注册");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("获取验证码", codeButton.getText().toString());
		assertTrue(codeButton.isClickable());

		type(phone, R.id.etPhone, "13900000001");
		click(phone, R.id.tvCode);
		waitToast("验证码已发送");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Only after a code is actually sent does the label count down and the button stop taking
		// taps.
		assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("\\d+s"));
		assertFalse(codeButton.isClickable());
	}

	@Test
	public void registrationDetailsAndPhotosAreCheckedBeforeUpload() {
		RegisterActivity reg = build(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		// Steps are loaded directly through loadFragment, so each step's own checks can be tested
		// without completing earlier ones.
		RegiserUserInfoFragment info = new RegiserUserInfoFragment();
		reg.loadFragment(info, null, true);
		shadowOf(Looper.getMainLooper()).idle();
		type(info, R.id.etName, "赵新");
		// A five-character ID number fails first; a valid one then moves the refusal on to the
		// missing sex.
		type(info, R.id.etNum, "12345");
		click(info, R.id.btnUserInfoNext);
		assertEquals("请输入正确的证件号码！", toast());
		type(info, R.id.etNum, "11010519491231002X");
		click(info, R.id.btnUserInfoNext);
		assertEquals("请输入性别！", toast());

		RegiserApproveFragment approve = new RegiserApproveFragment();
		reg.loadFragment(approve, null, true);
		shadowOf(Looper.getMainLooper()).idle();
		// Upload is refused without both ID photos, and no regist/registmsg request is made.
		click(approve, R.id.btnUpload);
		assertEquals("未完成身份证拍照，请先完成拍照！", toast());
		assertFalse(called("regist/registmsg"));
	}

	@Test
	public void job6_logOutFromSettings() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "设置");
		SlidingSetFragment set = openStarted(main, SlidingSetFragment.class);
		EwayNetConfig.isJustForDev = false; // the shipped app; the developer setting kills the process instead
		click(set, R.id.llout);

		// Log-out restarts LoginActivity with flag 3 and closes both the main and settings
		// screens.
		Intent next = nextStarted(set.getActivity());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("flag"));
		assertEquals("已退出登录！", toast());
		assertTrue(main.isFinishing());
		assertTrue("设置 stays open under the log-in screen", set.getActivity().isFinishing());
		// The server call follows the screen change asynchronously; its param is a JSON string
		// carrying the log-in id.
		idleUntil(() -> called("system/logout"));
		assertEquals("gcs01", JSONObject.parseObject(lastCall("system/logout").getString("param")).getString("loginid"));
		// the session the log-in opened is closed: no token, no push registration
		idleUntil(() -> "".equals(record("users", "loginid", "gcs01").getString("ewaytoken")));
		assertEquals("", record("users", "loginid", "gcs01").getString("registerId"));

		// The log-in screen built from that intent shows the account that just logged out and
		// stays open.
		LoginActivity login = build(LoginActivity.class, next);
		assertEquals("gcs01", ((EditText) login.findViewById(R.id.etUserAccount)).getText().toString());
		assertFalse(login.isFinishing());
	}

	/** On a small screen the rows of 设置 scroll, so that 退出登录 can be brought into view. */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void logOutReachableOnSmallScreen() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "设置");
		SlidingSetFragment set = openStarted(main, SlidingSetFragment.class);
		View out = set.getView().findViewById(R.id.llout);
		// A ScrollView must exist among the settings views, otherwise the row cannot be reached on
		// this screen size.
		ScrollView rows = viewOfType(set.getView(), ScrollView.class);
		assertNotNull("the rows of 设置 do not scroll", rows);
		// Scrolling by the content's full height reaches the bottom, since scrollTo is clamped to
		// the scroll range.
		rows.scrollTo(0, rows.getChildAt(0).getHeight());
		Rect shown = new Rect();
		assertTrue(out.getGlobalVisibleRect(shown));
		// The visible rectangle must be as tall as the row, so the row is fully shown and not
		// clipped.
		assertEquals(out.getHeight(), shown.height());
	}

	@Test
	public void job7_aboutScreenOffersNewerVersion() {
		EMainActivity main = loginToMain("gcs01", "123456");
		tab(main, 3);
		tap(screen(main), "关于");
		AboutActivity about = openStartedActivity(main, AboutActivity.class);
		// The version label is read from the screen; the upgrade dialog comes from the screen's
		// own check at start.
		assertEquals("V3.0", ((TextView) about.findViewById(R.id.version_val)).getText().toString());
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("升级提示"));
		assertTrue(((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString().contains("新增设备档案"));
		drainStarted(); // the log-in's start of EMainActivity is still listed; the wait below is for the browser's
		d.findViewById(R.id.btOK).performClick();
		idleUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
		Intent browser = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Confirming the dialog opens a browser view intent for the APK on the server.
		assertTrue(browser.getDataString().endsWith("/eway_file/upload/apk/calrelio.apk"));
	}

	@Test
	public void mainScreenChecksForUpdateOnResume() {
		loginAs("gcs01", "123456");
		EwayNetConfig.isJustForDev = false; // the shipped app checks on every resume of the main screen
		build(EMainActivity.class);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("升级提示"));
		// The resume check downloads the version XML through systool/download with this file path.
		assertEquals("upload/apk/ewaycloud.xml", JSONObject.parseObject(lastCall("systool/download").getString("param")).getString("filepath"));
	}

	@Test
	public void updateCheckSaysLatestOrFailure() {
		loginAs("gcs01", "123456");
		// With this XML served, the check finds no newer version and says so.
		record("files", "filepath", "upload/apk/ewaycloud.xml").put("content", "<info><version>30</version><description>本版</description></info>");
		AboutActivity about = build(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
		click(about, R.id.tvCheckUpgrade);
		waitToast("已是最新版本不需要更新！");
		// With the file gone, the next check fails and must say so.
		server.table("files").clear();
		ShadowToast.reset();
		click(about, R.id.tvCheckUpgrade);
		// the first click's check (and the screen's own silent one at start) may still answer "latest" after this one
		idleUntil(() -> ShadowToast.showedToast("检测APP更新信息失败,请重新登陆后重试"));
		// Neither answer may open the upgrade dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
