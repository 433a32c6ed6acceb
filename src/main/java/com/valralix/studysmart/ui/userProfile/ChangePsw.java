package com.valralix.studysmart.ui.userProfile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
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
 * Password change for the signed-in user. The service has no call that sets a new password
 * directly; it mails a reset link (the call ForgotPasswordActivity uses), here to the account's
 * stored e-mail address.
 */
public class ChangePsw extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tv_email;
    AppCompatButton btn_sendmail;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    String EmailAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepsw);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tv_email = findViewById(R.id.tv_email);
        btn_sendmail = findViewById(R.id.btn_sendmail);
        // The stored address carries the app prefix of the login name; the user knows it without.
        EmailAddress = Shared.getString("EmailAddress").replace(Shared.apploginpre, "");
        tv_email.setText("A link to set a new password will be sent to " + EmailAddress);
        rlback.setOnClickListener(this);
        btn_sendmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == btn_sendmail) {
            if (Functions.checkInternetConenction(this)) {
                Call_ResetPasswordMail();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void Call_ResetPasswordMail() {
        startProDialog();
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        apiService.ResetPasswordMail(EmailAddress).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // the server answers with a quoted message
                    Toast.makeText(getApplicationContext(), response.body().replace('"', ' ').trim(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    try {
                        JSONObject data = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), data.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }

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
