/*
 * Checks that a boll indicator reply, drawn through its IndicatorType, yields one chart line per
 * field. The test picks the IndicatorType from the reply's type and parses the stock array into a
 * list of that type's dataClass. It draws the rows on a CombinedChart with the type's renderer. It
 * then checks the number of x values, the line labels and their order, one value and one x index.
 */
package com.quanovel.common.data;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quanovel.library.json.JsonErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A kline indicator reply ("stock" rows of optional_stock_line) drawn through its IndicatorType.
 */
@RunWith(RobolectricTestRunner.class)
public class StockChartDataSetTest {

    @Test
    public void bollReplyBecomesOneLinePerFieldInDeclaredOrder() {
        String reply = "{\"code\":\"sh_600000\",\"type\":\"boll\",\"stock\":["
                + "{\"date\":\"20240102\",\"ub\":\"11.5\",\"boll\":\"10.5\",\"lb\":\"9.5\"},"
                + "{\"date\":\"20240103\",\"ub\":\"11.8\",\"boll\":\"10.6\",\"lb\":\"9.4\"}]}";
        JsonObject data = JsonParser.parseString(reply).getAsJsonObject();
        // valueOf requires the reply's type to match an enum constant name exactly, here boll, and
        // throws otherwise.
        StockChartDataSet.IndicatorType type = StockChartDataSet.IndicatorType.valueOf(data.get("type").getAsString());
        List<StockChartBollData> rows = JsonErrorHandler.fromJson(data.get("stock"),
                TypeToken.getParameterized(List.class, type.dataClass).getType());

        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication(), null);
        @SuppressWarnings("unchecked")
        StockChartDataSet.ChartRenderer<StockChartBollData> renderer =
                (StockChartDataSet.ChartRenderer<StockChartBollData>) type.renderer;
        renderer.draw(chart, rows, null, true, true);

        CombinedData combined = chart.getData();
        assertEquals(2, combined.getXValCount());
        List<ILineDataSet> lines = combined.getLineData().getDataSets();
        assertEquals(3, lines.size());
        assertEquals("ub", lines.get(0).getLabel());
        assertEquals("boll", lines.get(1).getLabel());
        assertEquals("lb", lines.get(2).getLabel());
        assertEquals(11.8f, lines.get(0).getEntryForIndex(1).getVal(), 0.001f);
        assertEquals(1, lines.get(2).getEntryForIndex(1).getXIndex());
    }
}
