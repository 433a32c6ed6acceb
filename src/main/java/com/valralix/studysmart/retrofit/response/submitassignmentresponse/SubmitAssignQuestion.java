/*
 * Models one question of a submitted assignment as Gson decodes it: its ids, marks and result,
 * question text and type, the expected descriptive or multiple-choice answer, up to five option
 * texts, syllabus-position ids and an attachment list. Alongside these JSON-mapped fields it
 * carries package-private fields with no Gson annotations, such as view and note flags, a note
 * Item, a linked study_question_board and the assignment's name and type, which setters fill. No
 * method computes anything: each getter returns its field as stored and each setter overwrites it.
 */
package com.valralix.studysmart.retrofit.response.submitassignmentresponse;

import com.cydania.cr.gravitywealth.network.response.noteresponse.Item;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;

import java.util.List;

public class SubmitAssignQuestion {

    @SerializedName("assignment_question_id")
    @Expose
    private Integer assignmentQuestionId;
    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("max_marks")
    @Expose
    private Integer maxMarks;
    /**
     * Like maxMarks, this Integer stays null when the key is missing, so unboxing it straight into
     * int arithmetic throws NullPointerException.
     */
    @SerializedName("marks_obtained")
    @Expose
    private Integer marksObtained;
    @SerializedName("result")
    @Expose
    private Integer result;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a
     * number such as 3 comes back as the Double 3.0, an object becomes a map and an array a list.
     * Callers must check the runtime type before casting.
     */
    @SerializedName("student_answer")
    @Expose
    private Object studentAnswer;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    @SerializedName("des_answer")
    @Expose
    private String desAnswer;
    @SerializedName("mcq_answer")
    @Expose
    private String mcqAnswer;
    /**
     * The five option texts are independent strings; any the JSON omits stay null, so a question
     * with three options leaves optionD and optionE null.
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
     * Integer id read from concept_id; it is separate from the String conceptid field below, and
     * setting one leaves the other unchanged.
     */
    @SerializedName("concept_id")
    @Expose
    private Integer conceptId;
    /**
     * Null when the key is absent but an empty list for an empty JSON array, so callers must
     * handle both.
     */
    @SerializedName("question_attachments")
    @Expose
    private List<SubmitQuestionAttachment> questionAttachments = null;
    Boolean isview=false;
    public study_question_board getStudy_question_board() {
        return study_question_board;
    }

    public void setStudy_question_board(study_question_board study_question_board) {
        this.study_question_board = study_question_board;
    }

    /**
     * The field shares its type's name; Java tells the two apart by context, so the accessors
     * above compile. It starts null until setStudy_question_board runs.
     */
    study_question_board study_question_board;

    public Boolean getIsview() {
        return isview;
    }

    public void setIsview(Boolean isview) {
        this.isview = isview;
    }
    public String getItemviewid() {
        return itemviewid;
    }

    public void setItemviewid(String itemviewid) {
        this.itemviewid = itemviewid;
    }
    /**
     * These string fields start empty, so their getters return "" rather than null until a setter
     * runs.
     */
    String itemviewid="";
    String Createdby="";
    String conceptid="";
    /**
     * Starts false, like isview.
     */
    Boolean isaddnote=false;

    public String getCreatedby() {
        return Createdby;
    }

    /**
     * The assignment needs no this. prefix because the parameter createdby differs in case from
     * the field Createdby.
     */
    public void setCreatedby(String createdby) {
        Createdby = createdby;
    }

    public String getConceptid() {
        return conceptid;
    }

    public void setConceptid(String conceptid) {
        this.conceptid = conceptid;
    }

    public Boolean getIsaddnote() {
        return isaddnote;
    }

    public void setIsaddnote(Boolean isaddnote) {
        this.isaddnote = isaddnote;
    }

    public Item getNoteitem() {
        return noteitem;
    }

    public void setNoteitem(Item noteitem) {
        this.noteitem = noteitem;
    }

    /**
     * Item is imported from a different package root; this field stays null until setNoteitem is
     * called.
     */
    Item noteitem;

    public String getAssignmentname() {
        return assignmentname;
    }

    public void setAssignmentname(String assignmentname) {
        this.assignmentname = assignmentname;
    }

    /**
     * Starts empty rather than null, as does assignmenttype below.
     */
    String assignmentname="";

    public String getAssignmenttype() {
        return assignmenttype;
    }

    public void setAssignmenttype(String assignmenttype) {
        this.assignmenttype = assignmenttype;
    }

    String assignmenttype="";

    public Integer getAssignmentQuestionId() {
        return assignmentQuestionId;
    }

    public void setAssignmentQuestionId(Integer assignmentQuestionId) {
        this.assignmentQuestionId = assignmentQuestionId;
    }

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Integer maxMarks) {
        this.maxMarks = maxMarks;
    }

    public Integer getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Integer marksObtained) {
        this.marksObtained = marksObtained;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Object getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(Object studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getDesAnswer() {
        return desAnswer;
    }

    public void setDesAnswer(String desAnswer) {
        this.desAnswer = desAnswer;
    }

    public String getMcqAnswer() {
        return mcqAnswer;
    }

    public void setMcqAnswer(String mcqAnswer) {
        this.mcqAnswer = mcqAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public Integer getTrackId() {
        return trackId;
    }

    public void setTrackId(Integer trackId) {
        this.trackId = trackId;
    }

    public Integer getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(Integer syllabusId) {
        this.syllabusId = syllabusId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getConceptId() {
        return conceptId;
    }

    public void setConceptId(Integer conceptId) {
        this.conceptId = conceptId;
    }

    public List<SubmitQuestionAttachment> getQuestionAttachments() {
        return questionAttachments;
    }

    public void setQuestionAttachments(List<SubmitQuestionAttachment> questionAttachments) {
        this.questionAttachments = questionAttachments;
    }

}
