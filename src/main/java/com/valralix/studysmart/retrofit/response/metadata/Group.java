package com.valralix.studysmart.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group of a unit.
 * Keys are those of the index.php API (snake_case).
 */
public class Group {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unit_id")
    @Expose
    private int unitId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUnitId() {
        return unitId;
    }

}
