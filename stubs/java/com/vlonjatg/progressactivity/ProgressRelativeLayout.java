// Stand-in for the ProgressActivity library (not served by the registry): a RelativeLayout whose showLoading/showEmpty/showError replace its children with a state view until showContent.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

public class ProgressRelativeLayout extends RelativeLayout {

    private final ProgressStates states = new ProgressStates(this);

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        states.showContent();
    }

    public void showLoading() {
        states.showLoading();
    }

    public void showEmpty(int icon, String title, String description) {
        states.showEmpty(icon, title, description);
    }

    public void showError(int icon, String title, String description, String buttonText, OnClickListener listener) {
        states.showError(icon, title, description, buttonText, listener);
    }
}
