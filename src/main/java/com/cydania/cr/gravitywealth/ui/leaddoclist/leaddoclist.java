package com.cydania.cr.gravitywealth.ui.leaddoclist;

import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Documents of the lead leadlistadapter put in Shared.coldrushappleaddata: the files of all its
 * status docs. Extras: leadid, lead_owner, lead_co_owner, skype_id.
 */
public class leaddoclist extends ClientLeadDocList {

    @Override
    protected List<attachment> getDocList() {
        List<attachment> list = new ArrayList<>();
        if (Shared.coldrushappleaddata != null && Shared.coldrushappleaddata.getStatus_docs() != null) {
            for (leadoclistdata statusdoc : Shared.coldrushappleaddata.getStatus_docs()) {
                if (statusdoc.getAttachments() != null) {
                    list.addAll(statusdoc.getAttachments());
                }
            }
        }
        return list;
    }
}
