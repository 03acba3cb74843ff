/*
 * Checks that getRunningActivityName returns the simple class name of the intent's target
 * component, MainActivity, even when the intent carries an extra.
 */
package com.dravotec.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mz.earn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DravotecCommonUtilsTest {

	@Test
	public void runningActivityNameOfAnIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INTENT_COMMON_PARAMS", 1);
		assertEquals("MainActivity", DravotecCommonUtils.getRunningActivityName(intent));
	}
}
