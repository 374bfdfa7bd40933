/*
 * A RecyclerView adapter that picks one of two row layouts by view type, inflates it through the
 * activity held in lrsRuleSetAct, and wraps the row in a RecyclerHolder. Creating views depends on
 * that field and on getItemViewType, and binding branches on the same view type. View type 1 marks
 * a header row; every other value marks an ordinary option row.
 */
package com.tl.roulette.tools.lrs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tl.roulette.R;

public class NumAdapter extends RecyclerView.Adapter<NumAdapter.RecyclerHolder> {
    /**
     * The activity used as the Context for LayoutInflater in onCreateViewHolder; it has to be set
     * before RecyclerView asks for its first view, or the inflater lookup fails on null.
     */
    LrsV2Act lrsRuleSetAct;

    @Override
    @NonNull
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = -1;
        // View type 1 selects the header layout and any other type selects the option row layout,
        // so the same check in onBindViewHolder tells the two row kinds apart.
        if (viewType == 1) {
            layoutId = R.layout.item_header_list_float_view;
        } else {
            layoutId = R.layout.item_op_list;
        }

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the root's layout params come from the XML.
        View view = LayoutInflater.from(lrsRuleSetAct).inflate(layoutId, parent, false);
        RecyclerHolder holder = new RecyclerHolder(view);

        ViewGroup viewGroup_content = view.findViewById(R.id.content_view);
        TextView textView_name = view.findViewById(R.id.id_txt_name);
        ViewGroup viewGroup_item = view.findViewById(2131296518);
        ViewGroup viewGroup_inner = view.findViewById(2131296635);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {

        if (getItemViewType(position) != 1) {

        }
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    public interface ClickFragmentF {}
    public class RecyclerHolder extends RecyclerView.ViewHolder {

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
