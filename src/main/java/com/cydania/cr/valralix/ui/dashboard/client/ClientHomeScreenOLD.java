/*
 * Shows a two-tab client home screen: it loads the user's menu tabs over Retrofit when created,
 * then places one of two list fragments in a single frame, depending on which bottom tab is
 * selected. Toolbar icon taps all go through one onClick method, which routes them to refresh,
 * logout, share and sort actions. Refresh and sort are handed to a refereshdata listener, which
 * another component must register through refereshdata() before those taps happen. State is shared
 * with the rest of the app through static fields on Shared and staticdata, and Shared.activity is
 * pointed at this screen on create and on resume. Two Volley helpers fetch a logo and compare app
 * versions, and both switch to a TLS socket factory on API 16 to 19.
 */
package com.cydania.cr.valralix.ui.dashboard.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.cydania.cr.gravitywealth.network.TLSSocketFactory;
import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.gravitywealth.ui.leadlist.frgleadlist;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.skoolappbusiness.skoolappproject.support.staticdata;
import com.cydania.cr.valralix.ui.dashboard.client.fragment.FrgQuoteList;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener instance serves every clickable view, and onClick tells the views apart by
 * reference.
 */
public class ClientHomeScreenOLD extends AppCompatActivity implements View.OnClickListener {

    AppCompatImageView img_my_request, img_get_quote, img_logout, img_share, img_filter;
    /**
     * Stays visible while the menu loads and is hidden in the Retrofit callback once the last tab
     * entry has been walked.
     */
    public static AppCompatImageView imgfatchdata;
    ImageView applogo;
    AppCompatTextView tv_my_request, tv_get_quote, tv_nomenufound;
    LinearLayout ll_my_request, ll_get_quote;
    /**
     * Holds the fragment most recently placed in content_frame by either tab loader.
     */
    Fragment fragment = null;
    FrameLayout content_frame;
    /**
     * Assigned only through refereshdata(); refresh taps, filter picks and menu reloads with
     * isreferesh true all call into it.
     */
    refereshdata refereshdatalistener;
    ProgressDialog progressDialog;
    /**
     * Set by the first back press and cleared three seconds later; while it is true, the next back
     * press finishes the activity.
     */
    private Boolean exit = false;
    /**
     * Logo URL from the last logo response, with ".png" appended when the value does not contain
     * "png".
     */
    String strLogo = "";
    /**
     * bottomselecttab is 1 for the request list and any other value for the quote list; onClick
     * only ever assigns 1 or 2.
     */
    int menuclickpos = -1, itemclick = 0, bottomselecttab = 1;
    ImageView img_referesh;
    String reg_device_res;
    TextView tvtitle;


    /**
     * Double-press to exit. A press at 0s shows the toast, and a second press at 2s finishes. If
     * the second press comes at 4s, the flag has already reset, so it only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // A Handler built with no argument binds to the main thread's looper here, so the
            // reset runs on the UI thread, and the flag is never touched from two threads.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointing Shared.activity on resume means code that reads it, such as the logout
        // dialog builder, uses this screen again after the user returns from another activity.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clienthome);
        // Set before the SchoolData calls below, which receive it as their context.
        Shared.activity = this;
        SchoolData.getclasseslist(Shared.activity, false);
        SchoolData.getsectionslist(Shared.activity, false);
        SchoolData.getschoolstudent(Shared.activity, false);
        SchoolData.call_MastersData();
        Shared.notificationmenuid = "";
        Shared.getString("gcmToken");
        initview();
        img_referesh.setVisibility(View.VISIBLE);
        // Written on every create; LogoutCall blanks it again.
        Shared.setString("WebDomain", "http://services.tutor-host.example/");
        Shared.strPhotoBytes = Shared.getString("PhotoBytes");
        // A non-null cached client lead list means data is already present, so the menu reload
        // runs without the blocking dialog; otherwise the dialog is shown. Both paths pass
        // isreferesh false, so cached menus are not cleared.
        if (Shared.saveClientLeadList != null)
            call_getschoolmenudata(false, false);
        else {
            call_getschoolmenudata(true, false);
        }
        // With bottomselecttab starting at 1, this highlights the request tab and loads
        // frgleadlist into the frame.
        SelectBottomTab(bottomselecttab);
    }

    /**
     * Resets both tabs to black text and unselected icons, then highlights one. A value of 1
     * selects the request tab, enables the filter icon at full opacity and loads frgleadlist. Any
     * other value selects the quote tab, dims the filter to 0.6 alpha, disables it and loads
     * FrgQuoteList.
     */
    private void SelectBottomTab(int tabselectvale) {
        img_my_request.setImageResource(R.drawable.unselected_my_request);
        img_get_quote.setImageResource(R.drawable.unselected_get_quote);
        tv_my_request.setTextColor(this.getResources().getColor(R.color.c_black));
        tv_get_quote.setTextColor(this.getResources().getColor(R.color.c_black));
        if (tabselectvale == 1) {
            tv_my_request.setTextColor(this.getResources().getColor(R.color.c_h1));
            img_my_request.setImageResource(R.drawable.selected_my_request);
            img_filter.setAlpha(1.0f);
            // setOnClickListener also makes a view clickable, so these clickable calls take effect
            // only because they run after view_click() in initview.
            img_filter.setClickable(true);
            call_RequestList_frg();
        } else {
            tv_get_quote.setTextColor(this.getResources().getColor(R.color.c_h1));
            img_get_quote.setImageResource(R.drawable.selected_get_quote);
            img_filter.setAlpha(0.6f);
            img_filter.setClickable(false);
            call_QuoteList_frg();
        }
    }

    /**
     * Fetches the menu tabs for the stored school, role and user IDs. showdialod decides whether a
     * blocking dialog covers the request; the dialog is dismissed on any response or failure. With
     * isreferesh true, cached menu state is cleared first, and the listener is asked to reload
     * after the tabs are rebuilt.
     */
    private void call_getschoolmenudata(final Boolean showdialod, Boolean isreferesh) {
        // Clearing the cached menu array, the selection and both album flags makes the next
        // readers rebuild from the fresh response rather than stale selections.
        if (isreferesh) {
            staticdata.skoolMenusarr = null;
            staticdata.selectskoolMenu = null;
            staticdata.showalbumchk = false;
            staticdata.showalbumimgchk = false;
        }
        String appuserId = Shared.getString("appuserId");
        String appschoolid = Shared.getString("schoolId");
        String approleId = Shared.getString("approleId");

        if (showdialod)
            startProDialog();
        String prodapikey = "YOUR_API_KEY";
        String prodabrurl = "api/v1/skap_school_menu/get_user_menus";
        ApiInterface service = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<schoolappmenudata> call = service.getschoolmenudata(prodapikey, prodabrurl, appschoolid, approleId, appuserId, "android");
        call.enqueue(new Callback<schoolappmenudata>() {
            @Override
            public void onResponse(Call<schoolappmenudata> call, Response<schoolappmenudata> response) {
                // Only HTTP 200 replaces the cached tab data; any other code just closes the
                // dialog and leaves the previous Shared values in place.
                if (response.code() == 200) {
                    if (showdialod)
                        stopProDialog();
                    tv_nomenufound.setVisibility(View.GONE);
                    Shared.appschoolappmenudata = response.body();
                    // Rebuilt from empty on every successful load, so tabs from an earlier load do
                    // not pile up.
                    Shared.appschooltabarr = new ArrayList<>();
                    List<SchoolTab> schooltabraw = new ArrayList<>();
                    schooltabraw = Shared.appschoolappmenudata.getSchoolTabs();
                    for (int s = 0; s < schooltabraw.size(); s++) {
                        SchoolTab d = schooltabraw.get(s);
                        // Keeps only active Android tabs, and inserts a dashboard tab at index 0
                        // so it leads the list. For example, active tabs [home, dashboard,
                        // profile] become [dashboard, home, profile]. If two dashboard tabs exist,
                        // the later one ends up first.
                        if (d.getIsActive() == 1 && d.getAppType().equalsIgnoreCase("android")) {
                            if (d.getTabKey().equalsIgnoreCase("dashboard"))
                                Shared.appschooltabarr.add(0, d);
                            else
                                Shared.appschooltabarr.add(d);
                        }
                        // The last-index check runs whether or not the final entry is kept, so
                        // each successful load hides the image and calls the listener once. With
                        // an empty tab list the loop body never runs, so neither happens.
                        if (s == schooltabraw.size() - 1) {
                            imgfatchdata.setVisibility(View.GONE);
                            if (isreferesh)
                                refereshdatalistener.refereshalldata();
                        }
                    }
                } else {
                    if (showdialod)
                        stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<schoolappmenudata> call, Throwable t) {
                // IOException covers network-level failures such as no connection; any other
                // throwable only closes the dialog without a message.
                if (t instanceof IOException) {
                    Toast.makeText(ClientHomeScreenOLD.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Requests the school record with an Authorization header and shows its Logo field in applogo
     * through Glide, hiding the text title. An empty Logo leaves the title visible instead.
     */
    private void getLogoApp() {
        String LOGOURL = "https://services.tutor-host.example/SchoolLineService/api/School/GetSchool?schoolId=" + Shared.getString("schoolId");
        RequestQueue requestQueue;

        // API 16 to 19 get a HurlStack over TLSSocketFactory. If that factory cannot be built, a
        // plain HurlStack is used, so the request still goes out with the platform's default
        // protocols.
        if (android.os.Build.VERSION.SDK_INT >= 16 && android.os.Build.VERSION.SDK_INT <= 19) {
            // Force TLS 1.2 on JellyBean and KitKat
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
            // A new RequestQueue is created on every call rather than shared between requests.
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            // If android version above Kitkat
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        final StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                LOGOURL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject logooo = new JSONObject(response);
                            strLogo = logooo.optString("Logo");
                            if (!strLogo.equals("") && !strLogo.equals(null)) {
                                // The test is a substring match, not a suffix check. A Logo ending
                                // in "logo" has no "png" and is loaded as "logo.png", while any
                                // value containing "png" anywhere is loaded unchanged.
                                if (strLogo.contains("png")) {
                                    Glide.with(ClientHomeScreenOLD.this)
                                            .asBitmap()
                                            .load(strLogo)
                                            .listener(new RequestListener<Bitmap>() {
                                                // Returning false from both callbacks leaves Glide's
                                                // default handling in place, so the bitmap or error
                                                // result is still applied to applogo.
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(applogo);
                                    tvtitle.setVisibility(View.INVISIBLE);
                                } else {
                                    strLogo = strLogo + ".png";
                                    Glide.with(ClientHomeScreenOLD.this)
                                            .asBitmap()
                                            .load(strLogo)
                                            .listener(new RequestListener<Bitmap>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(applogo);
                                    tvtitle.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tvtitle.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed logo request closes the progress dialog, in case one was opened
                        // elsewhere.
                        stopProDialog();
                    }
                }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header value is the stored token type, a space, then the stored access
                // token, for example "Bearer abc" when the type is "Bearer".
                String authorization = Shared.getString("token_type") + " " + Shared.getString("access_token");
                Map<String, String> param = new HashMap();
                param.put("Authorization", authorization);
                return param;
            }
        };
        // Timeout and retry count come from staticdata; a backoff multiplier of 1.0 keeps the same
        // timeout on every retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Views must be bound before view_click() attaches listeners, and before onCreate shows
     * img_referesh and SelectBottomTab styles the tabs; otherwise those calls would hit null
     * fields.
     */
    private void initview() {
        img_my_request = findViewById(R.id.img_my_request);
        img_get_quote = findViewById(R.id.img_get_quote);
        tv_my_request = findViewById(R.id.tv_my_request);
        tv_get_quote = findViewById(R.id.tv_get_quote);
        ll_my_request = findViewById(R.id.ll_my_request);
        ll_get_quote = findViewById(R.id.ll_get_quote);
        img_filter = findViewById(R.id.img_filter);
        imgfatchdata = findViewById(R.id.imgfatchdata);
        applogo = findViewById(R.id.applogo);
        tvtitle = findViewById(R.id.tvtitle);
        img_logout = findViewById(R.id.img_logout);
        img_share = findViewById(R.id.img_share);
        tv_nomenufound = findViewById(R.id.tv_nomenufound);
        content_frame = findViewById(R.id.content_frame_cydania);
        img_referesh = findViewById(R.id.img_referesh);
        view_click();
    }

    private void view_click() {
        img_logout.setOnClickListener(this);
        content_frame.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_filter.setOnClickListener(this);
        ll_my_request.setOnClickListener(this);
        ll_get_quote.setOnClickListener(this);

    }

    /**
     * Creates the dialog lazily on first use and then reuses it. Calling this while the dialog is
     * already showing does nothing, so repeated starts never stack dialogs, and back presses or
     * outside taps cannot dismiss it.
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
     * Does nothing when no dialog was ever created or it is already hidden, so error paths can
     * call it without checking first.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Views are matched by reference. content_frame is registered as a listener but matches no
     * branch, so its taps do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == img_referesh) {
            call_RefereshDat();
        } else if (view == img_logout) {
            LogoutCall();
        } else if (view == img_share) {
            ShareAppLink();
        } else if (view == img_filter) {
            ShowFilterOption();
        } else if (view == ll_my_request) {
            // Tapping the tab that is already active is ignored, so the current fragment is not
            // replaced with a fresh copy.
            if (bottomselecttab != 1) {
                bottomselecttab = 1;
                SelectBottomTab(bottomselecttab);
            }
        } else if (view == ll_get_quote) {
            if (bottomselecttab != 2) {
                bottomselecttab = 2;
                SelectBottomTab(bottomselecttab);
            }
        }
    }

    /**
     * Hands the share text from Shared to the system chooser as plain text; the user picks the
     * target app.
     */
    private void ShareAppLink() {
        String shareappurltext = Shared.getshareapptext();
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(shareappurltext)
                .startChooser();
    }

    /**
     * Asks for confirmation in a non-cancelable dialog built on Shared.activity. No only closes
     * the dialog. Yes clears stored data except the kept login values, then opens NewMainScreen.
     */
    private void LogoutCall() {
        System.gc();
        AlertDialog.Builder dialog = new AlertDialog.Builder(Shared.activity);
        dialog.setTitle(getResources().getString(com.downloader.R.string.app_name) + "!");
        dialog.setMessage("Are you sure you want to Logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int i) {
                        // The login fields, remember flag and push token are read before
                        // deleteData() and written back after it. That way a logout keeps them
                        // (the password only when remembered) while every other stored value is
                        // cleared.
                        String gcmToken = Shared.getString("gcmToken");
                        String LoginId = Shared.getString("username");
                        String Password = Shared.getString("password");
                        Boolean remember = Shared.getBoolean("remember");
                        Shared.deleteData();
                        // Tab counters are reset on their own through cleartabcount(), separately
                        // from deleteData().
                        Shared.cleartabcount();
                        Shared.setString("username", LoginId);
                        Shared.setString("password", remember ? Password : "");
                        Shared.setBoolean("remember", remember);
                        Shared.setString("gcmToken", gcmToken);
                        // Marks the session as logged out and blanks the web values set during the
                        // session, including the WebDomain written in onCreate.
                        Shared.setBoolean("status", false);
                        Shared.setString("WebDomain", "");
                        Shared.setString("WebPage", "");
                        System.out.println("LoginStatus: " + Shared.getString("gcmToken"));
                        // Finishing after starting NewMainScreen removes this screen from the
                        // task, so back from the next screen does not return here.
                        startActivity(new Intent(ClientHomeScreenOLD.this, NewMainScreen.class));
                        finish();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        dialog.create().show();
    }

    /**
     * Refresh relies entirely on the registered listener; it does not reload the menu or the tabs
     * itself.
     */
    private void call_RefereshDat() {
        refereshdatalistener.refereshalldata();
    }

    /**
     * Each call builds a new fragment and adds the replace to the back stack, so every tab switch
     * adds one back-stack entry.
     */
    private void call_RequestList_frg() {
        FragmentManager fm = getFragmentManager();
        fragment = new frgleadlist();
        fm.beginTransaction().replace(R.id.content_frame_cydania, fragment).addToBackStack(null).commit();
    }

    private void call_QuoteList_frg() {
        FragmentManager fm = getFragmentManager();
        fragment = new FrgQuoteList();
        fm.beginTransaction().replace(R.id.content_frame_cydania, fragment).addToBackStack(null).commit();
    }

    private void call_Fav_SkoolMenu() {
    }

    /**
     * Shows a non-cancelable list of four sort keys. Picking one passes its label, for example
     * "Status", to the listener's SortBy and closes the dialog; the cancel button closes it
     * without sorting.
     */
    private void ShowFilterOption() {
        List<String> itemlist = new ArrayList<>();
        itemlist.add("Job Date");
        itemlist.add("Requested Date");
        itemlist.add("Status");
        itemlist.add("Service Requested Name");
        final Dialog FilterOptionDialog = new Dialog(this);
        FilterOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FilterOptionDialog.setCancelable(false);
        FilterOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = FilterOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Filter");
        ListView lv_list = FilterOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter listItemAdapter = new ListItemAdapter(this, itemlist);
        lv_list.setAdapter(listItemAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes itemlist directly because the adapter is built from that same
                // list in the same order.
                String menuname = itemlist.get(position).toString();
                refereshdatalistener.SortBy(menuname);
                FilterOptionDialog.cancel();
            }
        });
        Button btncancel = FilterOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterOptionDialog.dismiss();
            }
        });
        FilterOptionDialog.show();
    }

    /**
     * Fetches published version info and compares the first array element's version_code with the
     * fixed value 22. A reply of 23 shows a toast and the update dialog, while 22 or lower does
     * nothing. Parse failures are only logged, and network errors produce no message.
     */
    private void CheckUpdateApp() {
        RequestQueue requestQueue;
        String url = "https://api.tutor-host.example/index.php?apikey=YOUR_API_KEY&abr=api/v1/skap_app_version&app_type=android&app_id=YOUR_APP_ID";

        if (android.os.Build.VERSION.SDK_INT >= 16 && android.os.Build.VERSION.SDK_INT <= 19) {
            // Force TLS 1.2 on JellyBean and KitKat
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(getApplicationContext(), (HttpStack) hurlStack);
        } else {
            // If android version above Kitkat
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonarr = new JSONArray(response);
                            // An empty array makes getJSONObject(0) throw JSONException, which is
                            // caught below, so no dialog appears.
                            JSONObject obj = jsonarr.getJSONObject(0);
                            int appversion = obj.getInt("version_code");
                            int myappversion = 22;
                            if (myappversion < appversion) {
                                Toast.makeText(ClientHomeScreenOLD.this.getApplicationContext(), "Update App", Toast.LENGTH_LONG).show();
                                showupdatealert(appversion);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(staticdata.volleytimeout, staticdata.volleyretries, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a non-cancelable dialog naming the newer version. Update opens the store listing for
     * this app's own package name through a market: URI and closes the dialog; Cancel only closes
     * it.
     */
    private void showupdatealert(int appversion) {
        String messageupdate = "A new version of Easy Tuition is available. Please update to version " + appversion + " now.";
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);
        TextView tv_helptext = dialog.findViewById(R.id.tvmsg);
        tv_helptext.setText(messageupdate);
        Button btnupdate = dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        Button btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and refresh, sort and reload
     * callbacks go to whichever was registered last.
     */
    public void refereshdata(refereshdata refereshdatalistener) {
        this.refereshdatalistener = refereshdatalistener;
    }
}
