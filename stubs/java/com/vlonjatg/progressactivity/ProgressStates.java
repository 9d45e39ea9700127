// Stand-in for the ProgressActivity library (not served by the registry): hides a layout's children behind a loading, empty or error view, and shows them again.
package com.vlonjatg.progressactivity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgressStates {

    private final ViewGroup layout;
    private LinearLayout stateView;

    ProgressStates(ViewGroup layout) {
        this.layout = layout;
    }

    void showContent() {
        layout.removeView(stateView);
        stateView = null;
        for (int i = 0; i < layout.getChildCount(); i++) layout.getChildAt(i).setVisibility(View.VISIBLE);
    }

    void showLoading() {
        show().addView(new ProgressBar(layout.getContext()));
    }

    void showEmpty(int icon, String title, String description) {
        showError(icon, title, description, null, null);
    }

    void showError(int icon, String title, String description, String buttonText, View.OnClickListener listener) {
        LinearLayout box = show();
        ImageView image = new ImageView(layout.getContext());
        image.setImageResource(icon);
        box.addView(image);
        box.addView(text(title));
        box.addView(text(description));
        if (buttonText != null) {
            Button button = new Button(layout.getContext());
            button.setText(buttonText);
            button.setOnClickListener(listener);
            box.addView(button);
        }
    }

    private TextView text(String s) {
        TextView view = new TextView(layout.getContext());
        view.setText(s);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private LinearLayout show() {
        layout.removeView(stateView);
        for (int i = 0; i < layout.getChildCount(); i++) layout.getChildAt(i).setVisibility(View.GONE);
        stateView = new LinearLayout(layout.getContext());
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        layout.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }
}
