/*
 * Opens a screen listing the conditions used for a result, passing them as a parcelable list extra
 * and showing them in an unhighlighted SelectStockResultConditionFragment.
 */
package com.quanovel.xgg.selectstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.quanovel.common.BaseActivity;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示筛选股票所用条件
 */
public class SelectStockResultConditionActivity extends BaseActivity {

    private static final String LIST_KEY = "SELECTED_ITEM_LIST";

    public static void start(Context context, List<SelectStockItem> itemList) {
        Intent intent = new Intent(context, SelectStockResultConditionActivity.class);
        // The extra must be an ArrayList, so the list is copied.
        intent.putParcelableArrayListExtra(LIST_KEY, new ArrayList<>(itemList));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stock_result_condition);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            //noinspection unchecked
            ArrayList<SelectStockItem> list = getIntent().getParcelableArrayListExtra(LIST_KEY);
            SelectStockResultConditionFragment f = SelectStockResultConditionFragment.newInstance(list, false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, f);
            ft.commit();
        }
    }
}
