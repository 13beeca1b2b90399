/*
 * Sends blocking HTTP GET and form-encoded POST requests through Apache HttpClient and returns the
 * response body as a UTF-8 string. Each public call builds its own DefaultHttpClient and runs the
 * request through invoke, which chains sendRequest and paseResponse. It then shuts that client
 * down. Transport and read failures are printed and become a null result rather than an exception,
 * so callers must read null as "no response".
 */
package com.privetia.history.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpXmlClient {
	String qemuPropCommand = "getprop ro.kernel.qemu";
	
	/**
	 * The params map must be non-null, because postForm reads its key set. Shutdown comes only
	 * after invoke has read the whole body; shutting the connection manager down first would
	 * release the connection under an unread entity.
	 */
	public static String post(String url,Map<String,String> maps){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = postForm(url,maps);
		String respString = invoke(httpClient,httpPost);
		httpClient.getConnectionManager().shutdown();
		return respString;
	}
	public static String get(String url){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		String respString = invoke(httpClient,httpGet);
		httpClient.getConnectionManager().shutdown();
		return respString;
	}
	
	private static String invoke(DefaultHttpClient httpClient,
			HttpUriRequest httpUriRequest) {
		
		HttpResponse response = sendRequest(httpClient, httpUriRequest);
		String respString = paseResponse(response);
		return respString;
	}

	/**
	 * Returns null when sendRequest got no response. The body is returned whatever the status
	 * code, so an error page reaches the JSON parsers as if it were data. UTF-8 is used only when
	 * the entity declares no charset of its own.
	 */
	private static String paseResponse(HttpResponse response) {
		//取得返回的数据
		String respString = null;
		if(response == null){
			return null;
		}
		
		HttpEntity entity = response.getEntity();
		EntityUtils.getContentCharSet(entity);
		try {
			respString = EntityUtils.toString(entity, "UTF-8");
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return respString;
	}

	private static HttpResponse sendRequest(DefaultHttpClient httpClient,
			HttpUriRequest httpUriRequest) {
		HttpResponse response = null;
		
		try {
			response = httpClient.execute(httpUriRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Fields are added in the map's iteration order, which a HashMap does not fix. If UTF-8 were
	 * rejected, the request would still be returned, with no body.
	 */
	private static HttpPost postForm(String url, Map<String, String> params){
		
		HttpPost httpost = new HttpPost(url);
		List<org.apache.http.NameValuePair> nvps = new ArrayList <org.apache.http.NameValuePair>();
		
		Set<String> keySet = params.keySet();
		for(String key : keySet) {
			nvps.add(new BasicNameValuePair(key, params.get(key)));
		}
		
		// urlencode参数
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpost;
	}
}
