/*
 * Pairs a question with the index of the checked option; checkedoption stays -1 until
 * setCheckedoption is called, and Serializable allows Java serialization.
 */
package com.lannofen.eteamcqs.Models;

import java.io.Serializable;

public class Quiz implements Serializable {
    public Question question;
    public int checkedoption = -1;

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public void setCheckedoption(int checkedoption) {
        this.checkedoption = checkedoption;
    }

    public int getCheckedoption() {
        return checkedoption;
    }
}
