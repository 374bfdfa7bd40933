/*
 * A RecyclerView adapter that knows two row kinds, a regular item and an "add" entry, and sends
 * creation and binding through them by view type. getItemCount reports one row and getItemViewType
 * reports TYPE_ADD for every position, so the list as shown holds a single add view of zero size.
 * Binding with payloads is the partial path: an item is only made visible again, while the add
 * entry falls back to the full bind. Each holder type also serves as its own click listener.
 */
package com.tl.roulette.tools.lrs;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewMgrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Arbitrary view type ids; they only need to differ from each other and to match between
     * getItemViewType, onCreateViewHolder and both bind methods.
     */
    private static final int TYPE_ITEM = 101;
    private static final int TYPE_ADD = 102;

    public class DragViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected DragViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // The position within this adapter, or RecyclerView.NO_POSITION while an adapter
            // update has not been laid out yet.
            int postion = getBindingAdapterPosition();
            if (v == itemView) {
                throw null;
            }
        }
    }

    public class DragAddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected DragAddViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            throw null;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            throw null;
        }
        // Any other type gets the add item, an empty view that onBindViewHolder collapses.
        View addView = new View(parent.getContext());
        // RecyclerView.LayoutParams at 0 by 0 means the view takes no space from the moment it is
        // created, before any bind runs.
        addView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        return new DragAddViewHolder(addView);
    }

    public interface PicClickListener {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if(viewType == TYPE_ITEM) {
            throw null;
        } else if(viewType == TYPE_ADD) {
            // The cast holds because TYPE_ADD holders come only from the DragAddViewHolder branch
            // of onCreateViewHolder.
            DragAddViewHolder dragAddViewHolder = (DragAddViewHolder)holder;
            // The size is forced back to zero on each bind, so a recycled add holder stays
            // collapsed even if its params were changed.
            dragAddViewHolder.itemView.getLayoutParams().width = 0;
            dragAddViewHolder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so it goes to the two-argument
        // onBindViewHolder.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int viewType = holder.getItemViewType();
            if(viewType == TYPE_ITEM) {
                DragViewHolder dragViewHolder = (DragViewHolder) holder;
                // A partial update for an item only restores visibility and leaves the rest of the
                // row as it was.
                dragViewHolder.itemView.setVisibility(View.VISIBLE);
            } else if(viewType == TYPE_ADD) {
                // The add entry has no partial-update path and gets the full bind.
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The single position maps to TYPE_ADD.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With every position mapped to TYPE_ADD, the TYPE_ITEM branches are not reached through
        // this adapter's own count and types.
        return TYPE_ADD;
    }

    public interface EmptyAnimatorListener{

    }

    public class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            throw null;
        }
    }
}
