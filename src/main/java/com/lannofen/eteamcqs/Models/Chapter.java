/*
 * Row model for a chapter: an id and a display name that the lists read back, plus the owning
 * subject id, which has a setter but no getter.
 */
package com.lannofen.eteamcqs.Models;

public class Chapter {

    private int id;
    private String name;
    private int subjectid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }
}
