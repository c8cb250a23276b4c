package com.quanovel.common.data;

import com.quanovel.library.json.JsonInterface;

/**
 * Index quote fields as parsed from JSON.
 */
public class IndexDetailData implements JsonInterface {
  public String open;
  public String preClose;
  public String high;
  public String low;
  public String close;
  public long volume;
  public String volume_str;
  public String amount;
  public String netChange;
  public String netChangeRatio;
  public String amplitudeRatio;
  public String riseNum;
  public String fairNum;
  public String fallNum;
  public String market_state_str;
  public String market_state_int;
  public String market_state_date;
  public String code;
  public int is_index;

  /**
   * Copies the fields into StockDetailData under its field names: close becomes n_price,
   * netChangeRatio becomes n_percent and amplitudeRatio becomes n_range. volume is copied twice,
   * the string form to n_volume and the number as text to volume.
   */
  public StockDetailData toStockDetailData() {
    StockDetailData stockDetailData = new StockDetailData();
    stockDetailData.n_open = open;
    stockDetailData.n_pre_close = preClose;
    stockDetailData.n_high = high;
    stockDetailData.n_low = low;
    stockDetailData.n_price = close;
    stockDetailData.n_volume = volume_str;
    stockDetailData.volume = String.valueOf(volume);
    stockDetailData.n_amount = amount;
    stockDetailData.n_change = netChange;
    stockDetailData.n_percent = netChangeRatio;
    stockDetailData.n_range = amplitudeRatio;
    stockDetailData.riseNum = riseNum;
    stockDetailData.fairNum = fairNum;
    stockDetailData.fallNum = fallNum;
    stockDetailData.market_state_str = market_state_str;
    stockDetailData.market_state_int = market_state_int;
    stockDetailData.market_state_date = market_state_date;
    stockDetailData.code = code;
    stockDetailData.is_index = is_index;
    return stockDetailData;
  }
}
