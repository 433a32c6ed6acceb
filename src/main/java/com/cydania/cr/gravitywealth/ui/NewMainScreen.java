package com.cydania.cr.gravitywealth.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;

import com.bumptech.glide.Glide;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.cydania.cr.valralix.ui.register.contactdetails;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewMainScreen extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    private AppCompatTextView tv_appversion;
    RelativeLayout rl_videopayer;
    AppCompatImageView img_videothumb, img_close_video,img_share,img_referesh;
    PlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    /**
     * Stays null until a catalog response contains an item with a video name. The thumbnail and
     * close handlers check it before touching exoPlayer.
     */
    CatalogResponse videodata = null;
    CardView cv_signup, cv_signin;
    AppCompatTextView tv_copyright;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_screen);
        // Stores this activity in the static Shared.activity before any network call starts.
        Shared.activity = NewMainScreen.this;
        initview();
    }

    /**
     * Binds views, then starts the network chain before attaching listeners. The calls are
     * asynchronous, so the listeners are attached at once. Meanwhile the non-cancelable progress
     * dialog covers the screen until the catalog step answers.
     */
    private void initview() {
        tv_appversion = findViewById(R.id.tv_appversion);
        String curversion = Shared.get_cur_appversion();
        tv_appversion.setText(curversion);
        rl_videopayer = findViewById(R.id.rl_videopayer);
        img_close_video = findViewById(R.id.img_close_video);
        exoPlayerView = findViewById(R.id.exo_player_view);
        img_share = findViewById(R.id.img_share);
        img_referesh = findViewById(R.id.img_referesh);
        img_videothumb = findViewById(R.id.img_videothumb);
        cv_signup = findViewById(R.id.cv_signup);
        cv_signin = findViewById(R.id.cv_signin);
        tv_copyright= findViewById(R.id.tv_copyright);
        call_getallstaff();
        tv_copyright.setText(Shared.getcopyrighttext());
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_videothumb.setOnClickListener(this);
        cv_signup.setOnClickListener(this);
        cv_signin.setOnClickListener(this);
        img_close_video.setOnClickListener(this);
    }

    private void call_getallstaff() {
        // The list is reset before the request, so a failed or non-200 call leaves an empty list
        // rather than the previous one. The setting step then builds an empty BookStaffList.
        Shared.appstaffdetails=new ArrayList<>();
        startProDialog();
        ApiInterface request = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = request.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // On success the dialog is left up. call_CatalogList calls startProDialog, which
                // does nothing while the dialog is showing, so one spinner covers both requests.
                if (response.code() == 200) {
                    Shared.appstaffdetails =response.body();
                }else{
                    // On any other status code the dialog is hidden here and then shown again
                    // immediately by call_CatalogList.
                    stopProDialog();
                }
                // The catalog call runs whatever the staff outcome, so the screen still gets its
                // video when staff loading fails.
                call_CatalogList();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // Only I/O errors, such as having no network, produce a toast. Other failures
                // carry on silently to the catalog request.
                if(t instanceof IOException){
                    Toast.makeText(NewMainScreen.this, "No Internet Connection",Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
                call_CatalogList();
            }
        });
    }

    /**
     * Creates the dialog once and reuses it afterwards. setCancelable(false) stops back presses
     * from dismissing it while requests run, and the isShowing check avoids calling show twice.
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

    /**
     * Does nothing when the dialog was never created or is already hidden, so several callbacks
     * can call it in turn.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * The refresh button also runs this method, so every refresh repeats the setting step and
     * rebuilds BookStaffList from the current staff list.
     */
    private void call_CatalogList() {
        startProDialog();
        ApiInterface request = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> call = request.getCatalogData("YOUR_API_TOKEN", "api/v1/scm_catalog_item", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                if (response.code() == 200) {
                    SetData(response.body());
                }
                // The setting request starts after any response, whatever its status code. A
                // failed catalog call ends the chain and leaves BookStaffList as it was.
                call_SkapSchoolSetting();

            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    private void call_SkapSchoolSetting() {
        ApiInterface request = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SkapSchoolSetting>> call = request.skap_school_setting("YOUR_API_TOKEN","api/v1/skap_school_setting","YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                // BookStaffList is replaced at the start of each response, so a non-200 answer
                // leaves it empty.
                Shared.BookStaffList=new ArrayList<>();
                if (response.code() == 200) {
                    // Only the first row's value is read. If there are no rows, or the value is
                    // null or empty, every staff member is copied.
                    if (response.body().size()>0){
                        String SettingValue=response.body().get(0).getSettingValue();
                        if (SettingValue!=null){
                            if (!SettingValue.equalsIgnoreCase("")){
                                // Staff whose role id is listed in the setting are left out of the booking list
                                String[] contactId = SettingValue.split(",");
                                // Entries are compared exactly as split, with no trimming, and
                                // case is ignored. With the setting "3,5", staff with role id "5"
                                // are dropped and those with role id "7" are kept. An entry " 5"
                                // would not match "5", and a staff member with a null role id is
                                // always kept.
                                for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                                    Boolean exist = false;
                                    for (int j = 0; j < contactId.length; j++) {
                                        if (contactId[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId())) {
                                            exist = true;
                                        }
                                    }
                                    if (exist ==false){
                                        Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                                    }
                                }
                            }else{
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }
                        }else{
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    }else{
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }
            }
            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // A failed setting request falls back to the full staff list, whereas a non-200
                // response leaves the list empty.
                Shared.BookStaffList=new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }

    /**
     * Keeps the last item with a non-empty video name. For items named "a.mp4", null and "b.mp4",
     * videodata ends up as the third. The newly built CatalogResponse is replaced on the very next
     * line. When no item qualifies, videodata keeps its value from an earlier load.
     */
    private void SetData(List<CatalogResponse> body) {
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i).getVideoName() != null && !body.get(i).getVideoName().equals("")) {
                videodata = new CatalogResponse();
                videodata = body.get(i);
            }
        }
        setVideoData();
    }

    /**
     * One URL, the file folder plus the video name, serves both as the thumbnail image that Glide
     * loads and as the stream the player reads.
     */
    private void setVideoData() {
        if (videodata != null) {
            String url = "http://files.skoolhost.example/files/scm_pictures/" + videodata.getVideoName();
            Glide.with(this).load(url).into(img_videothumb);
            try {
                // The old player is released before a new one is created, so a refresh replaces
                // the player instead of keeping two alive.
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                        new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
                Uri video = Uri.parse(url);
                DefaultHttpDataSourceFactory dataSourceFactory =
                        new DefaultHttpDataSourceFactory("exoplayer_video");
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ExtractorMediaSource mediaSource = new ExtractorMediaSource(video, dataSourceFactory, extractorsFactory, null, null);
                exoPlayerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                exoPlayerView.setPlayer(exoPlayer);
                // prepare loads the media, but playback waits for setPlayWhenReady(true) from a
                // thumbnail tap. Exceptions while building the player are caught and dropped, and
                // the thumbnail stays in place.
                exoPlayer.prepare(mediaSource);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the stored fields.
        if (v==img_referesh){
            call_CatalogList();
        }
        else if (v==img_share){
            ShareAppLink();
        }
        else if (v == img_videothumb) {
            if (videodata != null) {
                rl_videopayer.setVisibility(View.VISIBLE);
                exoPlayer.setPlayWhenReady(true);
            }
        } else if (v == cv_signin) {
            call_Signin();
        } else if (v == cv_signup) {
            call_SignUp();
        } else if (v == img_close_video) {
            if (videodata != null) {
                rl_videopayer.setVisibility(View.GONE);
                // The player is paused rather than released, so it keeps its position and resumes
                // from there when the thumbnail is tapped again.
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy and set to null, so its resources are
        // freed along with the activity.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the sign-up screen without finishing this one, so pressing back returns here.
     */
    private void call_SignUp() {
        startActivity(new Intent(this, contactdetails.class));
    }

    /**
     * Starts the login screen while this activity stays on the back stack.
     */
    private void call_Signin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    /**
     * Shares plain text from Shared.getshareappNotLogin through the system chooser.
     */
    private void ShareAppLink(){
        String message = Shared.getshareappNotLogin();
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle("Chooser title")
                    .setText(message)
                    .startChooser();

    }
}
