/*
 * Start screen with two buttons. Login opens LoginActivity. Register chooses a subscription web
 * link from the mobile network's country code, stores it in Shared.subscription_link, and opens it
 * with an implicit VIEW intent.
 */
package com.valralix.studysmart.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
   AppCompatButton btnregister,btnlogin;
   AppCompatTextView tvcopyright;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intiview();
    }
    private void intiview(){
        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        btnregister=findViewById(R.id.btnregister);
        btnlogin=findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(this);
        btnregister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These are two separate if statements, but a view can match only one button, so only one
        // branch runs.
        if (view==btnlogin){
            Intent ik=new Intent(this,LoginActivity.class);
            startActivity(ik);
        }
        if (view==btnregister){
            // the subscription page depends on the network's country
            String country = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso();

            // The comparison ignores case, so "in" and "IN" both choose the first link. Any other
            // country value falls through to the other link.
            if(country.equalsIgnoreCase("in"))
            {
                Shared.subscription_link= Shared.in_subscription_weblink;
            }
            else
            {
                Shared.subscription_link= Shared.other_subscription_weblink;
            }
            // The system picks the app that handles this URL, usually a browser. This activity
            // stays underneath it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Shared.subscription_link));
            startActivity(browserIntent);


        }
    }
}
