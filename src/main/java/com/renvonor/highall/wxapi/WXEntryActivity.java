/*
 * Receives WeChat SDK callbacks. On creation it builds an API object for a fixed app id and passes
 * it the launching intent, so the SDK calls onReq or onResp on this activity.
 */
package com.renvonor.highall.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private IWXAPI api;
    private String appId,secret;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appId = "YOUR_WX_APP_ID";
		
		// The false argument turns off the SDK's signature check.
		api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(this.getIntent(), this);
	}

    protected void onResume(){
    	super.onResume();
    	
    }
    
    @Override
    public void onReq(BaseReq req) {
        Log.e("msg", "resp:"+req);
    }
    
    @Override
    public void onResp(BaseResp resp) {
        Log.e("msg", "resp:"+resp.errCode);
        // Both branches finish the activity, so it closes whether errCode is 0 or not.
        if (resp.errCode != 0){
            this.finish();
        }else{
        	this.finish();
        }

    }

   
    

}
