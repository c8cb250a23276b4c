/*
 * Part of the stand-in for the app's backend server (SC/UC): the calls, by name. Each answers from
 * the stores and the market data file; field names are those the app's data classes read.
 */
package com.quanovel.stubserver;

import com.quanovel.stubserver.StubServer.ApiError;
import com.quanovel.stubserver.StubServer.Call;
import com.quanovel.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class Api {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** What MarketApi and SocialApi answer for a call that isn't theirs. */
    static final Object NONE = new Object();

    private final Store store;
    private final Market market;
    private final MarketApi marketApi;
    private final SocialApi socialApi;

    Api(Store store) {
        this.store = store;
        this.market = store.market;
        marketApi = new MarketApi(this, store);
        socialApi = new SocialApi(this, store);
    }

    Object handle(Call c) throws ApiError {
        if (c.name.startsWith("user/") && c.method.equals("GET")) {
            return userInfo(c, c.name.substring(5));
        }
        switch (c.name) {
            // ---- start-up, home tabs (SC)
            case "notice_all_num":
                return noticeAllNum(c);
            case "ad_list":
                return adList(c);
            case "app_index_data":
                return appIndexData(c);
            case "stock_now_data":
                return stockNowData(c);
            case "stock_list":
                return obj("stock", quotes(market.stocks.values()));
            case "optional_stock_list":
                return optionalStockList(c);
            case "pick_fmls":
                return pickFmls();
            case "news_stock_list":
                return obj("list", newsStockList());
            case "fine_stock_plan":
                return finePlans(c);
            case "my_stock_plan":
                return myPlans(c);
            // ---- sign-in stand-in (UC)
            case "reg_verify":
                return regVerify(c);
            case "account":
                return createAccount(c);
            case "authorization":
                return authorize(c);
            case "forgot_password":
                return forgotPassword(c);
            case "new_receive_list":
                return obj("list", page(c, receiveList(c, c.requireUser(), true)));
            default:
                Object r = marketApi.handle(c);
                r = r != NONE ? r : socialApi.handle(c);
                if (r == NONE) {
                    throw new ApiError(404, "未知接口 " + c.name);
                }
                return r;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** page is 0-based; page_size 0 or none means the whole list. */
    static <T> List<T> page(Call c, List<T> all) {
        int size = c.intParam("page_size", 0);
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, c.intParam("page", 0)) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    List<Map<String, Object>> quotes(Iterable<Market.StockData> stocks) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Market.StockData s : stocks) {
            out.add(Market.quote(s));
        }
        return out;
    }

    Market.StockData stock(String key) throws ApiError {
        Market.StockData s = market.stock(key);
        if (s == null) {
            throw new ApiError(404, "没有这只股票 " + key);
        }
        return s;
    }

    // ------------------------------------------------------------------ quotes and lists

    private Object stockNowData(Call c) throws ApiError {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String key : c.require("code").split(",")) {
            Market.StockData s = market.stock(key);
            if (s != null) {
                out.add(Market.quote(s));
            }
        }
        return obj("list", out);
    }

    List<Map<String, Object>> watchList(Store.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.stocks.entrySet()) {
            Market.StockData s = market.stock(e.getKey());
            if (s != null) {
                Map<String, Object> q = Market.quote(s);
                q.put("addtime", String.valueOf(e.getValue()));
                out.add(q);
            }
        }
        return out;
    }

    private Object optionalStockList(Call c) throws ApiError {
        Store.User u = c.requireUser();
        List<Map<String, Object>> list = watchList(u);
        return obj("stock", page(c, list), "total", list.size());
    }

    private Object pickFmls() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Market.Formula f : market.file.formulas) {
            boolean parent = f.parent_id == 0;
            int cnt = 0;
            if (!parent) {
                cnt = market.pick(Collections.singletonList(f.id), 0).size();
            }
            out.add(obj("id", String.valueOf(f.id), "parent_id", String.valueOf(f.parent_id), "name", f.name,
                    "desc", f.desc, "sort", f.sort, "is_hot", f.is_hot, "isParent", parent ? 1 : 0,
                    "pinyin", f.pinyin, "cnt", cnt, "coin", f.coin));
        }
        return obj("fml", out);
    }

    // ------------------------------------------------------------------ news

    Map<String, Object> newsItem(Call c, Market.News n) {
        return obj("id", String.valueOf(n.id), "date", n.date, "title", n.title, "source", n.source,
                "link", c.web("news/" + n.id));
    }

    /** The stocks named in the news of one day, each with its news titles (NewsStockItemData). */
    private List<Map<String, Object>> newsStocks(String date) {
        Map<String, Map<String, Object>> byStock = new LinkedHashMap<>();
        for (Market.News n : market.file.news) {
            if (!n.date.equals(date)) {
                continue;
            }
            for (String key : n.codes) {
                Market.StockData s = market.stock(key);
                if (s == null) {
                    continue;
                }
                Map<String, Object> item = byStock.get(key);
                if (item == null) {
                    item = Market.quote(s);
                    item.put("pos", n.pos);
                    item.put("date", n.date);
                    item.put("news", new ArrayList<String>());
                    byStock.put(key, item);
                }
                @SuppressWarnings("unchecked")
                List<String> titles = (List<String>) item.get("news");
                titles.add(n.title);
            }
        }
        return new ArrayList<>(byStock.values());
    }

    private List<Map<String, Object>> newsStockList() {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        for (Market.News n : market.file.news) {
            if (!dates.contains(n.date)) {
                dates.add(n.date);
            }
        }
        for (String d : dates) {
            out.add(obj("date", d, "stocks", newsStocks(d)));
        }
        return out;
    }

    private Object adList(Call c) {
        String type = c.param("type") == null ? "home" : c.param("type");
        String size = "?w=" + c.intParam("width", 720) + "&h=" + c.intParam("height", 250);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Market.Ad ad : market.file.ads) {
            if (ad.type.equals(type)) {
                out.add(obj("id", ad.id, "title", ad.title, "url", c.image("ad/" + ad.id + ".png" + size),
                        "link", ad.news_id > 0 ? c.web("news/" + ad.news_id) : "",
                        "icon", c.image("ad/icon" + ad.id + ".png")));
            }
        }
        return obj("list", out);
    }

    // ------------------------------------------------------------------ users

    Map<String, Object> userInfo(Call c, Store.User u, boolean full) {
        boolean self = c.user == u;
        boolean friend = c.user != null && c.user.friends.contains(u.uid);
        Map<String, Object> m = obj("uid", u.uid, "nickname", u.nickname,
                "mobile", self || friend ? u.mobile : "", "sex", Api.sex(u), "signature", u.signature);
        for (int px : new int[]{32, 64, 128, 256, 512}) {
            m.put("avatar" + px, c.image("avatar/" + u.uid + ".png?w=" + px + "&h=" + px));
        }
        m.put("market_coin", String.valueOf(u.coin));
        m.put("pop", String.valueOf(u.pop));
        m.put("vip", String.valueOf(u.vip));
        m.put("is_friends", friend ? 1 : 0);
        m.put("cnt_friends", u.friends.size());
        List<Store.Plan> plans = store.plansOf(u.uid);
        m.put("cnt_plan", String.valueOf(plans.size()));
        m.put("cnt_stock", String.valueOf(u.stocks.size()));
        if (full) {
            m.put("list_stock", watchList(u));
            List<Object> list = new ArrayList<>();
            for (Store.Plan p : plans) {
                list.add(ploy(c, p));
            }
            m.put("list_plan", list);
            m.putAll(marketApi.rates(u));
        }
        return m;
    }

    /** A signed-out caller gets the public part: no mobile, not a friend. */
    private Object userInfo(Call c, String uid) throws ApiError {
        Store.User u = store.users.get(uid);
        if (u == null) {
            throw new ApiError(404, "用户不存在");
        }
        return userInfo(c, u, true);
    }

    List<Map<String, Object>> receiveList(Call c, Store.User u, boolean pendingOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.FriendRequest r : pendingOnly ? store.pendingRequestsTo(u.uid) : store.requests) {
            if (!r.to.equals(u.uid)) {
                continue;
            }
            Store.User from = store.users.get(r.from);
            out.add(obj("id", String.valueOf(r.id), "invite_uid", r.from, "friends_uid", r.to,
                    "status", String.valueOf(r.status), "settime", String.valueOf(r.settime),
                    "addtime", String.valueOf(r.addtime),
                    "invite_info", obj("uid", from.uid, "nickname", from.nickname, "mobile", from.mobile,
                            "sex", Api.sex(from), "avatar128", c.image("avatar/" + from.uid + ".png?w=128&h=128"), "signature", from.signature,
                            "vip", from.vip)));
        }
        return out;
    }

    private Object noticeAllNum(Call c) throws ApiError {
        Store.User u = c.requireUser();
        int news = 0;
        String today = market.today();
        for (Market.News n : market.file.news) {
            if (n.date.equals(today) && !Collections.disjoint(n.codes, u.stocks.keySet())) {
                news++;
            }
        }
        return obj("uid", u.uid, "cnt_notice", store.unreadMessages(u.uid),
                "cnt_friends", store.pendingRequestsTo(u.uid).size(), "cnt_game", 0, "cnt_news", news);
    }

    // ------------------------------------------------------------------ sign-in stand-in

    private String mobile(Call c, String key) throws ApiError {
        String m = c.require(key);
        if (!MOBILE.matcher(m).matches()) {
            throw new ApiError(400, "手机号格式不对");
        }
        return m;
    }

    private Object regVerify(Call c) throws ApiError {
        String mobile = mobile(c, "account");
        if ("mobile".equals(c.param("type")) && store.byMobile.containsKey(mobile)) {
            throw new ApiError(409, "该手机号已注册");
        }
        String code = store.newVerifyCode(mobile);
        // The code is only printed to the server's console, not sent to the phone, so whoever
        // tests sign-up reads it there; createAccount and forgotPassword then check it through
        // store.useVerifyCode.
        System.out.println("[stub-server] 验证码 verify code for " + mobile + ": " + code);
        return new Reply(null, null, "验证码已发送");
    }

    private Object createAccount(Call c) throws ApiError {
        String mobile = mobile(c, "mobile");
        String password = c.require("password");
        if (store.byMobile.containsKey(mobile)) {
            throw new ApiError(409, "该手机号已注册");
        }
        if (!store.useVerifyCode(mobile, c.param("reg_verify"))) {
            throw new ApiError(403, "验证码错误");
        }
        String nickname = c.param("nickname") == null || c.param("nickname").isEmpty() ? mobile : c.param("nickname");
        Store.User u = store.createUser(mobile, password, nickname);
        return new Reply(obj("uid", u.uid), null, "注册成功");
    }

    private Object authorize(Call c) throws ApiError {
        String mobile = c.param("mobile") != null ? c.param("mobile") : c.param("username");
        Store.User u = mobile == null ? null : store.byMobile.get(mobile.trim());
        if (u == null || !u.password.equals(c.param("password"))) {
            throw new ApiError(403, "手机号或密码错误");
        }
        String openId = store.signIn(u);
        c.user = u;
        Map<String, Object> auth = obj("open_id", openId,
                "auth", obj("uid", u.uid, "mobile", u.mobile, "username", u.mobile, "role_id", 1));
        return new Reply(auth, userInfo(c, u, false), "登录成功");
    }

    private Object forgotPassword(Call c) throws ApiError {
        String mobile = mobile(c, "mobile");
        Store.User u = store.byMobile.get(mobile);
        if (u == null) {
            throw new ApiError(404, "该手机号未注册");
        }
        if (!store.useVerifyCode(mobile, c.param("code"))) {
            throw new ApiError(403, "验证码错误");
        }
        u.password = c.require("pwd");
        store.sessions.values().removeIf(uid -> uid.equals(u.uid));
        return new Reply(null, null, "密码已重置");
    }

    // ------------------------------------------------------------------ plans

    /** Gain in percent of a stock from a plan's entry close to the close {@code back} bars before today. */
    private static double gain(Market.StockData s, int daysAgo, int back) {
        int n = s.bars.length;
        int entry = n - 1 - daysAgo, at = n - 1 - back;
        if (entry < 0 || at < entry) {
            return 0;
        }
        double from = s.bars[entry][4];
        double to = back == 0 ? Market.price(s) : s.bars[at][4];
        return from == 0 ? 0 : (to - from) / from * 100;
    }

    Map<String, Object> ploy(Call c, Store.Plan p) {
        Store.User author = store.users.get(p.uid);
        List<Market.StockData> stocks = new ArrayList<>();
        for (String key : p.stocks) {
            Market.StockData s = market.stock(key);
            if (s != null) {
                stocks.add(s);
            }
        }
        double high = 0, low = 0, sum = 0;
        List<Map<String, Object>> stockList = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            double g = gain(stocks.get(i), p.daysAgo, 0);
            high = i == 0 ? g : Math.max(high, g);
            low = i == 0 ? g : Math.min(low, g);
            sum += g;
            Map<String, Object> q = Market.quote(stocks.get(i));
            q.put("percent", Market.fmt(g));
            stockList.add(q);
        }
        List<Object> profits = new ArrayList<>(), successes = new ArrayList<>();
        Market.StockData any = market.stocks.values().iterator().next();
        for (int back = p.daysAgo - 1; back >= 0 && !stocks.isEmpty(); back--) {
            double total = 0;
            int up = 0;
            for (Market.StockData s : stocks) {
                double g = gain(s, p.daysAgo, back);
                total += g;
                up += g > 0 ? 1 : 0;
            }
            String day = Market.date(any.bars[any.bars.length - 1 - back]);
            profits.add(obj("strategy_id", String.valueOf(p.id), "day", day, "profit", Market.fmt(total / stocks.size())));
            successes.add(obj("strategy_id", String.valueOf(p.id), "day", day,
                    "per_success", Market.fmt(100.0 * up / stocks.size())));
        }
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Integer id : p.conditions) {
            Market.Formula f = market.formula(id);
            names.add(f == null ? String.valueOf(id) : f.name);
            ids.add(String.valueOf(id));
        }
        int status = c.user == null ? -1 : c.user.uid.equals(p.uid) ? 1 : p.followers.contains(c.user.uid) ? 0 : -1;
        Map<String, Object> m = obj("id", String.valueOf(p.id), "uid", p.uid, "nickname", author.nickname,
                "avatar128", c.image("avatar/" + author.uid + ".png?w=128&h=128"), "title", p.title, "desc", p.desc,
                "conditions", String.join(",", ids), "str", names, "addtime", String.valueOf(p.addtime),
                "update_at", market.today(), "time_str", p.daysAgo == 0 ? "今天" : p.daysAgo + "天前",
                "stock_num", String.valueOf(stocks.size()), "stock", stockList,
                "profit_high", Market.fmt(high), "profit_low", Market.fmt(low),
                "profit_percent", Market.fmt(stocks.isEmpty() ? 0 : sum / stocks.size()),
                "order_num", p.followers.size(), "status", status, "is_vip", String.valueOf(author.vip),
                "is_del", p.deleted ? "1" : "0");
        m.put("trend", obj("profit_list", profits, "success_list", successes));
        return m;
    }

    private List<Store.Plan> byProfit(List<Store.Plan> plans, Call c) {
        List<Map.Entry<Store.Plan, Double>> scored = new ArrayList<>();
        for (Store.Plan p : plans) {
            scored.add(new java.util.AbstractMap.SimpleEntry<>(p,
                    Double.parseDouble((String) ploy(c, p).get("profit_high"))));
        }
        scored.sort(Map.Entry.<Store.Plan, Double>comparingByValue().reversed());
        List<Store.Plan> out = new ArrayList<>();
        for (Map.Entry<Store.Plan, Double> e : scored) {
            out.add(e.getKey());
        }
        return out;
    }

    private Object finePlans(Call c) {
        List<Store.Plan> live = new ArrayList<>();
        for (Store.Plan p : store.plans) {
            if (!p.deleted) {
                live.add(p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Plan p : page(c, byProfit(live, c))) {
            out.add(ploy(c, p));
        }
        return obj("list", out);
    }

    /** The caller's own plans, then the plans they follow. */
    private Object myPlans(Call c) throws ApiError {
        Store.User u = c.requireUser();
        List<Store.Plan> mine = new ArrayList<>(store.plansOf(u.uid));
        for (Store.Plan p : store.plans) {
            if (!p.deleted && p.followers.contains(u.uid)) {
                mine.add(p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Plan p : page(c, mine)) {
            out.add(ploy(c, p));
        }
        return obj("list", out);
    }

    // ------------------------------------------------------------------ start page

    private Object appIndexData(Call c) {
        Map<String, Object> d = new LinkedHashMap<>();
        // my_stock: the indices, the stocks the user put on the home page, then the user's watch list
        List<Map<String, Object>> my = new ArrayList<>();
        for (Market.StockData s : market.stocks.values()) {
            if (s.type == 1) {
                my.add(Market.quote(s));
            }
        }
        if (c.user != null) {
            for (String key : c.user.home) {
                Market.StockData s = market.stock(key);
                if (s != null && s.type != 1) {
                    my.add(Market.quote(s));
                }
            }
            my.addAll(watchList(c.user));
        }
        d.put("my_stock", my);

        List<Object> menu = new ArrayList<>();
        for (Market.Menu m : market.file.index_menu) {
            menu.add(obj("id", m.id, "title", m.title, "icon", c.image("menu/" + m.id + ".png"), "desc", m.desc,
                    "link", m.id == 6 ? c.web("account?from=app") : ""));
        }
        d.put("index_menu", menu);

        List<Object> express = new ArrayList<>();
        for (Market.News n : market.file.news) {
            express.add(newsItem(c, n));
        }
        d.put("hot", market.file.news.isEmpty() ? obj() : newsItem(c, market.file.news.get(0)));
        d.put("express", express);

        // user: the most popular users
        List<Store.User> users = new ArrayList<>(store.users.values());
        users.sort(Comparator.comparingInt((Store.User u) -> u.pop).reversed());
        List<Object> userItems = new ArrayList<>();
        for (Store.User u : users.subList(0, Math.min(3, users.size()))) {
            userItems.add(obj("uid", u.uid, "cnt", String.valueOf(u.pop), "title", u.signature,
                    "user_info", userInfo(c, u, false)));
        }
        d.put("user", obj("name", "人气牛人", "desc", "最受关注的用户", "icon", c.image("section/user.png"),
                "list", userItems));

        // fmls: the hot formulas first
        List<Market.Formula> fmls = new ArrayList<>();
        for (Market.Formula f : market.file.formulas) {
            if (f.parent_id != 0) {
                fmls.add(f);
            }
        }
        fmls.sort(Comparator.comparingInt((Market.Formula f) -> -f.is_hot).thenComparingInt(f -> f.sort));
        List<Object> fmlItems = new ArrayList<>();
        for (Market.Formula f : fmls.subList(0, Math.min(6, fmls.size()))) {
            fmlItems.add(obj("id", f.id, "parent_id", f.parent_id, "top_id", f.parent_id, "name", f.name,
                    "desc", f.desc, "coin", f.coin));
        }
        d.put("fmls", obj("name", "精选指标", "desc", "一键选出符合条件的股票", "icon", c.image("section/fmls.png"),
                "list", fmlItems));

        List<Object> plans = new ArrayList<>();
        List<Store.Plan> live = new ArrayList<>();
        for (Store.Plan p : store.plans) {
            if (!p.deleted) {
                live.add(p);
            }
        }
        List<Store.Plan> best = byProfit(live, c);
        for (Store.Plan p : best.subList(0, Math.min(3, best.size()))) {
            plans.add(ploy(c, p));
        }
        d.put("plan_stock", obj("name", "精选方案", "desc", "收益最高的选股方案", "icon", c.image("section/plan.png"),
                "list", plans));

        d.put("news_stock", obj("name", "新闻股", "desc", "今日新闻里的股票", "icon", c.image("section/news.png"),
                "list", market.file.news.isEmpty() ? new ArrayList<>() : newsStocks(market.file.news.get(0).date)));
        return d;
    }

    /** Sex as the app reads it in a user's info: "0" male, "1" female (it sends "m"/"f"). */
    static String sex(Store.User u) {
        return "f".equals(u.sex) ? "1" : "0";
    }
}
