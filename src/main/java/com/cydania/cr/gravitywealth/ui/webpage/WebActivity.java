/*
 * Shows a WebView with a title bar, loading the URL and title that the caller stored in Shared
 * under "webURL" and "webtitle". initview wires the views and the back button, then hands the URL
 * to loadWebView. loadWebView shows a blocking spinner and installs a client that keeps link
 * navigation inside the WebView and hides the spinner when a page finishes. Document-type URLs are
 * wrapped in the Google Docs viewer, while an invalid URL loads nothing and the spinner is
 * dismissed immediately.
 */
package com.cydania.cr.gravitywealth.ui.webpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

public class WebActivity extends Activity
{
    private WebView webView;
    RelativeLayout rlback;
    AppCompatTextView tvwebtitle;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Shared.activity = WebActivity.this;

        initview();
    }

    private void initview() {
        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback = findViewById(R.id.rlback);

        webView = (WebView) findViewById(R.id.web_page);
        // JavaScript and plugins are enabled; overview mode together with the wide viewport scales
        // pages to fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        String filename = Shared.getString("webURL");
        String webtitle = Shared.getString("webtitle");

        tvwebtitle.setText(webtitle);

        loadWebView(filename);

        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This runs again on return from another screen so that Shared.activity points back here;
        // startProDialog uses it as the dialog context.
        Shared.activity=WebActivity.this;


    }

    public void loadWebView(String filename) {

        startProDialog();

        webView = (WebView) findViewById(R.id.web_page);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {


                // This can fire more than once per load, for example on redirects; stopProDialog
                // checks isShowing, so repeated calls do nothing.
                stopProDialog();
            }
        });

        boolean validate = validateUrl(filename);

        if (validate) {
            // The suffix match is case-sensitive and sees any query string. "x/a.pdf" goes through
            // the viewer, but "x/a.PDF" or "x/a.pdf?v=1" loads directly.
            if (filename.endsWith(".doc") || filename.endsWith(".docx") || filename.endsWith(".ppt") || filename.endsWith(".pptx") || filename.endsWith(".pdf") || filename.endsWith(".txt")) {

                filename = "http://docs.google.com/gview?embedded=true&url=" + filename;
                webView.loadUrl(filename);
            } else if (filename.contains("https://api.example/index.php?abr=content/voucher_receipt/")) {

                filename = "http://docs.google.com/gview?embedded=true&url=" + filename;
                webView.loadUrl(filename);
            }
            else {
                webView.loadUrl(filename);
            }
        } else {
            stopProDialog();
        }
    }

    private boolean validateUrl(String aURLStr) {

        // Only URLs with a recognised scheme prefix pass; a null or empty string returns false,
        // leaving the page blank.
        return URLUtil.isValidUrl(aURLStr);
    }


    public void startProDialog() {

        // A single ProgressDialog is reused for the activity's lifetime and shown only when it is
        // not already visible, so repeated calls never stack dialogs.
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

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }
}
