package com.sylevo.cp365.customview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Gives a RecyclerView a vertical list and asks the callback for more rows when the last row
 * scrolls into view, until setNoMore(true).
 */
public class RecyclerViewUtil {

    public interface RecyclerCallBack {
        void onLoadMore();
    }

    private final RecyclerCallBack callBack;
    private final LinearLayoutManager layoutManager;
    private boolean loading = false;
    private boolean noMore = false;

    public RecyclerViewUtil(RecyclerCallBack callBack, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.callBack = callBack;
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int count = layoutManager.getItemCount();
                if (!loading && !noMore && count > 0
                        && layoutManager.findLastVisibleItemPosition() == count - 1) {
                    loading = true;
                    RecyclerViewUtil.this.callBack.onLoadMore();
                }
            }
        });
    }

    /** A page arrived; noMore: it was the last one. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
    }

    /** The page did not arrive: the next scroll to the end asks again. */
    public void onLoadMoreFailed() {
        loading = false;
    }
}
