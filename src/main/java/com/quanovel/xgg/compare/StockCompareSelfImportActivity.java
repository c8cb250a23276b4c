/*
 * Lets the user pick stocks from their own list to add to a comparison, and is started for a
 * result. On a fresh start it submits a task with UserStore.getUid() as the parameter, using
 * UserStockCompareLoader and SelfImportLoadCallback. On recreation stockList comes from the
 * @SaveState field instead. syncChecked and updateAddButton mirror the selected flags into the
 * list checks and the add button. getStockListFromIntent reads the chosen list back from a
 * returned intent.
 */
package com.quanovel.xgg.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.StockCompare;
import com.quanovel.common.user.UserStore;
import com.quanovel.library.SaveState;
import com.quanovel.library.task.TaskRequest;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;

public class StockCompareSelfImportActivity extends BaseActivity {
    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";

    @SaveState(target = StockCompare.class)
    List<StockCompare> stockList = new ArrayList<>();

    ListView listView;
    StockCompareAdapter adapter;
    private TextView addButton;

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, StockCompareSelfImportActivity.class);
        Utility.findActivity(context).startActivityForResult(intent, requestCode);
    }

    public static List<StockCompare> getStockListFromIntent(Intent data) {
        return data.getParcelableArrayListExtra(STOCK_LIST_EXTRA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_compare_self_import);
        findViews();
        setupViews();

        // These run before any load, so on a fresh start they reflect the empty list; on
        // recreation they reflect the restored selections.
        syncChecked();
        updateAddButton();

        // 首次启动时进行初始化加载。
        if (savedInstanceState == null) loadSelfStocks();
        // 默认界面返回结果
        setResult(RESULT_CANCELED);
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        addButton = (TextView) findViewById(R.id.compare);
    }

    private void setupViews() {
        adapter = new StockCompareAdapter(stockList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelfImportItemClickListener(this));
        addButton.setOnClickListener(new SelfImportConfirmClickListener(this));
    }

    private void loadSelfStocks() {
        TaskRequest request = new TaskRequest<>();
        request.param = UserStore.getUid();
        request.loader = new UserStockCompareLoader(this);
        request.callback = new SelfImportLoadCallback(this);
        getRequestManager().submit(request);
    }

    final void syncChecked() {
        int i = 0;
        for (StockCompare c : stockList) {
            listView.setItemChecked(i, c.selected);
            i++;
        }
    }

    final void updateAddButton() {
        int c = selectedItems().size();
        // The button text includes the selected count. The button is disabled at zero; for
        // example, two selected shows 2 and enables it.
        addButton.setText(getString(R.string.add_to_compare_with_num, c));
        addButton.setEnabled(c > 0);
    }

    final List<StockCompare> selectedItems() {
        ArrayList<StockCompare> selected = new ArrayList<>();
        for (StockCompare c : stockList) {
            if (c.selected) selected.add(c);
        }
        return selected;
    }
}
