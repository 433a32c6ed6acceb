package com.cydania.cr.gravitywealth.ui.leadlist;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.leadlist.adapter.ClientRequestListAdapter;
import com.cydania.cr.valralix.ui.dashboard.client.ClientHomeScreenOLD;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.shared.Shared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "My request" tab of ClientHomeScreenOLD: the client's requests (leads), loaded from the server
 * each time the tab opens and on refresh, kept in Shared.saveClientLeadList and sorted by the
 * host's filter choice.
 */
public class frgleadlist extends Fragment {

    View mainview;
    protected RecyclerView rv_leadlist;
    AppCompatTextView tvnodata;
    ProgressDialog progressDialog;
    /**
     * The list the adapter shows. Sorting reorders it in place.
     */
    protected List<leaddata> showlist;
    protected RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_leadlist, container, false);
        rv_leadlist = mainview.findViewById(R.id.rv_leadlist);
        tvnodata = mainview.findViewById(R.id.tvnodata);
        rv_leadlist.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((ClientHomeScreenOLD) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                call_getleadlist();
            }

            @Override
            public void SortBy(String sortby) {
                sortList(sortby);
            }

            @Override
            public void favdata() {

            }
        });

        // Always loaded fresh: ClientRequestListAdapter adds the doc_upload attachments to the
        // leads it is built on, so it is never built twice on the same lead objects.
        call_getleadlist();
        return mainview;
    }

    private void call_getleadlist() {
        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getclientleadlist("YOUR_API_KEY", "api/v1/lead", Shared.getString("schoolId"), Shared.getString("appuserId")).enqueue(new Callback<List<leaddata>>() {
            @Override
            public void onResponse(Call<List<leaddata>> call, Response<List<leaddata>> response) {
                stopProDialog();
                if (!isAdded()) {
                    return;
                }
                if (response.code() == 200) {
                    Shared.saveClientLeadList = response.body() != null ? response.body() : new ArrayList<leaddata>();
                    setLeadList(Shared.saveClientLeadList);
                }
            }

            @Override
            public void onFailure(Call<List<leaddata>> call, Throwable t) {
                stopProDialog();
                if (isAdded() && t instanceof IOException) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows every request of the list.
     */
    protected void setLeadList(List<leaddata> leadlist) {
        showlist = leadlist;
        adapter = new ClientRequestListAdapter(getActivity(), showlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        rv_leadlist.setAdapter(adapter);
        shownodata();
    }

    protected void shownodata() {
        tvnodata.setVisibility(showlist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sorts by the filter label, in the text order of the value it names ("Job Date": the first
     * appointment's end, else the ETA; "Service Requested Name": the brand name the rows show).
     * Dates come as "yyyy-MM-dd HH:mm:ss", so their text order is their time order. Requests
     * without the value go last.
     */
    private void sortList(final String sortby) {
        if (showlist == null || adapter == null) {
            return;
        }
        Collections.sort(showlist, new Comparator<leaddata>() {
            @Override
            public int compare(leaddata a, leaddata b) {
                String x = sortValue(a, sortby);
                String y = sortValue(b, sortby);
                if (x == null || y == null) {
                    return x == y ? 0 : (x == null ? 1 : -1);
                }
                return x.compareToIgnoreCase(y);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private static String sortValue(leaddata lead, String sortby) {
        if (sortby.equalsIgnoreCase("Job Date")) {
            if (lead.getServiceappointments() != null && lead.getServiceappointments().size() > 0) {
                return lead.getServiceappointments().get(0).getVisitEndDateTime();
            }
            return lead.getLeadEta();
        } else if (sortby.equalsIgnoreCase("Requested Date")) {
            return lead.getCreatedDatetime();
        } else if (sortby.equalsIgnoreCase("Status")) {
            return lead.getLeadStatus();
        }
        return lead.getBrandName();
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
