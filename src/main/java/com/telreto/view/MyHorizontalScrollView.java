/*
 * Turns a HorizontalScrollView into a pager over the children of its single child container. Each
 * measure pass records the left offset of every page that has a width. Touch handling then snaps
 * to a page. It moves one page on a fast fling or on a drag longer than half the first page's
 * width, and otherwise springs back to the current page. The touch, fling and gotoPage paths all
 * share currentPage, pageCount and pageOffsets.
 */
package com.telreto.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.telreto.util.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class MyHorizontalScrollView extends HorizontalScrollView
{
    private int currentPage = 0;
    private ViewGroup pageContainer = null;
    private int pageCount = 0;
    private List<Integer> pageOffsets = new ArrayList<Integer>();
    private GestureDetector gestureDetector;
    private int touchDownX;

    private static final int FLING_THRESHOLD = 180;

    public MyHorizontalScrollView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        setHorizontalScrollBarEnabled(false);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed on every measure so the offsets follow layout changes; children with zero
        // width are left out.
        receiveChildInfo();
    }

    public void receiveChildInfo()
    {
        pageContainer = (ViewGroup) this.getChildAt(0);
        if (pageContainer != null)
        {
            pageCount = pageContainer.getChildCount();
            pageOffsets.clear();
            for (int i = 0; i < pageCount; i++)
            {
                if (pageContainer.getChildAt(i).getWidth() > 0)
                    pageOffsets.add(pageContainer.getChildAt(i).getLeft());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        // The detector runs first; flag is true only when onFling has already moved a page, and
        // that skips the drag rule below.
        boolean flag = gestureDetector.onTouchEvent(ev);
        MyLogger.jLog().d("flag = " + flag);
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        {
            int dx = (int) Math.abs(ev.getX() - touchDownX);
            // The threshold is half the first page's width, so 720 px pages need a drag over 360
            // px. Dragging from x 600 to 200 gives dx 400 to the left, which calls goNext.
            int condition = pageContainer.getChildAt(0).getWidth() / 2;
            MyLogger.jLog().d("dx = " + dx + " condition = " + condition);
            if (!flag)
            {
                if (dx > condition)
                {
                    if (ev.getX() < touchDownX)
                    {
                        goNext();
                    } else
                    {
                        goPrevious();
                    }
                } else
                {
                    // 回弹至原处
                    gotoPage(currentPage);
                }
            }
            break;
        }

        // There is no break here: the touch-down x is stored, and the event still reaches
        // super.onTouchEvent in the default branch, so normal dragging starts.
        case MotionEvent.ACTION_DOWN:
            touchDownX = (int) ev.getX();

        default:
            super.onTouchEvent(ev);
            break;
        }
        // Always consumes the event; up and cancel are not passed to super, so the page snap takes
        // the place of the base class's fling.
        return true;
    }

    private void goPrevious()
    {
        returnToPrevious();
    }

    private void goNext()
    {
        advanceToNext();
    }

    /** 前进至下一页 */
    private void advanceToNext()
    {
        // Does nothing on the last page; the scroll target is the stored offset of the new page.
        if (currentPage < pageCount - 1)
        {
            currentPage++;
            int scrollX = pageOffsets.get(currentPage);
            MyLogger.jLog().d("scrollX = " + scrollX);
            smoothScrollTo(scrollX, 0);
        }
    }

    private void returnToPrevious()
    {
        if (currentPage > 0)
        {
            currentPage--;
            smoothScrollTo(pageOffsets.get(currentPage), 0);
        }
    }

    /** 跳转至 指定页 */
    public boolean gotoPage(int pageIndex)
    {
        // An out-of-range index returns false and leaves currentPage unchanged.
        boolean result = false;
        if (pageIndex >= 0 && pageIndex < pageCount)
        {
            result = true;
            smoothScrollTo(pageOffsets.get(pageIndex), 0);
            currentPage = pageIndex;
        }

        return result;
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
    {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean result = false;
            MyLogger.jLog().d("velocityX = " + velocityX + " velocityY = " + velocityY);
            // A horizontal speed above 180 px/s counts as a fling; negative velocity means the
            // finger moved left, which shows the next page.
            if (Math.abs(velocityX) > FLING_THRESHOLD)
            {
                result = true;
                if (velocityX < 0)
                {
                    goNext();
                } else
                {
                    goPrevious();
                }
            }
            return result;
        }

    };
}
