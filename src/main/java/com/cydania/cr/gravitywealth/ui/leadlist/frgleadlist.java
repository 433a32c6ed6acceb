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
        apiService.getclientleadlist("YOUR_API_KEY", "api/v1/lead/client_list", Shared.getString("schoolId"), Shared.getString("appuserId")).enqueue(new Callback<List<leaddata>>() {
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
     * Sorts by the filter label: "Job Date" puts the soonest job (first appointment, else ETA)
     * first, "Requested Date" the newest request first, "Status" and "Service Requested Name" (the
     * brand name the rows show) alphabetically. Leads without the value go last.
     */
    private void sortList(final String sortby) {
        if (showlist == null || adapter == null) {
            return;
        }
        Comparator<leaddata> comparator;
        if (sortby.equalsIgnoreCase("Job Date")) {
            comparator = byText(new Key() {
                public String of(leaddata lead) {
                    return jobDate(lead);
                }
            }, false);
        } else if (sortby.equalsIgnoreCase("Requested Date")) {
            comparator = byText(new Key() {
                public String of(leaddata lead) {
                    return lead.getCreatedDatetime();
                }
            }, true);
        } else if (sortby.equalsIgnoreCase("Status")) {
            comparator = byText(new Key() {
                public String of(leaddata lead) {
                    return lead.getLeadStatus();
                }
            }, false);
        } else if (sortby.equalsIgnoreCase("Service Requested Name")) {
            comparator = byText(new Key() {
                public String of(leaddata lead) {
                    return lead.getBrandName();
                }
            }, false);
        } else {
            return;
        }
        Collections.sort(showlist, comparator);
        adapter.notifyDataSetChanged();
    }

    private static String jobDate(leaddata lead) {
        if (lead.getServiceappointments() != null && lead.getServiceappointments().size() > 0) {
            return lead.getServiceappointments().get(0).getVisitEndDateTime();
        }
        return lead.getLeadEta();
    }

    private interface Key {
        String of(leaddata lead);
    }

    /**
     * Dates come as "yyyy-MM-dd HH:mm:ss", so comparing the text orders them by time.
     */
    private static Comparator<leaddata> byText(final Key key, final boolean descending) {
        return new Comparator<leaddata>() {
            @Override
            public int compare(leaddata a, leaddata b) {
                String x = key.of(a);
                String y = key.of(b);
                boolean nx = x == null || x.isEmpty();
                boolean ny = y == null || y.isEmpty();
                if (nx || ny) {
                    return nx == ny ? 0 : (nx ? 1 : -1);
                }
                int c = x.compareToIgnoreCase(y);
                return descending ? -c : c;
            }
        };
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
