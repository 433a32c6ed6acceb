package com.valralix.skoolappbusiness.skoolappproject.viewattach;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

/**
 * Shows the image attachment whose address is in pref "webURL", with the title in "webtitle".
 * The practice screens open it through Functions.setNextActivity, which finishes the screens
 * below, so Back leads to the home screen.
 */
public class ViewAttachImage extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatTextView tvtitle;
    AppCompatImageView img_attach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewattachimage);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        tvtitle = findViewById(R.id.tvtitle);
        img_attach = findViewById(R.id.img_attach);
        tvtitle.setText(Shared.getString("webtitle"));
        rlback.setOnClickListener(this);
        Glide.with(this).load(Shared.getString("webURL")).into(img_attach);
    }

    @Override
    public void onBackPressed() {
        Functions.setNextActivity(this, AdminHomescreen.class);
    }

    @Override
    public void onClick(View v) {
        if (v == rlback) {
            onBackPressed();
        }
    }
}
