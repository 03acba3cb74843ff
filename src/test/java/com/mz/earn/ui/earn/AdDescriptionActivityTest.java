/*
 * Checks two ways AdDescriptionActivity is started. The guide screen's test button starts it
 * without an adPlat extra, and it then finishes at once. An intent carrying a platform and format
 * makes it fill its row title from the server's settings for that pair.
 */
package com.mz.earn.ui.earn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mz.earn.AppTest;
import com.mz.earn.R;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.ui.start.FirstActivity;
import com.mz.earn.ui.start.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdDescriptionActivityTest extends AppTest {

    @Test
    public void guideTestButtonOpensItWithoutAPlatformAndItCloses() throws Exception {
        // FirstActivity is expected to start GuideActivity first. launch turns that started intent
        // into the running guide screen.
        GuideActivity guide = launch(waitForStarted(Robolectric.buildActivity(FirstActivity.class).setup().get()));
        guide.findViewById(R.id.test_act2).performClick();
        Activity description = launch(waitForStarted(guide));
        assertTrue(description.isFinishing());
    }

    @Test
    public void showsTheServersSettingsOfItsPlatform() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDescriptionActivity.class);
        intent.putExtra("adPlat", AdPlatEnum.TAPJOY);
        intent.putExtra("adFormat", AdFormatEnum.REWARDED_VIDEO_CALLBACK);
        AdDescriptionActivity activity = launch(intent);
        TextView title = activity.findViewById(R.id.ad_row_title);
        // The title is filled asynchronously, so the test polls for it instead of reading it once.
        waitUntil(() -> title.getText().toString().equals("Tapjoy bonus video"));
    }
}
