/*
 * The mode is fixed at construction. Time mode reads the list array, drops early entries and pads
 * it to 241 points under the time key. K-line mode reads the response's type, strips week and
 * month prefixes, then parses the stock array with that indicator's data class and stores it
 * reversed under the type name.
 */
package com.quanovel.xgg.selfstock;

import com.google.gson.JsonObject;
import com.quanovel.common.data.KlinePeriod;
import com.quanovel.common.data.OptionalStockLineTimeData;
import com.quanovel.common.data.StockChartDataSet;
import com.quanovel.common.data.StockChartTimeData;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.json.JsonErrorHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 行情数据网络请求回调，将请求获取到的JSON对象转换为行情数据对象。
 */
public abstract class StockChartParser extends HttpCallback<StockChartDataSet> {

    /**
     * True selects the time branch on every parse, and false selects the K-line branch.
     */
    private boolean timeMode;

    @Override
    protected StockChartDataSet parseData(JsonObject rootNode) {
        return parseChartDataSet(rootNode);
    }

    public StockChartParser(boolean timeMode) {
        super();
        this.timeMode = timeMode;
    }

    protected StockChartDataSet parseChartDataSet(JsonObject rootNode) {
        final StockChartDataSet dataSet = new StockChartDataSet();

        // 分时数据
        if (timeMode) {
            List<OptionalStockLineTimeData> timeDataList = JsonErrorHandler.parseList(rootNode.getAsJsonArray("list"), OptionalStockLineTimeData.class);

            // 排除9:30之前的数据
            List<StockChartTimeData> filteredDataList = new ArrayList<>();
            for (OptionalStockLineTimeData timeData : timeDataList) {
                // Entries below the cutoff are dropped rather than clamped, and the order of the
                // rest is kept.
                if (timeData.time >= 93000000) {
                    filteredDataList.add(timeData.convertToStockChartTimeData());
                }
            }

            // 时间轴右侧占位数据
            for (int i = filteredDataList.size(); i < 241; i++) {
                StockChartTimeData timeData = new StockChartTimeData();
                timeData.time = "";
                timeData.placeholder = true;
                filteredDataList.add(timeData);
            }
            // Stored under the time name, which ChartVisibilityListener checks to decide on
            // showing the time panel.
            dataSet.stockListMap.put(StockChartDataSet.IndicatorType.time.name(), filteredDataList);
        }

        // K线数据
        else {
            // Gson's get returns null for a missing key, so a response without code or type fails
            // here with a NullPointerException.
            dataSet.code = rootNode.get("code").getAsString();

            // 去掉周K、月K的类型前缀
            String type = rootNode.get("type").getAsString();
            // Both prefixes are checked in turn, so a week or month type is reduced to the bare
            // indicator name.
            if (type.startsWith(KlinePeriod.week.prefix)) {
                type = type.substring(KlinePeriod.week.prefix.length());
            }
            if (type.startsWith(KlinePeriod.month.prefix)) {
                type = type.substring(KlinePeriod.month.prefix.length());
            }

            // 解析K线数据并翻转顺序
            List stockList = JsonErrorHandler.parseList(
                    rootNode.getAsJsonArray("stock"),
                    StockChartDataSet.IndicatorType.valueOf(type).dataClass);
            // The parsed list is reversed from the response order. IndicatorType.valueOf above
            // throws if the stripped type is not an IndicatorType name.
            Collections.reverse(stockList);
            dataSet.stockListMap.put(type, stockList);
        }
        return dataSet;
    }

}
