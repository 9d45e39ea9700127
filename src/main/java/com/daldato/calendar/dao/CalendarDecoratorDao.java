/*
 * Holds one marked day's date, count and events in final fields that the constructor sets once.
 */
package com.daldato.calendar.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A marked day of the calendar ("yyyy-MM-dd"), its event count and its events.
 */
public class CalendarDecoratorDao implements Serializable {
    private final String date;
    private final int count;
    private final ArrayList<EventData> eventDataList;

    public CalendarDecoratorDao(String date, int count, ArrayList<EventData> eventDataList) {
        this.date = date;
        this.count = count;
        // The list is stored as given, so later changes to it by the caller show through
        // getEventDataList.
        this.eventDataList = eventDataList;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<EventData> getEventDataList() {
        return eventDataList;
    }
}
