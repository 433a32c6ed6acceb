/*
 * Loads a page into a WebView. The URL and title come from Shared ("webURL", "webtitle"), and a
 * refresh icon reloads the same URL. Leaving by the back key or the back row sets
 * Shared.callGoSubScription to false and runs call_Logout. call_Logout clears stored data but
 * keeps login details, then opens NewMainScreen. call_check_subscription asks for the stored
 * school and student's subscription. It either finishes with the flag true or logs out the same
 * way. A spinner covers each load until the WebView reports the page finished.
 */
package com.valralix.studysmart.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSubscriptionWebPage extends Activity {
    private WebView webView;
    RelativeLayout rlback;
    AppCompatTextView tvwebtitle;
    ProgressDialog progressDialog;
    AppCompatImageView img_referesh;
    /**
     * The back key never just closes this screen. It always clears the flag and goes through the
     * logout path.
     */
    @Override
    public void onBackPressed() {
        Shared.callGoSubScription=false;
        call_Logout();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Shared.activity = this;
        initview();
    }

    private void initview(){
        img_referesh=findViewById(R.id.img_referesh);
        img_referesh.setVisibility(View.VISIBLE);
        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback =  findViewById(R.id.rlback);
        webView = findViewById(R.id.web_page);
        // JavaScript is enabled so script-driven pages work. Overview mode and wide viewport fit
        // the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Declared final because the refresh listener captures it. Refresh reloads the URL read at
        // creation, not any newer stored value.
        final String webURL = Shared.getString("webURL");
        String webTitle = Shared.getString("webtitle");
        tvwebtitle.setText(webTitle);
        loadWebView(webURL);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.callGoSubScription=false;
                call_Logout();
            }
        });
        img_referesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebView(webURL);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set again here so Shared.activity points back to this screen after another activity was
        // in front. startProDialog builds its dialog on that reference.
        Shared.activity = this;
    }

    /**
     * Order matters. The spinner is shown first, then a new WebViewClient is installed, and its
     * onPageFinished is the normal place the spinner is dismissed.
     */
    public void loadWebView(String url){
        startProDialog();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every link tapped inside this
                // WebView instead of passing it to another app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
              stopProDialog();
            }
        });

        if(validateUrl(url))
        {
            // documents are shown through the Google Docs viewer
            if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") ||
                    url.endsWith(".pdf") || url.endsWith(".txt")) {
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url="+url);
            }
            else {
                webView.loadUrl(url);
            }
        }
        else {
            // A rejected URL starts no load from this call, so no page finishes and the spinner
            // would stay up unless dismissed here.
            stopProDialog();
        }
    }
    private boolean validateUrl(String url){
        return URLUtil.isValidUrl(url);
    }
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void call_check_subscription() {
        String schoolId=Shared.getString("schoolId");
        String studentid=Shared.getString("studentid");
        startProDialog();

        // Uses the client from getskapprodclient. The key, the endpoint path, the school ID and
        // the student ID are all passed as call arguments.
        ApiInterface apsolute_api = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> call1 = apsolute_api.getsubscription("YOUR_API_KEY",
                "api/v1/et_main/get_subscription",schoolId,
                studentid);
        call1.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                stopProDialog();
                int code = response.code();
                if (code == 200) {
                    Shared.appsubscriptiondata = response.body();
                    if (Shared.appsubscriptiondata != null) {
                        // A status of "not_booked", in any letter case, logs out. Any other status
                        // sets the flag true and just finishes this screen.
                        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                            Shared.callGoSubScription = false;
                            call_Logout();
                        }
                        else
                        {
                            Shared.callGoSubScription = true;
                            finish();
                        }
                    }
                    else
                    {
                        // A 200 reply with no body, a non-200 status, and a network failure all
                        // log out with the flag false.
                        Shared.callGoSubScription = false;
                        call_Logout();

                    }
                }
                else
                {
                            Shared.callGoSubScription = false;
                    call_Logout();
                }


            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                Shared.callGoSubScription = false;
                call_Logout();
            }
        });
    }

    private void call_Logout()
    {

        // keep login details and the push token across the data wipe (the password only when remembered)
        String gcmToken="";
        // Every value to keep is read before deleteData because that call removes them. Calling
        // the reads afterwards would return empty values.
        gcmToken = Shared.getString("gcmToken");
        String user_name =  Shared.getString("username");
        String pwd =  Shared.getString("password");
        Boolean rememberpwd=Shared.getBoolean("remember");
        String AppUserid = Shared.getString("appuserId");
        Shared.deleteData();
        Shared.cleartabcount();
        Shared.setString("appuserId", AppUserid);
        // The per-user "currentloginstudent" key is blanked, and the status, web and login flags
        // are reset, so the app starts as logged out.
        Shared.setString("currentloginstudent" + AppUserid, "");
        Shared.setString("username",user_name);
        Shared.setString("password",rememberpwd ? pwd : "");
        Shared.setBoolean("remember",rememberpwd);
        Shared.setString("gcmToken",gcmToken);
        Shared.setBoolean("status",false);
        Shared.setString("WebDomain","");
        Shared.setString("WebPage","");
        Shared.setBoolean("userlogin", false);
        Intent gohome=new Intent(getApplicationContext(), NewMainScreen.class);
        // With CLEAR_TOP, if NewMainScreen is already in the task, the activities above it are
        // removed and it comes to the front.
        gohome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gohome);
    }
}
