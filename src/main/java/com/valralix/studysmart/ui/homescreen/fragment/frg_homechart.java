/*
 * Shows one performance chart row per subscribed subject for the current student, after logging in
 * again and reloading the subscription. The work runs as a chain of Retrofit callbacks: checkAuth
 * gets a token, call_student_subscription loads the subscription, and strat_homedata then builds
 * the subscription messages and subject list before it requests the scores that fill the
 * RecyclerView. The steps share state through static fields on Shared (appsubscriptiondata,
 * SubjectNameLIst, the message strings) and through values saved with Shared.setString. The order
 * matters: the score request needs the subscription start date, and the adapter needs the subject
 * list that the earlier steps fill in. One reusable progress dialog stays up across the chain and
 * is dismissed where the chain stops.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.HomeChartData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.QadOverallScoreforPerioddata;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.homescreen.adapter.HomeChartAdapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the framework android.app.Fragment, so getActivity() returns the host activity, which
 * initview casts to AdminHomescreen to register its refresh hook.
 */
public class frg_homechart  extends Fragment {

    /**
     * Root view inflated in onCreateView; initview finds its child views through it, so it must be
     * set before initview runs.
     */
    View mainview;

    RecyclerView rv_reward;
    LinearLayoutManager lm_rv_reward;
    ProgressDialog progressDialog;
    /**
     * Each request creates a fresh service, from getClient for the token and getskapprodclient for
     * the subscription and scores, so this field only holds the most recent one.
     */
    ApiInterface apiService;

    /**
     * Rebuilt on every setAdapterData call, with one entry per subject name.
     */
    List<HomeChartData> homeChartData;
    HomeChartAdapter homeChartAdapter;

    AppCompatTextView tv_track_performance;

    public frg_homechart() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainview = inflater.inflate(R.layout.frg_homechart, container, false);
        initview();
        return mainview;
    }

    private void initview() {

        tv_track_performance = (AppCompatTextView) mainview.findViewById(R.id.tv_track_performance);
        // Builds the heading from the stored first and last names with a space between them,
        // followed by the possessive suffix.
        String str_track_performance = "Track " + Shared.getString("studentfirstname") + " " + Shared.getString("studentlastname") + "'s Performance";
        tv_track_performance.setText(str_track_performance);

        lm_rv_reward = new LinearLayoutManager(getActivity());
        lm_rv_reward.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reward = (RecyclerView) mainview.findViewById(R.id.rv_reward);
        rv_reward.setLayoutManager(lm_rv_reward);

        // Starts the whole chain when the view is first created: token, then subscription, then
        // the chart data.
        checkAuth();


        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            // Only this hook does any work: a school data refresh reruns checkAuth, which reloads
            // the token, the subscription and the chart from scratch. The favourites and sort
            // hooks do nothing on this screen.
            @Override
            public void refereshschooldata() {
                checkAuth();
            }

            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String SortType) {

            }
        });
    }


    /**
     * Creates the dialog lazily on first use and reuses it after that. A call while it is already
     * showing does nothing, so the chained requests, which each call this, keep a single spinner.
     * It is not cancelable, so the user cannot dismiss it while a request is pending.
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
     * Does nothing if the dialog was never created or is already hidden, so each failure path can
     * call it without checks.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Asks for the student's overall scores between the subscription start date, with its time
     * part removed, and the end date from getEndDate. It reads Shared.appsubscriptiondata, so it
     * must run only after call_student_subscription has stored a subscription.
     */
    private void Call_get_qad_overall_score_for_period() {

        SubscriptionData subscriptionData = Shared.appsubscriptiondata;
        String StartDate = subscriptionData.getCurrentSubscription().getStartDate();
        // Cuts the server timestamp down to its date part so that the start date passed to the
        // request matches the yyyy-MM-dd form used for the end date.
        StartDate = Shared.changedateformat(StartDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Date ParseStartDate = Shared.stringtodate(StartDate, "yyyy-MM-dd");
        Date GraceEnddate = getEndDate(ParseStartDate);
        String EndDate = Shared.datetostring(GraceEnddate, "yyyy-MM-dd");

        final String studentId = Shared.getString("studentid");
        final String schoolId = "YOUR_SCHOOL_ID";
        final String endpoint = "api/v1/study_assignment/get_qad_overall_score_for_period";
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.get_qad_overall_score_for_period("YOUR_APP_KEY", endpoint, schoolId, studentId, StartDate, EndDate).enqueue(new Callback<List<QadOverallScoreforPerioddata>>() {
            @Override
            public void onResponse(Call<List<QadOverallScoreforPerioddata>> call, Response<List<QadOverallScoreforPerioddata>> response) {
                // Starts from an empty list, so a 200 response with no body still builds one row
                // per subject, just without scores.
                List<QadOverallScoreforPerioddata> items = new ArrayList<>();
                stopProDialog();
                // Only a 200 response replaces the adapter. Other status codes dismiss the spinner
                // and leave the list as it was.
                if(response.code() == 200){
                    if(response.body() != null){
                        items = response.body();
                    }
                    setAdapterData(items);
                }
            }

            @Override
            public void onFailure(Call<List<QadOverallScoreforPerioddata>> call, Throwable t) {
                // A network failure still rebuilds the rows, with an empty score list, instead of
                // keeping the old adapter.
                stopProDialog();
                List<QadOverallScoreforPerioddata> items = new ArrayList<>();
                setAdapterData(items);
            }
        });
    }

    /**
     * Creates one HomeChartData for each name in Shared.SubjectNameLIst, in list order, and gives
     * every entry the same full score list. If the subject list is null, the adapter is set with
     * no rows.
     */
    private void setAdapterData(List<QadOverallScoreforPerioddata> qadOverallScoreforPerioddataList) {
        homeChartData = new ArrayList<>();
        if(Shared.SubjectNameLIst != null){
            for (int i = 0; i < Shared.SubjectNameLIst.size(); i++){

                HomeChartData homechartdata = new HomeChartData();
                homechartdata.setSubjectname(Shared.SubjectNameLIst.get(i));
                homechartdata.setQadOverallScoreforPerioddata(qadOverallScoreforPerioddataList);
                homeChartData.add(homechartdata);

            }
        }
        // The click listener is empty, so tapping a row has no effect.
        homeChartAdapter = new HomeChartAdapter(getActivity(), homeChartData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });

        rv_reward.setAdapter(homeChartAdapter);
    }

    /**
     * Moves the date forward eleven months, then sets the day to the last day of that month. For
     * example, day 10 of month 5 becomes month 4 of the next year, and the day is set to 30. The
     * end is always a month's last day, whatever the starting day was.
     */
    private Date getEndDate(Date startDate) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.MONTH, 11);
        // Calendar.add clamps an overflowing day, for example day 31 landing in a 30-day month.
        // Setting the actual maximum afterwards gives the same last-day result either way.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDate = calendar.getTime();
        return lastDate;
    }


    /**
     * Requests a token with the password grant, using the stored username with the stored
     * saveapploginpre value put in front of it. A 200 saves the token details and moves on to the
     * subscription. Any other status, or a network failure, forces a logout with the flag set to
     * true and stops the spinner.
     */
    void checkAuth() {
        final String username = Shared.getString("username");
        final String password = Shared.getString("password");
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        String wsusername = Shared.getString("saveapploginpre");
        apiService.authtoken(wsusername + username, password, "password", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                int statuscode = response.code();
                if (statuscode == 200) {
                    // These saved values are read later. schoolId is used for the subscription
                    // request, and token_type, access_token and appuserId are used to build the
                    // payment page URL.
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", "" + response.body().getExpiresIn());
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());

                    // The spinner stays up here on purpose. The next call's startProDialog sees
                    // that it is still showing and reuses it.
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

    /**
     * Loads the current subscription for the stored school and student ids. Any status other than
     * not_booked moves on to the home data. A not_booked status, a non-200 response or a failure
     * forces a logout with the flag set to false.
     */
    private void call_student_subscription() {
        startProDialog();
        final String schoolId = Shared.getString("schoolId");
        final String studentId = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getsubscription("YOUR_APP_KEY", "api/v1/et_main/get_subscription", schoolId, studentId)
                .enqueue(new Callback<SubscriptionData>() {
                    @Override
                    public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                        int statuscode = response.code();
                        if (statuscode == 200) {
                            // A 200 response with no body is replaced by a new SubscriptionData,
                            // so appsubscriptiondata is not null when the status is checked.
                            Shared.appsubscriptiondata = response.body();
                            if (Shared.appsubscriptiondata == null) {
                                Shared.appsubscriptiondata = new SubscriptionData();
                            }
                            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                                Shared.FoceLogout(getActivity(), false);
                                stopProDialog();
                            } else {
                                // The spinner stays up. The score request's callback dismisses it
                                // later.
                                strat_homedata();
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

    /**
     * The status check runs first and fills Shared.SubjectNameLIst without waiting. The score
     * request is only queued after that, so the list is ready when its response reaches
     * setAdapterData.
     */
    private void strat_homedata() {
        CheckStudentSubscriptionStatus();
        Call_get_qad_overall_score_for_period();
    }

    /**
     * Picks the subscription link from the network country and resets all message fields, then
     * sets the one message that matches the status. For a booked subscription it also rebuilds the
     * subject list and the HTML welcome text. Finally it decides whether to show the subscription
     * alert.
     */
    private void CheckStudentSubscriptionStatus() {
        SubscriptionData subscriptionData = Shared.appsubscriptiondata;

        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the country code of the current network as two lowercase letters, or an empty
        // string when there is none. An empty code takes the non-"in" branch.
        String countryCodeValue = tm.getNetworkCountryIso();
        Shared.subscription_country = countryCodeValue;

        // All four messages are cleared first, so text left over from an earlier status cannot
        // remain. At most one of them is set below.
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";

        Shared.subscription_link = "";



        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";

        // The two branches set the same message texts and differ only in which subscription link
        // they choose.
        if(countryCodeValue.equalsIgnoreCase("in")){
            Shared.subscription_link = Shared.in_subscription_weblink;


            if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  \"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceDate = subscriptionData.getCurrentSubscription().getGraceEndDate();
                // Joining with an empty string passes the text "null" instead of a null reference
                // when the grace date is missing.
                GraceDate = Shared.changedateformat("" + GraceDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for \"" + Shared.getString("fullname") + "\" will expire on " + GraceDate + ". Please renew the subscription at our website.";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String expiredDate = subscriptionData.getCurrentSubscription().getEndDate();
                expiredDate = Shared.changedateformat("" + expiredDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for \"" + Shared.getString("fullname") + "\" has expired on " + expiredDate + ". Please renew the subscription at our website.";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                // This text is what the alert shows when an active subscription still triggers it,
                // for example an active package that is not pr.
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }else {
            Shared.subscription_link = Shared.other_subscription_weblink;


            if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  \"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceDate = subscriptionData.getCurrentSubscription().getGraceEndDate();
                GraceDate = Shared.changedateformat("" + GraceDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for \"" + Shared.getString("fullname") + "\" will expire on " + GraceDate + ". Please renew the subscription at our website.";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String expiredDate = subscriptionData.getCurrentSubscription().getEndDate();
                expiredDate = Shared.changedateformat("" + expiredDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for \"" + Shared.getString("fullname") + "\" has expired on " + expiredDate + ". Please renew the subscription at our website.";
            } else if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }




        // A not_booked status logs out and empties the welcome message. Here SubjectNameLIst is
        // not rebuilt, so it keeps whatever an earlier run left in it.
        if (subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            Shared.FoceLogout(getActivity(), false);
            Shared.SubscriptionMessage = "";
        } else {
            // Status and package are kept in Shared for the alert decision at the end of this
            // method and for other screens.
            Shared.SubscriptionStatus = subscriptionData.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = subscriptionData.getCurrentSubscription().getPackage();

            String SubjectNAme = "";
            String Package = "";
            String subscriptionMsg = "";
            // The subjects value is a comma-separated string of ids. The names come from a JSON
            // object keyed by subject id, where each entry has a "name" field.
            String subjectID = subscriptionData.getCurrentSubscription().getSubjects();
            String SubjectNameLIst = subscriptionData.getPackageMaster().getSubjectNames().toString();
            JSONObject jSubjectNameLIst = null;
            try {
                jSubjectNameLIst = new JSONObject(SubjectNameLIst);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Both lists are replaced with empty ones. Only the name list is filled below.
            Shared.SubjectNameLIst = new ArrayList<>();
            Shared.SubjectIDLIst = new ArrayList<>();


            // For example, ids "3,7" with both keys in the map give the list [name of 3, name of
            // 7] and the title text "name of 3, name of 7". Ids missing from the map are skipped.
            // split does not trim spaces, so "3, 7" would look up the key " 7".
            if (subjectID.contains(",")) {
                String[] subIDArray = subjectID.split(",");
                if (subIDArray.length > 0) {
                    for (int i = 0; i < subIDArray.length; i++) {
                        String gysubjectid = subIDArray[i].toString();
                        if (jSubjectNameLIst.has(gysubjectid)) {
                            try {
                                // The first name is added without a separator, and each later one
                                // follows ", ", so the title never starts with a comma.
                                if (SubjectNAme.equalsIgnoreCase("")) {
                                    Shared.SubjectNameLIst.add(jSubjectNameLIst.getJSONObject(gysubjectid).getString("name"));
                                    SubjectNAme = "" + jSubjectNameLIst.getJSONObject(gysubjectid).getString("name");
                                } else {
                                    Shared.SubjectNameLIst.add(jSubjectNameLIst.getJSONObject(gysubjectid).getString("name"));
                                    SubjectNAme = SubjectNAme + ", " + jSubjectNameLIst.getJSONObject(gysubjectid).getString("name");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A single id is used only if it is not empty and is present in the map. Otherwise
                // the list stays empty and so does the title.
                if (!subjectID.equalsIgnoreCase("") && jSubjectNameLIst.has(subjectID)) {
                    try {
                        Shared.SubjectNameLIst.add(jSubjectNameLIst.getJSONObject(subjectID).getString("name"));
                        SubjectNAme = "" + jSubjectNameLIst.getJSONObject(subjectID).getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            String packageNameList = subscriptionData.getPackageMaster().getPackageNames().toString();
            JSONObject jPackageNameList = null;
            try {
                jPackageNameList = new JSONObject(packageNameList);
                // Uses the package code as the key for its display name. If the key is missing,
                // getString throws, so Package stays empty and the title has no " - name" suffix.
                Package = " - " + jPackageNameList.getString(Shared.SubscriptionPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String str_start_date = subscriptionData.getCurrentSubscription().getStartDate();
            // The period shown ends on the grace end date, not on the regular end date.
            String str_end_date = subscriptionData.getCurrentSubscription().getGraceEndDate();
            String start = Shared.changedateformat(str_start_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            String End = Shared.changedateformat(str_end_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            // Title and period are wrapped in font and b tags so that they show green and bold
            // when the message is rendered as HTML.
            String SubscriptionNAme = "<font color='#136400'><b>" + SubjectNAme + Package + "</b></font>";
            String TimePreriod = "<font color='#136400'><b>" + "\"" + start + " - " + End + "\"" + ".</b></font>";


            subscriptionMsg = "Welcome to";
            subscriptionMsg = subscriptionMsg + "<br />" + SubscriptionNAme + " subscription";
            subscriptionMsg = subscriptionMsg + "<br />" + "for a period of" + "<br />" + TimePreriod;
            // Under HTML rendering the \n characters fold into spaces, so only the <br /> tags
            // break lines.
            subscriptionMsg = subscriptionMsg + "<br /><br />Please view/read below information" + "\nfor a great experience. Once" + "\ncompleted, click on any of the" +
                    "\nbottom menu and start learning.";
            Shared.SubscriptionMessage = subscriptionMsg;


        }

        // Alert rule: an "es" package gets the alert unless its status is active. Every other
        // package gets it unless it is "pr" and active. For example, "es" in grace shows the
        // alert, "pr" active shows none, and any other active package shows the premium message.
        // After not_booked the package is "", so the alert is shown as well.
        if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
            if (!subscriptionData.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                showSubscriptionAlert("es");
            }
        } else {
            if (!Shared.SubscriptionPackage.equalsIgnoreCase("pr") || !Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                showSubscriptionAlert("pr");
            }
        }
    }


    /**
     * Builds the alert only when a subscription is loaded. The text is the stored message for the
     * current status, and an unknown status leaves it empty.
     */
    private void showSubscriptionAlert(String strSubscriptionPackage) {
        String alertMessage = "";
        if (Shared.appsubscriptiondata != null) {
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                alertMessage = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceday = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                alertMessage = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String endday = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                alertMessage = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                alertMessage = Shared.active_message;
            }

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(alertMessage);
            AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // For an expired subscription, cancel sets checkStudentSubscription and opens
                    // ViewProfile before closing. For other statuses it only closes the dialog.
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
                public void onClick(View view) {
                    // is_upgrade is 1 for an active subscription, which is an upgrade, and 0
                    // otherwise, which is a renewal. The matching page title is saved as webtitle.
                    String upgradeORRenewPara = "";
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                        upgradeORRenewPara = "1";
                        Shared.setString("webtitle", "Upgrade your subscription");
                    } else {
                        Shared.setString("webtitle", "Renew your subscription");
                        upgradeORRenewPara = "0";
                    }
                    Shared.callGoSubScription = true;
                    String str_website_go_to_url;
                    // Builds the payment page address from the chosen link. btoken is the token
                    // type and the access token joined with no separator. The non-"in" branch also
                    // adds the country code. Both branches send is_new=0.
                    if(Shared.subscription_country.equalsIgnoreCase("in")){
                        str_website_go_to_url = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") +
                                "" + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=" +
                                "YOUR_SCHOOL_ID" + "&studentId=" + Shared.getString("studentid")
                                + "&is_new=0&is_upgrade=" + upgradeORRenewPara;
                    }else {
                        str_website_go_to_url = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") +
                                "" + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=" +
                                "YOUR_SCHOOL_ID" + "&studentId=" + Shared.getString("studentid") +"&country=" + Shared.subscription_country
                                + "&is_new=0&is_upgrade=" + upgradeORRenewPara;
                    }

                    // The address is passed on through the saved webURL value before
                    // SubscriptionUpdateRenew is started, and callGoSubScription is set just
                    // above.
                    Shared.setString("webURL", str_website_go_to_url);
                    Intent intent = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                    startActivity(intent);

                    dialog.dismiss();

                }
            });

            dialog.show();
        }
    }


}
