package com.mz.earn.ui.start;

import android.content.Intent;

import com.mz.earn.AppTest;
import com.mz.earn.MyApplication;
import com.mz.earn.ui.MainActivity;
import com.mz.earn.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    @Test
    public void firstRunSignsInByDeviceAndShowsGuideThenLogin() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent next = waitForStarted(first);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(MyApplication.getDataCache().getAccountInfo().getMemberId());
        GuideActivity guide = launch(next);
        guide.findViewById(com.mz.earn.R.id.guide_btn_close).performClick();
        Intent login = waitForStarted(guide);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
