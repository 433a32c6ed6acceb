/*
 * Holds the question side of an overall-score entry: the text and type, the difficulty, up to five
 * option texts a to e, the ids that place it in the study tree, and attachments that reuse the
 * attachment type of submitted assignments. All ids here are Integer, so each may be null when its
 * key is missing, unlike the int ids of OverallConcept. There are getters only, so nothing changes
 * after Gson fills it.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitQuestionAttachment;

import java.util.List;

/**
 * The question part of an overall-score question.
 * Keys are those of the index.php API (snake_case).
 */
public class OverallQuestionData {

    /**
     * id is an Integer; unboxing a null id into an int throws a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    /**
     * The options are five separate fields, not a list, so code that shows choices reads each
     * getter in turn and must allow null for a question that has fewer than five.
     */
    @SerializedName("option_a")
    @Expose
    private String optionA;
    @SerializedName("option_b")
    @Expose
    private String optionB;
    @SerializedName("option_c")
    @Expose
    private String optionC;
    @SerializedName("option_d")
    @Expose
    private String optionD;
    @SerializedName("option_e")
    @Expose
    private String optionE;
    @SerializedName("track_id")
    @Expose
    private Integer trackId;
    @SerializedName("syllabus_id")
    @Expose
    private Integer syllabusId;
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("unit_id")
    @Expose
    private Integer unitId;
    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    /**
     * Null, not an empty list, when the attachments key is absent.
     */
    @SerializedName("attachments")
    @Expose
    private List<SubmitQuestionAttachment> attachments = null;

    public Integer getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public Integer getTrackId() {
        return trackId;
    }

    public Integer getSyllabusId() {
        return syllabusId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public List<SubmitQuestionAttachment> getAttachments() {
        return attachments;
    }

}
