/*
 * Adds load-more paging to a ListView. It listens to its own scrolling and remembers the last
 * visible position. When scrolling stops at the final row of a list that already holds at least a
 * page, it calls OnLoadmoreListener. A footer from FooterItem is attached and hidden at
 * construction, and callers show or hide it around their loading.
 */
package com.telreto.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telreto.FooterItem;
import com.telreto.util.MyLogger;

public class LoadmoreListview extends ListView implements AbsListView.OnScrollListener
{
    private static final int DEFAULT_PAGE_SIZE = 10;
    private boolean loadmoreEnabled;
    private OnLoadmoreListener loadmoreListener;
    private OnScrollStateListener scrollStateListener;
    private int lastVisibleItem;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private View footerView;

    public LoadmoreListview(Context context)
    {
        super(context);
        loadmoreEnabled = true;
        // Listens to itself; setting another OnScrollListener later would replace this one and
        // stop load-more detection.
        setOnScrollListener(this);
        footerView = FooterItem.getInstace(getContext());
        addFooterView(footerView);
        hideMoreFooter();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollStateListener != null)
            scrollStateListener.onState(scrollState);
        // getCount includes the footer, so lastItem is the footer's position: 12 rows plus the
        // footer give a count of 13 and lastItem 12.
        int lastItem = view.getCount() > 0 ? view.getCount() - 1 : 0;
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == lastItem)
        {
            // The last visible position must reach pageSize, so a list shorter than one page never
            // asks for more: with 5 rows plus the footer, lastVisibleItem is at most 5, which is
            // below 10.
            if (lastVisibleItem >= pageSize && loadmoreEnabled && loadmoreListener != null)
                loadmoreListener.onLoadmore(lastItem);
        }
    }

    /**
     * Tracks the bottom-most visible position, for example first 8 with 5 visible gives 12.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        MyLogger.jLog().d("firstVisibleItem = " + firstVisibleItem + "  visibleItemCount = " + visibleItemCount + " totalItemCount = "
                + totalItemCount + " lastItem = " + lastVisibleItem);
    }

    public void setLoadmoreListener(OnLoadmoreListener loadmoreListener)
    {
        this.loadmoreListener = loadmoreListener;
    }

    public void setScrollStateListener(OnScrollStateListener scrollStateListener)
    {
        this.scrollStateListener = scrollStateListener;
    }

    public boolean isLoadmore()
    {
        return loadmoreEnabled;
    }

    public void setLoadmore(boolean isLoadmore)
    {
        this.loadmoreEnabled = isLoadmore;
    }

    public interface OnLoadmoreListener
    {
        void onLoadmore(int lastItem);
    }

    public interface OnScrollStateListener
    {
        void onState(int scrollState);
    }

    public void hideMoreFooter()
    {
        if (footerView != null)
            footerView.setVisibility(View.GONE);
    }
    
    public void showMoreFooter()
    {
        if (footerView != null)
            footerView.setVisibility(View.VISIBLE);
    }
}
