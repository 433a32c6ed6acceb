/*
 * Shows the ask-a-question board as a list, but only after re-authenticating and confirming the
 * user's subscription. Creating the view reads the stored role and caches staff names. It then
 * runs a chain of asynchronous calls: checkAuth stores fresh token fields,
 * call_student_subscription loads the subscription into Shared, and strat_getdata builds
 * subscription messages and an alert before loading either the student or the teacher question
 * board. Results pass through static Shared fields, and a single lazily created progress dialog
 * covers the whole chain. Tapping a row resolves its concept and opens the chat screen, and the
 * host activity's refresh callback reruns the chain from checkAuth.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.leadchat.AskQuestionChat;
import com.valralix.studysmart.ui.sendquestion;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the add button can route its clicks to onClick. The fragment
 * is the platform android.app.Fragment, and initview casts getActivity() to AdminHomescreen, so
 * any other host activity makes that cast throw.
 */
public class asktoteacher extends Fragment implements View.OnClickListener {
    /**
     * One dialog shared by every network step. startProDialog creates it once and later calls only
     * reshow it, so a single stopProDialog hides it however many steps called start.
     */
    ProgressDialog progressDialog;

    RecyclerView rv_askquestionlist;
    LinearLayoutManager linearLayoutManager;
    askteacherquestionadapter questionadapter;
    AppCompatButton btn_add;
    AppCompatTextView tv_nodata;

    String loadurl = "";

    List<ConceptListData> conceptListData;
    ConceptListResponse conceptListResponse;

    /**
     * Role read from Shared at view creation. Only a case-insensitive "student" selects the
     * student board; any other value, including the empty default, selects the teacher board.
     */
    String loginrollname = "";

    /**
     * Set by the host's refresh callback just before checkAuth reruns, and cleared again in
     * strat_getdata.
     */
    Boolean isreferesh = false;

    /**
     * Reassigned before every request: checkAuth builds it from ApiClient.getClient() and the
     * other calls from ApiClient.getskapprodclient(), so it only holds the client of the latest
     * request.
     */
    ApiInterface apiService;
    View mainview;

    public asktoteacher() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads the board when Shared.asknewquestion is set. The flag is cleared before anything
        // else, so each time it is set causes at most one reload. This path skips checkAuth and
        // the subscription check and goes straight to the board request for the stored role.
        if (Shared.asknewquestion) {
            Shared.asknewquestion = false;
            // Without a connection nothing is requested and the flag stays cleared, so no reload
            // happens until the flag is set again or the host triggers a refresh.
            if (Functions.checkInternetConenction(Shared.activity)) {
                if (loginrollname.equalsIgnoreCase("student")) {
                    Call_study_question_board();
                } else {
                    Call_teacher_study_question_board();
                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //*****************************************************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainview = inflater.inflate(R.layout.asktoteacher, container, false);

        // Read before initview and getNameAll because checkAuth, started from getNameAll, ends in
        // strat_getdata, which branches on this role.
        loginrollname = Shared.getString("rollname");

        // initview must run first: getNameAll hides btn_add, and checkAuth later fills views that
        // are only found there.
        initview();
        getNameAll();
        return mainview;
    }

    /**
     * Caches each staff member's name under "chatname_" plus their user id; for example, user id
     * 42 is stored under the key "chatname_42". The "" prefix turns the name into text, so a null
     * name is stored as "null".
     */
    private void getNameAll() {
        List<staffdetails> userid_name = Shared.appallstaff;
        // A null staff list skips the caching but still hides the button and starts
        // authentication.
        if (userid_name != null) {
            for (int i = 0; i < userid_name.size(); i++) {
                Shared.setString("chatname_" + userid_name.get(i).getUserId(), "" + userid_name.get(i).getName());
            }
        }
        // The add button is hidden here and on every later load path; nothing in this class sets
        // it visible.
        btn_add.setVisibility(View.GONE);
        checkAuth();
    }

    private void initview() {
        // Looks up views inside mainview, so onCreateView must have inflated the layout before
        // this runs.
        rv_askquestionlist = mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Vertical layout manager; the adapter is attached later, once a board response arrives.
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_askquestionlist.setLayoutManager(linearLayoutManager);

        tv_nodata = mainview.findViewById(R.id.tv_nodata);

        btn_add = mainview.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            // When the host calls refereshschooldata, the whole chain restarts at checkAuth,
            // including the subscription check and alert.
            @Override
            public void refereshschooldata() {
                isreferesh = true;
                checkAuth();
            }

            // The sort and favourite callbacks are empty, so those host events do nothing on this
            // screen.
            @Override
            public void SortBy(String type) {
            }

            @Override
            public void favdata() {
            }
        });
    }


    private void Call_study_question_board() {
        // Fetches the student's questions by the stored student and school ids. The dialog is left
        // showing on success because call_ConceptsList, chained from both callbacks, reshows and
        // finally dismisses it.
        String strstudentId = Shared.getString("studentid");
        String strschoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.get_student_study_question_board("YOUR_API_TOKEN", "api/v1/study_question_board/student_list", strstudentId, strschoolId);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                // The shared list is replaced with a new empty list before the status check, so a
                // non-200 reply leaves Shared.study_question_board_list empty and the views
                // unchanged.
                Shared.study_question_board_list = new ArrayList<>();

                if (response.code() == 200) {
                    // On 200 the body is copied in, and the size check then chooses between
                    // showing the rows and showing the no-data text.
                    Shared.study_question_board_list.addAll(response.body());
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setquestiondata(Shared.study_question_board_list);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }

                // Concepts load after the board whatever its outcome, so getConceptDate can later
                // match rows to concepts.
                call_ConceptsList();
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                stopProDialog();
                // A failed board request still loads concepts; the list and no-data text keep
                // whatever they showed before.
                call_ConceptsList();
            }
        });
    }

    private void call_ConceptsList() {

        // Queries concepts by the stored school, the class name SchoolData derives from the stored
        // class id, and the student id.
        String strschoolId = Shared.getString("schoolId");
        String clases_name = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String student_id = Shared.getString("studentid");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_TOKEN", "api/v1/study_assignment/get_qad_concepts", strschoolId, clases_name, student_id);
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                // Only a 200 reply with a body replaces the concepts, and it is kept both here and
                // in Shared.askandfolloconceptListResponse, which getConceptDate reads. Any other
                // outcome keeps the previously loaded concepts.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                        Shared.askandfolloconceptListResponse = conceptListResponse;
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    // *********************************Call_teacher_study_question_board**********************************************
    private void Call_teacher_study_question_board() {

        // Teacher variant: it queries by the app user id that checkAuth stored rather than by the
        // student id, and reads the rows from the reply's qbitems. It does not chain
        // call_ConceptsList, so row taps use whatever concepts Shared already holds.
        String strappuserId = Shared.getString("appuserId");
        String strschoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("YOUR_API_TOKEN", "api/v1/study_question_board", strappuserId, strschoolId, "1");
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                // The dialog is closed before parsing because no further request follows on this
                // path.
                stopProDialog();
                Shared.study_question_board_list = new ArrayList<>();

                if (response.code() == 200) {
                    // A missing body or missing qbitems leaves the list empty, which shows the
                    // no-data text.
                    if (response.body() != null && response.body().getQbitems() != null) {
                        Shared.study_question_board_list.addAll(response.body().getQbitems());
                    }
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setquestiondata(Shared.study_question_board_list);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void setquestiondata(List<study_question_board> study_question_board_list) {

        // A new adapter is built on each load instead of updating the old one. The click listener
        // passes the tapped position to getConceptDate.
        questionadapter = new askteacherquestionadapter(getActivity(), study_question_board_list, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                getConceptDate(position);
            }
        });
        rv_askquestionlist.setAdapter(questionadapter);
    }

    private void getConceptDate(int i) {

        // Finds the concept whose id equals the conceptId of row i in
        // Shared.study_question_board_list and stores the first match in
        // Shared.QadConcept_Question. For example, with concepts whose ids are 7, 9 and 12 and a
        // row whose conceptId is 9, the loop stops at index 1. With no match, or no concepts
        // loaded, the shared value keeps its earlier content and the chat still opens.
        Boolean isdatafound = false;
        if (Shared.askandfolloconceptListResponse != null) {
            if (Shared.askandfolloconceptListResponse.getConcepts() != null) {
                for (int j = 0; j < Shared.askandfolloconceptListResponse.getConcepts().size(); j++) {
                    if (Shared.study_question_board_list.get(i).getConceptId() == Shared.askandfolloconceptListResponse.getConcepts().get(j).getId()) {
                        Shared.QadConcept_Question = Shared.askandfolloconceptListResponse.getConcepts().get(j);
                        isdatafound = true;
                        break;
                    }
                }
            }
        }

        // The chat screen receives only the row position under "questionpos", so it depends on
        // Shared.study_question_board_list still holding the same rows when it opens.
        Intent sendquestion = new Intent(getActivity(), AskQuestionChat.class);
        sendquestion.putExtra("questionpos", i);
        startActivity(sendquestion);
    }


    //*****************************************************************************************************************************
    //startProDialog.
    public void startProDialog() {
        // Created on first use with the fragment's activity and made non-cancelable, so it cannot
        // be dismissed mid-chain; later calls just show the same instance again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }

    }

    public void stopProDialog() {
        if (progressDialog != null) {
            // Dismisses only while showing, so the extra stop calls in several callbacks do
            // nothing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_add is registered with this listener; a click opens the sendquestion screen
        // through the host activity.
        if (v == btn_add) {
            Intent sendquestion = new Intent(getActivity(), sendquestion.class);
            getActivity().startActivity(sendquestion);
        }
    }

    //*******************************************************************************************************
    void checkAuth() {
        // Requests a token with a password grant. The stored saveapploginpre value is prefixed to
        // the stored username, and the stored password is sent with it. A 200 reply stores the
        // token fields and the user, role and school ids in Shared, then continues to
        // call_student_subscription. Any other status, or a failed call, forces logout with the
        // flag true.
        Log.e("startauth", "==>Call");
        String username = Shared.getString("username");
        String password = Shared.getString("password");
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);

        String saveapploginpre = Shared.getString("saveapploginpre");
        Call<authtokenresponse> call = apiService.authtoken(saveapploginpre + username, password, "password", "nativeApp", "YOUR_CLIENT_SECRET");

        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", "" + response.body().getExpiresIn());
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    // schoolId is overwritten here, so the subscription and board requests that
                    // follow use the id from this reply.
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());

                    // The dialog is left open so it covers the subscription step as well.
                    call_student_subscription();

                } else {
                    Shared.FoceLogout(getActivity(), true);

                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                Shared.FoceLogout(getActivity(), true);
                stopProDialog();
            }
        });
    }

    private void call_student_subscription() {
        // Loads the subscription for the stored school and student. A 200 reply whose status is
        // not "not_booked" moves on to strat_getdata. "not_booked", a non-200 status or a failed
        // call each force logout with the flag false and close the dialog.
        startProDialog();
        String strschoolId = Shared.getString("schoolId");
        String strstudentId = Shared.getString("studentid");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> call = apiService.getsubscription("YOUR_API_TOKEN", "api/v1/et_main/get_subscription", strschoolId, strstudentId);
        call.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                if (response.code() == 200) {
                    Shared.appsubscriptiondata = response.body();
                    // A 200 reply with no body is replaced by an empty SubscriptionData, so later
                    // reads of Shared.appsubscriptiondata find an object rather than null.
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }
                    if (!Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                        strat_getdata();
                    } else {
                        Shared.FoceLogout(getActivity(), false);
                        stopProDialog();
                    }
                } else {
                    Shared.FoceLogout(getActivity(), false);
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                Shared.FoceLogout(getActivity(), false);
                stopProDialog();
            }
        });
    }

    private void strat_getdata() {
        // The subscription messages and alert are prepared before the board is requested.
        // isreferesh is cleared when set, and both branches then load the board the same way by
        // role, so a refresh and a first load fetch the same data.
        CheckStudentSubscriptionStatus();
        if (isreferesh) {
            isreferesh = false;
            if (loginrollname.equalsIgnoreCase("student")) {
                btn_add.setVisibility(View.GONE);
                Call_study_question_board();
            } else {
                btn_add.setVisibility(View.GONE);
                Call_teacher_study_question_board();
            }
        } else {
            if (loginrollname.equalsIgnoreCase("student")) {
                btn_add.setVisibility(View.GONE);
                Call_study_question_board();
            } else {
                btn_add.setVisibility(View.GONE);
                Call_teacher_study_question_board();
            }
        }
    }

    //Student Subscription

    private void CheckStudentSubscriptionStatus() {
        // The network country code from TelephonyManager picks the subscription link: "in" selects
        // Shared.in_subscription_weblink, and anything else, including an empty code, selects
        // other_subscription_weblink.
        TelephonyManager telephonyManager = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE));
        Shared.subscription_country = telephonyManager.getNetworkCountryIso();

        // All message and status fields are reset first so text from an earlier run cannot carry
        // over; only the message matching the current status is filled in below.
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";
        Shared.subscription_link = "";
        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";

        // The two country branches build the same four messages and differ only in the link. The
        // grace and expired messages show the grace end or end date after converting it from
        // "yyyy-MM-dd HH:mm:ss" to "dd-MMM-yyyy".
        if (Shared.subscription_country.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  " + "\"" + Shared.getString("fullname") + "\"" + " is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEnd = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                graceEnd = Shared.changedateformat("" + graceEnd, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " will expire on " + graceEnd + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                enddate = Shared.changedateformat("" + enddate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " has expired on " + enddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  " + "\"" + Shared.getString("fullname") + "\"" + " is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEnd = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                graceEnd = Shared.changedateformat("" + graceEnd, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " will expire on " + graceEnd + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                enddate = Shared.changedateformat("" + enddate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " has expired on " + enddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }

        String MessageWeclome = "";
        // Only a booked subscription gets a status, package and welcome text. For "not_booked",
        // logout is forced and SubscriptionMessage stays empty.
        if (!Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            Shared.SubscriptionStatus = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = Shared.appsubscriptiondata.getCurrentSubscription().getPackage();

            String Subjects = Shared.appsubscriptiondata.getCurrentSubscription().getSubjects();
            // The package master's subject names are parsed as a JSON object keyed by subject id,
            // with each entry carrying a "name". A parse failure is only printed.
            String strSubjects_Name = Shared.appsubscriptiondata.getPackageMaster().getSubjectNames().toString();

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strSubjects_Name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Shared.SubjectNameLIst = new ArrayList<>();
            Shared.SubjectIDLIst = new ArrayList<>();
            String strsubjects_name = "";
            // Subjects holds ids separated by commas. Each id found in the JSON adds its name to
            // SubjectNameLIst and to a ", "-joined string. With Subjects "s1,s2", where s1 is
            // named "Maths" and s2 "Physics", the text becomes "Maths, Physics". Ids absent from
            // the JSON are skipped.
            if (Subjects.contains(",")) {
                String[] subjects = Subjects.split(",");
                if (subjects.length > 0) {
                    for (int i = 0; i < subjects.length; i++) {
                        String subjid = subjects[i].toString();
                        if (jsonObject.has(subjid)) {
                            try {
                                if (strsubjects_name.equalsIgnoreCase("")) {
                                    Shared.SubjectNameLIst.add(jsonObject.getJSONObject(subjid).getString("name"));
                                    strsubjects_name = "" + jsonObject.getJSONObject(subjid).getString("name");
                                } else {
                                    Shared.SubjectNameLIst.add(jsonObject.getJSONObject(subjid).getString("name"));
                                    strsubjects_name = strsubjects_name + ", " + jsonObject.getJSONObject(subjid).getString("name");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A single id without a comma is looked up directly, and an empty Subjects adds no
                // names.
                if (!Subjects.equalsIgnoreCase("")) {
                    if (jsonObject.has(Subjects)) {
                        try {
                            Shared.SubjectNameLIst.add(jsonObject.getJSONObject(Subjects).getString("name"));
                            strsubjects_name = "" + jsonObject.getJSONObject(Subjects).getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The package code is looked up in the package-name JSON and shown after " - ". If
            // parsing or the lookup fails, the welcome text omits the package name.
            String strPackage_Names = Shared.appsubscriptiondata.getPackageMaster().getPackageNames().toString();
            String package_name = "";
            try {
                JSONObject packobjuect = new JSONObject(strPackage_Names);
                package_name = " - " + packobjuect.getString(Shared.SubscriptionPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String startdate = Shared.appsubscriptiondata.getCurrentSubscription().getStartDate();
            // The period shown runs from the start date to the grace end date, both reformatted to
            // "dd MMM yyyy".
            String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            startdate = Shared.changedateformat(startdate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            enddate = Shared.changedateformat(enddate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");

            // Subject and package names and the period are wrapped in bold green font tags, and
            // the resulting HTML text is stored in Shared.SubscriptionMessage.
            String package_name_new = "<font color='#136400'><b>" + strsubjects_name + package_name + "</b></font>";
            enddate = "<font color='#136400'><b>\"" + startdate + " - " + enddate + "\"." + "</b></font>";

            MessageWeclome = "Welcome to<br />" + package_name_new
                    + " subscription<br />"
                    + "for a period of<br />"
                    + enddate + "<br /><br />"
                    + "Please view/read below information\nfor a great experience. Once\ncompleted, click on any of the\nbottom menu and start learning.";
        } else {
            Shared.FoceLogout(getActivity(), false);
        }
        Shared.SubscriptionMessage = MessageWeclome;

        // The alert appears unless the package is "pr" with status "active". Package "es" shows it
        // for any status, and so does any other package or a "pr" package that is not active. For
        // example, package "pr" in "grace" shows the grace message.
        if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
            showSubscriptionAlert("es");
        } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
            // active premium subscription: no alert
        } else {
            showSubscriptionAlert("pr");
        }
    }

    private void showSubscriptionAlert(String type) {
        // Shows a non-cancelable, untitled alert holding the message prepared for the current
        // status; a status outside the four handled ones shows empty text. Nothing is shown when
        // Shared.appsubscriptiondata is null.
        if (Shared.appsubscriptiondata != null) {
            String mess = "";

            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                mess = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEnd = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                graceEnd = Shared.changedateformat("" + graceEnd, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                mess = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                mess = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                mess = Shared.active_message;
            }
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);

            AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);

            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(mess);

            AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing an alert for an expired subscription also sets
                    // Shared.checkStudentSubscription and opens ViewProfile; for other statuses
                    // the button only dismisses the alert.
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                        Shared.checkStudentSubscription = true;
                        Intent intent = new Intent(getActivity(), ViewProfile.class);
                        startActivity(intent);
                    }

                    dialog.dismiss();
                }
            });
            btn_go_to_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is_upgrade is "1" only for an active subscription, which also titles the web
                    // page as an upgrade; every other status is treated as a renewal.
                    String isUpgrade = "0";

                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                        Shared.setString("webtitle", "Upgrade your subscription");
                        isUpgrade = "1";
                    } else {
                        Shared.setString("webtitle", "Renew your subscription");
                    }
                    Shared.callGoSubScription = true;
                    // Both URLs point at wv_et_payment.html under the chosen link. They carry
                    // btoken, which is token_type followed directly by access_token, along with
                    // the user, school and student ids and is_new=0. Only the non-"in" URL adds
                    // the country code.
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        String url = Shared.subscription_link + "/wv_et_payment.html" +
                                "?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") +
                                "&userId=" + Shared.getString("appuserId") +
                                "&schoolId=" + "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68" +
                                "&studentId=" + Shared.getString("studentid") +
                                "&is_new=0" +
                                "&is_upgrade=" + isUpgrade;
                        Shared.setString("webURL", url);
                    } else {
                        String url = Shared.subscription_link + "/wv_et_payment.html" +
                                "?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") +
                                "&userId=" + Shared.getString("appuserId") +
                                "&schoolId=" + "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68" +
                                "&studentId=" + Shared.getString("studentid") +
                                "&country=" + Shared.subscription_country +
                                "&is_new=0" +
                                "&is_upgrade=" + isUpgrade;
                        Shared.setString("webURL", url);
                    }
                    // The page title and URL are passed along through Shared.setString, and
                    // callGoSubScription is set before SubscriptionUpdateRenew opens. The alert is
                    // dismissed after the activity is started.
                    Intent websubs = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                    startActivity(websubs);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
