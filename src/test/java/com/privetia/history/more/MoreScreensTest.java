/*
 * Drives the More tab through Robolectric: each test opens the tab with MoreTab.open, taps a view,
 * and checks the screen, dialog, toast or intent that the tap produces. Screens reached by a tap
 * are set up by MoreTab.tapOpen from the intent the tapping activity asked for. FeedBackActivity
 * and KetangbangDetailActivity are built directly with intents the test writes. The update and
 * app-detail tests rely on files under target/course-files that the StandIn server serves. For the
 * update check, whether a version.properties file exists decides if a newer version is offered.
 */
package com.privetia.history.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.common.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The More tab's other jobs: texts and feedback, sharing, update, night mode, the app detail page. */
public class MoreScreensTest extends AppTestCase {

	@Test
	public void textsShowAndFeedbackIsSent() {
		HomeGroupActivity home = MoreTab.open();
		ListSdkAndInfoActivity info = MoreTab.tapOpen(home, R.id.list_info_layout, ListSdkAndInfoActivity.class);
		// The info text reaches the WebView only after a later step, so the test waits until the
		// shadow has recorded a loadDataWithBaseURL call before it reads the data.
		Launch.idleUntil(() -> shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("手机号：无"));
		AboutUsActivity about = MoreTab.tapOpen(home, R.id.more_aboutus, AboutUsActivity.class);
		assertTrue(Launch.text(about, R.id.about_us_lianxi_qq_number).startsWith("客服微信："));
		// The privacy link on the about screen opens the same ListSdkAndInfoActivity class, so the
		// same WebView wait shows that its text loaded too.
		ListSdkAndInfoActivity privacy = MoreTab.tapOpen(about, R.id.yinsi_tv, ListSdkAndInfoActivity.class);
		Launch.idleUntil(() -> shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
		ChangjianQuestionActivity advice = MoreTab.tapOpen(home, R.id.more_advice, ChangjianQuestionActivity.class);
		assertTrue(Launch.text(advice, R.id.about_us_lianxi_qq_number).startsWith("客服微信："));
		// The complaint row starts no activity; it only shows a dialog, and the test checks that
		// dialog.
		home.findViewById(R.id.list_tousu_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// FeedBackActivity is built on its own with an empty intent rather than reached by a tap
		// from home.
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
		MoreTab.type(feedback, R.id.login_edit_username, "第1条意见");
		feedback.findViewById(R.id.login_tv_commit).performClick();
		// The activity finishing is the sign that sending completed, so the toast is read only
		// after that.
		Launch.idleUntil(() -> feedback.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWithoutWeChatOpensNothing() {
		HomeGroupActivity home = MoreTab.open();
		home.findViewById(R.id.more_share_friend).performClick();
		home.findViewById(R.id.more_share_weixin).performClick();
		Launch.idle();
		// Neither share button may start an activity or close the home screen;
		// getNextStartedActivity returns null when no intent was recorded.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertTrue(!home.isFinishing());
	}

	@Test
	public void updateCheckSaysLatestThenDownloadsTheNewerApkAndInstalls() throws Exception {
		String phone = StandIn.freshPhone(); // the stand-in answers the newer version to this user only
		// The saved username is the phone that version.properties later names in its user entry.
		PrefUtil.saveUsername(RuntimeEnvironment.getApplication(), phone);
		HomeGroupActivity home = MoreTab.open();
		// No version.properties exists yet at this point, so the first check is expected to end in
		// the latest-version toast.
		home.findViewById(R.id.more_checkupdate).performClick();
		Launch.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		File apk = new File("target/course-files/standin-test/" + phone + ".apk");
		File settings = new File("target/course-files/standin/version.properties");
		try {
			StandIn.sizedFile(apk.getPath(), 300000);
			settings.getParentFile().mkdirs();
			// The file names the user and gives the version number, the dialog text and the URL
			// whose last segment is the 300000-byte APK written above.
			Files.write(settings.toPath(), ("number=99999\ndescription=new-version\nuser=" + phone
					+ "\nurl=http://api.example/standin-test/" + phone + ".apk\n").getBytes("UTF-8"));
			home.findViewById(R.id.more_checkupdate).performClick();
			Launch.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.version_btn_yes) != null);
		} finally {
			// The finally block removes the settings even when the wait fails, so a later test's
			// update check does not offer this version.
			settings.delete();
		}
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("new-version", ((TextView) dialog.findViewById(R.id.version_tv_content)).getText().toString());
		// The bar is taken before tapping yes so it can still be read after the download; 100
		// means the download ran to the end.
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.version_layout_bar);
		dialog.findViewById(R.id.version_btn_yes).performClick();
		Intent install = awaitStarted();
		apk.delete();
		assertEquals(100, bar.getProgress());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
	 * one-element array instead of calling twice. It reads the application's shadow, so an
	 * activity started from any context counts.
	 */
	private static Intent awaitStarted() {
		final Intent[] started = new Intent[1];
		Launch.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void nightModeChangesEveryTab() {
		HomeGroupActivity home = MoreTab.open();
		// The top-bar icon turns night mode on, which shows both overlay views.
		home.findViewById(R.id.topbar_right_iv).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.base_iv_night).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.base_bottom_night).getVisibility());
		// Taps each of the first four entries of Launch.TABS and checks that the night overlay
		// stays visible on every one.
		for (int tab = 0; tab < 4; tab++) {
			home.findViewById(Launch.TABS[tab]).performClick();
			assertEquals(View.VISIBLE, home.findViewById(R.id.base_iv_night).getVisibility());
		}
	}

	@Test
	public void appDetailDownloadsTheApkAndOffersToInstall() throws Exception {
		HomeGroupActivity home = MoreTab.open();
		// The fresh phone number serves only as a unique APK file name.
		String name = StandIn.freshPhone() + ".apk";
		File apk = StandIn.sizedFile("target/course-files/standin-test/" + name, 200000);
		Intent intent = new Intent(home, KetangbangDetailActivity.class).putExtra("titleName", "课堂帮")
				.putExtra("size", "0.2M").putExtra("storeFileName", name).putExtra("packageName", "com.example.other")
				.putExtra("url", "http://api.example/standin-test/" + name).putExtra("iconId", R.drawable.icon_app);
		KetangbangDetailActivity detail = Robolectric.buildActivity(KetangbangDetailActivity.class, intent).setup().get();
		// The size extra "0.2M" is what appears in the download button's label.
		assertEquals("下载安装（0.2M)", Launch.text(detail, R.id.ketangbang_detail_download));
		detail.findViewById(R.id.ketangbang_detail_download).performClick();
		Launch.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_ok) != null);
		// Once the dialog appears, the APK file is deleted before confirming; confirming must then
		// start the ACTION_VIEW install intent.
		apk.delete();
		Launch.confirm();
		assertEquals(Intent.ACTION_VIEW, awaitStarted().getAction());
	}
}
