/*
 * Shows the signed-in student's past assignment submissions for one subject and opens a details
 * screen for the one tapped. onCreate reads the subject id from the launching intent, binds the
 * views and, if the device is online, starts the fetch. The fetch pulls the whole submission list
 * from the server and keeps only entries that have a positive submission date, a checked, late or
 * submitted status and a matching subject id. The result fills a vertical list or, when nothing
 * matches or the request fails, a no-data label. The back button closes the screen and the refresh
 * button runs the same fetch again.
 */
package com.valralix.studysmart.ui.submitassignmentlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.studysmart.ui.submitassignmentlist.adapter.AssignmentListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectSubmitAssignmentList extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_submitassignmentlist;
    /**
     * Replaced by a new list at the start of each fetch; the adapter and the click handler both
     * read this same list, so a tapped position indexes the right item.
     */
    List<SubmitAssignmentResponse> submitAssignmentList;
    AssignmentListAdapter assignmentListAdapter;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout rlback, rlreferesh;
    CardView cv_title;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    AppCompatTextView tvnodata;
    /**
     * Formatters used by the two timestamp helpers; they use the device's default locale and time
     * zone.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    /**
     * Scratch values reused by both timestamp helpers, which overwrite them on every call.
     */
    Date convertdate;
    String strconvertdate;
    Calendar cal;
    AppCompatTextView tv_title;
    /**
     * Stays 0 when the intent carries no "subjectid" extra, so only entries whose subject id is 0
     * pass the filter.
     */
    int subjectid = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this screen as the shared current activity each time it returns to the
        // front.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submitassignmentlist);
        // Set before initview because the fetch it starts builds the progress dialog from
        // Shared.activity.
        Shared.activity = this;

        Intent intent = getIntent();
        subjectid = intent.getIntExtra("subjectid", 0);
        cal = Calendar.getInstance(Locale.ENGLISH);

        initview();
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout.
     */
    private void initview() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Practice Tests Attempted");
        rv_submitassignmentlist = findViewById(R.id.rv_submitassignmentlist);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_submitassignmentlist.setLayoutManager(linearLayoutManager);
        cv_title = findViewById(R.id.cv_title);

        rlback = findViewById(R.id.rlback);
        rlreferesh = findViewById(R.id.rlreferesh);
        tvnodata = findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);
        rlreferesh.setOnClickListener(this);

        // check internet connection and call submitassignment api
        if (Functions.checkInternetConenction(SubjectSubmitAssignmentList.this)) {
            // When offline only a toast appears and no request is made, so the views keep their
            // layout defaults until refresh is tapped.
            Call_SubmitAssignmentData();
        } else {
            Toast.makeText(SubjectSubmitAssignmentList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a new adapter over the current list on every successful fetch, so a refresh swaps the
     * list shown.
     */
    private void setAdapter() {

        assignmentListAdapter = new AssignmentListAdapter(SubjectSubmitAssignmentList.this, submitAssignmentList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, final int position) {

                // The selected item is passed to the details screen through the static Shared
                // field, not as an intent extra.
                Shared.selectSubmitAssignment = submitAssignmentList.get(position);
                Intent intent = new Intent(SubjectSubmitAssignmentList.this, SubmitAsssignmentDetails.class);
                intent.putExtra("chatlable", "");
                startActivity(intent);
            }
        });
        rv_submitassignmentlist.setAdapter(assignmentListAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view identity, since both buttons share this one listener.
        if (v == rlback) {
            SubjectSubmitAssignmentList.this.finish();
        } else if (v == rlreferesh) {
            if (Functions.checkInternetConenction(SubjectSubmitAssignmentList.this)) {
                Call_SubmitAssignmentData();
            } else {
                Toast.makeText(SubjectSubmitAssignmentList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the dialog once and reuses it on later fetches; it cannot be cancelled, so the
     * screen stays blocked until a callback dismisses it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Takes a timestamp in seconds: 60 becomes 60000 ms, then is formatted as day/month/year.
     */
    private String gettripdate(long timestamp) {
        cal.setTimeInMillis(timestamp * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same seconds-to-milliseconds step as gettripdate, but formats the 12-hour time of day with
     * an AM/PM marker.
     */
    private String gettriptime(long timestamp) {
        cal.setTimeInMillis(timestamp * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * The list is reset and the dialog shown before the request; both callbacks dismiss the
     * dialog.
     */
    private void Call_SubmitAssignmentData() {
        submitAssignmentList = new ArrayList<>();
        // The school, student, class and app-user ids all come from values stored in Shared.
        String schoolId = Shared.getString("schoolId");
        String userid = Shared.getString("studentid");
        String classid = String.valueOf(SchoolData.getclassesname(Shared.getInt("classid")));
        String appUserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SubmitAssignmentResponse>> call = apiService.getsubmitassignmentdata("YOUR_API_KEY", "api/v1/study_assignment/get_qad_past", schoolId, classid, userid, appUserId);
        // The request runs in the background; Retrofit on Android delivers these callbacks on the
        // main thread, so they can touch views directly.
        call.enqueue(new Callback<List<SubmitAssignmentResponse>>() {
            @Override
            public void onResponse(Call<List<SubmitAssignmentResponse>> call, Response<List<SubmitAssignmentResponse>> response) {
                stopProDialog();

                int statusCode = response.code();
                // Only HTTP 200 counts as success; any other code shows the no-data state.
                if (statusCode == 200) {
                    // A 200 response with no body leaves the views exactly as they were.
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Trimmed so padded status text such as "late " still matches below.
                            String submissionStatus = response.body().get(i).getStudentSubmissionStatus().toString().trim();

                            // check submission[submited,checked,late] by student
                            if (response.body().get(i).getSubmissionDate() > 0 &&
                                    (submissionStatus.equalsIgnoreCase("checked") ||
                                            submissionStatus.equalsIgnoreCase("late") ||
                                            submissionStatus.equalsIgnoreCase("submitted")) &&
                                    response.body().get(i).getSubject_id() == subjectid) {
                                // An item dated 0 is dropped even if its status is "checked";
                                // "Submitted" matches because the comparison ignores case.
                                submitAssignmentList.add(response.body().get(i));
                            }
                        }

                        // The header card and the list are shown together and hidden together with
                        // the no-data label.
                        if (submitAssignmentList.size() > 0) {
                            tvnodata.setVisibility(View.GONE);
                            rv_submitassignmentlist.setVisibility(View.VISIBLE);
                            cv_title.setVisibility(View.VISIBLE);
                            setAdapter();
                        } else {
                            tvnodata.setVisibility(View.VISIBLE);
                            rv_submitassignmentlist.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvnodata.setVisibility(View.VISIBLE);
                    rv_submitassignmentlist.setVisibility(View.GONE);
                    cv_title.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SubmitAssignmentResponse>> call, Throwable t) {
                // On a network or parsing failure the screen shows the no-data state, with no
                // separate error message.
                tvnodata.setVisibility(View.VISIBLE);
                rv_submitassignmentlist.setVisibility(View.GONE);
                cv_title.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }
}
