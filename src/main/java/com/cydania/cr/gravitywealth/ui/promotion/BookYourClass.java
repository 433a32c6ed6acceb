/*
 * Shows a vertical list of bookable catalog items and prepares the staff list used for booking.
 * Loading is a chain of three network calls: the staff list comes first, then the catalog, and
 * only after a catalog response the school setting that decides which staff are bookable. The
 * fetched staff and the filtered bookable staff are kept in static fields of Shared.
 * Shared.activity holds the current activity so the progress dialog has a window to attach to.
 * Tapping a row opens CataLogForm with the tapped item placed in Shared, and the refresh icon
 * reruns the catalog and setting calls.
 */
package com.cydania.cr.gravitywealth.ui.promotion;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.promotion.adapter.BookYourCatalogGridAdapter;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookYourClass  extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView tv_title;
    AppCompatImageView img_back, img_referesh;
    LinearLayoutManager linearLayoutManager;
    RecyclerView rv_requestservice;
    BookYourCatalogGridAdapter promotionAdapter;
    List<CatalogResponse> promotionlist;
    /**
     * Items actually shown, filled by SetData; adapter positions index into this list, so it must
     * stay in step with the adapter.
     */
    List<CatalogResponse> requestservicelist;

    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each return because the progress dialog is built on Shared.activity, which
        // another screen may have replaced.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookyourclass);
        Shared.activity = this;
        initiew();
    }

    private void initiew() {

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Book Your Class");
        img_back = findViewById(R.id.img_back);
        img_referesh = findViewById(R.id.img_referesh);
        rv_requestservice = findViewById(R.id.rv_requestservice);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_requestservice.setLayoutManager(linearLayoutManager);
        img_back.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        // Starts the load chain; the catalog request is only issued from this call's callbacks.
        call_getallstaff();
    }


    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields assigned in initiew.
        if (v == img_back) {
            finish();
        }
        else if (v == img_referesh) {
            // Refresh skips the staff request and reuses whatever Shared.appstaffdetails already
            // holds, then rebuilds Shared.BookStaffList through the setting call.
            call_CatalogList();
        }
    }


    /**
     * Opens the system share chooser with the link from Shared.getshareappNotLogin as plain text.
     */
    private void ShareAppLink() {
        String mimeType = "text/plain";
        String title = "Chooser title";
        String _appurl = Shared.getshareappNotLogin();
        ShareCompat.IntentBuilder
                .from(this)
                .setType(mimeType)
                .setChooserTitle(title)
                .setText(_appurl)
                .startChooser();
    }


    private void call_CatalogList() {
        startProDialog();
        ApiInterface apiinterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        String apikey = "YOUR_BEARER_TOKEN";
        String abr = "api/v1/scm_catalog_item";
        String schoolid = "YOUR_SCHOOL_ID";
        Call<List<CatalogResponse>> call = apiinterface.getCatalogData(apikey, abr, schoolid);
        call.enqueue(new Callback<List<CatalogResponse>>() {
            @Override
            public void onResponse(final Call<List<CatalogResponse>> call, final Response<List<CatalogResponse>> response) {
                stopProDialog();
                // A non-200 reply keeps the current adapter and still runs the setting call; a
                // failed call skips the setting call, leaving Shared.BookStaffList as it was.
                if (response.code() == 200) {
                    SetData(response.body());
                }
                call_SkapSchoolSetting();
            }

            @Override
            public void onFailure(Call<List<CatalogResponse>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void SetData(List<CatalogResponse> body) {
        Calendar c = Calendar.getInstance();
        Date format = c.getTime();
        requestservicelist = new ArrayList<>();
        promotionlist = new ArrayList<>();
        // Items with no promotion flag are always kept, a flag of 1 always drops the item, and any
        // other flag keeps it only when isActive is 1. For example, flag 0 with isActive 1 is
        // shown, flag 0 with isActive 0 is not.
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i).getPromotionActive() != null) {
                if (!body.get(i).getPromotionActive().equals(1)){
                    if(body.get(i).getIsActive().equals(1)){
                        requestservicelist.add(body.get(i));
                    }
                }
            } else {
                requestservicelist.add(body.get(i));
            }

        }

        // A new adapter replaces the old one on every successful load, so the click handler always
        // reads the list built in this same call.
        promotionAdapter = new BookYourCatalogGridAdapter(this, requestservicelist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {


                // The selected item travels through the static Shared field, while the promotion
                // text and a "showbutton" value of "1" go as intent extras.
                String promotionText = getPromotionText(requestservicelist, position);
                Shared.selectcatalogResponse = requestservicelist.get(position);
                Intent intent = new Intent(BookYourClass.this, CataLogForm.class);
                intent.putExtra("showbutton", "1");
                intent.putExtra("promotiontext", promotionText);
                BookYourClass.this.startActivity(intent);
            }
        });
        rv_requestservice.setAdapter(promotionAdapter);
    }

    public void startProDialog() {

        // One dialog per activity instance is reused; show is skipped while it is already visible,
        // so nested start calls in the load chain do not stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // Built on Shared.activity rather than this, and not cancelable, so only stopProDialog
            // can close it.
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private String getPromotionText(List<CatalogResponse> catalogResponseList, int position) {

        // Returns an empty string for null or empty text, so the extra passed to CataLogForm is
        // never null.
        if (catalogResponseList.get(position).getPromotion_text() != null &&
                !catalogResponseList.get(position).getPromotion_text().equalsIgnoreCase("")) {
            return catalogResponseList.get(position).getPromotion_text();
        } else {
            return "";
        }
    }


    private void call_SkapSchoolSetting() {
        ApiInterface apiinterface = ApiClient.getskapprodclient().create(ApiInterface.class);
        String apikey = "YOUR_BEARER_TOKEN";
        String abr = "api/v1/skap_school_setting";
        String schoolid = "YOUR_SCHOOL_ID";
        Call<List<SkapSchoolSetting>> call = apiinterface.skap_school_setting(apikey, abr, schoolid);
        call.enqueue(new Callback<List<SkapSchoolSetting>>() {
            @Override
            public void onResponse(final Call<List<SkapSchoolSetting>> call, final Response<List<SkapSchoolSetting>> response) {
                // Replaced before the status check, so a non-200 reply leaves no bookable staff at
                // all.
                Shared.BookStaffList = new ArrayList<>();
                if (response.code() == 200) {
                    if (response.body().size() > 0) {
                        String settingValue = response.body().get(0).getSettingValue();
                        if (settingValue != null) {
                            if (!settingValue.equalsIgnoreCase("")) {
                                // staff whose role id is listed in the setting are left out of the bookable list
                                String split[] = settingValue.split(",");
                                // With a setting of "3,5" and staff with roles 3, 4 and 5, only
                                // the role-4 member is kept. Entries are compared
                                // case-insensitively but not trimmed, so " 5" would not match "5".
                                for (int i = 0; i < Shared.appstaffdetails.size(); i++) {
                                    Boolean foundArea = false;
                                    for (int j = 0; j < split.length; j++) {
                                        if (split[j].toString().equalsIgnoreCase(Shared.appstaffdetails.get(i).getRoleId()))
                                            foundArea = true;
                                    }
                                    if (!foundArea)
                                        Shared.BookStaffList.add(Shared.appstaffdetails.get(i));
                                }
                            } else {
                                // An empty setting value excludes no role, so every fetched staff
                                // member is bookable.
                                Shared.BookStaffList.addAll(Shared.appstaffdetails);
                            }
                        } else {
                            Shared.BookStaffList.addAll(Shared.appstaffdetails);
                        }
                    } else {
                        // No setting rows is treated the same as an empty setting: all staff are
                        // bookable.
                        Shared.BookStaffList.addAll(Shared.appstaffdetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SkapSchoolSetting>> call, Throwable t) {
                // A failed setting request makes all fetched staff bookable, unlike a non-200
                // reply, which leaves the list empty.
                Shared.BookStaffList = new ArrayList<>();
                Shared.BookStaffList.addAll(Shared.appstaffdetails);
            }
        });
    }

    private void call_getallstaff() {
        // Cleared first so that, if the staff request fails, the later role filter works on an
        // empty list instead of a previous screen's data.
        Shared.appstaffdetails = new ArrayList<>();
        startProDialog();
        ApiInterface apiinterface = ApiClient.getClientOld().create(ApiInterface.class);
        Call<List<staffdetails>> call = apiinterface.getallstaff("YOUR_SCHOOL_ID");
        call.enqueue(new Callback<List<staffdetails>>() {
            @Override
            public void onResponse(final Call<List<staffdetails>> call, final Response<List<staffdetails>> response) {
                // On success the dialog stays up and call_CatalogList finds it showing; on a
                // non-200 reply it is dismissed and then shown again by the catalog call.
                if (response.code() == 200) {
                    Shared.appstaffdetails = response.body();
                } else {
                    stopProDialog();
                }
                call_CatalogList();
            }

            @Override
            public void onFailure(Call<List<staffdetails>> call, Throwable t) {
                // Only network I/O errors get the toast; either way the catalog is still
                // requested.
                if (t instanceof IOException) {
                    Toast.makeText(BookYourClass.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
                call_CatalogList();
            }
        });
    }

}
