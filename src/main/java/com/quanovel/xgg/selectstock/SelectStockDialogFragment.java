/*
 * Shows the passed conditions as a checkable list, keeps a server-computed cost in step with the
 * checked rows, and reports taps and the final confirm to a target fragment. Each row tap sends an
 * item intent to the target and restarts the cost request, whose response reaches updateCoinView
 * through ConsumeCoinCallback. The coin field encodes the state: null while a request runs, EMPTY
 * when nothing is checked, otherwise the server value, and only that last case lets
 * confirmSelection send the start intent. The caller decodes both intents with dispatchResult.
 */
package com.quanovel.xgg.selectstock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseDialogFragment;
import com.quanovel.library.RequestManager;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.task.TaskKey;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 迷你的选股dialog
 */
public class SelectStockDialogFragment extends BaseDialogFragment {

    /**
     * These keys and actions are shared with ItemClickListener, which writes the same literals, so
     * they must change together.
     */
    private static final String ITEM_KEY = "ITEM";
    private static final String CHECKED_KEY = "CHECKED";
    private static final String COIN_KEY = "KEY_COIN";

    private static final String ACTION_ON_ITEM_CLICK = "CATEGORY_ONITEMCLICK";
    private static final String ACTION_ON_START_SELECT = "CATEGORY_ONSTARTSELECTSTOCK";

    @ViewId(R.id.list)
    ListView listView;

    @ViewId(R.id.consume_niubi_count)
    private TextView consumeCountView;

    @ViewId(R.id.confirm_start_select_button)
    private View confirmButton;

    /**
     * Key of the cost request in flight, or null when none; kept so a newer request can cancel the
     * older one.
     */
    TaskKey pendingRequest;

    /**
     * Rows of the list; list positions index this list directly because the adapter is built on
     * it.
     */
    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> selectedItems = new ArrayList<>();

    @SaveState
    private SelectStockCoin coin = SelectStockCoin.EMPTY;

    /**
     * Callbacks that dispatchResult invokes for the two intents the dialog sends.
     */
    public interface SelectionListener {
        void onStartSelect(SelectStockCoin coin);

        void onItemChecked(SelectStockItem item, boolean isChecked);
    }

    /**
     * Removes any fragment tagged dialog in the same transaction so only one copy shows, and
     * passes the items through arguments so they outlive recreation; results go to parent under
     * requestCode.
     */
    public static void showForResult(Fragment parent, List<SelectStockItem> itemList, int requestCode) {
        FragmentManager fragmentManager = parent.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // Create and show the dialog.
        SelectStockDialogFragment newFragment = new SelectStockDialogFragment();
        Bundle args = new Bundle();
        JsonErrorHandler.putList(args, "selectedItems", itemList, SelectStockItem.class);
        newFragment.setArguments(args);
        newFragment.setTargetFragment(parent, requestCode);
        newFragment.show(ft, "dialog");
    }

    /**
     * Decodes an intent from the dialog by its action; any other action is ignored.
     */
    public static void dispatchResult(SelectionListener listener, Intent intent) {
        switch (intent.getAction()) {
            case ACTION_ON_ITEM_CLICK:
                listener.onItemChecked((SelectStockItem) intent.getParcelableExtra(ITEM_KEY),
                        intent.getBooleanExtra(CHECKED_KEY, false));
                break;
            case ACTION_ON_START_SELECT:
                listener.onStartSelect((SelectStockCoin) intent.getParcelableExtra(COIN_KEY));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: STYLE_NO_FRAME
        setStyle(STYLE_NO_FRAME, R.style.Theme_Select_Stock_Dialog);
        // After recreation selectedItems comes from saved state instead of the arguments.
        if (savedInstanceState == null) {
            selectedItems = JsonErrorHandler.getList(getArguments(), "selectedItems", SelectStockItem.class);
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_stock_dialog, parent, false);
    }

    @Override
    public void onViewCreated(View content, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(content, savedInstanceState);

        ArrayAdapter<SelectStockItem> adapter = new ArrayAdapter<>(getContext(),
                R.layout.select_stock_dialog_list_item, selectedItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        // Only a fresh view checks every row and requests a cost; after recreation the saved coin
        // is shown as it is.
        if (savedInstanceState == null) {
            injectViews();
            requestConsumeCoin();
        }
        updateCoinView(coin);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Checks every row so all passed conditions start selected and the first cost request covers
     * them all.
     */
    private void injectViews() {
        int len = selectedItems.size();
        for (int i = 0; i < len; i++) {
            listView.setItemChecked(i, true);
        }
    }

    /**
     * Cancels any request in flight so only the latest selection's response lands. With nothing
     * checked it shows EMPTY at once and sends nothing; otherwise it sets the computing state and
     * sends the ids comma-joined, e.g. ids 5 and 9 give str 5,9.
     */
    final void requestConsumeCoin() {
        RequestManager rm = getRequestManager();
        if (pendingRequest != null) {
            rm.cancel(pendingRequest);
        }

        List<String> ids = getCheckedIds();
        if (ids.isEmpty()) {
            updateCoinView(SelectStockCoin.EMPTY);
            pendingRequest = null;
        } else {
            updateCoinView(null);
            String url = ApiParams.buildUrl("plan_take_coin", ApiParams.ApiServer.SC);
            Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
            params.put("method", "GET");
            params.put("str", TextUtils.join(",", ids));

            pendingRequest = rm.execute(url, params, new ConsumeCoinCallback(this));
        }
    }

    /**
     * Shows ceil(pay * discount) as the cost, e.g. pay 15 and discount 0.5 give 7.5, shown as 8;
     * null shows the computing text. Both strings must parse as floats. The coin is stored so
     * confirmSelection can read the state.
     */
    void updateCoinView(SelectStockCoin coin) {
        if (coin != null) {
            int count = (int) Math.ceil(Float.parseFloat(coin.pay) * Float.parseFloat(coin.discount));
            consumeCountView.setText(getString(R.string.select_stock_consume_niubi_count, count));
        } else {
            consumeCountView.setText(R.string.select_stock_consume_niubi_count_computing);
        }
        this.coin = coin;
    }

    /**
     * Blocks confirming while the cost is computing or nothing is checked; otherwise sends the
     * coin to the target fragment and closes the dialog.
     */
    final void confirmSelection() {
        if (coin == null) {
            Toast.makeText(getContext(), R.string.wait_for_niubi_computing, Toast.LENGTH_SHORT).show();
        } else if (coin == SelectStockCoin.EMPTY) {
            Toast.makeText(getContext(), R.string.no_select_stock_condition_hint, Toast.LENGTH_SHORT).show();
        } else {
            Intent dataIntent = new Intent(ACTION_ON_START_SELECT);
            dataIntent.putExtra(COIN_KEY, coin);

            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, dataIntent);
            dismiss();
        }
    }

    /**
     * Collects ids of checked rows in list order, e.g. rows 0 and 2 checked give those two ids in
     * that order.
     */
    private List<String> getCheckedIds() {
        SparseBooleanArray stateArray = listView.getCheckedItemPositions();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            if (stateArray.get(i)) {
                ids.add(selectedItems.get(i).id);
            }
        }
        return ids;
    }
}
