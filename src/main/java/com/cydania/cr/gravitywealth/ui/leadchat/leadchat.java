/*
 * Lists the notes of one status doc and lets the user post a new one. onCreate reads sd_id and
 * lead_id from the intent and loads the list. call_getchatdata fetches the notes, stores them in
 * chatdatalist and hands them to SetAdapterData, which turns each note into one text line. A send
 * posts the note with the same two ids and the stored user id; on success it clears the box and
 * reloads the whole list. Both calls pass NOTES_ABR and share the one progress dialog.
 */
package com.cydania.cr.gravitywealth.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.google.gson.JsonObject;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.chatdata.chatdata;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notes of one status doc of a client request (extras sd_id and lead_id), oldest first, with a box
 * to add a note.
 */
public class leadchat extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed to both getchatlist and sendnote, so the list call and the send call use the same
     * value.
     */
    static final String NOTES_ABR = "api/v1/lead_note";

    AppCompatTextView tv_header, tvnodata;
    RelativeLayout rl_sendmsg, rlback;
    AppCompatImageView img_referesh;
    AppCompatEditText et_msg;
    ListView lv_chat;
    String sd_id = "";
    String lead_id = "";
    List<chatdata> chatdatalist;
    /**
     * Blocks a second send while one is on its way.
     */
    boolean sending = false;
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume so Shared.activity points at this screen after another screen
        // has replaced it.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadchat);
        Shared.activity = this;

        sd_id = getIntent().getStringExtra("sd_id");
        lead_id = getIntent().getStringExtra("lead_id");

        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Notes");
        tvnodata = findViewById(R.id.tvnodata);
        lv_chat = findViewById(R.id.lv_chat);
        et_msg = findViewById(R.id.et_msg);
        rl_sendmsg = findViewById(R.id.rl_sendmsg);
        rlback = findViewById(R.id.rlback);
        img_referesh = findViewById(R.id.img_referesh);
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        call_getchatdata();
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == img_referesh) {
            call_getchatdata();
        } else if (view == rl_sendmsg) {
            // The text is trimmed, so a message made only of spaces counts as empty and nothing is
            // sent.
            String msg = et_msg.getText() == null ? "" : et_msg.getText().toString().trim();
            // While sending is true a tap does nothing; both callbacks of call_sendmsg clear the
            // flag, so a reply or a failure always allows sending again.
            if (!msg.equals("") && !sending) {
                if (Functions.checkInternetConenction(this)) {
                    call_sendmsg(msg);
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void call_getchatdata() {
        // Dismissed in both callbacks; startProDialog reuses a single dialog, so a refresh during
        // a load does not stack a second one.
        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getchatlist("YOUR_API_KEY", NOTES_ABR, sd_id).enqueue(new Callback<List<chatdata>>() {
            @Override
            public void onResponse(Call<List<chatdata>> call, Response<List<chatdata>> response) {
                stopProDialog();
                // Any other status leaves the previous list on screen with no message. A 200 with
                // no body becomes an empty list, which shows the no-data text.
                if (response.code() == 200) {
                    chatdatalist = response.body() != null ? response.body() : new ArrayList<chatdata>();
                    SetAdapterData();
                }
            }

            @Override
            public void onFailure(Call<List<chatdata>> call, Throwable t) {
                stopProDialog();
                // Only network errors (IOException) show a message; any other failure, such as a
                // body that cannot be parsed, just closes the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(leadchat.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void call_sendmsg(String msg) {
        sending = true;
        JsonObject data = new JsonObject();
        data.addProperty("sd_id", sd_id);
        data.addProperty("lead_id", lead_id);
        data.addProperty("note", msg);
        // The note's author is the stored user id, the same value SetAdapterData compares against
        // to print "You".
        data.addProperty("created_by", Shared.getString("appuserId"));
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.sendnote("YOUR_API_KEY", NOTES_ABR, data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                sending = false;
                if (response.code() == 200) {
                    // The box is cleared only after a 200, so a failed send keeps the text for
                    // another try; the reload then shows the new note.
                    et_msg.setText("");
                    call_getchatdata();
                } else {
                    Toast.makeText(leadchat.this, "The note could not be sent.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                sending = false;
                Toast.makeText(leadchat.this, "The note could not be sent.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * One line per note: who wrote it, when, and the text. The user's own notes say "You".
     */
    private void SetAdapterData() {
        String me = Shared.getString("appuserId");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < chatdatalist.size(); i++) {
            chatdata note = chatdatalist.get(i);
            String by = note.getCreatedBy() == null ? "" : note.getCreatedBy();
            // The comparison ignores case; other authors are named through Shared.getUsername, and
            // an empty name falls back to the raw id below.
            String name = by.equalsIgnoreCase(me) ? "You" : Shared.getUsername(by);
            if (name.equals("")) {
                name = by;
            }
            // Converts the server's full timestamp to day, short month name, year, hours and
            // minutes, dropping the seconds.
            String when = note.getCreatedDatetime() == null ? "" : Shared.changedateformat(note.getCreatedDatetime(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy HH:mm");
            lines.add(name + " (" + when + ")\n" + (note.getNote() == null ? "" : note.getNote()));
        }
        lv_chat.setAdapter(new ListItemAdapter(this, lines));
        tvnodata.setVisibility(lines.size() == 0 ? View.VISIBLE : View.GONE);
        if (lines.size() > 0) {
            // Scrolls to the last line, which holds the newest note because the lines keep the
            // order the notes were received in.
            lv_chat.setSelection(lines.size() - 1);
        }
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the user cannot dismiss it; only stopProDialog closes it, once a
            // callback runs.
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
}
