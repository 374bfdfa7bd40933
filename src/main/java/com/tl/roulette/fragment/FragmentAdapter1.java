package com.tl.roulette.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.tl.roulette.R;

import java.util.List;

public class FragmentAdapter1 extends RecyclerView.Adapter<FragmentAdapter1.RecyclerHolder> {
    public List<Object> list;
    private ClickFragmentF click;
    private RecyclerView recyclerView;
    private Activity context;

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    public FragmentAdapter1(Context context, RecyclerView recyclerView,
                                List<Object> newList) {
        // The given context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;
        this.recyclerView = recyclerView;
        this.list = newList;
        setLayoutManagerAndView();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int type) {
        int R_id = R.layout.item_grid;
        switch (type) {
            case TYPE_DATA:
                R_id = R.layout.item_grid;
                break;
            case TYPE_AD:
                R_id = R.layout.item_express_ad;
                break;
        }
        View view = LayoutInflater.from(this.context).inflate(R_id, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Any NativeExpressADView entry is an ad row; every other entry must be a LiveItem, or the
        // cast in binding throws.
        return (list.get(position) instanceof NativeExpressADView) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        int type = getItemViewType(position);
        Object object = list.get(position);
        if (TYPE_AD != type) {
            final LiveItem item = (LiveItem) object;
            holder.textView.setText(item.name);
            holder.imageView.setImageResource(item.resId);
            final int pos = item.id;
            // A listener set later only reaches rows bound after that point.
            if (null != click) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(item);
                    }
                });
            }
            if (holder.itemBg != null) {
                holder.itemBg.setBackgroundColor(item.bgColor);
            }
        } else {
            NativeExpressADView adView = (NativeExpressADView) list.get(position);
            // A recycled holder already showing this same ad needs no re-attach or second render.
            if (holder.container.getChildCount() > 0
                    && holder.container.getChildAt(0) == adView) {
                return;
            }
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // A view can have only one parent, so it is detached from any earlier holder first;
            // otherwise addView throws IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            holder.container.addView(adView);
            // Rendering happens after the view is attached to the container.
            adView.render();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFragmentFClick(ClickFragmentF click) {
        this.click = click;
    }

    public interface ClickFragmentF {
        public void onClick(LiveItem item);
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Inserts only within the current range, so appending at position == size is ignored. No
        // notify call is made here, so the caller must refresh the adapter.
        if (position >= 0 && position < list.size() && adView != null) {
            list.add(position, adView);
        }
    }


    public void removeADView(int position, NativeExpressADView view) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, list.size() - 1);
    }


    class RecyclerHolder extends RecyclerView.ViewHolder {
        ViewGroup root, container, itemBg;
        TextView textView;
        ImageView imageView;

        /**
         * findViewById returns null for ids absent from the inflated layout, so ad and data
         * holders each leave some fields null.
         */
        private RecyclerHolder(View v) {
            super(v);
            root = (ViewGroup) v.findViewById(R.id.item_app_root);
            imageView = (ImageView) v.findViewById(R.id.item_icon);
            textView = (TextView) v.findViewById(R.id.item_title);
            container = (ViewGroup) v.findViewById(R.id.express_ad_container);
            itemBg = (ViewGroup) v.findViewById(R.id.item_bg);
        }
    }

    public void setLayoutManagerAndView() {
        // Two-column grid.
        GridLayoutManager glManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(glManager);
        this.notifyDataSetChanged();
    }
}
