/*
 * Lets the user choose a staff member from Shared.appallstaff and type a question, then sends it
 * in two chained requests. The question is first posted as form fields to the question board
 * endpoint. Only after a 200 reply is a notification JSON built for the chosen staff member and
 * posted through a second client. Any reply to the second request closes the screen and shows the
 * message from the first, while a failure of either request only dismisses the progress dialog.
 * Both steps read the staff list at the index stored in selectreferred.
 */
package com.valralix.studysmart.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.successresponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class sendquestion extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatButton btn_referred, btnsubmit;
    AppCompatEditText et_question;
    Dialog dialog_referred_to;
    leaddocstatusadapter adapter;
    /**
     * Index into Shared.appallstaff of the chosen staff member; submit validation checks the
     * button text rather than this value.
     */
    int selectreferred = 0;
    /**
     * Holds the first reply's message until the notification request returns, when it is shown as
     * a toast.
     */
    String strSend_Que_Msg = "";
    ApiInterface apiService;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendquestion);
        // Must be set before any request, because startProDialog builds its dialog on
        // Shared.activity.
        Shared.activity = sendquestion.this;
        initview();
    }

    private void initview() {
        rlback = findViewById(R.id.rlback);
        btn_referred = findViewById(R.id.btn_referred);
        btnsubmit = findViewById(R.id.btnsubmit);
        et_question = findViewById(R.id.et_question);

        rlback.setOnClickListener(this);
        btn_referred.setOnClickListener(this);
        btnsubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
        if (view == btn_referred) {
            // Opens a new picker dialog unless one is already on screen, so repeated taps do not
            // stack dialogs.
            if (dialog_referred_to != null) {
                if (!dialog_referred_to.isShowing()) {
                    get_referred_to(Shared.appallstaff);
                }
            } else {
                get_referred_to(Shared.appallstaff);
            }
        }

        if (view == btnsubmit) {
            // Checks run in order: a referred-to choice, then non-blank question text, then
            // connectivity; only the first failing check shows its toast.
            if (btn_referred.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Select Referred To", Toast.LENGTH_LONG).show();
            } else if (et_question.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter Question", Toast.LENGTH_LONG).show();
            } else {
                if (Functions.checkInternetConenction(this)) {
                    call_askquestion();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void call_askquestion() {
        startProDialog();
        // Every value is sent as a string; the question, concept and assignment ids are fixed at
        // "0".
        HashMap<String, String> allfilter = new HashMap<>();
        allfilter.put("referred_to", "" + Shared.appallstaff.get(selectreferred).getUserId());
        allfilter.put("asked_by", "" + Shared.getString("appuserId"));
        allfilter.put("school_id", "" + Shared.getString("schoolId"));
        allfilter.put("student_id", "" + Shared.getString("studentid"));
        allfilter.put("question_text", "" + et_question.getText().toString().trim());
        allfilter.put("question_id", "" + "0");
        allfilter.put("concept_id", "" + "0");
        allfilter.put("assignment_id", "" + "0");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.parentpost("YOUR_API_KEY",
                "api/v1/study_question_board/parent_post", allfilter);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // On 200 the progress dialog stays up, because getparam goes on to the second
                // request, which dismisses it; the body is read here without a null check.
                if (response.code() == 200) {
                    // The flag is set as soon as the question is posted, whatever the notification
                    // request does next.
                    Shared.asknewquestion = true;
                    strSend_Que_Msg = response.body().getMessage();
                    getparam();
                } else {
                    if (response.body() != null) {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // Only an IOException shows the connection toast; other failures just dismiss the
                // dialog and leave the screen open.
                if (t instanceof IOException) {
                    Toast.makeText(sendquestion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }

    public void startProDialog() {
        // Reuses the existing dialog and shows it only if it is hidden, so a second call while
        // loading does nothing.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void get_referred_to(List<staffdetails> data) {
        // A fresh non-cancelable dialog is built on each call, so only a row tap or the cancel
        // button closes it.
        dialog_referred_to = new Dialog(sendquestion.this);
        dialog_referred_to.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_referred_to.setCancelable(false);
        dialog_referred_to.setContentView(R.layout.listalert);

        TextView tv_title = dialog_referred_to.findViewById(R.id.tv_title);
        tv_title.setText("Select Referred To");

        ListView lv_list = dialog_referred_to.findViewById(R.id.lv_list);
        adapter = new leaddocstatusadapter(getApplicationContext(), data);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i lines up with data, which the caller passes as Shared.appallstaff,
                // so the stored index points into that list.
                selectreferred = i;
                // The chosen name on the button is what submit checks to see that a choice was
                // made.
                btn_referred.setText(data.get(i).getName());
                dialog_referred_to.dismiss();
            }
        });
        Button btncancel = dialog_referred_to.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_referred_to.dismiss();
            }
        });
        dialog_referred_to.show();
    }

    /**
     * Builds the notification JSON. Level4Selection holds only the chosen staff id, and the
     * CreatedBy and LastModifiedBy fields carry the asker's id and name.
     */
    private void getparam() {
        String createdby = Shared.getString("appuserId");
        String createdbyname = Shared.getUsername(createdby);
        String publishondate = "";

        // One Date feeds all three timestamps, so they name the same instant; PublishDate uses the
        // 'T' form, and the created and modified fields use the space-separated form.
        Date query_date = new Date();

        publishondate = Shared.datetostring(query_date, "yyyy-MM-dd'T'HH:mm:ss");
        String current_date2 = Shared.datetostring(query_date, "yyyy-MM-dd HH:mm:ss");
        String lastcreateon = Shared.datetostring(query_date, "yyyy-MM-dd HH:mm:ss");
        JSONArray jsonArraylevel4sel = new JSONArray();
        jsonArraylevel4sel.put(Shared.appallstaff.get(selectreferred).getUserId());


        JSONObject finalResult = new JSONObject();
        try {
            // On a fresh key accumulate behaves like put; a repeated key would turn its value into
            // a JSON array.
            finalResult.accumulate("CreatedBy", "" + createdby);
            finalResult.accumulate("CreatedByName", "" + createdbyname);
            finalResult.accumulate("CreatedOn", current_date2);
            finalResult.accumulate("Description", "" + et_question.getText().toString().trim());
            finalResult.accumulate("IsActive", true);
            finalResult.accumulate("IsDeleted", false);
            finalResult.accumulate("IsScheduled", false);
            finalResult.accumulate("ItemId", "");
            finalResult.accumulate("ItemUrl", "");
            finalResult.accumulate("LastModifiedBy", "" + createdby);
            finalResult.accumulate("LastModifiedByName", "" + createdbyname);
            finalResult.accumulate("LastModifiedOn ", lastcreateon);

            JSONArray att_array = new JSONArray();
            finalResult.put("Attachments", att_array);
            finalResult.put("Level1Selection", new JSONArray());
            finalResult.put("Level2Selection", new JSONArray());
            finalResult.put("Level3Selection", new JSONArray());
            finalResult.put("Level4Selection", jsonArraylevel4sel);
            finalResult.accumulate("MenuId", Shared.getString("notificationid"));
            finalResult.accumulate("PublishDate", publishondate);
            finalResult.accumulate("ScheduleDetail", "");
            finalResult.accumulate("SendPushNitification", true);
            finalResult.accumulate("SendSMS", false);

            String title = "New question submitted by student " + Shared.getString("fullname");
            finalResult.accumulate("Title", "" + title);
            finalResult.accumulate("Views", 0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        call_send_notification(finalResult.toString());
    }

    private void call_send_notification(String mainparam) {
        // The auth header is the token type and access token joined by one space.
        String token = Shared.getString("token_type") + " " + Shared.getString("access_token");
        // The notification goes through a different client from the question post, so the two
        // requests can reach different hosts.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json",
                token, "true", "false", mainparam);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any reply, including a non-2xx status, dismisses the dialog, shows the first
                // request's message and closes the screen.
                stopProDialog();
                Toast.makeText(getApplicationContext(), strSend_Que_Msg, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(sendquestion.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                stopProDialog();
            }
        });
    }
}
