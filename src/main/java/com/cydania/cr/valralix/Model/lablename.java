package com.cydania.cr.valralix.Model;

/**
 * A label and its value, one row of the profile details list.
 */
public class lablename {

    private String lablename;
    private String value;

    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
