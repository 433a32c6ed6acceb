/*
 * Screen for entering an OTP, with a dialog to request the code again. The caller must pass an
 * "otpfrom" string extra; the value "login" sets isloginotp. Any code that isn't blank closes the
 * screen on submit, and the back key and back text both just finish. The resend link opens a
 * dialog that checks an email address and closes both the dialog and the screen when the address
 * is valid.
 */
package com.valralix.studysmart.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

public class OTPVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btnsubmit;
    AppCompatTextView tvresendcode,tvback;
    ProgressDialog progressDialog;
    AppCompatEditText edtotpcode;
    private String response;
    private int responseCode;
    private boolean flag = false;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String email;
    /**
     * Working fields for sethinttext_sign. Each call overwrites them.
     */
    SpannableStringBuilder builder;
    int startpoint, endpoint;
    String responseform;
    Boolean isloginotp=false;

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
    }

    @Override
    public void onBackPressed() {
           if (isloginotp){
           finish();
       } else {
           finish();
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        Shared.activity=this;
        // The extra is required. getStringExtra returns null when it is absent, and calling
        // toString on null throws.
        if (getIntent().getStringExtra("otpfrom").toString().equals("login")){
            isloginotp=true;
        } else {
            isloginotp=false;
        }
         tvback=findViewById(R.id.tvback);
         btnsubmit=findViewById(R.id.btnsubmit);
         tvresendcode=findViewById(R.id.tvresendcode);
         edtotpcode=findViewById(R.id.edtotpcode);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are trimmed before the check, so a code made only of spaces counts as
                // empty.
                if (edtotpcode.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Enter otp code",Toast.LENGTH_LONG).show();

                } else {
                    finish();
                }
            }
        });
        tvback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isloginotp){

                    finish();
                } else {
                    finish();
                }
            }
        });
        tvresendcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view==tvresendcode){
            showResentOTPalert();
        }
    }
    private void showResentOTPalert(){
        // A new dialog is built on every tap. It can't be cancelled, so only its two buttons close
        // it.
        final Dialog verifyemail=new Dialog(this);
        verifyemail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyemail.setCancelable(false);
        verifyemail.setContentView(R.layout.alert_resendotp);
        AppCompatButton btncancel=verifyemail.findViewById(R.id.btncancel);
       final AppCompatEditText edtemail=verifyemail.findViewById(R.id.edtemail);
        // The hint reads "Email ID" followed by the asterisk.
        sethinttext_sign(edtemail,"Email ID");
        AppCompatButton btnsend=verifyemail.findViewById(R.id.btnsend);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyemail.cancel();
            }
        });
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check runs before the pattern check, so empty input gets its own
                // message.
                if (edtemail.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(OTPVerifyActivity.this, "Please Enter your registered Email ID.", Toast.LENGTH_LONG).show();
                } else
                {
                    if (!edtemail.getText().toString().trim().matches(emailPattern)) {
                        Toast.makeText(getApplicationContext(), "Enter valid email address",Toast.LENGTH_LONG).show();
                    } else{
                        // A valid address closes the activity and also dismisses the dialog.
                        finish();
                        verifyemail.cancel();
                    }
                }
            }
        });
        verifyemail.show();
    }
    // hint text followed by a red asterisk
    private void sethinttext_sign(AppCompatEditText type_name, String word1) {
        builder = new SpannableStringBuilder();
        builder.append(word1);
        // For "Email ID", startpoint is 8 and endpoint is 9, so only the asterisk is colored. With
        // EXCLUSIVE_EXCLUSIVE, text typed at either edge of that range is not colored.
        startpoint = builder.length();
        builder.append("*");
        endpoint = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED), startpoint, endpoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        type_name.setHint(builder);
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // The dialog is built on Shared.activity, which onCreate and onResume set to this
            // screen.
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
}
