package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class of SchoolLineService/api/Classes/GetAllClasses.
 * Keys are those of the SchoolLine service (PascalCase).
 */
public class schoolclassdetails {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("ClassName")
    @Expose
    private String className;

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

}
