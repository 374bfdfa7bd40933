/*
 * Mixes native express ads into the BaseFragment2 list once its items are ready. onItemsReady asks
 * NativeAdHelper to load ads for the configured list id, with this fragment as the callback.
 * onADLoaded inserts the returned ads into the adapter's items from row 3 on and records each ad's
 * row in positionMap. onADClosed uses that map to remove a closed ad's row and shift the rows
 * stored for later ads. positionMap is shared state and must stay in step with the adapter's list.
 */
package com.tl.roulette.fragment;

import android.text.TextUtils;

import com.cc.common.help.BaseHelperManager;
import com.cc.common.help.HelperManager;
import com.cc.common.help.NativeAdHelper;
import com.cc.common.help.NativeAdImp;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tl.roulette.MainlaunchActivity;

import java.util.HashMap;
import java.util.List;

public class Fragment2 extends BaseFragment2 implements NativeAdImp {
    /**
     * Last list delivered by onADLoaded.
     */
    public List adList;
    /**
     * Maps each inserted ad view to its current row index in the adapter's items.
     */
    public final HashMap positionMap = new HashMap();

    @Override
    public final void onItemsReady() {
        // context is cast to MainlaunchActivity, so this fragment must be hosted by that activity
        // or the cast throws.
        HelperManager.getInstance((MainlaunchActivity) this.context);
        String str = BaseHelperManager.getInstance().nativeListId;
        // Without a list id no ad request is made at all.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Ads are requested at the full screen width in pixels.
        new NativeAdHelper().init((MainlaunchActivity) this.context, str, 1, this,
                context.getResources().getDisplayMetrics().widthPixels, -2);
    }

    @Override // com.cc.common.help.NativeAdImp
    public final void onADClosed(Object obj) {
        HashMap hashMap;
        // Closes for ads that were never placed, or that arrive before the adapter exists, are
        // ignored.
        if (this.adapter != null && obj != null && (hashMap = this.positionMap) != null && hashMap.containsKey(obj)) {
            Integer num = (Integer) this.positionMap.get(obj);
            if (num != null) {
                FragmentAdapter1 fragmentAdapter = this.adapter;
                int position = num.intValue();
                List list = fragmentAdapter.items;
                list.remove(position);
                // The closed ad is forgotten and the ads after it move up one row.
                this.positionMap.remove(obj);
                // Only values of existing keys are replaced, so calling put while iterating keySet
                // leaves the map's structure unchanged. For example, with ads at rows 3, 4 and 5,
                // closing the one at 4 leaves the others at 3 and 4.
                for (Object key : this.positionMap.keySet()) {
                    int keyPosition = (Integer) this.positionMap.get(key);
                    if (keyPosition > position) {
                        this.positionMap.put(key, keyPosition - 1);
                    }
                }
                // Tells RecyclerView which row vanished so it can animate the removal.
                fragmentAdapter.notifyItemRemoved(position);
                fragmentAdapter.notifyItemRangeChanged(0, list.size() - 1);
            }
        }
    }

    @Override // com.cc.common.help.NativeAdImp
    public final void onADLoaded(List list) {
        this.adList = list;
        // The ad at index i goes to row i + 3; earlier inserts have already shifted the list, so
        // three ads end up on consecutive rows 3, 4 and 5.
        for (int i = 0; i < this.adList.size(); i++) {
            int position = i + 3;
            // An ad whose target row would be at or past the end of the fragment's items is not
            // placed.
            if (position < this.items.size()) {
                NativeExpressADView nativeExpressADView = (NativeExpressADView) this.adList.get(i);
                this.positionMap.put(nativeExpressADView, position);
                BaseFragmentAdapter1 fragmentAdapter = this.adapter;
                Object ad = this.adList.get(i);
                if (position >= 0) {
                    List adapterItems = fragmentAdapter.items;
                    // A null ad, or a row beyond the adapter's current list, is not inserted.
                    if (position < adapterItems.size() && ad != null) {
                        adapterItems.add(position, ad);
                    }
                }
            }
        }
        // One full refresh after all inserts, instead of notifying each insertion.
        this.adapter.notifyDataSetChanged();
    }
}
