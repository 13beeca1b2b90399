/*
 * Shows a points recharge screen: price tiers load on a worker thread, appear as selectable grid
 * tiles, and a logged-in user pays for the chosen tier through Alipay or WeChat Pay. Each network
 * or SDK call runs off the UI thread and reports back through myHandler, whose message codes close
 * dialogs, show toasts or start the next step. After a successful payment, a delayed balance query
 * with a 3-2-1 countdown fetches the new total, retries once on failure, and saves it with
 * PrefUtil. The activity is also the WeChat SDK event handler, so WeChat payment results reach
 * onResp through handleIntent in onCreate and onNewIntent.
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
import android.widget.CheckBox;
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
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.MyGridView;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.more.LoginActivity;
import com.privetia.history.net.LoadDataManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvonor.highall.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Listens for clicks on the login link, the refresh and help links, the two pay-method rows and
 * the commit button, and receives WeChat SDK callbacks in onReq and onResp.
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
	
	/**
	 * Used both to create the IWXAPI instance and to register it, so both calls target the same
	 * app id.
	 */
	public static final String WX_APPID = "YOUR_WX_APP_ID";
	
	/**
	 * Handled together with the literal code 2 as a connection timeout.
	 */
	public static final int MSG_NULL = -1;
	/**
	 * Message codes for myHandler. Each must differ from the others and from the literal codes 0,
	 * 1 and 2 that the price request posts, because handleMessage switches on all of them
	 * together.
	 */
	private static final int MSG_GET_WX_INFO_NORMAL = 30;
	private static final int MSG_GET_WX_INFO_ERROR = 31;
	private static final int MSG_GET_PAYINFO_ERROR = 10;
	private static final int MSG_GET_PAYINFO_NORMAL = 11;
	private static final int MSG_QUERY_POINT_SUCCESS = 23;
	private static final int MSG_QUERY_POINT_FAILED = 24;
	private static final int MSG_ADD_POINT_NULL = 19;
	private static final int MSG_ADD_POINT_NORMAL = 21;
	private static final int SDK_PAY_FLAG = 100;
	/**
	 * Posted at 1, 2 and 3 seconds after a payment, so the dialog counts down 3, 2, 1 before the
	 * balance query runs.
	 */
	private static final int MSG_DIALOG_TIME_SECOND_01 = 50;
	private static final int MSG_DIALOG_TIME_SECOND_02 = 51;
	private static final int MSG_DIALOG_TIME_SECOND_03 = 52;
	
	/**
	 * Only these two values are checked in refreshPayKind and on commit; Alipay is the default set
	 * in onCreate.
	 */
	private static final int PAY_KIND_ZHIFUBAO = 0;
	private static final int PAY_KIND_WEIXIN = 1;
	
	private CheckBox agreeCheckBox;
	private TextView clickSelectTipTv;
	private TextView pointValueTv;
	private LinearLayout payControlLayout;
	private TextView toLoginTextView;
	private ScrollView mScrollView;
	private String pointsTipStr;
	private String pointsTipValue;
	private PayInfoBean payInfobean;
	private IWXAPI api;
	
	/**
	 * Written by the worker thread in doGetPriceInfo, then read on the UI thread by the handler,
	 * the grid adapter and the click handlers.
	 */
	private PriceInfoBean infoBean;
	private RelativeLayout layoutZhifubao;
	private RelativeLayout layoutWeixin;
	private ImageView zhifubaoSelectIv;
	private ImageView weixinSelectIv;
	
	private MyGridView myGridView;
	private LoadDataManager loadManager;
	
	/**
	 * Index into infoBean.getSaleList(); -1 means no tier is chosen, and commit refuses to pay
	 * while it is -1.
	 */
	private int selectPosition = -1;
	private int payKind;
	/**
	 * Price of the last order whose pay info came back successfully; it is sent in the statistics
	 * call after a recharge and then reset to 0.
	 */
	private int recordMoney = 0;
	/**
	 * Counts failed post-payment balance queries in a row, so the handler can stop after the
	 * second failure.
	 */
	private int addPointFailedTime;
	
	/**
	 * Builds the views and listeners, starts the price request, shows the cached balance, and
	 * creates and registers the WeChat API before passing it the launching intent.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_points_new);
		
		setTopbarTitle("我的积分");

		toLoginTextView = (TextView) findViewById(R.id.points_to_login);
		toLoginTextView.setOnClickListener(this);
		
		payControlLayout = (LinearLayout) findViewById(R.id.points_layout_pay_control);
		zhifubaoSelectIv = (ImageView) findViewById(R.id.zhifubao_check);
		weixinSelectIv = (ImageView) findViewById(R.id.weixin_check);
		payKind = PAY_KIND_ZHIFUBAO;
		refreshPayKind();
		
		// Without extras the tip row is hidden and both tip strings stay null, so the later
		// setText calls clear those views.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			pointsTipStr = bundle.getString(Constant.EXTRA_POINTS_TIP);
			pointsTipValue = bundle.getString(Constant.EXTRA_POINTS_TIP_VALUE);
		} else {
			findViewById(R.id.point_tip_temp_tv).setVisibility(View.INVISIBLE);
		}
		agreeCheckBox = (CheckBox) findViewById(R.id.pay_agree_xieyi_checkbox);
		clickSelectTipTv = (TextView) findViewById(R.id.points_sale_tip);
		myGridView = (MyGridView) findViewById(R.id.points_sale_gridview);
		// Tiles exist only after the price reply sets the adapter, so infoBean and its list are
		// loaded by the time a tap arrives here.
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectPosition = position;
				clickSelectTipTv.setText(infoBean.getSaleList().get(selectPosition).getPrice() + " 元");
				for(int index=0;index<parent.getCount();index++) {
					View item = parent.getChildAt(index);  
					if(position == index){
					      view.setBackgroundResource(R.drawable.board_price_select_corner_shape);
					}
					else
					      item.setBackgroundResource(R.drawable.board_white_shape);
					item.setBackgroundResource(R.drawable.board_white_shape);
				}
				
				view.setBackgroundResource(R.drawable.board_price_select_corner_shape);
			}
		});
		loadManager = LoadDataManager.getInstance(this);
		// doGetPriceInfo shows its own dialog text right away, replacing this default one.
		showProgressDialog();
		doGetPriceInfo();
		
		layoutZhifubao = (RelativeLayout) findViewById(R.id.points_layout_zhifubao);
		layoutWeixin = (RelativeLayout) findViewById(R.id.points_layout_weixin);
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
		
		//控制协议TextView效果。
		CommonUtil.controlXieyiTv(this);
		
		pointValueTv = (TextView) findViewById(R.id.points_balance_value_tv);
		
		// Shows the cached balance until a query returns a newer one.
		setPointShow(PrefUtil.getPoints(this));
		
		//微信支付
		api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
		// Registration comes before handleIntent, so a WeChat result carried by the launching
		// intent is dispatched to onResp.
		api.registerApp(WX_APPID);
		api.handleIntent(getIntent(), this);
		
		//控制buttom View
		TextView point_tip_str_tv = (TextView) findViewById(R.id.point_tip_str_tv);
		TextView point_tip_value_tv = (TextView) findViewById(R.id.point_tip_value_tv);
 		point_tip_str_tv.setText(pointsTipStr);
		point_tip_value_tv.setText(pointsTipValue);
		mScrollView.setVisibility(View.VISIBLE);
		
		//pay_commit
		TextView pay_commit = (TextView) findViewById(R.id.pay_commit);
		pay_commit.setOnClickListener(this);
		
		//控制协议TextView
		CommonUtil.controlXieyiTv_pay(this);
	}
	
	/**
	 * Swaps the two radio images to match payKind; any other value leaves them unchanged.
	 */
	private void refreshPayKind() {
		if (payKind == PAY_KIND_ZHIFUBAO) {
			zhifubaoSelectIv.setImageResource(R.drawable.ic_radio_single_check_select);
			weixinSelectIv.setImageResource(R.drawable.ic_radio_single_check_normal);
		} else if (payKind == PAY_KIND_WEIXIN) {
			zhifubaoSelectIv.setImageResource(R.drawable.ic_radio_single_check_normal);
			weixinSelectIv.setImageResource(R.drawable.ic_radio_single_check_select);
		} 
	}
	
	/**
	 * When WeChat returns to this existing instance, the new intent replaces the stored one and is
	 * handed to the SDK, which calls onResp.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		this.api.handleIntent(intent, this);
	}
	
	/**
	 * No WeChat requests are handled here.
	 */
	public void onReq(BaseReq baseReq) {
		
	}
	
	/**
	 * Only responses of type 5 are acted on. Code 0 starts the delayed balance query, -2 is shown
	 * as a cancel and any other code as a failure.
	 */
	public void onResp(BaseResp baseResp) {
		if (baseResp.getType() == 5) {
			if (baseResp.errCode == 0) {
				showProgressDialog("充值中，请稍候...");
				doQueryPoint(true);
			} else if (baseResp.errCode == -2) {
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			} 
		}
	}
	
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from LoginActivity shows the pay controls and
        // refreshes the balance.
        if (PrefUtil.getUsername(mContext) != null) {
        	payControlLayout.setVisibility(View.VISIBLE);
        	toLoginTextView.setVisibility(View.GONE);
        	this.setPointShow(PrefUtil.getPoints(this));
        } else {
        	payControlLayout.setVisibility(View.GONE);
        	toLoginTextView.setVisibility(View.VISIBLE);
        }
    }
    
    /******************************************网络请求********************************************************/
	private void doGetPriceInfo() {
		showProgressDialog("请求中，请稍候...");
		// The network call runs on a worker thread, and only messages reach the UI. A null bean
		// posts 2 (shown as a timeout). Code 0 posts 0. Any other code posts 1 with the server message.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Assigned on the worker thread before any message is posted, so the handler sees
				// the new bean.
				infoBean = loadManager.getPriceInfoBean();
				if (infoBean == null) {
					myHandler.obtainMessage(2).sendToTarget();
					return ;
				}
				
				if (infoBean.getCode() == 0) {
					myHandler.sendEmptyMessage(0);
				} else {
					myHandler.obtainMessage(1,infoBean.getMsg()).sendToTarget();
					return ;
				}
			}
		});
		thread.start();
	}
	
    /**
     * Requests Alipay order info for the chosen price and points. On code 0 the price is kept in
     * recordMoney, and the bean goes to the handler, which passes its info string to pay_zhifubao.
     */
    private void doGetPayInfo(final int money, final int jifen) {
		showProgressDialog("连接中，请稍候...");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				PayInfoBean bean = loadManager.getPayInfoBean("01",money,jifen);
				if (bean == null) {
					myHandler.obtainMessage(MSG_GET_PAYINFO_ERROR, "连接超时").sendToTarget();
					return ;
				}
				
				if (bean.getCode() == 0) {
					recordMoney = money;
					myHandler.obtainMessage(MSG_GET_PAYINFO_NORMAL, bean).sendToTarget();
				} else {
					myHandler.obtainMessage(MSG_GET_PAYINFO_ERROR, bean.getMsg()).sendToTarget();
					return ;
				}
			}
		}).start();
	}
	
	/**
	 * With isSleep true, used after a payment, the worker shows the countdown, sleeps 3.5 seconds
	 * so all three countdown messages arrive first, then posts the bean on code 0 or
	 * MSG_ADD_POINT_NULL otherwise. With false, used by the refresh link, it queries at once,
	 * saves the points itself and posts only success or failure.
	 */
	private void doQueryPoint(boolean isSleep) {
		if (isSleep) {
			showProgressDialog("充值中，请稍候...");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_01,1000);
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_02,2000);
					myHandler.sendEmptyMessageDelayed(MSG_DIALOG_TIME_SECOND_03,3000);
					try {
						Thread.sleep(3500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					QueryPointBean bean = loadManager.getQueryPointBean();
					if (bean == null) {
						myHandler.obtainMessage(MSG_ADD_POINT_NULL).sendToTarget();
						return ;
					}
				
					if (bean.getCode() == 0) {
						myHandler.obtainMessage(MSG_ADD_POINT_NORMAL, bean).sendToTarget();
					} else {
						myHandler.obtainMessage(MSG_ADD_POINT_NULL).sendToTarget();
					}
				}
			}).start();
			
			// The statistics call runs on its own thread beside the query. After it returns,
			// recordMoney is set to 0, so a later call sends nothing until a new order sets it
			// again.
			try {
				if (recordMoney > 0) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							loadManager.getTongjiBean("enhigh01", recordMoney);
							recordMoney = 0;
						}
					}).start();
				}
			} catch (Exception e) {
			}
			
		} else {
			showProgressDialog("查询中，请稍候...");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					QueryPointBean bean = loadManager.getQueryPointBean();
					
					if (bean == null || bean.getCode() != 0) {
						myHandler.obtainMessage(MSG_QUERY_POINT_FAILED).sendToTarget();
						return ;
					}
					
					// Saved here on the worker thread; the MSG_QUERY_POINT_SUCCESS case reads the
					// value back from PrefUtil.
					PrefUtil.savePoints(mContext,bean.getCountPoints());
					myHandler.obtainMessage(MSG_QUERY_POINT_SUCCESS).sendToTarget();
				}
			}).start();
		}
	}

    /**
     * Created on the UI thread, so every case runs there and may touch views. Cases 0, 1 and 2
     * belong to the price request; the rest use the named constants.
     */
    Handler myHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		
    		switch (msg.what) {
			case MSG_NULL:
			case 2:  //价格信息获取失败
				stopProgressDialog();
				showToast("连接超时");
				break;
			case MSG_GET_WX_INFO_NORMAL:
				stopProgressDialog();
				// payInfobean was set by the pay_weixin worker before it posted this message, so
				// its PayReq is present here.
				api.sendReq(payInfobean.getPayReq());
				break;
			case MSG_GET_WX_INFO_ERROR:
				stopProgressDialog();
				if (msg.obj != null) {
					showToast(msg.obj.toString());
				}
				break;
			case 0:  //价格信息获取成功
				stopProgressDialog();
				// An empty list is replaced by one default tier of price 1 and sale 1.0, which
				// getJifenValue turns into 1 × 1.0 × 50 = 50 points.
				if (infoBean != null && infoBean.getSaleList() != null) {
					if (infoBean.getSaleList().size() == 0) {
						//没有价格，弄一个默认价格
						SaleBean bean = new SaleBean();
						bean.setPrice(1);
						bean.setSale(1.0);
						ArrayList<SaleBean> list = new ArrayList<SaleBean>();
						list.add(bean);
						infoBean.setSaleList(list);
					}
				}
				// A default tile is picked only when there is more than one price. With one price,
				// selectPosition stays -1 until the user taps it. A reply without a list shows no tiles.
				if (infoBean.getSaleList() != null && infoBean.getSaleList().size() > 1) {
					selectPosition = getMorenSelectionIndex(infoBean.getSaleList().size());
					clickSelectTipTv.setText(infoBean.getSaleList().get(selectPosition).getPrice() + " 元");
				}  
				// Setting a new adapter redraws every tile, and getView highlights the tile at
				// selectPosition.
				myGridView.setAdapter(new GridViewAdapter());
				mScrollView.setVisibility(View.VISIBLE);
				break;
			case MSG_GET_PAYINFO_ERROR:
				stopProgressDialog();
				if (msg.obj != null) {
					showToast(msg.obj.toString());
				}
				break;
			case MSG_GET_PAYINFO_NORMAL:
				stopProgressDialog();
				if (msg.obj != null) {
					// The order string from the server is handed to the Alipay SDK on a new
					// thread.
					payInfobean = (PayInfoBean) msg.obj;
					String orderInfo = payInfobean.getInfo();
					pay_zhifubao(orderInfo);
					
				}
				break;
			case MSG_QUERY_POINT_SUCCESS:
				stopProgressDialog();
				setPointShow(PrefUtil.getPoints(mContext));
				break;
			case MSG_ADD_POINT_NORMAL:
				stopProgressDialog();
				// A success resets the failure count, so a later recharge starts with its own
				// retry.
				addPointFailedTime = 0;
				if (msg.obj != null) {
					QueryPointBean bean = (QueryPointBean) msg.obj;
					// The returned total is shown and also cached, so onResume shows it later.
					setPointShow(bean.getCountPoints());
					PrefUtil.savePoints(mContext,bean.getCountPoints());
				}
				showToast("充值成功");
				break;
			case MSG_ADD_POINT_NULL:
				addPointFailedTime++;
				
				// The first failure starts one more delayed query. After that the dialog is closed
				// and the counter is reset, so the next recharge gets its own retry.
				if (addPointFailedTime < 2) {
					doQueryPoint(true);
				} else {
					addPointFailedTime = 0;
					stopProgressDialog();
				}
				break;
			case MSG_QUERY_POINT_FAILED:
				stopProgressDialog();
				break;
			case MSG_DIALOG_TIME_SECOND_01:
				// Countdown steps posted by doQueryPoint: 3 at one second, 2 at two and 1 at
				// three.
				showProgressDialog("充值中，请稍候...","3");
				break;
			case MSG_DIALOG_TIME_SECOND_02:
				showProgressDialog("充值中，请稍候...","2");
				break;
			case MSG_DIALOG_TIME_SECOND_03:
				showProgressDialog("充值中，请稍候...","1");
				break;
				
        	case 1:  //价格信息返回错误
        		stopProgressDialog();
        		// The server's error text is shown only to a logged-in user; otherwise the dialog
        		// just closes.
        		if (msg.obj != null && PrefUtil.getUsername(mContext) != null) {
    				showToast(msg.obj.toString());
				} 
        		break;
			case SDK_PAY_FLAG:  //支付宝
				stopProgressDialog();
				// The map is the result that pay_zhifubao posted with SDK_PAY_FLAG.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                	// Same path as a WeChat success: the delayed balance query with its countdown.
                	doQueryPoint(true);
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(WXPayEntryActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                    	if (TextUtils.equals(resultStatus, "6001")) {
                    		Toast.makeText(WXPayEntryActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
						} else {
                    		Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						}
                    }
                }
				break;
			}

    	}
    };
    /******************************************网络请求********************************************************/
    
    private void setPointShow(int points) {
    	pointValueTv.setText(points + " 积分");
    }
    
    /**
     * payV2 waits for the Alipay flow to finish, so it runs on a new thread, and its result map
     * comes back to the UI thread as SDK_PAY_FLAG.
     */
    public void pay_zhifubao(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(WXPayEntryActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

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
    
    /**
     * Fetches WeChat pay info for the price and points. A null bean posts MSG_NULL, shown as a
     * timeout. A bean with a PayReq sets recordMoney and lets the handler send that request to
     * WeChat. Otherwise the server message is posted.
     */
    private void pay_weixin(final int money, final int jifen) {
	    showProgressDialog("连接中，请稍候...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				payInfobean = loadManager.getPayInfoBean_wx(money,jifen);
				
				if (payInfobean == null) {
					myHandler.sendEmptyMessage(MSG_NULL);
					return ;
				}
				
				if (payInfobean.getPayReq() != null) {
					recordMoney = money;
					myHandler.sendEmptyMessage(MSG_GET_WX_INFO_NORMAL);
				} else {
					myHandler.obtainMessage(MSG_GET_WX_INFO_ERROR,payInfobean.getMsg()).sendToTarget();
				}
				
			}
		}).start();
    }
    
	/**
	 * Picks a tile near the middle of the grid. For example, size 2 gives 0, 3 gives 1, 4 or 5
	 * give 2, 6 gives 3, 7 gives 3 and 10 gives 5. For any size of one or more the result stays
	 * below size.
	 */
	private int getMorenSelectionIndex(int size) {
		int position = -1;
		if (size < 3)
			position = 0;
        else if (size == 3)
        	position = 1;
        else if (size == 4 || size == 5)
        	position = 2;
        else if (size == 6)
			position = 3;
        else if (size > 6)
        	position = size/2;
		
		return position;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.points_to_login:
			gotoActivity(new Bundle() , LoginActivity.class, false);
			break;
		case R.id.points_question_refresh:
			doQueryPoint(false);
			break;
		case R.id.points_question_qq:
			BuilderDialog builderDialog = new BuilderDialog(mContext) {
				
				@Override
				public void positiveDo(Dialog dialog) {
				}
			};
			builderDialog.showForgetDialog(getResources().getString(R.string.pay_dialog_tip01),getResources().getString(R.string.pay_dialog_tip02));
			break;
		case R.id.points_layout_zhifubao:
			payKind = PAY_KIND_ZHIFUBAO;
			refreshPayKind();
			break;
		case R.id.points_layout_weixin:
			payKind = PAY_KIND_WEIXIN;
			refreshPayKind();
			break;
		case R.id.pay_commit:  //支付
			// Tier selection is checked before agreement, so with both missing only the selection
			// tip shows.
			if (selectPosition == -1) {
				CommonUtil.showTipDialog(mContext, "请点击选择充值金额", "我知道了");
				return ;
			}
			
			if (!agreeCheckBox.isChecked()) {
				CommonUtil.showTipDialog(mContext, "请勾选同意《服务协议》", "我知道了");
				// The checkbox text turns red as a hint, and nothing here turns it back.
				agreeCheckBox.setTextColor(getResources().getColor(R.color.common_red_color));
				return ;
			}
			
			if (payKind == PAY_KIND_ZHIFUBAO) {
				// Both pay paths send the tier's price and the points from getJifenValue.
				SaleBean saleBean = infoBean.getSaleList().get(selectPosition);
				doGetPayInfo(saleBean.getPrice(),getJifenValue(saleBean));
			} else if (payKind == PAY_KIND_WEIXIN) {
				// Checked before any network request, so no order is made without WeChat
				// installed.
				if (!api.isWXAppInstalled()) {
					showToast("请先安装微信");
					return ;
				}
				SaleBean saleBean = infoBean.getSaleList().get(selectPosition);
				pay_weixin(saleBean.getPrice(),getJifenValue(saleBean));
			} 
			break;

		default:
			break;
		}

	}
	
	private int getJifenValue(SaleBean saleBean) {
		// Points are price × sale × 50, rounded to an int. For example, price 10 and sale 1.5
		// give 750, and price 6 and sale 1.2 give 360.
		return (int) Math.round(saleBean.getPrice() * saleBean.getSale() * 50);
	}

	
	/**
	 * Draws one tile per tier, reading straight from infoBean; getCount is 0 while there is no
	 * list.
	 */
	class GridViewAdapter extends BaseAdapter {
        
		@Override
		public int getCount() {
			if (infoBean != null && infoBean.getSaleList() != null) {
				return infoBean.getSaleList().size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	ViewHolderGridView holderGridView;
	        if (convertView == null) {
	        	convertView = getLayoutInflater().inflate(R.layout.item_sale_gridview, parent, false); // 引用外部布局配置
	        	holderGridView = new ViewHolderGridView();
	        	holderGridView.jifenTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_point);
	        	holderGridView.moneyTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_money);
	        	holderGridView.yuanjiaTv = (TextView) convertView.findViewById(R.id.item_sale_gridview_tv_yuanjia);
	        	holderGridView.zhekouCoverIv = (ImageView) convertView.findViewById(R.id.item_sale_gridview_iv_zhekou);
	        	convertView.setTag(holderGridView);
	        } else {
	        	holderGridView = (ViewHolderGridView) convertView.getTag();
	        }
	        
	        // The yuanjia text is drawn struck through.
	        holderGridView.yuanjiaTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
	        
	        SaleBean bean = infoBean.getSaleList().get(position);
	        double saleDouble = bean.getSale();
	        int jifen = getJifenValue(bean);
	        int moneyInt = bean.getPrice();
	        // Price times sale, truncated. For example, price 10 with sale 1.25 gives 12 (12.5 cut
	        // down), and with sale 1 the view is hidden below.
	        int yuanjiaInt = (int) (bean.getPrice() * saleDouble);
	        holderGridView.yuanjiaTv.setVisibility(View.VISIBLE);
	        if (saleDouble == 1)
	        	holderGridView.yuanjiaTv.setVisibility(View.GONE);
	        holderGridView.jifenTv.setText(jifen + "");
	        holderGridView.moneyTv.setText(moneyInt + "元");
	        holderGridView.yuanjiaTv.setText(yuanjiaInt + "");
	        
	        // A sale without a matching badge returns -1, and the badge stays hidden.
	        int id = getZhekouCoverIvResId(saleDouble);
	        holderGridView.zhekouCoverIv.setVisibility(View.GONE);
	        if (id != -1) {
	        	holderGridView.zhekouCoverIv.setVisibility(View.VISIBLE);
	        	holderGridView.zhekouCoverIv.setImageResource(id);
			}
	        
	        // A recycled view may still carry another tile's highlight, so the plain background is
	        // set first.
	        convertView.setBackgroundResource(R.drawable.board_white_corner_shape);
			if (position == selectPosition) {
				convertView.setBackgroundResource(R.drawable.board_price_select_corner_shape);
			}
	        return convertView;
	    }
	}
	
	static class ViewHolderGridView {  
		TextView jifenTv; 
		TextView yuanjiaTv; 
		TextView moneyTv; 
		ImageView zhekouCoverIv; 
    }  
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Maps a sale factor to a badge image only on exact matches with the listed values; 1 and
	 * every other value give -1, which getView treats as no badge.
	 */
	public int getZhekouCoverIvResId(double saleDouble) {
		if (saleDouble == 1)
			return -1;
		else if (saleDouble == 1.1)
			return R.drawable.ic_zhekou_01;
		else if (saleDouble == 1.2)
			return R.drawable.ic_zhekou_02;
		else if (saleDouble == 1.3)
			return R.drawable.ic_zhekou_03;
		else if (saleDouble == 1.4)
			return R.drawable.ic_zhekou_04;
		else if (saleDouble == 1.5)
			return R.drawable.ic_zhekou_05;
		else if (saleDouble == 1.6)
			return R.drawable.ic_zhekou_06;
		else if (saleDouble == 1.7)
			return R.drawable.ic_zhekou_07;
		else if (saleDouble == 1.8)
			return R.drawable.ic_zhekou_08;
		else if (saleDouble == 1.9)
			return R.drawable.ic_zhekou_09;
		else if (saleDouble == 2.0)
			return R.drawable.ic_zhekou_10;
		else if (saleDouble == 1.25)
			return R.drawable.ic_zhekou_11;
		
		return -1;
	}
}
