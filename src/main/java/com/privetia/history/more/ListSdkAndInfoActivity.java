/*
 * Builds an HTML page from two raw resources, a shared template and a content resource chosen by
 * an intent extra, and shows it in a WebView. A worker thread reads both resources, rewrites the
 * template's font sizes, inserts the content and posts message 0. The handler then fills the
 * device and account placeholders on the main thread and loads the result. The data field is
 * written by the worker and read only after that message arrives. The progress dialog shown before
 * the thread starts is dismissed by the handler and by the WebViewClient's finish and error
 * callbacks.
 */
package com.privetia.history.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ListSdkAndInfoActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Holds the assembled HTML. The worker thread writes it before sending message 0, and
     * handleMessage rewrites it while filling placeholders.
     */
    private String data;
    /**
     * Raw resource id of the page body, taken from the EXTRA_EXPLAIN_RAW_ID extra.
     */
    private int rawId;
    private String unitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsishengming_webview);
        mWebView = (WebView) findViewById(R.id.web_view);
        Bundle extras = getIntent().getExtras();
        unitName = extras.getString(Constant.EXTRA_UNIT_NAME);
        setTopbarTitle(unitName);
        rawId = extras.getInt(Constant.EXTRA_EXPLAIN_RAW_ID);
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 支持加载http的内容
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        mWebView.setWebViewClient(webViewClient);
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String templetString = loadWordsSingle(R.raw.template_day);
                String context = loadWordsSingle(rawId);
                // Both 12px and 13px in the template become 14px. The content is inserted only
                // afterwards, so any px sizes inside the content resource are left unchanged.
                String temp = templetString.replace("12px", "14px");
                temp = temp.replace("13px", "14px");
                data = temp.replace("content_value", context);
                // The handler was created on the main thread, so the placeholder filling and
                // WebView loading happen there.
                myHandler.obtainMessage(0).sendToTarget();
            }
        }).start();
    }

    /**
     * The page-finished callback and every error callback stop the progress dialog, so it is
     * closed whether or not the page loads.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            //该回调只是标记着页面源代码加载完成，网页资源的加载（如网络图片）并不保证已完成。
            stopProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            stopProgressDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            stopProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // This older error overload also reloads the view with the bare content resource, without
        // the template or the filled placeholders.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            stopProgressDialog();
            view.loadDataWithBaseURL(null, loadWordsSingle(rawId), "text/html", "utf-8", null);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    // An empty username gives "无" and a count of "0". A saved username such as
                    // "13800138000" is inserted as is, with a count of "1".
                    String username = PrefUtil.getUsername(ListSdkAndInfoActivity.this);
                    if (TextUtils.isEmpty(username)) {
                        data = data.replace("content_phone", "无");
                        data = data.replace("content_count", "0");
                    } else {
                        data = data.replace("content_phone", username);
                        data = data.replace("content_count", "1");
                    }
                    // The SDK level is turned into a string by concatenation; for example, 29
                    // becomes "29".
                    String androidSDKVersion = "" + CommonUtil.getAndroidSDKVersion();

                    String osModel = CommonUtil.getOSModel();
                    data = data.replace("content_xinghao", osModel);
                    data = data.replace("content_system", androidSDKVersion);
                    mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Reads a raw resource as UTF-8, one line at a time, trimming each line and appending "\n".
     * For example, "  <p>a</p>  " becomes "<p>a</p>\n". Read errors only print a stack trace, so
     * the text read so far is returned. It is called from the worker thread and from the
     * WebViewClient on the main thread.
     */
    public String loadWordsSingle(int resId) {
        StringBuffer words = new StringBuffer();
        InputStreamReader is = null;

        try {
            InputStream stream = getResources().openRawResource(resId);
            is = new InputStreamReader(stream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(is);
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                words.append(line.trim());
                words.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The BufferedReader is closed first, then the InputStreamReader it wraps.
        try {
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return words.toString();
    }
}
