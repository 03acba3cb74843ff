// Stand-in for the app's own API server (see EarnServer): its in-memory data (devices, members,
// tokens, ledger, orders, withdraws, messages, questions) and one method per Constants route,
// answering the fields the app's screens read. Seeded from seed.json beside this file.
package com.mz.earn.server;

import com.dravotec.common.utils.crypt.Md5Util;
import com.dravotec.common.utils.crypt.UesUtils;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class EarnState {

    static final int OK = 200;
    static final int TOKEN_EXPIRED = 90100002;
    static final int TRAFFIC_LIMIT = 90100010;
    static final int NOT_LOGGED_IN = 90100014;
    static final int NOT_REGISTERED = 10300005;
    static final int NO_WITHDRAW_ACCOUNT = 10400003;
    /** Other refusals; the app shows their message. */
    static final int LOGIN_FAILED = 10300002;
    static final int BAD_PARAMS = 10000001;
    static final int REFUSED = 10000002;

    /** Routes answered without a signed-in member (the member is still used when known). */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "URL_AUTH_BYHD", "URL_AUTH_BYTP", "URL_AUTH_BYUP", "URL_LOGIN_FORGET_PWD", "URL_LOGIN_REGISTER",
            "URL_LOGIN_SEND", "URL_MESSAGE_MARQUEE", "URL_MESSAGE_HELP_LIST", "URL_AD_SETTING",
            "URL_WITHDRAW_LIMIT", "URL_DAILY_SIGNIN_COST", "URL_INVITE_AMOUNT", "URL_RANK_DATA"));
    private static final Pattern IFSC = Pattern.compile("[A-Za-z]{4}0[A-Za-z0-9]{6}");
    private static final String COMPLETE = AdOperationEnum.COMPLETE.getCode();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");

    static final class Member {
        String memberId, userId, inviteCode, loginName, password, channel, nickName = "", realName = "", parentId, lastCheckIn;
        long regTime, linkTime;
        final Set<String> read = new HashSet<>();
    }

    static final class Entry {
        long id, time;
        String memberId, kind, memo, fromId;
        BigDecimal amount;
    }

    static final class Order {
        long id, time;
        String orderNo, memberId, platName, adFormat, adPlacement, adId, adOperation, adFinished;
        BigDecimal amount = BigDecimal.ZERO;
        boolean settled;
    }

    static final class Withdraw {
        long id, time;
        String orderNo, memberId, accountId;
        BigDecimal amount;
    }

    static final class Account {
        String id, memberId, userName, bankNum, ifscCode, bankName, mobile, email, channel;
    }

    static final class Message {
        long id, time;
        String memberId, subject, content;
    }

    static final class Question {
        long id, time;
        String memberId, title, subject, content, answer;
        int images;
    }

    private final JSONObject seed;
    private JSONObject version;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final Map<String, Integer> forgetTries = new HashMap<>();
    private final Map<String, long[]> traffic = new HashMap<>();
    private final Set<String> rewarded = new HashSet<>();
    private final Set<String> adsOff = new HashSet<>();
    private final LinkedList<String> recent = new LinkedList<>();
    private long seq = 1;
    private String message;

    EarnState(JSONObject seed) throws IOException {
        this.seed = seed;
        try {
            this.version = seed.getJSONObject("version");
            JSONArray msgs = seed.getJSONArray("messages");
            long now = System.currentTimeMillis();
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject m = msgs.getJSONObject(i);
                addMessage(null, m.getString("subject"), m.getString("content"), now - m.getLong("daysAgo") * 86400000L);
            }
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
    }

    /** seed.json from the classpath beside this class, else from the source tree (working directory). */
    static JSONObject loadSeed() throws IOException {
        InputStream in = EarnState.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/com/mz/earn/server/seed.json");
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }
    }

    /** A refusal: the envelope gets this status, message and (optional) result. */
    static final class Refuse extends Exception {
        final int status;
        final Object result;

        Refuse(int status, String message, Object result) {
            super(message);
            this.status = status;
            this.result = result;
        }

        Refuse(int status, String message) {
            this(status, message, null);
        }
    }

    static JSONObject envelope(int status, Object result, String message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", status);
        if (result != null) {
            json.put("result", result);
        }
        json.put("resultMessage", message);
        json.put("time", System.currentTimeMillis());
        return json;
    }

    static String verifyCode() {
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    // ---------------------------------------------------------------- dispatch

    synchronized JSONObject call(String field, String auth, Map<String, String> h, Map<String, String> p, String base) throws Exception {
        Object[] token = tokens.get(auth);
        boolean expired = token != null && (Long) token[1] < System.currentTimeMillis();
        Member me = token == null || expired ? null : members.get((String) token[0]);
        if (me == null && !PUBLIC.contains(field)) {
            return expired ? envelope(TOKEN_EXPIRED, null, "Your session has expired")
                    : envelope(NOT_LOGGED_IN, null, "Please sign in");
        }
        if (me != null && overLimit(me)) {
            return envelope(TRAFFIC_LIMIT, verifyCode(), "Too many requests: enter the code to go on");
        }
        message = "OK";
        try {
            Object result = route(field, me, auth, h, p, base);
            return envelope(OK, result == null ? new JSONObject() : result, message);
        } catch (Refuse r) {
            return envelope(r.status, r.result, r.getMessage());
        }
    }

    private Object route(String field, Member me, String auth, Map<String, String> h, Map<String, String> p, String base) throws Exception {
        switch (field) {
            case "URL_AUTH_BYHD": return authByHD(auth, h, p);
            case "URL_AUTH_BYTP": return authByTP(me, p);
            case "URL_AUTH_BYUP": return authByUP(p);
            case "URL_LOGIN_FORGET_PWD": return forgetPwd(auth, h, p);
            case "URL_LOGIN_REGISTER": return register(me, h, p);
            case "URL_LOGIN_SEND": throw new Refuse(REFUSED, "Text messages are not available; use your e-mail");
            case "URL_ACCOUNT_BALANCE": return balance(me);
            case "URL_ACCOUNT": return accountInfo(me);
            case "URL_ACCOUNT_DETAIL_LIST": return ledgerList(me, p);
            case "URL_TASK_DAILY_DONE": return platDone(me, true);
            case "URL_TASK_UPGRADE_DONE": return o("tasks", count(orders, x -> isTask(x, me)), "invites", children(me).size());
            case "URL_AD_OPERATION": return adOperation(me, p);
            case "URL_AD_SETTING": return adSetting(me, base);
            case "URL_AD_PALT_DONE": return platDone(me, false);
            case "URL_DAILY_SIGNIN": return signIn(me);
            case "URL_DAILY_SIGNIN_COST": return o("itemValue", seed.getString("signInCost"));
            case "URL_DAILY_IS_CHECK_IN": return o("checkin", today().equals(me.lastCheckIn) ? "Y" : "N", "signInDate", str(me.lastCheckIn));
            case "URL_USER_UPDATE": return updateUser(me, p);
            case "URL_USER_MDFPWD": return modifyPwd(me, p);
            // serialNum is the bank's serial number (digits, WithdrawSettingActivity), not an IFSC code
            case "URL_USER_SET_WITHDRAW_INFO": return o("id", saveAccount(me, p.get("realName"), p.get("bankNum"), null, p).id);
            case "URL_INVITE_AMOUNT": return seed.getJSONObject("invite");
            case "URL_INVITE_SUMMARY": return inviteSummary(me);
            case "URL_INVITE_INVITE": return setInvitee(me, p);
            case "URL_INVITE_FRIENDS": return friends(me, p);
            case "URL_INVITE_SHARE": return share(me, p);
            case "URL_INVITE_STAT": return inviteStat(me);
            case "URL_MESSAGE_MARQUEE": return marquee();
            case "URL_MESSAGE_TIPS": return o("unreadCount", unread(me), "tips", subjects(me, true));
            case "URL_MESSAGE_MESSAGE_LIST": return messageList(me, p);
            case "URL_MESSAGE_MESSAGE_UNREAD": return o("unreadCount", unread(me));
            case "URL_MESSAGE_HELP_LIST": return helpList(p);
            case "URL_MESSAGE_AQ_LIST": return questionList(me, p);
            case "URL_MESSAGE_AQ_SAVE": return saveQuestion(me, p);
            case "URL_MESSAGE_AQ_ANSWER": return question(me, p.get("userAqId"));
            case "URL_ORDER_LIST": return orderList(me, p, x -> x.settled);
            case "URL_ORDER_PROGRESS": return orderList(me, p, x -> !x.settled);
            case "URL_ORDER_CANCEL": return new JSONArray();
            case "URL_ORDER_WITHDRAW_LIST": return withdrawList(me, p);
            case "URL_ORDERS_RECORDS": return records(me, p);
            case "URL_ORDERS_SUMMARY":
            case "URL_ORDERS_TOTAL": return stat("Total", mine(me, null, null));
            case "URL_ORDERS_DETAIL": return orderDetail(me, p);
            case "URL_ORDERS_MONTH": return months(me, p);
            case "URL_ORDERS_DAILY": return days(me, p);
            case "URL_WITHDRAW": return withdraw(me, p);
            case "URL_WITHDRAW_DETAIL": return withdrawDetail(me, p.get("orderId"));
            case "URL_WITHDRAW_BANKLIST": return bankList(me);
            case "URL_WITHDRAW_LIMIT": return o("WITHDRAW_MIN_AMOUNT", seed.getJSONObject("withdraw").getString("min"),
                    "WITHDRAW_MAX_AMOUNT", seed.getJSONObject("withdraw").getString("max"));
            case "URL_RANK_DATA": return rank(p);
            case "URL_RANK": return friendsRank(me, p);
            default: throw new Refuse(REFUSED, "Not served: " + field);
        }
    }

    // ---------------------------------------------------------------- sign-in

    private JSONObject authByHD(String auth, Map<String, String> h, Map<String, String> p) throws Exception {
        String device = h.get("app_device_id");
        String info = p.get("desInfo") == null ? null : UesUtils.decryptDESede(p.get("desInfo"), UesUtils.formatKey(auth));
        if (info == null || info.lastIndexOf(',') < 0) {
            throw new Refuse(BAD_PARAMS, "The device information cannot be read");
        }
        if (blank(device)) {
            device = Md5Util.getMD5UpperCase(info.substring(0, info.lastIndexOf(',')));
        }
        Member m = members.get(devices.get(device));
        if (m == null) {
            m = newMember("HD");
            devices.put(device, m.memberId);
            Member parent = byInviteCode(p.get("referrer"));
            if (parent != null) {
                link(m, parent);
            }
        }
        return authResult(m);
    }

    /** The sign-in stand-ins hand out "fb:<e-mail>" (FB) and "gp:<e-mail>" (GP) codes. */
    private JSONObject authByTP(Member me, Map<String, String> p) throws Exception {
        String channel = str(p.get("channel"));
        String code = str(p.get("authCode"));
        String prefix = "FB".equals(channel) ? "fb:" : "GP".equals(channel) ? "gp:" : null;
        if (prefix == null || !code.startsWith(prefix) || code.length() == prefix.length()) {
            throw new Refuse(LOGIN_FAILED, "The " + channel + " sign-in could not be verified");
        }
        String email = code.substring(prefix.length());
        Member m = byLogin(email);
        if (m == null) {
            m = me != null && me.loginName == null ? me : newMember(channel);
            m.loginName = email;
            m.channel = channel;
            m.nickName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        }
        if (!blank(p.get("password"))) {
            m.password = p.get("password");
        }
        return authResult(m);
    }

    private JSONObject authByUP(Map<String, String> p) throws Exception {
        Member m = byLogin(p.get("loginName"));
        if (m == null || m.password == null || !m.password.equals(p.get("password"))) {
            throw new Refuse(LOGIN_FAILED, "Wrong e-mail or password");
        }
        return authResult(m);
    }

    private JSONObject register(Member me, Map<String, String> h, Map<String, String> p) throws Exception {
        String email = str(p.get("email")).trim();
        String password = p.get("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refuse(BAD_PARAMS, "Please enter a valid e-mail address");
        }
        if (blank(password)) {
            throw new Refuse(BAD_PARAMS, "Please enter a password");
        }
        if (byLogin(email) != null) {
            throw new Refuse(REFUSED, "This e-mail is already registered");
        }
        Member m = me != null && me.loginName == null ? me : newMember("UP");
        if (m != me && !blank(h.get("app_device_id"))) {
            devices.putIfAbsent(h.get("app_device_id"), m.memberId);
        }
        m.loginName = email;
        m.password = password;
        m.channel = "UP";
        return o("memberId", m.memberId, "loginName", email);
    }

    private JSONObject forgetPwd(String auth, Map<String, String> h, Map<String, String> p) throws Exception {
        String email = p.get("email");
        if (email == null) {
            throw new Refuse(REFUSED, "Text messages are not available; use your e-mail");
        }
        String key = (blank(h.get("app_device_id")) ? auth : h.get("app_device_id")) + "|" + today();
        int limit = seed.getInt("forgetPwdLimit");
        int errors = forgetTries.getOrDefault(key, 0);
        if (errors >= limit) {
            throw new Refuse(REFUSED, "Too many attempts today; try again tomorrow");
        }
        Member m = byLogin(email);
        if (m == null || m.password == null) {
            forgetTries.put(key, ++errors);
            message = "This e-mail is not registered";
            return o("sendEmail", 0, "errorCount", errors, "limitCount", limit);
        }
        message = "A password reset e-mail has been sent to " + email;
        return o("sendEmail", 1, "errorCount", errors, "limitCount", limit);
    }

    private JSONObject modifyPwd(Member me, Map<String, String> p) throws Refuse, JSONException {
        if (me.loginName == null) {
            throw new Refuse(NOT_REGISTERED, "Please sign in with your e-mail first");
        }
        if (me.password != null && !me.password.equals(p.get("oldPwd"))) {
            throw new Refuse(REFUSED, "The old password is wrong");
        }
        String pwd = p.get("newPwd");
        if (blank(pwd) || "null".equals(pwd)) {
            throw new Refuse(BAD_PARAMS, "Please enter a new password");
        }
        me.password = pwd;
        return o("memberId", me.memberId);
    }

    private JSONObject updateUser(Member me, Map<String, String> p) throws Refuse, JSONException {
        if (blank(p.get("nickName"))) {
            throw new Refuse(BAD_PARAMS, "Please enter a name");
        }
        me.nickName = p.get("nickName");
        return o("nickName", me.nickName);
    }

    private Member newMember(String channel) {
        Member m = new Member();
        int n = members.size() + 1;
        m.memberId = String.valueOf(100000 + n);
        m.userId = String.valueOf(500000 + n);
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
            }
            m.inviteCode = sb.toString();
        } while (byInviteCode(m.inviteCode) != null);
        m.channel = channel;
        m.regTime = System.currentTimeMillis();
        members.put(m.memberId, m);
        return m;
    }

    private JSONObject authResult(Member m) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        tokens.put(token, new Object[]{m.memberId, System.currentTimeMillis() + seed.getLong("tokenHours") * 3600000L});
        Member parent = members.get(m.parentId);
        return o("memberId", m.memberId, "userId", m.userId, "loginName", m.loginName, "nickName", m.nickName,
                "realName", m.realName, "userImage", "", "inviteCode", m.inviteCode, "channel", m.channel,
                "parent", parent == null ? "" : parent.inviteCode, "isCanSetInvite", m.parentId == null ? 1 : 0,
                "tokenId", token);
    }

    private boolean overLimit(Member me) throws JSONException {
        long minute = System.currentTimeMillis() / 60000;
        long[] t = traffic.computeIfAbsent(me.memberId, k -> new long[2]);
        if (t[0] != minute) {
            t[0] = minute;
            t[1] = 0;
        }
        return ++t[1] > seed.getInt("trafficLimitPerMinute");
    }

    // ---------------------------------------------------------------- money

    private void earn(Member m, BigDecimal amount, String kind, String memo, Member from) throws JSONException {
        if (amount.signum() == 0) {
            return;
        }
        Entry e = new Entry();
        e.id = seq++;
        e.time = System.currentTimeMillis();
        e.memberId = m.memberId;
        e.kind = kind;
        e.memo = memo;
        e.fromId = from == null ? null : from.memberId;
        e.amount = amount;
        ledger.add(e);
        if (kind.equals("TASK") || kind.equals("CHECKIN")) {
            recent.addFirst("User " + mask(m.memberId) + " just earned " + amount.movePointRight(4).setScale(0, RoundingMode.DOWN) + " tokens (" + memo + ")");
            if (recent.size() > 5) {
                recent.removeLast();
            }
            JSONObject invite = seed.getJSONObject("invite");
            Member parent = members.get(m.parentId);
            if (parent != null) {
                earn(parent, percent(amount, invite.getString("percent")), "COMMISSION", "Share of a friend's reward", m);
                Member grand = members.get(parent.parentId);
                if (grand != null) {
                    earn(grand, percent(amount, invite.getString("percent2")), "COMMISSION", "Share of a friend's friend's reward", m);
                }
            }
        }
    }

    void credit(String memberId, String amount) {
        synchronized (this) {
            if (!members.containsKey(memberId)) {
                throw new IllegalArgumentException("No member " + memberId);
            }
            try {
                earn(members.get(memberId), new BigDecimal(amount), "ADJUST", "Adjustment", null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private BigDecimal sum(Member m, long from, long to, Predicate<Entry> which) {
        BigDecimal total = BigDecimal.ZERO;
        for (Entry e : ledger) {
            if (e.memberId.equals(m.memberId) && e.time >= from && e.time < to && which.test(e)) {
                total = total.add(e.amount);
            }
        }
        return total;
    }

    private BigDecimal income(Member m, long from, long to) {
        return sum(m, from, to, e -> e.amount.signum() > 0);
    }

    private BigDecimal frozen(Member m) {
        BigDecimal total = BigDecimal.ZERO;
        for (Withdraw w : withdraws) {
            if (w.memberId.equals(m.memberId)) {
                total = total.add(w.amount);
            }
        }
        return total;
    }

    private JSONObject balance(Member me) throws JSONException {
        return o("balance", sum(me, 0, Long.MAX_VALUE, e -> true).doubleValue(), "balanceFrozen", frozen(me).doubleValue(),
                "balanceTotal", income(me, 0, Long.MAX_VALUE).doubleValue());
    }

    private JSONObject accountInfo(Member me) throws JSONException {
        long[] today = range(10);
        long[] month = range(30);
        return o("account", balance(me),
                "income", o("balanceToday", income(me, today[0], today[1]).doubleValue(), "balanceMonth", income(me, month[0], month[1]).doubleValue()),
                "lower", o("lowerBalanceTotal", sum(me, 0, Long.MAX_VALUE, e -> e.kind.equals("COMMISSION")).doubleValue()));
    }

    private JSONArray ledgerList(Member me, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Entry e = ledger.get(i);
            if (e.memberId.equals(me.memberId)) {
                rows.add(o("id", String.valueOf(e.id), "amount", plain(e.amount), "type", e.kind, "memo", e.memo, "insertTime", e.time));
            }
        }
        return page(rows, "id", p.get("special"), p);
    }

    // ---------------------------------------------------------------- ads and orders

    private JSONObject adOperation(Member me, Map<String, String> p) throws Exception {
        AdPlatEnum plat = AdPlatEnum.getByCode(p.get("platName"));
        AdFormatEnum format = AdFormatEnum.getByCode(p.get("adFormat"));
        String op = p.get("adOperation");
        if (plat == null || format == null || blank(op)) {
            throw new Refuse(BAD_PARAMS, "Unknown platform, format or operation");
        }
        String adId = p.get("adId");
        String once = me.memberId + "|" + plat.getTitle() + "|" + format.getTitle() + "|" + adId;
        boolean complete = COMPLETE.equals(op);
        if (complete && !blank(adId) && rewarded.contains(once)) {
            message = "Already rewarded";
            return o("settleStatus", "1", "settleAmount", "0");
        }
        Order x = addOrder(me, plat.getTitle(), format.getTitle(), op);
        x.adPlacement = p.get("adPlacement");
        x.adId = adId;
        x.adFinished = p.get("adFinished");
        if (complete) {
            x.settled = true;
            x.amount = reward(format.getTitle());
            rewarded.add(once);
            earn(me, x.amount, "TASK", plat.getTitle() + " " + format.getTitle(), null);
        }
        return o("id", String.valueOf(x.id), "orderNo", x.orderNo, "settleStatus", x.settled ? "1" : "0", "settleAmount", plain(x.amount));
    }

    private Order addOrder(Member m, String plat, String format, String op) {
        Order x = new Order();
        x.id = seq++;
        x.time = System.currentTimeMillis();
        x.orderNo = "E" + Instant.ofEpochMilli(x.time).atZone(ZONE).format(YMD) + String.format("%08d", x.id);
        x.memberId = m.memberId;
        x.platName = plat;
        x.adFormat = format;
        x.adOperation = op;
        orders.add(x);
        return x;
    }

    private BigDecimal reward(String format) throws JSONException {
        return new BigDecimal(seed.getJSONObject("rewards").optString(format, "0"));
    }

    private boolean isTask(Order x, Member m) {
        return x.memberId.equals(m.memberId) && x.settled;
    }

    private JSONArray adSetting(Member me, String base) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray groups = seed.getJSONArray("adSettings");
        long[] today = range(10);
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            String format = g.getString("adFormat");
            String reward = plain(reward(format));
            JSONArray plats = g.getJSONArray("plats");
            for (int j = 0; j < plats.length(); j++) {
                String plat = plats.getString(j);
                int done = me == null ? 0 : count(orders, x -> isTask(x, me) && x.platName.equals(plat) && x.adFormat.equals(format) && x.time >= today[0]);
                out.put(o("id", format + "_" + plat, "adFormat", format, "platName", plat,
                        "adTitle", fill(g.getString("adTitle"), plat, reward), "adDesc", fill(g.getString("adDesc"), plat, reward),
                        "adBtnTxt", fill(g.getString("adBtnTxt"), plat, reward), "adBtnType", 1, "adDone", done,
                        "hotType", g.getInt("hotType"), "showStatus", adsOff.contains(format + "_" + plat) ? 0 : 1,
                        "adImages", base + EarnServer.IMAGE_PATH + plat.toLowerCase() + ".png"));
            }
        }
        return out;
    }

    /** Rewarded tasks of today, by platform (or by format for the daily-task call). */
    private JSONObject platDone(Member me, boolean byFormat) throws JSONException {
        long[] today = range(10);
        JSONObject out = new JSONObject();
        for (Order x : orders) {
            if (isTask(x, me) && x.time >= today[0]) {
                String key = byFormat ? x.adFormat : x.platName;
                out.put(key, out.optInt(key) + 1);
            }
        }
        return out;
    }

    private List<Order> mine(Member me, String format, String plat) {
        List<Order> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order x = orders.get(i);
            if (x.memberId.equals(me.memberId) && (format == null || x.adFormat.equalsIgnoreCase(format))
                    && (plat == null || x.platName.equalsIgnoreCase(plat))) {
                out.add(x);
            }
        }
        return out;
    }

    private JSONObject orderJson(Order x) throws JSONException {
        return o("id", String.valueOf(x.id), "orderNo", x.orderNo, "orderType", x.platName, "platName", x.platName,
                "adFormat", x.adFormat, "adPlacement", x.adPlacement, "adId", x.adId, "adOperation", x.adOperation,
                "adFinished", x.adFinished, "insertTime", x.time, "amount", plain(x.amount),
                "settleAmount", plain(x.amount), "settleStatus", x.settled ? "1" : "0");
    }

    private JSONArray orderList(Member me, Map<String, String> p, Predicate<Order> which) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (Order x : mine(me, opt(p.get("adFormat")), null)) {
            if (which.test(x)) {
                rows.add(orderJson(x));
            }
        }
        return page(rows, "id", p.get("special"), p);
    }

    /** One row per platform and day, paged by offset (recordStart). */
    private JSONArray records(Member me, Map<String, String> p) throws JSONException {
        Map<String, List<Order>> groups = new LinkedHashMap<>();
        for (Order x : mine(me, opt(p.get("adFormat")), null)) {
            groups.computeIfAbsent(day(x.time) + "|" + x.platName, k -> new ArrayList<>()).add(x);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (List<Order> g : groups.values()) {
            JSONObject s = stat(day(g.get(0).time), g);
            s.put("PLAT_NAME", g.get(0).platName);
            s.put("SETTLE_STATUS", s.getInt("UNSETTLED") == 0 ? "1" : "0");
            rows.add(s);
        }
        return offset(rows, p.get("recordStart"), p);
    }

    private JSONObject stat(String date, List<Order> list) throws JSONException {
        int settled = 0;
        BigDecimal amount = BigDecimal.ZERO;
        for (Order x : list) {
            if (x.settled) {
                settled++;
                amount = amount.add(x.amount);
            }
        }
        return o("DATE", date, "COUNT", String.valueOf(list.size()), "SETTLED", String.valueOf(settled),
                "UNSETTLED", String.valueOf(list.size() - settled), "SETTLE_AMOUNT", plain(amount));
    }

    /** A "Total" row, then one row per month, newest first; the cursor is the last DATE. */
    private JSONArray months(Member me, Map<String, String> p) throws JSONException {
        List<Order> all = mine(me, null, null);
        List<JSONObject> rows = new ArrayList<>();
        rows.add(stat("Total", all));
        for (Map.Entry<String, List<Order>> g : group(all, MONTH).entrySet()) {
            rows.add(stat(g.getKey(), g.getValue()));
        }
        return page(rows, "DATE", p.get("specialId"), p);
    }

    /**
     * One row per day, newest first. specialId is either a month (yyyy-MM: all its days, as a
     * month row opens them) or the last day loaded (yyyy-MM-dd: the days before it).
     */
    private JSONArray days(Member me, Map<String, String> p) throws JSONException {
        String special = opt(p.get("specialId"));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<Order>> g : group(mine(me, opt(p.get("adFormat")), null), DAY).entrySet()) {
            if (special == null || (special.length() == 7 ? g.getKey().startsWith(special) : g.getKey().compareTo(special) < 0)) {
                rows.add(stat(g.getKey(), g.getValue()));
            }
        }
        return special != null && special.length() == 7 ? new JSONArray(rows) : page(rows, "DATE", null, p);
    }

    private Map<String, List<Order>> group(List<Order> list, DateTimeFormatter f) {
        Map<String, List<Order>> out = new LinkedHashMap<>();
        for (Order x : list) {
            out.computeIfAbsent(Instant.ofEpochMilli(x.time).atZone(ZONE).format(f), k -> new ArrayList<>()).add(x);
        }
        return out;
    }

    /** The orders of one day (recordDate), optionally of one platform and format. */
    private JSONArray orderDetail(Member me, Map<String, String> p) throws JSONException {
        String date = opt(p.get("recordDate"));
        List<JSONObject> rows = new ArrayList<>();
        for (Order x : mine(me, opt(p.get("adFormat")), opt(p.get("platName")))) {
            if (date == null || day(x.time).equals(date)) {
                rows.add(orderJson(x));
            }
        }
        return p.containsKey("pageSize") ? page(rows, "id", null, p) : new JSONArray(rows);
    }

    // ---------------------------------------------------------------- check-in

    private JSONObject signIn(Member me) throws Exception {
        String today = today();
        if (today.equals(me.lastCheckIn)) {
            throw new Refuse(REFUSED, "You have already checked in today");
        }
        me.lastCheckIn = today;
        BigDecimal cost = new BigDecimal(seed.getString("signInCost"));
        Order x = addOrder(me, AdPlatEnum.SYS_ACT_CHECKIN.getTitle(), AdFormatEnum.ACTIVITY.getTitle(), COMPLETE);
        x.adFinished = "1";
        x.settled = true;
        x.amount = cost;
        earn(me, cost, "CHECKIN", "Daily check-in", null);
        return o("signInDate", today, "signInCost", plain(cost),
                "nextSignInDate", LocalDate.now(ZONE).plusDays(1).format(YMD));
    }

    // ---------------------------------------------------------------- withdraw

    /** ifsc null: an account from the settings screen, which asks for no IFSC code. */
    private Account saveAccount(Member me, String name, String bankNum, String ifsc, Map<String, String> p) throws Refuse {
        if (blank(name) || blank(bankNum) || (ifsc != null && blank(ifsc))) {
            throw new Refuse(BAD_PARAMS, "Please enter the account name, number and IFSC code");
        }
        if (ifsc != null && !IFSC.matcher(ifsc).matches()) {
            throw new Refuse(BAD_PARAMS, "Please enter the correct IFSC code");
        }
        Account a = null;
        for (Account x : accounts) {
            if (x.memberId.equals(me.memberId) && x.bankNum.equals(bankNum)) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account();
            a.id = String.valueOf(seq++);
            a.memberId = me.memberId;
            a.bankNum = bankNum;
            accounts.add(a);
        }
        a.userName = name;
        if (ifsc != null) {
            a.ifscCode = ifsc.toUpperCase();
        }
        a.bankName = p.get("bankName");
        a.mobile = p.get("mobile");
        a.email = p.get("email");
        a.channel = p.containsKey("channel") ? p.get("channel") : "razorpay";
        me.realName = name;
        return a;
    }

    private JSONArray bankList(Member me) throws JSONException {
        JSONArray out = new JSONArray();
        for (Account a : accounts) {
            if (a.memberId.equals(me.memberId)) {
                out.put(o("id", a.id, "userName", a.userName, "bankNum", a.bankNum, "ifscCode", a.ifscCode, "bankName", a.bankName));
            }
        }
        return out;
    }

    private JSONObject withdraw(Member me, Map<String, String> p) throws Exception {
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(p.get("amount")).trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new Refuse(BAD_PARAMS, "Please enter the correct withdrawal amount");
        }
        Account a = null;
        String accountId = opt(p.get("withdrawAccountId"));
        for (Account x : accounts) {
            if (x.memberId.equals(me.memberId) && (accountId == null || x.id.equals(accountId))) {
                a = x;
            }
        }
        if (accountId != null && a == null) {
            throw new Refuse(REFUSED, "This withdraw account does not exist");
        }
        if (accountId == null && !blank(p.get("userName")) && !blank(p.get("bankNum")) && !blank(p.get("ifscCode"))) {
            a = saveAccount(me, p.get("userName"), p.get("bankNum"), p.get("ifscCode"), p);
        }
        if (a == null) {
            throw new Refuse(NO_WITHDRAW_ACCOUNT, "Please set your withdraw account first");
        }
        JSONObject limit = seed.getJSONObject("withdraw");
        if (amount.compareTo(new BigDecimal(limit.getString("min"))) < 0) {
            throw new Refuse(REFUSED, "Minimum withdrawal amount Rs " + limit.getString("min"));
        }
        if (amount.compareTo(new BigDecimal(limit.getString("max"))) > 0) {
            throw new Refuse(REFUSED, "Maximum withdrawal amount Rs " + limit.getString("max"));
        }
        if (amount.compareTo(sum(me, 0, Long.MAX_VALUE, e -> true)) > 0) {
            throw new Refuse(REFUSED, "The current balance is insufficient");
        }
        Withdraw w = new Withdraw();
        w.id = seq++;
        w.time = System.currentTimeMillis();
        w.orderNo = "W" + Instant.ofEpochMilli(w.time).atZone(ZONE).format(YMD) + String.format("%08d", w.id);
        w.memberId = me.memberId;
        w.accountId = a.id;
        w.amount = amount;
        withdraws.add(w);
        earn(me, amount.negate(), "WITHDRAW", "Withdraw " + w.orderNo, null);
        addMessage(me.memberId, "Withdrawal received", "Your withdrawal " + w.orderNo + " of Rs " + plain(amount)
                + " to the account ending " + tail(a.bankNum) + " is being processed.", w.time);
        return o("orderId", String.valueOf(w.id), "orderNo", w.orderNo);
    }

    private JSONObject withdrawJson(Withdraw w) throws JSONException {
        return o("id", String.valueOf(w.id), "orderNo", w.orderNo, "orderType", "WITHDRAW", "status", "1",
                "insertTime", w.time, "amount", plain(w.amount), "userId", members.get(w.memberId).userId,
                "withdrawAccountId", w.accountId, "channelId", "razorpay", "transStatus", "PROCESSING",
                "transMessage", "Waiting for the bank transfer", "settleStatus", "0");
    }

    private JSONArray withdrawList(Member me, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = withdraws.size() - 1; i >= 0; i--) {
            if (withdraws.get(i).memberId.equals(me.memberId)) {
                rows.add(withdrawJson(withdraws.get(i)));
            }
        }
        return page(rows, "id", p.get("special"), p);
    }

    private JSONObject withdrawDetail(Member me, String orderId) throws Exception {
        for (Withdraw w : withdraws) {
            if (w.memberId.equals(me.memberId) && String.valueOf(w.id).equals(orderId)) {
                JSONObject info = new JSONObject();
                for (Account a : accounts) {
                    if (a.id.equals(w.accountId)) {
                        info = o("realName", a.userName, "bankNum", a.bankNum, "ifscCode", a.ifscCode);
                    }
                }
                return o("order", withdrawJson(w), "withdrawInfo", info);
            }
        }
        throw new Refuse(REFUSED, "Withdraw order not found");
    }

    // ---------------------------------------------------------------- invite

    private void link(Member child, Member parent) throws JSONException {
        child.parentId = parent.memberId;
        child.linkTime = System.currentTimeMillis();
        BigDecimal reward = new BigDecimal(seed.getJSONObject("invite").getString("itemValue"));
        Order x = addOrder(parent, AdPlatEnum.SYS_ACT_INVITE.getTitle(), AdFormatEnum.ACTIVITY.getTitle(), COMPLETE);
        x.adFinished = "1";
        x.settled = true;
        x.amount = reward;
        earn(parent, reward, "INVITE", "Friend " + mask(child.memberId) + " joined", child);
        addMessage(parent.memberId, "A friend joined", "Member " + child.memberId + " entered your invite code. Rs "
                + plain(reward) + " has been added to your balance.", child.linkTime);
    }

    private JSONObject setInvitee(Member me, Map<String, String> p) throws Exception {
        if (me.parentId != null) {
            throw new Refuse(REFUSED, "Your inviter is already set");
        }
        String code = opt(p.get("inviteCode"));
        String email = opt(p.get("email"));
        if (code == null && email == null) {
            throw new Refuse(BAD_PARAMS, "Please enter an invite code or e-mail");
        }
        Member parent = code != null ? byInviteCode(code) : byLogin(email);
        if (parent == null) {
            throw new Refuse(REFUSED, "No member has this invite code or e-mail");
        }
        for (Member up = parent; up != null; up = members.get(up.parentId)) {
            if (up == me) {
                throw new Refuse(REFUSED, "You cannot be invited by yourself or your own friends");
            }
        }
        link(me, parent);
        return o("parent", parent.inviteCode, "isCanSetInvite", 0);
    }

    private List<Member> children(Member m) {
        List<Member> out = new ArrayList<>();
        for (Member c : members.values()) {
            if (m.memberId.equals(c.parentId)) {
                out.add(c);
            }
        }
        return out;
    }

    private BigDecimal shareFrom(Member me, Member from, long start, long end) {
        return sum(me, start, end, e -> e.kind.equals("COMMISSION") && from.memberId.equals(e.fromId));
    }

    private JSONObject inviteSummary(Member me) throws JSONException {
        Predicate<Entry> invite = e -> e.kind.equals("INVITE") || e.kind.equals("COMMISSION");
        long[] last = range(32), month = range(30), week = range(20), today = range(10);
        return o("MONTH_LAST", plain(sum(me, last[0], last[1], invite)), "MONTH", plain(sum(me, month[0], month[1], invite)),
                "WEEK", plain(sum(me, week[0], week[1], invite)), "TODAY", plain(sum(me, today[0], today[1], invite)));
    }

    /** The member's friends with their totals and this period's (statType 1 day, 2 month) figures. */
    private JSONArray friends(Member me, Map<String, String> p) throws JSONException {
        int statType = num(p.get("statType"), 1);
        long[] period = range(statType == 2 ? 30 : 10);
        List<JSONObject> rows = new ArrayList<>();
        for (Member c : children(me)) {
            rows.add(o("id", c.memberId, "memberId", c.memberId, "userId", c.userId, "userName", display(c),
                    "regDate", c.regTime, "statDate", period[0], "statType", statType,
                    "statIncome", plain(income(c, 0, Long.MAX_VALUE)), "thisIncome", plain(income(c, period[0], period[1])),
                    "statTasks", String.valueOf(count(orders, x -> isTask(x, c))),
                    "thisTasks", String.valueOf(count(orders, x -> isTask(x, c) && x.time >= period[0])),
                    "statInvite", String.valueOf(children(c).size()), "statLowerUser", String.valueOf(children(c).size()),
                    "statLowerShare", plain(shareFrom(me, c, 0, Long.MAX_VALUE)),
                    "thisLowerShare", plain(shareFrom(me, c, period[0], period[1]))));
        }
        int orderBy = num(p.get("orderBy"), 0);
        String key = orderBy == 4 ? "statLowerShare" : orderBy == 5 ? "thisLowerShare" : null;
        rows.sort(Comparator.comparing((JSONObject r) -> key == null ? BigDecimal.ZERO : new BigDecimal(r.optString(key))).reversed()
                .thenComparing(r -> -r.optLong("regDate")));
        return offset(rows, p.get("startRecord"), p);
    }

    /** Invite income per day (statType 1) or month (2), newest first; specialId = the last period's yyyy-MM-dd. */
    private JSONArray share(Member me, Map<String, String> p) throws JSONException {
        boolean monthly = num(p.get("statType"), 1) == 2;
        Set<LocalDate> periods = new HashSet<>();
        List<Member> friends = children(me);
        for (Member c : friends) {
            periods.add(periodStart(c.linkTime, monthly));
        }
        for (Entry e : ledger) {
            if (e.memberId.equals(me.memberId) && (e.kind.equals("INVITE") || e.kind.equals("COMMISSION"))) {
                periods.add(periodStart(e.time, monthly));
            }
        }
        List<LocalDate> sorted = new ArrayList<>(periods);
        sorted.sort(Comparator.reverseOrder());
        String special = opt(p.get("specialId"));
        List<JSONObject> rows = new ArrayList<>();
        for (LocalDate d : sorted) {
            if (special != null && !d.isBefore(LocalDate.parse(special, DAY))) {
                continue;
            }
            long start = ms(d), end = ms(monthly ? d.plusMonths(1) : d.plusDays(1));
            rows.add(o("statType", monthly ? 2 : 1, "statDate", start,
                    "statInvite", String.valueOf(count(friends, c -> c.linkTime < end)),
                    "thisLowerUser", String.valueOf(count(friends, c -> c.linkTime >= start && c.linkTime < end)),
                    "thisInvite", plain(sum(me, start, end, e -> e.kind.equals("INVITE"))),
                    "thisLowerShare", plain(sum(me, start, end, e -> e.kind.equals("COMMISSION")))));
        }
        return page(rows, null, null, p);
    }

    private JSONObject inviteStat(Member me) throws JSONException {
        int lower = 0;
        for (Member c : children(me)) {
            lower += 1 + children(c).size();
        }
        return o("statInvite", String.valueOf(children(me).size()), "statIncome", plain(income(me, 0, Long.MAX_VALUE)),
                "statTasks", String.valueOf(count(orders, x -> isTask(x, me))), "statLowerUser", String.valueOf(lower),
                "statLowerShare", plain(sum(me, 0, Long.MAX_VALUE, e -> e.kind.equals("COMMISSION"))));
    }

    // ---------------------------------------------------------------- rank

    /** Members ranked by income (rankType 1), rewarded tasks (2) or friends invited (3) in the time range. */
    private JSONArray rank(Map<String, String> p) throws JSONException {
        int type = num(p.get("rankType"), 1);
        long[] r = range(num(p.get("timeRange"), 99));
        List<Object[]> scored = new ArrayList<>();
        for (Member m : members.values()) {
            BigDecimal score = type == 2 ? BigDecimal.valueOf(count(orders, x -> isTask(x, m) && x.time >= r[0] && x.time < r[1]))
                    : type == 3 ? BigDecimal.valueOf(count(children(m), c -> c.linkTime >= r[0] && c.linkTime < r[1]))
                    : income(m, r[0], r[1]);
            if (score.signum() > 0) {
                scored.add(new Object[]{m, score});
            }
        }
        scored.sort((a, b) -> ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]));
        List<JSONObject> rows = new ArrayList<>();
        for (Object[] s : scored) {
            Member m = (Member) s[0];
            rows.add(o("rank", rows.size() + 1, "userId", m.userId, "memberId", m.memberId, "userName", display(m), "score", plain((BigDecimal) s[1])));
        }
        return offset(rows, p.get("start"), p);
    }

    /** The member given by parentId (a userId) and its friends, by income; pageNum counts from 1. */
    private JSONArray friendsRank(Member me, Map<String, String> p) throws JSONException {
        Member parent = me;
        for (Member m : members.values()) {
            if (m.userId.equals(p.get("parentId"))) {
                parent = m;
            }
        }
        List<Member> list = children(parent);
        list.add(0, parent);
        List<JSONObject> rows = new ArrayList<>();
        for (Member m : list) {
            BigDecimal share = m == parent ? sum(parent, 0, Long.MAX_VALUE, e -> e.kind.equals("COMMISSION")) : shareFrom(parent, m, 0, Long.MAX_VALUE);
            rows.add(o("id", m.memberId, "userId", m.userId, "userName", display(m), "income", plain(income(m, 0, Long.MAX_VALUE)),
                    "share", plain(share), "tasks", String.valueOf(count(orders, x -> isTask(x, m))),
                    "invites", String.valueOf(children(m).size())));
        }
        rows.sort(Comparator.comparing((JSONObject r) -> new BigDecimal(r.optString("income"))).reversed());
        int size = num(p.get("pageSize"), 10);
        return offset(rows, String.valueOf((Math.max(num(p.get("pageNum"), 1), 1) - 1) * size), p);
    }

    // ---------------------------------------------------------------- messages, help, questions

    private void addMessage(String memberId, String subject, String content, long time) {
        Message m = new Message();
        m.id = seq++;
        m.memberId = memberId;
        m.subject = subject;
        m.content = content;
        m.time = time;
        messages.add(m);
    }

    private List<Message> visible(Member me) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.memberId == null || (me != null && m.memberId.equals(me.memberId))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id));
        return out;
    }

    private int unread(Member me) {
        return count(visible(me), m -> !me.read.contains(String.valueOf(m.id)));
    }

    private JSONArray subjects(Member me, boolean unreadOnly) {
        JSONArray out = new JSONArray();
        for (Message m : visible(me)) {
            if (!unreadOnly || !me.read.contains(String.valueOf(m.id))) {
                out.put(m.subject);
            }
        }
        return out;
    }

    private JSONArray messageList(Member me, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (Message m : visible(me)) {
            rows.add(o("id", String.valueOf(m.id), "subject", m.subject, "effectiveDate", m.time,
                    "isRead", me.read.contains(String.valueOf(m.id)) ? "1" : "0"));
        }
        return page(rows, "id", p.get("specialId"), p);
    }

    /** The detail page of a message for the member (userId = memberId, else the AUTH token); marks it read. */
    synchronized String[] messagePage(String messageId, String memberId, String auth) {
        Member me = members.get(memberId);
        Object[] token = auth == null ? null : tokens.get(auth);
        if (me == null && token != null) {
            me = members.get((String) token[0]);
        }
        for (Message m : visible(me)) {
            if (String.valueOf(m.id).equals(messageId)) {
                if (me != null) {
                    me.read.add(messageId);
                }
                return new String[]{"ok", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(m.subject)
                        + "</title></head><body><h3>" + html(m.subject) + "</h3><p><small>"
                        + Instant.ofEpochMilli(m.time).atZone(ZONE).format(DAY) + "</small></p><p>" + html(m.content)
                        + "</p></body></html>"};
            }
        }
        return new String[]{null, "<!DOCTYPE html><html><body><p>This message does not exist.</p></body></html>"};
    }

    private JSONArray marquee() throws JSONException {
        JSONArray out = new JSONArray();
        for (String s : recent) {
            out.put(s);
        }
        JSONArray lines = seed.getJSONArray("marquee");
        for (int i = 0; i < lines.length(); i++) {
            out.put(lines.getString(i));
        }
        return out;
    }

    private JSONArray helpList(Map<String, String> p) throws JSONException {
        int type = num(p.get("type"), 1);
        JSONArray help = seed.getJSONArray("help");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < help.length(); i++) {
            JSONObject h = help.getJSONObject(i);
            if (h.getInt("type") == type) {
                rows.add(o("id", String.valueOf(i + 1), "type", type, "title", h.getString("title"), "content", h.getString("content")));
            }
        }
        return page(rows, "id", p.get("specialId"), p);
    }

    private JSONObject saveQuestion(Member me, Map<String, String> p) throws Exception {
        String content = p.get("content");
        if (blank(content)) {
            throw new Refuse(BAD_PARAMS, "Please enter your question");
        }
        Question q = new Question();
        for (int i = 0; p.containsKey("image_content" + i); i++) {
            try {
                Base64.getDecoder().decode(URLDecoder.decode(p.get("image_content" + i), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Refuse(BAD_PARAMS, "Image " + (i + 1) + " cannot be read");
            }
            q.images++;
        }
        q.id = seq++;
        q.time = System.currentTimeMillis();
        q.memberId = me.memberId;
        q.title = str(p.get("title"));
        q.subject = str(p.get("subject"));
        q.content = content;
        q.answer = faqAnswer(content);
        questions.add(q);
        if (q.answer != null) {
            addMessage(me.memberId, "Your question has been answered", "See Me > Feedback: " + q.subject, q.time);
        }
        return o("id", String.valueOf(q.id), "isAnswer", q.answer == null ? "0" : "1");
    }

    /** The FAQ entry sharing the most words (at least two) with the question, as the answer. */
    private String faqAnswer(String question) throws JSONException {
        Set<String> words = words(question);
        JSONArray help = seed.getJSONArray("help");
        String best = null;
        int bestScore = 1;
        for (int i = 0; i < help.length(); i++) {
            JSONObject h = help.getJSONObject(i);
            Set<String> common = words(h.getString("title") + " " + h.getString("content"));
            common.retainAll(words);
            if (common.size() > bestScore) {
                bestScore = common.size();
                best = h.getString("title") + "\n" + h.getString("content");
            }
        }
        return best;
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String w : text.toLowerCase().split("[^a-z]+")) {
            if (w.length() >= 4) {
                out.add(w);
            }
        }
        return out;
    }

    /** Oldest first: AnswerListActivity asks for the rows after its last one, also to show a question just saved. */
    private JSONArray questionList(Member me, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (Question q : questions) {
            if (q.memberId.equals(me.memberId)) {
                rows.add(o("id", String.valueOf(q.id), "title", q.title, "subject", q.subject,
                        "isAnswer", q.answer == null ? "0" : "1", "insertTime", q.time));
            }
        }
        return page(rows, "id", p.get("messageId"), p);
    }

    private JSONObject question(Member me, String id) throws Exception {
        for (Question q : questions) {
            if (q.memberId.equals(me.memberId) && String.valueOf(q.id).equals(id)) {
                return o("id", id, "title", q.title, "subject", q.subject, "content", q.content, "answer", str(q.answer),
                        "isAnswer", q.answer == null ? "0" : "1", "insertTime", q.time, "imageCount", q.images);
            }
        }
        throw new Refuse(REFUSED, "Question not found");
    }

    // ---------------------------------------------------------------- version and offer feed

    synchronized JSONObject version() throws JSONException {
        return o("status", "200", "version-code", String.valueOf(version.getInt("versionCode")),
                "allow-version-code", String.valueOf(version.getInt("allowVersionCode")),
                "url-release", version.getString("urlRelease"), "version-name", version.getString("versionName"),
                "version-info", version.getString("versionInfo"));
    }

    synchronized void switchAdOff(String platName, String adFormat) {
        adsOff.add(adFormat + "_" + platName);
    }

    synchronized void setVersion(int versionCode, int allowVersionCode, String versionName) {
        try {
            version = new JSONObject(version.toString());
            version.put("versionCode", versionCode);
            version.put("allowVersionCode", allowVersionCode);
            version.put("versionName", versionName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Fyber offer-API style feed of the seeded offers; "page" (from 1) and "ps" page it. */
    synchronized JSONObject fyberFeed(String base, Map<String, String> q) throws JSONException {
        // Only the "page" and "ps" query values shape this answer; the appid, uid, timestamp and
        // hashkey that the app sends are ignored. Fyber's offer API instead refuses a request
        // whose hashkey does not match its signed parameters.
        JSONObject fyber = seed.getJSONObject("fyber");
        JSONArray all = fyber.getJSONArray("offers");
        int ps = num(q.get("ps"), all.length());
        int pageNo = Math.max(num(q.get("page"), 1), 1);
        JSONArray offers = new JSONArray();
        for (int i = (pageNo - 1) * ps; i < Math.min(all.length(), pageNo * ps); i++) {
            JSONObject s = all.getJSONObject(i);
            String icon = base + EarnServer.IMAGE_PATH + "offer_" + s.getString("offer_id") + ".png";
            int minutes = s.getInt("minutes");
            offers.put(o("title", s.getString("title"), "offer_id", s.getString("offer_id"), "teaser", s.getString("teaser"),
                    "required_actions", s.getString("required_actions"), "detailed_actions_text", s.getString("detailed_actions_text"),
                    "link", "market://details?id=" + s.getString("store_id"),
                    "offer_types", new JSONArray().put(o("offer_type_id", s.getString("offer_type_id"), "readable", s.getString("category"))),
                    "payout", s.getString("payout"), "time_to_payout", o("amount", minutes * 60,
                            "readable", minutes >= 1440 ? minutes / 1440 + " days" : minutes + " minutes"),
                    "thumbnail", o("lowres", icon, "hires", icon), "store_id", s.getString("store_id"),
                    "mobile_app_primary_category", s.getString("category"), "comment", "", "dynamic_payout_enabled", "false"));
        }
        return o("code", "OK", "message", "OK", "count", offers.length(), "pages", (all.length() + ps - 1) / Math.max(ps, 1),
                "information", fyber.getJSONObject("information"), "offers", offers);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object of name/value pairs; null values are left out (e.g. a guest's loginName). */
    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                json.put((String) kv[i], kv[i + 1]);
            }
        }
        return json;
    }

    /** Rows after the one whose idKey equals cursor (from the start when blank or not found), pageSize of them. */
    private static JSONArray page(List<JSONObject> rows, String idKey, String cursor, Map<String, String> p) {
        int from = 0;
        String c = opt(cursor);
        if (idKey != null && c != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (c.equals(rows.get(i).optString(idKey))) {
                    from = i + 1;
                }
            }
        }
        return slice(rows, from, p);
    }

    private static JSONArray offset(List<JSONObject> rows, String start, Map<String, String> p) {
        return slice(rows, Math.max(num(start, 0), 0), p);
    }

    private static JSONArray slice(List<JSONObject> rows, int from, Map<String, String> p) {
        int size = Math.min(Math.max(num(p.get("pageSize"), 10), 1), 100);
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            out.put(rows.get(i));
        }
        return out;
    }

    private static <T> int count(List<T> list, Predicate<T> which) {
        int n = 0;
        for (T t : list) {
            if (which.test(t)) {
                n++;
            }
        }
        return n;
    }

    /**
     * [start, end) in ms of a TimeRangeEnum code: tens = day, week, month, quarter, year; units =
     * 0 this period, 1 the rolling period up to today, 2 the previous period; 99 (or unknown) = all.
     */
    static long[] range(int code) {
        int unit = code / 10, kind = code % 10;
        if (code == 99 || unit < 1 || unit > 5 || kind > 2) {
            return new long[]{0, Long.MAX_VALUE};
        }
        LocalDate today = LocalDate.now(ZONE);
        Period length = new Period[]{Period.ofDays(1), Period.ofWeeks(1), Period.ofMonths(1), Period.ofMonths(3), Period.ofYears(1)}[unit - 1];
        LocalDate start = unit == 1 ? today : unit == 2 ? today.with(DayOfWeek.MONDAY) : unit == 3 ? today.withDayOfMonth(1)
                : unit == 4 ? today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1) : today.withDayOfYear(1);
        LocalDate end = start.plus(length);
        if (kind == 1) {
            end = today.plusDays(1);
            start = end.minus(length);
        } else if (kind == 2) {
            end = start;
            start = start.minus(length);
        }
        return new long[]{ms(start), ms(end)};
    }

    private static LocalDate periodStart(long time, boolean monthly) {
        LocalDate d = Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate();
        return monthly ? d.withDayOfMonth(1) : d;
    }

    private static long ms(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static String today() {
        return LocalDate.now(ZONE).format(YMD);
    }

    private static String day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZONE).format(DAY);
    }

    private Member byLogin(String loginName) {
        for (Member m : members.values()) {
            if (m.loginName != null && m.loginName.equalsIgnoreCase(str(loginName).trim())) {
                return m;
            }
        }
        return null;
    }

    private Member byInviteCode(String code) {
        for (Member m : members.values()) {
            if (m.inviteCode.equalsIgnoreCase(str(code).trim())) {
                return m;
            }
        }
        return null;
    }

    private static String display(Member m) {
        return !blank(m.nickName) ? m.nickName : m.loginName != null ? m.loginName.replaceAll("(?<=.{3}).(?=.*@)", "*") : "Guest " + mask(m.memberId);
    }

    private static String mask(String id) {
        return id.length() > 4 ? id.substring(0, id.length() - 2) + "**" : id;
    }

    private static String tail(String s) {
        return s.length() > 4 ? s.substring(s.length() - 4) : s;
    }

    private static BigDecimal percent(BigDecimal amount, String percent) {
        return amount.multiply(new BigDecimal(percent)).divide(BigDecimal.valueOf(100), 4, RoundingMode.DOWN);
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String fill(String text, String plat, String reward) {
        return text.replace("{plat}", plat).replace("{reward}", reward);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A parameter value, with blank and the text "null" (MzBaseMgr's null) read as absent. */
    private static String opt(String s) {
        return blank(s) || "null".equals(s) ? null : s;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
