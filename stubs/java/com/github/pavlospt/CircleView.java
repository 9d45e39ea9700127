// Stand-in for the CircleView library (not served by the registry): a plain View; the app only looks it up in a row layout.
package com.github.pavlospt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
