/*
 * Edit screen for the user's stock list. start serializes the list into the intent, and onCreate
 * copies it into both originalStocks and editedStocks. The adapter, item touch callback and click
 * listeners receive this activity. Each stock's selected flag drives the select-all and delete
 * buttons. On done, saveAndExit uploads and broadcasts editedStocks only when they differ from the
 * original in order, size or content.
 */
package com.quanovel.xgg.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.quanovel.common.AppBroadcasts;
import com.quanovel.common.BaseActivity;
import com.quanovel.common.data.Stock;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StockListEditActivity extends BaseActivity {

    public static final String TITLE_KEY = "TITLE";
    public static final String STOCK_LIST_KEY = "STOCK_LIST";
    // 局部刷新标记
    static final Object marker = new Object();

    @ViewId(R.id.title)
    private TextView titleView;

    @ViewId(R.id.recycler_view)
    private RecyclerView recyclerView;

    @ViewId(R.id.select_all)
    private View selectAllView;

    @ViewId(R.id.delete)
    private View deleteView;

    @ViewId(R.id.delete_text)
    private TextView deleteTextView;

    @ViewId(R.id.done)
    private View doneView;

    /**
     * Snapshot of the list as received, changed only in loadFromIntent; hasChanges compares
     * against it.
     */
    @SaveState(target = Stock.class)
    private List<Stock> originalStocks = new ArrayList<>();

    /**
     * Package-visible working copy. It is a LinkedList, so each get(i) in hasChanges walks the
     * list.
     */
    @SaveState(target = Stock.class)
    List<Stock> editedStocks = new LinkedList<>();

    /**
     * Created at field initialisation, before onCreate has set the content view.
     */
    RecyclerView.Adapter<SelectionViewHolder> adapter = new StockEditAdapter(this);

    ItemTouchHelper.Callback itemCallback = new ItemTouchCallback(this);
    /**
     * The helper is attached to the recycler view in setupRecyclerView.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemCallback);

    public static void start(Context context, List<Stock> stocks) {
        Intent intent = new Intent(context, StockListEditActivity.class);
        intent.putExtra(TITLE_KEY, context.getString(R.string.my_selection));
        JsonErrorHandler.putList(intent, STOCK_LIST_KEY, stocks, Stock.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_list_edit);
        setupClickListeners();
        setupRecyclerView();

        // Only a fresh start reads the intent. After recreation both lists come from saved state,
        // and the title text is not set here.
        if (savedInstanceState == null) {
            loadFromIntent(getIntent());
        }

        // Runs after the lists are filled so that the delete label reflects any restored
        // selections.
        updateDeleteButton();
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the exit animation on every finish, including those from saveAndExit.
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    private void setupClickListeners() {
        doneView.setOnClickListener(new EditActionClickListener(this));
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteView.setOnClickListener(new DeleteSelectedClickListener(this));
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    final void saveAndExit() {
        // With no change the list is neither uploaded nor broadcast.
        if (!hasChanges()) {
            finish();
            return;
        }
        OptionalStockManager.uploadStocks(editedStocks);
        AppBroadcasts.sendUserStockList(this, editedStocks);
        finish();
    }

    private boolean hasChanges() {
        // Lists of equal size are compared position by position with equals, so a pure reordering
        // counts as a change. For example, [A, B] against [B, A] differs at index 0; any size
        // difference counts as a change at once.
        if (editedStocks.size() == originalStocks.size()) {
            int size = editedStocks.size();
            for (int i = 0; i < size; i++) {
                if (!editedStocks.get(i).equals(originalStocks.get(i))) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private void loadFromIntent(Intent intent) {
        String title = intent.getStringExtra(TITLE_KEY);
        titleView.setText(title);
        List<Stock> stocks = JsonErrorHandler.getList(intent, STOCK_LIST_KEY, Stock.class);
        originalStocks.clear();
        originalStocks.addAll(stocks);
        editedStocks.clear();
        editedStocks.addAll(stocks);
    }

    final void updateDeleteButton() {
        int selectCount = countSelected();
        // With an empty list, 0 >= 0 makes select-all show as activated.
        selectAllView.setActivated(selectCount >= editedStocks.size());
        deleteView.setEnabled(selectCount > 0);
        deleteTextView.setEnabled(selectCount > 0);
        // With 3 selected the label comes from delete_witch_count with 3; with none it is the
        // plain delete string.
        deleteTextView.setText(selectCount > 0 ? getString(R.string.delete_witch_count, selectCount) : getString(R.string.delete));
    }

    private int countSelected() {
        int count = 0;
        for (Stock stock : editedStocks) {
            if (stock.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Looks up the select, top and drag views and the cname and code texts once per holder.
     */
    static class SelectionViewHolder extends RecyclerView.ViewHolder {

        View select;

        View top;

        View drag;

        TextView cnameView;

        TextView codeView;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.select);
            top = itemView.findViewById(R.id.top);
            drag = itemView.findViewById(R.id.drag);
            cnameView = (TextView) itemView.findViewById(R.id.cname);
            codeView = (TextView) itemView.findViewById(R.id.code);
        }
    }

}
