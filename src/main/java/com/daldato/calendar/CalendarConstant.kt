package com.daldato.calendar

/**
 * Static variables used to deliver the constants for all the classes and its method.
 */
object CalendarConstant {
    val PREFERENCE_NAME: String = "com.calendarlibrary"
    /**
     * No separator is added, so this yields "com.calendarlibraryevent".
     */
    val EVENT: String = PREFERENCE_NAME + "event"
}
