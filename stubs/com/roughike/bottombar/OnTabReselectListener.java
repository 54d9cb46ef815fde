// Stand-in for the BottomBar library's tab reselection listener.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
