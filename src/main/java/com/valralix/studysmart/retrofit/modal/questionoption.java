package com.valralix.studysmart.retrofit.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer option of an MCQ question as shown in the option list: its letter (A-E), text,
 * whether it is selected, and how many options the answer takes (more than 1 = multiple choice).
 */
public class questionoption {

    @SerializedName("que_index")
    @Expose
    private String que_index;
    @SerializedName("que_text")
    @Expose
    private String que_text;
    @SerializedName("que_select")
    @Expose
    private boolean que_select;
    @SerializedName("answer_length")
    @Expose
    private int answer_length;

    public String getQue_index() {
        return que_index;
    }

    public void setQue_index(String que_index) {
        this.que_index = que_index;
    }

    public String getQue_text() {
        return que_text;
    }

    public void setQue_text(String que_text) {
        this.que_text = que_text;
    }

    public boolean getQue_select() {
        return que_select;
    }

    public void setQue_select(boolean que_select) {
        this.que_select = que_select;
    }

    public int getAnswer_length() {
        return answer_length;
    }

    public void setAnswer_length(int answer_length) {
        this.answer_length = answer_length;
    }

}
