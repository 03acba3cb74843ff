/*
 * Calls ToastUtils.show from a plain thread that has no Looper. It checks that the thread ends
 * within 5 s and that the toast text is there once the main looper has run.
 */
package com.dravotec.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

	@Test
	public void aWorkerThreadWithoutLooperShowsTheToastAndGoesOn() throws Exception {
		// Clearing the static toast makes show start without a toast left over from another test.
		ToastUtils.toast = null;
		Thread worker = new Thread(() -> ToastUtils.show(RuntimeEnvironment.getApplication(), "Saved"));
		// As a daemon, a thread stuck in show cannot keep the JVM alive, and isAlive then reports
		// the hang.
		worker.setDaemon(true);
		worker.start();
		worker.join(5000);
		assertFalse(worker.isAlive());
		// Idling the main looper lets anything posted to it from the worker run before the latest
		// toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
