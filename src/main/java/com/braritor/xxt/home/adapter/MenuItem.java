/*
 * Mutable holder pairing a drawable resource id with a title string; HomeMenuAdapter reads both
 * through the getters when binding a row.
 */
package com.braritor.xxt.home.adapter;

/**
 * 菜单项数据类
 *
 */

public class MenuItem {

    private int mResId;
    private String mTitle;

    public MenuItem(int mResId, String mTitle) {
        this.mResId = mResId;
        this.mTitle = mTitle;
    }

    public int getmResId() {
        return mResId;
    }

    public void setmResId(int mResId) {
        this.mResId = mResId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
