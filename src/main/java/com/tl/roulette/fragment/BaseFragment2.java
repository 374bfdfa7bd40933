/*
 * Shows a two-column grid of tool tiles and opens the matching activity when one is tapped.
 * onCreateView builds five LiveItem entries, each carrying a view id used as a key, an icon, a
 * background colour and a label. It hands them to a FragmentAdapter1 and registers this fragment
 * as the adapter's click target. onItemClick maps the tapped item's id to the activity it starts.
 */
package com.tl.roulette.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tl.roulette.R;
import com.tl.roulette.coin.CoinActivity;
import com.tl.roulette.finger.FingerActivity;
import com.tl.roulette.random.RandomActivity;
import com.tl.roulette.tools.GameRandomActivity;
import com.tl.roulette.tz.TzAct;

import java.util.ArrayList;

public class BaseFragment2 extends BaseFragement implements BaseFragmentAdapter1.ClickFragmentF {
    public final ArrayList<LiveItem> items = new ArrayList<>();
    protected ArrayList<LiveItem> listItemView = new ArrayList<>();
    public RecyclerView recyclerView;
    public FragmentAdapter1 adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_2, container, false);
        // A kept fragment whose view is made again starts from an empty list.
        items.clear();
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);

        // One colour per tile, in order. postion indexes this array, so a sixth tile needs a sixth
        // colour or the array access throws.
        int[] backgroundColorArray = new int[]{
                Color.parseColor("#fff44336"),
                Color.parseColor("#ffe91e63"),
                Color.parseColor("#ff9c27b0"),
                Color.parseColor("#ff673ab7"),
                Color.parseColor("#ff3f51b5")
        };
        int postion = 0;
        items.add(new LiveItem(R.id.orderfood, R.mipmap.penny, backgroundColorArray[postion], getString(R.string.home_tz)));
        postion += 1;
        items.add(new LiveItem(R.id.mall, R.mipmap.coin, backgroundColorArray[postion], "抛硬币"));
        postion += 1;
        items.add(new LiveItem(R.id.fitnessrecord, R.mipmap.home_random, backgroundColorArray[postion], "随机数"));
        postion += 1;
        items.add(new LiveItem(R.id.netcourseapply, R.mipmap.tool_for_happiness, backgroundColorArray[postion], "辅助"));
        postion += 1;
        items.add(new LiveItem(R.id.duty, R.mipmap.guess, backgroundColorArray[postion], "手指轮盘"));

        FragmentAdapter1 fragmentAdapter = new FragmentAdapter1();
        // The inherited context is cast to Activity, so it must be one; it is also used for the
        // grid layout manager.
        Activity activity = fragmentAdapter.activity = (Activity) context;
        fragmentAdapter.items = items;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        fragmentAdapter.notifyDataSetChanged();
        adapter = fragmentAdapter;
        // Empty hook that runs after the adapter has its items but before it is attached to the
        // RecyclerView.
        onItemsReady();
        recyclerView.setAdapter(adapter);
        // Set after setAdapter; the adapter reports taps to onItemClick with the tapped LiveItem.
        adapter.clickFragment = this;

        return root;
    }

    public void onItemsReady() {

    }

    /**
     * Compares the item's id with the ids given in onCreateView; an id with no match starts
     * nothing.
     */
    @Override
    public final void onItemClick(LiveItem item) {
        int i = item.id;

        if (i == R.id.duty) {
            Intent it = new Intent(context, FingerActivity.class);
            context.startActivity(it);
        } else if (i == R.id.mall) {
            Intent it = new Intent(context, CoinActivity.class);
            context.startActivity(it);
        } else if (i == R.id.orderfood) {
            Intent it = new Intent(context, TzAct.class);
            context.startActivity(it);
        } else if (i == R.id.netcourseapply) {
            Intent it = new Intent(context, GameRandomActivity.class);
            context.startActivity(it);
        } else if (i == R.id.fitnessrecord) {
            Intent it = new Intent(context, RandomActivity.class);
            context.startActivity(it);
        }
    }

}
