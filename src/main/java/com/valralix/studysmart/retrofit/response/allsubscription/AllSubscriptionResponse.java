package com.valralix.studysmart.retrofit.response.allsubscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/et_main/get_all_subscription: every active subscription of the parent's
 * children, and the subject names ({"<id>":{"name":...}}), kept as parsed by Gson like
 * PackageMaster's.
 * Keys are those of the index.php API (snake_case).
 */
public class AllSubscriptionResponse {

    @SerializedName("all_active")
    @Expose
    private List<AllActive> allActive = null;
    @SerializedName("subject_names")
    @Expose
    private Object subjectNames;

    public List<AllActive> getAllActive() {
        return allActive;
    }

    public void setAllActive(List<AllActive> allActive) {
        this.allActive = allActive;
    }

    public Object getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(Object subjectNames) {
        this.subjectNames = subjectNames;
    }

}
