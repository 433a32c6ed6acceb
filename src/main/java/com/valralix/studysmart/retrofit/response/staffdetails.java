/*
 * Holds one staff user read from a PascalCase JSON list: user id, display name, login name and
 * role id. All four are Strings with getters only, so the role id is kept as text rather than as a
 * number and is never changed after parsing.
 */
package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user of SchoolLineService/api/School/GetSchoolUsersOnly (staff, teachers).
 * Keys are those of the SchoolLine service (PascalCase).
 */
public class staffdetails {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("RoleId")
    @Expose
    private String roleId;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getRoleId() {
        return roleId;
    }

}
