/*
 * Tells the base grid adapter which rows hold native ad views and mounts each ad into its row
 * holder's container.
 */
package com.tl.roulette.fragment;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Tools grid adapter: native ad views are the special rows, every other entry is a LiveItem.
 */
public class FragmentAdapter1 extends BaseFragmentAdapter1 {

    @Override
    public boolean isSpecialItem(Object item) {
        return item instanceof NativeExpressADView;
    }

    @Override
    public void bindSpecialItem(Object item, RecyclerHolder holder) {
        NativeExpressADView adView = (NativeExpressADView) item;
        // If the holder already shows this exact ad, skip rebinding and re-rendering.
        if (holder.contentView.getChildCount() > 0
                && holder.contentView.getChildAt(0) == adView) {
            return;
        }
        if (holder.contentView.getChildCount() > 0) {
            holder.contentView.removeAllViews();
        }
        // A View can have only one parent, so detach the ad from any previous container first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        holder.contentView.addView(adView);
        adView.render();
    }
}
