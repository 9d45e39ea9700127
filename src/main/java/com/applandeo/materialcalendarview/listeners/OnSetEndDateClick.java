/*
 * Callback interface with one method that is handed a Calendar argument.
 */
package com.applandeo.materialcalendarview.listeners;

import java.util.Calendar;

public interface OnSetEndDateClick {
   void onSetEndDateClick(Calendar calendar);
}
