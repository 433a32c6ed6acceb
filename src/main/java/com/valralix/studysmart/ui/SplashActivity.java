package com.valralix.studysmart.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    /**
     * A delay in milliseconds: 3000 is three seconds.
     */
    int SPLASH_TIME_OUT=3000;
    ProgressDialog progressDialog;
    AppCompatTextView tvcopyright;
    Handler handler;
    Date date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Shared.activity=this;

        String network;
        if (Build.VERSION.SDK_INT >= 24) {
            network = getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
           network = getResources().getConfiguration().locale.getCountry();
        }

        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());

        // A Handler created without a Looper uses the current thread's looper, here the main
        // thread. The runnable therefore runs on the UI thread once the delay ends.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Shared.getBoolean("userlogin")){
                    String _Rolename = Shared.getString("rollname");
                   // The role name is compared ignoring case, but both branches open
                   // AdminHomescreen, so the role doesn't change where a logged-in user goes.
                   if(_Rolename.equalsIgnoreCase("student")){
                        Intent i = new Intent(SplashActivity.this, AdminHomescreen.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    } else {
                        Intent i = new Intent(SplashActivity.this, AdminHomescreen.class);
                        startActivity(i);

                        // close this activity
                        finish();
                    }
                }else {
                    // When "userlogin" is false or was never set, the user goes to NewMainScreen.
                    Intent i = new Intent(SplashActivity.this, NewMainScreen.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);

    }
    /**
     * Same lazily created, non-cancelable spinner as the other screens, built on Shared.activity.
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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
