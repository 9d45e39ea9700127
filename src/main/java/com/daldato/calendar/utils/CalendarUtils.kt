package com.daldato.calendar.utils

/**
 * Sample section names, event titles and descriptions (a title and the description at the same
 * index belong together).
 */
object CalendarUtils {
    val names = listOf("Work", "Meeting", "Training", "Holiday")
    val events = listOf("Morning shift", "Afternoon shift", "Night shift", "Day off")
    val eventsDescription = listOf("08:00 - 17:00", "13:00 - 22:00", "22:00 - 07:00", "No work")
}
