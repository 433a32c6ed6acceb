/*
 * Shows the subscription web site inside a WebView. onCreate picks the address from the network
 * country and stores it in Shared.subscription_link. It then opens a spinner and starts the load.
 * The WebViewClient keeps every followed link inside the view and closes the spinner when a page
 * finishes, and the back control closes the screen.
 */
package com.cydania.cr.valralix.ui.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

/**
 * Sign-up. The app has no sign-up call of its own: new users sign up on the subscription web site,
 * chosen by the network country as on the other sign-up buttons (India or elsewhere). This screen
 * shows that site.
 */
public class contactdetails extends AppCompatActivity implements View.OnClickListener {

    WebView web_page;
    AppCompatTextView tvwebtitle;
    RelativeLayout rlback;
    ProgressDialog progressDialog;

    /**
     * Sets this screen as Shared.activity again on each return, since other screens such as
     * Invoice_Quoation_Doc also assign it while this one is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactdetails);
        Shared.activity = this;

        tvwebtitle = findViewById(R.id.tvwebtitle);
        rlback = findViewById(R.id.rlback);
        web_page = findViewById(R.id.web_page);
        tvwebtitle.setText(getResources().getString(R.string.sign_up));
        rlback.setOnClickListener(this);

        // getNetworkCountryIso gives the ISO code of the current network; only "in", in any case
        // (e.g. "IN"), picks the first link, while any other code, e.g. "us", falls to the other
        // link.
        String countryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        if (countryCode != null && countryCode.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
        }

        web_page.getSettings().setJavaScriptEnabled(true);
        web_page.getSettings().setLoadWithOverviewMode(true);
        web_page.getSettings().setUseWideViewPort(true);
        web_page.setWebViewClient(new WebViewClient() {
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
        // The spinner is shown before loadUrl, so it is already up when onPageFinished dismisses
        // it.
        startProDialog();
        web_page.loadUrl(Shared.subscription_link);
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
    }

    /**
     * Builds the dialog once and reuses it; a second call while it shows does nothing. It cannot
     * be cancelled, so only stopProDialog removes it.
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
