// Stand-in for the FitButton library (not served by the registry): a plain Button; the app sets its text and click listener.
package com.github.nikartm.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FitButton extends Button {

    public FitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
