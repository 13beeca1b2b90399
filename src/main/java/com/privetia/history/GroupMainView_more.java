/*
 * Builds the "more" tab of a home screen from one inflated layout and wires each row to an action.
 * The constructor inflates the layout and runs initView, which binds views, sets one shared
 * typeface, attaches click handlers and then sets the first login and night-mode states; getView
 * hands the inflated tree to the host. Login state is read from PrefUtil on every refresh, so
 * logging out and cancelling the account both work by clearing those preferences and then calling
 * changeLoginStat. The night-mode toggle writes its flag to preferences, restyles the top bar and
 * then notifies an optional listener so the host can restyle the rest.
 */
package com.privetia.history;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.common.Util_weixin;
import com.privetia.history.more.AboutUsActivity;
import com.privetia.history.more.ChangjianQuestionActivity;
import com.privetia.history.more.LoginActivity;
import com.privetia.history.update.CheckVersionManager;
import com.privetia.history.update.CheckVersionManager.ICheckManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

/**
 * Holds no state of its own beyond view references, the owning activity and the night listener;
 * login and night flags live only in PrefUtil.
 */
public class GroupMainView_more {
	private View rootView;

	private RelativeLayout notLoginLayout;
	private RelativeLayout loginEdLayout;

	private TextView usernameTv;
	private TextView myPointsValueTv;
	private TextView chongzhiTv;
	private TextView zhuxiaoTv;
	private TextView destoryZhanghaoTv;
	private Activity mActivity;
	private ImageView rightImageIv;
	TextView topbarTv;

	/**
	 * All views are bound during construction, so getView and onResume can be called as soon as
	 * the object exists.
	 */
	public GroupMainView_more(Activity activity) {
		this.mActivity = activity;
		rootView = LayoutInflater.from(activity).inflate(R.layout.activity_group_more, null);
		initView();
	}

	public View getView() {
		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// topbarTv must be bound before changeNightIv runs below, because that method recolours
		// it.
		topbarTv = (TextView) rootView.findViewById(R.id.topbar_text);
		topbarTv.setText("我的");
		topbarTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());

		notLoginLayout = (RelativeLayout) rootView.findViewById(R.id.more_personal_notlogin);
		loginEdLayout = (RelativeLayout) rootView.findViewById(R.id.more_personal_login_ed);

		usernameTv = (TextView) rootView.findViewById(R.id.more_personal_username_tv);
		myPointsValueTv = (TextView) rootView.findViewById(R.id.more_personal_point_tv);
		chongzhiTv = (TextView) rootView.findViewById(R.id.more_personal_chongzhi);
		zhuxiaoTv = (TextView) rootView.findViewById(R.id.more_zhuxiao_v);
		destoryZhanghaoTv = (TextView) rootView.findViewById(R.id.more_destory_zhanghao_tv);

		usernameTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		myPointsValueTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		chongzhiTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		zhuxiaoTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		destoryZhanghaoTv.setTypeface(HomeGroupActivity.getPingFangTypeFace());

		((TextView) rootView.findViewById(R.id.more_advice_tv)).setTypeface(HomeGroupActivity.getPingFangTypeFace());
		((TextView) rootView.findViewById(R.id.more_aboutus_tv)).setTypeface(HomeGroupActivity.getPingFangTypeFace());
		((TextView) rootView.findViewById(R.id.more_checkupdate_tv))
				.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		((TextView) rootView.findViewById(R.id.more_personal_notlogin_tv))
				.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		((TextView) rootView.findViewById(R.id.ic_share_weixin_tv))
				.setTypeface(HomeGroupActivity.getPingFangTypeFace());
		((TextView) rootView.findViewById(R.id.ic_share_friend_tv))
				.setTypeface(HomeGroupActivity.getPingFangTypeFace());

		rightImageIv = (ImageView) rootView.findViewById(R.id.topbar_right_iv);
		rightImageIv.setVisibility(View.VISIBLE);
		// Applies the saved night flag once at build time so the icon and bar match preferences
		// before any click.
		changeNightIv(PrefUtil.get_IS_NIGHT(mActivity));
		rightImageIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the stored flag and then reads it back, so the UI and the listener see
				// exactly what preferences now hold.
				PrefUtil.save_IS_NIGHT(mActivity, !PrefUtil.get_IS_NIGHT(mActivity));
				boolean isNight = PrefUtil.get_IS_NIGHT(mActivity);
				changeNightIv(isNight);
				// The listener is optional; with none set only this view's top bar and overlay
				// change.
				if (changeNightListener != null) {
					changeNightListener.clickNightEvent();
				}
			}
		});

		notLoginLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.gotoActivity(mActivity, null, LoginActivity.class);
			}
		});

		chongzhiTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.gotoActivity(mActivity, null, WXPayEntryActivity.class);
			}
		});

		rootView.findViewById(R.id.more_share_friend).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing 0 picks the timeline scene in shareToWeixin, while the weixin row below
				// passes 1 and so gets a chat session.
				shareToWeixin(0);
			}

		});
		rootView.findViewById(R.id.more_share_weixin).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareToWeixin(1);
			}
		});

		rootView.findViewById(R.id.list_info_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.gotoListInfoWebpage(mActivity);
			}
		});
		rootView.findViewById(R.id.list_sdk_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.gotoListSdkWebpage(mActivity);
			}
		});
		rootView.findViewById(R.id.list_tousu_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.showTipDialog(mActivity, mActivity.getResources().getString(R.string.yinsi_feedback),
						"我知道了");
			}
		});
		zhuxiaoTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logging out clears username, phone and points, and writes empty user info to
				// file; changeLoginStat then sees a null username and shows the not-logged-in
				// panel.
				new BuilderDialog(mActivity) {
					@Override
					public void positiveDo(Dialog dialog) {
						dialog.cancel();
						PrefUtil.saveUsername(mActivity, null);
						PrefUtil.savePoints(mActivity, 0);
						PrefUtil.savePhone(mActivity, null);
						CommonUtil.saveUserInfoToFile("", "");
						changeLoginStat();
					}
				}.show("提示", "确定要退出登录吗？", "确定", "取消", true);
			}
		});
		destoryZhanghaoTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling the account needs two confirmations: the first dialog's positive
				// button only opens the second, and only the second's positive button erases
				// anything.
				new BuilderDialog(mActivity) {
					@Override
					public void positiveDo(Dialog dialog) {
						dialog.cancel();
						new BuilderDialog(mActivity) {
							@Override
							public void positiveDo(Dialog dialog) {
								dialog.cancel();
								// The username must be read before saveUsername(null) below, or
								// the name recorded as cancelled would be null.
								String destoryUsername = PrefUtil.getUsername(mActivity);
								CommonUtil.saveDestoryToFile(destoryUsername);
								// destoryList is a static list on the home activity that may be
								// null, in which case the name is only written to file.
								if (HomeGroupActivity.destoryList != null) {
									HomeGroupActivity.destoryList.add(destoryUsername);
								}
								PrefUtil.saveUsername(mActivity, null);
								PrefUtil.savePoints(mActivity, 0);
								PrefUtil.savePhone(mActivity, null);
								CommonUtil.saveUserInfoToFile("", "");
								changeLoginStat();

								CommonUtil.showToast(mActivity, "注销完成！");
							}
						}.show("提示", "【再次警告】！！！！\n注销后，账号所有信息将被完全销毁，数据无法恢复，确定继续注销吗？",
								"销毁所有数据", "取消", false);
					}
				}.show("提示", "【警告】！！！！\n如果不需要再使用该帐号登录软件，可以对帐号进行注销。注销后，该帐号的所有信息都将被销毁，无法再次登录。确定要注销该帐号吗？", "确定注销",
						"取消", false);
			}
		});

		rootView.findViewById(R.id.more_advice).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.gotoActivity(mActivity, null, ChangjianQuestionActivity.class, false);
			}
		});
		rootView.findViewById(R.id.more_aboutus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.gotoActivity(mActivity, null, AboutUsActivity.class);
			}
		});
		rootView.findViewById(R.id.more_checkupdate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only onPre gives feedback here; onPost does nothing, so any result is left to
				// CheckVersionManager itself.
				CheckVersionManager.getManager().checkVersion(mActivity, new ICheckManager() {
					@Override
					public void onPre() {
						CommonUtil.showToast(mActivity, "检查中，请稍候...");
					}

					@Override
					public void onPost() {
					}
				});
			}
		});
		// Runs last so the login or logout panels, and the logout and cancel rows, start out
		// matching preferences.
		changeLoginStat();
	}

	@SuppressWarnings("deprecation")
	private void changeNightIv(boolean is_night) {
		if (is_night) {
			rightImageIv.setImageResource(R.drawable.ic_sun_blue);
			rootView.findViewById(R.id.base_iv_night).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.topbar_layout)
					.setBackgroundColor(mActivity.getResources().getColor(R.color.dark_topbar_color));
			topbarTv.setTextColor(mActivity.getResources().getColor(R.color.dark_select_text_color));
		} else {
			rightImageIv.setImageResource(R.drawable.ic_night_blue);
			rootView.findViewById(R.id.base_iv_night).setVisibility(View.GONE);
			rootView.findViewById(R.id.topbar_layout)
					.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			topbarTv.setTextColor(mActivity.getResources().getColor(R.color.black_text_color));
		}
	}

	/**
	 * Set from outside after construction; stays null until setChangeNightListener is called.
	 */
	private IChangeNightListener changeNightListener;

	public void setChangeNightListener(IChangeNightListener changeNightListener) {
		this.changeNightListener = changeNightListener;
	}

	/**
	 * Lets the host react after the night flag has been flipped and saved; clickNightEvent takes
	 * no argument, so the receiver must read the flag from PrefUtil.
	 */
	interface IChangeNightListener {
		void clickNightEvent();
	}

	/**
	 * Creates and registers an API handle on each call, then sends a webpage message whose
	 * thumbnail is the app icon turned into bytes by Util_weixin.bmpToByteArray.
	 */
	private void shareToWeixin(int type) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.renvonor.highall";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "高中全科教材同步学";
		msg.description = "高中英语、语文、政史地同步学习";
		Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon_app);
		msg.thumbData = Util_weixin.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// type 0 shares to the timeline, otherwise to a chat session
		req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Makes a request id from the type and the current time, e.g. type "webpage" at millis
		// 12345 gives "webpage12345"; a null type gives just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Re-runs changeLoginStat so the panel matches whatever the preferences hold at the time of
	 * the call.
	 */
	protected void onResume() {
		changeLoginStat();
	}

	private void changeLoginStat() {
		// Only a null username counts as logged out; an empty string takes the logged-in branch.
		if (PrefUtil.getUsername(mActivity) == null) {
			notLoginLayout.setVisibility(View.VISIBLE);
			loginEdLayout.setVisibility(View.GONE);
			zhuxiaoTv.setVisibility(View.GONE);
			destoryZhanghaoTv.setVisibility(View.GONE);
		} else {
			notLoginLayout.setVisibility(View.GONE);
			loginEdLayout.setVisibility(View.VISIBLE);
			zhuxiaoTv.setVisibility(View.VISIBLE);
			destoryZhanghaoTv.setVisibility(View.VISIBLE);

			usernameTv.setText(PrefUtil.getUsername(mActivity));
			// Points are shown after a fixed label, e.g. 30 stored points give "积分  30".
			myPointsValueTv.setText("积分  " + PrefUtil.getPoints(mActivity));
		}
	}

}
