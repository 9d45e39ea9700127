// Stand-in for the iOSDialog library (not served by the registry): collects title, subtitle, buttons and builds the iOSDialog.
package com.gdacciaro.iOSDialog;

import android.content.Context;

public class iOSDialogBuilder {

    private final Context context;
    String title, subtitle, positiveLabel, negativeLabel;
    iOSDialogClickListener positiveListener, negativeListener;
    boolean boldPositive, cancelable = true;

    public iOSDialogBuilder(Context context) {
        this.context = context;
    }

    public iOSDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public iOSDialogBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public iOSDialogBuilder setBoldPositiveLabel(boolean bold) {
        this.boldPositive = bold;
        return this;
    }

    public iOSDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public iOSDialogBuilder setPositiveListener(String label, iOSDialogClickListener listener) {
        positiveLabel = label;
        positiveListener = listener;
        return this;
    }

    public iOSDialogBuilder setNegativeListener(String label, iOSDialogClickListener listener) {
        negativeLabel = label;
        negativeListener = listener;
        return this;
    }

    public iOSDialog build() {
        return new iOSDialog(context, this);
    }
}
