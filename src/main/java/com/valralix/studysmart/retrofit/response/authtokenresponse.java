/*
 * Holds the reply of an OAuth password-grant token call as Gson reads it from JSON: the bearer
 * token with its type and lifetime, and the logged-in user's id, role and school. Each field takes
 * its value only from the JSON key named in its @SerializedName, and there are no setters, so the
 * object is only read through getters after parsing.
 */
package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of SchoolLineService/token (OAuth password grant), plus the user's ids.
 */
public class authtokenresponse {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * expires_in is an Integer, not an int, so a missing key leaves null and unboxing it into an
     * int would throw.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("SchoolId")
    @Expose
    private String schoolId;
    @SerializedName(".expires")
    @Expose
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getExpires() {
        return expires;
    }

}
