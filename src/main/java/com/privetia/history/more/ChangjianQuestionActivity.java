/*
 * Shows the feedback help page. Tapping the contact row opens an information dialog built from two
 * string resources, and the customer-service contact value read from PrefUtil is shown below it.
 */
package com.privetia.history.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.PrefUtil;

public class ChangjianQuestionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
		setTopbarTitle("意见反馈");

		((TextView) findViewById(R.id.about_us_lianxi_qq))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// positiveDo adds no action here, so the dialog only presents the two
						// resource tips.
						new BuilderDialog(mContext) {
							@Override
							public void positiveDo(final Dialog dialog) {

							}
						}.showForgetDialog(
								getResources().getString(
										R.string.advice_dialog_tip01),
								getResources().getString(
										R.string.advice_dialog_tip02));
					}
				});

		// The value is read once in onCreate, so a later change to the stored value only appears
		// after the page is created again.
		String qq = PrefUtil.get_TEST_TEMP(mContext);
		((TextView) findViewById(R.id.about_us_lianxi_qq_number))
				.setText("客服微信：" + qq);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
