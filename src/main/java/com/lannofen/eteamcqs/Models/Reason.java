/*
 * Holds a question's explanation: its encrypted text, an optional image and a math flag, which
 * ReasonActivity hands to GlobalHelper.showContent. It is Serializable so it can travel as the
 * "reason" extra.
 */
package com.lannofen.eteamcqs.Models;

import java.io.Serializable;

/**
 * The reason text is stored encrypted; ReasonActivity decrypts it for display.
 */
public class Reason implements Serializable {

    private int id;
    private String reason;
    private byte[] image;
    private int questionid;
    private int ismath;

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public int getIsmath() {
        return ismath;
    }

    public void setIsmath(int ismath) {
        this.ismath = ismath;
    }
}
