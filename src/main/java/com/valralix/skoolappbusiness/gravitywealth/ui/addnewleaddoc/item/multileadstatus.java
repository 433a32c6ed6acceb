package com.valralix.skoolappbusiness.gravitywealth.ui.addnewleaddoc.item;

/**
 * A lead status in a multi-select list: its name and whether it is ticked (not ticked at first).
 */
public class multileadstatus {

    private String name;
    private Boolean isselect = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(Boolean isselect) {
        this.isselect = isselect;
    }

}
