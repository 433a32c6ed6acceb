/*
 * Mutable holder for one concept item: subject, unit, group and concept names with their numeric
 * ids, content text, attachments, an optional linked question board entry, and view-state flags.
 * Getters and setters only pass values through and never copy or check them.
 */
package com.valralix.studysmart.ui.homescreen.model;

import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContentAttechment;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;

import java.util.List;

public class ConceptListData {

    String subject;
    String unit;
    String group;
    String concept;
    String content_text;
    /**
     * Boxed flag that stays null until setConceptavailable is called, so unboxing
     * getConceptavailable before then throws.
     */
    Boolean conceptavailable;
    /**
     * Starts as an empty string instead of null, as conceptid and itemviewid also do.
     */
    String Createdby="";
    String conceptid="";
    /**
     * The int ids default to 0 when never set, so an unset id reads the same as an id of 0.
     */
    int unitid;
    int subjectid;
    int groupid;

    /**
     * Defaults to false, but setIsview can still store null, which getIsview would then return.
     */
    Boolean isview=false;
    String itemviewid="";

    study_question_board study_question_board;
    /**
     * Stays null until setAttachments is called, so callers should check for null before
     * iterating.
     */
    List<QadConceptContentAttechment> attachments=null;

    public int getUnitid() {
        return unitid;
    }

    public void setUnitid(int unitid) {
        this.unitid = unitid;
    }

    public int getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(int subjectid) {
        this.subjectid = subjectid;
    }

    public String getConceptid() {
        return conceptid;
    }

    public void setConceptid(String conceptid) {
        this.conceptid = conceptid;
    }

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

    public study_question_board getStudy_question_board() {
        return study_question_board;
    }

    public void setStudy_question_board(study_question_board study_question_board) {
        this.study_question_board = study_question_board;
    }

    public List<QadConceptContentAttechment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<QadConceptContentAttechment> attachments) {
        this.attachments = attachments;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public Boolean getConceptavailable() {
        return conceptavailable;
    }

    public void setConceptavailable(Boolean conceptavailable) {
        this.conceptavailable = conceptavailable;
    }

    public String getCreatedby() {
        return Createdby;
    }

    /**
     * The parameter name differs from the field name only in letter case, so no this qualifier is
     * needed.
     */
    public void setCreatedby(String createdby) {
        Createdby = createdby;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }
}
