/*
 * Posts message-centre requests through the inherited callServer, each to a fixed URL, and hands
 * the reply to the caller's callback. getMessageList and getMessageS share one URL and differ only
 * in whether specialId is sent.
 */
package com.mz.earn.mgr;

import android.text.TextUtils;

import com.mz.earn.BaseActivity;
import com.mz.earn.Constants;
import com.dravotec.common.mgr.CommonCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageMgr extends BaseMgr {

  /**
   * Cached manager, rebuilt whenever a different activity object asks for it, so replies are
   * handled with the caller's activity.
   */
  private static MessageMgr instance = null;

  public MessageMgr(BaseActivity context) {
    super(context);
    this.context = context;
  }

  public static MessageMgr getInstance(BaseActivity context) {
    if (instance == null || instance.context != context) {
      instance = new MessageMgr(context);
    }
    return instance;
  }

  /**
   * 获取最新跑马灯
   */
  public void getMarquee(final CommonCallback callback) {
    final String url = Constants.URL_MESSAGE_MARQUEE;
    callServer(url, callback);
  }

  /**
   * 获取最新提示
   */
  public void getTips(final CommonCallback callback) {
    final String url = Constants.URL_MESSAGE_TIPS;
    callServer(url, callback);
  }

  /**
   * 获取消息列表
   */
  public void getMessageList(final CommonCallback callback, String msgId, String pageSize) {
    final String url = Constants.URL_MESSAGE_MESSAGE_LIST;
    Map<String, String> params = new HashMap<>();
    // When msgId is null or empty the request carries only pageSize.
    if (!TextUtils.isEmpty(msgId)) {
      params.put("specialId", msgId);
    }
    params.put("pageSize", pageSize);
    callServer(url, params, callback);
  }

  public void getMessageS(final CommonCallback callback, String msgId, String pageSize) {
    final String url = Constants.URL_MESSAGE_MESSAGE_LIST;
    Map<String, String> params = new HashMap<>();
      // specialId is always put, even when msgId is null or empty.
      params.put("specialId", msgId);
    params.put("pageSize", pageSize);
    callServer(url, params, callback);
  }

  /**
   * 计算未读消息
   */
  public void getUnReadCount(final CommonCallback callback) {
    final String url = Constants.URL_MESSAGE_MESSAGE_UNREAD;
    callServer(url, callback);
  }

}
