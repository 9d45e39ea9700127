// Stand-in for the BottomBar library (not served by the registry): told the id of a newly selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
