/*
 * Shows one catalog item and, when the form is enabled, builds and sends a service request with a
 * comment and attached files. onCreate fills in the name and the HTML text and decides whether the
 * form shows. The attach button opens docattechfile, whose picks come back through
 * Shared.coldrushalertattechfile and are counted in onResume. call_Request turns the name, comment
 * and files into shared form fields and parts, then either submits them or opens login; onResume
 * submits once the user returns logged in. A successful send clears the shared holders and closes
 * the screen.
 */
package com.cydania.cr.valralix.ui.cataloform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfile;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The catalog item in Shared.selectcatalogResponse with the "promotiontext" extra. With extra
 * "showbutton" "1" it is also a request form: a comment, files picked in docattechfile, and a
 * request button. The request is kept in Shared.logincatalogformmap / logincatalogformparts; a
 * logged-in user sends it at once, anyone else logs in first and it is sent when this screen comes
 * back logged in.
 */
public class CataLogForm extends AppCompatActivity implements View.OnClickListener {

    /**
     * The path argument sent with every submit call.
     */
    static final String REQUEST_ABR = "api/v1/lead";

    RelativeLayout rlback;
    AppCompatTextView tv_name, tv_promotiontext, tv_files;
    LinearLayout ll_form;
    AppCompatEditText et_comments;
    AppCompatButton btn_attach, btn_request;
    /**
     * Set when the request waits for the user to log in.
     */
    boolean waitlogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogform);
        // It is set again in onResume, so it names this screen whenever this screen is in front.
        Shared.activity = this;
        // Files picked for an earlier request are not carried into this one.
        Shared.coldrushalertattechfile = null;

        rlback = findViewById(R.id.rlback);
        tv_name = findViewById(R.id.tv_name);
        tv_promotiontext = findViewById(R.id.tv_promotiontext);
        tv_files = findViewById(R.id.tv_files);
        ll_form = findViewById(R.id.ll_form);
        et_comments = findViewById(R.id.et_comments);
        btn_attach = findViewById(R.id.btn_attach);
        btn_request = findViewById(R.id.btn_request);
        rlback.setOnClickListener(this);
        btn_attach.setOnClickListener(this);
        btn_request.setOnClickListener(this);

        if (Shared.selectcatalogResponse != null && Shared.selectcatalogResponse.getName() != null) {
            tv_name.setText(Shared.selectcatalogResponse.getName());
        }
        String promotiontext = getIntent().getStringExtra("promotiontext");
        // The promotion text is rendered as HTML. A missing extra gives empty text instead of
        // passing null.
        tv_promotiontext.setText(Html.fromHtml(promotiontext == null ? "" : promotiontext));
        // Only the exact value "1" shows the form. A missing extra or any other value, such as
        // "0", hides it.
        ll_form.setVisibility("1".equals(getIntent().getStringExtra("showbutton")) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Shared.activity = this;
        // This runs on every return to the screen, so the label reflects what was picked in
        // docattechfile. With no picks it reads "0 file(s) attached".
        int files = Shared.coldrushalertattechfile == null ? 0 : Shared.coldrushalertattechfile.size();
        tv_files.setText(files + " file(s) attached");
        // Sends only when this screen started a login wait, the user is now logged in and a
        // request is still pending. waitlogin is cleared first so that a later resume does not
        // send the request again. If the user returns without logging in, the wait stays set and
        // the request goes out on a later resume after login.
        if (waitlogin && Shared.getBoolean("userlogin") && Shared.logincatalogformmap != null) {
            waitlogin = false;
            call_SubmitForm();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == btn_attach) {
            startActivity(new Intent(this, docattechfile.class));
        } else if (view == btn_request) {
            call_Request();
        }
    }

    /**
     * Rebuilds the request on every tap and replaces any earlier pending one. The name and the
     * trimmed comment become text/plain fields, and each picked file becomes one "files[]" part
     * named by its file name. For example, two picked files give two parts under the same
     * "files[]" key.
     */
    private void call_Request() {
        String name = Shared.selectcatalogResponse != null && Shared.selectcatalogResponse.getName() != null ? Shared.selectcatalogResponse.getName() : "";
        String comments = et_comments.getText() == null ? "" : et_comments.getText().toString().trim();
        Shared.logincatalogformmap = new HashMap<>();
        Shared.logincatalogformmap.put("brand_name", text(name));
        Shared.logincatalogformmap.put("client_comments", text(comments));
        Shared.logincatalogformparts = new ArrayList<>();
        if (Shared.coldrushalertattechfile != null) {
            for (attechfiledetail file : Shared.coldrushalertattechfile) {
                // OkHttp reads a file body from its path when the request is written, not here, so
                // each file must still exist at send time.
                File f = new File(file.getFilespath());
                Shared.logincatalogformparts.add(MultipartBody.Part.createFormData("files[]", file.getFilename(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f)));
            }
        }
        // A logged-in user sends at once. Anyone else is flagged as waiting and sent to
        // LoginActivity, and the request stays in Shared until onResume.
        if (Shared.getBoolean("userlogin")) {
            call_SubmitForm();
        } else {
            waitlogin = true;
            Toast.makeText(this, "Please login to send your request.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The request goes out as the logged-in user of the school: school_id and created_by are added
     * to the form fields.
     */
    private void call_SubmitForm() {
        // The pending fields are copied into a new map, so adding school_id and created_by leaves
        // the shared map unchanged. A retry therefore takes those two values from whoever is
        // logged in at that time.
        Map<String, RequestBody> data = new HashMap<>(Shared.logincatalogformmap);
        data.put("school_id", text(Shared.getString("schoolId")));
        data.put("created_by", text(Shared.getString("appuserId")));
        List<MultipartBody.Part> parts = Shared.logincatalogformparts != null ? Shared.logincatalogformparts : new ArrayList<MultipartBody.Part>();
        // The button stays disabled while the call is in flight, so a second tap cannot send a
        // duplicate. Both callbacks enable it again.
        btn_request.setEnabled(false);
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.submitcatalogform("YOUR_API_KEY", REQUEST_ABR, data, parts).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                btn_request.setEnabled(true);
                // Only HTTP 200 counts as sent. Any other code, or a failure, keeps the pending
                // fields and files.
                if (response.code() == 200) {
                    // Clearing all three holders stops a later onResume or a new form from reusing
                    // this request or its files.
                    Shared.logincatalogformmap = null;
                    Shared.logincatalogformparts = null;
                    Shared.coldrushalertattechfile = null;
                    Toast.makeText(CataLogForm.this, "Your request has been sent.", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(CataLogForm.this, "Your request could not be sent.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                btn_request.setEnabled(true);
                Toast.makeText(CataLogForm.this, "Your request could not be sent.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Wraps a string as a text/plain form field. The callers pass "" in place of a missing name or
     * comment.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
