// Stand-in for the BottomBar library's bar: a row whose BottomBarTab children (declared in the layout) are the tabs.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private TabSelectionInterceptor interceptor;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Children other than BottomBarTab stay in the row but are not tabs; the library
            // instead builds its tabs from an XML tab resource.
            if (!(getChildAt(i) instanceof BottomBarTab)) continue;
            final BottomBarTab tab = (BottomBarTab) getChildAt(i);
            LayoutParams lp = (LayoutParams) tab.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(tab);
                }
            });
            tabs.add(tab);
        }
        showSelected(0);
    }

    /** Fires the listener at once with the current tab. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        if (listener != null && !tabs.isEmpty()) {
            listener.onTabSelected(getCurrentTab().getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** Selects without asking the interceptor; the select (or reselect) listener fires. */
    public void selectTabAtPosition(int position, boolean animate) {
        showSelected(position);
        updateSelectedTab(position);
    }

    public BottomBarTab getCurrentTab() {
        return tabs.get(currentPosition);
    }

    public BottomBarTab getTabAtPosition(int position) {
        return tabs.get(position);
    }

    private void handleClick(BottomBarTab tab) {
        if (interceptor != null && interceptor.shouldInterceptTabSelection(getCurrentTab().getId(), tab.getId())) {
            return;
        }
        int position = tabs.indexOf(tab);
        showSelected(position);
        updateSelectedTab(position);
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setAlpha(i == position ? 1f : 0.6f);
        }
    }

    // The listener runs before the position is stored, as in the library.
    private void updateSelectedTab(int position) {
        int id = tabs.get(position).getId();
        if (position != currentPosition) {
            if (selectListener != null) selectListener.onTabSelected(id);
        } else if (reselectListener != null) {
            reselectListener.onTabReSelected(id);
        }
        currentPosition = position;
    }
}
