/*
 * Part of the stand-in for the app's backend server (SC): the stock screens' calls. Quote details,
 * chart series, money flow, holders, company facts, news per stock, rankings, comparisons, the
 * dragon-tiger list, the formula analysis of a stock, stock picking and its coin prices, all
 * computed from the market data file.
 */
package com.quanovel.stubserver;

import com.quanovel.stubserver.StubServer.ApiError;
import com.quanovel.stubserver.StubServer.Call;
import com.quanovel.stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.quanovel.stubserver.Api.obj;
import static com.quanovel.stubserver.Market.fmt;

class MarketApi {

    private static final String[] TOP_RULES = {"日涨幅偏离值前三", "日跌幅偏离值前三", "日振幅前三", "日换手率前三"};
    private static final String[] COMPARE_ROWS = {"名称", "代码", "市场", "最新价", "涨跌幅", "涨跌额", "今开", "最高",
            "最低", "成交量", "成交额", "振幅", "换手率", "5日涨幅", "20日涨幅", "总市值"};

    private final Api api;
    private final Market market;

    MarketApi(Api api, Store store) {
        this.api = api;
        this.market = store.market;
    }

    Object handle(Call c) throws ApiError {
        switch (c.name) {
            case "stock_detail_data":
                return stockDetail(c);
            case "idx_detail":
                return indexDetail(c);
            case "optional_stock_line_time":
                return obj("list", timeLine(api.stock(c.require("code"))));
            case "optional_stock_line":
                return kline(c);
            case "optional_stock_flow":
                return flow(api.stock(c.require("code")));
            case "optional_stock_holder":
                return holders(api.stock(c.require("code")));
            case "optional_stock_info":
                return info(api.stock(c.require("code")));
            case "optional_stock_news":
                return stockNews(c, 1);
            case "optional_stock_announcements":
                return stockNews(c, 2);
            case "optional_stock_reports":
                return stockNews(c, 3);
            case "idx_stockrank":
                return rank(c);
            case "stock_compare_line":
                return compareLine(c);
            case "stock_compare_detail":
                return compareDetail(c);
            case "stock_top_list":
                return dragonTigerList();
            case "stock_top_detail":
                return dragonTigerDetail(c);
            case "stock_analysis":
                return analysis(api.stock(c.require("code")));
            case "pick":
                return pick(c);
            case "plan_take_coin":
                return obj("pay", String.valueOf(pay(ids(c.require("str")))), "discount", String.valueOf(discount(c.user)));
            case "conf_coin_market":
                return market.file.coin;
            default:
                return Api.NONE;
        }
    }

    // ------------------------------------------------------------------ figures

    static String big(double v) {
        double a = Math.abs(v);
        return a >= 1e8 ? fmt(v / 1e8) + "亿" : a >= 1e4 ? fmt(v / 1e4) + "万" : fmt(v);
    }

    static String dashed(String yyyyMMdd) {
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Change in percent of the close from {@code back} bars before today's close. */
    private static double changeOver(Market.StockData s, int back) {
        int n = s.bars.length;
        double then = n > back ? s.bars[n - 1 - back][4] : 0;
        return then == 0 ? 0 : (Market.price(s) - then) / then * 100;
    }

    private static double amplitude(Market.StockData s) {
        double[] t = s.bars[s.bars.length - 1];
        double pre = Market.preClose(s);
        return pre == 0 ? 0 : (t[2] - t[3]) / pre * 100;
    }

    /** Today's volume in percent of the tradeable shares (0 without holder figures). */
    private static double turnover(Market.StockData s) {
        return s.holders == null || s.holders.a_total == 0 ? 0 : s.bars[s.bars.length - 1][5] / s.holders.a_total * 100;
    }

    /** Today's minute volumes booked as bought (price up or level) or sold: {outside, inside}. */
    private static double[] sides(Market.StockData s) {
        double out = 0, in = 0, prev = Market.preClose(s);
        for (double[] m : s.minutes) {
            if (m[1] >= prev) {
                out += m[2];
            } else {
                in += m[2];
            }
            prev = m[1];
        }
        return new double[]{out, in};
    }

    private Market.StockData indexOf(String mkt) {
        for (Market.StockData s : market.stocks.values()) {
            if (s.type == 1 && s.market.equalsIgnoreCase(mkt)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> state(Market.StockData s) {
        return obj("market_state_str", (s.status == 1 ? "停牌 " : "已收盘 ") + dashed(market.today()) + " 15:00",
                "market_state_int", "5", "market_state_date", dashed(market.today()));
    }

    private Object stockDetail(Call c) throws ApiError {
        Market.StockData s = api.stock(c.require("code"));
        double[] t = s.bars[s.bars.length - 1], side = sides(s);
        int n = s.bars.length;
        double before = 0;
        for (int i = Math.max(0, n - 6); i < n - 1; i++) {
            before += s.bars[i][5] / Math.min(5, n - 1);
        }
        Map<String, Object> m = obj("code", s.code, "n_price", fmt(Market.price(s)), "n_change", fmt(Market.change(s)),
                "n_percent", fmt(Market.percent(s)), "n_open", fmt(t[1]), "n_pre_close", fmt(Market.preClose(s)),
                "n_high", fmt(t[2]), "n_low", fmt(t[3]), "n_volume", big(t[5] / 100) + "手", "n_amount", big(t[6]),
                "n_turnover", fmt(turnover(s)), "n_inside", big(side[1] / 100) + "手", "n_outside", big(side[0] / 100) + "手",
                "n_range", fmt(amplitude(s)), "n_rate", fmt(before == 0 ? 0 : t[5] / before),
                "n_allvalue", s.holders == null ? "--" : big(Market.price(s) * s.holders.total),
                "price_change_5", fmt(changeOver(s, 5)), "price_change_10", fmt(changeOver(s, 10)),
                "price_change_m", fmt(changeOver(s, 20)), "status", String.valueOf(s.status),
                "order_status", c.user != null && c.user.orders.containsKey(s.key()) ? 1 : 0,
                "volume", String.valueOf((long) t[5]), "is_index", c.user != null && c.user.home.contains(s.key()) ? 1 : 0);
        m.putAll(state(s));
        return m;
    }

    private Object indexDetail(Call c) throws ApiError {
        Market.StockData s = api.stock(c.require("code"));
        double[] t = s.bars[s.bars.length - 1];
        int rise = 0, fair = 0, fall = 0;
        for (Market.StockData x : market.stocks.values()) {
            if (x.type == 0 && x.market.equals(s.market)) {
                double p = Market.percent(x);
                rise += p > 0 ? 1 : 0;
                fair += p == 0 ? 1 : 0;
                fall += p < 0 ? 1 : 0;
            }
        }
        Map<String, Object> m = obj("code", s.code, "open", fmt(t[1]), "preClose", fmt(Market.preClose(s)), "high", fmt(t[2]),
                "low", fmt(t[3]), "close", fmt(Market.price(s)), "volume", (long) t[5], "volume_str", big(t[5] / 100) + "手",
                "amount", big(t[6]), "netChange", fmt(Market.change(s)), "netChangeRatio", fmt(Market.percent(s)),
                "amplitudeRatio", fmt(amplitude(s)), "riseNum", String.valueOf(rise), "fairNum", String.valueOf(fair),
                "fallNum", String.valueOf(fall), "is_index", c.user != null && c.user.home.contains(s.key()) ? 1 : 0);
        m.putAll(state(s));
        return m;
    }

    // ------------------------------------------------------------------ charts

    /** Today's minutes with the running average price (OptionalStockLineTimeData). */
    private List<Object> timeLine(Market.StockData s) {
        List<Object> out = new ArrayList<>();
        double pre = Market.preClose(s), vol = 0, amount = 0;
        int date = Integer.parseInt(Market.date(s.bars[s.bars.length - 1]));
        for (double[] m : s.minutes) {
            vol += m[2];
            amount += m[1] * m[2];
            out.add(obj("date", date, "time", (int) m[0] * 100000, "price", m[1], "volume", m[2],
                    "amount", round(m[1] * m[2]), "avgPrice", round(vol == 0 ? m[1] : amount / vol), "preClose", pre,
                    "netChangeRatio", round(pre == 0 ? 0 : (m[1] - pre) / pre * 100), "ccl", 0));
        }
        return out;
    }

    /** Daily, weekly or monthly rows of one indicator, newest first, at most num rows up to date. */
    private Object kline(Call c) throws ApiError {
        Market.StockData s = api.stock(c.require("code"));
        String type = c.require("type");
        String prefix = type.startsWith("week_") ? "week_" : type.startsWith("month_") ? "month_" : "";
        String name = type.substring(prefix.length());
        double[][] b = Market.bars(s, prefix);
        Object[] series = Market.indicator(name, b);
        if (series == null && !name.equals("trading")) {
            throw new ApiError(400, "未知指标 " + name);
        }
        String until = c.param("date") == null ? "99999999" : c.param("date").replace("-", "");
        int num = c.intParam("num", 48);
        List<Object> rows = new ArrayList<>();
        for (int i = b.length - 1; i >= 0 && rows.size() < num; i--) {
            String d = Market.date(b[i]);
            if (d.compareTo(until) > 0) {
                continue;
            }
            Map<String, Object> r = obj("date", dashed(d));
            if (series == null) {
                r.putAll(obj("KID", String.valueOf(i), "open", fmt(b[i][1]), "close", fmt(b[i][4]), "high", fmt(b[i][2]),
                        "low", fmt(b[i][3]), "volume", fmt(b[i][5] / 100)));
            } else {
                String[] names = (String[]) series[0];
                for (int k = 0; k < names.length; k++) {
                    double v = ((double[]) series[k + 1])[i];
                    r.put(names[k], Double.isNaN(v) || Double.isInfinite(v) ? "" : fmt(v));
                }
            }
            rows.add(r);
        }
        return obj("code", c.param("code"), "type", type, "stock", rows);
    }

    /**
     * Money flow of today's minutes: a minute at a price up from the last is inflow, down is outflow;
     * minutes of at least the average volume count as main (large) money, the others as retail.
     * mainInfo: the last five days' net inflow by the close's place in the day's range.
     */
    private Object flow(Market.StockData s) {
        double total = 0, prev = Market.preClose(s);
        for (double[] m : s.minutes) {
            total += m[2];
        }
        double avg = s.minutes.length == 0 ? 0 : total / s.minutes.length;
        double[] f = new double[4];
        for (double[] m : s.minutes) {
            f[(m[2] >= avg ? 0 : 2) + (m[1] >= prev ? 0 : 1)] += m[1] * m[2];
            prev = m[1];
        }
        List<Object> info = new ArrayList<>();
        for (int i = Math.max(0, s.bars.length - 5); i < s.bars.length; i++) {
            double[] b = s.bars[i];
            double net = b[2] == b[3] ? 0 : b[6] * ((b[4] - b[3]) - (b[2] - b[4])) / (b[2] - b[3]);
            info.add(obj("date", Market.date(b), "amount", round(net)));
        }
        return obj("mainInflow", round(f[0]), "mainOutflow", round(f[1]), "retailInflow", round(f[2]),
                "retailOutflow", round(f[3]), "mainInfo", info);
    }

    private Object holders(Market.StockData s) throws ApiError {
        Market.Holders h = s.holders;
        if (h == null) {
            throw new ApiError(404, "暂无股东数据");
        }
        List<Object> list = new ArrayList<>();
        for (Market.Holder x : h.top) {
            list.add(obj("date", dashed(h.date), "pos", list.size() + 1, "org", x.org,
                    "change", x.change == 0 ? "不变" : (x.change > 0 ? "+" : "") + big(x.change),
                    "percent", fmt(100.0 * x.shares / h.a_total)));
        }
        return obj("code", s.key(), "total", big(h.total) + "股", "a_total", big(h.a_total) + "股",
                "holder_cnt", String.valueOf(h.holder_cnt), "avg_stock", big((double) h.a_total / h.holder_cnt) + "股",
                "list_title", "十大流通股东（" + dashed(h.date) + "）", "list", list);
    }

    private static List<Object> pairs(String... kv) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.add(obj("name", kv[i], "value", kv[i + 1]));
        }
        return out;
    }

    private Object info(Market.StockData s) {
        Market.Holders h = s.holders;
        List<Object> gd = h == null ? new ArrayList<>() : pairs("总股本", big(h.total) + "股", "流通A股", big(h.a_total) + "股",
                "股东户数", String.valueOf(h.holder_cnt), "户均持股", big((double) h.a_total / h.holder_cnt) + "股",
                "截止日期", dashed(h.date));
        return obj("code", s.key(), "jk", pairs("股票名称", s.name, "股票代码", s.code,
                "上市地点", s.market.equalsIgnoreCase("sh") ? "上海证券交易所" : "深圳证券交易所",
                "交易状态", s.status == 1 ? "停牌" : "正常交易"), "gd", gd,
                "sr", s.intro.containsKey("sr") ? s.intro.get("sr") : new ArrayList<>(),
                "fh", s.intro.containsKey("fh") ? s.intro.get("fh") : new ArrayList<>());
    }

    /** A StockNews row of one news item of the data file. */
    static Map<String, Object> newsRow(Call c, Market.News n) {
        return obj("id", String.valueOf(n.id), "date", dashed(n.date) + " " + n.time.substring(0, 2) + ":" + n.time.substring(2),
                "imgs", "", "link", c.web("news/" + n.id), "source", n.source, "org", n.source, "title", n.title, "type", n.kind);
    }

    private Object stockNews(Call c, int kind) throws ApiError {
        String key = api.stock(c.require("code")).key();
        List<Object> out = new ArrayList<>();
        for (Market.News n : market.file.news) {
            if (n.kind == kind && n.codes.contains(key)) {
                out.add(newsRow(c, n));
            }
        }
        return obj("stock", Api.page(c, out));
    }

    /** The stocks of an index's market (all stocks for a stock) by rise (type 0), fall (1) or turnover (2). */
    private Object rank(Call c) throws ApiError {
        Market.StockData of = api.stock(c.require("code"));
        List<Market.StockData> list = new ArrayList<>();
        for (Market.StockData s : market.stocks.values()) {
            if (s.type == 0 && (of.type != 1 || s.market.equals(of.market))) {
                list.add(s);
            }
        }
        int type = c.intParam("type", 0);
        list.sort(Comparator.comparingDouble(s -> type == 2 ? -turnover(s) : type == 1 ? Market.percent(s) : -Market.percent(s)));
        return obj("list", Api.page(c, api.quotes(list)));
    }

    private Object compareLine(Call c) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (String key : c.require("code").split(",")) {
            Market.StockData s = market.stock(key);
            if (s != null) {
                List<Object> list = new ArrayList<>();
                for (double[] b : s.bars) {
                    list.add(obj("date", dashed(Market.date(b)), "close", fmt(b[4])));
                }
                out.add(obj("market", s.market, "code", s.code, "list", list));
            }
        }
        return obj("list", out);
    }

    private Object compareDetail(Call c) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (String key : c.require("code").split(",")) {
            Market.StockData s = market.stock(key);
            if (s == null) {
                continue;
            }
            double[] t = s.bars[s.bars.length - 1];
            List<String> row = Arrays.asList(s.name, s.code, s.market.toUpperCase(), fmt(Market.price(s)),
                    fmt(Market.percent(s)) + "%", fmt(Market.change(s)), fmt(t[1]), fmt(t[2]), fmt(t[3]),
                    big(t[5] / 100) + "手", big(t[6]), fmt(amplitude(s)) + "%", fmt(turnover(s)) + "%",
                    fmt(changeOver(s, 5)) + "%", fmt(changeOver(s, 20)) + "%",
                    s.holders == null ? "--" : big(Market.price(s) * s.holders.total));
            out.add(obj("market", s.market, "code", s.code, "pinyin", s.pinyin, "name", s.name, "list", row));
        }
        return obj("compare_tbl", Arrays.asList(COMPARE_ROWS), "list", out);
    }

    // ------------------------------------------------------------------ dragon-tiger list

    private double topValue(Market.StockData s, int rule) {
        Market.StockData idx = indexOf(s.market);
        double deviation = Market.percent(s) - (idx == null ? 0 : Market.percent(idx));
        return rule == 0 ? deviation : rule == 1 ? -deviation : rule == 2 ? amplitude(s) : turnover(s);
    }

    /** For each rule, the (at most three) trading stocks topping it today. */
    private List<List<Market.StockData>> topLists() {
        List<List<Market.StockData>> out = new ArrayList<>();
        for (int r = 0; r < TOP_RULES.length; r++) {
            final int rule = r;
            List<Market.StockData> l = new ArrayList<>();
            for (Market.StockData s : market.stocks.values()) {
                if (s.type == 0 && s.status != 1 && topValue(s, rule) > 0) {
                    l.add(s);
                }
            }
            l.sort(Comparator.comparingDouble(s -> -topValue(s, rule)));
            out.add(l.subList(0, Math.min(3, l.size())));
        }
        return out;
    }

    private Object dragonTigerList() {
        List<Object> types = new ArrayList<>();
        List<List<Market.StockData>> tops = topLists();
        for (int r = 0; r < tops.size(); r++) {
            List<Object> list = new ArrayList<>();
            for (Market.StockData s : tops.get(r)) {
                list.add(obj("change_pct", fmt(Market.percent(s)), "market", s.market, "code", s.code,
                        "ctype", TOP_RULES[r], "cname", s.name, "close", fmt(Market.price(s))));
            }
            types.add(obj("title", TOP_RULES[r], "list", list));
        }
        return obj("date", dashed(market.today()), "list", types);
    }

    /**
     * The seats of a listed stock: today's minutes are booked to the data file's seats in turn, a
     * minute's amount as buying when the price is up or level, else as selling; the five biggest
     * buyers and sellers are shown under each rule the stock tops.
     */
    private Object dragonTigerDetail(Call c) throws ApiError {
        Market.StockData s = api.stock(c.require("market") + "_" + c.require("code"));
        List<String> seats = market.file.seats;
        double[][] booked = new double[seats.size()][2];
        double prev = Market.preClose(s), amount = s.bars[s.bars.length - 1][6];
        for (int i = 0; i < s.minutes.length && !seats.isEmpty(); i++) {
            double[] m = s.minutes[i];
            booked[i % seats.size()][m[1] >= prev ? 0 : 1] += m[1] * m[2];
            prev = m[1];
        }
        List<Object> lists = new ArrayList<>();
        List<List<Market.StockData>> tops = topLists();
        for (int r = 0; r < tops.size(); r++) {
            if (!tops.get(r).contains(s)) {
                continue;
            }
            double[] sums = new double[2];
            List<List<Object>> sides = new ArrayList<>();
            for (int side = 0; side < 2; side++) {
                List<Integer> order = new ArrayList<>();
                for (int j = 0; j < seats.size(); j++) {
                    order.add(j);
                }
                final int sd = side;
                order.sort(Comparator.comparingDouble(j -> -booked[j][sd]));
                List<Object> rows = new ArrayList<>();
                for (int j : order.subList(0, Math.min(5, order.size()))) {
                    double buy = booked[j][0], sell = booked[j][1];
                    sums[side] += booked[j][side];
                    rows.add(obj("index", rows.size() + 1, "org", seats.get(j), "buy", big(buy), "sell", big(sell),
                            "net_buy", big(buy - sell), "buy_pct", fmt(amount == 0 ? 0 : buy / amount * 100),
                            "sell_pct", fmt(amount == 0 ? 0 : sell / amount * 100), "code", s.code, "market", s.market,
                            "cname", s.name, "close", fmt(Market.price(s)), "change_pct", fmt(Market.percent(s)),
                            "date", dashed(market.today()), "ctype", String.valueOf(r + 1), "t", TOP_RULES[r]));
                }
                sides.add(rows);
            }
            lists.add(obj("title", TOP_RULES[r], "sum_buy", big(sums[0]), "sum_sell", big(sums[1]),
                    "sum_net_buy", big(sums[0] - sums[1]), "b", sides.get(0), "s", sides.get(1)));
        }
        return obj("date", dashed(market.today()), "list", lists);
    }

    // ------------------------------------------------------------------ picking and coins

    static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        for (String id : s.split(",")) {
            try {
                out.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // not a formula id
            }
        }
        return out;
    }

    /** The coin price of using these formulas. */
    int pay(List<Integer> ids) {
        int pay = 0;
        for (Integer id : ids) {
            Market.Formula f = market.formula(id);
            pay += f == null ? 0 : f.coin;
        }
        return pay;
    }

    float discount(Store.User u) {
        return u != null && u.vip == 1 ? market.file.coin.vip_discount : market.file.coin.discount;
    }

    /** Picks the stocks meeting every formula today, for the coins plan_take_coin quoted. */
    private Object pick(Call c) throws ApiError {
        Store.User u = c.requireUser();
        List<Integer> ids = ids(c.require("fml_ids"));
        int cost = (int) Math.ceil(pay(ids) * discount(u));
        if (u.coin < cost) {
            throw new ApiError(402, "牛币不足，需要 " + cost + " 牛币");
        }
        u.coin -= cost;
        List<Object> detail = new ArrayList<>();
        for (Integer id : ids) {
            Market.Formula f = market.formula(id), parent = f == null ? null : market.formula(f.parent_id);
            if (f != null) {
                detail.add(obj("id", String.valueOf(id), "parent_id", String.valueOf(f.parent_id), "name", f.name,
                        "parent_name", parent == null ? "" : parent.name,
                        "cnt", market.pick(Collections.singletonList(id), 0).size()));
            }
        }
        return new Reply(obj("stock", api.quotes(market.pick(ids, 0)), "fml_detail", detail), null,
                cost > 0 ? "消耗 " + cost + " 牛币" : "");
    }

    /**
     * The stock read through the picking formulas today: those it meets are good signals; bad are the
     * bearish readings (close under MA20, MACD diff under dea, KDJ K under D, 6-day RSI over 70).
     */
    private Object analysis(Market.StockData s) {
        List<Object> fmls = new ArrayList<>(), categories = new ArrayList<>();
        int at = s.bars.length - 1, good = 0, all = 0;
        for (Market.Formula f : market.file.formulas) {
            Market.Formula parent = market.formula(f.parent_id);
            if (f.parent_id == 0) {
                continue;
            }
            all++;
            if (Market.matches(s, f.rule, at)) {
                good++;
                fmls.add(obj("id", f.id, "name", f.name, "category_name", parent == null ? "" : parent.name,
                        "category_id", f.parent_id, "parent_name", parent == null ? "" : parent.name, "parent_id", f.parent_id,
                        "deal_attr", 1, "desc", f.desc, "weight", f.coin, "sort", f.sort, "cnt", 1, "isParent", "0"));
            }
        }
        for (Market.Formula f : market.file.formulas) {
            if (f.parent_id == 0) {
                int cnt = 0;
                for (Object o : fmls) {
                    cnt += ((Map<?, ?>) o).get("category_id").equals(f.id) ? 1 : 0;
                }
                categories.add(obj("id", f.id, "name", f.name, "cnt", cnt));
            }
        }
        int bad = 0;
        if (s.type == 0 && at > 0) {
            double[] c = Market.closes(s);
            double[][] m = Market.macd(c), k = Market.kdj(s.bars);
            bad = (c[at] < Market.ma(c, 20)[at] ? 1 : 0) + (m[0][at] < m[1][at] ? 1 : 0) + (k[0][at] < k[1][at] ? 1 : 0)
                    + (Market.rsi(c, 6)[at] > 70 ? 1 : 0);
        }
        return obj("message", s.name + "今日满足 " + good + " 项选股条件，" + bad + " 项指标偏空", "good_num", good,
                "bad_num", bad, "neutral_num", Math.max(0, all - good - bad), "update_at", dashed(market.today()),
                "cnt", fmls.size(), "fmls", fmls, "categories", categories);
    }

    // ------------------------------------------------------------------ user figures

    /** A user's watch list held at equal weights over the data's days, against the market's first index. */
    Map<String, Object> rates(Store.User u) {
        Market.StockData idx = null;
        List<Market.StockData> held = new ArrayList<>();
        for (Market.StockData s : market.stocks.values()) {
            idx = idx == null && s.type == 1 ? s : idx;
        }
        for (String key : u.stocks.keySet()) {
            Market.StockData s = market.stock(key);
            if (s != null && s.type == 0) {
                held.add(s);
            }
        }
        int n = idx == null ? 0 : idx.bars.length, from = Math.max(0, n - 22);
        double[] mine = new double[n];
        for (int i = 0; i < n; i++) {
            mine[i] = held.isEmpty() ? 1 : 0;
            for (Market.StockData s : held) {
                int at = s.bars.length - n + i, first = s.bars.length - n;
                mine[i] += at < 0 || first < 0 ? 1.0 / held.size() : s.bars[at][4] / s.bars[first][4] / held.size();
            }
        }
        List<Object> myList = new ArrayList<>(), idxList = new ArrayList<>();
        for (int i = from; i < n; i++) {
            String day = Market.date(idx.bars[i]).substring(4, 6) + "-" + Market.date(idx.bars[i]).substring(6);
            double my = mine[i] / mine[from], ix = idx.bars[i][4] / idx.bars[from][4];
            myList.add(obj("day", day, "uid", u.uid, "net_value", fmt(my), "rate", fmt((my - 1) * 100)));
            idxList.add(obj("day", day, "uid", u.uid, "net_value", fmt(ix), "rate", fmt((ix - 1) * 100)));
        }
        return obj("all_rate", n == 0 ? "0.00" : fmt((mine[n - 1] / mine[0] - 1) * 100),
                "all_rate_day", String.valueOf(Math.max(0, n - 1)),
                "month_my_rate_name", "自选组合", "month_my_rate", n == 0 ? "0.00" : fmt((mine[n - 1] / mine[from] - 1) * 100),
                "month_idx_rate_name", idx == null ? "" : idx.name,
                "month_idx_rate", n == 0 ? "0.00" : fmt((idx.bars[n - 1][4] / idx.bars[from][4] - 1) * 100),
                "month_my_rate_list", myList, "month_idx_rate_list", idxList);
    }
}
