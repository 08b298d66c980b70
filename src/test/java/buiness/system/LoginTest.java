/*
 * Drives LoginActivity under Robolectric with typed credentials and checks what each attempt leads
 * to. A good login starts EMainActivity and fills UserManager's user info from the server's
 * answer. A wrong password or a visitor account ends with the server's toast and no next screen.
 * An empty account is refused on the device, before any request reaches the stub server.
 */
package buiness.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calrelio.AppTestBase;
import com.calrelio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import buiness.system.activity.EMainActivity;
import buiness.system.activity.LoginActivity;
import core.manager.UserManager;

/** Log in with account and password (system/login) → EMainActivity, or a toast with opmsg. */
public class LoginTest extends AppTestBase {

	private LoginActivity typeAndLogin(String account, String password) {
		// Each call builds and sets up a fresh LoginActivity, then hands it to typeLogin, so no
		// test reuses another's screen or typed fields.
		return typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), account, password);
	}

	@Test
	public void loginOpensMainScreen() {
		LoginActivity a = typeAndLogin("gcs01", "123456");
		// The login answer arrives asynchronously, so the test waits until the activity is
		// finishing before it reads the Intent that the activity started.
		idleUntil(() -> a.isFinishing());
		Intent next = nextStarted(a);
		assertEquals(EMainActivity.class.getName(), next.getComponent().getClassName());
		// These values come from the stub server's record for gcs01, which UserManager keeps after
		// the login answer.
		assertEquals(1401, UserManager.getInstance().getUserInfo().getUsertype());
		assertEquals("易修维保公司", UserManager.getInstance().getUserInfo().getCompanyname());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity a = typeAndLogin("gcs01", "bad");
		// the answer's toast, not whichever toast shows first
		idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(a));
	}

	@Test
	public void emptyAccountIsRefusedBeforeAnyRequest() {
		typeAndLogin("", "123456");
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		// No looper run is needed here: the toast is already there right after typing, and the
		// empty call log shows the check ran before any request.
		assertTrue(server.calls.isEmpty());
	}

	@Test
	public void visitorAccountIsRefused() {
		LoginActivity a = typeAndLogin("yk01", "123456");
		// the answer's toast, not whichever toast shows first
		idleUntil(() -> "当前仅为E维云用户，请联系后台分配权限！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("当前仅为E维云用户，请联系后台分配权限！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(a));
	}
}
