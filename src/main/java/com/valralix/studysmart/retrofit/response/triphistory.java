package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A trip of the trip history (index.php).
 * Keys are those of the index.php API (snake_case).
 */
public class triphistory {

    @SerializedName("trip_id")
    @Expose
    private String tripId;

    public String getTripId() {
        return tripId;
    }

}
