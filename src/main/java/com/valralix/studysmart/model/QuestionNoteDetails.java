package com.valralix.studysmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved note on a question, listed under its assignment's name; built on the device from the
 * student's notes (study_student_note) for the notes list. lastmodifiedon is display text.
 * Keys are those of the index.php API (snake_case).
 */
public class QuestionNoteDetails {

    @SerializedName("assignment_id")
    @Expose
    private int assignment_id;
    @SerializedName("assignment_name")
    @Expose
    private String assignment_name;
    @SerializedName("question_text")
    @Expose
    private String question_text;
    @SerializedName("lastmodifiedon")
    @Expose
    private String lastmodifiedon;
    @SerializedName("notes")
    @Expose
    private String notes;

    public int getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(int assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getAssignment_name() {
        return assignment_name;
    }

    public void setAssignment_name(String assignment_name) {
        this.assignment_name = assignment_name;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getLastmodifiedon() {
        return lastmodifiedon;
    }

    public void setLastmodifiedon(String lastmodifiedon) {
        this.lastmodifiedon = lastmodifiedon;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
