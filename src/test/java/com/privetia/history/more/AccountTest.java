/*
 * Exercises the account screens reached from the More tab against StandIn. It covers login errors
 * and success, registration through the arithmetic question and SMS code, and the start-up login
 * from the saved user file. It also covers log-out, account destroy, and password reset and
 * change. MoreTab helpers open screens, type into fields and read warnings and the texted code.
 * StandIn.freshPhone supplies a phone for each test. Most steps wait with Launch.idleUntil,
 * because the server's answers arrive after the click returns.
 */
package com.privetia.history.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;


/** Accounts from the More tab against the stand-in server: log in, register, start-up login, log out, destroy, passwords. */
public class AccountTest extends AppTestCase {

	@Test
	public void loginShowsServerMessagesThenNameAndPoints() {
		HomeGroupActivity home = MoreTab.open();
		String phone = StandIn.freshPhone();
		LoginActivity login = MoreTab.tapOpen(home, R.id.more_personal_notlogin, LoginActivity.class);
		MoreTab.type(login, R.id.login_edit_username, phone);
		MoreTab.type(login, R.id.login_edit_password, "secret1");
		((CheckBox) login.findViewById(R.id.login_register_checkbox)).setChecked(true);
		login.findViewById(R.id.login_tv_commit).performClick();
		// The phone is not registered yet, so the server's missing-user message shows. It is then
		// registered and tried with a wrong password, then the right one.
		assertEquals("用户不存在！", MoreTab.warning());

		StandIn.register(login, phone, "secret1");
		MoreTab.type(login, R.id.login_edit_password, "wrong12");
		login.findViewById(R.id.login_tv_commit).performClick();
		assertEquals("密码错误！", MoreTab.warning());

		MoreTab.type(login, R.id.login_edit_password, "secret1");
		login.findViewById(R.id.login_tv_commit).performClick();
		// The login screen finishes on success. After backHome the More tab shows the phone as the
		// name and 0 points.
		Launch.idleUntil(() -> login.isFinishing());
		MoreTab.backHome();
		assertEquals(View.VISIBLE, home.findViewById(R.id.more_personal_login_ed).getVisibility());
		assertEquals(phone, Launch.text(home, R.id.more_personal_username_tv));
		assertEquals("积分  0", Launch.text(home, R.id.more_personal_point_tv));
	}

	@Test
	public void registerAnswersTheQuestionGetsACodeAndLogsIn() {
		HomeGroupActivity home = MoreTab.open();
		LoginActivity login = MoreTab.tapOpen(home, R.id.more_personal_notlogin, LoginActivity.class);
		RegisterActivity register = MoreTab.tapOpen(login, R.id.login_tv_register, RegisterActivity.class);
		String phone = StandIn.freshPhone();
		fillForm(register, phone, "newpass1");
		register.findViewById(R.id.register_tv_commit).performClick();
		Launch.idleUntil(() -> register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		MoreTab.backHome();
		assertEquals(phone, Launch.text(home, R.id.more_personal_username_tv));
	}

	/** Answers the form's arithmetic question, asks for the SMS code and types what was texted. */
	private static void fillForm(Activity form, String phone, String password) {
		// The question shows only once it loads, as text like "3 + 4 = ?". Splitting on spaces
		// gives "3", "+", "4", "=", "?", so the answer is 7. Any operator other than + or - is
		// taken as multiplication.
		Launch.idleUntil(() -> Launch.text(form, R.id.verify_tv_value).endsWith("= ?"));
		String[] q = Launch.text(form, R.id.verify_tv_value).split(" ");
		int a = Integer.parseInt(q[0]), b = Integer.parseInt(q[2]);
		int answer = q[1].equals("+") ? a + b : q[1].equals("-") ? a - b : a * b;
		MoreTab.type(form, R.id.register_edit_username, phone);
		MoreTab.type(form, R.id.verify_et_verify_result, String.valueOf(answer));
		// The code is requested after the answer is typed. The wait for the send toast comes
		// before the texted code is read.
		form.findViewById(R.id.verify_tv_getcode).performClick();
		Launch.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		MoreTab.type(form, R.id.verify_et_code, MoreTab.textedCode(phone));
		MoreTab.type(form, R.id.register_edit_password, password);
		((CheckBox) form.findViewById(R.id.login_register_checkbox)).setChecked(true);
	}

	@Test
	public void startLogsInFromTheSavedFileAndRereadsPoints() {
		HomeGroupActivity first = MoreTab.open();
		String phone = StandIn.freshPhone();
		StandIn.register(first, phone, "secret1");
		// The next launcher start logs in with the phone and MD5 password saved here. Waiting
		// until the saved username equals the phone proves it did.
		CommonUtil.saveUserInfoToFile(phone, CommonUtil.getMD5Pwd("secret1"));
		Launch.launcher();
		Launch.idleUntil(() -> phone.equals(PrefUtil.getUsername(first)));

		PrefUtil.savePoints(first, 50); // a spend that failed to reach the server is pending
		PrefUtil.savePOINT_SPEND_FAILED(first, 5);
		// On this start the server's 0 points replace the local 50 and the pending 5 is cleared.
		// One wait checks both.
		Launch.launcher();
		Launch.idleUntil(() -> PrefUtil.getPoints(first) == 0 && PrefUtil.getPOINT_SPEND_FAILED(first) == 0);
	}

	@Test
	public void logoutThenDestroyAfterTwoConfirmationsBlocksLogin() {
		HomeGroupActivity home = MoreTab.open();
		String phone = StandIn.freshPhone();
		StandIn.register(home, phone, "secret1");
		// Saving the username marks the user as logged in without going through the login screen.
		PrefUtil.saveUsername(home, phone);
		MoreTab.backHome();
		// This tap and its confirm log out: the not-logged-in panel shows and the saved username
		// is null.
		home.findViewById(R.id.more_zhuxiao_v).performClick();
		Launch.confirm();
		assertEquals(View.VISIBLE, home.findViewById(R.id.more_personal_notlogin).getVisibility());
		assertEquals(null, PrefUtil.getUsername(home));

		LoginActivity login = MoreTab.tapOpen(home, R.id.more_personal_notlogin, LoginActivity.class);
		logIn(login, phone);
		Launch.idleUntil(() -> login.isFinishing());
		MoreTab.backHome();
		home.findViewById(R.id.more_destory_zhanghao_tv).performClick();
		Launch.confirm();
		// Destroying takes two confirms. Afterwards no dialog is left showing, the destroy entry
		// hides, and a login with the same phone gets the destroyed-user message.
		Launch.confirm();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("注销完成！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.findViewById(R.id.more_destory_zhanghao_tv).getVisibility());

		LoginActivity again = MoreTab.tapOpen(home, R.id.more_personal_notlogin, LoginActivity.class);
		logIn(again, phone);
		assertEquals("该用户已被注销。", MoreTab.warning());
	}

	private static void logIn(LoginActivity login, String phone) {
		MoreTab.type(login, R.id.login_edit_username, phone);
		MoreTab.type(login, R.id.login_edit_password, "secret1");
		((CheckBox) login.findViewById(R.id.login_register_checkbox)).setChecked(true);
		login.findViewById(R.id.login_tv_commit).performClick();
	}

	@Test
	public void resetThenChangePasswordKeepsTheSavedLoginWorking() throws Exception {
		HomeGroupActivity home = MoreTab.open();
		String phone = StandIn.freshPhone();
		StandIn.register(home, phone, "secret1");
		// ForgetPwdActivity is built directly, and fillForm fills it because it uses the same
		// field ids as the register form.
		ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup().get();
		fillForm(reset, phone, "reset22");
		reset.findViewById(R.id.register_tv_commit).performClick();
		Launch.idleUntil(() -> reset.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, new Intent()).setup().get();
		MoreTab.type(modify, R.id.modify_edit_pwd_old, "reset22");
		MoreTab.type(modify, R.id.modify_edit_password_new, "changed3");
		modify.findViewById(R.id.modify_tv_commit).performClick();
		Launch.idleUntil(() -> modify.isFinishing());
		// The saved user file must hold the MD5 of the new password, and the server's login must
		// accept it with code 0. Without that, the next start could not log in.
		String[] saved = CommonUtil.loadUserInfoFromFile(); // what the next start logs in with
		assertEquals(0, LoadDataManager.getInstance(home).getLoginBean(saved[0], saved[1]).getCode());
		assertEquals(CommonUtil.getMD5Pwd("changed3"), saved[1]);
	}

	@Test
	public void answersArrivingAfterTheScreenClosedShowNoDialog() throws Exception {
		MoreTab.open();
		// The wrong answer still lets a request go out, and the screen is closed while it runs.
		ActivityController<ForgetPwdActivity> reset = Robolectric.buildActivity(ForgetPwdActivity.class, new Intent()).setup();
		Launch.idleUntil(() -> Launch.text(reset.get(), R.id.verify_tv_value).endsWith("= ?"));
		MoreTab.type(reset.get(), R.id.register_edit_username, StandIn.freshPhone());
		MoreTab.type(reset.get(), R.id.verify_et_verify_result, "wrong");
		tapThenClose(reset, R.id.verify_tv_getcode);

		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
		MoreTab.type(login.get(), R.id.login_edit_username, StandIn.freshPhone());
		MoreTab.type(login.get(), R.id.login_edit_password, "secret1");
		((CheckBox) login.get().findViewById(R.id.login_register_checkbox)).setChecked(true);
		tapThenClose(login, R.id.login_tv_commit);
	}

	/** Taps the button, closes the screen while its request runs, then lets the server's answer reach it: no new dialog shows. */
	private static void tapThenClose(ActivityController<? extends Activity> screen, int buttonId) throws InterruptedException {
		// Threads alive before the click are recorded, so the ones the request starts can be told
		// apart and joined.
		Set<Thread> running = new HashSet<>(Thread.getAllStackTraces().keySet());
		screen.get().findViewById(buttonId).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		screen.pause().stop().destroy();
		for (Thread request : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(request)) {
				// Each new thread gets up to 20000 ms to end. Then the looper runs, so any answer
				// posted to the main thread is handled.
				request.join(20000);
			}
		}
		Launch.idle();
		// The latest dialog is still the progress dialog from the click, so the late answer opened
		// nothing on the closed screen.
		assertSame(progress, ShadowDialog.getLatestDialog());
	}
}
