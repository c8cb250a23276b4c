/*
 * Part of the stand-in for the app's backend server (SC/UC): the calls that change a user's state.
 * Watch list and stock orders, profile edits, password, friends and friend requests, notes,
 * messages, gifts and red packets, coins, the new user gift, plans, feedback, help and game lists.
 */
package com.quanovel.stubserver;

import com.quanovel.stubserver.StubServer.ApiError;
import com.quanovel.stubserver.StubServer.Call;
import com.quanovel.stubserver.StubServer.Reply;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.quanovel.stubserver.Api.obj;
import static com.quanovel.stubserver.Api.page;

class SocialApi {

    /** Message menus by id (MessageMenuInfo.id): the Store's message types. */
    private static final List<String> TYPES = Arrays.asList("system", "trade", "other", "gift", "friend");
    private static final String[] TYPE_TITLES = {"系统消息", "交易消息", "其他消息", "礼物", "好友消息"};
    private static final String[] NEWS_KINDS = {"要闻", "公告", "研报"};
    /** The first characters (GB2312 level 1) of each pinyin initial in Chinese collation order: the friends list's labels. */
    private static final String LABEL_BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LABELS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private final Api api;
    private final Store store;
    private final Market market;

    SocialApi(Api api, Store store) {
        this.api = api;
        this.store = store;
        this.market = store.market;
    }

    Object handle(Call c) throws ApiError {
        switch (c.name) {
            // ---- watch list and stock orders (SC)
            case "add_optional_stock":
                return addStocks(c, Collections.singletonList(c.require("market") + "_" + c.require("code")));
            case "add_optional_stock_list":
                return addStocks(c, keys(c.require("code")));
            case "upload_optional_stock":
                return uploadStocks(c);
            case "delete_optional_stock":
                return deleteStocks(c);
            case "add_stock_order":
            case "delete_stock_order":
                return order(c);
            case "stock_order_list":
                return orderList(c);
            case "stock_order_hot_news":
                return hotNews(c);
            case "my_stock_index":
                return homeStock(c);
            // ---- profile, password, coins (UC)
            case "user":
                return updateUser(c);
            case "user_intro":
                return obj("signature", c.requireUser().signature, "intro", c.requireUser().intro);
            case "change_password":
                return changePassword(c);
            case "pop_top":
                return popTop(c);
            case "user_account_coin":
                return obj("market_coin", String.valueOf(c.requireUser().coin));
            case "new_gift_show":
                return newGiftShow(c);
            case "new_gift_get":
                return newGiftGet(c);
            case "app_token_update":
                c.requireUser().pushToken = c.param("token");
                return obj();
            // ---- friends (UC)
            case "friends":
                return friends(c);
            case "findFriends":
                return findFriends(c);
            case "friends_apply":
                return applyFriend(c);
            case "send_invite":
                return sendInvite(c);
            case "friends_receive_list":
                return obj("list", page(c, api.receiveList(c, c.requireUser(), false)));
            case "friends_receive":
                return receiveFriend(c);
            case "friends_info":
                return friendInfo(c);
            case "friends_notes":
                return friendNotes(c);
            case "friends_delete":
            case "friends_black":
                return dropFriend(c);
            // ---- messages, gifts, red packets (SC)
            case "notice_menu":
                return noticeMenu(c);
            case "notice_list":
                return noticeList(c);
            case "return_gifts":
                return obj("list", giftItems(c));
            case "emots_list":
                return obj("list", giftItems(c));
            case "user_gift_send":
            case "red_packet_send":
                return sendGift(c, user(c.require("uid_to")), c.param("gifts_id") != null ? "gifts_id" : "emots_id", "");
            case "user_gift_return":
                return sendGift(c, user(gift(c, false).from), "gifts_id", "回礼");
            case "user_gift_detail":
                return giftInfo(c, gift(c, true));
            case "user_gift_get":
                return openGift(c);
            // ---- plans (SC)
            case "stock_plan_detail":
                return api.ploy(c, plan(c));
            case "order_stock_plan":
                return orderPlan(c);
            case "add_stock_plan":
                return addPlan(c);
            // ---- help, feedback, games (SC)
            case "feedback":
                return feedback(c);
            case "help_list":
                return helpList(c);
            case "game_menu":
                return gameMenu(c);
            default:
                return Api.NONE;
        }
    }

    private Store.User user(String uid) throws ApiError {
        Store.User u = uid == null ? null : store.users.get(uid.trim());
        if (u == null) {
            throw new ApiError(404, "用户不存在");
        }
        return u;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    // ------------------------------------------------------------------ watch list, orders

    /** Stock keys of a comma list ("sh_600101,sz_300404,", a trailing comma allowed) that the market knows. */
    private List<String> keys(String list) {
        List<String> out = new ArrayList<>();
        for (String k : list.split(",")) {
            Market.StockData s = market.stock(k);
            if (s != null && !out.contains(s.key())) {
                out.add(s.key());
            }
        }
        return out;
    }

    /** New stocks go to the front of the watch list, in the order given. */
    private Object addStocks(Call c, List<String> keys) throws ApiError {
        Store.User u = c.requireUser();
        Map<String, Long> list = new LinkedHashMap<>();
        for (String k : keys) {
            api.stock(k);
            list.put(k, u.stocks.containsKey(k) ? u.stocks.get(k) : Store.now());
        }
        for (Map.Entry<String, Long> e : u.stocks.entrySet()) {
            list.putIfAbsent(e.getKey(), e.getValue());
        }
        u.stocks = list;
        return new Reply(null, null, "已加入自选");
    }

    /** The whole watch list, in the new order. */
    private Object uploadStocks(Call c) throws ApiError {
        Store.User u = c.requireUser();
        Map<String, Long> list = new LinkedHashMap<>();
        for (String k : keys(c.param("code") == null ? "" : c.param("code"))) {
            list.put(k, u.stocks.containsKey(k) ? u.stocks.get(k) : Store.now());
        }
        u.stocks = list;
        return new Reply(null, null, "自选股已同步");
    }

    private Object deleteStocks(Call c) throws ApiError {
        Store.User u = c.requireUser();
        u.stocks.keySet().removeAll(keys(c.require("code")));
        return new Reply(null, null, "已删除自选");
    }

    private Object order(Call c) throws ApiError {
        Store.User u = c.requireUser();
        String key = api.stock(c.require("market") + "_" + c.require("code")).key();
        if (c.name.startsWith("add")) {
            u.orders.put(key, Store.now());
            return new Reply(null, null, "订阅成功");
        }
        u.orders.remove(key);
        return new Reply(null, null, "已取消订阅");
    }

    private Object homeStock(Call c) throws ApiError {
        Store.User u = c.requireUser();
        String key = api.stock(c.require("market") + "_" + c.require("code")).key();
        if ("1".equals(c.param("type"))) {
            u.home.add(key);
            return new Reply(null, null, "已显示在首页");
        }
        u.home.remove(key);
        return new Reply(null, null, "已从首页移除");
    }

    private Map<String, Object> lastNews(Call c, String key, int kind) {
        for (Market.News n : market.file.news) {
            if ((key == null || n.codes.contains(key)) && (kind == 0 || n.kind == kind)) {
                return MarketApi.newsRow(c, n);
            }
        }
        return obj("id", "", "date", "", "title", "暂无新闻", "source", "", "link", "", "type", kind);
    }

    /** The subscribed stocks with their latest news (unread: the stock's news of the market's last day). */
    private Object orderList(Call c) throws ApiError {
        Store.User u = c.requireUser();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.orders.entrySet()) {
            Market.StockData s = market.stock(e.getKey());
            int unread = 0;
            for (Market.News n : market.file.news) {
                unread += n.codes.contains(e.getKey()) && n.date.equals(market.today()) ? 1 : 0;
            }
            Map<String, Object> item = Market.quote(s);
            item.putAll(obj("id", e.getKey(), "uid", u.uid, "addtime", String.valueOf(e.getValue()), "cnt_unread", unread,
                    "logo", c.image("stock/" + e.getKey() + ".png"), "last_news", lastNews(c, e.getKey(), 0)));
            list.add(item);
        }
        List<Object> kinds = new ArrayList<>();
        for (int k = 1; k <= NEWS_KINDS.length; k++) {
            kinds.add(obj("name", NEWS_KINDS[k - 1], "type", k, "icon", c.image("news/kind" + k + ".png"),
                    "last_news", lastNews(c, null, k)));
        }
        return obj("list", page(c, list), "news_list", kinds);
    }

    private Object hotNews(Call c) {
        int kind = c.intParam("type", 1);
        List<Object> list = new ArrayList<>();
        for (Market.News n : market.file.news) {
            if (n.kind == kind) {
                list.add(MarketApi.newsRow(c, n));
            }
        }
        Map<String, Object> out = obj("list", page(c, list), "title", NEWS_KINDS[Math.max(1, Math.min(3, kind)) - 1]);
        for (Market.Ad ad : market.file.ads) {
            if (ad.type.equals("news")) {
                out.put("ad", obj("id", ad.id, "title", ad.title, "url", c.image("ad/" + ad.id + ".png"),
                        "link", ad.news_id > 0 ? c.web("news/" + ad.news_id) : "", "icon", c.image("ad/icon" + ad.id + ".png")));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ profile, password, coins

    private Object updateUser(Call c) throws ApiError {
        Store.User u = c.requireUser();
        String sex = c.param("sex"), nickname = c.param("nickname");
        if (sex != null && !sex.equals("m") && !sex.equals("f")) {
            throw new ApiError(400, "性别只能是 m 或 f");
        }
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new ApiError(400, "昵称不能为空");
        }
        u.sex = sex != null ? sex : u.sex;
        u.nickname = nickname != null ? nickname.trim() : u.nickname;
        u.signature = c.param("signature") != null ? c.param("signature") : u.signature;
        u.intro = c.param("intro") != null ? c.param("intro") : u.intro;
        return new Reply(null, null, "修改成功");
    }

    /** A new password ends the user's other sessions. */
    private Object changePassword(Call c) throws ApiError {
        Store.User u = c.requireUser();
        if (!u.password.equals(c.param("old_pwd"))) {
            throw new ApiError(403, "原密码错误");
        }
        u.password = c.require("pwd");
        String current = c.param("open_id");
        store.sessions.entrySet().removeIf(e -> e.getValue().equals(u.uid) && !e.getKey().equals(current));
        return new Reply(null, null, "密码已修改");
    }

    private Object popTop(Call c) {
        List<Store.User> users = new ArrayList<>(store.users.values());
        users.sort(Comparator.comparingInt((Store.User u) -> -u.pop));
        List<Object> out = new ArrayList<>();
        for (Store.User u : page(c, users)) {
            out.add(api.userInfo(c, u, false));
        }
        return obj("list", out);
    }

    private Object newGiftShow(Call c) throws ApiError {
        Store.User u = c.requireUser();
        return obj("action", "new_gift", "type", "1", "amount", String.valueOf(market.file.coin.new_gift),
                "icon", c.image("gift/new.png"), "url", c.image("gift/new.png?w=480&h=360"), "is_get", u.newGiftTaken ? 1 : 0);
    }

    private Object newGiftGet(Call c) throws ApiError {
        Store.User u = c.requireUser();
        if (u.newGiftTaken) {
            throw new ApiError(409, "新手礼包已领取");
        }
        u.newGiftTaken = true;
        u.coin += market.file.coin.new_gift;
        store.message(u.uid, "system", "新手礼包", "已领取新手礼包 " + market.file.coin.new_gift + " 牛币。", null);
        return new Reply(null, null, "领取成功");
    }

    // ------------------------------------------------------------------ friends

    /** The first letter of a name's pinyin (Chinese collation order), "#" for other names. */
    static String label(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char ch = Character.toUpperCase(name.charAt(0));
        if (ch >= 'A' && ch <= 'Z') {
            return String.valueOf(ch);
        }
        Collator zh = Collator.getInstance(Locale.CHINA);
        String first = name.substring(0, 1);
        if (Character.UnicodeScript.of(first.codePointAt(0)) != Character.UnicodeScript.HAN) {
            return "#";
        }
        for (int i = LABEL_BOUNDS.length() - 1; i >= 0; i--) {
            if (zh.compare(first, LABEL_BOUNDS.substring(i, i + 1)) >= 0) {
                return LABELS.substring(i, i + 1);
            }
        }
        return "#";
    }

    /** The user's friends by label, each under the notes name the user gave them. */
    private Object friends(Call c) throws ApiError {
        Store.User me = c.requireUser();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String uid : me.friends) {
            Map<String, Object> info = api.userInfo(c, store.users.get(uid), false);
            String[] notes = me.notes.get(uid);
            if (notes != null && !notes[0].isEmpty()) {
                info.put("nickname", notes[0]);
            }
            info.put("label", label((String) info.get("nickname")));
            out.add(info);
        }
        Collator zh = Collator.getInstance(Locale.CHINA);
        out.sort(Comparator.comparing((Map<String, Object> m) -> ("#".equals(m.get("label")) ? "{" : (String) m.get("label")))
                .thenComparing(m -> (String) m.get("nickname"), zh));
        return obj("list", page(c, out));
    }

    /** Users whose nickname holds the keywords or whose phone starts with them. */
    private Object findFriends(Call c) throws ApiError {
        Store.User me = c.requireUser();
        String q = c.require("keywords");
        List<Object> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u != me && (u.nickname.contains(q) || u.mobile.startsWith(q)) && out.size() < 20) {
                out.add(api.userInfo(c, u, false));
            }
        }
        return obj("list", out);
    }

    /** A request to a user who asked first makes friends at once. */
    private Object applyFriend(Call c) throws ApiError {
        Store.User me = c.requireUser(), to = user(c.require("friends_uid"));
        if (to == me || me.friends.contains(to.uid)) {
            throw new ApiError(409, to == me ? "不能添加自己" : "你们已经是好友");
        }
        if (to.blocked.contains(me.uid)) {
            throw new ApiError(403, "对方拒绝了你的申请");
        }
        for (Store.FriendRequest r : store.requests) {
            if (r.status == 0 && r.from.equals(to.uid) && r.to.equals(me.uid)) {
                r.status = 1;
                r.settime = Store.now();
                store.befriend(me, to);
                store.message(to.uid, "friend", "好友申请", me.nickname + " 通过了你的好友申请", me.uid);
                return new Reply(null, null, "已成为好友");
            }
            if (r.status == 0 && r.from.equals(me.uid) && r.to.equals(to.uid)) {
                return new Reply(null, null, "已发送过申请，等待对方确认");
            }
        }
        me.blocked.remove(to.uid);
        store.addRequest(me, to);
        return new Reply(null, null, "好友申请已发送");
    }

    /** The SMS invitation: printed on the server's console. */
    private Object sendInvite(Call c) throws ApiError {
        Store.User me = c.requireUser();
        String mobile = c.require("account");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不对");
        }
        if (store.byMobile.containsKey(mobile)) {
            throw new ApiError(409, "该手机号已注册，可直接加为好友");
        }
        store.invites.add(mobile);
        System.out.println("[stub-server] 短信邀请 SMS invite to " + mobile + " from " + me.nickname);
        return new Reply(null, null, "邀请已发送");
    }

    private Object receiveFriend(Call c) throws ApiError {
        Store.User me = c.requireUser();
        int status = c.intParam("status", 1), id = c.intParam("data_id", -1);
        for (Store.FriendRequest r : store.requests) {
            if (r.id == id && r.to.equals(me.uid)) {
                if (r.status != 0) {
                    throw new ApiError(409, "该申请已处理");
                }
                r.status = status == 1 ? 1 : 2;
                r.settime = Store.now();
                if (r.status == 1) {
                    store.befriend(me, store.users.get(r.from));
                    store.message(r.from, "friend", "好友申请", me.nickname + " 通过了你的好友申请", me.uid);
                }
                return new Reply(null, null, r.status == 1 ? "已添加好友" : "已拒绝");
            }
        }
        throw new ApiError(404, "没有这条好友申请");
    }

    private Map<String, Object> baseInfo(Call c, Store.User u) {
        Store.User me = c.user;
        String[] notes = me == null ? null : me.notes.get(u.uid);
        boolean friend = me != null && me.friends.contains(u.uid);
        return obj("uid", u.uid, "nickname", u.nickname, "mobile", friend || me == u ? u.mobile : "", "sex", Api.sex(u),
                "avatar128", c.image("avatar/" + u.uid + ".png?w=128&h=128"), "signature", u.signature,
                "market_coin", String.valueOf(u.coin), "pop", String.valueOf(u.pop), "vip", String.valueOf(u.vip),
                "status", me != null && me.blocked.contains(u.uid) ? "2" : friend ? "1" : "0", "type", "1",
                "is_friends", friend ? "1" : "0", "new_gift_isget", u.newGiftTaken ? "1" : "0",
                "new_gift_isread", u.newGiftTaken ? "1" : "0", "notes_name", notes == null ? "" : notes[0]);
    }

    private Object friendInfo(Call c) throws ApiError {
        c.requireUser();
        Map<String, Object> base = baseInfo(c, user(c.require("friends_uid")));
        return obj("base_info", base, "notes_name", base.remove("notes_name"));
    }

    /** GET: the notes name and phone (the nickname and phone when none); otherwise saves them. */
    private Object friendNotes(Call c) throws ApiError {
        Store.User me = c.requireUser(), u = user(c.require("friends_uid"));
        if (!me.friends.contains(u.uid)) {
            throw new ApiError(403, "对方不是你的好友");
        }
        if (c.method.equals("GET")) {
            Map<String, Object> base = baseInfo(c, u);
            String[] notes = me.notes.get(u.uid);
            if (notes != null) {
                base.put("nickname", notes[0].isEmpty() ? u.nickname : notes[0]);
                base.put("mobile", notes[1].isEmpty() ? u.mobile : notes[1]);
            }
            return base;
        }
        me.notes.put(u.uid, new String[]{c.param("notes_name") == null ? "" : c.param("notes_name"),
                c.param("notes_mobile") == null ? "" : c.param("notes_mobile")});
        return new Reply(null, null, "备注已保存");
    }

    /** friends_delete ends the friendship both ways; friends_black also keeps the user from asking again. */
    private Object dropFriend(Call c) throws ApiError {
        Store.User me = c.requireUser(), u = user(c.require("friends_uid"));
        me.friends.remove(u.uid);
        u.friends.remove(me.uid);
        me.notes.remove(u.uid);
        if (c.name.equals("friends_black")) {
            me.blocked.add(u.uid);
            return new Reply(null, null, "已加入黑名单");
        }
        return new Reply(null, null, "已删除好友");
    }

    // ------------------------------------------------------------------ messages

    private Object noticeMenu(Call c) throws ApiError {
        Store.User me = c.requireUser();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < TYPES.size(); i++) {
            Store.Message last = null;
            int unread = 0;
            for (Store.Message m : store.messages) {
                if (m.uid.equals(me.uid) && m.type.equals(TYPES.get(i))) {
                    last = m;
                    unread += m.status == 0 ? 1 : 0;
                }
            }
            out.add(obj("id", i + 1, "title", TYPE_TITLES[i], "icon", c.image("notice/" + (i + 1) + ".png"),
                    "unread_cnt", unread, "last_title", last == null ? "" : last.title,
                    "last_addtime", last == null ? "" : time(last.addtime), "state", 1));
        }
        return obj("list", out);
    }

    /** The user's messages of one menu, newest first; listing marks them read (gift messages: once opened). */
    private Object noticeList(Call c) throws ApiError {
        Store.User me = c.requireUser();
        int type = c.intParam("type", 1);
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.uid.equals(me.uid) && m.type.equals(TYPES.get(Math.max(1, Math.min(TYPES.size(), type)) - 1))) {
                mine.add(0, m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Message m : page(c, mine)) {
            Store.User from = m.fromUid == null ? null : store.users.get(m.fromUid);
            out.add(obj("id", m.id, "title", m.title, "content", m.content, "status", m.status, "strtime", time(m.addtime),
                    "addtime", time(m.addtime), "avator", c.image(from == null ? "notice/" + type + ".png" : "avatar/" + from.uid + ".png"),
                    "from_nickname", from == null ? "系统" : from.nickname,
                    "from_avatar128", from == null ? "" : c.image("avatar/" + from.uid + ".png?w=128&h=128"),
                    "from_vip", from == null ? 0 : from.vip, "from_uid", from == null ? 0 : Integer.parseInt(from.uid),
                    "dataid", m.dataid == null ? "" : m.dataid, "take_type", m.takeType));
            if (!m.type.equals("gift")) {
                m.status = 1;
            }
        }
        return obj("list", out);
    }

    // ------------------------------------------------------------------ gifts and red packets

    private List<Object> giftItems(Call c) {
        List<Object> out = new ArrayList<>();
        for (Market.GiftItem g : market.file.gifts) {
            out.add(obj("id", g.id, "icon", c.image("gift/" + g.id + ".png"), "icon_url", c.image("gift/" + g.id + ".png?w=256&h=256"),
                    "title", g.title, "content", g.content, "price", g.price, "coin", String.valueOf(g.price)));
        }
        return out;
    }

    private Object sendGift(Call c, Store.User to, String itemKey, String content) throws ApiError {
        Store.User me = c.requireUser();
        int id = c.intParam(itemKey, -1);
        Market.GiftItem item = null;
        for (Market.GiftItem g : market.file.gifts) {
            item = g.id == id ? g : item;
        }
        if (item == null) {
            throw new ApiError(404, "没有这个礼物");
        }
        if (to == me) {
            throw new ApiError(400, "不能送给自己");
        }
        if (me.coin < item.price) {
            throw new ApiError(402, "牛币不足");
        }
        store.sendGift(me, to, item, content);
        return new Reply(null, null, "已送出" + item.title);
    }

    /** The gift by its id (= its message's id), seen by its receiver or sender. */
    private Store.Gift gift(Call c, boolean senderToo) throws ApiError {
        Store.User me = c.requireUser();
        Store.Gift g = store.gifts.get(c.intParam("dataid", -1));
        if (g == null || !(g.to.equals(me.uid) || senderToo && g.from.equals(me.uid))) {
            throw new ApiError(404, "没有这个礼物");
        }
        return g;
    }

    private Object giftInfo(Call c, Store.Gift g) {
        Store.User from = store.users.get(g.from);
        Map<String, Object> emots = null;
        for (Market.GiftItem item : market.file.gifts) {
            if (item.id == g.itemId) {
                emots = obj("id", item.id, "coin", String.valueOf(item.price), "icon2", c.image("gift/" + item.id + ".png"),
                        "icon_url", c.image("gift/" + item.id + ".png?w=256&h=256"), "title", item.title, "content", item.content);
            }
        }
        return obj("id", g.id, "uid_from", g.from, "uid_to", g.to, "coin", g.coin, "content", g.content, "emots_id", g.itemId,
                "status", g.status, "addtime", time(g.addtime), "uptime", g.uptime == 0 ? "" : time(g.uptime),
                "from_nickname", from.nickname, "from_avatar128", c.image("avatar/" + from.uid + ".png?w=128&h=128"),
                "from_vip", from.vip, "emots", emots);
    }

    private Object openGift(Call c) throws ApiError {
        Store.Gift g = gift(c, false);
        if (g.status == 1) {
            throw new ApiError(409, "礼物已领取");
        }
        g.status = 1;
        g.uptime = Store.now();
        c.user.coin += g.coin;
        for (Store.Message m : store.messages) {
            m.status = m.id == g.id ? 1 : m.status;
        }
        return new Reply(null, null, "收到 " + g.coin + " 牛币");
    }

    // ------------------------------------------------------------------ plans

    private Store.Plan plan(Call c) throws ApiError {
        int id = c.intParam("id", -1);
        for (Store.Plan p : store.plans) {
            if (p.id == id && !p.deleted) {
                return p;
            }
        }
        throw new ApiError(404, "方案不存在");
    }

    private Object orderPlan(Call c) throws ApiError {
        Store.User me = c.requireUser();
        Store.Plan p = plan(c);
        if (p.uid.equals(me.uid)) {
            throw new ApiError(400, "不能订阅自己的方案");
        }
        if ("1".equals(c.param("status"))) {
            if (p.followers.add(me.uid)) {
                Store.Message m = store.message(p.uid, "other", "方案订阅", me.nickname + " 订阅了你的方案「" + p.title + "」", me.uid);
                m.dataid = String.valueOf(p.id);
                m.takeType = 1;
            }
            return new Reply(null, null, "订阅成功");
        }
        p.followers.remove(me.uid);
        return new Reply(null, null, "已取消订阅");
    }

    /**
     * Saves a plan of the chosen formulas; pushing its results to phones costs, as SavePloyActivity
     * shows it, ceil(days * (option discount * formula price + phones * per-phone fee)) coins.
     */
    private Object addPlan(Call c) throws ApiError {
        Store.User me = c.requireUser();
        String title = c.require("title");
        List<Integer> ids = MarketApi.ids(c.require("conditions"));
        if (ids.isEmpty()) {
            throw new ApiError(400, "请选择选股条件");
        }
        String mobiles = c.param("mobiles") == null ? "" : c.param("mobiles").trim();
        int cost = 0, notice = 0;
        if (!mobiles.isEmpty()) {
            Market.Notice option = null;
            for (Market.Notice n : market.file.coin.plan_notice) {
                option = String.valueOf(n.id).equals(c.param("type")) ? n : option;
            }
            if (option == null) {
                throw new ApiError(400, "请选择推送时长");
            }
            int pay = 0;
            for (Integer id : ids) {
                Market.Formula f = market.formula(id);
                pay += f == null ? 0 : f.coin;
            }
            cost = (int) Math.ceil(option.days * (option.discount * pay + mobiles.split(",").length * market.file.coin.notice_perfee));
            notice = option.id;
        }
        if (me.coin < cost) {
            throw new ApiError(402, "牛币不足，需要 " + cost + " 牛币");
        }
        me.coin -= cost;
        Store.Plan p = store.addPlan(me, title, c.param("desc") == null ? "" : c.param("desc"), ids, 0);
        p.mobiles = mobiles;
        p.notice = notice;
        return new Reply(obj("id", String.valueOf(p.id)), null, cost > 0 ? "方案已保存，消耗 " + cost + " 牛币" : "方案已保存");
    }

    // ------------------------------------------------------------------ help, feedback, games

    private Object feedback(Call c) throws ApiError {
        String text = c.require("content");
        String contact = c.param("contact") == null ? "" : c.param("contact");
        store.feedback.add((c.user == null ? "-" : c.user.uid) + " " + contact + ": " + text);
        System.out.println("[stub-server] 反馈 feedback from " + (c.user == null ? "guest" : c.user.uid) + " (" + contact + "): " + text);
        return new Reply(obj(), null, "感谢你的反馈");
    }

    private Object helpList(Call c) {
        List<Object> out = new ArrayList<>();
        for (Market.Help h : market.file.help) {
            out.add(obj("key", h.key, "title", h.title, "url", c.web("help/" + h.key)));
        }
        return obj("list", out);
    }

    private Object gameMenu(Call c) {
        List<Object> out = new ArrayList<>();
        for (Market.Game g : market.file.games) {
            out.add(obj("id", g.id, "title", g.title, "icon", c.image("game/" + g.id + ".png"), "desc", g.desc, "tips", g.tips,
                    "url", c.web("game/" + g.id), "is_long", g.is_long, "enable", g.enable, "status", g.status, "per", g.per));
        }
        return obj("list", page(c, out));
    }
}
