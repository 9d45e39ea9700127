// Stand-in for the RoundButton library (not served by the registry): a plain Button; the app only shows, hides and clicks it.
package com.marozzi.roundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
