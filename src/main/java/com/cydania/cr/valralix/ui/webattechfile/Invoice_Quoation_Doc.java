/*
 * Shows a document page in a WebView and lets the user share its address. onCreate reads the
 * address and title from prefs through Shared and shows or hides the share icon. It then loads the
 * page only if the address is a valid URL, with a spinner that the WebViewClient closes when a
 * page finishes. onClick handles back and share, both relying on values read in onCreate.
 */
package com.cydania.cr.valralix.ui.webattechfile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

/**
 * Shows a lead's quotation or invoice page: the address in pref "webURL" with the title in pref
 * "webPagetitle". When Shared.showshareoption is set, the share icon sends the page address.
 */
public class Invoice_Quoation_Doc extends AppCompatActivity implements View.OnClickListener {

    WebView web_page;
    AppCompatTextView tvwebtitle;
    RelativeLayout rlback;
    AppCompatImageView img_share;
    ProgressDialog progressDialog;
    /**
     * Address read from pref in onCreate; the share action sends this same value.
     */
    String weburl = "";

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_quoation_doc);
        Shared.activity = this;

        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback = findViewById(R.id.rlback);
        img_share = findViewById(R.id.img_share);
        web_page = findViewById(R.id.web_page);
        rlback.setOnClickListener(this);
        img_share.setOnClickListener(this);
        // Shared.showshareoption is read once here, so a later change does not affect a screen
        // that is already open.
        img_share.setVisibility(Shared.showshareoption ? View.VISIBLE : View.GONE);

        weburl = Shared.getString("webURL");
        tvwebtitle.setText(Shared.getString("webPagetitle"));

        web_page.getSettings().setJavaScriptEnabled(true);
        web_page.getSettings().setLoadWithOverviewMode(true);
        web_page.getSettings().setUseWideViewPort(true);
        web_page.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true tells the WebView the app handled it, so
            // every navigation stays inside this view.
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
        // With an address that URLUtil rejects, e.g. a bare "abc", nothing loads and the spinner
        // is never shown, so no uncancellable dialog is left open.
        if (URLUtil.isValidUrl(weburl)) {
            startProDialog();
            web_page.loadUrl(weburl);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == img_share) {
            // Sends the address as plain text through the system chooser, titled with the page
            // title.
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(Shared.getString("webPagetitle"))
                    .setText(weburl)
                    .startChooser();
        }
    }

    /**
     * Creates the non-cancellable dialog on first use and only re-shows it afterwards;
     * stopProDialog dismisses without dropping it, so the same instance comes back.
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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
