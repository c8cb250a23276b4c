package com.quanovel.library.more;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.R;
import com.quanovel.library.util.ListUtils;
import com.quanovel.library.widget.AnnotatedViewHolder;
import com.quanovel.library.widget.ScrollAwareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的支持 加载更多数据及下拉刷新的 adapter
 *
 */
public abstract class MoreAdapter<DT> extends ScrollAwareAdapter
{
    // 所有内部item数据
    private List<DT> items = new ArrayList<>();
    // 已加载的数据总数
    private int totalCount;
    // 当前页面序列号
    private int pageIndex;
    // 是否有更多标定
    private boolean hasMore = true;
    // 是否已经完成过加载（成功或失败）
    private boolean loading = false;
    // 是否启用“加载已完毕”item
    private boolean finishedItemEnabled = true;
    // 是否启用“无内容”item
    private boolean emptyItemEnabled = true;
    // 加载时回调监听
    private LoadListener listener;

    /**
     * 设置回调监听器，本监听器由外部布局实现，所以外部类不需要关注调用情况。
     *
     * @param listener 回调监听器，一般为RefreshMoreLayout
     */
    public void setLoadListener(LoadListener listener)
    {
        this.listener = listener;
    }

    /**
     * 加载数据监听器，由外部布局实现，子类adapter不需要关注监听器的回调。
     */
    public interface LoadListener
    {
        /**
         * 是否允许加载更多操作
         *
         * @param total     当前已经加载内容数
         * @param pageIndex 当前采用的页id
         * @return 是否允许
         */
        boolean canLoadMore(int total, int pageIndex);

        /**
         * 开始加载回调，本回调由 adapter 自动调用。
         *
         * @param total     当前已经加载内容数
         * @param pageIndex 当前采用的页id
         */
        void onLoadStarted(int total, int pageIndex);

        /**
         * 加载结束回调
         *
         * @param total     当前已经加载内容数
         * @param pageIndex 当前采用的页id
         */
        void onLoadEnded(int total, int pageIndex);

        /**
         * 应用新数据的回调，如加载一页数据后触发。
         *
         * @param total     当前已经加载内容数
         * @param pageIndex 当前采用的页id
         */
        void onPageApplied(int total, int pageIndex);

        /**
         * 加载出错的回调
         *
         * @param total             当前已经加载内容数
         * @param pageIndex         当前采用的页id
         * @param errMessage        错误信息
         * @param clearNextPageInfo 是否还有更多
         */
        void onError(int total, int pageIndex, String errMessage, boolean clearNextPageInfo);
    }

    /**
     * 请求加载的回调，子类在该回调中开始加载数据
     * 一般为下拉刷新或者加载更多的时候使用。
     *
     * @param total     当前所有的内容数
     * @param pageIndex 请求的页码
     */
    protected abstract void onLoadRequested(int total, int pageIndex);

    /**
     * 加载结束回调，在加载被结束后调用。
     *
     * @param total     当前所有的内容数
     * @param pageIndex 当前加载的页码
     */
    protected abstract void onLoadCompleted(int total, int pageIndex);

    /**
     * 请求加载，先通知监听器再回调子类
     *
     * @param total     当前列表SIZE
     * @param pageIndex 当前请求的页码
     */
    final void requestLoad(int total, int pageIndex)
    {
        if (listener != null) {
            listener.onLoadStarted(total, pageIndex);
        }
        onLoadRequested(total, pageIndex);
    }

    /**
     * 结束加载，通知监听器后回调子类。
     *
     * @param total     当前列表的长度
     * @param pageIndex 当前加载的页面
     */
    final void finishLoad(int total, int pageIndex)
    {
        // The flag marks that a load has finished once (success, failure or cancel); the empty and
        // finished items depend on it.
        loading = true;
        // The listener must be set first; with no listener this throws.
        listener.onLoadEnded(total, pageIndex);
        onLoadCompleted(total, pageIndex);
    }

    /**
     * 装填初始数据，仅在 pageIndex 为 0、传入数据不为空且当前没有数据时生效
     * <br>
     * <b>注意</b>：如果该 adapter 为一个嵌套的子 adapter，那么
     * 不要在本方法中触发 {@link #onDataLoaded(List, boolean)} 方法，
     * 该方法由外部 adapter 控制。
     *
     * @param items     加载的数据
     * @param pageIndex 当前页号，目前一般使用0、1标识是否为初始化
     * @param pageSize  当前加载的目标长度
     */
    public final void setInitialData(@NonNull List<DT> items, int pageIndex, int pageSize)
    {
        // Only the first fill takes effect: page 0, non-empty input and no current data, otherwise
        // the call is ignored.
        if (pageIndex == 0 && !items.isEmpty() && this.items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
            // A copy is passed, so the subclass cannot change the adapter's list through it.
            onDataLoaded(new ArrayList<>(this.items), true);
        }
    }

    /**
     * 加载失败回调
     *
     * @param total             当前列表长度
     * @param pageIndex         当前请求页面位置
     * @param errMsg            错误信息
     * @param clearNextPageInfo 是否还有更多
     */
    public final void onLoadFailed(int total, int pageIndex, String errMsg, boolean clearNextPageInfo)
    {
        // Passing clearNextPageInfo as false makes the layout stop automatic loading in
        // checkLoadMore.
        loading = true;
        listener.onError(total, pageIndex, errMsg, clearNextPageInfo);
    }

    /**
     * 外部请求加载完成后的回调函数，一般由业务逻辑调用，委托给
     * {@link #applyPage(List, int, int, int, boolean)} 处理
     * <br>
     * <b>注意</b>：如果该 adapter 为一个嵌套的子 adapter，那么
     * 不要在本方法中触发 {@link #onDataLoaded(List, boolean)} 方法，
     * 该方法由外部 adapter 控制。
     *
     * @param items       本页数据
     * @param total       请求条数
     * @param pageIndex   当前页码
     * @param hasNextPage 是否还有下一页数据
     */
    public final void onPageLoaded(@NonNull List<DT> items, int total, int pageIndex, boolean hasNextPage)
    {
        loading = true;
        // Here every item counts toward the total; applyPage lets callers pass a smaller effective
        // count.
        applyPage(items, total, pageIndex, items.size(), hasNextPage);
    }

    /**
     * 应用加载到的一页数据：首次加载时替换全部数据，否则追加到末尾
     * <br>
     * <b>注意</b>：如果该 adapter 为一个嵌套的子 adapter，那么
     * 不要在本方法中触发 {@link #onDataLoaded(List, boolean)} 方法，
     * 该方法由外部 adapter 控制。
     *
     * @param items       data to apply
     * @param total       0 replaces all data
     * @param pageIndex   the page ID
     * @param effective   the effective number data to append
     * @param hasNextPage any further data will loading
     */
    public final void applyPage(@NonNull List<DT> items, int total, int pageIndex, int effective, boolean hasNextPage)
    {
        // Either total 0 or a current page index of 0 replaces everything, so after
        // setPageIndex(0) the next page is a full refresh.
        if (total == 0 || this.pageIndex == 0) {
            this.items.clear();
            this.items.addAll(items);
            this.totalCount = effective;
            this.hasMore = hasNextPage;
            notifyDataSetChanged();
        } else {
            // The old size is read before appending and is the start of the inserted range.
            int size = getDataCount();
            this.items.addAll(items);
            ListUtils.normalize(this.items);
            // totalCount grows by effective, not by items.size(); for example 20 stored items with
            // effective 18 adds 18.
            this.totalCount += effective;
            // When hasMore changes, the footer item appears or disappears, so a plain range insert
            // would leave the footer wrong and a full refresh is done instead.
            if (this.hasMore != hasNextPage) {
                this.hasMore = hasNextPage;
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(size, items.size());
            }
        }
        // The listener is told first so the refresh animation ends before the subclass handles the
        // new data.
        listener.onPageApplied(total, pageIndex);
        onDataLoaded(new ArrayList<>(this.items), false);
    }

    /**
     * 数据加载完成回调，有新数据添加时会调用，整体数据改变的时候会调用
     * 子类可以使用该方法判定本次添加的数据已经改变到了 UI。
     *
     * @param items        新的数据
     * @param refresh      是否为初始数据装填
     */
    protected void onDataLoaded(List<DT> items, boolean refresh)
    {

    }

    /**
     * 本 adapter 在 {@link RefreshMoreLayout} 中被其他 adapter 替换时回调
     */
    @CallSuper
    public void onReset()
    {

    }

    /**
     * 子类附加到 RecyclerView 时的回调，在本回调中，子类可以初始化一些
     * UI状态。
     * 本方法由 {@link RefreshMoreLayout} 手动调用
     *
     * @param recyclerView the recyclerView to attach
     */
    public abstract void attachToRecyclerView(RecyclerView recyclerView);

    /**
     * 构造数据项的ViewHolder，由子类实现
     *
     * @param parent   对应的 父ViewGroup视图
     * @param viewType 此时的 ViewHolderType
     * @return 构造出来的ViewHolder
     */
    protected abstract AnnotatedViewHolder createItemHolder(ViewGroup parent, int viewType);

    /**
     * 绑定数据项，由子类实现
     *
     * @param holder      对应的viewHolder
     * @param position    将要被装填到的位置的ID
     * @param animateOnly 是否只为了帧动画更新
     * @param payloads    对应的控制内容
     */
    protected abstract void bindItemView(AnnotatedViewHolder holder, int position, boolean animateOnly, List<Object> payloads);

    /**
     * 获取当前位置的数据项
     *
     * @param position item位置
     * @return 数据项
     */
    public DT getItem(int position)
    {
        // Positions past the data, such as footer rows, return null instead of throwing.
        return position >= items.size() ? null : items.get(position);
    }

    /**
     * 获取到数据item 的总数：包括外部的footItem，空item等等
     *
     * @return 所有items，指的是adapter加载完后能获取到的数目，包括空位的数目
     */
    @Deprecated
    @Override
    public int getItemCount()
    {
        int size = getDataCount();
        // At most one extra row is added: the empty row only after a load with no data and nothing
        // more; otherwise the more row while more exists, or the finished row after a load.
        // Example: 10 items, hasMore true gives 11.
        if (loading && items.size() < 1 && !hasMore && isEmptyItemEnabled()) { // 空数据项
            size += 1;
        } else if (hasMore || (loading && items.size() > 0 && isFinishedItemEnabled())) {
            size += 1;
        }
        return size;
    }

    /**
     * 获取某个位置的数据类型。由于需要加载更多，会有底部类型的进度条item。
     * 该item会标记为 item_type_more，其内容可以由子类重写 {@link #createMoreView(ViewGroup)}
     * 实现
     *
     * @param position 当前数据位置
     * @return 当前位置对应的数据类型
     */
    @Override
    @Deprecated
    public int getItemViewType(int position)
    {
        // The more row always takes the last position while more exists, ahead of the finished and
        // empty rows.
        if (hasMore && position == getItemCount() - 1) {
            return R.id.item_type_more;
        } else if (position == getItemCount() - 1 && loading && items.size() > 0 && isFinishedItemEnabled()) {
            return R.id.item_type_finished;
        } else if (isEmptyItemEnabled() && !hasMore && loading && items.size() == 0 && position >= getDataCount()) {
            return R.id.item_type_empty;
        }
        return getDataItemType(position);
    }

    @Override
    @Deprecated
    public void bindWithScrollState(RecyclerView.ViewHolder holder, int position, boolean animateOnly, List payloads)
    {
        onBindItem((AnnotatedViewHolder) holder, position, animateOnly, payloads);
    }

    /**
     * 绑定一项，底部的更多项会触发数据载入。
     *
     * @param holder      ViewHolder
     * @param position    RecyclerView中对于的view的position
     * @param animateOnly 本次调用是否只为了帧动画更新
     * @param payloads    对应的控制内容
     */
    @Deprecated
    public void onBindItem(AnnotatedViewHolder holder, int position, boolean animateOnly, List<Object> payloads)
    {
        final int viewType = getItemViewType(position);
        if (viewType == R.id.item_type_more) {
            // more-view
            if (!animateOnly && listener != null && listener.canLoadMore(totalCount, pageIndex)) {
                requestLoad(totalCount, pageIndex);
            }
        } else if (viewType != R.id.item_type_empty && viewType != R.id.item_type_finished) {
            // common-view
            bindItemView(holder, position, animateOnly, payloads);
        }
    }

    /**
     * 构造一项ViewHolder，数据项交由子类实现
     *
     * @param parent   父view
     * @param viewType ViewHolder的类型，一般和不同功能的item对应
     * @return 构造出来的ViewHolder
     */
    public AnnotatedViewHolder createHolder(ViewGroup parent, int viewType)
    {
        if (viewType == R.id.item_type_more) {
            return new AnnotatedViewHolder(createMoreView(parent));
        } else if (viewType == R.id.item_type_empty) {
            return new AnnotatedViewHolder(createEmptyView(parent));
        } else if (viewType == R.id.item_type_finished) {
            return new AnnotatedViewHolder(createFinishedView(parent));
        } else {
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * 构造ViewHolder，委托给 {@link #createHolder(ViewGroup, int)}
     *
     * @param parent   对应的 父ViewGroup视图
     * @param viewType 此时的 ViewHolderType
     * @return 构造出来的ViewHolder
     */
    @Override
    @Deprecated
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    /**
     * 根据位置获取数据项对应的类型，由子类重写
     *
     * @param position 当前数组 of index
     * @return 类型
     */
    protected int getDataItemType(int position)
    {
        return 0;
    }

    /**
     * 获取数据项的个数，子类可以重写
     *
     * @return 当前数据的个数，不包括除外的其他item
     */
    protected int getDataCount()
    {
        return items.size();
    }

    /**
     * 设置所有的 items 到本地 adapter
     *
     * @param items 数据
     */
    public final void setItems(@NonNull List<DT> items)
    {
        // The given list is kept, not copied, so later outside changes to it show in the adapter.
        this.items = items;
        ListUtils.normalize(this.items);
    }

    /**
     * 获取到对应的items，该方法用于子类实现一些特殊的操作，比如子类扩展
     * 的一些对item操作的方法等等
     *
     * @return 所有的items
     */
    public final List<DT> getItems()
    {
        return items;
    }

    /**
     * 设置是否有更多的数据，本方法不会刷新列表
     *
     * @param hasMore {code true} 有更多内容加载
     */
    public final void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    /**
     * 是否有更多页面待加载
     *
     * @return {@code false}表示没有更多加载
     */
    public final boolean isHasMore()
    {
        return this.hasMore;
    }

    /**
     * 设置是否显示“加载已完毕”item，默认显示
     *
     * @param finishedItemEnabled 是否允许激活
     */
    public final void setFinishedItemEnabled(boolean finishedItemEnabled)
    {
        this.finishedItemEnabled = finishedItemEnabled;
    }

    /**
     * 设置该 adapter 是否允许显示空item，默认允许显示空项。
     *
     * @param emptyItemEnabled 是否激活
     */
    public final void setEmptyItemEnabled(boolean emptyItemEnabled)
    {
        this.emptyItemEnabled = emptyItemEnabled;
    }

    /**
     * 设置当前内部维护的总数，如有 item 删除时可以使用本方法覆盖原值
     *
     * @param total 设置新的内部维护总长度
     */
    public final void setTotalCount(int total)
    {
        this.totalCount = total;
    }

    /**
     * 获取到当前adapter内部维护的总数，不一定和 {@link #getItemCount()}的长度相对应
     *
     * @return 维护总数
     */
    public final int getTotalCount()
    {
        return this.totalCount;
    }

    /**
     * 手动设置当前页面
     * <br>
     * 如果 {@code pageIndex} 为 0，则下一页数据会执行全部刷新
     *
     * @param pageIndex 当前页面
     */
    public final void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /**
     * 获取到当前的页面ID，一般在加载新的页面的时候需要用到
     *
     * @return 当前页号
     */
    public final int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * 有更多页面时默认装填的 footItem
     *
     * @param parent 当前 父ViewGroup
     * @return 初始化后的 ItemView
     */
    protected View createMoreView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
    }

    /**
     * 创建空item，在没有数据，又告诉用户已经刷新的时候使用
     *
     * @param parent 父节点
     * @return ItemView
     */
    protected View createEmptyView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item, parent, false);
    }

    /**
     * 加载结束的时候创建对应View，从all_loaded_item布局构造出来的ItemView
     *
     * @param parent 父ViewGroup
     * @return 加载完毕的view
     */
    protected View createFinishedView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.all_loaded_item, parent, false);
    }

    /**
     * 是否允许显示“加载已完毕”项目，默认是允许
     */
    protected boolean isFinishedItemEnabled()
    {
        return finishedItemEnabled;
    }

    /**
     * 是否允许显示空项目，默认是允许
     */
    protected boolean isEmptyItemEnabled()
    {
        return emptyItemEnabled;
    }

    /**
     * 数据是否为空，{@link RefreshMoreLayout} 据此判断是否自动加载
     *
     * @return 是否当前数据为空。
     */
    public boolean isDataEmpty()
    {
        return items.isEmpty();
    }
}
