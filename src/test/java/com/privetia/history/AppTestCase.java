package com.privetia.history;

import com.privetia.history.common.PrefUtil;
import com.privetia.history.net.LoadDataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Each test starts as a fresh install: the app keeps its preferences and server client in statics, which outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void freshInstall() throws Exception {
		PrefUtil.preferences = null;
		Field instance = LoadDataManager.class.getDeclaredField("Instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
