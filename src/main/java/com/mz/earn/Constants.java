/*
 * Reading MyApplication.URL_BASE here starts MyApplication's own static setup, so a missing
 * config.properties shows up as an ExceptionInInitializerError the first time either class is
 * touched. None of these fields is a compile-time constant, so callers read them at run time, and
 * a new URL_HOST needs no recompiling of callers. A later assignment to the public URL_BASE does
 * not change fields already built here. Every path starts with a slash, so with a base B the first
 * field is B/auth/byhd, and a URL_HOST that ends in a slash gives two slashes.
 */
package com.mz.earn;

/**
 * Server URLs. Each is MyApplication.URL_BASE (config.properties URL_HOST) plus a path, so they are
 * set when this class is first loaded, not at compile time. URL_UPDATE_VERSION is config.properties
 * URL_APKINFO, fetched with a plain GET.
 */
public class Constants {

    /**
     * The three auth endpoints differ only in their last path segment.
     */
    public static final String URL_AUTH_BYHD = MyApplication.URL_BASE + "/auth/byhd";
    public static final String URL_AUTH_BYTP = MyApplication.URL_BASE + "/auth/bytp";
    public static final String URL_AUTH_BYUP = MyApplication.URL_BASE + "/auth/byup";
    public static final String URL_LOGIN_FORGET_PWD = MyApplication.URL_BASE + "/login/forgetpwd";
    public static final String URL_LOGIN_REGISTER = MyApplication.URL_BASE + "/login/register";
    public static final String URL_LOGIN_SEND = MyApplication.URL_BASE + "/login/send";
    /**
     * The paths come in blocks by area (account, task, ad, daily, user, invite, message and so
     * on). No shared prefix constant exists, so renaming an area means editing each field of its
     * block.
     */
    public static final String URL_ACCOUNT = MyApplication.URL_BASE + "/account";
    public static final String URL_ACCOUNT_BALANCE = MyApplication.URL_BASE + "/account/balance";
    public static final String URL_ACCOUNT_DETAIL_LIST = MyApplication.URL_BASE + "/account/detail/list";
    public static final String URL_TASK_DAILY_DONE = MyApplication.URL_BASE + "/task/daily/done";
    public static final String URL_TASK_UPGRADE_DONE = MyApplication.URL_BASE + "/task/upgrade/done";
    public static final String URL_AD_OPERATION = MyApplication.URL_BASE + "/ad/operation";
    public static final String URL_AD_SETTING = MyApplication.URL_BASE + "/ad/setting";
    public static final String URL_AD_PALT_DONE = MyApplication.URL_BASE + "/ad/plat/done";
    public static final String URL_DAILY_SIGNIN = MyApplication.URL_BASE + "/daily/signin";
    public static final String URL_DAILY_SIGNIN_COST = MyApplication.URL_BASE + "/daily/signin/cost";
    public static final String URL_DAILY_IS_CHECK_IN = MyApplication.URL_BASE + "/daily/ischeckin";
    public static final String URL_USER_UPDATE = MyApplication.URL_BASE + "/user/update";
    public static final String URL_USER_MDFPWD = MyApplication.URL_BASE + "/user/mdfpwd";
    /**
     * The path is /user/withdrawinfo, which sits under /user and not under /withdraw.
     */
    public static final String URL_USER_SET_WITHDRAW_INFO = MyApplication.URL_BASE + "/user/withdrawinfo";
    public static final String URL_INVITE_AMOUNT = MyApplication.URL_BASE + "/invite/amount";
    public static final String URL_INVITE_SUMMARY = MyApplication.URL_BASE + "/invite/summary";
    public static final String URL_INVITE_INVITE = MyApplication.URL_BASE + "/invite/invite";
    public static final String URL_INVITE_FRIENDS = MyApplication.URL_BASE + "/invite/friends";
    public static final String URL_INVITE_SHARE = MyApplication.URL_BASE + "/invite/share";
    public static final String URL_INVITE_STAT = MyApplication.URL_BASE + "/invite/stat";
    public static final String URL_MESSAGE_MARQUEE = MyApplication.URL_BASE + "/message/marquee";
    public static final String URL_MESSAGE_TIPS = MyApplication.URL_BASE + "/message/tips";
    /**
     * The path is /message/list; unread and detail below also sit directly under /message.
     */
    public static final String URL_MESSAGE_MESSAGE_LIST = MyApplication.URL_BASE + "/message/list";
    public static final String URL_MESSAGE_MESSAGE_UNREAD = MyApplication.URL_BASE + "/message/unread";
    public static final String URL_MESSAGE_MESSAGE_DETAIL = MyApplication.URL_BASE + "/message/detail";
    /**
     * The help and aq lists nest one level deeper, under /message/help and /message/aq.
     */
    public static final String URL_MESSAGE_HELP_LIST = MyApplication.URL_BASE + "/message/help/list";
    public static final String URL_MESSAGE_AQ_LIST = MyApplication.URL_BASE + "/message/aq/list";
    public static final String URL_MESSAGE_AQ_SAVE = MyApplication.URL_BASE + "/message/aq/save";
    public static final String URL_MESSAGE_AQ_ANSWER = MyApplication.URL_BASE + "/message/aq/answer";
    /**
     * /order (singular) and /orders (plural) below are different prefixes, so keep each field with
     * its own.
     */
    public static final String URL_ORDER_LIST = MyApplication.URL_BASE + "/order/list";
    public static final String URL_ORDER_PROGRESS = MyApplication.URL_BASE + "/order/progress";
    public static final String URL_ORDER_CANCEL = MyApplication.URL_BASE + "/order/cancel";
    public static final String URL_ORDER_WITHDRAW_LIST = MyApplication.URL_BASE + "/order/withdraw/list";
    public static final String URL_ORDERS_RECORDS = MyApplication.URL_BASE + "/orders/records";
    public static final String URL_ORDERS_SUMMARY = MyApplication.URL_BASE + "/orders/summary";
    public static final String URL_ORDERS_DETAIL = MyApplication.URL_BASE + "/orders/detail";
    public static final String URL_ORDERS_TOTAL = MyApplication.URL_BASE + "/orders/total";
    public static final String URL_ORDERS_MONTH = MyApplication.URL_BASE + "/orders/month";
    public static final String URL_ORDERS_DAILY = MyApplication.URL_BASE + "/orders/daily";
    /**
     * The bare /withdraw path; the three fields after it each add one segment to it.
     */
    public static final String URL_WITHDRAW = MyApplication.URL_BASE + "/withdraw";
    public static final String URL_WITHDRAW_DETAIL = MyApplication.URL_BASE + "/withdraw/detail";
    public static final String URL_WITHDRAW_BANKLIST = MyApplication.URL_BASE + "/withdraw/banklist";
    public static final String URL_WITHDRAW_LIMIT = MyApplication.URL_BASE + "/withdraw/limit";
    /**
     * The same pattern: the bare /rank, then /rank/data.
     */
    public static final String URL_RANK = MyApplication.URL_BASE + "/rank";
    public static final String URL_RANK_DATA = MyApplication.URL_BASE + "/rank/data";

    /**
     * This one is not built from URL_BASE. It reads the package-private MyApplication.CONFIG, so
     * this class must stay in com.mz.earn, and it is set only after MyApplication's static setup
     * has finished.
     */
    public static final String URL_UPDATE_VERSION = MyApplication.CONFIG.getApkInfoUrl();
}
