package com.cydania.cr.valralix.ui.dashboard.client.fragment;

import android.view.View;

import com.cydania.cr.gravitywealth.ui.leadlist.adapter.leadlistadapter;
import com.cydania.cr.gravitywealth.ui.leadlist.frgleadlist;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.ArrayList;
import java.util.List;

/**
 * "Get quote" tab of ClientHomeScreenOLD: the client's requests that have a quotation, in the
 * short lead row whose icons open the quotations, invoices and documents. Loading and refresh are
 * those of the request list.
 */
public class FrgQuoteList extends frgleadlist {

    @Override
    protected void setLeadList(List<leaddata> leadlist) {
        showlist = new ArrayList<>();
        for (int i = 0; i < leadlist.size(); i++) {
            if (leadlist.get(i).getQuotes() != null && leadlist.get(i).getQuotes().size() > 0) {
                showlist.add(leadlist.get(i));
            }
        }
        adapter = new leadlistadapter(getActivity(), showlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_leadlist.setAdapter(adapter);
        shownodata();
    }
}
