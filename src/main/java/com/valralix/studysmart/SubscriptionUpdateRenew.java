/*
 * Shows a web page in a WebView under a title bar, reading the URL and title from Shared under the
 * keys webURL and webtitle. onCreate stores the activity in Shared.activity before initview runs,
 * because startProDialog builds its spinner on Shared.activity; onResume stores it again.
 * loadWebView shows the spinner, installs a client that keeps links in this view and hides the
 * spinner when a page finishes, then loads the URL. The back area closes the activity and the
 * refresh icon loads the same URL again.
 */
package com.valralix.studysmart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.shared.Shared;

public class SubscriptionUpdateRenew extends Activity {
    private WebView webView;
    AppCompatImageView img_referesh;
    AppCompatTextView tvwebtitle;
    RelativeLayout rlback;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Shared.activity=this;
        initview();
    }
    private void initview() {
        img_referesh = findViewById(R.id.img_referesh);
        img_referesh.setVisibility(View.VISIBLE);
        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback = findViewById(R.id.rlback);
        webView = (WebView) findViewById(R.id.web_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // webURL is final and read once here, so both the first load and the refresh listener use
        // this same value.
        final String webURL=Shared.getString("webURL");
        String webtitle=Shared.getString("webtitle");
        tvwebtitle.setText(webtitle);
        loadWebView(webURL);
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
        Shared.activity=this;
    }
    public void  loadWebView(String webURL){
        startProDialog();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                stopProDialog();
            }
        });
        // An invalid URL loads nothing, so no onPageFinished will follow; the spinner is stopped
        // here instead.
        if (validateUrl(webURL)) {
            // documents are shown through the Google Docs viewer
            if (webURL.endsWith(".doc") || webURL.endsWith(".docx") || webURL.endsWith(".ppt") || webURL.endsWith(".pptx") || webURL.endsWith(".pdf") || webURL.endsWith(".txt")) {
                // The URL is appended to the viewer query as it stands; endsWith is
                // case-sensitive, so "notes.PDF" takes the direct-load branch.
                webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + webURL);
            } else {
                webView.loadUrl(webURL);
            }
        } else {
            stopProDialog();
        }
    }
    private boolean validateUrl(String url) {
        return URLUtil.isValidUrl(url);
    }



    public void startProDialog() {
        // A dialog built on an earlier call is reused and shown again only if hidden; it is not
        // cancelable, so only stopProDialog closes it.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        progressDialog = new ProgressDialog(Shared.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading ... please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
