package com.valralix.studysmart.ui;

import android.content.Context;

import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.studysmart.retrofit.response.staffdetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher names for the "referred to" picker of sendquestion, one row per staff member. The row
 * position is the index into the given list.
 */
public class leaddocstatusadapter extends ListItemAdapter {

    public leaddocstatusadapter(Context context, List<staffdetails> dataarr) {
        super(context, names(dataarr));
    }

    private static List<String> names(List<staffdetails> dataarr) {
        List<String> names = new ArrayList<>();
        for (staffdetails staff : dataarr) {
            names.add(staff.getName());
        }
        return names;
    }
}
