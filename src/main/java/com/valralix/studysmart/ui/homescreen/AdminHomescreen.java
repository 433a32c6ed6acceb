/*
 * Runs the signed-in home screen: a bottom tab bar whose tabs swap fragments into one content
 * frame, with the tabs shown picked by the stored role name. On creation it starts two chains of
 * asynchronous Retrofit calls, each step started from the previous step's callback. One chain
 * loads the school, classes, concepts and roles; the other loads the subscription, then users,
 * students, staff, study metadata and school menus. Results go into static fields and preferences
 * of Shared, which later steps and the hosted fragments read. The staff/metadata step ends by
 * opening the role's default tab, and a listener registered by the hosted fragment receives
 * refresh and sort requests.
 */
package com.valralix.studysmart.ui.homescreen;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.gravitywealth.ui.promotion.FrgPromotion;
import com.cydania.cr.valralix.ui.dashboard.FrgCydaNiaHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.MetaData;
import com.valralix.studysmart.retrofit.response.notificationid.NotiSchoolMenu;
import com.valralix.studysmart.retrofit.response.notificationid.notificationid;
import com.valralix.studysmart.retrofit.response.roledata;
import com.valralix.studysmart.retrofit.response.schoolclassdetails;
import com.valralix.studysmart.retrofit.response.schooldetails;
import com.valralix.studysmart.retrofit.response.schoolusers;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.homescreen.fragment.adminasktoteacher;
import com.valralix.studysmart.ui.homescreen.fragment.frg_AllConceptList;
import com.valralix.studysmart.ui.homescreen.fragment.frg_Rewards;
import com.valralix.studysmart.ui.homescreen.fragment.frg_pratice;
import com.valralix.studysmart.ui.homescreen.fragment.frg_booktuiton;
import com.valralix.studysmart.ui.homescreen.fragment.frg_homechart;
import com.valralix.studysmart.ui.homescreen.fragment.frg_overallscoreBySubject;
import com.valralix.studysmart.ui.homescreen.fragment.frg_revisions_note;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one onClick handles every tab and header button that
 * viewclicklistener registers.
 */
public class AdminHomescreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by the first back press and cleared by a delayed task 3000 ms later; a second press
     * while it is true finishes the activity.
     */
    private Boolean exit = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Points the static Shared.activity back at this instance on every return to the
        // foreground, so calls below that take Shared.activity as their Context, such as the menu
        // and auth calls, target this screen.
        Shared.activity = this;
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 s and 2 s exit. Presses at 0 s and 4 s show the toast twice,
        // because the Handler task at 3 s has already set the flag back to false.
        if (exit) {
            finish();
            // finish activity

        } else {

            Toast.makeText(AdminHomescreen.this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }

    }
    /**
     * Static, so it can be reached without a reference to this activity. It is the header filter
     * icon: startFragment hides it on every switch and only code 5 shows it again, and tapping it
     * opens the sort dialog.
     */
    public static AppCompatImageView img_filter;
    /**
     * Bottom tab containers, each a click target in onClick; SetTabClickable toggles seven of them
     * while the subscription request is in flight.
     */
    RelativeLayout
            rl_home,
            rl_booktuition,
            rl_admin,
            rl_askteacher,
            rl_concepts,
            rl_overallscore,
            rl_practice,
            rl_rewards,
            rl_revisions_notes;
    /**
     * Tab icons swapped between sel_ and unsel_ drawables by SetTabUnselect and the tab openers;
     * iv_home is also a click target and behaves like rl_home.
     */
    AppCompatImageView
            iv_home,
            iv_admin,
            iv_booktuition,
            iv_askteacher,
            iv_concepts,
            iv_overallscore,
            iv_practice,
            iv_rewards,
            iv_revisions_notes;
    /**
     * Tab labels plus the header title, the user/school line and the no-menu notice; tv_title is
     * usually copied from the label of the tab being opened.
     */
    AppCompatTextView
            tv_pratice,
            tv_home,
            tv_title,
            tv_revisions_notes,
            tv_admin,
            tv_booktuition,
            tv_schoolname,
            tv_askteacher,
            tv_concepts,
            tv_rewards,
            tv_overallscore,
            tv_nomenufound;

    FrameLayout content_frame;
    AppCompatImageView
            img_white_header;
    /**
     * Header buttons handled by onClick. imgfatchdata is a loading image hidden when the menu list
     * finishes or when most tabs are tapped.
     */
    AppCompatImageView img_logout, img_referesh, img_userprofile, imgshare,imgfatchdata;

    /**
     * Code of the open tab: 1 practice, 2 concepts, 3 overall score, 4 ask teacher, 5 book
     * tuition, 6 admin, 7 home chart, 8 revision notes, 9 rewards; 0 until a tab opens. onClick
     * compares against it, so tapping the tab that is already open does nothing.
     */
    int selecttab = 0;
    /**
     * Copy of the rollname preference. It is re-read in several places because getrolllist can
     * store a new value after startup.
     */
    String loginrollname = "";
    ApiInterface apiService;
    /**
     * Created lazily by startProDialog and shared by every request chain, so one chain's
     * stopProDialog hides it even while another chain's requests are still pending.
     */
    ProgressDialog progressDialog;

    /*Fragment Screen*/
    FragmentManager fragmentManager;
    /**
     * Each fragment field is filled on first use and reused by every later replace of the content
     * frame, so returning to a tab shows the same fragment object again.
     */
    frg_AllConceptList frgallconceptlist;
    frg_booktuiton frgbooktuiton;
    adminasktoteacher frgasktoteacher;
    FrgCydaNiaClientHomeScreen frgcoldrushclienthomescreen;
    FrgCydaNiaHomeScreen frgcoldrushhomescreen;
    frg_homechart frgHomechart;
    frg_overallscoreBySubject frgoverallscorebysubject;
    frg_pratice frgpratice;
    frg_revisions_note frgRevisionsNote;
    frg_pratice frgSubjectAssignment;
    frg_Rewards frgRewards;
    FrgPromotion frgpromotion;
    /*Fragment Screen*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen);
        // Drops any assignment-start info still held in Shared, so nothing cached before this
        // screen was created is reused.
        Shared.AssignmentStratedInfo = null;
        // Question threads (and the concept list carrying them) cached by an earlier sign-in
        // belong to that user: this one loads its own.
        Shared.study_question_board_list = null;
        Shared.saveconceptListData = null;
        Shared.activity = this;

        // An empty value means no status was ever stored. Defaulting it to finished keeps onClick
        // from treating the user as mid-assignment and blocking the tabs.
        if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("")) {
            Shared.setString(Shared.assignmentstatus, "finished");
        }

        fragmentManager = getFragmentManager();
        // Passes Shared.activity, which must already be set by the line above.
        SchoolData.callAuth_Api(Shared.activity, false);
        // These three views are looked up here because initview does not find them and later
        // callbacks show or hide them.
        tv_schoolname = findViewById(R.id.tv_schoolname);
        imgfatchdata = findViewById(R.id.imgfatchdata);
        tv_nomenufound = findViewById(R.id.tv_nomenufound);
        // Read before initview, which uses it to decide which tabs the user sees.
        loginrollname = Shared.getString("rollname");
        initview();
        // Starts the school/classes/roles chain. initview has already started the version check
        // and the subscription chain, so the chains run at the same time.
        StartGetData();
    }

    private void StartGetData() {
        // When offline, only a toast shows and the school chain is not started. The role name is
        // re-read either way, but getrolllist may still change it later when its response arrives.
        if (Functions.checkInternetConenction(this)) {
            getschoolDetails();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        loginrollname = Shared.getString("rollname");
    }

    /**
     * Looks up the views, fixes which tabs the role sees and registers listeners, then starts the
     * version check and the subscription request; onCreate must read loginrollname before calling
     * it.
     */
    private void initview() {
        img_filter = findViewById(R.id.img_filter);
        img_logout = findViewById(R.id.img_logout);
        img_referesh = findViewById(R.id.img_referesh);
        imgshare = findViewById(R.id.imgshare);
        img_userprofile = findViewById(R.id.img_userprofile);
        img_userprofile.setVisibility(View.VISIBLE);

        rl_home = findViewById(R.id.rl_home);
        rl_rewards = findViewById(R.id.rl_rewards);
        rl_practice = findViewById(R.id.rl_practice);
        rl_revisions_notes = findViewById(R.id.rl_revisions_notes);
        rl_concepts = findViewById(R.id.rl_concepts);
        rl_overallscore = findViewById(R.id.rl_overallscore);
        rl_askteacher = findViewById(R.id.rl_askteacher);
        rl_booktuition = findViewById(R.id.rl_booktuition);
        rl_admin = findViewById(R.id.rl_admin);
        content_frame = findViewById(R.id.content_frame);

        img_white_header = findViewById(R.id.img_white_header);
        iv_home = findViewById(R.id.iv_home);
        iv_practice = findViewById(R.id.iv_practice);
        iv_rewards = findViewById(R.id.iv_rewards);
        iv_revisions_notes = findViewById(R.id.iv_revisions_notes);
        iv_concepts = findViewById(R.id.iv_concepts);
        iv_overallscore = findViewById(R.id.iv_overallscore);
        iv_askteacher = findViewById(R.id.iv_askteacher);
        iv_booktuition = findViewById(R.id.iv_booktuition);
        iv_admin = findViewById(R.id.iv_admin);

        tv_home = findViewById(R.id.tv_home);
        tv_pratice = findViewById(R.id.tv_pratice);
        tv_rewards = findViewById(R.id.tv_rewards);
        tv_revisions_notes = findViewById(R.id.tv_revisions_notes);
        tv_concepts = findViewById(R.id.tv_concepts);
        tv_overallscore = findViewById(R.id.tv_overallscore);
        tv_askteacher = findViewById(R.id.tv_askteacher);
        tv_booktuition = findViewById(R.id.tv_booktuition);
        tv_admin = findViewById(R.id.tv_admin);
        tv_title = findViewById(R.id.tv_title);
        // Only students see the home chart tab.
        if (loginrollname.equalsIgnoreCase("student")) {
            rl_home.setVisibility(View.VISIBLE);
        } else {
            rl_home.setVisibility(View.GONE);
        }
        viewclicklistener();
        // Non-students are left with the ask-teacher tab, relabelled Question, and the admin tab.
        // The book tab is relabelled but then hidden.
        if (!loginrollname.equalsIgnoreCase("student")) {
            tv_askteacher.setText("Question");
            tv_booktuition.setText("Book");
            rl_revisions_notes.setVisibility(View.GONE);
            rl_practice.setVisibility(View.GONE);
            rl_rewards.setVisibility(View.GONE);
            rl_concepts.setVisibility(View.GONE);
            rl_overallscore.setVisibility(View.GONE);
            rl_booktuition.setVisibility(View.GONE);
            rl_admin.setVisibility(View.VISIBLE);
        }
        SetSchoolData();
        // The version check is skipped offline, but call_subscription still runs. Its failure
        // callback goes on to getHomeData, which shows the offline toast and hides the dialog.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_CheckAppversion();

        }
        call_subscription(true);

    }

    private void SetSchoolData() {
        // Called at startup and again by getrolllist once the role is resolved. Example: a
        // non-student with first name F, last name L at school S shows "F L - S"; a student with
        // full name N in class C shows "N - C - S". The text is also stored as AppTitle.
        loginrollname = Shared.getString("rollname");
        if (!loginrollname.equalsIgnoreCase("student")) {
            String name = Shared.getString("FirstName") + " " + Shared.getString("LastName");
            name += " - " + Shared.getString("loginschoolname");
            tv_schoolname.setText(name);
        } else {
            String name = Shared.getString("fullname")
                    + " - " + Shared.getString("classname").toString().trim()
                    + " - " + Shared.getString("loginschoolname");
            tv_schoolname.setText(name);
        }

        Shared.setString("AppTitle", "" + tv_schoolname.getText().toString());
    }

      private void getHomeData() {
         // Entry point of the users/students/staff chain. When offline it also dismisses the
         // dialog that call_subscription opened.
         if (Functions.checkInternetConenction(Shared.activity)){
             getschoolusers(true);
         }else{
             Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
             stopProDialog();
         }
      }


    /**
     * Tabs stay unclickable until a response or failure arrives, so no tab opens before the
     * subscription fields that startFragment checks are filled. Both outcomes continue to
     * getHomeData. A non-200 response skips CheckSubscriptionStatus and leaves
     * Shared.appsubscriptiondata as it was.
     */
    private void call_subscription(Boolean Is_prodialog) {
        SetTabClickable(false);
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        if (Is_prodialog) startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> call = apiService.getsubscription("YOUR_API_KEY", "api/v1/et_main/get_subscription", schoolid, studentid);
        call.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                SetTabClickable(true);
                if (response.code() == 200) {
                    Shared.appsubscriptiondata = response.body();
                    // A 200 response with an empty body becomes an empty SubscriptionData, so
                    // CheckSubscriptionStatus has an object to read.
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }
                    CheckSubscriptionStatus();
                }
                getHomeData();
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                SetTabClickable(true);
                getHomeData();
            }
        });
    }

    /**
     * Covers seven tabs; rl_revisions_notes and rl_admin are not toggled here.
     */
    private void SetTabClickable(boolean isclick) {
        rl_home.setClickable(isclick);
        rl_practice.setClickable(isclick);
        rl_rewards.setClickable(isclick);
        rl_concepts.setClickable(isclick);
        rl_overallscore.setClickable(isclick);
        rl_askteacher.setClickable(isclick);
        rl_booktuition.setClickable(isclick);
    }

    /**
     * Derives the subscription fields in Shared from Shared.appsubscriptiondata. It clears the
     * status messages and fills the one for the current status. It then either forces a logout for
     * not_booked, or records the status, package and subject names and builds the HTML welcome
     * text.
     */
    private void CheckSubscriptionStatus() {
        // The network country ISO code picks which subscription web link is stored. showOtherAlert
        // later appends it as a country parameter to the payment URL unless the code is in.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();
        Shared.subscription_country = countryCodeValue;
        String SubscriptionMessage = "";
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";
        Shared.subscription_link = "";
        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";
        String studentname = Shared.getString("fullname");
        String formatedate = "";
        // The two branches differ only in which link is stored; the message texts are the same in
        // both.
        if (countryCodeValue.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information "+" of "+"\"" + studentname + "\"" + " is not available anymore. Please contact support to discuss this issue or Add a subscription";

            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                // Converts the yyyy-MM-dd HH:mm:ss timestamp into a day-month-abbreviation-year
                // form for the message.
                formatedate = Shared.changedateformat(graceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + studentname + "\"" + " will expire on " + formatedate + ". Please renew the subscription at our website.";

            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String endDate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                formatedate = Shared.changedateformat(endDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + studentname + "\"" + " has expired on " + formatedate + ". Please renew the subscription at our website.";

            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                // For an active subscription the only message is the premium notice, which shows
                // when a gated tab is tapped on a package that does not include it.
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information "+" of "+"\"" + studentname + "\"" + " is not available anymore. Please contact support to discuss this issue or Add a subscription";

            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                formatedate = Shared.changedateformat(graceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for " + "\"" + studentname + "\"" + " will expire on " + formatedate + ". Please renew the subscription at our website.";

            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String endDate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                formatedate = Shared.changedateformat(endDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for " + "\"" + studentname + "\"" + " has expired on " + formatedate + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }

        // A not_booked status logs the user out through Shared.FoceLogout and leaves
        // SubscriptionMessage empty. Every other status, including an unrecognised one, goes on to
        // the welcome text.
        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")){
            Shared.FoceLogout(this,false);
        }else{
            Shared.SubscriptionStatus = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = Shared.appsubscriptiondata.getCurrentSubscription().getPackage();
            // Subjects arrive as comma-separated ids. Names arrive as a JSON object string keyed
            // by id, each value holding a name field.
            String subject_ids = Shared.appsubscriptiondata.getCurrentSubscription().getSubjects();
            String subjectNames = Shared.appsubscriptiondata.getPackageMaster().getSubjectNames().toString();
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(subjectNames);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    
            Shared.SubjectNameLIst = new ArrayList<>();
            Shared.SubjectIDLIst = new ArrayList<>();

            String subjectlist = "";
            // Example: ids 3,7 with names {"3":{"name":"Maths"},"7":{"name":"Physics"}} give
            // SubjectNameLIst [Maths, Physics] and subjectlist "Maths, Physics". Ids missing from
            // the object are skipped. Pieces are used exactly as split, so a space before an id
            // makes it a different key.
            if (subject_ids.contains(",")) {
                String[] subject_id = subject_ids.split(",");
                if (subject_id.length > 0) {
                    for (int k = 0; k < subject_id.length; k++) {
                        String subjectId = subject_id[k].toString();
                        if (jObject.has(subjectId)) {
                            try {
                                if (subjectlist.equalsIgnoreCase("")) {
                                    Shared.SubjectNameLIst.add(jObject.getJSONObject(subjectId).getString("name"));
                                    subjectlist = "" + jObject.getJSONObject(subjectId).getString("name");
                                } else {
                                    Shared.SubjectNameLIst.add(jObject.getJSONObject(subjectId).getString("name"));
                                    subjectlist = subjectlist + ", " + jObject.getJSONObject(subjectId).getString("name");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Handles a single id with no comma; an empty id string leaves both the list and
                // subjectlist empty.
                if (!subject_ids.equalsIgnoreCase("") && jObject.has(subject_ids)) {
                    try {
                        Shared.SubjectNameLIst.add(jObject.getJSONObject(subject_ids).getString("name"));
                        subjectlist = "" + jObject.getJSONObject(subject_ids).getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
    
                }
            }
            // Looks up the package code in the package-name map. If the code is absent, the
            // JSONException leaves packageNames empty and the headline shows only the subjects.
            String packageNameStr = Shared.appsubscriptiondata.getPackageMaster().getPackageNames().toString();
            String packageNames = "";
            try {
                JSONObject jsonObject = new JSONObject(packageNameStr);
                packageNames = " - " + jsonObject.getString(Shared.SubscriptionPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    
            String startDate = Shared.appsubscriptiondata.getCurrentSubscription().getStartDate();
            // The period shown runs from the start date to the grace end date, not to the plain
            // end date.
            String endDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            String fromDate = Shared.changedateformat(startDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            String toDate = Shared.changedateformat(endDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            // Example: subjects "Maths, Physics" with package name Plus give a bold green headline
            // "Maths, Physics - Plus". The whole message is HTML and uses br tags for line breaks.
            String Subject_targetDate = "<font color='#136400'><b>" + subjectlist + packageNames + "</b></font>";
            String formateDate = "<font color='#136400'><b>\"" + fromDate + " - " + toDate + "\".</b></font>";
            SubscriptionMessage = "Welcome to<br />" + Subject_targetDate + " subscription<br />for a period of<br />" + formateDate + "<br /><br />Please view/read below information\n" + "for a great experience. Once\n" + "completed, click on any of the\n" + "bottom menu and start learning.";
        }

        // Assigned after both branches, so a not_booked status stores the empty string.
        Shared.SubscriptionMessage = SubscriptionMessage;

    }

    /**
     * Central tab switch, where value is a selecttab code. It hides the filter, then the block for
     * that code highlights its tab, sets the title and replaces the content frame. Codes 3 and 8
     * are gated by subscription and may show a dialog instead. Any other unlisted code only hides
     * the filter and the white header.
     */
    private void startFragment(int value) {
        img_filter.setVisibility(View.GONE);
        // The white header follows a request for code 8 even when gating then shows the dialog
        // instead of the notes.
        if (value == 8) {
            img_white_header.setVisibility(View.VISIBLE);
        } else {
            img_white_header.setVisibility(View.GONE);
        }

        if (value == 1) {
            SetTabUnselect();
            iv_practice.setImageResource(R.drawable.sel_practice);
            tv_pratice.setTextColor(Color.WHITE);
            tv_title.setText(getResources().getString(R.string.practice));

            if (frgSubjectAssignment == null)
                frgSubjectAssignment = new frg_pratice();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgSubjectAssignment).addToBackStack(null).commit();
            selecttab = value;

        }

        // Gating example: package es shows the es dialog, whose cancel opens nothing. Package pr
        // with status active opens the notes. Package pr in grace or expired, or any other
        // package, shows the pr dialog, whose cancel button still opens the notes.
        if (value == 8) {
            if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                showOtherAlert("es", "revisionnote");
            } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                SetTabUnselect();
                iv_revisions_notes.setImageResource(R.drawable.sel_practice);
                tv_revisions_notes.setTextColor(Color.WHITE);
                tv_title.setText(getResources().getString(R.string.revisions_notes));

                if (frgRevisionsNote == null) frgRevisionsNote = new frg_revisions_note();
                fragmentManager.beginTransaction().replace(R.id.content_frame, frgRevisionsNote).addToBackStack(null).commit();
                selecttab = value;
            } else {
                showOtherAlert("pr", "revisionnote");
            }


        }


        if (value == 9) {
            SetTabUnselect();
            iv_rewards.setImageResource(R.drawable.sel_practice);
            tv_rewards.setTextColor(Color.WHITE);
            tv_title.setText(getResources().getString(R.string.rewards));

            if (frgRewards == null) frgRewards = new frg_Rewards();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgRewards).addToBackStack(null).commit();

            selecttab = value;
        }

        // Concepts, like codes 1, 4, 5, 6, 7 and 9, opens regardless of subscription.
        if (value == 2) {
            SetTabUnselect();
            iv_concepts.setImageResource(R.drawable.sel_concepts);
            tv_concepts.setTextColor(Color.WHITE);
            tv_title.setText(tv_concepts.getText().toString());

            if (frgallconceptlist == null) frgallconceptlist = new frg_AllConceptList();
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgallconceptlist).addToBackStack(null).commit();

            selecttab = value;
        }


        // Uses the same gating as code 8, but the open path goes through selectOverAllScore.
        if (value == 3) {
            if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                showOtherAlert("es", "OverAllScore");
            } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                SetTabUnselect();
                selectOverAllScore();
                selecttab = value;
            } else {
                showOtherAlert("pr", "OverAllScore");
            }

        }


        if (value == 4) {
            // CallAskTeacher does not reset the other tabs, so that is done here first.
            SetTabUnselect();
            CallAskTeacher();
            selecttab = value;
        }

        // Book tuition is the only code that shows the filter icon, whose choices go to the
        // registered listener's SortBy.
        if (value == 5) {
            img_filter.setVisibility(View.VISIBLE);
            selecttab = value;
            CallBookTuition();
        }

        // Admin highlights its own tab; call_Home_frg then also highlights the book tab and loads
        // a dashboard fragment.
        if (value == 6) {
            selecttab = value;
            SetTabUnselect();
            iv_admin.setImageResource(R.drawable.sel_booktuition);
            tv_admin.setTextColor(Color.WHITE);
            tv_title.setText(tv_admin.getText().toString());

            call_Home_frg();
        }


        // Home chart. onClick blocks it while an assignment is started.
        if (value == 7) {
            SetTabUnselect();
            iv_home.setImageResource(R.drawable.sel_home);
            tv_home.setTextColor(Color.WHITE);
            tv_title.setText(tv_home.getText().toString());

            if (frgHomechart == null) {
                frgHomechart = new frg_homechart();
            }
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgHomechart).addToBackStack(null).commit();
            selecttab = value;
        }

    }

    /**
     * Opens the overall-score fragment without any gating. It is reached from the active-pr path
     * and from the paths in showOtherAlert that let the user through.
     */
    private void selectOverAllScore() {
        SetTabUnselect();
        iv_overallscore.setImageResource(R.drawable.sel_score);
        tv_overallscore.setTextColor(Color.WHITE);
        tv_title.setText(tv_overallscore.getText().toString());

        if (frgoverallscorebysubject == null) {
            frgoverallscorebysubject = new frg_overallscoreBySubject();
        }
        fragmentManager.beginTransaction().replace(R.id.content_frame, frgoverallscorebysubject).addToBackStack(null).commit();
        selecttab = 3;
    }

    /**
     * Resets eight tabs to their unselected icons and the c_tabunselect colour before one is
     * highlighted; the admin tab is not reset here.
     */
    private void SetTabUnselect() {
        iv_home.setImageResource(R.drawable.unsel_home);
        iv_practice.setImageResource(R.drawable.unsel_practice);
        iv_rewards.setImageResource(R.drawable.unsel_practice);
        iv_revisions_notes.setImageResource(R.drawable.unsel_practice);
        iv_concepts.setImageResource(R.drawable.unsel_concepts);
        iv_overallscore.setImageResource(R.drawable.unsel_overall_score);
        iv_askteacher.setImageResource(R.drawable.unsel_ask_teacher);
        iv_booktuition.setImageResource(R.drawable.unsel_book_tuition);

        int unsel_clr = getResources().getColor(R.color.c_tabunselect);

        tv_home.setTextColor(unsel_clr);
        tv_pratice.setTextColor(unsel_clr);
        tv_rewards.setTextColor(unsel_clr);
        tv_revisions_notes.setTextColor(unsel_clr);
        tv_concepts.setTextColor(unsel_clr);
        tv_overallscore.setTextColor(unsel_clr);
        tv_askteacher.setTextColor(unsel_clr);
        tv_booktuition.setTextColor(unsel_clr);
    }

    /**
     * Sets code 5 itself, so callers such as showOtherAlert that bypass startFragment still update
     * selecttab.
     */
    private void CallBookTuition() {
        selecttab = 5;
        SetTabUnselect();
        iv_booktuition.setImageResource(R.drawable.sel_booktuition);
        tv_booktuition.setTextColor(Color.WHITE);
        tv_title.setText(tv_booktuition.getText().toString());
        call_Home_frg();
    }


    /**
     * Both role branches show the same adminasktoteacher fragment; selecttab becomes 4 either way.
     */
    private void CallAskTeacher() {
        iv_askteacher.setImageResource(R.drawable.sel_ask);
        tv_askteacher.setTextColor(Color.WHITE);
        tv_title.setText(tv_askteacher.getText().toString());

        selecttab = 4;
        if (!loginrollname.equalsIgnoreCase("student")) {
            if (frgasktoteacher == null) {
                frgasktoteacher = new adminasktoteacher();
            }
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgasktoteacher).addToBackStack(null).commit();
        } else {
            if (frgasktoteacher == null) {
                frgasktoteacher = new adminasktoteacher();
            }
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgasktoteacher).addToBackStack(null).commit();
        }
    }

    /**
     * Every click goes to this activity's onClick, which tells the views apart by reference.
     */
    private void viewclicklistener() {
        rl_home.setOnClickListener(this);
        rl_practice.setOnClickListener(this);
        rl_rewards.setOnClickListener(this);
        rl_revisions_notes.setOnClickListener(this);
        rl_concepts.setOnClickListener(this);
        rl_overallscore.setOnClickListener(this);
        rl_askteacher.setOnClickListener(this);
        rl_booktuition.setOnClickListener(this);
        rl_admin.setOnClickListener(this);
        img_logout.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        iv_home.setOnClickListener(this);
        img_userprofile.setOnClickListener(this);
    }

    /**
     * Routes each registered view. Tab taps open their code through startFragment unless that tab
     * is already open; the header icons open the profile, logout, refresh, share or filter.
     */
    @Override
    public void onClick(View view) {
        // While the stored assignment status is started, taps on home, concepts, overall score,
        // ask teacher, book and admin show Shared.show_AssignmentStratedInfo instead. Practice,
        // rewards and revision notes still open.
        Boolean isassignmentfinished = true;
        if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
            isassignmentfinished = false;
        }
        if (view == rl_practice) {
            // Most tab taps hide the loading image and the no-menu text; book and admin taps leave
            // them as they are.
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 1) {
                startFragment(1);
            }
        } else if (view == rl_rewards) {
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 9) {
                startFragment(9);
            }

        } else if (view == rl_revisions_notes) {
            imgfatchdata.setVisibility(View.GONE);
            tv_nomenufound.setVisibility(View.GONE);
            if (selecttab != 8) {
                startFragment(8);
            }


        } else if (view == rl_home) {
            if (isassignmentfinished) {
                imgfatchdata.setVisibility(View.GONE);
                tv_nomenufound.setVisibility(View.GONE);
                if (selecttab != 7) {
                    startFragment(7);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        }else if (view == iv_home) {
            if (isassignmentfinished) {
                imgfatchdata.setVisibility(View.GONE);
                tv_nomenufound.setVisibility(View.GONE);
                if (selecttab != 7) {
                    startFragment(7);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        }else if (view == rl_concepts) {
            if (isassignmentfinished) {
                imgfatchdata.setVisibility(View.GONE);
                tv_nomenufound.setVisibility(View.GONE);
                if (selecttab != 2) {
                    startFragment(2);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        } else if (view == rl_overallscore) {
            if (isassignmentfinished) {
                imgfatchdata.setVisibility(View.GONE);
                tv_nomenufound.setVisibility(View.GONE);
                if (selecttab != 3) {
                    startFragment(3);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        } else if (view == rl_askteacher) {
            if (isassignmentfinished) {
                imgfatchdata.setVisibility(View.GONE);
                tv_nomenufound.setVisibility(View.GONE);
                if (selecttab != 4) {
                    startFragment(4);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        } else if (view == rl_booktuition) {
            if (isassignmentfinished) {
                if (selecttab != 5) {
                    startFragment(5);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        } else if (view == rl_admin) {
            if (isassignmentfinished) {
                if (selecttab != 6) {
                    startFragment(6);
                }
            } else {
                Shared.show_AssignmentStratedInfo();
            }
        }else if(view == img_userprofile){
            Intent intent = new Intent(getApplicationContext(), ViewProfile.class);
            startActivity(intent);
        } else if (view == img_logout) {
            showlogoutalert();
        } else if (view == img_referesh) {
            // known tabs let the current screen reload itself; others restart the fragment
            if (selecttab == 5 || selecttab == 4 || selecttab == 1 || selecttab == 3 || selecttab == 7 || selecttab == 2 || selecttab == 8 || selecttab == 9) {
                refereshdatalistener.refereshschooldata();
            } else {
                // Codes 0 and 6 reach this branch. The cached assignment data and its two position
                // counters are reset before the fragment is rebuilt, and with code 0 startFragment
                // only hides the header images.
                Shared.assignmentdatadata = null;
                Shared.qad_assignment_que_pos = 0;
                Shared.qad_assignmentpos = 0;
                startFragment(selecttab);
            }
        } else if (view == imgshare) {
            // Shares plain text through the system chooser; the text comes from
            // Shared.getshareappNotLogin.
            String sAux = Shared.getshareappNotLogin();
            ShareCompat.IntentBuilder.from(this).setType("text/plain").setChooserTitle("Chooser title").setText(sAux).startChooser();
        }  else if (view == img_filter) {
            ShowFilterOption();
        }
    }

    private void showlogoutalert() {
        // The dialog is not cancelable, so it closes only through its cancel or logout button.
        final Dialog dialog = new Dialog(AdminHomescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_logout);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btnlogout = (AppCompatButton) dialog.findViewById(R.id.btnlogout);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name, the remember flag, the push token, the app user id and that
                // user's current-student entry are read before deleteData and written back
                // afterwards, so a logout clears the session but keeps them. The password is kept
                // only when remembered.
                String gcmToken = Shared.getString("gcmToken");
                String username = Shared.getString("username");
                String password = Shared.getString("password");
                Boolean remember = Shared.getBoolean("remember");
                String appuserId = Shared.getString("appuserId");
                // The current-student entry is keyed by the app user id, so id 42 reads and
                // restores currentloginstudent42.
                String currentloginstudent = Shared.getString("currentloginstudent"+appuserId);
                // deleteData and cleartabcount run between the reads and the writes. status,
                // WebDomain, WebPage and userlogin are then reset explicitly.
                Shared.deleteData();
                Shared.cleartabcount();
                Shared.setString("appuserId",appuserId);
                Shared.setString("currentloginstudent"+appuserId,currentloginstudent);
                Shared.setString("username", username);
                Shared.setString("password", remember ? password : "");
                Shared.setBoolean("remember", remember);
                Shared.setString("gcmToken", gcmToken);
                Shared.setBoolean("status", false);
                Shared.setString("WebDomain", "");
                Shared.setString("WebPage", "");
                Shared.setBoolean("userlogin", false);
                // The main screen is started before finish, so the task still has an activity to
                // show.
                Intent intent = new Intent(getApplicationContext(), NewMainScreen.class);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*>>>>>>>>>>>>>>>>>>>Api Calling Section<<<<<<<<<<<<<<<<<<<*/
    public void getschoolusers(boolean isprodialog) {
        // First step of the home-data chain: it loads the users for the school and role, then
        // calls getschoolstudent. A non-200 response stops the chain. A failure also shows a toast
        // when it is an IOException, which Retrofit uses for network errors.
        String schoolid = Shared.getString("schoolId");
        String roleid = Shared.getString("approleId");
        if (isprodialog) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(schoolid, roleid);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (response.code() == 200) {
                    Shared.appschoolusers = response.body();
                    getschoolstudent(true);
                } else {
                    if (isprodialog) stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminHomescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                if (isprodialog) stopProDialog();

            }
        });
    }

    /**
     * Stores all students, then calls call_getallstaff. On a non-200 response it hides the dialog
     * even when isprodialog is false.
     */
    public void getschoolstudent(boolean isprodialog) {
        String schoolid = Shared.getString("schoolId");
        if (isprodialog) {
            startProDialog();
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(schoolid);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstudentlist = response.body();
                    call_getallstaff();
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminHomescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                if (isprodialog) stopProDialog();
            }
        });
    }

    /**
     * Uses the getClientOld base. Non-students finish the chain here: menus are requested and tab
     * 4 opens. Students continue to Call_MetaData, which opens their default tab.
     */
    private void call_getallstaff() {
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff(schoolid);
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                if (response.code() == 200) {
                    Shared.appallstaff = response.body();
                    if (!loginrollname.equalsIgnoreCase("student")) {
                        call_notificationid();
                        if (loginrollname.equalsIgnoreCase("student")) {
                            if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                                startFragment(1);
                            } else {
                                startFragment(7);
                            }
                        } else {
                            startFragment(4);
                        }
                    }else{
                        Call_MetaData();
                    }
                } else {
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminHomescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();

            }
        });
    }

    /**
     * Every outcome ends the same way: menus are requested and the default tab opens, which is 1
     * when an assignment is started, otherwise 7, and 4 for non-students. Only the stored
     * appmetadata differs: the body on a 200 response and null otherwise.
     */
    private void Call_MetaData() {
        String schoolId = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        // Class and section ids are stored as ints and sent as strings, so 7 becomes "7".
        String classid = "" + Shared.getInt("classid");
		String sectionId = "" + Shared.getInt("sectionid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<MetaData> call = apiService.getmetadata("YOUR_API_KEY", "api/v1/study_master/for_student", schoolId,studentid,classid,sectionId);
        call.enqueue(new Callback<MetaData>() {
            @Override
            public void onResponse(Call<MetaData> call, Response<MetaData> response) {
                Shared.appmetadata = new MetaData();
                stopProDialog();
                if (response.code() == 200) {
                    Shared.appmetadata = response.body();
                    call_notificationid();
                    if (loginrollname.equalsIgnoreCase("student")) {
                        if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                            startFragment(1);
                        } else {
                            startFragment(7);
                        }
                    } else {
                        startFragment(4);
                    }
                }else{
                    Shared.appmetadata = null;
                    call_notificationid();
                    if (loginrollname.equalsIgnoreCase("student")) {
                        if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                            startFragment(1);
                        } else {
                            startFragment(7);
                        }
                    } else {
                        startFragment(4);
                    }
                }

            }

            @Override
            public void onFailure(Call<MetaData> call, Throwable t) {
                Shared.appmetadata = null;
                call_notificationid();
                if (loginrollname.equalsIgnoreCase("student")) {
                    if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                        startFragment(1);
                    } else {
                        startFragment(7);
                    }
                } else {
                    startFragment(4);
                }
                stopProDialog();

            }
        });
    }

    /**
     * Reuses one dialog. On the first call it creates a non-cancelable spinner; later calls show
     * it again if hidden and do nothing while it is showing.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches the user's menus to store the notification menu id and build the book-tuition URL.
     * Any response, 200 or not, then marks menu items read through SchoolData and loads the tab
     * menus. A failure only hides the dialog and loads nothing further.
     */
    private void call_notificationid() {
        String appuserid = Shared.getString("appuserId");
        String approleid = Shared.getString("approleId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<notificationid> call = apiService.getnotificationid("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus", "YOUR_SCHOOL_ID", appuserid, approleid, "android");
        call.enqueue(new Callback<notificationid>() {
            @Override
            public void onResponse(Call<notificationid> call, Response<notificationid> response) {
                if (response.code() == 200) {
                    // The URL is rebuilt only when the body carries a notification menu id;
                    // otherwise the stored one is kept.
                    if (response.body() != null) {
                        if (response.body().getNotificationMenuId() != null) {
                            Shared.setString("notificationid", response.body().getNotificationMenuId());
                            bookTuitionUrl(response.body().getSchoolMenus());
                        }
                    }
                } else {
                    stopProDialog();
                }
                com.valralix.studysmart.support.SchoolData.getschoolmenuitemsread(Shared.activity, false);
                call_getschoolmenudata(true, false);
            }

            @Override
            public void onFailure(Call<notificationid> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Clears the stored URL first, so it stays empty when no menu is titled Coaching. For each
     * Coaching menu, the first android placement supplies the ids and title; for students it must
     * also have role student. The break exits only the placement loop. A later Coaching menu
     * overwrites the URL, and a menu with no matching placement still produces a URL with empty
     * ids.
     */
    private void bookTuitionUrl(List<NotiSchoolMenu> notiSchoolMenuList) {
        Shared.setString(Shared.booktuitionurl, "");
        loginrollname = Shared.getString("rollname");
        String appuserid = Shared.getString("appuserId");
        String accessToken = Shared.getString("access_token");
        String webviewid = "";
        String weburlpage = "";
        String menucoreid = "";
        String menuTypeid = "";
        String menutitle = "";
        for (int i = 0; i < notiSchoolMenuList.size(); i++) {
            if (notiSchoolMenuList.get(i).getMenuTitle().equalsIgnoreCase("Coaching")) {
                for (int p = 0; p < notiSchoolMenuList.get(i).getPlacements().size(); p++) {
                    if (loginrollname.equalsIgnoreCase("student")) {
                        if (notiSchoolMenuList.get(i).getPlacements().get(p).getAppType().equalsIgnoreCase("android")) {
                            if (notiSchoolMenuList.get(i).getPlacements().get(p).getRoleType().equalsIgnoreCase("student")) {
                                webviewid = notiSchoolMenuList.get(i).getId() + "";
                                menucoreid = notiSchoolMenuList.get(i).getMenuCoreId() + "";
                                menuTypeid = notiSchoolMenuList.get(i).getMenuTypeId() + "";
                                menutitle = notiSchoolMenuList.get(i).getPlacements().get(p).getMenuAltTitle();
                                weburlpage = notiSchoolMenuList.get(i).getWebviewFileStudent() + "";
                                break;
                            }
                        }
                    } else {
                        if (notiSchoolMenuList.get(i).getPlacements().get(p).getAppType().equalsIgnoreCase("android")) {
                            webviewid = notiSchoolMenuList.get(i).getId() + "";
                            menucoreid = notiSchoolMenuList.get(i).getMenuCoreId() + "";
                            menuTypeid = notiSchoolMenuList.get(i).getMenuTypeId() + "";
                            menutitle = notiSchoolMenuList.get(i).getPlacements().get(p).getMenuAltTitle();
                            weburlpage = notiSchoolMenuList.get(i).getWebviewFileStudent() + "";
                            break;
                        }
                    }
                }
                // Only the menu title is URL-encoded; the page, ids and token are inserted as
                // stored.
                String bookTuitionUrl = "https://portal.example/" + weburlpage + "?schoolId=YOUR_SCHOOL_ID&userId=" + appuserid + "&btoken=" + accessToken + "&mid=" + webviewid + "&menuId=" + menucoreid + "&menuTypeId=" + menuTypeid + "&menuTitle=" + Uri.encode(menutitle);
                Shared.setString(Shared.booktuitionurl, bookTuitionUrl);
            }
        }
    }

    /**
     * Both outcomes continue to call_getappallstaff, so the booking staff list loads whether or
     * not the version check succeeds.
     */
    private void call_CheckAppversion() {
        String PackageName = getPackageName();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.checkappversion("YOUR_API_KEY", "api/v1/skap_app_version", "android", PackageName);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The body is parsed as a JSON array. Only the first element's
                            // version_code is read, and an empty array skips the comparison.
                            JSONArray jsonArray = new JSONArray(response.body().toString());
                            if (jsonArray.length() != 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // installed version code
                                int currentcode = 22;
                                int versioncode = jsonObject.getInt("version_code");
                                // Example: a version_code of 23 exceeds 22, so a toast and the
                                // update dialog appear; 22 or lower shows nothing.
                                if (currentcode < versioncode) {
                                    Toast.makeText(getApplicationContext(), "Update App", Toast.LENGTH_LONG).show();
                                    showupdatealert(versioncode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                call_getappallstaff();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call_getappallstaff();
            }
        });
    }

    /**
     * The dialog is not cancelable. Update opens the store listing for this package through an
     * ACTION_VIEW intent, and cancel only closes it.
     */
    private void showupdatealert(int ver) {
        String appName = getResources().getString(R.string.app_name);
        String msg = "A new version of " + appName + " is available. Please update to version " + ver + " now.";
        final Dialog dialog = new Dialog(AdminHomescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btnupdate = (AppCompatButton) dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showBookNotAlert() {
        String msg = Shared.not_booked_message;
        final Dialog dialog = new Dialog(AdminHomescreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.callGoSubScription = true;
                String appuserId = Shared.getString("appuserId");
                String access_token = Shared.getString("access_token");
                String token_type = Shared.getString("token_type");
                String studentid = Shared.getString("studentid");
                String weburl = "";
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    weburl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + token_type + access_token + "&userId=" + appuserId + "&schoolId=YOUR_SCHOOL_ID&studentId=" + studentid + "&is_new=0&is_upgrade=1";
                } else {
                    weburl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + token_type + access_token + "&userId=" + appuserId + "&schoolId=YOUR_SCHOOL_ID&studentId=" + studentid + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                }
                Shared.setString("webURL", weburl);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent intent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Packagename decides what cancel does: for pr it opens the screen named by ScreenName, for es
     * it only closes the dialog. With no subscription data at all, the screen opens directly and
     * no dialog is shown. ScreenName is matched case-insensitively.
     */
    private void showOtherAlert(String Packagename, String ScreenName) {
        if (Shared.appsubscriptiondata == null) {
            if (ScreenName.equalsIgnoreCase("AskTeacher")) {
                CallAskTeacher();
            } else if (ScreenName.equalsIgnoreCase("BookTuition")) {
                CallBookTuition();
            } else if (ScreenName.equalsIgnoreCase("OverAllScore")) {
                selectOverAllScore();
            } else if (ScreenName.equalsIgnoreCase("revisionnote")) {
                selectRevisionNote();
            }
        } else {
            String msg = "";
            // Shows the message CheckSubscriptionStatus prepared for the current status; an
            // unrecognised status leaves the text empty.
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                msg = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String graceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                Shared.changedateformat(graceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                msg = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                msg = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                msg = Shared.active_message;

            }
            final Dialog dialog = new Dialog(AdminHomescreen.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(msg);
            AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Packagename.equalsIgnoreCase("pr")) {
                        if (ScreenName.equalsIgnoreCase("AskTeacher")) {
                            CallAskTeacher();
                        } else if (ScreenName.equalsIgnoreCase("BookTuition")) {
                            CallBookTuition();
                        } else if (ScreenName.equalsIgnoreCase("OverAllScore")) {
                            selectOverAllScore();
                        } else if (ScreenName.equalsIgnoreCase("revisionnote")) {
                            selectRevisionNote();
                        }
                    }
                    dialog.dismiss();
                }
            });

            // Builds the payment page URL from the subscription link, the stored token type and
            // access token joined directly, and the user and student ids. A country parameter is
            // added unless the country is in. The URL and title go to preferences for
            // SubscriptionUpdateRenew to read, and callGoSubScription is set before it starts.
            btn_go_to_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.callGoSubScription = true;
                    String appuserId = Shared.getString("appuserId");
                    String access_token = Shared.getString("access_token");
                    String token_type = Shared.getString("token_type");
                    String studentid = Shared.getString("studentid");
                    String weburl = "";
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        weburl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + token_type + access_token + "&userId=" + appuserId + "&schoolId=YOUR_SCHOOL_ID&studentId=" + studentid + "&is_new=0&is_upgrade=1";
                    } else {
                        weburl = Shared.subscription_link + "/wv_et_payment.html?btoken=" + token_type + access_token + "&userId=" + appuserId + "&schoolId=YOUR_SCHOOL_ID&studentId=" + studentid + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                    }
                    Shared.setString("webURL", weburl);
                    Shared.setString("webtitle", "Upgrade your subscription");
                    Intent intent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Does the same as the active-pr branch of code 8, without gating; showOtherAlert uses it when
     * it lets the user through.
     */
    private void selectRevisionNote() {
        SetTabUnselect();
        iv_revisions_notes.setImageResource(R.drawable.sel_practice);
        tv_revisions_notes.setTextColor(Color.WHITE);
        tv_title.setText(getResources().getString(R.string.revisions_notes));

        if (frgRevisionsNote == null) frgRevisionsNote = new frg_revisions_note();
        fragmentManager.beginTransaction().replace(R.id.content_frame, frgRevisionsNote).addToBackStack(null).commit();
        selecttab = 8;
    }

    /**
     * First step of the school chain. A 200 response stores the details and school name. Any
     * response continues to getclasseslist, while a failure hides the dialog and ends the chain,
     * so classes, concepts and roles are not loaded.
     */
    public void getschoolDetails() {
        String schoolid = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<schooldetails> call = apiService.getschoolid(schoolid);
        call.enqueue(new Callback<schooldetails>() {
            @Override
            public void onResponse(Call<schooldetails> call, Response<schooldetails> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Shared.loginschooldetails = response.body();
                        // Stored so that SetSchoolData, run again by getrolllist, puts the school
                        // name in the header line.
                        Shared.setString("loginschoolname", "" + response.body().getSchoolName());

                    }

                } else {
                    stopProDialog();
                }
                getclasseslist();
            }

            @Override
            public void onFailure(Call<schooldetails> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * After any response, both call_ConceptsList and getrolllist start. The concepts request uses
     * the class list stored just before to turn the class id into a name.
     */
    public void getclasseslist() {
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolclassdetails>> call = apiService.getallclasses();
        call.enqueue(new Callback<List<schoolclassdetails>>() {
            @Override
            public void onResponse(Call<List<schoolclassdetails>> call, Response<List<schoolclassdetails>> response) {
                if (response.code() == 200) {
                    Shared.appclasslist = response.body();
                    SchoolData.getclassesname(Shared.getInt("classid"));
                } else {
                    stopProDialog();
                }
                call_ConceptsList();
                getrolllist();
            }

            @Override
            public void onFailure(Call<List<schoolclassdetails>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Maps the stored approleId to a role name: the first role whose id, as a string, matches it
     * case-insensitively wins. With no match, the previous rollname stays. SetSchoolData then
     * redraws the header line.
     */
    public void getrolllist() {
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call = apiService.getallrole();
        call.enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                if (response.code() == 200) {
                    Shared.approlllist = response.body();
                    for (int i = 0; i < Shared.approlllist.size(); i++) {
                        if (String.valueOf(Shared.approlllist.get(i).getRoleId()).equalsIgnoreCase(Shared.getString("approleId"))) {
                            Shared.setString("rollname", Shared.approlllist.get(i).getRoleName());
                            break;
                        }
                    }
                    loginrollname = Shared.getString("rollname");
                    SetSchoolData();
                    stopProDialog();
                } else {
                    stopProDialog();
                }

            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Rebuilds Shared.appschooltabarr from the menu response. When isresfereshdata is true, it
     * first clears the cached menu selection in staticdata and, after the rebuild, asks the
     * listener to reload.
     */
    private void call_getschoolmenudata(Boolean isprodialog, Boolean isresfereshdata) {
        if (isresfereshdata) {
            staticdata.skoolMenusarr = null;
            staticdata.selectskoolMenu = null;
            staticdata.showalbumchk = false;
            staticdata.showalbumimgchk = false;
        }
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        String approleId = Shared.getString("approleId");
        if (isprodialog) startProDialog();
        com.valralix.studysmart.retrofit.ApiInterface apiService = com.valralix.studysmart.retrofit.ApiClient.getskapprodclient().create(com.valralix.studysmart.retrofit.ApiInterface.class);
        Call<schoolappmenudata> call = apiService.getschoolmenudata("YOUR_API_KEY", "api/v1/skap_school_menu/get_user_menus", schoolId, approleId, appuserId, "android");
        call.enqueue(new Callback<schoolappmenudata>() {
            @Override
            public void onResponse(Call<schoolappmenudata> call, Response<schoolappmenudata> response) {
                if (response.code() == 200) {
                    if (isprodialog) stopProDialog();
                    tv_nomenufound.setVisibility(View.GONE);
                    Shared.appschoolappmenudata = response.body();
                    Shared.appschooltabarr = new ArrayList<>();
                    List<SchoolTab> schoolTabsarr = new ArrayList<>();
                    schoolTabsarr = Shared.appschoolappmenudata.getSchoolTabs();
                    // The last-index check hides the loading image on the loop's final pass. With
                    // zero tabs the loop never runs, so the image stays visible and no refresh is
                    // requested.
                    int totalitem = schoolTabsarr.size();
                    for (int i = 0; i < schoolTabsarr.size(); i++) {
                        SchoolTab schoolTabs = schoolTabsarr.get(i);
                        // Example: tabs dashboard (active, android), news (active, android) and
                        // events (inactive) leave a list holding only news, in response order.
                        if (schoolTabs.getIsActive() == 1) {
                            if (schoolTabs.getAppType().equalsIgnoreCase("android")) {
                                if (!schoolTabs.getTabKey().equalsIgnoreCase("dashboard")) {
                                    Shared.appschooltabarr.add(schoolTabs);
                                }
                            }
                        }
                        if (i == totalitem - 1) {
                            imgfatchdata.setVisibility(View.GONE);
                            if (isresfereshdata) refereshdatalistener.refereshschooldata();
                        }
                    }
                } else {
                    if (isprodialog) stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<schoolappmenudata> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(AdminHomescreen.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (isprodialog) stopProDialog();
            }
        });
    }

    /**
     * Set by the hosted fragment through refereshdata; the refresh button, the filter dialog and
     * menu reloads call into it.
     */
    refereshdata refereshdatalistener;

    /**
     * Registration point for the fragment shown in the content frame; each call replaces the
     * previous listener.
     */
    public void refereshdata(refereshdata listener) {
        this.refereshdatalistener = listener;
    }

    private void call_RefereshDat() {
        staticdata.callreferesh = false;
        Shared.setString("MenuDate", "");
        if (staticdata.selectheadertab == 0) {
            if (Shared.appschooltabarr != null) {
                if (Shared.appschooltabarr.size() > 0) {
                    if (Shared.appschooltabarr.get(staticdata.selectheadertab).getTabKey().equalsIgnoreCase("dashboard")) {
                        refereshdatalistener.refereshschooldata();
                    } else {
                        call_getschoolmenudata(true, true);
                    }
                } else {
                    call_getschoolmenudata(true, true);
                }
            } else {
                call_getschoolmenudata(true, true);
            }

        } else if (staticdata.selectheadertab != -1) {
            call_getschoolmenudata(true, true);
        } else {
            refereshdatalistener.refereshschooldata();
        }
    }

    /**
     * Resets the cached menu state and selects header tab 0 (dashboard) before the fragment is
     * replaced. The book tab is highlighted here as well, which is why both code 5 and code 6 end
     * up with it selected.
     */
    private void call_Home_frg() {
        iv_booktuition.setImageResource(R.drawable.sel_booktuition);
        tv_booktuition.setTextColor(Color.WHITE);
        tv_title.setText(tv_booktuition.getText().toString());
        String logintype = Shared.getString("logintype");
        emptysavedate();
        staticdata.selecttab = "dashboard";
        staticdata.selectheadertab = 0;
        // Chooses by the logintype preference with spaces trimmed, not by rollname: student gets
        // the client dashboard, anything else gets the other one.
        if (logintype.trim().equalsIgnoreCase("student")) {
            if (frgcoldrushclienthomescreen == null) {
                frgcoldrushclienthomescreen = new FrgCydaNiaClientHomeScreen();
            }
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgcoldrushclienthomescreen).addToBackStack(null).commit();
        } else {
            if (frgcoldrushhomescreen == null) {
                frgcoldrushhomescreen = new FrgCydaNiaHomeScreen();
            }
            fragmentManager.beginTransaction().replace(R.id.content_frame, frgcoldrushhomescreen).addToBackStack(null).commit();
        }

    }

    /**
     * Clears the staticdata menu cache so the dashboard fragment starts from its first menu.
     */
    private void emptysavedate() {
        staticdata.skoolMenusarr = null;
        staticdata.selectskoolMenu = null;
        staticdata.showalbumimgchk = staticdata.showalbumchk = false;
        staticdata.selecttab = "dashboard";
    }

    /**
     * Offers four fixed sort keys; tapping one passes its text to the listener's SortBy and closes
     * the dialog.
     */
    private void ShowFilterOption() {
        List<String> itemlist = new ArrayList<>();
        itemlist.add("Job Date");
        itemlist.add("Requested Date");
        itemlist.add("Status");
        itemlist.add("Service Requested Name");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.listalert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("Filter");
        ListView lv_list = dialog.findViewById(R.id.lv_list);
        lv_list.setAdapter(new ListItemAdapter(this, itemlist));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                refereshdatalistener.SortBy(itemlist.get(position).toString());
                dialog.cancel();
            }
        });
        Button btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills Shared.BookStaffList from Shared.appstaffdetails. A response resets the list. A
     * non-200 response leaves it empty. A failure also resets it and then adds all staff.
     */
    private void call_SkapSchoolSetting() {
        com.valralix.studysmart.retrofit.ApiInterface apiService = com.valralix.studysmart.retrofit.ApiClient.getskapprodclient().create(com.valralix.studysmart.retrofit.ApiInterface.class);
        Call<List<SkapSchoolSetting>> call = apiService.skap_school_setting("YOUR_API_KEY", "api/v1/skap_school_setting", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                Shared.BookStaffList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().size() > 0) {
                        String skapsetting = response.body().get(0).getSettingValue();
                        if (skapsetting != null) {
                            if (!skapsetting.equalsIgnoreCase("")) {
                                // staff whose role is listed in the setting are left out
                                String[] skapincluderole = skapsetting.split(",");
                                // Example: a setting of 2,5 with staff whose role ids are 2, 3 and
                                // 5 leaves only the role-3 staff in BookStaffList.
                                for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                                    Boolean isfound = false;
                                    for (int j = 0; j < skapincluderole.length; j++) {
                                        String role = skapincluderole[j].toString();
                                        String roleid = Shared.appstaffdetails.get(i).getRoleId();
                                        if (role.equalsIgnoreCase(roleid)) {
                                            isfound = true;
                                        }

                                    }
                                    if (!isfound) {
                                        Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                                    }
                                }
                            } else {
                                // An empty or null setting value, like an empty settings list,
                                // keeps every staff member.
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }
                        } else {
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    } else {
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                Shared.BookStaffList = new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }

    /**
     * Resets appstaffdetails first, so a failed staff request leads to an empty BookStaffList
     * whatever the setting says. A non-200 response stops here and leaves BookStaffList as it was.
     */
    private void call_getappallstaff() {
        Shared.appstaffdetails = new ArrayList<>();
        com.valralix.studysmart.retrofit.ApiInterface apiService = com.valralix.studysmart.retrofit.ApiClient.getClientOld().create(com.valralix.studysmart.retrofit.ApiInterface.class);
        Call<List<com.valralix.studysmart.retrofit.response.staffdetails>> call = apiService.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<com.valralix.studysmart.retrofit.response.staffdetails>>() {
            @Override
            public void onResponse(Call<List<com.valralix.studysmart.retrofit.response.staffdetails>> call, Response<List<com.valralix.studysmart.retrofit.response.staffdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();
                    call_SkapSchoolSetting();
                }
            }

            @Override
            public void onFailure(Call<List<com.valralix.studysmart.retrofit.response.staffdetails>> call, Throwable t) {
                call_SkapSchoolSetting();
            }
        });
    }

    /**
     * Sends the class name rather than the id; a null name becomes the text "null" through the
     * string concatenation. Only a 200 response with a body replaces
     * Shared.allconceptListResponse, and a failure hides the dialog.
     */
    private void call_ConceptsList() {
        String schoolId = Shared.getString("schoolId");
        String classname = SchoolData.getclassesname(Shared.getInt("classid"));
        classname = classname + "";
        String studentid = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_KEY", "api/v1/study_assignment/get_qad_concepts", schoolId, classname, studentid);
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Shared.allconceptListResponse = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }


    /*>>>>>>>>>>>>>>>>>>Api Calling Section<<<<<<<<<<<<<<<<<<<*/

}
