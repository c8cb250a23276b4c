/*
 * Part of the stand-in for the app's backend server (SC/UC): the market figures. Everything here is
 * loaded from the sample data file (market-data.json) or computed from it; nothing is real market data.
 */
package com.quanovel.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The market data file, loaded at start, and the figures derived from it. */
class Market {

    /** The file's layout (field names are the file's keys). */
    static class File {
        List<StockData> stocks = new ArrayList<>();
        List<News> news = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        List<Menu> index_menu = new ArrayList<>();
        List<Formula> formulas = new ArrayList<>();
        List<SampleUser> users = new ArrayList<>();
        List<GiftItem> gifts = new ArrayList<>();
        List<Game> games = new ArrayList<>();
        List<Help> help = new ArrayList<>();
        /** trading seats the day's dealings are booked to on the dragon-tiger list */
        List<String> seats = new ArrayList<>();
        CoinConf coin = new CoinConf();
    }

    /** A gift (or red packet) of the catalogue: price in coins. */
    static class GiftItem {
        int id, price;
        String title, content;
    }

    static class Game {
        int id, is_long, enable = 1, per;
        String title, desc, tips, status;
    }

    static class Help {
        String key, title, content;
    }

    /** Coin prices: pick discount (vip_discount for VIPs), plan result push options, the new user gift. */
    static class CoinConf {
        int per_coin, count, new_gift;
        float discount = 1, notice_perfee, vip_discount = 1;
        List<Notice> plan_notice = new ArrayList<>();
    }

    static class Notice {
        int id, days;
        String title;
        float discount;
    }

    static class StockData {
        String market, code, name, pinyin;
        int type, status;
        /** [date yyyyMMdd, open, high, low, close, volume, amount], oldest first; the last is today. */
        double[][] bars = new double[0][];
        /** today's minutes: [HHmm, price, volume] */
        double[][] minutes = new double[0][];
        Holders holders;
        /** company facts the figures don't give: "sr" main income [{name, value}], "fh" dividends [{year, content, date}] */
        Map<String, List<Map<String, String>>> intro = new LinkedHashMap<>();

        String key() {
            return market.toLowerCase(Locale.ROOT) + "_" + code;
        }
    }

    static class Holders {
        String date;
        long total, a_total, holder_cnt;
        List<Holder> top = new ArrayList<>();
    }

    static class Holder {
        String org;
        long shares, change;
    }

    static class News {
        int id;
        String date, time, title, source, pos, content;
        /** 1 news, 2 announcement, 3 research report */
        int kind = 1;
        List<String> codes = new ArrayList<>();
    }

    static class Ad {
        int id, news_id;
        String type, title;
    }

    static class Menu {
        int id;
        String title, desc;
    }

    static class Formula {
        int id, parent_id, sort, is_hot, coin;
        String name, pinyin, desc, rule;
    }

    static class SampleUser {
        String mobile, password, nickname, sex, signature;
        int coin, pop, vip;
        List<String> stocks = new ArrayList<>();
        List<String> friends = new ArrayList<>();
        List<String> requests_to = new ArrayList<>();
        List<SamplePlan> plans = new ArrayList<>();
    }

    static class SamplePlan {
        String title, desc;
        List<Integer> conditions = new ArrayList<>();
        int days_ago;
    }

    final File file;
    final Map<String, StockData> stocks = new LinkedHashMap<>();

    Market(File file) {
        this.file = file;
        for (StockData s : file.stocks) {
            stocks.put(s.key(), s);
        }
        // newest news first
        file.news.sort((a, b) -> (b.date + b.time).compareTo(a.date + a.time));
    }

    static Market load(Path path) throws IOException {
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Market(new Gson().fromJson(r, File.class));
        }
    }

    StockData stock(String key) {
        return key == null ? null : stocks.get(key.trim().toLowerCase(Locale.ROOT));
    }

    /** The market's current day: the date of the last daily bar. */
    String today() {
        for (StockData s : stocks.values()) {
            if (s.bars.length > 0) {
                return date(s.bars[s.bars.length - 1]);
            }
        }
        return "";
    }

    static String date(double[] bar) {
        return String.valueOf((long) bar[0]);
    }

    // ---------------------------------------------------------------- quotes

    static double price(StockData s) {
        if (s.status != 1 && s.minutes.length > 0) {
            return s.minutes[s.minutes.length - 1][1];
        }
        return s.bars.length == 0 ? 0 : s.bars[s.bars.length - 1][4];
    }

    static double preClose(StockData s) {
        return s.bars.length < 2 ? price(s) : s.bars[s.bars.length - 2][4];
    }

    static double change(StockData s) {
        return price(s) - preClose(s);
    }

    static double percent(StockData s) {
        double pre = preClose(s);
        return pre == 0 ? 0 : change(s) / pre * 100;
    }

    static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A Stock as the app's common/data/Stock reads it, with today's quote. */
    static Map<String, Object> quote(StockData s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", s.code);
        m.put("market", s.market);
        m.put("cname", s.name);
        m.put("name", s.name);
        m.put("pinyin", s.pinyin);
        m.put("price", fmt(price(s)));
        m.put("change", fmt(change(s)));
        m.put("percent", fmt(percent(s)));
        m.put("type", s.type);
        m.put("status", s.status);
        return m;
    }

    // ---------------------------------------------------------------- series and indicators

    static double[] closes(StockData s) {
        return column(s.bars, 4);
    }

    static double[] column(double[][] bars, int col) {
        double[] c = new double[bars.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = bars[i][col];
        }
        return c;
    }

    /** Simple moving average; NaN until n values are there (and where the window holds a NaN). */
    static double[] ma(double[] v, int n) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            double sum = 0;
            for (int t = i - n + 1; t <= i; t++) {
                sum += t < 0 ? Double.NaN : v[t];
            }
            out[i] = sum / n;
        }
        return out;
    }

    static double[] ema(double[] v, int n) {
        double[] out = new double[v.length];
        double k = 2.0 / (n + 1);
        for (int i = 0; i < v.length; i++) {
            out[i] = i == 0 ? v[0] : v[i] * k + out[i - 1] * (1 - k);
        }
        return out;
    }

    /** MACD(12,26,9): rows diff, dea, macd (= 2 * (diff - dea)). */
    static double[][] macd(double[] close) {
        double[] e12 = ema(close, 12), e26 = ema(close, 26);
        double[] diff = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            diff[i] = e12[i] - e26[i];
        }
        double[] dea = ema(diff, 9);
        double[] bar = new double[close.length];
        for (int i = 0; i < close.length; i++) {
            bar[i] = 2 * (diff[i] - dea[i]);
        }
        return new double[][]{diff, dea, bar};
    }

    /** KDJ(9,3,3): rows k, d, j. */
    static double[][] kdj(double[][] bars) {
        int n = bars.length;
        double[] k = new double[n], d = new double[n], j = new double[n];
        for (int i = 0; i < n; i++) {
            double high = Double.NEGATIVE_INFINITY, low = Double.POSITIVE_INFINITY;
            for (int t = Math.max(0, i - 8); t <= i; t++) {
                high = Math.max(high, bars[t][2]);
                low = Math.min(low, bars[t][3]);
            }
            double rsv = high == low ? 50 : (bars[i][4] - low) / (high - low) * 100;
            double pk = i == 0 ? 50 : k[i - 1], pd = i == 0 ? 50 : d[i - 1];
            k[i] = pk * 2 / 3 + rsv / 3;
            d[i] = pd * 2 / 3 + k[i] / 3;
            j[i] = 3 * k[i] - 2 * d[i];
        }
        return new double[][]{k, d, j};
    }

    /** RSI over n days (smoothed averages of gains and losses). */
    static double[] rsi(double[] close, int n) {
        double[] out = new double[close.length];
        double gain = 0, loss = 0;
        for (int i = 0; i < close.length; i++) {
            double ch = i == 0 ? 0 : close[i] - close[i - 1];
            gain = (gain * (n - 1) + Math.max(ch, 0)) / n;
            loss = (loss * (n - 1) + Math.max(-ch, 0)) / n;
            out[i] = gain + loss == 0 ? 50 : gain / (gain + loss) * 100;
        }
        return out;
    }

    private static boolean crossedUp(double[] a, double[] b, int at, int within) {
        for (int i = at; i > at - within && i > 0; i--) {
            if (a[i - 1] <= b[i - 1] && a[i] > b[i]) {
                return true;
            }
        }
        return false;
    }

    /** The daily bars merged into weeks ("week_") or months ("month_"), each dated by its last day. */
    static double[][] bars(StockData s, String prefix) {
        if (prefix.isEmpty()) {
            return s.bars;
        }
        List<double[]> out = new ArrayList<>();
        String last = null;
        for (double[] b : s.bars) {
            LocalDate d = LocalDate.parse(date(b), DateTimeFormatter.BASIC_ISO_DATE);
            String key = prefix.startsWith("week") ? d.get(IsoFields.WEEK_BASED_YEAR) + "/" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                    : date(b).substring(0, 6);
            if (!key.equals(last)) {
                out.add(b.clone());
                last = key;
            } else {
                double[] p = out.get(out.size() - 1);
                p[0] = b[0];
                p[2] = Math.max(p[2], b[2]);
                p[3] = Math.min(p[3], b[3]);
                p[4] = b[4];
                p[5] += b[5];
                p[6] += b[6];
            }
        }
        return out.toArray(new double[0][]);
    }

    /** v[i] - v[i - n] style reference: v shifted n places later, NaN before. */
    private static double[] ref(double[] v, int n) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) {
            out[i] = i >= n ? v[i - n] : Double.NaN;
        }
        return out;
    }

    private static double[] sum(double[] v, int n) {
        double[] m = ma(v, n);
        for (int i = 0; i < m.length; i++) {
            m[i] *= n;
        }
        return m;
    }

    private static double[] calc(double[] a, double[] b, java.util.function.DoubleBinaryOperator op) {
        double[] out = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = op.applyAsDouble(a[i], b[i]);
        }
        return out;
    }

    /**
     * The series of one chart indicator (the names of the app's StockChart*Data classes) over the
     * bars: field names, then one row of values per field. Null for an unknown indicator.
     */
    static Object[] indicator(String type, double[][] b) {
        double[] c = column(b, 4), h = column(b, 2), l = column(b, 3), o = column(b, 1), v = column(b, 5);
        double[] pc = ref(c, 1);
        switch (type) {
            case "ma":
                return new Object[]{new String[]{"ma5", "ma10", "ma20"}, ma(c, 5), ma(c, 10), ma(c, 20)};
            case "bbi": {
                double[] a = calc(calc(ma(c, 3), ma(c, 6), Double::sum), calc(ma(c, 12), ma(c, 24), Double::sum), Double::sum);
                return new Object[]{new String[]{"bbi"}, calc(a, a, (x, y) -> x / 4)};
            }
            case "bias": {
                Object[] r = {new String[]{"bias6", "bias12", "bias24"}, null, null, null};
                int[] n = {6, 12, 24};
                for (int k = 0; k < 3; k++) {
                    r[k + 1] = calc(c, ma(c, n[k]), (x, m) -> (x - m) / m * 100);
                }
                return r;
            }
            case "boll": {
                double[] mid = ma(c, 20), sd = new double[c.length];
                for (int i = 0; i < c.length; i++) {
                    double q = 0;
                    for (int t = i - 19; t <= i; t++) {
                        q += t < 0 ? Double.NaN : (c[t] - mid[i]) * (c[t] - mid[i]);
                    }
                    sd[i] = Math.sqrt(q / 20);
                }
                return new Object[]{new String[]{"ub", "boll", "lb"}, calc(mid, sd, (m, d) -> m + 2 * d), mid,
                        calc(mid, sd, (m, d) -> m - 2 * d)};
            }
            case "brar": {
                double[] ar = calc(sum(calc(h, o, (x, y) -> x - y), 26), sum(calc(o, l, (x, y) -> x - y), 26), (x, y) -> x / y * 100);
                double[] br = calc(sum(calc(h, pc, (x, y) -> Math.max(0, x - y)), 26),
                        sum(calc(pc, l, (x, y) -> Math.max(0, x - y)), 26), (x, y) -> x / y * 100);
                return new Object[]{new String[]{"ar", "br"}, ar, br};
            }
            case "cci": {
                double[] tp = new double[c.length], cci = new double[c.length];
                for (int i = 0; i < c.length; i++) {
                    tp[i] = (h[i] + l[i] + c[i]) / 3;
                }
                double[] m = ma(tp, 14);
                for (int i = 0; i < c.length; i++) {
                    double md = 0;
                    for (int t = i - 13; t <= i; t++) {
                        md += t < 0 ? Double.NaN : Math.abs(tp[t] - m[i]) / 14;
                    }
                    cci[i] = md == 0 ? 0 : (tp[i] - m[i]) / (0.015 * md);
                }
                return new Object[]{new String[]{"cci"}, cci};
            }
            case "dma": {
                double[] dif = calc(ma(c, 10), ma(c, 50), (x, y) -> x - y);
                return new Object[]{new String[]{"dif", "difma"}, dif, ma(dif, 10)};
            }
            case "dpo": {
                double[] dpo = calc(c, ref(ma(c, 20), 11), (x, y) -> x - y);
                return new Object[]{new String[]{"dpo", "madpo"}, dpo, ma(dpo, 6)};
            }
            case "kdj": {
                double[][] k = kdj(b);
                return new Object[]{new String[]{"k", "d", "j"}, k[0], k[1], k[2]};
            }
            case "macd": {
                double[][] m = macd(c);
                return new Object[]{new String[]{"diff", "dea", "macd"}, m[0], m[1], m[2]};
            }
            case "obv": {
                double[] obv = new double[c.length];
                for (int i = 1; i < c.length; i++) {
                    obv[i] = obv[i - 1] + Math.signum(c[i] - c[i - 1]) * v[i] / 100;
                }
                return new Object[]{new String[]{"obv", "maobv"}, obv, ma(obv, 30)};
            }
            case "rsi":
                return new Object[]{new String[]{"rsi6", "rsi12", "rsi24"}, rsi(c, 6), rsi(c, 12), rsi(c, 24)};
            case "trix": {
                double[] tr = ema(ema(ema(c, 12), 12), 12), trix = new double[c.length];
                for (int i = 1; i < c.length; i++) {
                    trix[i] = (tr[i] - tr[i - 1]) / tr[i - 1] * 100;
                }
                return new Object[]{new String[]{"trix", "matrix"}, trix, ma(trix, 9)};
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- screening

    Formula formula(int id) {
        for (Formula f : file.formulas) {
            if (f.id == id) {
                return f;
            }
        }
        return null;
    }

    /** Whether a stock met a formula's rule on the bar at index {@code at}; indices never match. */
    static boolean matches(StockData s, String rule, int at) {
        if (s.type != 0 || rule == null || at < 1 || at >= s.bars.length) {
            return false;
        }
        double[] c = closes(s);
        switch (rule) {
            case "above_ma5":
                return c[at] > ma(c, 5)[at];
            case "ma_bull": {
                double m5 = ma(c, 5)[at], m10 = ma(c, 10)[at], m20 = ma(c, 20)[at];
                return m5 > m10 && m10 > m20;
            }
            case "ma_cross":
                return crossedUp(ma(c, 5), ma(c, 10), at, 3);
            case "macd_cross": {
                double[][] m = macd(c);
                return crossedUp(m[0], m[1], at, 3);
            }
            case "kdj_cross": {
                double[][] k = kdj(s.bars);
                return crossedUp(k[0], k[1], at, 3);
            }
            case "rsi_low":
                return rsi(c, 6)[at] < 30;
            case "rise_2":
                return s.bars[at][5] > 0 && (c[at] - c[at - 1]) / c[at - 1] * 100 > 2;
            case "up_3":
                return at >= 3 && c[at] > c[at - 1] && c[at - 1] > c[at - 2] && c[at - 2] > c[at - 3];
            case "volume_up": {
                double[] avg = ma(column(s.bars, 5), 5);
                return at >= 5 && s.bars[at][5] > 1.5 * avg[at - 1];
            }
            case "low_price":
                return c[at] < 10;
            case "high_20": {
                for (int i = Math.max(0, at - 19); i < at; i++) {
                    if (c[i] >= c[at]) {
                        return false;
                    }
                }
                return at >= 19;
            }
            default:
                return false;
        }
    }

    /** The stocks meeting every given formula on the bar {@code daysAgo} days before today. */
    List<StockData> pick(List<Integer> formulaIds, int daysAgo) {
        List<StockData> out = new ArrayList<>();
        for (StockData s : stocks.values()) {
            int at = s.bars.length - 1 - daysAgo;
            boolean all = !formulaIds.isEmpty();
            for (Integer id : formulaIds) {
                Formula f = formula(id);
                if (f == null || !matches(s, f.rule, at)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(s);
            }
        }
        return out;
    }
}
