/*
 * Shows a points-recharge screen: it loads priced packages from the server into a grid, lets a
 * logged-in user pick one and pay through Alipay or WeChat, then asks the server for the new
 * balance. Network calls run on short-lived worker threads that post Message codes to myHandler,
 * which updates the UI on the main thread; infoBean, payInfobean and recordMoney are shared
 * between those threads and the handler. For Alipay, doGetPayInfo fetches an order string and
 * pay_zhifubao runs PayTask, which reports back as SDK_PAY_FLAG. For WeChat, pay_weixin fetches a
 * pay request, the handler sends it through the IWXAPI, and the answer comes back through
 * handleIntent into onResp. A successful payment in either flow ends in doQueryPoint(true).
 */
package com.renvonor.highall.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.privetia.history.BaseActivity;
import com.privetia.history.bean.PayInfoBean;
import com.privetia.history.bean.PriceInfoBean;
import com.privetia.history.bean.QueryPointBean;
import com.privetia.history.bean.SaleBean;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.more.LoginActivity;
import com.privetia.history.net.LoadDataManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvonor.highall.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as its own click listener and as the WeChat event handler, so pay responses delivered
 * through handleIntent land in onResp here.
 */
public class WXPayEntryActivityCopy extends BaseActivity implements View.OnClickListener,IWXAPIEventHandler{

	/**
	 * The same id is used to create the IWXAPI and to register the app.
	 */
	public static final String WX_APPID = "YOUR_WX_APP_ID";
	/**
	 * Sent when the price lookup or the WeChat order lookup returns null; the handler then shows a
	 * timeout toast.
	 */
	public  static final int MSG_NULL = -1;
	/**
	 * Countdown codes: 50 shows "3", 51 shows "2" and 52 shows "1" in the recharge dialog.
	 */
	private static final int MSG_DIALOG_TIME_SECOND_03 = 52;
	private static final int MSG_DIALOG_TIME_SECOND_02 = 51;
	private static final int MSG_DIALOG_TIME_SECOND_01 = 50;
	private static final int MSG_GET_WX_INFO_ERROR = 31;
	/**
	 * Carries the result map that PayTask.payV2 returns.
	 */
	private static final int SDK_PAY_FLAG = 100;
	private static final int MSG_ADD_POINT_NORMAL = 21;
	/**
	 * Posted both when the balance query returns null and when it returns a nonzero code.
	 */
	private static final int MSG_ADD_POINT_NULL = 19;
	private static final int MSG_QUERY_POINT_FAILED = 24;
	private static final int MSG_QUERY_POINT_SUCCESS = 23;
	private static final int MSG_GET_WX_INFO_NORMAL = 30;
	private static final int MSG_GET_PAYINFO_NORMAL = 11;
	private static final int MSG_GET_PAYINFO_ERROR = 10;
	/**
	 * Created in onCreate; onNewIntent and the WeChat handler cases depend on it being set.
	 */
	private IWXAPI api;

	private LoadDataManager loadManager;
	/**
	 * Written by the doGetPriceInfo worker thread and read on the main thread by the adapter and
	 * onClick; it stays null until the first reply.
	 */
	private PriceInfoBean infoBean;
	private MyGridView myGridView;
	/**
	 * -1 means no package is chosen; onClick checks this before it indexes the sale list.
	 */
	private int selectPosition = -1;
	private RelativeLayout layoutZhifubao;
	private RelativeLayout layoutWeixin;
	private ScrollView mScrollView;
	/**补单次数*/
	private int addPointFailedTime;
	/**用于统计的充值金额*/
	private int recordMoney = 0;
	private TextView toLoginTextView;
	private LinearLayout payControlLayout;
	private TextView pointValueTv;
	private String pointsTipStr;
	private String pointsTipValue;
	/**
	 * Set by the Alipay handler case from the message, or directly by the pay_weixin thread before
	 * it posts MSG_GET_WX_INFO_NORMAL.
	 */
	private PayInfoBean payInfobean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_new);
		setTopbarTitle("我的积分");

		Bundle bundle = getIntent().getExtras();
		// Extras are optional; without them both tip strings stay null.
		if(bundle != null){
			pointsTipStr = bundle.getString(Constant.EXTRA_POINTS_TIP);
			pointsTipValue = bundle.getString(Constant.EXTRA_POINTS_TIP_VALUE);
		}

		toLoginTextView = (TextView) findViewById(R.id.points_to_login);
		toLoginTextView.setTypeface(typeface);
		toLoginTextView.setOnClickListener(this);
		payControlLayout = (LinearLayout) findViewById(R.id.points_layout_pay_control);
		TextView pointsTv = (TextView) findViewById(R.id.points_balance_title);
		pointsTv.setTypeface(typeface);
		myGridView = (MyGridView) findViewById(R.id.points_sale_gridview);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes infoBean's sale list, which is the same list the adapter
				// shows.
				selectPosition = position;
				for (int i = 0; i < parent.getCount(); i++) {
					View v = parent.getChildAt(i);
					if (position == i) {
						view.setBackgroundResource(R.drawable.board_white_redcircle_shape);
					} else {
						v.setBackgroundResource(R.drawable.board_white_shape);
					}
					v.setBackgroundResource(R.drawable.board_white_shape);
				}
				view.setBackgroundResource(R.drawable.board_white_redcircle_shape);
			}
		});
		// loadManager must be set before doGetPriceInfo starts its thread, which uses it.
		loadManager = LoadDataManager.getInstance(this);
		showProgressDialog();
		doGetPriceInfo();


		layoutZhifubao = (RelativeLayout)findViewById(R.id.points_layout_zhifubao);
		layoutWeixin = (RelativeLayout)findViewById(R.id.points_layout_weixin);
		layoutZhifubao.setOnClickListener(this);
		layoutWeixin.setOnClickListener(this);

		mScrollView = (ScrollView) findViewById(R.id.points_scroll);
		mScrollView.setVisibility(View.INVISIBLE);

		TextView qqTv = (TextView) findViewById(R.id.points_question_qq);
		qqTv.setOnClickListener(this);
		qqTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		qqTv.getPaint().setAntiAlias(true);
		qqTv.setText(PrefUtil.get_TEST_TEMP(mContext));
		TextView refreshTv = (TextView) findViewById(R.id.points_question_refresh);
		refreshTv.setOnClickListener(this);
		refreshTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		refreshTv.getPaint().setAntiAlias(true);
		refreshTv.setText("刷新积分");

		pointValueTv = (TextView) findViewById(R.id.points_balance_value_tv);
		pointValueTv.setTypeface(typeface);
		// Shows the balance stored in preferences until a server query updates it.
		setPointShow(PrefUtil.getPoints(this));

		// The API is created and registered before handleIntent, so a pay result carried by the
		// launching intent reaches onResp.
		api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
		api.registerApp(WX_APPID);
		api.handleIntent(getIntent(), this);

		mScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent.
		setIntent(intent);
		// When the activity already exists, WeChat delivers the pay result through a new intent
		// instead of onCreate.
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled: errCode 0 is success, -2 is cancel, and anything else is
		// failure.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				showProgressDialog("充值中，请稍候...");
				// The balance is read back from the server rather than taken from the client-side
				// result.
				doQueryPoint(true);
			} else if (resp.errCode == -2) {
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onReq(BaseReq arg0) {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A stored username counts as logged in; otherwise the pay controls are hidden and the
		// login link is shown.
		if(PrefUtil.getUsername(mContext) != null){// 已登录
			payControlLayout.setVisibility(View.VISIBLE);
			toLoginTextView.setVisibility(View.GONE);
			setPointShow(getPoints());
		}else{
			payControlLayout.setVisibility(View.GONE);
			toLoginTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reports through myHandler with MSG_NULL for no reply, 0 for code 0, or 1 carrying the server
	 * message.
	 */
	private void doGetPriceInfo() {
		showProgressDialog("请求中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				infoBean = loadManager.getPriceInfoBean();
				if (infoBean == null) {
					myHandler.sendEmptyMessage(MSG_NULL);
				} else {
					if (infoBean.getCode() == 0) {
						myHandler.sendEmptyMessage(0);
					} else {
						myHandler.obtainMessage(1,
								infoBean.getMsg()).sendToTarget();
					}
				}
			}
		}).start();
	}
	
	private void doGetPayInfo(final int money,final int jifen){
		showProgressDialog("连接中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// recordMoney is set only when the order is created (code 0), so statistics count
				// only orders that reached payment.
				PayInfoBean bean = loadManager.getPayInfoBean("01", money, jifen);
				if(bean == null){
					myHandler.obtainMessage(MSG_GET_PAYINFO_ERROR, "连接超时").sendToTarget();
				}else{
					if(bean.getCode() == 0){
						recordMoney = money;
						myHandler.obtainMessage(MSG_GET_PAYINFO_NORMAL, bean).sendToTarget();
					}else{
						myHandler.obtainMessage(MSG_GET_PAYINFO_ERROR, bean.getMsg()).sendToTarget();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Created on the main thread when the activity is built, so handleMessage runs on the UI
	 * thread; every worker thread reports its results here.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_GET_PAYINFO_NORMAL:
				stopProgressDialog();
				if(msg.obj != null){
					payInfobean = (PayInfoBean) msg.obj;
					String infoStr = payInfobean.getInfo();
					// The server's info string is handed unchanged to the Alipay SDK.
					pay_zhifubao(infoStr);
				}
				break;
			case MSG_GET_PAYINFO_ERROR:
				stopProgressDialog();
				if(msg.obj != null){
					showToast(msg.obj.toString());
				}
				break;
			case 0:// 获取价格信息成功
				stopProgressDialog();
				// An empty list is replaced by one package at price 1 and sale 1.0, which shows as
				// 50 points for 1 yuan; a null list is left as it is, and the adapter then shows
				// zero items.
				if (infoBean != null && infoBean.getSaleList() != null) {
					if (infoBean.getSaleList().size() == 0) {
						SaleBean saleBean = new SaleBean();
						saleBean.setPrice(1);
						saleBean.setSale(1.0);
						ArrayList<SaleBean> saleList = new ArrayList<SaleBean>();
						saleList.add(saleBean);
						infoBean.setSaleList(saleList);
					}
				}
				myGridView.setAdapter(new GridViewAdapter());
				mScrollView.setVisibility(View.VISIBLE);
				break;
			case 1:// 获取价格信息出错
				stopProgressDialog();
				// The error toast appears only for a logged-in user.
				if (msg.obj != null && PrefUtil.getUsername(mContext) != null) { 
					showToast(msg.obj.toString());
				}
				break;
			case MSG_ADD_POINT_NORMAL://补单成功
				stopProgressDialog();
				addPointFailedTime = 0;
				if (msg.obj != null) {
					QueryPointBean pointBean = (QueryPointBean) msg.obj;
					// The server balance is both shown and saved to preferences, so the next
					// screen start shows it too.
					setPointShow(pointBean.getCountPoints());// 显示余额
					PrefUtil.savePoints(mContext, pointBean.getCountPoints());// 更新成功，就保存一次。
				}
				showToast("充值成功");
				break;
			case MSG_ADD_POINT_NULL:
				addPointFailedTime++;
				// Retries the query only once. The counter is reset when a recharge query ends, so
				// each recharge gets its own retry. The final failure closes
				// the dialog without a toast.
				if(addPointFailedTime < 2){	
					doQueryPoint(true);
				}else{
					addPointFailedTime = 0;
					stopProgressDialog();
				}
				break;
			case MSG_QUERY_POINT_SUCCESS://查询积分成功
				stopProgressDialog();
				// The worker thread saved the points before posting, so preferences already hold
				// the new value.
				setPointShow(PrefUtil.getPoints(mContext));
				break;
			case MSG_QUERY_POINT_FAILED://查询积分失败
				stopProgressDialog();
				break;
			case SDK_PAY_FLAG: {
				stopProgressDialog();
				// The cast is unchecked because msg.obj holds the Map returned by payV2.
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultStatus = payResult.getResultStatus();
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					doQueryPoint(true);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WXPayEntryActivityCopy.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else if(TextUtils.equals(resultStatus, "6001")){
						Toast.makeText(WXPayEntryActivityCopy.this, "支付取消", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(WXPayEntryActivityCopy.this, "支付失败", Toast.LENGTH_SHORT).show();
						// 其他值就可以判断为支付失败
					}
				}
				break;
			}
			case MSG_GET_WX_INFO_NORMAL:
				stopProgressDialog();
				// payInfobean was set by the pay_weixin thread before this message was posted, and
				// its PayReq was checked to be non-null there.
				api.sendReq(payInfobean.getPayReq());
				break;
			case MSG_GET_WX_INFO_ERROR:
				stopProgressDialog();
				if(msg.obj != null){
					showToast(msg.obj.toString());
				}
				break;
			case MSG_DIALOG_TIME_SECOND_01:
				// These three cases redraw the dialog with a countdown while doQueryPoint's thread
				// sleeps.
				showProgressDialog("充值中，请稍候...", "3");
				break;
			case MSG_DIALOG_TIME_SECOND_02:
				showProgressDialog("充值中，请稍候...", "2");
				break;
			case MSG_DIALOG_TIME_SECOND_03:
				showProgressDialog("充值中，请稍候...", "1");
				break;
			case MSG_NULL:
				stopProgressDialog();
				showToast("连接超时");
				break;
			default:
				break;
			}
		};
	};
	/** 获取支付详情 ，并且判断是否是需要补发 */
	private void doQueryPoint(final boolean isRecharge){
		// The recharge path waits, then retries through MSG_ADD_POINT_NULL; the refresh path
		// queries once with no wait.
		if(isRecharge){//充值。需要补发设置
			showProgressDialog("充值中，请稍候...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The countdown messages are queued before the 3.5 s sleep, so the dialog
					// shows 3, 2 and 1 at 1 s, 2 s and 3 s, and the query starts after the last
					// one.
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_01, 1000);
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_02, 2000);
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_03, 3000);
					try {
						Thread.sleep(3500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} 
					QueryPointBean queryPointBean = loadManager.getQueryPointBean();
					if (queryPointBean == null) {
						myHandler.obtainMessage(MSG_ADD_POINT_NULL).sendToTarget();
					} else {
						if (queryPointBean.getCode() == 0) {
							myHandler.obtainMessage(MSG_ADD_POINT_NORMAL, queryPointBean).sendToTarget();
						} else {
							myHandler.obtainMessage(MSG_ADD_POINT_NULL).sendToTarget();
						}
					}
				}
			}).start();
			
			//统计充值结果
			try{
				// Reports only an amount set by a created order, then resets it to 0 so later
				// balance queries do not report it again.
				if(recordMoney > 0){
					new Thread(new Runnable() {
						@Override
						public void run() {
							loadManager.getTongjiBean("page01", recordMoney);
							recordMoney = 0;
						}
					}).start();
				}
			}catch (Exception e) {
			}
				
		}else{//刷新。不需要补发设置
			showProgressDialog("刷新中，请稍候...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The points are saved before the message is posted, and
					// MSG_QUERY_POINT_SUCCESS reads them back from preferences.
					QueryPointBean queryPointBean = loadManager.getQueryPointBean();
					if (queryPointBean != null && queryPointBean.getCode() == 0) {
						PrefUtil.savePoints(mContext, queryPointBean.getCountPoints());// 查询到，就保存一次。
						myHandler.obtainMessage(MSG_QUERY_POINT_SUCCESS).sendToTarget();
					} else {
						myHandler.obtainMessage(MSG_QUERY_POINT_FAILED).sendToTarget();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Used by onCreate, onResume and the handler.
	 */
	private void setPointShow(int point){
		pointValueTv.setText(point + " 积分");
	}
	/**
	 * payV2 blocks while the Alipay UI runs, so it is called on a worker thread and its result map
	 * is posted to the handler as SDK_PAY_FLAG.
	 */
	public void pay_zhifubao(final String infoStr) {
		final String payInfo = infoStr;

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(WXPayEntryActivityCopy.this);
				// 调用支付接口，获取支付结果
				Map<String,String> result = alipay.payV2(payInfo,true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				myHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void pay_weixin(final int money,final int jifen) {
		showProgressDialog("连接中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A non-null bean without a PayReq is treated as an error, and its message is
				// shown.
				payInfobean = loadManager.getPayInfoBean_wx(money, jifen);
				if (payInfobean == null) {
					myHandler.sendEmptyMessage(MSG_NULL);
				} else if(payInfobean.getPayReq() != null) {
					// As on the Alipay path, the amount is kept for statistics only once an order
					// is usable.
					recordMoney = money;
					myHandler.sendEmptyMessage(MSG_GET_WX_INFO_NORMAL);
				}else{
					myHandler.obtainMessage(MSG_GET_WX_INFO_ERROR, payInfobean.getMsg()).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.points_layout_weixin:
			// WeChat must be installed before any package check or server call.
			if(!api.isWXAppInstalled()){
				showToast("请先安装微信");
			}else{
				if (selectPosition == -1) {
					showToast("请先选择充值金额。");
					return;
				}
				// Uses the same sale list the grid shows, so the price and points here match the
				// tapped cell.
				SaleBean saleBean2 = infoBean.getSaleList().get(selectPosition);
				pay_weixin(saleBean2.getPrice(), getJifenValue(saleBean2));
			}
			break;
		case R.id.points_layout_zhifubao:
			if (selectPosition == -1) {
				showToast("请先选择充值金额。");
				return;
			}
			SaleBean saleBean = infoBean.getSaleList().get(selectPosition);
			doGetPayInfo(saleBean.getPrice(), getJifenValue(saleBean));
			break;
		case R.id.points_question_qq:
			new BuilderDialog(mContext){
				@Override
				public void positiveDo(Dialog dialog) {
				}
			}.showForgetDialog(getResources().getString(R.string.pay_dialog_tip01),getResources().getString(R.string.pay_dialog_tip02));
			break;
		case R.id.points_question_refresh:
			// A manual refresh uses the path without the countdown or retry.
			doQueryPoint(false);
			break;
		case R.id.points_to_login:
			Bundle bundle2 = new Bundle();
			gotoActivity(bundle2, LoginActivity.class, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Points are price × sale × 50, truncated to an int; for example, price 2 and sale 1.5 give
	 * 150. The grid label and the pay request both use this, so they show the same value.
	 */
	private int getJifenValue(SaleBean saleBean){
		return (int)(saleBean.getPrice() * saleBean.getSale() * 50);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reads infoBean directly instead of holding its own copy, so a new adapter is created once
	 * the price list arrives.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while infoBean or its list is null, so getView is never called before data
			// exists.
			int count = 0;
			if (infoBean != null) {
				if (infoBean.getSaleList() != null) {
					count = infoBean.getSaleList().size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId are not used; getView reads the sale list itself.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderGridView holder = null;
			// Views are inflated only once; recycled rows reuse the holder stored as the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_sale_gridview, parent, false);
				holder = new ViewHolderGridView();
				holder.jifenTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_point);
				holder.moneyTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_money);
				holder.yuanjiaTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_yuanjia);// 原价tv
				holder.jifenTv.setTypeface(typeface);
				holder.moneyTv.setTypeface(typeface);
				holder.yuanjiaTv.setTypeface(typeface);
				holder.zhekouCoverIv = (ImageView) convertView.findViewById(R.id.item_sale_gridview_iv_zhekou);// 折扣标识图片
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGridView) convertView.getTag();
			}

			// The strike-through flag is set on every bind, so recycled rows keep it.
			holder.yuanjiaTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG );

			SaleBean saleBean = infoBean.getSaleList().get(position);

			double saleDouble = saleBean.getSale();
			int jifen = getJifenValue(saleBean);
			int price = saleBean.getPrice();
			// The crossed-out value is price × sale; for example, 2 × 1.5 gives 3. It is hidden
			// when sale is exactly 1.0.
			int yuanjia = (int)(saleBean.getPrice() * saleDouble);

			holder.yuanjiaTv.setVisibility(View.VISIBLE);
			if(saleDouble == 1.0){
				holder.yuanjiaTv.setVisibility(View.GONE);
			}
			holder.jifenTv.setText(jifen + " 积分");
			holder.moneyTv.setText(price + "元");
			holder.yuanjiaTv.setText(yuanjia+"");
			int resId = getZhekouCoverIvResId(saleDouble);
			// The badge is hidden first so that a recycled row does not keep an icon from an
			// earlier position.
			holder.zhekouCoverIv.setVisibility(View.GONE);// 默认是不显示
			if(resId != -1){// 有resId
				holder.zhekouCoverIv.setVisibility(View.VISIBLE);
				holder.zhekouCoverIv.setImageResource(resId);
			}
			return convertView;
		}
	}

	/**
	 * 返回折扣图标的资源id  -1 说明不需要显示。
	 */
	public int getZhekouCoverIvResId(double zhekou){
		// The values are compared as exact doubles: 1.25 maps to ic_zhekou_11, while any value not
		// listed, such as 1.15, returns -1 and no badge is shown.
		if(zhekou == 1.0){
			return -1;// 无折
		}else if(zhekou == 1.1){
			return R.drawable.ic_zhekou_01;
		}else if (zhekou == 1.2) {
			return R.drawable.ic_zhekou_02;
		}else if (zhekou == 1.3) {
			return R.drawable.ic_zhekou_03;
		}else if (zhekou == 1.4) {
			return R.drawable.ic_zhekou_04;
		}else if (zhekou == 1.5) {
			return R.drawable.ic_zhekou_05;
		}else if (zhekou == 1.6) {
			return R.drawable.ic_zhekou_06;
		}else if (zhekou == 1.7) {
			return R.drawable.ic_zhekou_07;
		}else if (zhekou == 1.8) {
			return R.drawable.ic_zhekou_08;
		}else if (zhekou == 1.9) {
			return R.drawable.ic_zhekou_09;
		}else if (zhekou == 2.0) {
			return R.drawable.ic_zhekou_10;
		}else if (zhekou == 1.25) {
			return R.drawable.ic_zhekou_11;
		}
		return -1;
	}
	/**
	 * Caches the row's four views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolderGridView {
		TextView jifenTv;
		TextView moneyTv;
		TextView yuanjiaTv;
		ImageView zhekouCoverIv;
	}
}
