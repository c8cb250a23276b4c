/*
 * Lets the user select and delete stocks from a comparison list, and is started for a result. On
 * the first creation every selected flag is cleared and the starting size is recorded. syncChecked
 * and updateDeleteButton bring the ListView checks and the buttons in line with the selected flags
 * in stockList. The result defaults to canceled. finish returns the list with RESULT_OK only when
 * it has fewer items than at launch.
 */
package com.quanovel.xgg.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.StockCompare;
import com.quanovel.library.SaveState;
import com.quanovel.library.util.Utility;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;

public class StockCompareEditActivity extends BaseActivity {

    private static final String STOCK_LIST_EXTRA = "STOCK_LIST";

    @SaveState(target = StockCompare.class)
    List<StockCompare> stockList = new ArrayList<>();
    @SaveState
    private int initialCount;

    ListView listView;
    StockCompareAdapter adapter;
    private TextView selectAllButton;
    private TextView deleteButton;

    /**
     * The context must resolve through Utility.findActivity to an activity, because the result is
     * delivered back to that activity with this request code.
     */
    public static void start(Context context, List<StockCompare> list, int requestCode) {
        Intent intent = new Intent(context, StockCompareEditActivity.class);
        intent.putParcelableArrayListExtra(STOCK_LIST_EXTRA, new ArrayList<>(list));
        Utility.findActivity(context).startActivityForResult(intent, requestCode);

    }

    /**
     * Reads the list that finish puts into the result intent, which is only attached with
     * RESULT_OK.
     */
    public static List<StockCompare> getStockListFromIntent(Intent data) {
        return data.getParcelableArrayListExtra(STOCK_LIST_EXTRA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_compare_edit);
        if (savedInstanceState == null) {
            stockList = getIntent().getParcelableArrayListExtra(STOCK_LIST_EXTRA);
            // clear all select state
            for (StockCompare c : stockList) {
                c.selected = false;
            }
            // initialCount is a @SaveState field, so the size comparison in finish still works
            // after recreation.
            initialCount = stockList.size();
        }


        findViews();
        setupViews();
        syncChecked();
        updateDeleteButton();
        // Starting as canceled means backing out without deleting anything sends no list.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void finish() {
        // Only a drop in size counts as a change. For example, 5 at launch and 3 left returns
        // RESULT_OK with the 3 remaining.
        if (initialCount > stockList.size()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(STOCK_LIST_EXTRA, new ArrayList<>(stockList));
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        selectAllButton = (TextView) findViewById(R.id.select_all);
        deleteButton = (TextView) findViewById(R.id.delete);
    }


    private void setupViews() {
        adapter = new StockCompareAdapter(stockList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EditItemClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));
    }


    final void syncChecked() {
        int i = 0;
        for (StockCompare c : stockList) {
            // Row i is list index i, matching the adapter built from the same stockList.
            listView.setItemChecked(i, c.selected);
            i++;
        }
    }

    final void updateDeleteButton() {
        List<StockCompare> selected = selectedItems();
        int c = selected.size();
        deleteButton.setText(getString(R.string.delete_witch_count, c));
        deleteButton.setEnabled(c > 0);
        // Select-all is activated only when the list is non-empty and every item is selected. For
        // example, 3 of 3 activates it, while 0 of 0 does not.
        selectAllButton.setActivated(c > 0 && c == stockList.size());
    }

    private List<StockCompare> selectedItems() {
        ArrayList<StockCompare> selected = new ArrayList<>();
        for (StockCompare c : stockList) {
            if (c.selected) selected.add(c);
        }
        return selected;
    }
}
