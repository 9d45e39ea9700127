/*
 * Callback interface whose single method receives a Calendar when invoked.
 */
package com.applandeo.materialcalendarview.listeners;

import java.util.Calendar;

public interface OnSetDateClick {
   void onSetDateClick(Calendar calendar);
}
