// Stand-in for the iOSDialog library (not served by the registry): a Dialog showing a bold title, a subtitle and up to two buttons.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class iOSDialog extends Dialog {

    iOSDialog(Context context, iOSDialogBuilder b) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(b.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        TextView subtitle = new TextView(context);
        subtitle.setText(b.subtitle);
        root.addView(subtitle);
        LinearLayout buttons = new LinearLayout(context);
        if (b.negativeLabel != null) buttons.addView(button(b.negativeLabel, false, b.negativeListener));
        if (b.positiveLabel != null) buttons.addView(button(b.positiveLabel, b.boldPositive, b.positiveListener));
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(String label, boolean bold, iOSDialogClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        if (bold) button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
        });
        return button;
    }
}
