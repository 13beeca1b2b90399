/*
 * Builds the form fields for each server call, posts them with HttpXmlClient to a fixed address
 * from URLUtils, and hands the body to one ResultHandler method that maps it into a bean. Every
 * request starts from getBaseMapParams and then adds or overwrites keys. A later put on the same
 * key replaces the earlier value, which is how UDID switches from the device value to the result
 * of getJiamiUsername. Each method blocks on the network, so it must run off Android's main
 * thread. It returns null when no response arrives.
 */
package com.privetia.history.net;

import android.content.Context;

import com.privetia.history.bean.ChangePointBean;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.bean.PayInfoBean;
import com.privetia.history.bean.PriceInfoBean;
import com.privetia.history.bean.QueryPointBean;
import com.privetia.history.bean.TongjiValueBean;
import com.privetia.history.bean.UserBean;
import com.privetia.history.bean.VerifyPicResultBean;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.update.VersionBean;

import java.util.HashMap;
import java.util.Map;

public class LoadDataManager {

	/**
	 * Shared instance. The Context passed on the first getInstance call is kept for the life of
	 * the instance, and Contexts passed later are ignored.
	 */
	private static LoadDataManager Instance;
	private Context context;
	private ResultHandler resultHandler ;
	
	/**
	 * Wraps CommonUtil.jiami_jiekou_params. Several requests below send its result as UDID in
	 * place of the device value.
	 */
	public static String getJiamiUsername(String username) {

		return CommonUtil.jiami_jiekou_params(username);
	}

	public static LoadDataManager getInstance(Context context) {
		if (Instance == null) {
			Instance = new LoadDataManager(context);
		}
		return Instance;
	}

	private LoadDataManager(Context context) {
		this.context = context;
		this.resultHandler = new ResultHandler(context);
	}
	
	/**
	 * UID and Mid are fixed at "1", so the user is identified only through UDID, which replaces
	 * the base value. Numbers go out as decimal strings; for example, UAmt 30 becomes "30".
	 */
	public PayInfoBean getPayInfoBean(String MType, int UAmt,int integral) {
		Map<String,String> params = getBaseMapParams();
		params.put("MType", MType);
		params.put("UAmt", UAmt+"");
		params.put("Integral", integral+"");
		
		params.put("UID", "1");
		params.put("Mid", "1");
		
		String username = PrefUtil.getUsername(context);
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.GET_PAY_INFO_URL,params);
		return resultHandler.getPayInfoBean(respString);
	}
	
	/**
	 * Sends the same fields as getPayInfoBean with MType fixed to "02". The body goes to
	 * getPayReq, which returns a bean even when the body is not JSON.
	 */
	public PayInfoBean getPayInfoBean_wx(int UAmt,int integral) {
		Map<String,String> params = getBaseMapParams();
		params.put("MType", "02");
		params.put("UAmt", UAmt+"");
		params.put("Integral", integral+"");
		
		params.put("UID", "1");
		params.put("Mid", "1");
		
		String username = PrefUtil.getUsername(context);
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.GET_WEXIN_PAYINFO_URL,params);
		
		return resultHandler.getPayReq(respString);
	}
	
	
	/**
	 * Puts the stored username in UID and leaves UDID as the device value, unlike the calls that
	 * send getJiamiUsername.
	 */
	public ChangePointBean getAddPointBean(String Uchannel, String UpayNo,
			int UAmt,int UIntegarl) {
		Map<String,String> params = getBaseMapParams();
		params.put("Uchannel", Uchannel);
		params.put("UAmt", UAmt+"");
		params.put("UpayNo", UpayNo);
		params.put("UIntegarl", UIntegarl+"");
		params.put("UID", PrefUtil.getUsername(context));
		
		String respString = HttpXmlClient.post(URLUtils.ADD_POINT_URL,params);
		return resultHandler.getChangePointBean(respString);
	}

	public ChangePointBean getCheckPayFailedBean() {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", PrefUtil.getUsername(context));
		
		String respString = HttpXmlClient.post(URLUtils.GET_PAY_FAILED_URL,params);
		return resultHandler.getChangePointBean(respString);
	}
	
	public VerifyPicResultBean getVerifyPicBean() {

		Map<String,String> params = getBaseMapParams();
		String respString = HttpXmlClient.post(URLUtils.RGE_VERIFY, params);
		return resultHandler.getVerifyPicResultBean(respString);
	
	}
	
	/**
	 * The phone number is sent both as UID and as phone, and the code goes out under
	 * captchaResult.
	 */
	public JsonResultBean getPhoneSendBean_verify(String phone, String business,String code) {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", phone);
		params.put("phone", phone);
		params.put("business", business);
		params.put("captchaResult", code);
		String respString = HttpXmlClient.post(URLUtils.PHONE_SEND_CODE_REGISTER_VERIFY, params);
		return resultHandler.getJsonResultBean(respString);
	}
	public TongjiValueBean getTongjiValueBean(String id) {

		Map<String,String> params = getBaseMapParams();
		
		params.put("pageId", id);
		
		String respString = HttpXmlClient.post(URLUtils.GET_TONGJI_VALUE_URL,params);
		return resultHandler.getTongjiValueBean(respString);
		
	}
	

	/**
	 * This form sends UID "1" and identifies the user through UDID. The overload below sends the
	 * given uid as UID and keeps the device UDID.
	 */
	public QueryPointBean getQueryPointBean() {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", "1");
		
		String username = PrefUtil.getUsername(context);
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.QUERY_POINT_URL,params);
		return resultHandler.getQueryPointBean(respString);
	}
	
	public QueryPointBean getQueryPointBean(String uid) {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", uid);
		
		
		
		String respString = HttpXmlClient.post(URLUtils.QUERY_POINT_URL,params);
		return resultHandler.getQueryPointBean(respString);
	}

	public VersionBean getCheckUpdateBean(int codeNum) {
		Map<String,String> params = getBaseMapParams();
		params.put("CodeNum", codeNum+"");
		params.put("UID", "1");
		String username = PrefUtil.getUsername(context);
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.GET_CHECK_UPDATE_URL,params);
		return resultHandler.getVersionBean(respString);
	}

	/**
	 * A stored username that is null or at most one character long, such as "" or "7", is replaced
	 * by the fixed fallback before it is transformed.
	 */
	public PriceInfoBean getPriceInfoBean() {
		Map<String,String> params = getBaseMapParams();
		String string = PrefUtil.getUsername(context);
		// 未登录时使用默认用户名
		String username = "10000000001";
		if (string!=null&&string.length()>1) {
			username = string;
		}
		params.put("UID", "1");
	
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.GET_PRICE_URL,params);
		return resultHandler.getPriceInfoBean(respString);
	}

	/**
	 * codeNum is sent as UIntegarl, and Uchannel and UID are fixed at "1".
	 */
	public ChangePointBean getSpendPointBean(int codeNum) {
		Map<String,String> params = getBaseMapParams();
		params.put("UIntegarl", codeNum+"");
		params.put("Uchannel", "1");
		params.put("UID", "1");
		
		
		
		params.put("UDID", getJiamiUsername(PrefUtil.getUsername(context)));
		
		String respString = HttpXmlClient.post(URLUtils.SPEND_POINT_URL,params);
		return resultHandler.getChangePointBean(respString);
	}



	/**
	 * Transforms the username passed in, not the stored one, so nothing needs to be saved first.
	 * The password is sent as given under UPWD.
	 */
	public JsonResultBean getRegisterBean(String username, String password) {

		Map<String,String> params = getBaseMapParams();
		params.put("UPWD",password);
		params.put("UID", "1");
		
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.REGISTER_URL,params);
		return resultHandler.getJsonResultBean(respString);
	}

	public JsonResultBean getWanshanBean(String phone, String verifyCode) {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", PrefUtil.getUsername(context));
		params.put("UPhoneNO",phone);
		params.put("UPhoneCheckNO", verifyCode);
		
		
		String respString = HttpXmlClient.post(URLUtils.WANSHAN_USER_INFO,params);
		return resultHandler.getJsonResultBean(respString);
	}

	/**
	 * The phone number stands in as UID, and no stored username is read.
	 */
	public JsonResultBean getResetPwdBean(String phone, String password,String verifyCode) {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", phone);
		params.put("UPhoneNO",phone);
		params.put("UPhoneCheckNO", verifyCode);
		params.put("UPWD", password);
		
		
		String respString = HttpXmlClient.post(URLUtils.RESET_PWD,params);
		return resultHandler.getJsonResultBean(respString);
	}

	public JsonResultBean getPhoneSendBean(String phone, String business) {
		
		Map<String,String> params = getBaseMapParams();
		params.put("UID", PrefUtil.getUsername(context));
		params.put("phone",phone);
		params.put("business", business);
		
		
		String respString = HttpXmlClient.post(URLUtils.PHONE_SEND_CODE,params);
		return resultHandler.getJsonResultBean(respString);
	}



	public JsonResultBean getModifyBean(String oldpassword, String newpassword) {
		Map<String,String> params = getBaseMapParams();
		params.put("UID", PrefUtil.getUsername(context));
		params.put("UPWD1",oldpassword);
		params.put("UPWD2", newpassword);
		
		
		String respString = HttpXmlClient.post(URLUtils.MODIFY_PWD_URL,params);
		return resultHandler.getJsonResultBean(respString);
	}

	/**
	 * pageId + "" turns a null pageId into the text "null" rather than leaving the field out.
	 */
	public JsonResultBean getTongjiBean(String pageId,int count) {
		Map<String,String> params = getBaseMapParams();
		
		params.put("PageId", pageId+"");
		params.put("DCount",count+"");
		
		
		String respString = HttpXmlClient.post(URLUtils.GET_TONGJI_URL,params);
		return resultHandler.getJsonResultBean(respString);
	}
	/**
	 * Sends the same fields as getRegisterBean, but the body is parsed by getUserBean, which also
	 * reads the account data.
	 */
	public UserBean getLoginBean(String username, String password) {
		Map<String,String> params = getBaseMapParams();
		params.put("UPWD",password);
		params.put("UID", "1");
		
		
		
		params.put("UDID", getJiamiUsername(username));
		
		String respString = HttpXmlClient.post(URLUtils.LOGIN_URL,params);
		return resultHandler.getUserBean(respString);
		
	}

	/**
	 * UID is added only when it is non-null, so the key is then absent rather than sent empty.
	 */
	public JsonResultBean getFeedback(String info,String UID) {

		Map<String,String> params = getBaseMapParams();
		params.put("FType","1");
		params.put("FeedBackInfo", info);
		if (UID!=null) {
			params.put("UID", UID);	
		}
		String respString = HttpXmlClient.post(URLUtils.GET_FEEDBACK_URL,params);
		return resultHandler.getJsonResultBean(respString);
	}
	
	/**
	 * Returns a new HashMap on each call, so callers can add to it without affecting other
	 * requests. VID and SID are numbers converted to strings, and AID is fixed at 8. UDID starts
	 * as the getLocalMacInfo value and is overwritten by the callers that send getJiamiUsername.
	 */
	public Map<String, String> getBaseMapParams() {
		Map<String, String> params = new HashMap<String, String>();

		String VID = CommonUtil.getVersionCode(context) + "";
		String SID = CommonUtil.getAndroidSDKVersion() + "";
		String PID = CommonUtil.getOSModel();

		String macInfo = CommonUtil.getLocalMacInfo(context);

		params.put("VID", VID);
		params.put("SID", SID);
		params.put("PID", PID);
		params.put("AID", 8 + "");
		params.put("UDID", macInfo);

		return params;
	}

}
