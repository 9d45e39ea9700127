package com.daldato.calendar.dao;

import java.io.Serializable;

/**
 * One entry of a day: a title and its subject.
 */
public class dataAboutDate implements Serializable {
    private String title;
    private String subject;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
