/*
 * Shows the signed-in user's profile: personal and account detail lists built from values stored
 * in Shared, a student panel, and a list of the parent's children with their active subscriptions.
 * onCreate binds the views and starts the children fetch. Each onResume rebuilds the detail lists
 * and, for the Student role, runs a chained Volley lookup: class name, then section name, then the
 * student rows, all through the one queue kept in profileQueue. Children load through two chained
 * Retrofit calls, and the second call's result is split per child, sorted and bound to
 * ParentChildAdapter. Adapter actions either reset stored session data and open SwitchChild, or
 * store a payment page URL and title in Shared and open SubscriptionUpdateRenew.
 */
package com.valralix.studysmart.ui.userProfile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydania.cr.coustomui.CircleImageView;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.cydania.cr.valralix.Model.lablename;
import com.valralix.studysmart.support.Functions;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.allsubscription.AllActive;
import com.valralix.studysmart.retrofit.response.allsubscription.AllSubscriptionResponse;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.SwitchChild;
import com.valralix.studysmart.ui.userProfile.adapter.ParentChildAdapter;
import com.valralix.studysmart.ui.userProfile.adapter.ProfileDetailsListAdapter;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Activity for the profile screen; most values it shows come from Shared rather than from intent
 * extras.
 */
public class ViewProfile extends AppCompatActivity {

    /**
     * The four lists hold personal details, account details, student details and the parent's
     * children, each bound to its own adapter.
     */
    RecyclerView lv_acc_details, lv_p_details, lv_stu_details,rv_child;

    AppCompatTextView tv_edit, tv_appversion;

    /**
     * Three separate managers are needed because a RecyclerView LayoutManager can be attached to
     * only one RecyclerView at a time.
     */
    LinearLayoutManager llm1, llm2, llm3;

    View mainview;

    TextView tv_changepsw;

    CircleImageView imgprofile;

    AppCompatImageView img_refersh, img_edit;

    /**
     * Created lazily by startProDialog and reused by both Retrofit calls, so a second start
     * re-shows the same dialog instead of stacking another.
     */
    ProgressDialog progressDialog;

    /**
     * Written by show_Upgrade_Renew_Alert just before its dialog is shown and read later by that
     * dialog's confirm listener, so they hold the values of the dialog on screen.
     */
    String isupgrade = "", Subscriptiontitle = "";

    ParentChildAdapter parentChildAdapter;
    /**
     * Replaced with an empty list on each Call_StudentByParent and then with the server list. The
     * click handler reads it by position, which matches the adapter because both use the same
     * sorted list.
     */
    List<studentdetails> studentdetailsList;
    CardView cv_addchilde ;

    ApiInterface apiService;

    /**
     * Built on first use by GetClassName or GetSection and reused by every later lookup, so only
     * one Volley queue exists per activity.
     */
    private RequestQueue profileQueue;


    /**
     * Runs after onCreate and again each time the user returns from EditProfile, ChangePsw or the
     * payment page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The add-child and Purchase paths set ReloadProfile before opening the payment page. On
        // return, the simulated refresh click refetches the children so new or changed
        // subscriptions appear.
        if (Shared.ReloadProfile) {
            img_refersh.performClick();
        }
        // Both detail lists are rebuilt from Shared on every resume, so values saved in
        // EditProfile show without a network call.
        setdetails();
        setAccountInfo();

        // Only the Student role gets the student panel and the class and section lookups. Any
        // other role hides the panel and sends no Volley request.
        if (Shared.getString("rolename").equals("Student")) {
            llstudetails.setVisibility(View.VISIBLE);
            // If offline, showmsg is shown instead and the student rows keep whatever they held
            // before.
            if (Functions.checkInternetConenction(Shared.activity)) {
                GetClassName();
            } else {
               Functions.showmsg(ViewProfile.this);
            }

        } else {
            llstudetails.setVisibility(View.GONE);
        }

    }

    RelativeLayout rlback;

    LinearLayout llstudetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        // Shared.activity must be set before initview, because startProDialog builds its dialog on
        // it and the connectivity checks take it as their argument.
        Shared.activity = this;
        initview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads. The queue is null when no Student lookup ever ran,
        // hence the check.
        if (profileQueue != null) {
            profileQueue.stop();
        }
    }


    /**
     * Binds every view and attaches the listeners once, then starts the first children fetch. It
     * runs only from onCreate.
     */
    private void initview() {
        img_edit = (AppCompatImageView) findViewById(R.id.img_edit);
        img_refersh = (AppCompatImageView) findViewById(R.id.img_refersh);
        cv_addchilde = (CardView) findViewById(R.id.cv_addchilde);
        tv_appversion = (AppCompatTextView) findViewById(R.id.tv_appversion);
       // Shows the version string returned by Shared.get_cur_appversion as the version label.
       String ver =  Shared.get_cur_appversion();
        tv_appversion.setText(ver);

        rv_child = (RecyclerView) findViewById(R.id.rv_child);
        imgprofile = (CircleImageView) findViewById(R.id.imgprofile);
        tv_edit = (AppCompatTextView) findViewById(R.id.tv_edit);
        // The text edit link is hidden; editing goes through img_edit, which opens the same
        // EditProfile screen.
        tv_edit.setVisibility(View.GONE);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(RecyclerView.VERTICAL);
        llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(RecyclerView.VERTICAL);
        llm3 = new LinearLayoutManager(this);
        llm3.setOrientation(RecyclerView.VERTICAL);

        lv_p_details = (RecyclerView) findViewById(R.id.lv_p_details);
        lv_p_details.setLayoutManager(llm1);
        lv_acc_details = (RecyclerView) findViewById(R.id.lv_acc_details);
        lv_acc_details.setLayoutManager(llm2);
        lv_stu_details = (RecyclerView) findViewById(R.id.lv_stu_details);
        lv_stu_details.setLayoutManager(llm3);


        tv_changepsw = (TextView) findViewById(R.id.tv_changepsw);
        llstudetails = (LinearLayout) findViewById(R.id.llstudetails);
        tv_changepsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainintent = new Intent(ViewProfile.this, ChangePsw.class);
                startActivity(mainintent);
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(ViewProfile.this, EditProfile.class);
                startActivity(edit);
            }
        });

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(ViewProfile.this, EditProfile.class);
                startActivity(edit);
            }
        });

        // Refresh reloads only the children and their subscriptions. The detail lists are rebuilt
        // in onResume instead.
        img_refersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call_StudentByParent();

            }
        });

        // Opens the payment page to add a new child: is_new=1, is_upgrade=0, and no studentId.
        cv_addchilde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so that onResume refetches the children after the payment page closes.
                Shared.ReloadProfile = true;
                String URL = "";
                // Country "in", compared ignoring case, leaves out the country parameter; any
                // other value is appended as country=<value>. The btoken value is token_type and
                // access_token joined with no separator.
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&is_new=1&is_upgrade=0";
                } else {
                    URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&country=" + Shared.subscription_country + "&is_new=1&is_upgrade=0";
                }
                // URL and title are handed to SubscriptionUpdateRenew through Shared rather than
                // as intent extras, so they must be stored before startActivity.
                Shared.setString("webURL",URL);
                Shared.setString("webtitle","Add New Child");
                Intent webPageIntent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(webPageIntent);
            }
        });

        // First load of the children list. It shows the progress dialog until the student call,
        // and then the subscription call if it runs, completes.
        Call_StudentByParent();

    }

    /**
     * Second step of the Student lookup, run only from GetClassName's success path. It finds the
     * name of the stored SectionId and then builds the student rows.
     */
    private void GetSection() {


        RequestQueue queue;
        // On API 16 to 19, TLS 1.2 is not enabled by default, so the queue uses a stack built on
        // TLSSocketFactory. If that factory cannot be created, a plain HurlStack is used and the
        // request still goes out. The queue is created once and reused by later calls.
        if (profileQueue != null) {
            queue = profileQueue;
        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(this, hurlStack);
        } else {
            queue = Volley.newRequestQueue(this);
        }
        // Stores the queue so the other lookup and onDestroy use this same instance.
        profileQueue = queue;
        String URL = "https://services.learningportal.example/SchoolLineService/api/Section/GetAllSections";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //get data success......................................................
                            JSONArray jsonArray = new JSONArray(response);
                            // Scans every section and keeps the last one whose Id equals the
                            // stored SectionId. With no match, stu_Section keeps its earlier
                            // value, "" on first load, and the Section row shows empty.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row_val = jsonArray.getJSONObject(i);
                                if (row_val.getString("Id").equals(Shared.getString("SectionId"))) {
                                    stu_Section = "" + row_val.getString("SectionName");
                                }
                            }

                            // Runs even when no section matched, so the Name, Enrollment and Class
                            // rows still appear.
                            setStudentDetails();
                        } catch (JSONException e) {
                            // Malformed JSON only prints the stack trace; setStudentDetails is
                            // skipped and the student list keeps its previous adapter.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so the student rows stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // Returns an empty map, so the request carries only Volley's default headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // DefaultRetryPolicy takes a timeout in ms, a retry count and a backoff multiplier. With
        // multiplier 1 each retry's timeout is the previous one plus itself, so 5000 ms becomes
        // 10000 and then 20000.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, 1f));

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * Rebuilt on each setStudentDetails call.
     */
    ArrayList<lablename> studentarr;

    /**
     * Builds four display-only rows: name and enrollment number from Shared, and class and section
     * from the two lookups. The empty click listener makes the rows inert.
     */
    private void setStudentDetails() {

        studentarr = new ArrayList<>();
        lablename modal = new lablename();
        modal.setLablename("Name");
        modal.setValue(Shared.getString("StudentName"));
        studentarr.add(modal);

        modal = new lablename();
        modal.setLablename("Enrollment No.");
        modal.setValue(Shared.getString("StudentSchoolID"));
        studentarr.add(modal);

        modal = new lablename();
        modal.setLablename("Class");
        modal.setValue(stu_class);
        studentarr.add(modal);

        modal = new lablename();
        modal.setLablename("Section");
        modal.setValue(stu_Section);
        studentarr.add(modal);


        ProfileDetailsListAdapter adptor = new ProfileDetailsListAdapter(this, studentarr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_stu_details.setAdapter(adptor);

    }

    private ArrayList<lablename> acc_info_arr;

    /**
     * Fills the photo and the account list from Shared. It is called on every resume, so a photo
     * changed in EditProfile shows on return.
     */
    private void setAccountInfo() {
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        // The photo is stored as Base64 text under "PhotoBytes"; an empty string falls back to the
        // bundled profile drawable.
        if (!Shared.getString("PhotoBytes").equals("")) {
            byte[] decodedString = Base64.decode(Shared.strPhotoBytes, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, and
            // setImageBitmap(null) then leaves the view without an image.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgprofile.setImageBitmap(decodedByte);
        } else {
            imgprofile.setImageResource(R.drawable.profile);
        }

        acc_info_arr = new ArrayList<>();
        lablename modal = new lablename();
        modal.setLablename("User Name");
        modal.setValue(Shared.getString("username"));
        acc_info_arr.add(modal);

        modal = new lablename();
        modal.setLablename("Email");
        modal.setValue(Shared.getString("EmailAddress").replace(Shared.apploginpre, ""));
        acc_info_arr.add(modal);


        modal = new lablename();
        modal.setLablename("Role");
        modal.setValue(Shared.getString("rolename"));
        acc_info_arr.add(modal);


        ProfileDetailsListAdapter adptor = new ProfileDetailsListAdapter(this, acc_info_arr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_acc_details.setAdapter(adptor);

    }

    private ArrayList<lablename> detailarr;

    /**
     * Builds the personal details rows from Shared on every resume; the empty listener makes the
     * rows display only.
     */
    private void setdetails() {
        detailarr = new ArrayList<>();
        lablename modal = new lablename();
        modal.setLablename("Full Name");
        // First and last name are joined with one space, so two empty values give a single space.
        modal.setValue(Shared.getString("FirstName") + " " + Shared.getString("LastName"));
        detailarr.add(modal);

        modal = new lablename();
        modal.setLablename("Mobile No.");
        modal.setValue(Shared.getString("Phone"));
        detailarr.add(modal);

        modal = new lablename();
        modal.setLablename("Email");
        modal.setValue(Shared.getString("EmailAddress").replace(Shared.apploginpre, ""));
        detailarr.add(modal);

        modal = new lablename();
        modal.setLablename("User Name");
        modal.setValue(Shared.getString("username"));
        detailarr.add(modal);

        ProfileDetailsListAdapter adptor = new ProfileDetailsListAdapter(this, detailarr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        lv_p_details.setAdapter(adptor);

    }

    /**
     * Written by the class and section response handlers and read by setStudentDetails. They start
     * as "" and keep the last found value across resumes.
     */
    String stu_class = "", stu_Section = "";

    /**
     * First step of the Student lookup. It finds the class name for the stored ClassId and then,
     * if still online, calls GetSection.
     */
    private void GetClassName() {

        // Sets the class counter in staticdata to 0 before each lookup; nothing else in this class
        // reads it.
        staticdata.tot_class = 0;

        RequestQueue queue;
        if (profileQueue != null) {
            queue = profileQueue;
        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            queue = Volley.newRequestQueue(this, hurlStack);
        } else {
            queue = Volley.newRequestQueue(this);
        }
        profileQueue = queue;
        String URL = "https://services.learningportal.example/SchoolLineService/api/Classes/GetAllClasses";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //get data success......................................................
                            JSONArray jsonArray = new JSONArray(response);
                            // Same last-match rule as the section loop: with no matching Id,
                            // stu_class keeps its earlier value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row_val = jsonArray.getJSONObject(i);
                                if (row_val.getString("Id").equals(Shared.getString("ClassId"))) {
                                    stu_class = "" + row_val.getString("ClassName");
                                }
                            }


                            // Connectivity is checked again before the second request. If offline,
                            // the section lookup and setStudentDetails do not run, so the student
                            // rows are not updated on this resume.
                            if (Functions.checkInternetConenction(Shared.activity)) {
                                GetSection();
                            } else {
                               Functions.showmsg(ViewProfile.this);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, 1f));

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * Formats currentdate with the pattern passed in oldformat, using the default locale; despite
     * its name, the argument is the output pattern.
     */
    private String changedateformat(String oldformat,Date currentdate) {
        SimpleDateFormat df2 = new SimpleDateFormat(oldformat);
        String chdate = df2.format(currentdate);
        return chdate;
    }


    /*------------------------------------- CALL API  ----------------------------------------------*/
    private void Call_StudentByParent() {

        // A fresh list is set before the request, so if the call fails the field holds an empty
        // list while rv_child keeps its previous adapter. Retrofit's enqueue delivers both
        // callbacks on the Android main thread, so they can touch views directly.
        studentdetailsList = new ArrayList<>();
        startProDialog();
        String GUID = Shared.getString("appuserId");
        apiService =
                com.valralix.studysmart.retrofit.ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getStudentsByParentId(GUID);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, retrofit2.Response<List<studentdetails>> response) {
                stopProDialog();
                // Only a 200 reply with at least one child continues to the subscription call. Any
                // other code, an empty list or a failure just closes the dialog.
                if (response.code()==200) {
                    if (response.body().size() != 0) {
                        studentdetailsList = response.body();
                        call_get_all_subscription();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    /*------------------------------------- END  ----------------------------------------------*/

/*-------------------------------------------------------------------------------------------------*/

    private void call_get_all_subscription() {

        // Second Retrofit step, run only after a non-empty children list has been stored. It uses
        // a different client, getskapprodclient, and passes the key, endpoint path, school id and
        // parent id to get_all_subscription.
        startProDialog();
        String UniqueParentId = Shared.getString("appuserId");
        String SchoolId = "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68";
        String skey = "YOUR_API_KEY";
        String stype = "api/v1/et_main/get_all_subscription";

        apiService = com.valralix.studysmart.retrofit.ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AllSubscriptionResponse> call = apiService.get_all_subscription(skey, stype, SchoolId, UniqueParentId);

        call.enqueue(new Callback<AllSubscriptionResponse>() {
            @Override
            public void onResponse(Call<AllSubscriptionResponse> call, retrofit2.Response<AllSubscriptionResponse> response) {
                // The dialog is closed before the reply code is checked, so it never stays up on a
                // non-200 reply.
                stopProDialog();
                if (response.code() == 200) {
                    setStudentSubscription(response.body());
                }
            }

            @Override
            public void onFailure(Call<AllSubscriptionResponse> call, Throwable t) {
                stopProDialog();
            }
        });



    }


    /**
     * Attaches to each child its own share of the subscription reply, then sorts the children and
     * binds the list adapter. It runs only when studentdetailsList is non-empty.
     */
    private void setStudentSubscription(AllSubscriptionResponse allsub) {

        AllSubscriptionResponse modelsub = new AllSubscriptionResponse();
        List<AllActive> list = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        List<Object> list2 = new ArrayList<>();
        List<Object> list3 = new ArrayList<>();

        // The child whose id equals the stored "studentid", compared ignoring case, is marked
        // selected; every other child is unmarked.
        for (int i = 0; i < studentdetailsList.size(); i++) {

            if (studentdetailsList.get(i).getId().equalsIgnoreCase(Shared.getString("studentid"))) {
                studentdetailsList.get(i).setIsselect(true);
            } else {
                studentdetailsList.get(i).setIsselect(false);
            }
            AllSubscriptionResponse modelres = new AllSubscriptionResponse();

            List<AllActive> tmplist = new ArrayList<>();
            List<String> tmplist1 = new ArrayList<>();
            List<Object> tmplist2 = new ArrayList<>();
            List<Object> tmplist3 = new ArrayList<>();

            // keep only the active subscriptions that belong to this child
            for (int j = 0; j < allsub.getAllActive().size(); j++) {
                // For example, with children A and B and active entries for A, B and A, A gets two
                // entries and B gets one. A child with no entries gets an empty list. Each child's
                // copy also shares the reply's full subject name list.
                if (studentdetailsList.get(i).getId().equalsIgnoreCase(allsub.getAllActive().get(j).getStudentId())) {
                    tmplist.add(allsub.getAllActive().get(j));
                }
            }
            modelres.setSubjectNames(allsub.getSubjectNames());
            modelres.setAllActive(tmplist);
            studentdetailsList.get(i).setAllSubscriptionResponse(modelres);
        }

        // Sorting happens after the per-child data is attached, and both the adapter and the click
        // handler use the sorted list, so positions match. compareToIgnoreCase puts "anna" before
        // "Ben".
        Collections.sort(studentdetailsList, new Comparator<studentdetails>() {
            @Override
            public int compare(studentdetails t1, studentdetails t2) {
                return t1.getFullName().compareToIgnoreCase(t2.getFullName());
            }
        });


        // The adapter reports an action string with the row position, and each branch resolves the
        // child from the sorted list.
        parentChildAdapter = new ParentChildAdapter(this, studentdetailsList, new AdapterItemClickListner() {
            @Override
            public void onItemClick(View v, int position, String action) {

                // Actions are compared ignoring case. Renew and Upgrade first show a confirmation
                // dialog with the child's id; SwitchChild confirms before resetting the session.
                if (action.equalsIgnoreCase("SwitchChild")) {
                    showChangeStudentalert(studentdetailsList.get(position).getId(), studentdetailsList.get(position).getFullName());
                } else if (action.equalsIgnoreCase("Renew")) {
                    show_Upgrade_Renew_Alert(action,studentdetailsList.get(position).getId());
                } else if (action.equalsIgnoreCase("Upgrade")) {

                    show_Upgrade_Renew_Alert(action,studentdetailsList.get(position).getId());

                } else if (action.equalsIgnoreCase("Purchase")) {

                   // Purchase opens the payment page at once, with no dialog. This local isupgrade
                   // hides the field of the same name, so the field is left unchanged.
                   String isupgrade = "";

                    // The choice comes from the status of Shared.appsubscriptiondata's current
                    // subscription, not from the tapped child: "active" means upgrade (1),
                    // anything else renew (0).
                    if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active"))
                    {
                        //Upgrading a subscription, it passes argument is_upgrade = 1

                        isupgrade = "1";
                        Shared.setString("webtitle","Upgrade your subscription");
                    }
                    else
                    {
                        isupgrade = "0"; //1 for Upgrading a subscription

                        Shared.setString("webtitle","Renew your subscription");

                    }

                    // Set so that onResume refetches the children when the payment page closes.
                    Shared.ReloadProfile = true;
                    String studentid = studentdetailsList.get(position).getId();
                    String URL = "";
                    // Same country rule as the add-child link, but with is_new=0 and the tapped
                    // child's studentId.
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + studentid + "&is_new=0&is_upgrade=" + isupgrade;
                    } else {
                        URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + studentid + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=" + isupgrade;
                    }
                    Shared.setString("webURL", URL);

                    Intent webPageIntent = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                    startActivity(webPageIntent);
                }
            }
        });

        rv_child.setAdapter(parentChildAdapter);

    }


    /**
     * Non-cancelable confirmation. "No" only closes the dialog; "Yes" clears stored data, keeps
     * the login fields, records the chosen child and restarts through SwitchChild.
     */
    private void showChangeStudentalert(String select_student_id,String select_student_name) {
        String dismisstitle = "No";
        String confirmtitle = "Yes";
        String alerttitle = "Child Switch?";

        String alertmessage = "New child selection will refresh the app for selected child. This will take a few minutes.";
        alertmessage = alertmessage + "\n\n" + "Are you sure you want to switch to this child?";
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_switchuser);


        AppCompatTextView tvtitle = (AppCompatTextView) dialog.findViewById(R.id.tvtitle);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btnok);
        AppCompatButton btn_cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        tvtitle.setText(alerttitle);
        tvmsg.setText(alertmessage);

        btn_cancel.setText(dismisstitle);
        btn_ok.setText(confirmtitle);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These values are read before Shared.deleteData because they cannot be read back
                // after it.
                String gcmToken = Shared.getString("gcmToken");

                //old login
                String olduserlogin = Shared.getString("username");
                String oldpassword = Shared.getString("password"); //old login
                Boolean oldremember = Shared.getBoolean("remember");
                String appuserid = Shared.getString("appuserId");
                //old login
                Shared.deleteData();
                // Tab counts are cleared as well, so the new child starts with fresh counts.
                Shared.cleartabcount(); //clear tab number
                Shared.setString("appuserId", appuserid);
                // Keys are suffixed with the parent id, so parent id "p1" stores the child under
                // "currentloginstudentp1". This is why appuserId is restored before these lines.
                Shared.setString("currentloginstudent"+appuserid,select_student_id);
                Shared.setString("currentloginstudentname"+appuserid,select_student_name);

                // The saved assignment type is reset to "P" for the new session.
                Shared.setString(Shared.saveassignmenttype,"P");

                //old login
                Shared.setString("username",olduserlogin);
                Shared.setString("password",oldpassword);
                Shared.setBoolean("remember",oldremember);
                //old login

                Shared.setString("gcmToken", gcmToken);
                // The status and userlogin flags are set to false and the web page values emptied
                // before SwitchChild starts.
                Shared.setBoolean("status", false);
                Shared.setString("WebDomain", "");
                Shared.setString("WebPage", "");
                Shared.setBoolean("userlogin", false);
                // finish removes this screen, so back from SwitchChild does not return to the
                // previous child's profile.
                Intent logout = new Intent(getApplicationContext(), SwitchChild.class);
                startActivity(logout);
                ViewProfile.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any action other than "Upgrade", compared ignoring case, is treated as a renewal with
     * is_upgrade=0. Unlike the add-child and Purchase paths, this one leaves Shared.ReloadProfile
     * unchanged.
     */
    private void show_Upgrade_Renew_Alert(String action,String sid) {
        String dismisstitle = "Cancel";
        String confirmtitle = "";
        String alerttitle = "";

        String alertmessage = "";
        isupgrade = "";
        Subscriptiontitle = "";

        // Upgrade sets is_upgrade to 1 and uses the Upgrade title, message and button text.
        if(action.equalsIgnoreCase("Upgrade")) {
            isupgrade = "1";
            alertmessage = "You are starting the upgrade process to use premium features. This process will complete in a few minutes and will refresh the app upon completion.";
            Subscriptiontitle = "Upgrade your Subscription";
            alerttitle = "Upgrade your Subscription";
            confirmtitle = "Upgrade";
            dismisstitle = "Cancel";
        }
        else
        {
            // Renewal branch: is_upgrade 0 with the Renew title, message and button text.
            isupgrade = "0";
            alertmessage = "You are starting renewal process. This process will complete in a few minutes and will refresh the app upon completion.";
            Subscriptiontitle = "Renew your Subscription";
            alerttitle = "Renew your Subscription";
            confirmtitle = "Renew";
            dismisstitle = "Cancel";
        }

        // Uses the same alert layout as the child-switch dialog, and it cannot be dismissed by
        // back or outside taps.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_switchuser);


        AppCompatTextView tvtitle = (AppCompatTextView) dialog.findViewById(R.id.tvtitle);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        AppCompatButton btn_ok = (AppCompatButton) dialog.findViewById(R.id.btnok);
        AppCompatButton btn_cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        tvtitle.setText(alerttitle);
        tvmsg.setText(alertmessage);

        btn_cancel.setText(dismisstitle);
        btn_ok.setText(confirmtitle);

        // The URL is built at confirm time from the isupgrade and Subscriptiontitle fields set
        // above and the child id captured in sid.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before navigating so it does not remain attached when this
                // activity goes to the background.
                dialog.dismiss();

                String URL = "";
                // Same country rule and btoken concatenation as the other payment links, with
                // is_new=0 and the chosen child.
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + sid + "&is_new=0&is_upgrade=" + isupgrade;
                } else {
                    URL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + sid + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=" + isupgrade;
                }
                Shared.setString("webURL", URL);
                Shared.setString("webtitle",Subscriptiontitle);
                // The page reads its URL and title from Shared, so both setString calls must come
                // before startActivity.
                Intent webPageIntent = new Intent(ViewProfile.this, SubscriptionUpdateRenew.class);
                startActivity(webPageIntent);

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Creates one non-cancelable spinner on Shared.activity the first time and afterwards only
     * re-shows it if hidden, so back-to-back calls never stack dialogs.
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
     * Does nothing when the dialog was never created or is already hidden, so every callback can
     * call it without checking.
     */
    public void stopProDialog() {

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
