// Stand-in for the ProgressActivity library (not served by the registry): a ConstraintLayout whose showLoading replaces its children with a progress view until showContent.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ProgressConstraintLayout extends ConstraintLayout {

    private final ProgressStates states = new ProgressStates(this);

    public ProgressConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        states.showContent();
    }

    public void showLoading() {
        states.showLoading();
    }
}
