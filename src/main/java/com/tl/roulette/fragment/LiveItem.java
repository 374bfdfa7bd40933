package com.tl.roulette.fragment;

public class LiveItem {

    public int id;
    public String title;
    /**
     * imageRes is a drawable resource id, and color is a packed color int passed to
     * setBackgroundColor.
     */
    public int imageRes;
    public int color;

    public LiveItem(int id, int imageRes, int color, String title) {
        this.id = id;
        this.title = title;
        this.imageRes = imageRes;
        this.color = color;
    }


}
