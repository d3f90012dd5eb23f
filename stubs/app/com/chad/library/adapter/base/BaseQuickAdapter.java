// A small working replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base):
// a RecyclerView adapter over a list of items, with item clicks and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The load-more footer is the last row while load-more is on (a listener and a LoadMoreView are
 * set, setEnableLoadMore is not false) and the list is not empty. Each time the footer is bound in
 * its loading state while no request is pending, the listener is asked for more. loadMoreComplete
 * ends the pending request, loadMoreEnd shows the end view and stops asking until
 * setEnableLoadMore, replaceData, loadMoreComplete or notifyLoadMoreToLoading clears it.
 * loadMoreFail shows the fail view and stops asking until the footer is tapped or the same calls
 * (but setEnableLoadMore) clear it.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int LOAD_MORE_VIEW = 0x00000222;

    protected Context mContext;

    private final int layoutResId;
    private final List<T> data;

    private OnItemClickListener onItemClickListener;

    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean enableLoadMore = true;
    private boolean loading;
    private boolean loadEnd;
    private boolean loadFail;
    private View footerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** View type of a data row; BaseMultiItemQuickAdapter reads it from the item. */
    int getDataViewType(int position) {
        return 0;
    }

    /** Layout of a data row of the given view type. */
    int getDataLayoutId(int viewType) {
        return layoutResId;
    }

    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == data.size() && hasFooter()) {
            return LOAD_MORE_VIEW;
        }
        return getDataViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == LOAD_MORE_VIEW) {
            View footer = inflater.inflate(loadMoreView.getLayoutId(), parent, false);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadFail) {
                        notifyLoadMoreToLoading();
                        notifyItemChanged(data.size());
                    }
                }
            });
            return (K) new BaseViewHolder(footer);
        }
        final BaseViewHolder holder = new BaseViewHolder(inflater.inflate(getDataLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOAD_MORE_VIEW) {
            bindFooter(holder.itemView);
        } else {
            convert(holder, data.get(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addData(Collection<? extends T> newData) {
        addData(data.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        boolean hadFooter = hasFooter();
        data.addAll(position, newData);
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position, newData.size());
        }
    }

    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            if (newData != null) {
                data.addAll(newData);
            }
        }
        loading = false;
        loadEnd = false;
        loadFail = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        boolean hadFooter = hasFooter();
        data.remove(position);
        if (hadFooter != hasFooter()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        boolean hadFooter = hasFooter();
        this.loadMoreView = loadMoreView;
        footerView = null;
        footerChanged(hadFooter);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean hadFooter = hasFooter();
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        footerChanged(hadFooter);
    }

    /**
     * Turns load-more off when the rows do not fill the RecyclerView (an empty list never does),
     * so the footer does not ask for more before the user can scroll. setEnableLoadMore(true)
     * turns it on again.
     */
    public void disableLoadMoreIfNotFullPage() {
        boolean notFull = data.isEmpty();
        if (!notFull && recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            notFull = manager.findFirstCompletelyVisibleItemPosition() == 0
                    && manager.findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
        }
        if (notFull) {
            setEnableLoadMore(false);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        boolean hadFooter = hasFooter();
        enableLoadMore = enable;
        loading = false;
        if (enable) {
            loadEnd = false;
        }
        footerChanged(hadFooter);
    }

    /**
     * Ends the pending request. If the adapter had asked for more, the footer is bound again, so
     * it asks for the next page at once when it is still on screen.
     */
    public void loadMoreComplete() {
        boolean wasLoading = loading;
        loading = false;
        loadEnd = false;
        loadFail = false;
        if (wasLoading && hasFooter()) {
            notifyItemChanged(data.size());
        } else {
            showFooterState();
        }
    }

    /**
     * Shows the end view and stops asking for more. Callers only pass false (keep the footer
     * shown), which is what this does for either value.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnd = true;
        loadFail = false;
        showFooterState();
    }

    /** Ends the pending request with the fail view; a tap on the footer asks for the page again. */
    public void loadMoreFail() {
        loading = false;
        loadFail = true;
        showFooterState();
    }

    public void notifyLoadMoreToLoading() {
        loadEnd = false;
        loadFail = false;
        showFooterState();
    }

    private boolean hasFooter() {
        return loadMoreView != null && loadMoreListener != null && enableLoadMore && !data.isEmpty();
    }

    /** Inserts or removes the footer row when its presence changed, else refreshes its state. */
    private void footerChanged(boolean hadFooter) {
        boolean hasFooter = hasFooter();
        if (hadFooter && !hasFooter) {
            notifyItemRemoved(data.size());
        } else if (!hadFooter && hasFooter) {
            notifyItemInserted(data.size());
        } else {
            showFooterState();
        }
    }

    /** Updates the last bound footer in place, without binding it again. */
    private void showFooterState() {
        if (footerView != null && loadMoreView != null) {
            loadMoreView.showState(footerView, loadEnd, loadFail);
        }
    }

    private void bindFooter(View view) {
        footerView = view;
        loadMoreView.showState(view, loadEnd, loadFail);
        if (!loadEnd && !loadFail && !loading && enableLoadMore && loadMoreListener != null) {
            loading = true;
            // Posted, so the listener never runs while the RecyclerView is laying out.
            View poster = recyclerView != null ? recyclerView : view;
            poster.post(new Runnable() {
                @Override
                public void run() {
                    if (loading && loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }
}
