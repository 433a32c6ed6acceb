package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of SchoolLineService/api/School/GetSchool.
 * Keys are those of the SchoolLine service (PascalCase).
 */
public class schooldetails {

    @SerializedName("SchoolName")
    @Expose
    private String schoolName;

    public String getSchoolName() {
        return schoolName;
    }

}
