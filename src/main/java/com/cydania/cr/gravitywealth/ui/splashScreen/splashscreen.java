package com.cydania.cr.gravitywealth.ui.splashScreen;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.valralix.ui.dashboard.HomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.ClientHomeScreenOLD;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class splashscreen extends AppCompatActivity {

    AppCompatTextView tvcopyright;
    Handler handler;

    private static final String TAG = "SplashActivity";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private boolean gcmStatus = false;
    int SPLASH_TIME_OUT = 2000;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

       // Publishes this activity through the static Shared field; WebActivity reads the same field
       // as the context for its progress dialog.
       Shared.activity=splashscreen.this;
        tvcopyright = (AppCompatTextView) findViewById(R.id.tvcopyright);

        tvcopyright.setText(Shared.getcopyrighttext());

        // The Handler binds to the main thread's looper because onCreate runs there, so the
        // navigation also runs on the main thread after SPLASH_TIME_OUT ms. Nothing removes the
        // callback, so it still fires if the user leaves the screen before the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over

                call_NextActivity();

            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Fetches this package's version record asynchronously. Retrofit on Android delivers
     * onResponse and onFailure on the main thread, so starting activities and showing dialogs from
     * them is permitted.
     */
    private void call_CheckAppversion() {

        String packagename = getPackageName();
        String calltype = "api/v1/skap_app_version";

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> callwebservice = apiService.checkappversion("YOUR_API_KEY", calltype, "android", packagename);

        callwebservice.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A non-200 status, a null body, an empty array or a network failure each go
                // straight to the normal navigation.
                if (response.code() == 200) {

                    if (!(response.body() == null)) {
                        try {
                            // The body must parse as a JSON array, and only its first element is
                            // used.
                            JSONArray json_resobjarray = new JSONArray(response.body().toString());

                            if(json_resobjarray.length()==0){
                                call_NextActivity();
                            }

                            else {
                                JSONObject json_checkversion = json_resobjarray.getJSONObject(0);
                                // The server value is compared with this fixed number. For
                                // example, a server version_code of 23 exceeds 22, so the toast
                                // and the update dialog appear; a value of 22 or lower triggers
                                // neither.
                                int Currentversioncode = 22;
                                int Updateversioncode = json_checkversion.getInt("version_code");

                                if (Currentversioncode < Updateversioncode) {

                                    Toast.makeText(getApplicationContext(), "Update App", Toast.LENGTH_LONG).show();
                                    showupdatealert(json_checkversion.getInt("version_code"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        call_NextActivity();
                    }
                } else {
                    call_NextActivity();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call_NextActivity();
            }
        });
    }

    private void call_NextActivity() {

        // Routing: logged in with a logintype of "student" (trimmed, case-insensitive) opens
        // ClientHomeScreenOLD; any other logintype opens HomeScreen; not logged in opens
        // NewMainScreen.
        boolean islogin=Shared.getBoolean("userlogin");

        if(islogin){
            String logintype=Shared.getString("logintype");
            if(logintype.trim().equalsIgnoreCase("student")){
                startActivity(new Intent(getApplicationContext(), ClientHomeScreenOLD.class));
            }
            else {
                startActivity(new Intent(getApplicationContext(), HomeScreen.class));
            }
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        }

        else {
            startActivity(new Intent(splashscreen.this, NewMainScreen.class));
            finish();
        }
    }

    private void showupdatealert(int updatevcode) {

        String appname = getResources().getString(com.downloader.R.string.app_name);
        String msg = "A new version of " + appname + " is available. Please update to version " + updatevcode + " now.";

        final Dialog dialog = new Dialog(splashscreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, back presses and outside touches are ignored, and
        // the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.updatealert);

        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);

        AppCompatButton btnupdate = (AppCompatButton) dialog.findViewById(R.id.btnupdate);
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market: URI opens the store app's listing for this package. The dialog
                // closes, but the splash stays open and no navigation happens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + splashscreen.this.getPackageName())));
                dialog.cancel();
            }
        });

        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining the update continues exactly as if no newer version existed.
                call_NextActivity();
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
