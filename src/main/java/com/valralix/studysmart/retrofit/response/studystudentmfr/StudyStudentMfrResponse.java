package com.valralix.studysmart.retrofit.response.studystudentmfr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of GET api/v1/study_student_mfr: the questions and concepts the student marked for
 * revision, and the correct options of those questions.
 * Keys are those of the index.php API (snake_case).
 */
public class StudyStudentMfrResponse {

    @SerializedName("items")
    @Expose
    private List<Item> items = null;
    @SerializedName("correct_answers")
    @Expose
    private List<CorrectAnswer> correctAnswers = null;

    public List<Item> getItems() {
        return items;
    }

    public List<CorrectAnswer> getCorrectAnswers() {
        return correctAnswers;
    }

}
