/*
 * Gathers the student's whole study tree in one reply as flat lists of syllabi, subjects, units,
 * groups, tracks, concepts and concept contents. The lists are not nested; entries link by id, for
 * example a Unit's subject_id matches a Subject's id and a Group's unit_id matches a Unit's id, so
 * callers join them by comparing ids.
 */
package com.valralix.studysmart.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/study_master/for_student: the student's syllabus, subjects, units, groups,
 * tracks, concepts and concept contents.
 * Keys are those of the index.php API (snake_case).
 */
public class MetaData {

    /**
     * Every list starts as null and stays null when its key is missing from the reply; a caller
     * must check each one before use.
     */
    @SerializedName("syllabus")
    @Expose
    private List<Syllabus> syllabus = null;
    @SerializedName("subject")
    @Expose
    private List<Subject> subject = null;
    @SerializedName("unit")
    @Expose
    private List<Unit> unit = null;
    @SerializedName("group")
    @Expose
    private List<Group> group = null;
    @SerializedName("track")
    @Expose
    private List<Track> track = null;
    @SerializedName("concept")
    @Expose
    private List<Concept> concept = null;
    @SerializedName("concept_content")
    @Expose
    private List<ConceptContent> conceptContent = null;

    public List<Syllabus> getSyllabus() {
        return syllabus;
    }

    public List<Subject> getSubject() {
        return subject;
    }

    public List<Unit> getUnit() {
        return unit;
    }

    public List<Group> getGroup() {
        return group;
    }

    public List<Track> getTrack() {
        return track;
    }

    public List<Concept> getConcept() {
        return concept;
    }

    public List<ConceptContent> getConceptContent() {
        return conceptContent;
    }

}
