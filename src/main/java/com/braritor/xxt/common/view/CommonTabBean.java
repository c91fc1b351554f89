/*
 * Value object for the tab bar library. The constructor fixes the title and both icon resource
 * ids, and nothing changes them afterwards; the three getters hand them to the tab layout through
 * CustomTabEntity.
 */
package com.braritor.xxt.common.view;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一个标签:标题和选中/未选中图标(0 表示没有图标)
 */
public class CommonTabBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public CommonTabBean(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
