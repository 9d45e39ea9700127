/*
 * A mutable, serializable bean that groups entries under a section name.
 */
package com.daldato.calendar.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of a day's events with its entries.
 */
public class EventData implements Serializable {
    private String section;
    /**
     * Starts as an empty list, so getData returns null only after setData(null).
     */
    private ArrayList<dataAboutDate> data = new ArrayList<>();

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public ArrayList<dataAboutDate> getData() {
        return data;
    }

    public void setData(ArrayList<dataAboutDate> data) {
        this.data = data;
    }
}
