package com.privetia.history.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.StandIn;
import com.privetia.history.common.Constant;

import org.junit.Test;

import java.io.File;

/** The English exam word sets (词汇, English with Chinese): a unit's one file comes from the stand-in. */
public class UnitWordsTest extends AppTestCase {

	@Test
	public void aWordSetUnitDownloads() throws Exception {
		HomeGroupActivity home = Launch.home();
		Activity words = Launch.tap(home, R.id.main_grid_view_menu, 0);
		UnitWordsCommonActivity units = Launch.tap(words, R.id.group_exam_gridview01, 0);
		StandIn.courseFile("/english/a_word_new/exam_ciyi_e_c/term0/unit0.mp3", 8950905);
		Books.row(units, 0).performClick();
		Launch.confirm();
		Launch.waitForToast("下载成功");
		assertEquals(8950905, new File(Constant.STORE_PATH_QIANZUI_EXAMWORD_CHINESE + "0_0").length());
	}
}
