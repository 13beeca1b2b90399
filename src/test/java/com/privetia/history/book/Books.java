package com.privetia.history.book;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.privetia.history.R;

/** The book screens' tests: the row of a unit list that a finger taps. */
final class Books {

	private Books() {
	}

	/** Taps the row's own view (as a finger would) in the unit list. */
	static View row(Activity unitList, int pos) {
		AdapterView<?> list = (AdapterView<?>) unitList.findViewById(R.id.unit_listview);
		View row = list.getAdapter().getView(pos, null, list);
		View clickable = row.findViewById(R.id.item_unit_line_layout);
		return clickable != null ? clickable : row;
	}
}
