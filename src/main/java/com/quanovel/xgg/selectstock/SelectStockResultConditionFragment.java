/*
 * Lists condition items in a RecyclerView, with a background chosen by highlighted. newInstance
 * sets the items and the flag as fields rather than through arguments. The adapter is built with
 * this fragment as its argument when the fragment is created, before any view exists.
 */
package com.quanovel.xgg.selectstock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanovel.common.BaseStockFragment;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选股条件列表
 */
public class SelectStockResultConditionFragment extends BaseStockFragment {

    @ViewId(R.id.list)
    private RecyclerView recyclerView;

    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> items = new ArrayList<>();

    @SaveState
    boolean highlighted;

    ScrollAwareAdapter<ConditionViewHolder> adapter = new SelectStockConditionAdapter(this);

    /**
     * The result activity passes true when no stock matched; the condition activity passes false.
     */
    public static SelectStockResultConditionFragment newInstance(@NonNull List<SelectStockItem> items, boolean highlight) {
        SelectStockResultConditionFragment fragment = new SelectStockResultConditionFragment();
        fragment.items = items;
        fragment.highlighted = highlight;
        return fragment;
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_stock_result_condition, container, false);
    }

    @Override
    public void onViewCreated(View content, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(content, savedInstanceState);
        content.setBackgroundResource(highlighted ? R.drawable.eee_drawable : R.drawable.common_white);
        // A vertical linear layout manager is set before the adapter so rows can be laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the name and num text views of one row so binding skips repeated lookups.
     */
    static class ConditionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView numView;

        public ConditionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numView = (TextView) itemView.findViewById(R.id.num);
        }
    }
}
