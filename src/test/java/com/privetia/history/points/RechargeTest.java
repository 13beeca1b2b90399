/*
 * Drives the recharge screen the way a user reaches it, through Robolectric: it starts the home
 * screen, can sign in and store a point balance, taps the More tab's recharge entry and waits for
 * the started WXPayEntryActivity to hide its latest dialog before asserting. Each test begins with
 * fromMoreTab. waitForToastOr is the shared wait, and pay taps the commit button and then calls
 * Launch.idle. The tests cover the balance and price tiles, the signed-out layout, Alipay's
 * agreement check and cancelled result, and WeChat's install check, its reply codes and an order
 * error.
 */
package com.privetia.history.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.more.LoginActivity;
import com.renvonor.highall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The recharge screen: balance, price tiles, Alipay and WeChat (neither pays here). */
public class RechargeTest extends AppTestCase {

	/** The More tab's "充值", with the price tiles loaded. */
	private WXPayEntryActivity fromMoreTab(boolean signedIn, int points) {
		HomeGroupActivity home = Launch.home();
		if (signedIn) {
			Points.signIn(home);
			// The balance label first shows this locally stored value, so 55 appears as "55 积分"
			// until a refresh replaces it.
			PrefUtil.savePoints(home, points);
		}
		home.findViewById(R.id.main_group_bottombar_layout05).performClick();
		home.findViewById(R.id.more_personal_chongzhi).performClick();
		WXPayEntryActivity pay = Launch.started(home, WXPayEntryActivity.class);
		// A null toast means "wait until the latest dialog is hidden", which here is the dialog
		// shown while the price tiles load.
		waitForToastOr(pay, null);
		return pay;
	}

	private static void waitForToastOr(final Activity pay, final String toast) {
		Launch.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The condition depends on the argument. With null it waits for the latest dialog
				// to close. With a text it waits until the latest toast shows exactly that text.
				return toast == null ? !ShadowDialog.getLatestDialog().isShowing()
						: toast.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static String tile(GridView tiles, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so the tile's text is read from
		// the adapter itself rather than from whatever the grid has laid out.
		return ((TextView) tiles.getAdapter().getView(position, null, tiles).findViewById(id)).getText().toString();
	}

	private static void pay(WXPayEntryActivity pay) {
		pay.findViewById(R.id.pay_commit).performClick();
		Launch.idle();
	}

	@Test
	public void showsBalanceAndPriceTilesAndRefreshesTheBalance() {
		WXPayEntryActivity pay = fromMoreTab(true, 55);
		assertEquals("55 积分", Launch.text(pay, R.id.points_balance_value_tv));
		assertEquals(View.INVISIBLE, pay.findViewById(R.id.point_tip_temp_tv).getVisibility());
		GridView tiles = (GridView) pay.findViewById(R.id.points_sale_gridview);
		assertEquals(6, tiles.getAdapter().getCount());
		assertEquals("990", tile(tiles, 1, R.id.item_sale_gridview_tv_point));
		assertEquals("18元", tile(tiles, 1, R.id.item_sale_gridview_tv_money));
		assertEquals("19", tile(tiles, 1, R.id.item_sale_gridview_tv_yuanjia));
		// This uses getChildAt, so it checks the row the grid actually laid out, and the discount
		// mark on tile 1 must be visible there.
		assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById(R.id.item_sale_gridview_iv_zhekou).getVisibility());
		// This is the amount shown before any tile is tapped. Tapping tile 0 then switches it to
		// that tile's price, "6 元".
		assertEquals("50 元", Launch.text(pay, R.id.points_sale_tip));
		tiles.performItemClick(tiles.getChildAt(0), 0, 0);
		assertEquals("6 元", Launch.text(pay, R.id.points_sale_tip));

		pay.findViewById(R.id.points_question_refresh).performClick();
		waitForToastOr(pay, null);
		// The expected value is 0 rather than the stored 55, so the label must now show what the
		// refresh reported and not the local value.
		assertEquals("0 积分", Launch.text(pay, R.id.points_balance_value_tv));
	}

	@Test
	public void signedOutSeesOnlyTheLoginLink() {
		WXPayEntryActivity pay = fromMoreTab(false, 0);
		// GONE hides the whole payment block and frees its space, so only the login link remains
		// for a signed-out user.
		assertEquals(View.GONE, pay.findViewById(R.id.points_layout_pay_control).getVisibility());
		pay.findViewById(R.id.points_to_login).performClick();
		Launch.started(pay, LoginActivity.class);
	}

	@Test
	public void alipayNeedsTheAgreementAndLeavesTheBalanceUnpaid() {
		WXPayEntryActivity pay = fromMoreTab(true, 0);
		pay(pay);
		// The first commit has the agreement box unchecked, so a dialog asks for it instead of
		// starting a payment.
		assertEquals("请勾选同意《服务协议》",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commondialog_tipmsg)).getText().toString());
		((CheckBox) pay.findViewById(R.id.pay_agree_xieyi_checkbox)).setChecked(true);
		pay(pay);
		waitForToastOr(pay, "支付取消");
		assertEquals("0 积分", Launch.text(pay, R.id.points_balance_value_tv));
	}

	@Test
	public void wechatNeedsWeChatAndShowsWhatItReports() {
		WXPayEntryActivity pay = fromMoreTab(true, 0);
		pay.findViewById(R.id.points_layout_weixin).performClick();
		((CheckBox) pay.findViewById(R.id.pay_agree_xieyi_checkbox)).setChecked(true);
		pay(pay);
		// No package named com.tencent.mm is installed in this test, so the commit stops at the
		// install prompt. The next test installs one to get past this check.
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

		PayResp resp = new PayResp();
		// In the WeChat SDK, errCode -2 means the user cancelled and -1 means a general error.
		// Each code maps to its own toast.
		resp.errCode = -2;
		pay.onResp(resp);
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		resp.errCode = -1;
		pay.onResp(resp);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatOrderErrorFromTheServerIsShown() {
		WXPayEntryActivity pay = fromMoreTab(true, 0);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// This registers a package record under WeChat's package name with Robolectric's package
		// manager, so the app's install check passes and the order request is actually sent.
		shadowOf(pay.getPackageManager()).installPackage(wechat);
		PrefUtil.saveUsername(pay, "13000000000"); // an account the server does not know
		pay.findViewById(R.id.points_layout_weixin).performClick();
		((CheckBox) pay.findViewById(R.id.pay_agree_xieyi_checkbox)).setChecked(true);
		pay(pay);
		// The order reply for the unknown account must appear to the user as the "请先登录" toast.
		waitForToastOr(pay, "请先登录");
	}
}
