// Stand-in for FlycoTabLayout's CommonTabLayout: equal-width tabs from tab entities, with icons.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabBar {

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
    }

    /**
     * An empty list just leaves no tabs here; the library's setTabData throws
     * IllegalStateException on a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        CharSequence[] titles = new CharSequence[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        buildTabs(titles, true);
    }

    @Override
    void updateTabStyles() {
        super.updateTabStyles();
        for (int i = 0; i < mTabEntities.size() && i < mStrip.getChildCount(); i++) {
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = i == getCurrentTab() ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            Drawable drawable = icon == 0 ? null : getResources().getDrawable(icon, getContext().getTheme());
            if (drawable != null) {
                // art without a size of its own gets 24dp
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(24),
                        drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(24));
            }
            TextView tab = getTab(i);
            tab.setCompoundDrawables(null, drawable, null, null);
            tab.setCompoundDrawablePadding(icon != 0 ? dp(2) : 0);
        }
    }

    @Override
    boolean showsIndicator(int position) {
        // Tabs with icons get no underline here; the library draws its indicator under the current
        // tab whatever the icons.
        CustomTabEntity entity = mTabEntities.get(position);
        return entity.getTabSelectedIcon() == 0 && entity.getTabUnselectedIcon() == 0;
    }
}
