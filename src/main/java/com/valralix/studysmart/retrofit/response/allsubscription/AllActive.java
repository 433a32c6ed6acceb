package com.valralix.studysmart.retrofit.response.allsubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One active subscription of a child. package is "es" or "pr", subjects a comma list of
 * subject ids, dates "yyyy-MM-dd HH:mm:ss".
 * Keys are those of the index.php API (snake_case).
 */
public class AllActive {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("package")
    @Expose
    private String _package;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("subjects")
    @Expose
    private String subjects;

    public String getStudentId() {
        return studentId;
    }

    public String getPackage() {
        return _package;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSubjects() {
        return subjects;
    }

}
