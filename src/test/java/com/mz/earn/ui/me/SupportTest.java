/*
 * Checks the Support screen and the feedback screen, using MeTest's helpers to sign in, open rows
 * and read dialogs. One test follows Support to the copied address, the feedback list and the
 * FAQ's paged XRecyclerView. The other two tests work on the feedback screen. One saves questions
 * through UserAqMgr to page the feedback list. The other sends feedback with an image chosen in
 * the picture selector and then opens the submitted question. Paging is driven by laying rows out
 * with MeTest.row and then signalling an idle scroll, or by scrolling far down.
 */
package com.mz.earn.ui.me;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotec.common.mgr.DefaultCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.mz.earn.AppTest;
import com.mz.earn.R;
import com.mz.earn.adapter.GridImageAdapter;
import com.mz.earn.mgr.UserAqMgr;
import com.mz.earn.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import static com.mz.earn.ui.me.MeTest.dialogText;
import static com.mz.earn.ui.me.MeTest.row;
import static com.mz.earn.ui.me.MeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTest {

    @Test
    public void supportCopiesTheAddressAndItsFaqLoadsTheNextPage() throws Exception {
        MainActivity main = MeTest.signIn(startAsReturningUser());
        MeTest.tapRow(MeTest.meTab(main), "Support");
        SuppertActivity support = launch(waitForStarted(main));
        // earn_do_task puts the support address on the clipboard, and the test reads it back from
        // the primary clip.
        support.findViewById(R.id.earn_do_task).performClick();
        ClipboardManager clipboard = support.getSystemService(ClipboardManager.class);
        assertEquals("feedback@app-support.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // earn_activity_center opens AnswerListActivity, while earn_develops_lower below opens the
        // FAQ in HelpActivity.
        support.findViewById(R.id.earn_activity_center).performClick();
        assertEquals(AnswerListActivity.class.getName(), waitForStarted(support).getComponent().getClassName());

        support.findViewById(R.id.earn_develops_lower).performClick();
        HelpActivity faq = launch(waitForStarted(support));
        assertEquals("FAQ", text(faq.findViewById(android.R.id.content), R.id.inc_title_title));
        XRecyclerView list = faq.findViewById(R.id.task_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Laying out position 4 puts the fifth and last row on screen, so the idle-scroll signal
        // finds the list at its end.
        row(list, 4);
        // The last of the 5 rows is on screen: the list asks for more, and gets the sixth entry.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // The answered load-more ends, and so does one after the last (short) page.
        assertEquals(View.GONE, list.getDefaultFootView().getVisibility());
        row(list, 5);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, list.getDefaultFootView().getVisibility());
    }

    @Test
    public void feedbackListLoadsTheNextPage() throws Exception {
        MainActivity main = MeTest.signIn(startAsReturningUser());
        // A one-element array lets the anonymous callback count replies, because a captured local
        // variable must be effectively final.
        int[] saved = {0};
        for (int i = 0; i < 13; i++) {
            new UserAqMgr(main).save(new DefaultCallback() {
                @Override
                public void callback(JSONObject response) {
                    saved[0]++;
                }
            }, "Question number " + i, new HashMap<>());
        }
        // All 13 saves must be answered before the list opens, so that the counts below see every
        // question.
        waitUntil(() -> saved[0] == 13);
        AnswerListActivity feedback = launch(new Intent(main, AnswerListActivity.class));
        RecyclerView list = feedback.findViewById(R.id.task_list);
        // The first page is expected to hold 12 of the 13 questions, so the 13th only arrives
        // after a scroll past the end.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void feedbackRefusesAShortMessageAndSendsOneWithAPicture() throws Exception {
        MainActivity main = MeTest.signIn(startAsReturningUser());
        AnswerListActivity feedback = launch(new Intent(main, AnswerListActivity.class));
        RecyclerView images = feedback.findViewById(R.id.suggest_upload_images_rv);
        EditText message = feedback.findViewById(R.id.more_useraq_message);
        // The first click goes out with an empty message. Only the latest dialog is read, so the
        // check below covers the "Too short" attempt.
        feedback.findViewById(R.id.more_useraq_btn).performClick();
        message.setText("Too short");
        feedback.findViewById(R.id.more_useraq_btn).performClick();
        assertEquals("Message content is too short, not enough to describe the problem", dialogText(R.id.mz_dialog_message));
        assertEquals(View.VISIBLE, images.getVisibility());

        // One picture in the device's media store, picked through the picker.
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picture = feedback.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        // The media row's DATA column gives the file path behind the image. Its directory and a
        // few bytes are written so that the file exists.
        try (Cursor c = feedback.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The permission is granted before the picker is opened by tapping the first image slot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        row(images, 0).performClick();
        PictureSelectorActivity picker = launch(waitForStarted(feedback));
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's layout is walked by child position. The grid is the first child of the
        // content root's second child. The third child of the root's first child is clicked after
        // the pick to hand the choice back.
        GridView grid = (GridView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        waitUntil(() -> ((GridImageAdapter) images.getAdapter()).getData().size() == 1);

        message.setText("How do I withdraw my balance to my bank account?");
        feedback.findViewById(R.id.more_useraq_btn).performClick();
        RecyclerView list = feedback.findViewById(R.id.task_list);
        // The sent question appears as the only row of the feedback list, and a success dialog is
        // shown.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Successful submission", dialogText(R.id.mz_dialog_message));
        row(list, 0).performClick();
        AnswerInfoActivity answer = launch(waitForStarted(feedback));
        // Polled because the answer text is filled in after AnswerInfoActivity opens.
        waitUntil(() -> text(answer.findViewById(android.R.id.content), R.id.answer_info_answer).startsWith("How do I withdraw my balance?"));
        assertEquals("How do I withdraw my balance to my bank account?", text(answer.findViewById(android.R.id.content), R.id.answer_info_content));
    }
}
