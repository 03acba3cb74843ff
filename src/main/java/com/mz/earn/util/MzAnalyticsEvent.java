/*
 * Sends named user-action events to Firebase Analytics. The constants are the event names that
 * callers pass to logEvent. The constructor binds the FirebaseAnalytics instance to a context and
 * tags it with the current user id, so that id is set before any event is logged. Each logEvent
 * call builds a fresh Bundle carrying the member id. The varargs form adds a timestamp and up to
 * four caller-supplied category strings.
 */
package com.mz.earn.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MzAnalyticsEvent {

    /**
     * The string value of each constant is what Firebase records as the event name. The constants
     * are grouped by prefix: earn, invite, rank, me, the main tabs and login.
     */
    public static final String EARN_HOWTOEARN = "EARN_HOWTOEARN";
    public static final String EARN_RECORD = "EARN_RECORD";
    public static final String EARN_WITHDRAW = "EARN_WITHDRAW";


    public static final String INVITE_FRIENDS = "INVITE_FRIENDS";
    public static final String AD_CLICK = "AD_CLICK";
    public static final String INVITE_FRIENDS_DAY = "INVITE_FRIENDS_DAY";
    public static final String INVITE_FRIENDS_MONTH = "INVITE_FRIENDS_MONTH";
    public static final String INVITE_FRIENDS_HISTORY = "INVITE_FRIENDS_HISTORY";
    public static final String INVITE_SAHRE = "INVITE_SAHRE";
    public static final String INVITE_SAHRE_DAY = "INVITE_SAHRE_DAY";
    public static final String INVITE_SAHRE_MONTH = "INVITE_SAHRE_MONTH";
    public static final String INVITE_SAHRE_HISTORY = "INVITE_SAHRE_HISTORY";
    public static final String INVITE_INVITE = "INVITE_INVITE";
    public static final String INVITE_INVITE_WHATSAPP = "INVITE_INVITE_WHATSAPP";
    public static final String INVITE_INVITE_SMS = "INVITE_INVITE_SMS";
    public static final String INVITE_INVITE_COPY = "INVITE_INVITE_COPY";

    public static final String RANK_FRIENDS = "RANK_FRIENDS";
    public static final String RANK_REWARD = "INVITE_FRIENDS_HISTORY";
    public static final String RANK_FRIENDS_TODAY = "RANK_FRIENDS_TODAY";
    public static final String RANK_FRIENDS_WEEK = "RANK_FRIENDS_WEEK";
    public static final String RANK_FRIENDS_MONTH = "RANK_FRIENDS_MONTH";
    public static final String RANK_REWARD_TODAY = "RANK_REWARD_TODAY";
    public static final String RANK_REWARD_WEEK = "RANK_REWARD_WEEK";
    public static final String RANK_REWARD_MONTH = "RANK_REWARD_MONTH";

    public static final String ME_TOTAL = "ME_TOTAL";
    public static final String ME_TIPS = "ME_TIPS";
    public static final String ME_BALANCE = "ME_BALANCE";
    public static final String ME_LIST_CLICK = "ME_LIST_CLICK";
    public static final String ME_LIST_WITHDRAW = "ME_LIST_WITHDRAW";
    public static final String ME_LIST_UPGRADE = "ME_LIST_UPGRADE";
    public static final String ME_LIST_INVITECODE = "ME_LIST_INVITECODE";
    public static final String ME_LIST_RECORD = "ME_LIST_RECORD";
    public static final String ME_LIST_SUPPORT = "ME_LIST_SUPPORT";
    public static final String ME_LIST_LOGOUT = "ME_LIST_LOGOUT";
    public static final String ME_SUPPORT_FEEDBACK = "ME_SUPPORT_FEEDBACK";
    public static final String ME_SUPPORT_FAQ = "ME_SUPPORT_FAQ";
    public static final String ME_SUPPORT_EMAIL = "ME_SUPPORT_EMAIL";
    public static final String ME_LOGIN = "ME_LOGIN";
    public static final String ME_FEEDBACK_VIEW = "ME_FEEDBACK_VIEW";

    public static final String ME_FEEDBACK_VIEW_RETURN = "ME_FEEDBACK_VIEW_RETURN";
    public static final String ME_FEEDBACK_CONFIRM = "ME_FEEDBACK_CONFIRM";
    public static final String ME_FEEDBACK_IMAGE_ADD = "ME_FEEDBACK_IMAGE_ADD";
    public static final String ME_FEEDBACK_IMAGE_SHOW = "ME_FEEDBACK_IMAGE_SHOW";


    public static final String MAIN_EARN = "MAIN_EARN";
    public static final String MAIN_RANK = "MAIN_RANK";
    public static final String MAIN_INVITE = "MAIN_INVITE";
    public static final String MAIN_ME = "MAIN_ME";
    public static final String MAIN_ABOUT = "MAIN_ABOUT";



    public static final String LOGIN_FB = "LOGIN_FB";
    public static final String LOGIN_GP = "LOGIN_GP";
    public static final String LOGIN_GUEST = "LOGIN_GUEST";


    /**
     * Obtained and tagged with the user id in the constructor, then reused by both logEvent
     * overloads.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;

    public MzAnalyticsEvent(Context context){
        this.mContext=context;
        if(mFirebaseAnalytics==null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            // Concatenating with "" turns the id into text whatever type getUserId returns,
            // because setUserId takes a String.
            mFirebaseAnalytics.setUserId(CommonUtils.getUserId()+"");
        }
    }


    /**
     * Sends only the member id, under ITEM_ID, with no timestamp or categories.
     */
    public void logEvent(String event){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, CommonUtils.getMemberId());
        mFirebaseAnalytics.logEvent(event, bundle);

    }





    /**
     * Fills the Bundle by position: param[0] goes to ITEM_CATEGORY and so on up to param[3] in
     * ITEM_CATEGORY4. Arguments past the fourth are ignored, and missing ones are simply left out.
     * For example, logEvent(INVITE_INVITE, "sms") sends ITEM_ID, CREATIVE_NAME and
     * ITEM_CATEGORY="sms". A call with no extra arguments resolves to the single-argument
     * overload, not to this one.
     */
    public void logEvent(String event,String... param){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, CommonUtils.getMemberId());
        // CREATIVE_NAME carries the call time as epoch milliseconds in text form; the
        // single-argument overload does not send it.
        bundle.putString(FirebaseAnalytics.Param.CREATIVE_NAME, System.currentTimeMillis()+"");
        // The array is null only when a caller passes an explicit null String[]. In that case only
        // the member id and the timestamp are sent.
        if(param!=null) {
            if(param.length>0) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, param[0]);
            }
            if(param.length>1) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, param[1]);
            }
            if(param.length>2) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY3, param[2]);
            }
            if(param.length>3) {
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY4, param[3]);
            }
        }
        mFirebaseAnalytics.logEvent(event, bundle);

    }
}
