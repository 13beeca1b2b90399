/*
 * Hosts GroupSearchView as the whole screen: it builds the view with the project tag from the
 * launching intent and wires the top-bar back button to finish. It also forwards onResume so the
 * search view can refresh.
 */
package com.privetia.history.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.privetia.history.R;
import com.privetia.history.common.Constant;

/**
 * 课文搜索：GroupSearchView 的宿主
 */
public class SearchActivity extends Activity {

	private GroupSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to tag 0.
		int tag = getIntent().getIntExtra(Constant.EXTRA_PROJECT_TAG, 0);
		searchView = new GroupSearchView(this, tag);
		setContentView(searchView.getView());
		View back = findViewById(R.id.topbar_left_iv);
		// The back button is looked up in the GroupSearchView layout and may be absent, so the
		// listener is attached only when found.
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// searchView is always set in onCreate before the first onResume, so no null check is
		// needed.
		searchView.onResume();
	}
}
