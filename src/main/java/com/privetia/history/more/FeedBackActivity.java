/*
 * Sends free-text feedback. The commit button passes the edit text to doSendFeedback, which
 * validates it and calls LoadDataManager on a new thread together with the saved username. The
 * result goes back as a message to myHandler on the main thread, which closes the progress dialog
 * and then either shows a toast or finishes the page.
 */
package com.privetia.history.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.bean.JsonResultBean;
import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText feedbackEt;
	private TextView loginTv;

	private LoadDataManager loadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_feedback);

		feedbackEt = (EditText) findViewById(R.id.login_edit_username);
		loginTv = (TextView) findViewById(R.id.login_tv_commit);

		setTopbarTitle(getStringFromRes(R.string.title_feedback));

		loadManager = LoadDataManager.getInstance(this);

		loginTv.setOnClickListener(this);
	}

	private void doSendFeedback(final String feedbackStr) {
		// Null or empty text stops here with a toast, before the progress dialog is shown, so no
		// dialog is left open for rejected input.
		if (TextUtils.isEmpty(feedbackStr)) {
			showToast("意见不能为空");
			return;
		}
		showProgressDialog("发送中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonResultBean result = loadManager.getFeedback(feedbackStr,
						PrefUtil.getUsername(mContext));
				// A null result means no response (what 2), code 0 means success (what 0), and any
				// other code carries the server message as obj (what 1).
				if (result == null) {
					myHandler.obtainMessage(2).sendToTarget();
				} else if (result.getCode() == 0) {
					myHandler.sendEmptyMessage(0);
				} else {
					myHandler.obtainMessage(1, result.getMsg()).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. It stops the
	 * progress dialog first for every outcome.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 0:
				showToast("发送成功");
				finish();
				break;
			case 1:
				if (msg.obj != null)
					showToast(msg.obj.toString());
				break;
			// Reached by what 2 and by any other unknown code, and all of them are reported as a
			// timeout.
			default:
				showToast("连接超时");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_tv_commit:
			doSendFeedback(feedbackEt.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
}
