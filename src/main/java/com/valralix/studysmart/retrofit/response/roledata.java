package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A role of SchoolLineService/api/Role/GetAllRoles.
 * Keys are those of the SchoolLine service (PascalCase).
 */
public class roledata {

    @SerializedName("RoleId")
    @Expose
    private String roleId;
    @SerializedName("RoleName")
    @Expose
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

}
