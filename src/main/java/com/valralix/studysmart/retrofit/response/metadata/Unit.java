package com.valralix.studysmart.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A unit of a subject.
 * Keys are those of the index.php API (snake_case).
 */
public class Unit {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subject_id")
    @Expose
    private int subjectId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSubjectId() {
        return subjectId;
    }

}
