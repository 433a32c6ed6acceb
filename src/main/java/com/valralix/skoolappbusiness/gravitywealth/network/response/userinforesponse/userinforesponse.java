/*
 * Read-only Gson model: it has no setters, so its fields are set by Gson from the reply.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the SchoolLine user-info call: the signed-in user's profile.
 */
public class userinforesponse {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("PhotoBytes")
    @Expose
    private String photoBytes;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoBytes() {
        return photoBytes;
    }
}
