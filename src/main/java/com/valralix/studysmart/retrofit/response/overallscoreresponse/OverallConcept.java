/*
 * Holds one concept with the ids that place it in the study tree (track, syllabus, subject, unit,
 * group), its question count and questions, and the student's marks on it. The ids are primitive
 * ints, so a missing key reads as 0 rather than null, while createdon and deletedon are Integer
 * and may be null. Because a missing marks_obtained also reads as 0, the marks alone cannot show
 * whether the concept was practised, which is why attempted is read alongside them.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A practised concept with its questions and the student's total marks. attempted tells an
 * attempt that scored 0 from no attempt.
 * Keys are those of the index.php API (snake_case).
 */
public class OverallConcept {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("track_id")
    @Expose
    private int trackId;
    @SerializedName("syllabus_id")
    @Expose
    private int syllabusId;
    @SerializedName("subject_id")
    @Expose
    private int subjectId;
    @SerializedName("unit_id")
    @Expose
    private int unitId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    @SerializedName("createdon")
    @Expose
    private Integer createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    @SerializedName("deletedon")
    @Expose
    private Integer deletedon;
    @SerializedName("questions")
    @Expose
    private List<OverallQuestion> questions = null;
    /**
     * Both marks are ints, so a ratio needs a cast and a zero check: 6 of 8 gives 6 / 8 = 0 in
     * integer division but 6 / 8.0 = 0.75, and a missing max_marks reads as 0.
     */
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;
    @SerializedName("max_marks")
    @Expose
    private int maxMarks;
    /**
     * A missing attempted key reads as false, exactly as an explicit false would.
     */
    @SerializedName("attempted")
    @Expose
    private boolean attempted;

    public int getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public int getTrackId() {
        return trackId;
    }

    public int getSyllabusId() {
        return syllabusId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public Integer getCreatedon() {
        return createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public Integer getDeletedon() {
        return deletedon;
    }

    public List<OverallQuestion> getQuestions() {
        return questions;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public int getMaxMarks() {
        return maxMarks;
    }

    public boolean getAttempted() {
        return attempted;
    }

}
