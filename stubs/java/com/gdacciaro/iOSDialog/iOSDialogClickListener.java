// Stand-in for the iOSDialog library (not served by the registry): the click callback of a dialog button.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
