package com.tl.roulette.tools.lrs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item offsets derived from a fixed spacing value.
 */
public class ViewItemDecoration extends RecyclerView.ItemDecoration {
    public ViewItemDecoration(){
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With spacing at 0, every offset computes to 0, so this decoration adds no spacing.
        final float spacing = 0;
        int itemCount = parent.getLayoutManager().getItemCount();
        int position = parent.getChildAdapterPosition(view);

        // With spacing s and n items, left = s*(n-position)/n and right = s*(n+1)/n - left. If n
        // is 0, both divisions are float, giving NaN, which casts to int 0.
        float left = spacing * (itemCount - position) / itemCount;
        outRect.left = (int)left;
        float right = spacing * (itemCount + 1) / (itemCount);
        outRect.right = (int)(right - outRect.left);
    }
}
