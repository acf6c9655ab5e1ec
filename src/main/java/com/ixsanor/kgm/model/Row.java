/*
 * Holds a single title string that starts empty rather than null.
 */
package com.ixsanor.kgm.model;

/**
 * One row of the language list.
 */
public class Row {

    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
