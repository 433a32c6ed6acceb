/*
 * Gson model for the subscription data object, pairing the current_subscription value with the
 * package_master value; Gson builds each nested object from its own annotated fields and leaves it
 * null when its key is absent.
 */
package com.valralix.studysmart.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionData {

    @SerializedName("current_subscription")
    @Expose
    private CurrentSubscription currentSubscription;
    @SerializedName("package_master")
    @Expose
    private PackageMaster packageMaster;

    public CurrentSubscription getCurrentSubscription() {
        return currentSubscription;
    }

    public void setCurrentSubscription(CurrentSubscription currentSubscription) {
        this.currentSubscription = currentSubscription;
    }

    public PackageMaster getPackageMaster() {
        return packageMaster;
    }

    public void setPackageMaster(PackageMaster packageMaster) {
        this.packageMaster = packageMaster;
    }

}
