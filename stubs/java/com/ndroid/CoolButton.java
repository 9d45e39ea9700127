// Stand-in for the CoolButton library (not served by the registry): a plain Button; the app only sets its click listener.
package com.ndroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CoolButton extends Button {

    public CoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
