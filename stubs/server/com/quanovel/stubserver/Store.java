/*
 * Part of the stand-in for the app's backend server (SC/UC): the in-memory stores of accounts,
 * sign-in state, profiles, friends and friend requests, watch lists, stock orders, coins, gifts,
 * messages and plans.
 * They start from the sample users of the data file and change with the calls; nothing is kept on disk.
 */
package com.quanovel.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All mutable server state. Callers synchronize on the store. */
class Store {

    static class User {
        String uid, mobile, password, nickname, sex = "m", signature = "", intro = "", pushToken;
        int coin, pop, vip;
        long addtime;
        boolean newGiftTaken;
        /** watch list: stock key ("sh_600101") to the time it was added (seconds) */
        Map<String, Long> stocks = new LinkedHashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        /** stocks whose news the user subscribed to, key to the time (seconds) */
        final Map<String, Long> orders = new LinkedHashMap<>();
        /** stocks the user put on the home page's index row */
        final Set<String> home = new LinkedHashSet<>();
        /** friend uid to {notes name, notes mobile} */
        final Map<String, String[]> notes = new HashMap<>();
        final Set<String> blocked = new HashSet<>();
    }

    /** A gift or red packet; its id is the id of the message that told the receiver of it. */
    static class Gift {
        int id, itemId, coin;
        String from, to, content;
        /** 0 not yet opened, 1 opened (coins credited) */
        int status;
        long addtime, uptime;
    }

    static class FriendRequest {
        int id;
        String from, to;
        /** 0 pending, 1 accepted, 2 refused */
        int status;
        long addtime, settime;
    }

    static class Message {
        int id;
        String uid, type, title, content, fromUid, dataid;
        /** 0 unread, 1 read (a gift message: 1 once the gift is opened) */
        int status;
        /** what dataid names: 0 a stock, 1 a plan, -1 nothing */
        int takeType = -1;
        long addtime;
    }

    static class Plan {
        int id;
        String uid, title, desc;
        List<Integer> conditions = new ArrayList<>();
        /** index offset of the entry day: the plan picked its stocks at the close this many days ago */
        int daysAgo;
        /** picked stock keys, in pick order */
        List<String> stocks = new ArrayList<>();
        /** result push to these phones, notice option id (0 none) */
        String mobiles = "";
        int notice;
        final Set<String> followers = new LinkedHashSet<>();
        long addtime;
        boolean deleted;
    }

    private final SecureRandom random = new SecureRandom();
    final Market market;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    /** open_id to uid */
    final Map<String, String> sessions = new HashMap<>();
    /** mobile to the last verify code sent */
    final Map<String, String> verifyCodes = new HashMap<>();
    final List<FriendRequest> requests = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final Map<Integer, Gift> gifts = new HashMap<>();
    /** feedback texts and invited phones, as received */
    final List<String> feedback = new ArrayList<>(), invites = new ArrayList<>();
    private int nextUid = 10001, nextId = 1;

    Store(Market market) {
        this.market = market;
        long now = now();
        for (Market.SampleUser su : market.file.users) {
            User u = createUser(su.mobile, su.password, su.nickname);
            u.sex = su.sex;
            u.signature = su.signature;
            u.coin = su.coin;
            u.pop = su.pop;
            u.vip = su.vip;
            for (String key : su.stocks) {
                u.stocks.put(key, now);
                Market.StockData s = market.stock(key);
                message(u.uid, "trade", s.name + " 收盘", "收于 " + Market.fmt(Market.price(s)) + "，涨跌 "
                        + Market.fmt(Market.percent(s)) + "%。", null);
            }
        }
        for (Market.SampleUser su : market.file.users) {
            User u = byMobile.get(su.mobile);
            for (String m : su.friends) {
                u.friends.add(byMobile.get(m).uid);
            }
            for (String m : su.requests_to) {
                addRequest(u, byMobile.get(m));
            }
            for (Market.SamplePlan sp : su.plans) {
                addPlan(u, sp.title, sp.desc, sp.conditions, sp.days_ago);
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int nextId() {
        return nextId++;
    }

    User createUser(String mobile, String password, String nickname) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        u.addtime = now();
        users.put(u.uid, u);
        byMobile.put(mobile, u);
        message(u.uid, "system", "欢迎", "欢迎使用，" + nickname + "。", null);
        return u;
    }

    /** A 6-digit code for the phone, kept until it is used; the caller prints it to the console. */
    String newVerifyCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(mobile, code);
        return code;
    }

    boolean useVerifyCode(String mobile, String code) {
        if (code != null && code.equals(verifyCodes.get(mobile))) {
            verifyCodes.remove(mobile);
            return true;
        }
        return false;
    }

    String signIn(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        sessions.put(sb.toString(), u.uid);
        return sb.toString();
    }

    User session(String openId) {
        String uid = openId == null ? null : sessions.get(openId);
        return uid == null ? null : users.get(uid);
    }

    FriendRequest addRequest(User from, User to) {
        FriendRequest r = new FriendRequest();
        r.id = nextId();
        r.from = from.uid;
        r.to = to.uid;
        r.addtime = now();
        requests.add(r);
        message(to.uid, "friend", "好友申请", from.nickname + " 请求加你为好友", from.uid);
        return r;
    }

    List<FriendRequest> pendingRequestsTo(String uid) {
        List<FriendRequest> out = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.to.equals(uid) && r.status == 0) {
                out.add(r);
            }
        }
        return out;
    }

    Message message(String uid, String type, String title, String content, String fromUid) {
        Message m = new Message();
        m.id = nextId();
        m.uid = uid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.fromUid = fromUid;
        m.addtime = now();
        messages.add(m);
        return m;
    }

    int unreadMessages(String uid) {
        int n = 0;
        for (Message m : messages) {
            if (m.uid.equals(uid) && m.status == 0) {
                n++;
            }
        }
        return n;
    }

    /** A plan picks its stocks by running its conditions on the market of its entry day. */
    Plan addPlan(User u, String title, String desc, List<Integer> conditions, int daysAgo) {
        Plan p = new Plan();
        p.id = nextId();
        p.uid = u.uid;
        p.title = title;
        p.desc = desc;
        p.conditions.addAll(conditions);
        p.daysAgo = daysAgo;
        p.addtime = now() - daysAgo * 86400L;
        for (Market.StockData s : market.pick(conditions, daysAgo)) {
            p.stocks.add(s.key());
        }
        plans.add(p);
        return p;
    }

    /** A gift of a catalogue item: the coins leave the sender now and reach the receiver when opened. */
    Gift sendGift(User from, User to, Market.GiftItem item, String content) {
        from.coin -= item.price;
        Message m = message(to.uid, "gift", from.nickname + " 送你" + item.title,
                content == null || content.isEmpty() ? item.content : content, from.uid);
        Gift g = new Gift();
        g.id = m.id;
        g.itemId = item.id;
        g.coin = item.price;
        g.from = from.uid;
        g.to = to.uid;
        g.content = content == null ? "" : content;
        g.addtime = m.addtime;
        gifts.put(g.id, g);
        return g;
    }

    void befriend(User a, User b) {
        a.friends.add(b.uid);
        b.friends.add(a.uid);
        a.blocked.remove(b.uid);
        b.blocked.remove(a.uid);
    }

    List<Plan> plansOf(String uid) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans) {
            if (!p.deleted && p.uid.equals(uid)) {
                out.add(p);
            }
        }
        return out;
    }
}
