/*
 * Shows the signed-in student's past assignments that have a submission date and a status of
 * checked, late or submitted. Loading runs as a chain of asynchronous Retrofit calls: a
 * password-grant token request, then a subscription lookup, then the assignment fetch, with each
 * step started only from the previous step's success callback. Tokens, identifiers, subscription
 * data and dialog messages go through static fields and string helpers on Shared, which is also
 * how the tapped assignment reaches the details screen. One shared progress dialog stays up across
 * the chain and is dismissed on each path that ends it. The subscription step may open a blocking
 * alert that links to a payment web page or to the profile screen.
 */
package com.valralix.studysmart.ui.submitassignmentlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.studysmart.ui.submitassignmentlist.adapter.AssignmentListAdapter;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitAssignmentList extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_submitassignmentlist;
    CardView cv_title;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout rlback,rlreferesh;
    /**
     * Both formats use the device's default locale and time zone, so the same timestamp can render
     * differently on other devices.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    /**
     * Scratch fields that gettripdate and gettriptime overwrite on every call, together with cal.
     */
    String strconvertdate;
    Date convertdate;
    Calendar cal;
    AssignmentListAdapter assignmentListAdapter;
    /**
     * Replaced by a new empty list at the start of every assignment fetch; the adapter and the
     * item click handler both read this same list, so a position from the adapter indexes straight
     * into it.
     */
    List<SubmitAssignmentResponse> submitAssignmentList;
    /**
     * Reassigned on each request, because the token call uses ApiClient.getClient() while the
     * subscription and assignment calls use ApiClient.getskapprodclient().
     */
    ApiInterface apiService;
    AppCompatTextView tvnodata;

    /**
     * Shared.activity is set again here so the progress dialog and Shared helpers use this screen
     * after returning from another one. The auth chain reruns only when
     * Shared.checkStudentSubscription is set, which the expired-subscription alert does before it
     * opens the profile screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        if (Shared.checkStudentSubscription) {
            checkAuth();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitassignmentlist);
        Shared.activity = this;
        // An English locale keeps the calendar's week and field rules independent of the device
        // language.
        cal = Calendar.getInstance(Locale.ENGLISH);
        initview();
    }

    /**
     * Wires the list, the title card, the empty-state text and the two header buttons, then starts
     * the first auth chain. The layout manager has to be attached before setAdapter runs, or the
     * RecyclerView would lay out nothing.
     */
    private void initview() {
        rv_submitassignmentlist = findViewById(R.id.rv_submitassignmentlist);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_submitassignmentlist.setLayoutManager(linearLayoutManager);
        cv_title=findViewById(R.id.cv_title);
        rlback=findViewById(R.id.rlback);
        rlreferesh=findViewById(R.id.rlreferesh);
        tvnodata=findViewById(R.id.tvnodata);

        rlback.setOnClickListener(this);
        rlreferesh.setOnClickListener(this);
        checkAuth();
    }

    /**
     * Builds a new adapter over the current submitAssignmentList each time a fetch returns rows,
     * so a refresh replaces the old adapter rather than updating it.
     */
    private void setAdapter() {
        assignmentListAdapter = new AssignmentListAdapter(SubmitAssignmentList.this,submitAssignmentList,new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped item is handed to the details screen through the static
                // Shared.selectSubmitAssignment rather than an intent extra, so that screen
                // depends on this field being set before it starts.
                Shared.selectSubmitAssignment= submitAssignmentList.get(position);

                Intent intent = new Intent(SubmitAssignmentList.this, SubmitAsssignmentDetails.class);
                // An empty "chatlable" extra is always sent from this screen.
                intent.putExtra("chatlable","");
                startActivity(intent);
            }
        });
        rv_submitassignmentlist.setAdapter(assignmentListAdapter);
    }

    /**
     * Back closes the screen. Refresh reruns the whole chain from the token request, not just the
     * assignment fetch.
     */
    @Override
    public void onClick(View v) {
        if (v==rlback){
            finish();
        } else if (v==rlreferesh) {
            checkAuth();
        }
    }
    ProgressDialog progressDialog;

    /**
     * Keeps a single dialog for the whole chain, so nested calls from checkAuth,
     * call_student_subscription and Call_SubmitAssignmentData re-show it instead of stacking new
     * ones. It cannot be cancelled, so it stays until stopProDialog runs on some branch.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        // The dialog is bound to Shared.activity, which onCreate and onResume set to this screen.
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or when it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Takes a timestamp in seconds and multiplies it by 1000 for Calendar's milliseconds; for
     * example, 1,000 seconds becomes 1,000,000 ms. The result uses the dd/MM/yyyy pattern.
     */
    private String gettripdate(long dateval) {
        cal.setTimeInMillis(dateval * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same seconds-to-milliseconds conversion as gettripdate, formatted as a 12-hour time with an
     * AM/PM marker.
     */
    private String gettriptime(long dateval) {
        cal.setTimeInMillis(dateval * 1000L);
        convertdate = cal.getTime();

        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Fetches the student's assignments, keeps only the ones already handed in, and switches
     * between the list and the empty view. The school, student and app user IDs come from Shared.
     * appuserId and schoolId were stored by checkAuth just before, and the class name is looked up
     * from the saved class ID.
     */
    private void Call_SubmitAssignmentData() {
        // A fresh list on every fetch means a refresh cannot append duplicates to rows from an
        // earlier load.
        submitAssignmentList = new ArrayList<>();
        String appschoolId = Shared.getString("schoolId");
        String apistudentId = Shared.getString("studentid");
        // The empty-string concatenation turns any value from getclassesname, including null, into
        // a String; a null becomes the text "null".
        String className = ""+SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SubmitAssignmentResponse>> call = apiService.getsubmitassignmentdata("YOUR_API_KEY",
                "api/v1/study_assignment/get_qad_past", appschoolId, className, apistudentId, appuserId);
        call.enqueue(new Callback<List<SubmitAssignmentResponse>>() {
            @Override
            public void onResponse(Call<List<SubmitAssignmentResponse>> call, Response<List<SubmitAssignmentResponse>> response) {
                stopProDialog();
                int statusCode = response.code();
                if (statusCode == 200) {
                    if (response.body() != null){
                        for (int i = 0;i < response.body().size();i++){
                            // Trimming and case-insensitive matching let a status such as " Late "
                            // count as "late".
                            String SubmitStudyQuestion = response.body().get(i).getStudentSubmissionStatus().toString().trim();
                            // Both conditions must hold. A row with status "submitted" but a
                            // submission date of 0 is dropped, while a row with a positive date
                            // and status "checked" is kept.
                            if (response.body().get(i).getSubmissionDate() > 0 && (SubmitStudyQuestion.equalsIgnoreCase("checked")
                                    || SubmitStudyQuestion.equalsIgnoreCase("late") || SubmitStudyQuestion.equalsIgnoreCase("submitted"))){
                                submitAssignmentList.add(response.body().get(i));
                            }
                        }
                        // The title card and list are shown only when at least one row passed the
                        // filter; otherwise the no-data text replaces them.
                        if (submitAssignmentList.size() > 0){
                            tvnodata.setVisibility(View.GONE);
                            rv_submitassignmentlist.setVisibility(View.VISIBLE);
                            cv_title.setVisibility(View.VISIBLE);
                            setAdapter();
                        }else {
                            tvnodata.setVisibility(View.VISIBLE);
                            rv_submitassignmentlist.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                            cv_title.setVisibility(View.GONE);
                        }

                    }
                }else {
                    // Any HTTP status other than 200 is shown as an empty list. A 200 with a null
                    // body leaves the current views as they are.
                    tvnodata.setVisibility(View.VISIBLE);
                    rv_submitassignmentlist.setVisibility(View.GONE);
                    cv_title.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<List<SubmitAssignmentResponse>> call, Throwable t) {
                // A network or parse failure also falls back to the empty state, and the dialog is
                // closed last.
                tvnodata.setVisibility(View.VISIBLE);
                rv_submitassignmentlist.setVisibility(View.GONE);
                cv_title.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }

    /**
     * Starts the chain by requesting an OAuth-style token with the password grant, using the
     * username and password stored in Shared. Only a 200 response moves on to the subscription
     * check; any other result forces a logout.
     */
    void checkAuth() {
        String apiusername = Shared.getString("username");
        String apipassword = Shared.getString("password");
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);

        String saveapploginpre = Shared.getString("saveapploginpre");
        // The stored login prefix is put directly in front of the username, with no separator, to
        // form the login name.
        apiService.authtoken(saveapploginpre + apiusername, apipassword, "password", "nativeApp", "YOUR_CLIENT_SECRET").enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    // Every token field, plus user, role and school IDs, is saved before the next
                    // call, because call_student_subscription and Call_SubmitAssignmentData read
                    // schoolId and appuserId back from Shared.
                    Shared.setString("access_token",response.body().getAccessToken());
                    Shared.setString("token_type",response.body().getTokenType());
                    Shared.setString("expires_in",""+response.body().getExpiresIn());
                    Shared.setString("client_id",response.body().getClientId());
                    Shared.setString("appuserName",response.body().getUserName());
                    Shared.setString("appuserId",response.body().getUserId());
                    Shared.setString("approleId",response.body().getRoleId());
                    Shared.setString("schoolId",response.body().getSchoolId());
                    Shared.setString("expires",response.body().getExpires());
                    call_student_subscription();
                } else {
                    // Auth failures call FoceLogout with true, while subscription failures below
                    // pass false.
                    Shared.FoceLogout(SubmitAssignmentList.this,true);
                    stopProDialog();
                }
            }
            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                Shared.FoceLogout(SubmitAssignmentList.this,true);
                stopProDialog();
            }
        });
    }

    /**
     * Looks up the student's current subscription and decides whether to load assignments. A
     * "not_booked" status or any failure logs out. Otherwise the status messages and alert are
     * prepared, and assignments load only when this run was not started by the resume flag.
     */
    private void call_student_subscription() {
        startProDialog();
        String schoolId = Shared.getString("schoolId");
        String stdid = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> call = apiService.getsubscription("YOUR_API_KEY",
                "api/v1/et_main/get_subscription", schoolId, stdid);
        call.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    Shared.appsubscriptiondata = response.body();
                    // A 200 with no body is replaced by an empty SubscriptionData, so the later
                    // status checks read an empty object instead of null.
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }

                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                        Shared.FoceLogout(SubmitAssignmentList.this,false);
                        stopProDialog();
                    } else {
                        // The order matters: CheckStudentSubscriptionStatus runs first, because it
                        // fills the Shared messages and may show the alert before the assignment
                        // list loads.
                        CheckStudentSubscriptionStatus();
                        // When the flag is set, this run only rechecks the subscription. The flag
                        // is cleared and the assignment fetch is skipped.
                        if (!Shared.checkStudentSubscription) {
                            startAssignmentData();
                        } else {
                            Shared.checkStudentSubscription = false;
                            stopProDialog();
                        }
                    }
                } else {
                    Shared.FoceLogout(SubmitAssignmentList.this,false);
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                Shared.FoceLogout(SubmitAssignmentList.this,false);
                stopProDialog();
            }
        });
    }

    /**
     * When there is no connection, the dialog left open by the subscription step is closed here
     * and a toast is shown instead of calling the server.
     */
    private void startAssignmentData() {
        if (Functions.checkInternetConenction(SubmitAssignmentList.this)) {

            Call_SubmitAssignmentData();

        } else {
            stopProDialog();
            Toast.makeText(SubmitAssignmentList.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the text and link for the subscription alert, and the welcome message, from the
     * current subscription, then shows the alert when needed. The network country decides which
     * web link is used; the message texts are the same for both countries.
     */
    private void CheckStudentSubscriptionStatus() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkCountryIso gives the lowercase ISO code of the current network, so "in"
        // matches an Indian network; it can be empty when there is no network registration.
        String countryCodeValue = tm.getNetworkCountryIso();
        Shared.subscription_country = countryCodeValue;
        String SubscriptionMessage = "";
        // Every message, the link, the status and the package are cleared first, so values from an
        // earlier run cannot show up in this one.
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";
        Shared.subscription_link = "";
        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";
        if (countryCodeValue.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  " + "\"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String senddate = Shared.changedateformat("" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " will expire on " + senddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String senddate = Shared.changedateformat("" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " has expired on " + senddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  " + "\"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String senddate = Shared.changedateformat("" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " will expire on " + senddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String senddate = Shared.changedateformat("" + Shared.appsubscriptiondata.getCurrentSubscription().getEndDate(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + Shared.getString("fullname") + "\"" + " has expired on " + senddate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }
        // Only a subscription that is not "not_booked" fills in the status, package, subject lists
        // and welcome message.
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            Shared.FoceLogout(SubmitAssignmentList.this,false);
        } else {
            Shared.SubscriptionStatus = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = Shared.appsubscriptiondata.getCurrentSubscription().getPackage();
            String SubjectList = Shared.appsubscriptiondata.getCurrentSubscription().getSubjects();
            // The package master's subject names are parsed as a JSON object keyed by subject ID,
            // and each value holds a "name" field.
            String NameList = Shared.appsubscriptiondata.getPackageMaster().getSubjectNames().toString();
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(NameList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String SubjectNames = "";
            Shared.SubjectNameLIst = new ArrayList<>();
            Shared.SubjectIDLIst = new ArrayList<>();
            // A comma-separated ID string is split and each ID found in the map adds its name. For
            // example, "3,7" with names Math and Science gives the list [Math, Science] and the
            // text "Math, Science". IDs missing from the map are skipped.
            if (SubjectList.contains(",")) {
                String[] nameList = SubjectList.split(",");
                if (nameList.length > 0) {
                    for (int i = 0; i < nameList.length; i++) {
                        String SubjectID = nameList[i].toString();
                        if (jObj.has(SubjectID)) {
                            try {
                                if (SubjectNames.equalsIgnoreCase("")) {
                                    Shared.SubjectNameLIst.add(jObj.getJSONObject(SubjectID).getString("name"));
                                    SubjectNames = "" + jObj.getJSONObject(SubjectID).getString("name");
                                } else {
                                    Shared.SubjectNameLIst.add(jObj.getJSONObject(SubjectID).getString("name"));
                                    SubjectNames = SubjectNames + ", " + jObj.getJSONObject(SubjectID).getString("name");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A single ID with no comma is looked up directly, and an empty string adds no
                // subject.
                if (!SubjectList.equalsIgnoreCase("")) {
                    if (jObj.has(SubjectList)) {
                        try {
                            Shared.SubjectNameLIst.add(jObj.getJSONObject(SubjectList).getString("name"));
                            SubjectNames = "" + jObj.getJSONObject(SubjectList).getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Package name suffix, appended after the subject names
            String PackageNameList = Shared.appsubscriptiondata.getPackageMaster().getPackageNames().toString();
            try {
                JSONObject jObjPackageName = new JSONObject(PackageNameList);
                // The package code picks its display name, such as " - Premium", and a missing key
                // leaves the suffix empty.
                SubscriptionMessage = " - " + jObjPackageName.getString(Shared.SubscriptionPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String StartDate = Shared.appsubscriptiondata.getCurrentSubscription().getStartDate();
            // The displayed period ends at the grace end date, not the plain end date.
            String EndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            // Both dates are re-parsed from "yyyy-MM-dd HH:mm:ss" into "dd MMM yyyy" for the
            // welcome text.
            String str_StartDate = Shared.changedateformat(StartDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            String str_EndDate = Shared.changedateformat(EndDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");

            String SubjectNameFont = "<font color='#136400'><b>" + SubjectNames + SubscriptionMessage + "</b></font>";
            String StartEndDateFont = "<font color='#136400'><b>" + "\"" + str_StartDate + " - " + str_EndDate + "\"" + "." + "</b></font>";
            // The HTML markup and line breaks are kept in Shared.SubscriptionMessage for whichever
            // screen renders it.
            SubscriptionMessage = "Welcome to<br />" + SubjectNameFont + " subscription<br />for a period of<br />" + StartEndDateFont + "<br /><br />Please view/read below information\nfor a great experience. Once\ncompleted, click on any of the\nbottom menu and start learning.";
        }
        Shared.SubscriptionMessage = SubscriptionMessage;
        // The alert is shown in every case except an active "pr" package. For example, package
        // "pr" with status "grace" fails the active check and shows the alert, and package "es"
        // always shows it.
        if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
            showSubscriptionAlert("es");
        } else if (!Shared.SubscriptionPackage.equalsIgnoreCase("pr") || !Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
            showSubscriptionAlert("pr");
        }
    }

    /**
     * Shows a non-cancellable alert whose text matches the current status. An unknown status shows
     * an empty message.
     */
    private void showSubscriptionAlert(String tag) {
        if (Shared.appsubscriptiondata != null) {
            final String expMsg;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                expMsg = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                expMsg = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                expMsg = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                expMsg = Shared.active_message;
            } else {
                expMsg = "";
            }
            final Dialog dialog = new Dialog(SubmitAssignmentList.this);
            // The title bar is removed before setContentView, because window features have to be
            // requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(expMsg);
            AppCompatButton btngotosubcription = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
            // For an expired subscription, Cancel sets the resume flag and opens the profile
            // screen, so onResume here will recheck the subscription when the user comes back. For
            // any other status it only closes the alert.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                        Shared.checkStudentSubscription = true;
                        Intent it = new Intent(SubmitAssignmentList.this, ViewProfile.class);
                        startActivity(it);
                    }
                    dialog.dismiss();
                }
            });
            btngotosubcription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String zWebUrl;
                    String is_upgrade_status = "0";
                    // An active subscription opens the page in upgrade mode (is_upgrade=1) with
                    // the "Upgrade" title; every other status uses renew mode (0).
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                        Shared.setString("webtitle", "Upgrade your subscription");
                        is_upgrade_status = "1";
                    } else {
                        Shared.setString("webtitle", "Renew your subscription");
                        is_upgrade_status = "0";
                    }
                    // The flag is set just before the subscription screen starts, so other code
                    // can tell that the user went to the payment page.
                    Shared.callGoSubScription = true;
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        // The token type and access token are joined with no separator in btoken,
                        // so the page gets, for example, "Bearer" followed directly by the token.
                        zWebUrl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token")
                                + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid")
                                + "&is_new=0&is_upgrade=" + is_upgrade_status;
                    } else {
                        // Outside India the country code is also added, so the payment page can
                        // tell which region the request comes from.
                        zWebUrl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token")
                                + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid")
                                + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=" + is_upgrade_status;
                    }
                    // The URL is handed to SubscriptionUpdateRenew through Shared and not as an
                    // intent extra, so it has to be stored before the activity starts.
                    Shared.setString("webURL", zWebUrl);
                    Intent intent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
