/*
 * Holds one answer option as read from the database: its serial, which is matched against
 * Question's answer, its still-encrypted text, an optional image and a math flag. It is
 * Serializable so that options can travel inside a Question through intent extras and fragment
 * arguments.
 */
package com.lannofen.eteamcqs.Models;

import java.io.Serializable;

/**
 * The option text is stored encrypted; the adapters decrypt it for display.
 */
public class Option implements Serializable {

    private int id;
    private int serial;
    private String option;
    private byte[] image;
    private int ismath;
    private int questionid;

    public void setId(int id) {
        this.id = id;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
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

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }
}
