package com.tl.roulette.fragment;

public class LiveItem {

    public int id;
    public String name;
    /**
     * resId is a drawable resource id, and bgColor is a packed color int passed to
     * setBackgroundColor.
     */
    public int resId;
    public int bgColor;

    public LiveItem(int id, String name, int resId, int bgColor) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.bgColor = bgColor;
    }


}
