/*
 * Row model for a topic within a chapter. Only the id and name are read back; the subject and
 * chapter ids have setters but no getters.
 */
package com.lannofen.eteamcqs.Models;

public class Topic {

    private int id;
    private String name;
    private int subjectid;
    private int chapterid;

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

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }
}
