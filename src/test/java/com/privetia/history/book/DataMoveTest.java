/*
 * Checks the move that runs at start when the saved root is Constant.ROOT_PATH. Every file under
 * that root, nested folders included, must appear under CommonUtil.getPackageStorePath. The saved
 * root must then be that path, and the progress bar of the move must be sized by the file count.
 */
package com.privetia.history.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.privetia.history.AppTestCase;
import com.privetia.history.HomeGroupActivity;
import com.privetia.history.Launch;
import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A root saved by the old storage mode: its files move to the app's storage at start, then the tabs show. */
public class DataMoveTest extends AppTestCase {

	@Test
	public void anOldRootIsMovedToAppStorageAtStart() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		File old = new File(Constant.ROOT_PATH);
		new File(old, "sub/deeper").mkdirs();
		String[] names = {"top", "sub/one", "sub/deeper/two"};
		for (String name : names) {
			assertTrue(new File(old, name).createNewFile());
		}
		// Saving the old root before the launch is what leads the start to find files to move.
		PrefUtil.save_ROOT_PATH(app, Constant.ROOT_PATH);
		HomeGroupActivity home = Launch.home();
		String pkg = CommonUtil.getPackageStorePath(home);
		for (String name : names) {
			assertTrue(name, new File(pkg, name).exists());
		}
		assertEquals(pkg, PrefUtil.get_ROOT_PATH(home));
		// The loop keeps the max of the last shown dialog that has the download progress bar, and
		// -1 if none has it. Three files must give a max of 3.
		int max = -1;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.download_progressbar);
			max = bar != null ? bar.getMax() : max;
		}
		assertEquals(names.length, max);
	}
}
