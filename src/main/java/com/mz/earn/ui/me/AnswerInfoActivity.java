/*
 * Shows one question and its answer. onCreate binds three text views, then asks UserAqMgr for the
 * record with the id from the intent. The callback fills the views from the reply's "result"
 * object, so the views must be found before getData runs.
 */
package com.mz.earn.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.mz.earn.R;
import com.mz.earn.mgr.UserAqMgr;
import com.mz.earn.ui.BaseTitleActivity;
import com.dravotec.common.mgr.DefaultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One submitted question with its answer. Started from AnswerListActivity with the question id in
 * INTENT_COMMON_PARAMS.
 */
public class AnswerInfoActivity extends BaseTitleActivity {

    private TextView tvSubject;
    private TextView tvContent;
    private TextView tvAnswer;

    @Override
    protected String getMyTitle() {
        return "Answer";
    }

    @Override
    protected int getContentView() {
        return R.layout.act_me_answer_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvSubject = findViewById(R.id.answer_info_subject);
        tvContent = findViewById(R.id.answer_info_content);
        tvAnswer = findViewById(R.id.answer_info_answer);
        // getStringExtra gives null when the starter did not put the extra, and that null is
        // passed on to the request as it is.
        getData(getIntent().getStringExtra("INTENT_COMMON_PARAMS"));
    }

    private void getData(String userAqId) {
        new UserAqMgr(this).getAnswer(new DefaultCallback() {
            @Override
            public void callback(JSONObject jsonObject) {
                try {
                    // Throws JSONException when "result" is missing or not an object; the catch
                    // below then logs it, and all three views stay empty.
                    JSONObject result = jsonObject.getJSONObject("result");
                    // subject and content are the fields UserAqMgr.save sends for the question.
                    tvSubject.setText(result.optString("subject"));
                    tvContent.setText(result.optString("content"));
                    String answer = result.optString("answer");
                    // optString gives "" for a missing key, so a reply without "answer" shows "No
                    // reply yet", the same as an empty answer.
                    tvAnswer.setText(TextUtils.isEmpty(answer) ? "No reply yet" : answer);
                } catch (JSONException e) {
                    Log.i("TAG", e.getMessage());
                }
            }
        }, userAqId);
    }
}
