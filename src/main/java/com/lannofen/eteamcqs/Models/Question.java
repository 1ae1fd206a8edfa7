/*
 * Holds one MCQ row: its encrypted text, the serial of its correct option, an optional image, a
 * math flag and the ids of its year, topic, chapter and subject. The public year, options and
 * reason fields are attached after loading. Because it is Serializable along with those fields, a
 * whole question can be passed between screens.
 */
package com.lannofen.eteamcqs.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The question text is stored encrypted; the adapters decrypt it for display. answer is the
 * serial of the correct option.
 */
public class Question implements Serializable {

    private int id;
    private String question;
    /**
     * Matches an Option's serial, not its index in options; StatisticsActivity counts a pick as
     * right when the picked serial equals this value.
     */
    private int answer;
    private byte[] image;
    private int ismath;
    private int yearid;
    private int topicid;
    private int chapterid;
    private int subjectid;

    /**
     * In the past-papers list every question carries one.
     */
    public Year year;
    public ArrayList<Option> options;
    public Reason reason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public int getIsmath() {
        return ismath;
    }

    public void setIsmath(int ismath) {
        this.ismath = ismath;
    }

    public int getYearid() {
        return yearid;
    }

    public void setYearid(int yearid) {
        this.yearid = yearid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }
}
