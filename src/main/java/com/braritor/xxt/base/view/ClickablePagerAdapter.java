package com.braritor.xxt.base.view;

import com.evsatro.mothership.view.MSClickablePagerAdapter;

/**
 * 带有点击事件的 Adapter
 */
public abstract class ClickablePagerAdapter extends MSClickablePagerAdapter {
}
