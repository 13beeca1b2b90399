/*
 * Holds the fixed server addresses that LoadDataManager posts to, one constant per request type.
 */
package com.privetia.history.net;

public class URLUtils {

	/**
	 * Every constant below writes out this base in full rather than joining onto URL, so moving
	 * the server means editing each string.
	 */
	public static final String URL = "http://api.example";
	
	/**
	 * In LoadDataManager, QUERY_POINT_URL serves both getQueryPointBean overloads. Every other
	 * constant is posted to by one method; for example, GET_PRICE_URL is used only by
	 * getPriceInfoBean.
	 */
	public static final String GET_PRICE_URL = "http://api.example/appman/app/appinfo/sales/querySales";
	public static final String GET_FEEDBACK_URL = "http://api.example/cms/App011Action.action";
	public static final String QUERY_POINT_URL = "http://api.example/appman/customer/integral/query";
	public static final String GET_PAY_INFO_URL = "http://api.example/appman/payment/alipay/pay";
	public static final String GET_TONGJI_URL = "http://api.example/appman/app/reportStat/addPageAccStatHist";
	public static final String GET_TONGJI_VALUE_URL = "http://api.example/appman/app/reportStat/getPageStatInfoByPageId";
	public static final String GET_CHECK_UPDATE_URL = "http://api.example/appman/app/version/checkUpdate";
	public static final String RGE_VERIFY = "http://api.example/appman/customer/postRegVerify";
	
	/**
	 * Responses from this address go to getChangePointBean, so they must carry rspcode, rspmsg and
	 * integarl.
	 */
	public static final String GET_PAY_FAILED_URL = "http://api.example/cms/App013Action.action";
	public static final String PHONE_SEND_CODE_REGISTER_VERIFY = "http://api.example/appman/customer/checkCaptcha";
	public static final String PHONE_SEND_CODE = "http://api.example/appman/app/sms/sendVcode";
	public static final String WANSHAN_USER_INFO = "http://api.example/appman/customer/info/prefect";
	public static final String RESET_PWD = "http://api.example/appman/customer/password/resetPwdNew";
	public static final String MODIFY_PWD_URL = "http://api.example/cms/App004Action.action";
	public static final String LOGIN_URL = "http://api.example/appman/customer/login";
	public static final String REGISTER_URL = "http://api.example/appman/customer/register";
	public static final String ADD_POINT_URL = "http://api.example/cms/App005Action.action";
	public static final String SPEND_POINT_URL = "http://api.example/appman/customer/integral/spend";
	
	//微信
	public static final String GET_WEXIN_PAYINFO_URL = "http://api.example/appman/payment/wxpay/unifiedorder";
	
	
	

}
