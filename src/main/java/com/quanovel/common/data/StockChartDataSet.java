/*
 * Holds per-code chart data lists and turns StockChartData lists into MPAndroidChart data sets on
 * a CombinedChart. Indicator rows become one line per ValueFormat-annotated field through
 * createDataSetListFromField. Trading rows become candles or coloured volume bars, and time rows
 * become price lines or volume bars. Every show path ends in showDataSetList, which merges its
 * ChartData into the chart's existing CombinedData, so several layers can share one chart and the
 * longest x-label list is kept. IndicatorType ties each data class to the renderer that draws it
 * and supplies data set labels.
 */
package com.quanovel.common.data;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.util.Utility;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockChartDataSet implements Parcelable, JsonInterface {
    public String code;
    public int cnt;
    public Map<String, List<? extends StockChartData>> stockListMap = new HashMap<>();

    private static final Comparator<Field> FIELD_COMPARATOR = new StockChartFieldComparator();
    public static final int RED = Color.parseColor("#EB3241");
    public static final int GREEN = Color.parseColor("#00b160");
    public static final int FLAT = Color.parseColor("#cccccc");

    /**
     * Line colours handed out in field order by createDataSetListFromField, cycling when an
     * indicator has more than three fields.
     */
    private static final int[] COLORS = {
            Color.parseColor("#d67ef6")
            , Color.parseColor("#f2b500")
            , Color.parseColor("#5dadff")
    };

    public static final int PURPLE = COLORS[0];
    public static final int YELLOW = COLORS[1];
    public static final int BLUE = COLORS[2];


    public StockChartDataSet() {
    }

    /**
     * Reads cnt, code and the map in the same order writeToParcel writes them; the two methods
     * must change together or values are read from the wrong positions.
     */
    protected StockChartDataSet(Parcel in) {
        cnt = in.readInt();
        code = in.readString();
        // Map values are unparcelled with the StockChartData class loader, so the list elements
        // can be rebuilt as its subclasses.
        in.readMap(stockListMap, StockChartData.class.getClassLoader());
    }

    public static final Creator<StockChartDataSet> CREATOR = new StockChartDataSetCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cnt);
        dest.writeString(code);
        dest.writeMap(stockListMap);
    }

    /**
     * Each type pairs a data class with the renderer that draws it. Types without an explicit
     * renderer get a LineChartRenderer bound to themselves.
     */
    public enum IndicatorType {
        trading(StockChartTradingData.class, new TradingDataChartShower()),

        bbi(StockChartBbiData.class),
        bias(StockChartBiasData.class),
        boll(StockChartBollData.class),
        brar(StockChartBrarData.class),
        cci(StockChartCciData.class),
        dma(StockChartDmaData.class),
        dpo(StockChartDpoData.class),
        kdj(StockChartKdjData.class),
        ma(StockChartMaData.class, new MaDataChartShower()),
        macd(StockChartMacdData.class, new MacdChartRenderer()),
        obv(StockChartObvData.class),

        rsi(StockChartRsiData.class),
        trix(StockChartTrixData.class),

        time(StockChartTimeData.class, new TimeChartRenderer()),;

        public final Class<? extends StockChartData> dataClass;
        public final ChartRenderer<? extends StockChartData> renderer;

        IndicatorType(Class<? extends StockChartData> dataClass) {
            this.dataClass = dataClass;
            this.renderer = new LineChartRenderer(this);
        }

        IndicatorType(Class<? extends StockChartData> dataClass, ChartRenderer<? extends StockChartData> renderer) {
            this.dataClass = dataClass;
            this.renderer = renderer;
        }

        /**
         * Lets callers find the type for a data class; it is built after all constants exist, and
         * a duplicate dataClass would keep only the later constant.
         */
        public static final Map<Class<? extends StockChartData>, IndicatorType> classToType;

        static {
            Map<Class<? extends StockChartData>, IndicatorType> map = new HashMap<>();
            for (IndicatorType type : values()) {
                map.put(type.dataClass, type);
            }
            classToType = Collections.unmodifiableMap(map);
        }

        /**
         * Used as the data set label: trading and time share one fixed label, and the others give
         * the upper-cased name, so kdj reads KDJ.
         */
        @Override
        public String toString() {
            if (this == trading || this == time) {
                return "成交量";
            }
            return this.name().toUpperCase();
        }
    }

    /**
     * Builds one data set of class clz per ValueFormat field declared on the first element's own
     * class, so inherited fields are not seen. The include and exclude name lists filter fields,
     * with a null list meaning no filter, and FIELD_COMPARATOR orders them. An empty input list
     * yields an empty result.
     */
    private static <T extends IDataSet<? extends Entry>> List<T> createDataSetListFromField(
            Class<T> clz, List<? extends StockChartData> stockChartDataList,
            List<String> includeFieldNames, List<String> excludeFieldNames, DataSetCallback<T> callback) {
        List<T> ret = new ArrayList<>();

        if (!stockChartDataList.isEmpty()) {
            Class<?> dataClz = stockChartDataList.get(0).getClass();
            List<Field> fields = new ArrayList<>();
            for (Field f : dataClz.getDeclaredFields()) {
                ValueFormat indicatorField = f.getAnnotation(ValueFormat.class);
                if (indicatorField != null
                        && (includeFieldNames == null || includeFieldNames.contains(f.getName()))
                        && (excludeFieldNames == null || !excludeFieldNames.contains(f.getName()))) {
                    fields.add(f);
                }
            }
            Collections.sort(fields, FIELD_COMPARATOR);

            // Counts fields rather than created sets, so a field whose set fails to build still
            // uses up its colour; the fourth field gets COLORS[0].
            int fieldIndex = 0;
            for (Field f : fields) {
                List<Entry> entries = new ArrayList<>();
                // X position of the point; it advances for placeholders, skipped rows and
                // unparsable rows too, so entries stay aligned with x labels built from the full
                // list.
                int index = 0;
                for (StockChartData data : stockChartDataList) {
                    if (data.placeholder) {
                        index++;
                        continue;
                    }
                    try {
                        f.setAccessible(true);
                        boolean shouldSkip = false;
                        if (callback != null) {
                            shouldSkip = callback.shouldSkip(data, f);
                        }
                        if (!shouldSkip) {
                            // String.valueOf lets String and float fields share one path; a null
                            // field becomes the text null, which fails to parse, and the
                            // NumberFormatException below drops only that point.
                            float value = Float.parseFloat(String.valueOf(f.get(data)));
                            entries.add(new Entry(value, index));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException ignored) {
                    }
                    index++;
                }

                T dataSet;
                try {
                    ValueFormat annotation = f.getAnnotation(ValueFormat.class);
                    // A non-empty suffix replaces the field name as label, so price is labelled
                    // StockChartTimeData.PRICE_LABEL.
                    String fieldName = TextUtils.isEmpty(annotation.suffix()) ? f.getName() : annotation.suffix();
                    // clz needs a public (List, String) constructor and the formatter a public
                    // no-arg one; any failure is printed and only this field is left out.
                    Constructor<T> constructor = clz.getConstructor(List.class, String.class);
                    dataSet = constructor.newInstance(entries, fieldName);
                    ValueFormatter formatter = (ValueFormatter) annotation.formatter().newInstance();
                    dataSet.setValueFormatter(formatter);
                    dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    dataSet.setHighlightEnabled(false);
                    dataSet.setDrawValues(false);
                    if (dataSet instanceof BaseDataSet) {
                        BaseDataSet baseDataSet = (BaseDataSet) dataSet;
                        baseDataSet.setColor(COLORS[fieldIndex % COLORS.length]);
                    }
                    if (dataSet instanceof LineDataSet) {
                        ((LineDataSet) dataSet).setDrawCircles(false);
                    }
                    // Runs last so the callback can override the defaults set above.
                    if (callback != null) {
                        callback.style(dataSet);
                    }
                    ret.add(dataSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fieldIndex++;
            }
        }

        return ret;
    }

    /**
     * Merges dataSets into the chart's CombinedData instead of replacing it, so other chart types
     * already shown stay. The x labels are swapped only for a longer list: 60 existing labels
     * survive a 40-label call but give way to 80.
     */
    static <T extends IDataSet<? extends Entry>> void showDataSetList(Class<? extends ChartData<T>> chartClz, List<? extends T> dataSets, List<String> xValues, CombinedChart combinedChart, boolean clear) {
        CombinedData combinedData = combinedChart.getData();
        if (combinedData == null) {
            combinedData = new CombinedData(xValues);
        } else if (xValues.size() > combinedData.getXValCount()) {
            combinedData.setXVals(xValues);
        }

        ChartData<T> chartData = null;
        try {
            Constructor<? extends ChartData<T>> constructor = chartClz.getConstructor(List.class);
            // Built on the CombinedData's x values, which may be longer than xValues, so every
            // layer shares one axis.
            chartData = constructor.newInstance(combinedData.getXVals());
            for (T dataSet : dataSets) {
                chartData.addDataSet(dataSet);
            }
            // getMethod needs an exact parameter type, so chartClz must be a class CombinedData
            // has a setData overload for; otherwise the error is printed and this layer is not
            // added.
            Method method = CombinedData.class.getMethod("setData", chartClz);
            method.invoke(combinedData, chartData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        combinedChart.setData(combinedData);
        // Without clear the chart holds the new data but is not refreshed here; the caller must
        // notify and invalidate it.
        if (clear) {
            combinedChart.notifyDataSetChanged();
            combinedChart.invalidate();
        }
    }

    static <T extends IDataSet<? extends Entry>> void showDataInChartView(Class<? extends ChartData<T>> dataClass,
                                                                          List<String> includeFiledNames, List<String> excludeFieldNames,
                                                                          DataSetCallback<T> callback,
                                                                          List<String> xValList, CombinedChart combinedChart,
                                                                          List<? extends StockChartData> stockChartData,
                                                                          boolean clear) {
        // Resolves the data set class from what Utility.getTypeArgument returns for dataClass,
        // since the sets are created by reflection.
        Class dataSetClz = (Class) Utility.getTypeArgument(dataClass);
        if (dataSetClz.isInterface()) {
            // an interface such as ILineDataSet maps to its implementation LineDataSet
            String simpleName = dataSetClz.getSimpleName();
            if (simpleName.startsWith("I")) {
                simpleName = simpleName.substring(1);
            }
            try {
                // If this lookup fails the class stays an interface, no (List, String) constructor
                // is found, and no data sets are produced.
                dataSetClz = Class.forName(CombinedData.class.getPackage().getName() + "." + simpleName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @SuppressWarnings("unchecked")
        List<T> dataSets = (List<T>) createDataSetListFromField(dataSetClz, stockChartData, includeFiledNames, excludeFieldNames, callback);
        showDataSetList(dataClass, dataSets, xValList, combinedChart, clear);
    }

    /**
     * Lets a caller restyle each created set and drop single points; a skipped point still
     * advances the x index, leaving a gap.
     */
    interface DataSetCallback<T extends IDataSet<? extends Entry>> {
        void style(T dataSet);

        /**
         * @return true if not show {@code data} in field {@code field}
         */
        boolean shouldSkip(StockChartData data, Field field);
    }

    /**
     * Every row adds its date to the x labels, but placeholders add no candle, so candle x indexes
     * match label positions. Prices are parsed without a catch, so a non-numeric high, low, open
     * or close throws out of this method.
     */
    static void showKLineTradingData(CombinedChart combinedChart, List<? extends StockChartTradingData> stockChartTradingDatas, Bundle bundle, boolean clear) {
        List<String> xValList = new ArrayList<>();
        List<CandleEntry> entries = new ArrayList<>();
        int index = 0;
        for (StockChartTradingData data : stockChartTradingDatas) {
            xValList.add(data.date);
            if (!data.placeholder) {
                float high = Float.parseFloat(data.high);
                float low = Float.parseFloat(data.low);
                float open = Float.parseFloat(data.open);
                float close = Float.parseFloat(data.close);
                entries.add(new CandleEntry(index, high, low, open, close));
            }
            index++;
        }

        CandleDataSet dataSet = new CandleDataSet(entries, IndicatorType.trading.toString());
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        dataSet.setValueFormatter(new ValueFormat.UnitValueFormatter());
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setShadowWidth(1);

        dataSet.setDecreasingColor(GREEN);
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(FLAT);

        dataSet.setIncreasingColor(RED);
        dataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        dataSet.setNeutralColor(FLAT);

        dataSet.setBarSpace(0.1f);
        dataSet.setHighlightEnabled(false);

        //默认是显示K线的
        boolean showKLine = true;
        if (bundle != null && bundle.getBoolean(IndicatorType.boll.name())) {
            //BOLL激活的情况下隐藏K线
            showKLine = false;
        }
        dataSet.setShowCandleBar(showKLine);

        showDataSetList(CandleData.class, Collections.singletonList(dataSet), xValList, combinedChart, clear);
    }

    static void showKLineTimeData(CombinedChart combinedChart, List<? extends StockChartTimeData> stockChartTimeDatas, boolean clear) {
        List<String> xValList = new ArrayList<>();
        for (StockChartTimeData data : stockChartTimeDatas) {
            xValList.add(data.time);
        }
        // Only price and avgPrice become lines, labelled by their suffixes; time and the other
        // float fields are left out.
        showDataInChartView(LineData.class, Arrays.asList("price", "avgPrice"), null, new LineDataSetStyler(), xValList, combinedChart, stockChartTimeDatas, clear);
    }

    /**
     * Supplies bar height, change sign and formatter for showIndexDataAsBar; getChange gets null
     * as lastData for the first row.
     */
    interface IndexValueProvider<T extends StockChartData> {
        float getVolume(T data);

        float getChange(T lastData, T currentData);

        ValueFormatter getFormatter();
    }

    /**
     * Bar colour follows the sign of provider.getChange: GREEN below zero, RED above zero, FLAT at
     * zero.
     */
    private static <T extends StockChartData> void showIndexDataAsBar(
            CombinedChart combinedChart, List<String> xValList,
            IndexValueProvider<T> provider, List<? extends T> data, String label, boolean clear) {
        List<BarEntry> entries = new ArrayList<>();
        int index = 0;
        T lastData = null;
        // Indexed by entry position, as the data set looks colors up that way. Unused trailing
        // slots keep the default 0.
        int[] colors = new int[data.size()];
        // With rows A, placeholder, C, entries sit at x 0 and 2 and fill colors[0] and colors[1].
        for (T bb : data) {
            if (!bb.placeholder) {
                float val = provider.getVolume(bb);

                BarEntry entry = new BarEntry(val, index);
                entries.add(entry);

                float netChange = provider.getChange(lastData, bb);
                if (netChange < 0) {
                    colors[entries.size() - 1] = GREEN;
                } else if (netChange > 0) {
                    colors[entries.size() - 1] = RED;
                } else {
                    colors[entries.size() - 1] = FLAT;
                }
            }
            index++;
            // Also set for placeholders, so the row after a placeholder is compared with that
            // placeholder.
            lastData = bb;
        }

        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ValueFormatter formatter = provider.getFormatter();
        // A provider returning null falls back to the unit formatter.
        if (formatter == null) {
            formatter = new ValueFormat.UnitValueFormatter();
        }
        dataSet.setValueFormatter(formatter);

        dataSet.setColors(colors);
        dataSet.setHighlightEnabled(false);

        dataSet.setBarSpacePercent(20);
        showDataSetList(BarData.class, Collections.singletonList(dataSet), xValList, combinedChart, clear);
    }

    /**
     * The same bundle is passed on, so with the boll flag set, showKLineTradingData also calls
     * setShowCandleBar(false).
     */
    static void showIndexTradingData(CombinedChart combinedChart, List<? extends StockChartTradingData> stockChartTradingDatas, Bundle bundle, boolean clear) {
        //默认显示成交量
        boolean showKLine = false;
        if (bundle != null && bundle.getBoolean(IndicatorType.boll.name())) {
            //BOLL激活的情况下显示K线
            showKLine = true;
        }
        if (showKLine) {
            showKLineTradingData(combinedChart, stockChartTradingDatas, bundle, clear);
        } else {
            IndexValueProvider<StockChartTradingData> provider = new TradingDataValueProvider();
            List<String> xValList = new ArrayList<>();
            for (StockChartTradingData tradingData : stockChartTradingDatas) {
                xValList.add(tradingData.date);
            }
            showIndexDataAsBar(combinedChart, xValList, provider, stockChartTradingDatas, IndicatorType.trading.toString(), clear);
        }
    }

    /**
     * Volume bars for the time view, labelled by each row's time and coloured by the change
     * TimeDataValueProvider reports.
     */
    static void showIndexTimeData(CombinedChart combinedChart, List<? extends StockChartTimeData> stockChartDatas, boolean clear) {
        IndexValueProvider<StockChartTimeData> provider = new TimeDataValueProvider();
        List<String> xValList = new ArrayList<>();
        for (StockChartTimeData timeData : stockChartDatas) {
            xValList.add(timeData.time);
        }
        showIndexDataAsBar(combinedChart, xValList, provider, stockChartDatas, IndicatorType.time.toString(), clear);
    }


    /**
     * Each IndicatorType holds one instance, so a renderer is shared by every draw for that type.
     */
    public interface ChartRenderer<T extends StockChartData> {
        void draw(@NonNull CombinedChart chart, @NonNull List<? extends T> stockChartDataList, @Nullable Bundle bundle, boolean clear, boolean withKLine);
    }
}
