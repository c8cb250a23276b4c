/*
 * Runs the home stock-picking screen: a master list of categories and a detail list of the
 * selected category's items. masterItems[0] is a quick-use root holding an every_finding node over
 * hotItems and a mine_common node over commonItems, which are read from the database for the
 * current uid. loadPickFmls fetches the item list, and rebuildMasterList turns it into the
 * category tree, carrying over earlier activation and collecting hot items. Every tree walk goes
 * through visitItems, which hands each item and its three-level path to an ItemVisitor that
 * counts, indexes, collects or syncs items. ItemClickListener flips a leaf's activated flag;
 * updateSelectedHint then recollects the activated leaves in path order, rebuilds the badge counts
 * and refreshes both lists, and startSelectStock passes those leaves to the selection dialog.
 */
package com.quanovel.xgg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovel.common.ApiParams;
import com.quanovel.common.BaseStockFragment;
import com.quanovel.common.db.StockDatabase;
import com.quanovel.common.user.User;
import com.quanovel.common.user.UserStore;
import com.quanovel.common.BaseActivity;
import com.quanovel.library.SaveState;
import com.quanovel.library.ViewId;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.MessageCountView;
import com.quanovel.library.widget.ScrollAwareAdapter;
import com.quanovel.library.widget.SectionRecyclerView;
import com.quanovel.search.R;
import com.quanovel.xgg.pay.MarketPayActivity;
import com.quanovel.xgg.selectstock.SelectStockCoin;
import com.quanovel.xgg.selectstock.SelectStockDialogFragment;
import com.quanovel.xgg.selectstock.SelectStockItem;
import com.quanovel.xgg.selectstock.SelectStockResultActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 首页选股界面
 */
public class HomeSelectStockFragment extends BaseStockFragment implements Refreshable,
        SelectStockResultActivity.ResultSource {

    /**
     * Request code that startSelectStock passes to the selection dialog; onActivityResult
     * dispatches only results that carry it together with RESULT_OK.
     */
    private static final int REQUEST_SELECT_STOCK = 1;
    /**
     * Cap on activated leaves: ItemClickListener refuses a new leaf once collectActivatedItems
     * counts this many, and updateSelectedHint shows it as the total in the hint.
     */
    private static final int MAX_SELECTED = 5;

    @ViewId(R.id.niubi_market)
    private View niubiMarketView;
    @ViewId(R.id.master_list)
    private RecyclerView masterList;
    @ViewId(R.id.detail_list)
    private SectionRecyclerView detailList;
    @ViewId(R.id.detail_list_title)
    private View detailListTitle;
    @ViewId(R.id.start_select_hint)
    private ViewGroup startSelectHint;
    @ViewId(R.id.selected_num_hint)
    private TextView selectedNumHint;
    @ViewId(R.id.start_select_button)
    private View startSelectButton;
    /**
     * Index into masterItems of the category shown in the detail list; 0 is the quick-use root,
     * and rebuildMasterList moves it to 1 when that root has no children.
     */
    @SaveState
    int selectedMasterIndex;
    @SaveState
    SelectStockCoin selectStockCoin;
    @SaveState
    boolean showMoreEntry;

    //帮助
    @ViewId(R.id.action_help)
    private View helpView;
    // 搜索
    @ViewId(R.id.search)
    private View searchView;

    @ViewId(R.id.search_fml_words)
    EditText searchInput;
    @ViewId(R.id.clear_search_fml_words)
    View clearSearchButton;
    @ViewId(R.id.search_fml_result)
    RecyclerView searchResultList;
    @ViewId(R.id.fmls_layout)
    ViewGroup fmlsLayout;

    /**
     * Element 0 is always the quick-use root made by buildQuickUseTree and kept by
     * rebuildMasterList; later elements are the loaded items whose parent_id is "0", in descending
     * sort order.
     */
    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> masterItems = new ArrayList<>();
    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> hotItems = new ArrayList<>();
    /**
     * buildQuickUseTree makes this the same list object as the mine_common node's children, and
     * refreshCommonItems swaps its entries for the matching tree leaves so both places share one
     * activated flag.
     */
    @SaveState(target = SelectStockItem.class)
    List<SelectStockItem> commonItems = new ArrayList<>();
    //记录各个列表项的滚动位置
    @SaveState
    HashMap<Integer, Integer> scrollPositionMap = new HashMap<>();
    @SaveState
    HashMap<Integer, Integer> scrollOffsetMap = new HashMap<>();
    //默认显示4个热门项，多于4个时点击更多显示全部；记录热门项数目和常用项数目
    @SaveState
    int hotCount = 0;
    @SaveState
    int commonCount = 0;

    /**
     * Rebuilt by updateSearchResults for each non-empty keyword and cleared when the keyword is
     * empty.
     */
    List<SelectStockItem> searchResults = new ArrayList<>();

    private ScrollAwareAdapter<MasterViewHolder> masterAdapter = new MasterListAdapter(this);
    SelectStockAdapter detailAdapter = new SelectStockAdapter(this);

    /**
     * Long press on a detail row offers to add the item to, or remove it from, the common items,
     * wording the prompt from item.common; the OK handler receives this listener with its item and
     * position.
     */
    class ItemLongClickListener implements View.OnLongClickListener {
        final HomeSelectStockFragment owner = HomeSelectStockFragment.this;
        SelectStockItem item;
        int position;

        ItemLongClickListener(SelectStockItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            int msgRes = item.common ? R.string.remove_from_common : R.string.set_as_common;
            new AlertDialog.Builder(v.getContext())
                    .setMessage(msgRes)
                    .setPositiveButton(R.string.ok, new CommonToggleDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // Consuming the long press keeps the normal click from also firing.
            return true;
        }
    }

    class ItemClickListener implements View.OnClickListener {
        SelectStockItem item;
        int position;

        ItemClickListener(SelectStockItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            boolean activated = !view.isActivated();
            // A row with children expands or collapses and is never limited by MAX_SELECTED. A
            // leaf can always be switched off, but switching one on is refused once five leaves
            // outside the quick-use root are active; for example, with five active, tapping a
            // sixth only shows the toast.
            if (item.childList.size() > 0) {
                //有展开项，更新展开项的选中状态
                view.setActivated(activated);
                item.activated = activated;
                if (activated) {
                    // The detail walk lists an activated branch's children right after it, so the
                    // range starts at position + 1 and spans childList.size() rows.
                    detailAdapter.notifyItemRangeInserted(position + 1, item.childList.size());
                } else {
                    detailAdapter.notifyItemRangeRemoved(position + 1, item.childList.size());
                }
                detailAdapter.notifyItemChanged(position);
            } else if (activated && collectActivatedItems(false).size() >= MAX_SELECTED) {
                //无展开项，已选满5项时无法再选中
                Toast.makeText(view.getContext(), getString(R.string.stock_selected_num_overflow, MAX_SELECTED),
                        Toast.LENGTH_SHORT).show();
            } else {
                view.setActivated(activated);
                item.activated = activated;
                updateSelectedHint();
            }
        }
    }

    @Override
    public void injectViews() {
        // Retries the load when only the quick-use root exists, so no categories have been built
        // yet, and the request manager reports no load running.
        if (masterItems.size() == 1 && !getRequestManager().isLoading(null, false)) {
            loadPickFmls();
        }
    }

    @Override
    protected boolean isLoadLayoutEnabled() {
        return true;
    }

    /**
     * Passing false leaves the activatedChildNum badge counts untouched.
     */
    @Override
    public Collection<SelectStockItem> getItems() {
        //按照选项路径顺序排序
        return collectActivatedItems(false).values();
    }

    @Override
    public SelectStockCoin getCoin() {
        return selectStockCoin;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_select_stock, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start builds the quick-use root from the stored common items; after a restore
        // the saved tree exists, so only the commonItems entries are re-linked to its leaves.
        if (savedInstanceState==null) {
            buildQuickUseTree();
        }else{
            refreshCommonItems();
        }
        helpView.setOnClickListener(new HelpClickListener(this));
        searchView.setOnClickListener(new SearchClickListener(this));
        niubiMarketView.setOnClickListener(new MarketPayClickListener(this));

        // Stays hidden until updateSelectedHint below finds an activated leaf.
        startSelectHint.setVisibility(View.GONE);

        masterList.setLayoutManager(new LinearLayoutManager(getContext()));
        masterList.setAdapter(masterAdapter);

        detailList.setLayoutManager(new LinearLayoutManager(getContext()));
        detailList.setAdapter(detailAdapter);
        detailList.addOnScrollListener(detailScrollListener);
        detailList.setTitleView(detailListTitle);
        detailList.setOnTitleChangedListener(titleChangedListener);

        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchResultList.setAdapter(searchAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        clearSearchButton.setOnClickListener(new ClearSearchListener(this));

        // setupResultHandlers casts the host to BaseActivity, so this fragment needs such a host.
        setupResultHandlers();
        updateSelectedHint();
        startSelectButton.setOnClickListener(new RefreshClickListener(this));

        // Loads categories on a fresh start, or when the restored tree holds only the quick-use
        // root.
        if (savedInstanceState == null || masterItems.size() == 1) {
            loadPickFmls();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_SELECT_STOCK is dispatched; other codes and cancelled
        // results stop after the superclass call.
        if (requestCode == REQUEST_SELECT_STOCK && resultCode == Activity.RESULT_OK) {
            SelectStockDialogFragment.dispatchResult(new SelectStockSelectionListener(this), data);
        }
    }

    @Override
    public void onLoginChanged(@Nullable User loginUser) {
        // Common items are stored per uid, so a login change rebuilds root 0 for the new user,
        // keeps the loaded categories, then re-links and redraws.
        buildQuickUseTree();
        refreshCommonItems();
        detailAdapter.notifyDataSetChanged();
    }

    // 设置结果处理函数
    private void setupResultHandlers() {
        BaseActivity activity = (BaseActivity) getActivity();
        // The reselect result code is routed to a ResetActivatedReceiver that holds this fragment.
        activity.registerResultHandler(R.id.rc_select_stock_reselect, new ResetActivatedReceiver(this));
        MarketPayActivity.registerResultHandler(activity);

        SelectStockResultActivity.startForResultAfterLogin(getContext(), this,
                R.id.rc_select_stock_reselect);
    }

    // 建立快捷用法树
    private void buildQuickUseTree() {
        // Parses the current uid's stored items and clears their activated flags, so common items
        // start unselected after each rebuild.
        List<SelectStockItem> items = JsonErrorHandler
                .parseList(StockDatabase.getSelectStockJsons(UserStore.getUid()), SelectStockItem.class);
        for (SelectStockItem item : items) {
            item.activated = false;
        }
        SelectStockItem item = new SelectStockItem();
        item.name = getString(R.string.quick_use);
        // Replaces root 0 in place when categories already exist, so their indices in masterItems,
        // selectedMasterIndex and the scroll maps stay valid.
        if (masterItems.size() > 0) {
            masterItems.set(0, item);
        } else {
            masterItems.add(item);
        }

        SelectStockItem everyday = new SelectStockItem();
        // Activated so that NthItemVisitor and UnactivatedBranchVisitor enumerate its hot-item
        // children, which getDetailItemAt's row arithmetic counts on.
        everyday.activated = true;
        everyday.isParent = 1;
        everyday.name = getString(R.string.every_finding);
        // Shares the hotItems list, so rebuildMasterList's clear and add calls change this node's
        // children too.
        everyday.childList = hotItems;
        item.childList.add(everyday);

        SelectStockItem common = new SelectStockItem();
        common.name = getString(R.string.mine_common);
        common.isParent = 1;
        common.childList = items;
        commonItems = items;
        item.childList.add(common);
    }

    private void refreshCommonItems() {
        // Maps each common item id to its index in commonItems; with a repeated id, the later
        // index wins.
        final HashMap<String, Integer> map = new HashMap<>();
        int index = 0;
        for (SelectStockItem item : commonItems) {
            map.put(item.id, index);
            index++;
        }
        // Walks every root, the quick-use root included, so each matching leaf replaces its entry;
        // when several leaves share an id, the last one visited stays.
        visitItems(new CommonMarkVisitor(this, map), -1);
    }

    private void syncActivationState(List<SelectStockItem> stockItems) {
        // With only the quick-use root, there is no earlier tree to copy from.
        if (masterItems.size() <= 1) {
            return;
        }
        // Keyed by the new items' ids; the visitor walks the current tree and copies each old
        // item's activated flag onto the new item with the same id.
        final HashMap<String, SelectStockItem> oldItems = new HashMap<>();
        for (SelectStockItem item : stockItems) {
            oldItems.put(item.id, item);
        }
        visitItems(new ActivationSyncVisitor(this, oldItems), -1);
    }

    // 开始选股
    final void startSelectStock() {
        SelectStockDialogFragment.showForResult(this, new ArrayList<>(collectActivatedItems(false).values()),
                REQUEST_SELECT_STOCK);
    }

    // 加载精选指标列表
    private void loadPickFmls() {
        // PickFmlsCallback receives the load layout and hands the parsed items to
        // rebuildMasterList.
        String url = ApiParams.buildUrl("pick_fmls", ApiParams.ApiServer.SC);
        Map<String, String> params = ApiParams.buildCommonParams(ApiParams.ApiServer.SC);
        getRequestManager().execute(url, params, new PickFmlsCallback(this, getLoadLayout()));
    }

    // 根据数据重新构建列表
    void rebuildMasterList(List<SelectStockItem> stockItems) {
        // 把旧选项的激活状态同步到新选项中
        syncActivationState(stockItems);
        // 根据权重降序排列
        Collections.sort(stockItems, new SortWeightComparator(this));

        // syncActivationState has already read the old tree, so it can be dropped here; only the
        // quick-use root survives at index 0.
        SelectStockItem item = masterItems.get(0);
        masterItems.clear();
        masterItems.add(item);
        hotItems.clear();

        // 构建结构关联
        // 保留下字符串ID到数组下标的对应
        SparseIntArray idIndexMap = new SparseIntArray();
        int index = 0;
        for (SelectStockItem stockItem : stockItems) {
            // Ids must be numeric strings, since Integer.parseInt throws NumberFormatException
            // otherwise; a repeated id maps to its later position.
            idIndexMap.put(Integer.parseInt(stockItem.id), index);
            index++;
        }
        // Items were sorted first, so each childList, hotItems and masterItems fill in descending
        // sort order. Example: A(id 1, parent 0, sort 5), B(id 2, parent 1, sort 9) and C(id 3,
        // parent 1, sort 7) sort to B, C, A; B and C find id 1 at list index 2, so A.childList
        // becomes [B, C], and A joins masterItems after the quick-use root.
        for (SelectStockItem stockItem : stockItems) {
            int parentIndex = idIndexMap.indexOfKey(Integer.parseInt(stockItem.parent_id));
            // A negative result means the parent id is unknown, as with "0" when no item has id 0,
            // so the item is not linked and cannot become a hot item.
            if (parentIndex >= 0) {
                SelectStockItem parent = stockItems.get(idIndexMap.valueAt(parentIndex));
                parent.childList.add(stockItem);
                stockItem.parent_name = parent.name;
                if (stockItem.isHot()) {
                    hotItems.add(stockItem);
                }
            }
        }
        // Top-level items are matched on the parent_id string, separately from the numeric lookup
        // above.
        for (SelectStockItem stockItem : stockItems) {
            if (TextUtils.equals(stockItem.parent_id, "0")) {
                masterItems.add(stockItem);
            }
        }
        // Re-points commonItems at the new tree's leaves.
        refreshCommonItems();

        // If the quick-use root has nothing to list while it is selected, the first category is
        // shown instead.
        if (item.childList.isEmpty() && selectedMasterIndex == 0) {
            selectedMasterIndex = 1;
        }

        updateSelectedHint();
    }

    // 更新选股提示
    final void updateSelectedHint() {
        // Passing true zeroes activatedChildNum on every item walked outside the quick-use root,
        // so the loop below rebuilds the badge counts from scratch.
        Map<int[], SelectStockItem> activatedItems = collectActivatedItems(true);
        int count = activatedItems.size();
        //有选中项显示开始选股提示
        startSelectHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        selectedNumHint.setText(Html
                .fromHtml(getString(R.string.stock_selected_num_hint, count, MAX_SELECTED)));

        // Each path bumps its category's badge, and a level-2 leaf also bumps its level-1 parent:
        // [2, 1, 3] counts for masterItems[2] and its child 1, while [3, 0, -1] counts only for
        // masterItems[3].
        for (Map.Entry<int[], SelectStockItem> entry : activatedItems.entrySet()) {
            int[] path = entry.getKey();
            SelectStockItem item = masterItems.get(path[0]);
            item.activatedChildNum++;
            if (path[2] != -1) {
                item.childList.get(path[1]).activatedChildNum++;
            }
        }

        masterAdapter.notifyDataSetChanged();
        detailAdapter.notifyDataSetChanged();
    }

    //收集所有被激活选项
    Map<int[], SelectStockItem> collectActivatedItems(boolean refreshActivatedChildNum) {
        // A new map is built on each call, keyed by copied paths ordered by PathComparator, so its
        // values come in tree order.
        TreeMap<int[], SelectStockItem> activatedItems = new TreeMap<>(new PathComparator(this));
        visitItems(new CollectActivatedVisitor(this, refreshActivatedChildNum, activatedItems), -1);
        return activatedItems;
    }

    // 显示指定分类下的子项，并恢复其滚动位置
    void selectMaster(int index) {
        // Re-selecting the shown category keeps its current scroll.
        if (index == selectedMasterIndex) {
            return;
        }

        int oldIndex = selectedMasterIndex;
        selectedMasterIndex = index;

        // Both rows rebind, so the old one loses the selected styling and the new one gains it.
        masterAdapter.notifyItemChanged(oldIndex);
        masterAdapter.notifyItemChanged(index);

        detailAdapter.notifyDataSetChanged();

        int position = 0;
        int offset = 0;
        // A category not visited before starts at position 0 with offset 0.
        if (scrollPositionMap.containsKey(index)) {
            position = scrollPositionMap.get(index);
            offset = scrollOffsetMap.get(index);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) detailList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    // 计算右侧列表条目数
    final int getDetailItemCount() {
        // Root 0 has its own row layout, with a null extra row and a placeholder, so it is counted
        // separately.
        if (selectedMasterIndex == 0) {
            return computeRootItemCount();
        }

        // Counts only the descendants of the chosen root, not the root itself, and does not enter
        // unactivated branches; this must match the rows that NthItemVisitor numbers for
        // getSelectedItemAt.
        int[] count = new int[1];
        visitItems(new UnactivatedBranchVisitor(this, count), selectedMasterIndex);
        return count[0];
    }

    // 计算根节点下条目数目，即"每日发现"和"我的常用"下条目数
    private int computeRootItemCount() {
        hotCount = countHotItems();
        commonCount = countCommonItems();
        // Example: 3 hot items and 2 common items give 3 + 2 + 2 = 7 rows: the every_finding node,
        // the three hot items, the mine_common node and the two common items.
        return hotCount + commonCount + 2;
    }

    // 计算热门列表项数目。
    // 数目小于等于4显示全部；数目大于4时，未点击更多只显示前4项
    private int countHotItems() {
        if (hotItems.size() <= 4) {
            return hotItems.size();
        }
        // The + 1 is the extra row that getDetailItemAt returns as null at position hotCount.
        return showMoreEntry ? (hotItems.size() + 1) : 4;
    }

    // 计算常用项数目。
    // 当没有常用项显示占位项，数目为1；有则显示常用数目。
    private int countCommonItems() {
        // An empty common list still takes one row, which getDetailItemAt returns as null.
        return commonItems.size() > 0 ? commonItems.size() : 1;
    }

    /**
     * Maps a detail row to an item and returns null for rows with no item, using hotCount from the
     * last getDetailItemCount call. Example: with 6 hot items and showMoreEntry false, hotCount is
     * 4; rows 0 to 3 are the every_finding node and the first three hot items, row 4 is null, and
     * row 5 asks for item 6 - 3 + 4 = 7, the mine_common node after the node and six hot items.
     */
    SelectStockItem getDetailItemAt(int position) {
        SelectStockItem item = null;
        if (selectedMasterIndex <= 0 && position >= hotCount) {
            if (position == hotCount) {
                // With four or fewer hot items, this row is the last hot item; otherwise it is the
                // null extra row.
                if (hotItems.size() <= 4) {
                    item = getSelectedItemAt(position);
                }
            } else if (position == hotCount + 1) {
                item = hotItems.size() > 4 ? (showMoreEntry ? getSelectedItemAt(hotItems.size() + 1) //点击了
                                                            : getSelectedItemAt(
                                                                    hotItems.size() - 3 + (position
                                                                            - 1))) //未点击
                                           : getSelectedItemAt(position);
            } else if (position > hotCount + 1 && !commonItems.isEmpty()) {
                // Common rows index commonItems directly, offset by hotCount and the two rows at
                // hotCount and hotCount + 1.
                item = commonItems.get(position - hotCount - 2); //常用数据
            }
        } else {
            item = getSelectedItemAt(position); // 分类查看或者快捷用法页卡
        }
        return item;
    }

    /**
     * Returns the destIndex-th item, counted from 0, that the detail walk of the selected root
     * reaches, or null when there are fewer items.
     */
    SelectStockItem getSelectedItemAt(int destIndex) {
        int[] index = new int[1];
        return visitItems(new NthItemVisitor(this, index, destIndex), selectedMasterIndex);
    }

    /**
     * True when the item is not a direct child of the selected category, as judged by
     * List.indexOf.
     */
    boolean isNotInCurrentMaster(SelectStockItem item) {
        return masterItems.get(selectedMasterIndex).childList.indexOf(item) == -1;
    }

    /**
     * Called once per item reached; the visitor steers the walk by setting skipChildren or
     * stopVisiting on the shared state.
     */
    interface ItemVisitor<T> {

        T visit(SelectStockItem item, VisitState visitState);
    }

    static class VisitState {

        /**
         * Indices of the current item at each level, as [master, child, grandchild], with -1 below
         * the item's own level; the three slots limit walks to three levels.
         */
        final int[] path = new int[3];
        /**
         * Never cleared during a walk, so once it is set the recursion unwinds, returning the
         * visitor's result.
         */
        boolean stopVisiting;
        /**
         * Reset before each item, so it only affects the item whose visit set it.
         */
        boolean skipChildren;

        VisitState() {
            // Starting at -1 lets each level's first ++ yield index 0.
            Arrays.fill(path, -1);
        }
    }

    <T> T visitItems(ItemVisitor<T> visitor, int visitingRoot) {
        // Walks masterItems with one shared state. With visitingRoot -1, every root and its
        // descendants are visited and the last root's result is returned; otherwise only that root
        // is walked, without passing its own node to the visitor, so its first child is item 0.
        T result = null;
        VisitState visitState = new VisitState();
        for (SelectStockItem item : masterItems) {
            visitState.path[0]++;
            if (visitingRoot != -1 && visitingRoot != visitState.path[0]) {
                continue;
            }
            result = visitRecursive(visitor, item, visitingRoot == -1, 0, visitState);
        }
        return result;
    }

    private static <T> T visitRecursive(
            ItemVisitor<T> visitor, SelectStockItem fmlItem,
            boolean willVisit, int level, VisitState visitState) {
        visitState.skipChildren = false;
        // Clears the next level's index so this item's children count from 0 and a childless
        // item's path keeps -1 there.
        if (level + 1 < visitState.path.length) {
            visitState.path[level + 1] = -1;
        }
        T visitResult = null;
        // A root walked through visitItems with a specific index arrives with willVisit false, but
        // its children are still walked.
        if (willVisit) {
            visitResult = visitor.visit(fmlItem, visitState);
            if (visitState.stopVisiting) {
                return visitResult;
            }
        }
        // Items at level 2 are never descended into, whatever their childList holds.
        if (visitState.skipChildren || level + 1 >= visitState.path.length) {
            return null;
        }
        for (SelectStockItem item : fmlItem.childList) {
            // The index is bumped before the recursive call, which then clears the level below for
            // its own children.
            visitState.path[level + 1]++;
            visitResult = visitRecursive(visitor, item, true, level + 1, visitState);
            // A stop lower down ends this level too and passes the found result up.
            if (visitState.stopVisiting) {
                return visitResult;
            }
        }
        return null;
    }

    // 根据输入关键字搜索选股条件
    final void updateSearchResults() {
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // Only notifies the adapter when there is something to clear.
            if (!searchResults.isEmpty()) {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            searchResults.clear();
            // Starts at 1, skipping the quick-use root, whose hot items are also category tree
            // items.
            for (int i = 1; i < masterItems.size(); i++) {
                List<SelectStockItem> matched = masterItems.get(i).searchLike(keyword);
                // searchLike may return null, which adds nothing.
                if (matched != null && !matched.isEmpty()) {
                    searchResults.addAll(matched);
                }
            }
            if (!searchResults.isEmpty()) {
                Collections.sort(searchResults, new SearchValueComparator(this));
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    static class MasterViewHolder extends AnnotatedViewHolder {

        // Master
        @ViewId(R.id.left_line)
        View leftLine;
        @ViewId(R.id.message_count)
        MessageCountView messageCountView;
        @ViewId(R.id.name)
        TextView nameText;
        // Detail
        @ViewId(R.id.desc)
        TextView descText;
        // 选项位置
        int position;

        public MasterViewHolder(View itemView) {
            super(itemView);
            position = -1;
        }

        public MasterViewHolder(View itemView, int position) {
            super(itemView);
            this.position = position;
        }
    }

    /**
     * Field initialisers build these listeners and adapters with this fragment before
     * onViewCreated attaches them.
     */
    private RecyclerView.OnScrollListener detailScrollListener = new ScrollPositionListener(this);

    // 处理主详列表滚动分类变化
    SectionRecyclerView.SectionListener titleChangedListener = new SectionCallback(this);

    private ScrollAwareAdapter<MasterViewHolder> searchAdapter = new SearchResultAdapter(this);
}
