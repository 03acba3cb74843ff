/*
 * Lists the answers for a message, saves a user question and fetches one answer. Each method
 * builds its parameter map and passes it to callServer from BaseMgr. One static instance is kept
 * and replaced when a different activity asks.
 */
package com.mz.earn.mgr;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

public class UserAqMgr extends BaseMgr {

    private static UserAqMgr instance;

    public UserAqMgr(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public static UserAqMgr getInstance(BaseActivity baseActivity) {
        if (instance == null || instance.context != baseActivity) {
            instance = new UserAqMgr(baseActivity);
        }
        return instance;
    }

    public void getAnswerList(CommonCallback commonCallback, String messageId, String pageSize) {
        String url = Constants.URL_MESSAGE_AQ_LIST;
        Map<String, String> params = new HashMap<String, String>();
        params.put("messageId", messageId);
        params.put("pageSize", pageSize);
        callServer(url, params, commonCallback);
    }

    /**
     * The caller's params are copied into a new map, and only that copy gets extra keys. params
     * and question must be non-null, or putAll and length() throw.
     */
    public void save(CommonCallback commonCallback, String question, Map<String, String> params) {
        String url = Constants.URL_MESSAGE_AQ_SAVE;
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.putAll(params);

        // title and subject take at most the first 150 characters, and "..." is always added. A
        // 200-character question gives 153 characters, a 10-character one gives 13, and content
        // keeps the full question.
        String title = question;
        if (question.length() > 150) {
            title = question.substring(0, 150);
        }
        requestParams.put("title", title + "...");
        requestParams.put("subject", title + "...");
        requestParams.put("content", question);

        callServer(url, requestParams, commonCallback);
    }

    public void getAnswer(CommonCallback commonCallback, String userAqId) {
        String url = Constants.URL_MESSAGE_AQ_ANSWER;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userAqId", userAqId);

        callServer(url, params, commonCallback);
    }
}
