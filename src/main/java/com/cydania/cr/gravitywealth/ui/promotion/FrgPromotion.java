/*
 * Builds a promotions home screen: a carousel of today's promotions, a list of useful-info catalog
 * items, one promoted video, and links to log in, sign up, view member benefits, share the app or
 * refresh. Data loads as a chain of asynchronous calls: the staff list comes first, then the
 * catalog, which SetData sorts into the screen's lists, then a school setting that filters the
 * staff into Shared.BookStaffList. Results live in static fields of Shared, so a later instance
 * reuses the cached useful-info list instead of loading again. The chained calls share one
 * progress dialog.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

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
import com.cydania.cr.gravitywealth.ui.promotion.adapter.HomePromotionAdapter;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.cydania.cr.valralix.ui.register.Register;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Handles every click on the screen itself; onClick tells the views apart by reference.
 */
public class FrgPromotion extends Fragment implements View.OnClickListener {

    View mainview;
    AppCompatTextView tv_sign_up, tv_member, tv_login, tvcopyright;
    AppCompatTextView tv_info, tv_todaypromotion;
    VideoView videoView;
    RecyclerView rv_requestservice,rv_usefulinfo;
    AppCompatImageView img_previous, img_next, img_share, img_referesh;
    List<CatalogResponse> promotionlist;
    List<CatalogResponse> requestservicelist;
    List<CatalogResponse> usefullinfolist;
    HomePromotionAdapter promotionAdapter;
    HomePromotionAdapter promotionusefullinfoAdapter;
    LinearLayoutManager linearLayoutManager,llm_usefullinfo;
    /**
     * First catalog item with promotion flag 1 and a non-empty video name. It is only set while
     * null and nothing clears it, so later reloads keep the first video found.
     */
    CatalogResponse videodata = null;
    /**
     * Index into promotionlist of the promotion being shown; the previous and next buttons keep it
     * between 0 and size - 1.
     */
    int todaypromotionpos = 0;
    Boolean playVideo = false;
    /**
     * Holds -1 until the login link records the player's position.
     */
    int stopPosition = -1;
    /**
     * Created lazily by startProDialog and reused after that, so nested start calls never stack a
     * second dialog.
     */
    ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_promotion, container, false);
        initiew();
        return mainview;
    }

    /**
     * Finds the views, wires the listeners, then either fills the lists from the cache or starts
     * the network chain.
     */
    private void initiew() {
        tv_info = mainview.findViewById(R.id.tv_info);
        tv_info.setText(Html.fromHtml(Shared.SubscriptionMessage));
        videoView = mainview.findViewById(R.id.video_view);
        tv_sign_up = mainview.findViewById(R.id.tv_sign_up);
        tv_member = mainview.findViewById(R.id.tv_member);
        tv_login = mainview.findViewById(R.id.tv_login);
        tv_todaypromotion = mainview.findViewById(R.id.tv_todaypromotion);
        img_share = mainview.findViewById(R.id.img_share);
        img_referesh = mainview.findViewById(R.id.img_referesh);
        rv_requestservice = mainview.findViewById(R.id.rv_requestservice);
        rv_usefulinfo = mainview.findViewById(R.id.rv_usefulinfo);
        // Horizontal layout for the request-service list and vertical for useful info; each
        // RecyclerView needs its own LayoutManager instance.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_requestservice.setLayoutManager(linearLayoutManager);
        llm_usefullinfo = new LinearLayoutManager(getActivity());
        llm_usefullinfo.setOrientation(LinearLayoutManager.VERTICAL);
        rv_usefulinfo.setLayoutManager(llm_usefullinfo);
        img_previous = mainview.findViewById(R.id.img_previous);
        img_next = mainview.findViewById(R.id.img_next);
        tvcopyright = mainview.findViewById(R.id.tvcopyright);
        tvcopyright.setText(Shared.getcopyrighttext());
        tv_login.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);
        tv_member.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        setUnderLine(tv_login,getResources().getString(R.string.login));
        setUnderLine(tv_sign_up,getResources().getString(R.string.sign_up));
        setUnderLine(tv_member,getResources().getString(R.string.member));
        // The cache holds only items SetData put in the useful-info list. Rebuilding from it
        // therefore leaves promotionlist empty and picks no video, because those items have no
        // video name.
        if (Shared.saveusefullinfolist != null) {
            SetData(Shared.saveusefullinfolist);
        } else {
            call_getallstaff();
        }
        // Each swipe direction only shows a toast naming that direction.
        tv_todaypromotion.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            public void onSwipeTop() {
                Toast.makeText(getActivity(), "top", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeRight() {
                Toast.makeText(getActivity(), "right", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeLeft() {
                Toast.makeText(getActivity(), "left", Toast.LENGTH_SHORT).show();
            }
            public void onSwipeBottom() {
                Toast.makeText(getActivity(), "bottom", Toast.LENGTH_SHORT).show();
            }
        });

        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void SortBy(String value) {

            }

            @Override
            public void refereshschooldata() {
                call_getallstaff();
            }
            @Override
            public void favdata() {

            }
        });
    }

    /**
     * Underlines the whole text by spanning from 0 to its length, and shows it as link-style text.
     */
    private void setUnderLine(AppCompatTextView textView, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textView.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_login) {
            // Records the current playback position and stops the player before the login screen
            // opens, so the video does not keep playing behind it.
            stopPosition = videoView.getPlayer().getCurrentPosition();
            videoView.getPlayer().stop();
            call_StartLogin();
        } else if (v == img_previous) {
            // Position 0 is the first promotion, so the previous button does nothing there.
            if (todaypromotionpos != 0) {
                todaypromotionpos--;
                setTodayPromotion();
            }
        } else if (v == img_next) {
            // The null check covers clicks before any catalog has loaded. For example, with 3
            // promotions, next stops at index 2.
            if (promotionlist != null && todaypromotionpos < promotionlist.size() - 1) {
                todaypromotionpos++;
                setTodayPromotion();
            }
        } else if (v == tv_sign_up) {
            call_StartSignUp();
        } else if (v == tv_member) {
            show_MemberAlert();
        } else if (v == img_share) {
            ShareAppLink();
        } else if (v == img_referesh) {
            // This button reloads only the catalog and the setting; unlike the activity's refresh,
            // it leaves the staff list as it is.
            call_CatalogList();
        }
    }

    private void ShareAppLink() {
        // Sends the share text from Shared as plain text through the system chooser.
        String datatext = Shared.getshareappNotLogin();
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setChooserTitle("Chooser title")
                .setText(datatext)
                .startChooser();
    }

    private void show_MemberAlert() {
        final Dialog dialog = new Dialog(getActivity());
        // Both branches set a fully transparent background, so the layout's own shape shows
        // without the default window frame.
        if (Build.VERSION.SDK_INT >= 19) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // The title feature must be removed before setContentView, because Android rejects window
        // features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps are ignored, so tv_cancel is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_memberbenefit);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void call_StartLogin() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    private void call_StartSignUp() {
        Intent i = new Intent(getActivity(), Register.class);
        startActivity(i);
    }

    /**
     * Shows the dialog (or keeps the one call_getallstaff already opened), fetches the catalog,
     * and closes the dialog when the call returns.
     */
    private void call_CatalogList() {
        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<CatalogResponse>> call = apiService.getCatalogData("YOUR_API_TOKEN", "api/v1/scm_catalog_item", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(Call<List<CatalogResponse>> call, Response<List<CatalogResponse>> response) {
                stopProDialog();
                // A non-200 reply leaves the current lists on screen as they are, but the setting
                // request still runs.
                if (response.code() == 200) {
                    SetData(response.body());
                }
                call_SkapSchoolSetting();
            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                // On failure the chain ends here, so the setting request is skipped and
                // BookStaffList is not rebuilt.
                stopProDialog();
            }
        });
    }

    /**
     * Sorts catalog items. Items without a promotion flag are today's promotions. Of those whose
     * flag equals 1, the first one with a non-empty video name becomes videodata; the rest with a
     * null or empty video name go to the useful-info list. Other flags are not used.
     */
    private void SetData(List<CatalogResponse> body) {
        Calendar.getInstance().getTime();
        // New lists on every call, so a reload replaces the old items instead of adding to them.
        requestservicelist = new ArrayList<>();
        usefullinfolist = new ArrayList<>();
        promotionlist = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i).getPromotionActive() != null) {
                if (body.get(i).getPromotionActive().equals(1)) {
                    if (body.get(i).getVideoName() != null) {
                        if (!body.get(i).getVideoName().equals("")) {
                            if (videodata == null) {
                                videodata = new CatalogResponse();
                                videodata = body.get(i);
                            }
                        }else{
                            usefullinfolist.add(body.get(i));
                        }
                    } else {
                        usefullinfolist.add(body.get(i));
                    }
                }

            } else {
                // A null flag sends the item to the carousel; flags other than null and 1 fall
                // through and are dropped.
                promotionlist.add(body.get(i));
            }
        }

        // A fresh copy is cached, not the adapter's list, so later changes to usefullinfolist do
        // not reach the cache.
        Shared.saveusefullinfolist = new ArrayList<>();
        Shared.saveusefullinfolist.addAll(usefullinfolist);
        promotionusefullinfoAdapter = new HomePromotionAdapter(getActivity(), usefullinfolist, new customitemclicklistener() {
            @Override
            public void onItemClick(View item, int position) {
                // The tapped item goes to the form screen through the static
                // Shared.selectcatalogResponse, not through the intent. The extra "showbutton" is
                // "0", and the promotion text is "" when the item has none.
                String promotion_text = getPromotionText(usefullinfolist, position);
                Shared.selectcatalogResponse = usefullinfolist.get(position);
                Intent i = new Intent(getActivity(), CataLogFormView.class);
                i.putExtra("showbutton", "0");
                i.putExtra("promotiontext", promotion_text);
                startActivity(i);
            }
        });
        rv_usefulinfo.setAdapter(promotionusefullinfoAdapter);
        // Resets to the first promotion, because the old index may be past the end of the new
        // list.
        todaypromotionpos = 0;
        setTodayPromotion();
        setVideoData();
    }

    private void setVideoData() {
        // Skipped when no video item was found or the fragment is detached, since loading the
        // cover needs a live context.
        if (videodata != null && getActivity() != null) {
            PlayAttahmentVideo(videodata.getVideoName());
        }
    }

    private void PlayAttahmentVideo(String imageurl) {
        // The stored value is only a file name, so the fixed media path is put in front of it to
        // form the full URL.
        String videourl = "http://files.media-host.example/files/scm_pictures/" + imageurl;
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(videourl);
        // Glide loads the video URL into the cover view, so a frame from the video shows before
        // playback starts.
        Glide.with(videoView.getContext()).load(videourl).into(videoView.getCoverView());
    }

    private void setTodayPromotion() {
        if (promotionlist != null) {
            // With 0 or 1 items, both arrows are dimmed to 0.4 alpha. Otherwise an arrow is dimmed
            // only at its end: with 3 items, index 0 dims previous and index 2 dims next.
            if (promotionlist.size() == 1 || promotionlist.size() == 0) {
                img_next.setAlpha(0.4f);
                img_previous.setAlpha(0.4f);
            } else if (todaypromotionpos == 0) {
                img_previous.setAlpha(0.4f);
                img_next.setAlpha(1);
            } else if (todaypromotionpos == promotionlist.size() - 1) {
                img_previous.setAlpha(1);
                img_next.setAlpha(0.4f);
            } else {
                img_previous.setAlpha(1);
                img_next.setAlpha(1);
            }
            // Skips the text when the list is empty, since get(0) would throw.
            if (promotionlist.size() > 0) {
                tv_todaypromotion.setText(promotionlist.get(todaypromotionpos).getName().toString());
            }
        }
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Built on Shared.activity, not on getActivity(), so the dialog belongs to whichever
            // activity Shared holds.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Safe to call when no dialog was ever created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private String getPromotionText(List<CatalogResponse> list, int position) {
        String promotion_text = "";
        // Returns "" for a null or empty promotion text, so callers can put the result in an
        // intent without a null check.
        if (list.get(position).getPromotion_text() != null && !list.get(position).getPromotion_text().equalsIgnoreCase("")) {
            promotion_text = list.get(position).getPromotion_text();
        }
        return promotion_text;
    }

    private void call_SkapSchoolSetting() {
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<SkapSchoolSetting>> call = apiService.skap_school_setting("YOUR_API_TOKEN", "api/v1/skap_school_setting", "YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(Call<List<SkapSchoolSetting>> call, Response<List<SkapSchoolSetting>> response) {
                // The list is rebuilt on every reply, so a non-200 code leaves BookStaffList
                // empty.
                Shared.BookStaffList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().size() > 0) {
                        // Only the first setting row is read; its value is a comma-separated list
                        // of role ids.
                        String setting_value = response.body().get(0).getSettingValue();
                        if (setting_value != null && !setting_value.equalsIgnoreCase("")) {
                            // staff whose role id is listed in the setting are left out
                            String[] rolestr = setting_value.split(",");
                            // For example, with setting "3,5" and staff with roles 3, 4 and 5,
                            // only the role-4 member is kept. Matching ignores case but does no
                            // trimming, so " 5" would not match "5".
                            for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                                Boolean flag = false;
                                for (int j = 0; j < rolestr.length; j++) {
                                    if (rolestr[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId())) {
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                                }
                            }
                        } else {
                            // An empty setting value or an empty reply keeps all staff.
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    } else {
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // If the request fails, all staff are kept unfiltered.
                Shared.BookStaffList = new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }

    private void call_getallstaff() {
        // Cleared before the request, so a failed call leaves an empty staff list for the setting
        // filter to work on.
        Shared.appstaffdetails = new ArrayList<>();
        startProDialog();
        ApiInterface apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiService.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(Call<List<staffdetails>> call, Response<List<staffdetails>> response) {
                // On success the dialog stays open: call_CatalogList sees it showing and reuses
                // it, so a single spinner covers both calls.
                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();
                } else {
                    stopProDialog();
                }
                // The catalog loads whether or not the staff call succeeded.
                call_CatalogList();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // An IOException means the request never got a reply, so only that case shows the
                // connection toast; the attached check avoids using a null context.
                if (t instanceof IOException && getActivity() != null) {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
                call_CatalogList();
            }
        });
    }
}
