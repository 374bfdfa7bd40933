/*
 * Binds a list of items into RecyclerView rows of two view types. Type 0 rows are treated as
 * LiveItem and get a title, an image, an optional background color and an optional click callback.
 * Type 1 rows use their own layout and are bound by bindSpecialItem. isSpecialItem picks the type
 * for each item, and onCreateViewHolder inflates the matching layout and finds the row's views
 * once into a RecyclerHolder. items and activity must be set before the adapter is attached;
 * clickFragment may stay null.
 */
package com.tl.roulette.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tl.roulette.R;

import java.util.List;

public class BaseFragmentAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List items;
    public Activity activity;
    public ClickFragmentF clickFragment;

    /**
     * Returns false here, so every item is bound as a LiveItem unless a subclass overrides this
     * together with bindSpecialItem.
     */
    public boolean isSpecialItem(Object item) {
        return false;
    }

    public void bindSpecialItem(Object item, RecyclerHolder holder) {
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 1 marks special items and 0 the rest; onCreateViewHolder and onBindViewHolder test
        // for these same two values.
        return isSpecialItem(this.items.get(i)) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder is created by onCreateViewHolder, so this cast holds.
        RecyclerHolder holder = (RecyclerHolder) viewHolder;
        int itemViewType = getItemViewType(i);
        Object item = this.items.get(i);
        if (1 == itemViewType) {
            bindSpecialItem(item, holder);
            return;
        }
        // Ordinary rows must hold LiveItem objects; any other object not flagged special makes
        // this cast throw ClassCastException.
        LiveItem liveItem = (LiveItem) item;
        holder.titleView.setText(liveItem.title);
        holder.imageView.setImageResource(liveItem.imageRes);
        // With no callback set, this call attaches no click listener.
        if (this.clickFragment != null) {
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reports the item captured when the row was bound.
                    BaseFragmentAdapter1.this.clickFragment.onItemClick(liveItem);
                }
            });
        }
        // findViewById returns null when the inflated layout has no live_background view, so the
        // color is applied only where that view exists.
        if (holder.backgroundView != null) {
            holder.backgroundView.setBackgroundColor(liveItem.color);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutId = R.layout.main_activity_channel_item;
        if (i == 1) {
            layoutId = R.layout.main_activity_channel_special_item;
        }
        // The parent is passed so layout params apply, but the row is not attached (false),
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(this.activity).inflate(layoutId, viewGroup, false);
        RecyclerHolder recyclerHolder = new RecyclerHolder(view);
        recyclerHolder.clickView = (ViewGroup) view.findViewById(R.id.live_click);
        recyclerHolder.imageView = (ImageView) view.findViewById(R.id.live_img);
        recyclerHolder.titleView = (TextView) view.findViewById(R.id.live_title);
        recyclerHolder.contentView = (ViewGroup) view.findViewById(R.id.english_content);
        recyclerHolder.backgroundView = (ViewGroup) view.findViewById(R.id.live_background);
        return recyclerHolder;
    }

    /**
     * Caches the views found once per row so binding does not search the tree again; any field is
     * null when its layout lacks that id.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public ViewGroup backgroundView;
        public ViewGroup clickView;
        public ViewGroup contentView;
        public ImageView imageView;
        public TextView titleView;

        public RecyclerHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the LiveItem of a tapped ordinary row.
     */
    public interface ClickFragmentF {
        void onItemClick(LiveItem liveItem);
    }
}
