/*
 * Turns the JSON bodies returned through HttpXmlClient into the app's bean types, with one method
 * per bean. Each method returns null for a null body. All of them except getPayReq create the bean
 * only after the JSON parses, so text that is not JSON also yields null; getPayReq creates its
 * bean first and can return it empty. Exceptions are printed and swallowed, so a bean can come
 * back only partly filled.
 */
package com.privetia.history.net;

import android.content.Context;

import com.privetia.history.bean.ChangePointBean;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.bean.PayInfoBean;
import com.privetia.history.bean.PriceInfoBean;
import com.privetia.history.bean.QueryPointBean;
import com.privetia.history.bean.SaleBean;
import com.privetia.history.bean.TongjiValueBean;
import com.privetia.history.bean.UserBean;
import com.privetia.history.bean.VerifyPicResultBean;
import com.privetia.history.update.VersionBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.renvonor.highall.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultHandler {
	/**
	 * The rspcode value that counts as success. optInt returns 0 for a missing or non-numeric
	 * rspcode, so such a body also counts as success.
	 */
	public static final int MSG_CODE_NORMAL = 0;
	
	private Context mContext;
	
	public ResultHandler(Context context) {
		mContext = context;
	}

	
	/**
	 * Reads only the value key, and a missing key gives a count of 0.
	 */
	public TongjiValueBean getTongjiValueBean(String json) {
		if (json == null) {
			return null;
		}
			TongjiValueBean changePointBean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			changePointBean = new TongjiValueBean();
			changePointBean.setCount(jsonObject.optInt("value"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changePointBean;
	}
	
	
    public VerifyPicResultBean getVerifyPicResultBean(String json) {
        if (json == null) {
            return null;
        }
        
        VerifyPicResultBean result =null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new VerifyPicResultBean();
            result.setCode(jsonObject.optInt("rspcode"));
            result.setMsg(jsonObject.optString("rspmsg"));
            
            result.setVerifyCode(jsonObject.optString("captcha"));
            
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        return result;
        
    }
    
	public PayInfoBean getPayInfoBean(String json) {
		if (json == null) {
			return null;
		}
			PayInfoBean changePointBean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			changePointBean = new PayInfoBean();
			changePointBean.setCode(jsonObject.optInt("rspcode"));
			changePointBean.setMsg(jsonObject.optString("rspmsg"));
			changePointBean.setInfo(jsonObject.optString("data"));
			changePointBean.setOrderNumber(jsonObject.optString("out_trade_no"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changePointBean;
	}
	
	/**
	 * A missing field under data makes getString throw. That skips setPayReq and the later
	 * out_trade_no read, leaving only code and message. The PayReq is attached only when rspcode
	 * is 0, and appId always comes from WXPayEntryActivity.WX_APPID rather than from the server.
	 */
	public PayInfoBean getPayReq(String json) {
		if (json == null) {
			return null;
		}
		PayInfoBean changePointBean = new PayInfoBean();
		try {
			PayReq req = new PayReq();
			JSONObject jsonObject = new JSONObject(json);
			changePointBean.setCode(jsonObject.optInt("rspcode"));
			changePointBean.setMsg(jsonObject.optString("rspmsg"));
			JSONObject data_info = jsonObject.optJSONObject("data");
			
			
			if (data_info!=null) {
				req.appId = WXPayEntryActivity.WX_APPID;
				req.partnerId = data_info.getString("partnerid");// 商户账号
				req.prepayId = data_info.getString("prepayid");
				req.nonceStr = data_info.getString("noncestr");
				req.timeStamp = data_info.getString("timestamp");
				req.packageValue = data_info.getString("package");
				req.sign = data_info.getString("sign");
				req.extData = "app data";
				if (changePointBean.getCode() == MSG_CODE_NORMAL) {
					changePointBean.setPayReq(req);
				}
			}
			changePointBean.setOrderNumber(jsonObject.optString("out_trade_no"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changePointBean;
	}

	/**
	 * On success, a missing data object or list throws a NullPointerException that the catch
	 * absorbs, leaving only code and message. A list entry without price or priceRate aborts the
	 * loop the same way. For example, with entries [ok, ok, no price], neither the sale list nor
	 * the four payment flags are set.
	 */
	public PriceInfoBean getPriceInfoBean(String json) {
		if (json == null) {
			return null;
		}
		
		PriceInfoBean priceInfoBean =null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			priceInfoBean = new PriceInfoBean();
			priceInfoBean.setCode(jsonObject.optInt("rspcode"));
			priceInfoBean.setMsg(jsonObject.optString("rspmsg"));
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			
			if (priceInfoBean.getCode()==MSG_CODE_NORMAL) {
				
				JSONArray sales = jsonObject2.optJSONArray("list");
				ArrayList<SaleBean> saleList = new ArrayList<SaleBean>();
				
				for (int i = 0; i < sales.length(); i++) {
					SaleBean saleBean  = new SaleBean();
					JSONObject saleJson = sales.getJSONObject(i);
					saleBean.setPrice(saleJson.getInt("price"));
					saleBean.setSale(saleJson.getDouble("priceRate"));
					saleList.add(saleBean);
				}
				priceInfoBean.setSaleList(saleList);
				
				
				priceInfoBean.setAlipay(jsonObject2.optInt("alipay"));
				priceInfoBean.setCardpay(jsonObject2.optInt("cardpay"));
				priceInfoBean.setWechatpay(jsonObject2.optInt("wechatpay"));
				priceInfoBean.setLiyupay(jsonObject2.optInt("liyupay"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return priceInfoBean;
	}

	public JsonResultBean getJsonResultBean(String json) {
		
		if (json == null) {
			return null;
		}
		
		JsonResultBean jsonResultBean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonResultBean = new JsonResultBean();
			jsonResultBean.setCode(jsonObject.optInt("rspcode"));
			jsonResultBean.setMsg(jsonObject.optString("rspmsg"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonResultBean;
	}
	
	/**
	 * integral is read twice. As an int, a missing or non-numeric value gives 0; as text it is
	 * kept as sent. For example, a value of "1,200" yields 0 and "1,200".
	 */
	public QueryPointBean getQueryPointBean(String json) {
		if (json == null) {
			return null;
		}
			QueryPointBean queryPointBean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			queryPointBean = new QueryPointBean();
			queryPointBean.setCode(jsonObject.optInt("rspcode"));
			queryPointBean.setMsg(jsonObject.optString("rspmsg"));
			queryPointBean.setCountPoints(jsonObject.optInt("integral"));
			queryPointBean.setPointsStr(jsonObject.optString("integral"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryPointBean;
	}

	/**
	 * The data object is read without any rspcode check. A body lacking it keeps code and message
	 * but leaves description, download address and number unset.
	 */
	public VersionBean getVersionBean(String json) {
		if (json == null) {
			return null;
		}
		
		VersionBean versionBean =null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			versionBean = new VersionBean();
			versionBean.setCode(jsonObject.optInt("rspcode"));
			versionBean.setMsg(jsonObject.optString("rspmsg"));
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			versionBean.setDescription(jsonObject2.optString("description"));
			versionBean.setDownload_url(jsonObject2.optString("download_url"));
			versionBean.setNumber(jsonObject2.optInt("number"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return versionBean;
	}
	
	/**
	 * The balance is read from the key integarl, spelled as it stands here, not from integral as
	 * in the query and login parsers. If the key is absent, the balance is 0.
	 */
	public ChangePointBean getChangePointBean(String json) {
		if (json == null) {
			return null;
		}
			ChangePointBean changePointBean =null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			changePointBean = new ChangePointBean();
			changePointBean.setCode(jsonObject.optInt("rspcode"));
			changePointBean.setMsg(jsonObject.optString("rspmsg"));
			changePointBean.setCountPoints(jsonObject.optInt("integarl"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return changePointBean;
	}
	
	/**
	 * encryptedPwd is read whatever the rspcode. The account fields are read only on success, and
	 * a success body without data keeps code, message and that string but no account.
	 */
	public UserBean getUserBean(String json) {
		if (json == null) {
			return null;
		}
		
		UserBean bean = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			bean = new UserBean();
			bean.setCode(jsonObject.optInt("rspcode"));
			bean.setMsg(jsonObject.optString("rspmsg"));
			bean.setPasswordCheckStr(jsonObject.optString("encryptedPwd"));
			if (bean.getCode() == MSG_CODE_NORMAL) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("data");
				bean.setUsername(jsonObject2.optString("uid"));
				bean.setPoints(jsonObject2.optInt("integral"));
				bean.setPhone(jsonObject2.optString("phone"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bean;
	}
}
