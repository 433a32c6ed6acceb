/*
 * Sends a password-reset request for an email address the user types in. A tap on submit runs
 * clickonSubmit, which checks the connection and that the input isn't blank, saves the trimmed
 * text in EmailAddress and calls Call_ForgotPassword. That method shows a modal spinner, enqueues
 * the Retrofit call, and dismisses the spinner in both callbacks. An HTTP 200 reply with a quoted
 * body is shown as a toast and the screen closes. Any other status shows the "Message" field of
 * the JSON error body.
 */
package com.valralix.studysmart.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One click handler serves the back row and the submit button, and tells them apart by comparing
 * view references.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatButton btnsubmit;
    AppCompatEditText edtemailid;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    private String response;
    private int responseCode;
    private boolean flag = false;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    String EmailAddress = "";
    AppCompatTextView tvback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Sets the static Shared.activity so that startProDialog can build its dialog on this
        // screen. It must be set before submit is pressed.
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        btnsubmit = findViewById(R.id.btnsubmit);
        edtemailid = findViewById(R.id.edtemailid);
        rlback.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {

            finish();

        } else if (view == btnsubmit) {
            clickonSubmit();
        }
    }

    private void clickonSubmit() {
        if (Functions.checkInternetConenction(this)) {
            // Input made only of spaces counts as empty, so it shows the prompt and sends nothing.
            if (edtemailid.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter email id", Toast.LENGTH_LONG).show();
            } else {
                // Stored in a field because Call_ForgotPassword reads EmailAddress, not the text
                // box.
                EmailAddress = edtemailid.getText().toString().trim();
                Call_ForgotPassword();
            }
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    private void Call_ForgotPassword() {
        startProDialog();
        // Each submit builds a new service proxy from the client that getClientOld returns.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.ResetPasswordMail(EmailAddress).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is dismissed first, so it closes whichever branch runs next.
                stopProDialog();
                if (response.code() == 200) {
                    String result = response.body().toString();
                    // the server answers with a quoted message
                    if (result.startsWith("\"") && result.endsWith("\"")) {
                        // Every double quote becomes a space, then trim removes the outer ones.
                        // For example, "\"Mail sent\"" becomes " Mail sent " and is shown as "Mail
                        // sent". A 200 body without surrounding quotes shows nothing and leaves
                        // the screen open.
                        result = result.replace('"', ' ');
                        Toast.makeText(getApplicationContext(), result.trim(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    String error = null;
                    try {
                        // Reading the error body can throw IOException. Parsing it, or a missing
                        // "Message" key, throws JSONException. Both cases end in the same generic
                        // toast.
                        error = response.errorBody().string();
                        JSONObject data = new JSONObject(error);
                        String msg = data.getString("Message");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the spinner. No message is shown and the screen
                // stays open.
                stopProDialog();
            }
        });

    }

    /**
     * Each screen keeps one dialog. It is created on the first call and only shown again after
     * that. It can't be cancelled, so the user can't dismiss it while a request runs.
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
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so the callbacks can call
     * it without checking.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
