// Stand-in for PagingListView (com.paging.listview, nicolasjafelle), which no registry serves: a
// ListView that asks its Pagingable for the next page when its end comes into view, showing a
// progress footer while more pages are expected.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

public class PagingListView extends ListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    private final ProgressBar loadingView;
    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        // The stub does not override setOnScrollListener, so a listener the app sets later
        // replaces this one and no further page is requested; the library's PagingListView keeps
        // its own listener and forwards scroll events to the app's.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLoading && hasMoreItems && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (!hasMoreItems)
            removeFooterView(loadingView);
        else if (getFooterViewsCount() == 0)
            addFooterView(loadingView, null, false);
    }

    /**
     * Ends a page: appends its rows to the PagingBaseAdapter and records whether more follow.
     */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        setIsLoading(false);
        if (newItems != null && !newItems.isEmpty()) {
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter)
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            if (adapter instanceof PagingBaseAdapter)
                ((PagingBaseAdapter<Object>) adapter).addMoreItems((List<Object>) newItems);
        }
    }
}
