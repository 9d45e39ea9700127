// Stand-in for the BottomBar library (not served by the registry): a row of tabs read from the XML resource named by the
// layout attribute app:bb_tabXmlResource (<tab id="@+id/.." icon="@drawable/.." title=".."/>); selecting a tab tells the listener its id.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int current = -1;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) readTabs(attrs.getAttributeResourceValue(i, 0));
        }
        if (!tabs.isEmpty()) selectTabAtPosition(0);
    }

    private void readTabs(int xml) {
        try (XmlResourceParser parser = getResources().getXml(xml)) {
            for (int e = parser.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlResourceParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int id = 0, icon = 0;
                CharSequence title = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    int res = parser.getAttributeResourceValue(i, 0);
                    if ("id".equals(name)) id = res;
                    else if ("icon".equals(name)) icon = res;
                    else if ("title".equals(name)) title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
                }
                BottomBarTab tab = new BottomBarTab(getContext(), id, icon, title);
                int position = tabs.size();
                tab.setOnClickListener(v -> selectTabAtPosition(position));
                tabs.add(tab);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad bb_tabXmlResource", e);
        }
    }

    public BottomBarTab getTabWithId(int id) {
        for (BottomBarTab tab : tabs) if (tab.getId() == id) return tab;
        return null;
    }

    public void selectTabAtPosition(int position) {
        if (position == current) return;
        current = position;
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).setAlpha(i == position ? 1f : 0.6f);
        if (listener != null) listener.onTabSelected(tabs.get(position).getId());
    }

    // As the library does, the listener is told the current tab at once.
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (current >= 0) listener.onTabSelected(tabs.get(current).getId());
    }
}
