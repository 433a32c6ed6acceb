/*
 * Lists a student's pending training assignments, grouped by concept. When the view is created it
 * checks connectivity and requests assignment data for the school, class name, student and app
 * user. The callback keeps assignments whose status is "assigned" and that have no matching
 * "submitted" submission. It writes that filtered list back into the response and into
 * Shared.tranningassignmentdatadata. getTrainList then groups the assignments by concept id and
 * shows either the concepts that have assignments or a no-data text. The request is held in a
 * field so onDestroyView can cancel it.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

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

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.Assignmentdata.all_submission_details;
import com.valralix.studysmart.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.adapter.TraingListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_TraingList extends Fragment {
    View mainview;
    RecyclerView rv_trainglist;
    AppCompatTextView tv_nodata;
    LinearLayoutManager linearLayoutManager;
    TraingListAdapter traingListAdapter;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * The last usable response, with its assignment list already filtered; it is set to null after
     * a failed request.
     */
    assignmentdata asignassignmentdatadata;
    List<QadAssignment> qadAssignmentsList;
    List<QadConcept> availableQadConcept;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    Call<assignmentdata> call_assignmentdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_trainglist, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        tv_nodata = (AppCompatTextView) mainview.findViewById(R.id.tv_nodata);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_trainglist = mainview.findViewById(R.id.rv_trainglist);
        rv_trainglist.setLayoutManager(linearLayoutManager);
        if (Functions.checkInternetConenction(getActivity())) {
            Call_AssignmentData();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    // Loads assigned training items, leaving out those the student has already submitted
    private void Call_AssignmentData() {
        qadAssignmentsList = new ArrayList<>();
        String school_id = Shared.getString("schoolId");
        String student_id = Shared.getString("studentid");
        // Built by string concatenation, so a null class name becomes the text "null".
        String class_name = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        call_assignmentdata = apiService.getassignmentdata("YOUR_API_KEY", "api/v1/study_assignment/get_qad", school_id, class_name, student_id, appuserId);
        call_assignmentdata.enqueue(new Callback<assignmentdata>() {
            @Override
            public void onResponse(Call<assignmentdata> call, Response<assignmentdata> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // When the list is missing or empty, asignassignmentdatadata keeps its earlier
                    // value, which is null on the first load. getTrainList then shows the no-data
                    // text or the earlier data.
                    if (response.body().getQadAssignment() != null && response.body().getQadAssignment().size() > 0) {
                        asignassignmentdatadata = response.body();
                        if (asignassignmentdatadata != null) {
                            for (int i = 0; i < asignassignmentdatadata.getQadAssignment().size(); i++) {
                                if (asignassignmentdatadata.getQadAssignment().get(i).getStatus().equalsIgnoreCase("assigned")) {
                                    // When there is no submission list, every assigned item counts
                                    // as pending.
                                    if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails() != null) {
                                        Boolean is_submiited = false;
                                        for (int j = 0; j < asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().size(); j++) {
                                            // An assignment is dropped only when a submission has
                                            // the same id and the status "submitted". For example,
                                            // id 12 with a submission {12, "submitted"} is hidden,
                                            // while a submission for 12 with any other status
                                            // keeps it.
                                            if (((all_submission_details) asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j)).getAssignmentId().intValue() == asignassignmentdatadata.getQadAssignment().get(i).getId() &&
                                                    ((all_submission_details) asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j)).getStatus().equalsIgnoreCase("submitted")) {
                                                is_submiited = true;
                                                break;
                                            }
                                        }
                                        if (!is_submiited) {
                                            qadAssignmentsList.add(asignassignmentdatadata.getQadAssignment().get(i));
                                        }
                                    } else {
                                        qadAssignmentsList.add(asignassignmentdatadata.getQadAssignment().get(i));
                                    }
                                }
                            }
                        }

                        // The filtered list replaces the response's own list, so the response and
                        // Shared hold the same pending assignments.
                        asignassignmentdatadata.setQadAssignment(qadAssignmentsList);
                        // getTrainList reads assignments from this shared copy, which is the same
                        // object as asignassignmentdatadata after this line.
                        Shared.tranningassignmentdatadata = asignassignmentdatadata;
                    }
                }
                getTrainList();
            }

            @Override
            public void onFailure(Call<assignmentdata> call, Throwable t) {
                // A cancelled call comes from onDestroyView, so the views and dialog are not
                // touched.
                if (call.isCanceled()) {
                    return;
                }
                // Clearing the data makes getTrainList show the no-data text.
                asignassignmentdatadata = null;
                getTrainList();
                stopProDialog();
            }
        });
    }

    // Groups the remaining assignments under their concepts and shows the concepts that have any
    private void getTrainList() {
        // For each concept it collects the assignments whose conceptId equals the concept's id.
        // For example, concepts 1 and 2 with assignments in concepts 1, 1 and 3 show only concept
        // 1, holding two items.
        availableQadConcept = new ArrayList<>();
        if (asignassignmentdatadata != null) {
            if (asignassignmentdatadata.getQadConcepts() != null) {
                for (int i = 0; i < asignassignmentdatadata.getQadConcepts().size(); i++) {
                    List<QadAssignment> qadAssignments = null;
                    qadAssignments = new ArrayList<>();
                    // Reached only when asignassignmentdatadata is set, which happens in the same
                    // step that sets the shared copy.
                    for (int j = 0; j < Shared.tranningassignmentdatadata.getQadAssignment().size(); j++) {
                        if (asignassignmentdatadata.getQadConcepts().get(i).getId() == Shared.tranningassignmentdatadata.getQadAssignment().get(j).getConceptId()) {
                            qadAssignments.add(Shared.tranningassignmentdatadata.getQadAssignment().get(j));
                        }
                    }
                    if (qadAssignments.size() > 0) {
                        asignassignmentdatadata.getQadConcepts().get(i).setQadConceptAssignment(qadAssignments);
                        availableQadConcept.add(asignassignmentdatadata.getQadConcepts().get(i));
                    }
                }
            }
            // Exactly one of the list and the no-data text is visible after each load.
            if (availableQadConcept.size() > 0) {
                tv_nodata.setVisibility(View.GONE);
                rv_trainglist.setVisibility(View.VISIBLE);
                traingListAdapter = new TraingListAdapter(getActivity(), availableQadConcept, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View data, int pos) {

                    }
                });
                rv_trainglist.setAdapter(traingListAdapter);
            } else {
                tv_nodata.setVisibility(View.VISIBLE);
                rv_trainglist.setVisibility(View.GONE);
            }
        } else {
            tv_nodata.setVisibility(View.VISIBLE);
            rv_trainglist.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the dialog once and reuses it; onDestroyView clears it, so the next view builds a
     * new one.
     */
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

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes onFailure return early, so no callback touches views that have been
        // destroyed.
        if (call_assignmentdata != null) {
            call_assignmentdata.cancel();
        }
        stopProDialog();
        // Dropping the reference makes a recreated view build a new dialog for the current
        // activity.
        progressDialog = null;
        super.onDestroyView();
    }
}
