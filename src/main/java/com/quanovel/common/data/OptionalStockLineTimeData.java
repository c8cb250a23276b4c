/*
 * Turns one numeric point of a time line into a StockChartTimeData, rewriting the int date and
 * time as display strings and copying the float fields unchanged. The four formatters are static,
 * so every instance shares them.
 */
package com.quanovel.common.data;

import com.quanovel.library.json.JsonInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OptionalStockLineTimeData implements JsonInterface {

  private static final SimpleDateFormat SRC_DATE_FORMAT =
      new SimpleDateFormat("yyyyMMdd", Locale.US);
  private static final SimpleDateFormat DST_DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  private static final SimpleDateFormat SRC_TIME_FORMAT =
      new SimpleDateFormat("HHmm", Locale.US);
  private static final SimpleDateFormat DST_TIME_FORMAT =
      new SimpleDateFormat("HH:mm", Locale.US);
  /**
   * The date is an eight-digit int in yyyyMMdd form, which SRC_DATE_FORMAT parses from its decimal
   * text.
   */
  public int date; /* yyyyMMdd */
  public int time;
  public float amount;
  public float avgPrice;
  public float ccl;
  public float netChangeRatio;
  public float preClose;
  public float price;
  public float volume;

  public StockChartTimeData convertToStockChartTimeData() {
    StockChartTimeData stockChartTimeData = new StockChartTimeData();
    stockChartTimeData.date =
        transDateFormat(String.valueOf(date), SRC_DATE_FORMAT, DST_DATE_FORMAT);
    // Integer division drops the lowest five digits and leaves hours and minutes. For example,
    // 93000000 gives 930, which is padded to "0930" and formatted as "09:30", while 145500000
    // gives "1455" and then "14:55".
    String rawTime = String.valueOf(time / 100000);
    // Only a three-digit result is padded, because hours before ten lose their leading zero in the
    // int form.
    if (rawTime.length() == 3) {
      rawTime = "0" + rawTime;
    }
    stockChartTimeData.time =
        transDateFormat(rawTime, SRC_TIME_FORMAT, DST_TIME_FORMAT);
    stockChartTimeData.price = price;
    stockChartTimeData.volume = volume;
    stockChartTimeData.avgPrice = avgPrice;
    stockChartTimeData.ccl = ccl;
    stockChartTimeData.netChangeRatio = netChangeRatio;
    stockChartTimeData.preClose = preClose;
    stockChartTimeData.amount = amount;
    return stockChartTimeData;
  }

  /**
   * Parses the text with src and formats it with dst. On a ParseException it prints the trace and
   * returns an empty string, so date or time can come back as "".
   */
  private static String transDateFormat(String text, DateFormat src, DateFormat dst) {
    try {
      return dst.format(src.parse(text));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return "";
  }
}
