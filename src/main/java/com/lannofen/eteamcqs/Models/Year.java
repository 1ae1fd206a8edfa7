/*
 * Past-paper year attached to a question, with the year kept as text rather than as a number.
 */
package com.lannofen.eteamcqs.Models;

import java.io.Serializable;

public class Year implements Serializable {

    private int id;
    private String year;

    public void setId(int id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
