// Stand-in for the BottomBar library (not served by the registry): one tab, an icon and a title with an optional badge count.
package com.roughike.bottombar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarTab extends LinearLayout {

    private final TextView badge;

    BottomBarTab(Context context, int id, int icon, CharSequence title) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        if (icon != 0) image.setImageResource(icon);
        addView(image);
        TextView text = new TextView(context);
        text.setText(title);
        addView(text);
        badge = new TextView(context);
        badge.setVisibility(GONE);
        addView(badge);
    }

    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
