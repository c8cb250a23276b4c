/*
 * Holds one security's quote: identity fields, price fields kept as the strings received, a type
 * flag and a suspension status, and it can be passed through a Parcel. Identity is market plus
 * code, shared by equals, hashCode and toString. Static helpers parse those strings, format them
 * to two decimals with optional sign, percent or 万/亿 units, and map a value's sign to a
 * PriceTrend. StockViewHolder binds a Stock to a list row and picks the badge text and background
 * from status and from the sign of change or percent.
 */
package com.quanovel.common.data;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.AppResources;
import com.quanovel.common.XggApplication;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.widget.AnnotatedViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 股票数据类
 */
public class Stock implements Parcelable, JsonInterface {

    /**
     * Pattern 0.00 always prints at least one integer digit and exactly two decimals, e.g. 3.456
     * gives "3.46" and 0.5 gives "0.50"; every formatting helper below shares this one instance.
     */
    public static final DecimalFormat FLOAT_FORMAT = new DecimalFormat("0.00");

    /**
     * code and market start as empty strings rather than null because equals, toString, getColor
     * and getType call methods on them directly.
     */
    public String code = "";
    public String market = "";
    public String cname;
    public String name;
    public String pinyin;
    /**
     * Quote values stay strings and are parsed only when formatted or compared, so a non-numeric
     * value can still be shown as received.
     */
    public String price = "0.0";
    public String change = "0.0";
    public String percent = "0.0";
    public String addtime;
    //0：股票，1：指数，-1：默认
    public int type = -1;

    //当前停牌状态，1：停牌
    public int status;

    /**
     * Carried through the Parcel like the other fields, so a selection mark survives being passed
     * between components.
     */
    public boolean selected;

    /**
     * 状态描述
     * - 涨，跌，平及颜色对应
     */
    public enum PriceTrend {
        /**
         * suspension and flat use the same colour id, so they look the same wherever the colour is
         * used.
         */
        suspension(AppResources.ColorIds.o_color),
        up(AppResources.ColorIds.up_color),
        down(AppResources.ColorIds.down_color),
        flat(AppResources.ColorIds.o_color),;

        @ColorInt
        public final int color;

        PriceTrend(@ColorRes int color) {
            // Colour is resolved once, when the enum class first loads, so the application
            // instance from XggApplication.getInstance() must exist by then; later theme or resource changes
            // are not picked up.
            this.color = XggApplication.getInstance().getResources().getColor(color);
        }
    }


    /**
     * 沪深及创业板
     */
    public enum StockBoard {
        /**
         * ALL is the fallback that getType returns for any code prefix it does not recognise.
         */
        ALL(AppResources.StringIds.all_stock),
        HU_SHEN(AppResources.StringIds.hs_stock),
        CHUANG_YE_BAN(AppResources.StringIds.cyb_stock),;

        @StringRes
        public final int resId;

        StockBoard(@StringRes int res) {
            resId = res;
        }

    }

    public Stock() {
    }

    public String getName() {
        // Prefers cname when it is non-empty and otherwise returns name, which may itself be null.
        return !TextUtils.isEmpty(cname) ? cname : name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method
     * must go in the same position in the other, or every later field is read shifted.
     */
    protected Stock(Parcel in) {
        code = in.readString();
        market = in.readString();
        cname = in.readString();
        name = in.readString();
        pinyin = in.readString();
        price = in.readString();
        change = in.readString();
        percent = in.readString();
        this.addtime = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.selected = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flag) {
        parcel.writeString(code);
        parcel.writeString(market);
        parcel.writeString(cname);
        parcel.writeString(name);
        parcel.writeString(pinyin);
        parcel.writeString(price);
        parcel.writeString(change);
        parcel.writeString(percent);
        parcel.writeString(addtime);
        parcel.writeInt(this.type);
        parcel.writeInt(this.status);
        // The boolean goes out as 1 or 0 and is read back as non-zero meaning true.
        parcel.writeInt(this.selected ? 1 : 0);
    }

    /**
     * Android finds this static field by name to rebuild Stock instances from a Parcel.
     */
    public static final Creator<Stock> CREATOR = new StockCreator();

    @Override
    public boolean equals(Object o) {
        // Only code and market decide equality, with market compared case-insensitively, so
        // "SH"/600000 equals "sh"/600000 whatever the prices are.
        if (o instanceof Stock) {
            final Stock stock = (Stock) o;
            return TextUtils.equals(code, stock.code)
                    && TextUtils.equals(market.toLowerCase(), stock.market.toLowerCase());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing the same lower-cased market-code key that equals compares keeps equal stocks at
        // equal hash codes.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // For example market "SH" and code "600000" give "sh_600000".
        return market.toLowerCase() + "_" + code;
    }

    /**
     * 以市场为不同的颜色
     */
    public int getColor() {
        // Market is upper-cased before matching, so "sz" and "SZ" get the same colour; empty or
        // unknown markets fall to the default colour.
        switch (market.toUpperCase()) {
            case "SH":
                return Color.parseColor("#F2B500");
            case "SZ":
                return Color.parseColor("#5DADFF");
            case "US":
                return Color.parseColor("#F67EDB");
            default:
                return Color.parseColor("#888888");
        }
    }

    /**
     * 获取股票类型: !! 业务需要， 不是交易所的标识!!!
     */
    public StockBoard getType() {
        // Classifies by code prefix only and ignores market: "300123" gives CHUANG_YE_BAN,
        // "601988" gives HU_SHEN, and "002001" gives ALL because the HU_SHEN prefix needs three
        // zeros.
        if (code.startsWith("300")) {
            return StockBoard.CHUANG_YE_BAN;
        } else if (code.startsWith("600")
                   || code.startsWith("601")
                   || code.startsWith("900")
                   || code.startsWith("200")
                   || code.startsWith("000")) {
            return StockBoard.HU_SHEN;
        }
        return StockBoard.ALL;
    }

    public boolean isStock() {
        return type == 0;
    }


    public boolean isIndex() {
        return type == 1;
    }

    /**
     * True for the default type -1, before any type has been set.
     */
    public boolean isFirst() {
        return type == -1;
    }

    /**
     * Picks units by magnitude, so negatives scale too: 123456789 gives "1.23亿", 56789 gives
     * "5.68万", -20000 gives "-2.00万", and exactly 10000 is not above the threshold and gives
     * "10000.00".
     */
    public static String floatToString(float value) {
        if (Math.abs(value) > 1e8f) {
            return FLOAT_FORMAT.format(value / 1e8f) + "亿";
        } else if (Math.abs(value) > 1e4f) {
            return FLOAT_FORMAT.format(value / 10000f) + "万";
        } else {
            return FLOAT_FORMAT.format(value);
        }
    }

    /**
     * 字符转数值
     */
    public static float stringToFloat(String value) {
        // Null, empty and non-numeric input all give 0, so callers cannot tell a real zero from
        // bad input.
        float val = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                val = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                //@ignore
            }
        }
        return val;
    }

    public static String toStandardFloatString(String floatString) {
        return toStandardFloatString(floatString, false, false);
    }

    public static String toStandardFloatString(String floatString, boolean percent) {
        return toStandardFloatString(floatString, percent, false);
    }

    /**
     * Only positive values get a "+", as format already puts "-" on negatives: ("1.5", true, true)
     * gives "+1.50%", ("0", true, true) gives "0.00%", and a non-numeric string such as "--" comes
     * back unchanged with no "%".
     */
    public static String toStandardFloatString(String floatString, boolean percent, boolean sign) {
        try {
            float value = Float.parseFloat(floatString);
            floatString = FLOAT_FORMAT.format(value);
            if (sign
                && value > 0) {
                floatString = "+" + floatString;
            }
            if (percent) {
                floatString = floatString + "%";
            }
        } catch (NumberFormatException ignore) {

        }
        return floatString;
    }

    /**
     * 浮点数，带加号和百分号
     */
    public static String formatWithSign(String percentStr, boolean plus, boolean withPercentSymbol) {
        // Unlike toStandardFloatString this uses String.valueOf, so decimals are not fixed: "3"
        // gives "3.0" and with both flags "+3.0%"; any exception, null input included, returns the
        // input unchanged.
        try {
            float value = Float.parseFloat(percentStr);
            percentStr = String.valueOf(value);
            if (plus
                && value > 0) {
                percentStr = "+" + percentStr;
            }
            if (withPercentSymbol) {
                percentStr = percentStr + "%";
            }
            return percentStr;
        } catch (Exception e) {
            return percentStr;
        }
    }

    /**
     * Unparsable or null input is treated as flat; neither getStatus overload ever returns
     * suspension, which callers must set from status themselves.
     */
    public static PriceTrend getStatus(String floatString) {
        PriceTrend status;
        try {
            float value = Float.parseFloat(floatString);
            status = getStatus(value);
        } catch (Exception e) {
            status = PriceTrend.flat;
        }

        return status;
    }

    /**
     * Zero and NaN both fail the two comparisons and end as flat.
     */
    public static PriceTrend getStatus(float value) {
        if (value > 0) {
            return PriceTrend.up;
        } else if (value < 0) {
            return PriceTrend.down;
        }
        return PriceTrend.flat;
    }

    /**
     * 股票列表等的标准绑定方式
     */
    public static class StockViewHolder extends AnnotatedViewHolder {

        /**
         * Only marketView may be missing from the row layout; bind null-checks it alone, and the
         * other four views must exist.
         */
        TextView marketView;

        TextView nameView;

        TextView codeView;

        TextView priceView;

        public TextView percentView;

        public StockViewHolder(View itemView) {
            super(itemView);
            marketView = (TextView) itemView.findViewById(AppResources.ViewIds.market);
            nameView = (TextView) itemView.findViewById(AppResources.ViewIds.cname);
            codeView = (TextView) itemView.findViewById(AppResources.ViewIds.code);
            priceView = (TextView) itemView.findViewById(AppResources.ViewIds.price);
            percentView = (TextView) itemView.findViewById(AppResources.ViewIds.percent);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Stock stock, int position, boolean animate, List<Object> payloads) {
            // Defaults change to false, so this overload shows percent.
            bind(stock, position, animate, payloads, false);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Stock stock, int position,
                         boolean animate, List<Object> payloads, boolean change) {
            if (marketView != null) {
                marketView.setText(stock.market.toUpperCase());
                marketView.setBackgroundColor(stock.getColor());
            }
            nameView.setText(stock.getName());
            codeView.setText(stock.code);
            priceView.setText(toStandardFloatString(stock.price));
            // A suspended stock shows the suspension label on a gray background and skips number
            // parsing entirely.
            if (stock.status == 1) {
                percentView.setText(AppResources.StringIds.suspension);
                percentView.setBackgroundResource(AppResources.DrawableRes.btn_bg_list_gray);
            } else {
                try {
                    float value;
                    if (change) {
                        value = Float.parseFloat(stock.change);
                    } else {
                        value = Float.parseFloat(stock.percent);
                    }
                    String sign;
                    int bgRes;
                    // The "+" is added here because toStandardFloatString is called without its
                    // sign flag: percent "1.234" shows "+1.23%" on magenta, "-0.5" shows "-0.50%"
                    // on green, and "0" shows "0.00%" on gray.
                    if (value > 0) {
                        sign = "+";
                        bgRes = AppResources.DrawableRes.btn_bg_list_magenta;
                    } else if (value < 0) {
                        sign = "";
                        bgRes = AppResources.DrawableRes.btn_bg_list_green;
                    } else {
                        sign = "";
                        bgRes = AppResources.DrawableRes.btn_bg_list_gray;
                    }
                    // Change is shown without a percent sign and percent with one, matching the
                    // value parsed above.
                    if (change) {
                        percentView.setText(sign + toStandardFloatString(stock.change, false));
                    } else {
                        percentView.setText(sign + toStandardFloatString(stock.percent, true));
                    }
                    percentView.setBackgroundResource(bgRes);
                } catch (Exception e) {
                    // 此时可能为停牌
                    percentView.setText(change ? stock.change : stock.percent);
                    // A value that fails to parse is shown exactly as received, on the neutral
                    // gray background.
                    percentView.setBackgroundResource(AppResources.DrawableRes.btn_bg_list_gray);
                }
            }
        }
    }
}
