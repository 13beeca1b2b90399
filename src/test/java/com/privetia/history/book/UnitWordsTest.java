package com.privetia.history.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.R;
import com.privetia.history.common.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** The English exam word sets (词汇, English with Chinese): a unit's one file comes from the stand-in. */
public class UnitWordsTest extends AppTestCase {

	@Test
	public void aWordSetUnitDownloads() throws Exception {
		HomeGroupActivity home = Books.home();
		Activity words = Books.tap(home, R.id.main_grid_view_menu, 0);
		UnitWordsCommonActivity units = Books.tap(words, R.id.group_exam_gridview01, 0);
		Books.serve("/english/a_word_new/exam_ciyi_e_c/term0/unit0.mp3", 8950905);
		Books.row(units, 0).performClick();
		Books.confirm();
		Books.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("下载成功");
			}
		});
		assertEquals(8950905, new File(Constant.STORE_PATH_QIANZUI_EXAMWORD_CHINESE + "0_0").length());
	}
}
