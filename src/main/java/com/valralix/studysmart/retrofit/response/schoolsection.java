package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A section of SchoolLineService/api/Section/GetAllSections.
 * Keys are those of the SchoolLine service (PascalCase).
 */
public class schoolsection {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("SectionName")
    @Expose
    private String sectionName;

    public int getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }

}
