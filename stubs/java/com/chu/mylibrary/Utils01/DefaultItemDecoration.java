// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.Utils01;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers in one colour between the items of a list or a grid: dividerWidth pixels between
 * columns, dividerHeight pixels between rows, none after the last column or row. Items whose view
 * type is one of excludeViewType get no divider.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final int mDividerHeight;
    private final int[] mExcludeViewType;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    public DefaultItemDecoration(int color, int dividerWidth, int dividerHeight, int... excludeViewType) {
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
        mExcludeViewType = excludeViewType == null ? new int[0] : excludeViewType;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isExcluded(parent, position)) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int span = ((GridLayoutManager) manager).getSpanCount();
            int column = position % span;
            // The column gaps are shared out so every column keeps the same width.
            outRect.left = column * mDividerWidth / span;
            outRect.right = mDividerWidth - (column + 1) * mDividerWidth / span;
            int lastRowStart = count - ((count - 1) % span + 1);
            outRect.bottom = position >= lastRowStart ? 0 : mDividerHeight;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = position == count - 1 ? 0 : mDividerWidth;
        } else {
            outRect.bottom = position == count - 1 ? 0 : mDividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Fills the room the offsets opened around each item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (top > mBounds.top) {
                c.drawRect(mBounds.left, mBounds.top, mBounds.right, top, mPaint);
            }
            if (mBounds.bottom > bottom) {
                c.drawRect(mBounds.left, bottom, mBounds.right, mBounds.bottom, mPaint);
            }
            if (left > mBounds.left) {
                c.drawRect(mBounds.left, top, left, bottom, mPaint);
            }
            if (mBounds.right > right) {
                c.drawRect(right, top, mBounds.right, bottom, mPaint);
            }
        }
    }

    private boolean isExcluded(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || mExcludeViewType.length == 0) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        for (int excluded : mExcludeViewType) {
            if (excluded == type) {
                return true;
            }
        }
        return false;
    }
}
