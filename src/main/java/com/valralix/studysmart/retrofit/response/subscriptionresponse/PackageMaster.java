/*
 * Gson model mapping the package_names and subject_names keys of a package master object.
 */
package com.valralix.studysmart.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageMaster {

    /**
     * Typed as Object, so Gson fills it with its generic form, such as a map for a JSON object,
     * and callers must cast it.
     */
    @SerializedName("package_names")
    @Expose
    private Object packageNames;
    @SerializedName("subject_names")
    @Expose
    private Object subjectNames;

    public Object getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(Object packageNames) {
        this.packageNames = packageNames;
    }

    public Object getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(Object subjectNames) {
        this.subjectNames = subjectNames;
    }

}
