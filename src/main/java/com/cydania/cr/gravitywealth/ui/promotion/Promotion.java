/*
 * Pre-login catalog screen that loads three things in a chain: the staff list, then the catalog,
 * then a school setting. Each step's callback starts the next, so the catalog still loads when the
 * staff request fails, and the setting is requested only after a catalog response arrives. Catalog
 * items are split into a one-at-a-time promotion text with previous/next arrows, two horizontal
 * lists that open form screens, and one video. State is passed to other screens through static
 * fields on Shared: the current activity, the staff lists, the selected catalog item and the
 * subscription link. One progress dialog spans the whole chain and is dismissed by the catalog
 * step.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydania.cr.gravitywealth.helper.OnSwipeTouchListener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.PromotionAdapter;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

public class Promotion extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView tv_title,tvcopyright;
    List<CatalogResponse> promotionlist;
    List<CatalogResponse> requestservicelist;
    List<CatalogResponse> usefullinfolist;
    VideoView promotion_video_view;
    /**
     * Stays null until a catalog item with a non-empty video name arrives; every player call in
     * this class is guarded by this null check.
     */
    CatalogResponse videodata=null;
    ProgressDialog progressDialog;
    AppCompatTextView tv_sign_up,tv_member,tv_login,tv_todaypromotion;
    /**
     * Index into promotionlist of the promotion text currently shown; reset to 0 whenever catalog
     * data is rebuilt.
     */
    int todaypromotionpos=0;
    /**
     * Set to true once a video path is given to the player; onBackPressed reads it.
     */
    Boolean playVideo=false;
    int stopPosition=-1;
    AppCompatImageView img_next,img_previous,img_share,img_referesh;
    PromotionAdapter promotionAdapter, promotionusefullinfoAdapter;
    RecyclerView rv_requestservice,rv_usefulinfo;
    LinearLayoutManager linearLayoutManager,llm_usefullinfo;
    /**
     * The three in-flight requests are kept so onDestroy can cancel them.
     */
    Call<List<staffdetails>> staffCall;
    Call<List<CatalogResponse>> catalogCall;
    Call<List<SkapSchoolSetting>> settingCall;
    @Override
    public void onBackPressed() {
        // Back only leaves the screen when no video is playing or the player's display model is
        // not 1; with display model 1 the first press switches it to 0 and the screen stays open.
        if(videodata != null) {
            if (playVideo) {
                if (promotion_video_view.getPlayer().getDisplayModel() == 1) {
                    promotion_video_view.getPlayer().setDisplayModel(0);
                } else {
                    finish();
                }
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is guarded because the player has no path until catalog data supplies a video.
        if(videodata != null) {
            promotion_video_view.getPlayer().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shared.activity is reset here as well as in onCreate, because startProDialog builds its
        // dialog from it and other screens may overwrite it.
        Shared.activity = this;
        if(videodata != null) {
            promotion_video_view.getPlayer().pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes the pending callbacks see isCanceled; the staff and setting failure
        // handlers return early, so the chain does not continue after the screen is gone.
        if (staffCall != null) {
            staffCall.cancel();
        }
        if (catalogCall != null) {
            catalogCall.cancel();
        }
        if (settingCall != null) {
            settingCall.cancel();
        }
        // Dismissing before super.onDestroy ensures a showing dialog is not left attached to a
        // window that is being destroyed.
        stopProDialog();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        Shared.activity = this;
        // Besides binding views, this starts the network chain through call_getallstaff.
        initiew();
    }


    private void initiew() {
        tv_title=findViewById(R.id.tv_title);
        String cur_version = Shared.get_cur_appversion();
        tv_title.setText(cur_version);
        promotion_video_view=findViewById(R.id.promotion_video_view);
        // The player is given an empty path here; the real path is set later in PlayAttahmentVideo
        // once catalog data names a video.
        promotion_video_view.getVideoInfo().setPortraitWhenFullScreen(false);
        promotion_video_view.setVideoPath("");

        tv_sign_up=findViewById(R.id.tv_sign_up);
        tv_member=findViewById(R.id.tv_member);
        tv_login=findViewById(R.id.tv_login);
        tv_todaypromotion=findViewById(R.id.tv_todaypromotion);
        img_share=findViewById(R.id.img_share);
        img_referesh=findViewById(R.id.img_referesh);
        rv_requestservice=findViewById(R.id.rv_requestservice);
        rv_usefulinfo=findViewById(R.id.rv_usefulinfo);

        // Each RecyclerView needs its own LayoutManager instance, so the two horizontal rows use
        // separate managers.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_requestservice.setLayoutManager(linearLayoutManager);

        llm_usefullinfo = new LinearLayoutManager(this);
        llm_usefullinfo.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_usefulinfo.setLayoutManager(llm_usefullinfo);


        img_previous=findViewById(R.id.img_previous);
        img_next=findViewById(R.id.img_next);

        tvcopyright=findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        //setOnClickListener
        tv_login.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        setUnderLine(tv_login,getResources().getString(R.string.login));
        setUnderLine(tv_member,getResources().getString(R.string.member));

        // Starts the staff, then catalog, then setting request chain described above.
        call_getallstaff();
        // The swipe listener only shows a toast naming the direction; it does not change
        // todaypromotionpos.
        tv_todaypromotion.setOnTouchListener(new OnSwipeTouchListener(Promotion.this) {
            public void onSwipeTop() {
                Toast.makeText(Promotion.this, "top", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeRight() {
                Toast.makeText(Promotion.this, "right", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeLeft() {
                Toast.makeText(Promotion.this, "left", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeBottom() {
                Toast.makeText(Promotion.this, "bottom", Toast.LENGTH_SHORT).show();
            }

        });
    }
    private void SHowToastMsg() {
        LayoutInflater inflater = getLayoutInflater();
        // The toast layout is inflated into the container found in the current layout, and its
        // text view is looked up by the id from the media library's R class.
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_container));

        TextView text = (TextView) layout.findViewById(androidx.media.R.id.text);
        text.setText("This is a custom toast");

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void setUnderLine(AppCompatTextView tv_name, String title_name) {
        SpannableString spanString = new SpannableString(title_name);
        // The span runs from 0 to the full length, so the whole label is underlined.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tv_name.setText(spanString);
    }
    @Override
    public void onClick(View v) {
        if (v == tv_login) {
            // Pauses the video before leaving for the login screen so it does not keep playing
            // behind it.
            if(videodata != null) {
                if (videodata != null) {
                    promotion_video_view.getPlayer().pause();
                }
            }
            call_StartLogin();
        }else if(v==img_previous){
            // Moves back only while not at index 0.
            if(todaypromotionpos!=0){
                todaypromotionpos=todaypromotionpos-1;
                setTodayPromotion();
            }
        }else if(v==img_next){
            // Moves forward only when data has loaded and the index is below the last one; with 3
            // promotions the index goes 0, 1, 2 and then stops.
            if(promotionlist!=null && todaypromotionpos<promotionlist.size()-1){
                todaypromotionpos=todaypromotionpos+1;
                setTodayPromotion();
            }
        }else if(v==tv_sign_up){
            call_StartSignUp();
        }else if(v==tv_member){
            show_MemberAlert();
        }else if(v==img_share){
            ShareAppLink();
        }else if(v==img_referesh){
            // Refresh reloads the catalog and then the setting; the staff list is not fetched
            // again.
            call_CatalogList();
        }
    }

    private void ShareAppLink() {
        // The shared text is the string from Shared.getshareappNotLogin, sent through the system
        // share chooser as plain text.
        String playstorelink = Shared.getshareappNotLogin();
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(playstorelink)
                .startChooser();
    }

    private void show_MemberAlert() {
        final Dialog dialog = new Dialog(Promotion.this);

        // This will be setting a transparent background for the dialog
        if (Build.VERSION.SDK_INT >= 19) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch do not close it; only tv_cancel does.
        dialog.setCancelable(false);

        // This will be setting view and content to the dialog
        dialog.setContentView(R.layout.alert_memberbenefit);

        // This view will setting a onClickListener to each TextViews.

        AppCompatTextView tv_cancel=dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This will dismiss/cancel the dialog.
                dialog.cancel();
            }
        });

        // This will show the dialog
        dialog.show();
    }

    private void call_StartLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
    private void call_StartSignUp() {
        // The network country ISO is compared case-insensitively with "in" to pick which
        // subscription link goes into Shared.subscription_link.
        String countryCode = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        if (countryCode.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
        }

        // Opened with ACTION_VIEW, so the link is handled by whichever app handles that URI, not
        // inside this app.
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(Shared.subscription_link));
        startActivity(viewIntent);

    }
    private void call_CatalogList() {
        // When called from the staff step the dialog is already showing, so this call does
        // nothing; on refresh it shows the dialog again.
        startProDialog();
        catalogCall = ApiClient.getskapprodclient().create(ApiInterface.class).getCatalogData("YOUR_API_KEY", "api/v1/scm_catalog_item", "YOUR_APP_ID");
        catalogCall.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                // A non-200 response leaves the previous lists and adapters as they were, but the
                // setting request still runs.
                if (response.code() == 200) {
                    SetData(response.body());

                }
                call_SkapSchoolSetting();
            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                // On failure the chain stops here: the setting request is not made, so
                // Shared.BookStaffList keeps whatever value it had before.
                stopProDialog();
            }
        });

    }
    private void SetData(List<CatalogResponse> catalogResponseList) {
        Calendar.getInstance().getTime();

        // The lists are rebuilt from scratch on every load, and the position is reset so it cannot
        // point past the end of a shorter list.
        requestservicelist = new ArrayList<>();
        usefullinfolist = new ArrayList<>();
        promotionlist = new ArrayList<>();
        todaypromotionpos=0;
        for (int i = 0; i < catalogResponseList.size(); i++) {
            // videodata is replaced for every item with a video name, so the last such item in the
            // response wins; a response with no video leaves the earlier videodata in place.
            if(catalogResponseList.get(i).getVideoName() != null && !catalogResponseList.get(i).getVideoName().equals("")) {
                videodata = new CatalogResponse();
                videodata = catalogResponseList.get(i);
            }
            // Items are sorted by their promotion flag. For example, A with a null flag goes to
            // promotionlist, B with flag 1 goes to usefullinfolist, C with flag 0 and isActive 1
            // goes to requestservicelist, and D with flag 0 and isActive 0 is dropped.
            if(catalogResponseList.get(i).getPromotionActive()!=null) {
                if (catalogResponseList.get(i).getPromotionActive().equals(1)) {
                    usefullinfolist.add(catalogResponseList.get(i));
                } else {
                    if(catalogResponseList.get(i).getIsActive().equals(1)) {
                        requestservicelist.add(catalogResponseList.get(i));
                    }
                }
            }else{
                promotionlist.add(catalogResponseList.get(i));
            }
        }
        // Request-service items open LoginCataLogForm with showbutton "1"; the chosen item is
        // passed through Shared.selectcatalogResponse, not the intent.
        promotionAdapter=new PromotionAdapter(Promotion.this, requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                if(videodata != null) {
                    promotion_video_view.getPlayer().pause();
                }
                String promotion_text=getPromotionText(requestservicelist,position);

                Shared.selectcatalogResponse=requestservicelist.get(position);
                Intent intent = new Intent(Promotion.this, LoginCataLogForm.class);
                intent.putExtra("showbutton","1");
                intent.putExtra("promotiontext", promotion_text);
                startActivity(intent);
            }
        });
        rv_requestservice.setAdapter(promotionAdapter);

        // Useful-info items open CataLogFormView with showbutton "0", and the chosen item again
        // goes through Shared.selectcatalogResponse.
        promotionusefullinfoAdapter=new PromotionAdapter(Promotion.this, usefullinfolist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                if(videodata != null) {
                    promotion_video_view.getPlayer().pause();
                }
                String promotion_text=getPromotionText(usefullinfolist,position);
                Shared.selectcatalogResponse=usefullinfolist.get(position);
                Intent intent = new Intent(Promotion.this, CataLogFormView.class);
                intent.putExtra("showbutton","0");
                intent.putExtra("promotiontext", promotion_text);
                startActivity(intent);


            }
        });
        rv_usefulinfo.setAdapter(promotionusefullinfoAdapter);

        // Shows the first promotion and sets the arrow alphas for the new list size.
        setTodayPromotion();

        // Runs after the lists are bound so the video starts from the newly chosen videodata.
        setVideoData();
    }

    private void setVideoData() {
        if(videodata != null) {
            PlayAttahmentVideo(videodata.getVideoName());
        }
    }
    private void PlayAttahmentVideo(String videoURL) {

        // The catalog holds only a file name, which is appended to a fixed base path to form the
        // full URL.
        videoURL = "http://files.example/files/scm_pictures/" + videoURL;
        promotion_video_view.getVideoInfo().setPortraitWhenFullScreen(false);
        promotion_video_view.setVideoPath(videoURL);
        // Marks the video as active so onBackPressed checks the player's display model before
        // leaving.
        playVideo=true;
        // Glide loads the same URL into the player's cover view, showing an image taken from the
        // video before playback starts.
        Glide.with(promotion_video_view.getContext()).load(videoURL).into(promotion_video_view.getCoverView());
    }
    /**
     * Arrows are dimmed to 0.4 alpha at the ends of the list, and both are dimmed when there are 0
     * or 1 promotions. Positions between the ends show both at full alpha.
     */
    private void setTodayPromotion() {
        if(promotionlist!=null) {
            if(promotionlist.size()==1 || promotionlist.size()==0){
                img_next.setAlpha(0.4f);
                img_previous.setAlpha(0.4f);
            }else {
                if (todaypromotionpos == 0) {
                    img_previous.setAlpha(0.4f);
                    img_next.setAlpha(1f);
                } else if (todaypromotionpos == promotionlist.size() - 1) {
                    img_previous.setAlpha(1f);
                    img_next.setAlpha(0.4f);
                } else {
                    img_previous.setAlpha(1f);
                    img_next.setAlpha(1f);
                }
            }
            // With an empty list the text view keeps its previous text; otherwise it shows the
            // name of the item at todaypromotionpos.
            if(promotionlist.size()>0) {
                tv_todaypromotion.setText(promotionlist.get(todaypromotionpos).getName().toString());
            }
        }
    }
    public void startProDialog() {
        // One dialog is reused: a later call only shows it again if it is hidden, so repeated
        // starts do not stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // The dialog is built on Shared.activity, which onCreate and onResume set to this
            // screen.
            progressDialog = new ProgressDialog(Shared.activity);
            // Not cancelable, so the user waits until stopProDialog runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }
    public void stopProDialog() {
        // Safe to call when no dialog exists or it is already hidden, which happens both in
        // onDestroy and along the error paths.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Returns the item's promotion text, or an empty string when the text is null or empty, so the
     * intent extra is never null.
     */
    private String getPromotionText(List<CatalogResponse> promotionlist, int position) {
        String promotion_text="";
        if(promotionlist.get(position).getPromotion_text()!=null && !promotionlist.get(position).getPromotion_text().equalsIgnoreCase("")){
            promotion_text=promotionlist.get(position).getPromotion_text();
        }
        return promotion_text;
    }
    private void call_SkapSchoolSetting() {
        settingCall = ApiClient.getskapprodclient().create(ApiInterface.class).skap_school_setting("YOUR_API_KEY", "api/v1/skap_school_setting", "YOUR_APP_ID");
        settingCall.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                // The list is recreated before the status check, so a non-200 response leaves
                // Shared.BookStaffList empty.
                Shared.BookStaffList=new ArrayList<>();
                if (response.code() == 200) {
                    if(response.body().size()>0) {
                        // Only the first setting's value is read, as a comma-separated list of
                        // role IDs.
                        String role_id = response.body().get(0).getSettingValue();
                        if(role_id!=null){
                            if(!role_id.equalsIgnoreCase("")){
                                // staff whose role is listed in the setting are left out
                                String roleidsp[]=role_id.split(",");
                                // Staff whose role ID matches any listed ID, ignoring case, are
                                // left out. For example, with "2,5" and staff roles 1, 2, 5, 7,
                                // only 1 and 7 are kept. Parts are not trimmed, so " 5" would not
                                // match "5".
                                for(int k=0;k<Shared.appstaffdetails.size();k++){
                                    Boolean ishead=false;
                                    for(int i=0;i<roleidsp.length;i++){
                                        if(roleidsp[i].toString().equalsIgnoreCase(Shared.appstaffdetails.get(k).getRoleId())){
                                            ishead=true;
                                        }
                                    }
                                    if(!ishead){
                                        Shared.BookStaffList.add(Shared.appstaffdetails.get(k));
                                    }
                                }

                            }else{
                                // An empty setting value, like a null value or an empty body,
                                // means no roles are excluded and every staff member is kept.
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
                // A cancelled call comes from onDestroy, so the shared list is left as it was.
                if (call.isCanceled()) {
                    return;
                }
                // On a network failure the filter cannot be applied, so every staff member is
                // kept.
                Shared.BookStaffList=new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }
    private void call_getallstaff() {
        // Cleared before the request, so a failed or non-200 response leaves an empty list instead
        // of staff from an earlier load.
        Shared.appstaffdetails=new ArrayList<>();
        startProDialog();
        staffCall = ApiClient.getClientOld().create(ApiInterface.class).getallstaff("YOUR_APP_ID");
        staffCall.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // On success the dialog is left showing for the catalog request, which dismisses
                // it.
                if (response.code() == 200) {
                    Shared.appstaffdetails=response.body();
                } else {
                    stopProDialog();
                }

                // Continues the chain whatever the status code, so the catalog always loads after
                // a response.
                call_CatalogList();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // IOException covers connection problems, so only those show the no-connection
                // toast; other failures fall through silently.
                if (t instanceof IOException) {
                    Toast.makeText(Promotion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
                // The catalog still loads when the staff request fails, and a later setting
                // response then filters an empty staff list.
                call_CatalogList();
            }
        });
    }

}
