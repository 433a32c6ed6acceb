/*
 * Shows the replies of one question-board entry as a chat and lets the user post a new reply. The
 * entry is found in the shared Shared.study_question_board_list by an id read when the activity is
 * created, and SetAdapterData rebuilds the RecyclerView from that entry's replies. Sending posts
 * the text to an endpoint chosen by the stored role. It then refetches the board list for that
 * role, which re-caches staff names and redraws the chat, and it sends a push notification to the
 * other party. A string flag blocks a second send while one is in flight, and the board callbacks
 * replace the shared list that every other method reads.
 */
package com.valralix.studysmart.ui.leadchat;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.chatdata.chatdata;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.retrofit.response.successresponse;
import com.valralix.studysmart.retrofit.response.triphistory;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.leadchat.adapter.chatadapterold;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so back, send and refresh taps all go through onClick
 * and are told apart by view identity.
 */
public class leadchat extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView tv_header, tvnodata;
    RelativeLayout rl_sendmsg, rlback;
    ProgressBar prbloding;
    RecyclerView rv_chat;
    LinearLayoutManager linearLayoutManager;
    AppCompatImageView img_referesh;
    chatadapterold mychatadapter;
    /**
     * Scratch state written by gettripdate and gettriptime. Each call overwrites it, so it only
     * holds the last conversion.
     */
    Date convertdate;
    String strconvertdate;
    Calendar cal;
    /**
     * Both formats use the device's default time zone. The hh pattern gives a 12-hour clock, so
     * 13:05 shows as 01:05 PM in an English locale.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    String sd_id = "";
    String lead_id = "";
    List<chatdata> chatdatalist;
    AppCompatEditText et_msg;
    /**
     * Send guard: it holds "sending" while a post is in flight and "successsended" otherwise.
     * onClick refuses to post while it equals "sending", and every outcome of call_sendmsg resets
     * it.
     */
    String msg_sended = "successsended";
    /**
     * Recipient of the notification when a student replies. It is read once in onCreate from the
     * entry at the launch index.
     */
    String referred_to = "";
    /**
     * chatid is the stable id of the entry being shown. questionpos is its index in the shared
     * list and is re-resolved by SetAdapterData after each refresh.
     */
    int chatid = 0, questionpos;
    String strmsg = "";
    ProgressDialog progressDialog;
    ApiInterface apiService;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity as Shared.activity on return, so dialogs built by
        // startProDialog use it as their context.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_chat);
        Shared.activity = this;

        // Index into Shared.study_question_board_list given by the launcher, defaulting to 0. The
        // shared list must already hold an entry at that index, or the next two lines throw.
        questionpos = getIntent().getIntExtra("questionpos", 0);
        referred_to = Shared.study_question_board_list.get(questionpos).getReferredTo();
        // From here on the id, not the index, identifies the chat, because refreshes replace the
        // list and the entry's position may change.
        chatid = Shared.study_question_board_list.get(questionpos).getId();

        // Only the locale is fixed here; the calendar still uses the device's default time zone.
        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_chat = findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(linearLayoutManager);

        img_referesh = findViewById(R.id.img_referesh);
        img_referesh.setVisibility(View.VISIBLE);
        tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Conversion History");
        prbloding = findViewById(R.id.prbloding);
        et_msg = findViewById(R.id.et_msg);
        rl_sendmsg = findViewById(R.id.rl_sendmsg);
        rlback = findViewById(R.id.rlback);
        tvnodata = findViewById(R.id.tvnodata);
        tvnodata.setText("");

        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);
        img_referesh.setOnClickListener(this);

        // Draws the chat synchronously from the list that is already loaded; opening the screen
        // makes no network call.
        call_getschoolusers();

        prbloding.setVisibility(View.GONE);
    }

    private void call_getschoolusers() {
        List<staffdetails> appallstaff = Shared.appallstaff;
        // With no cached staff list the name cache is skipped, but the chat is still drawn.
        if (appallstaff != null) {
            // Cache staff display names by user id for the chat list
            for (int i = 0; i < appallstaff.size(); i++) {
                // For example, a staff entry with user id 17 is stored under the key chatname_17.
                Shared.setString("chatname_" + appallstaff.get(i).getUserId(), "" + appallstaff.get(i).getName());
            }
        }
        SetAdapterData();
    }

    /**
     * Fetches the student-side list. On a 200 it replaces the shared list and redraws; any other
     * status or a failure only closes the dialog.
     */
    private void call_getchatdata() {

        String user_id = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", user_id, school_id).enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                if (response.code() == 200) {
                    Shared.study_question_board_list = new ArrayList<>();
                    Shared.study_question_board_list = response.body();
                    SetAdapterData();
                } else {
                    int statuscode = response.code();
                }

            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else {
            if (view == rl_sendmsg) {

                // Blank or whitespace-only input is ignored without a message. The trimmed text is
                // what call_sendmsg posts.
                if (!et_msg.getText().toString().trim().equals("")) {
                    if (Functions.checkInternetConenction(this)) {
                        // Further taps while a post is pending do nothing. The flag is set before
                        // the request starts, so the very next tap already sees it.
                        if (!msg_sended.equals("sending")) {
                            prbloding.setVisibility(View.VISIBLE);
                            msg_sended = "sending";
                            call_sendmsg();
                        }
                    } else {
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (view == img_referesh) {
                getChatData();
            }
        }
    }

    private void call_sendmsg() {
        // The role string decides both the endpoint and the payload. Any value other than student,
        // compared case-insensitively, is treated as the answering side.
        String roll = Shared.getString("rollname");
        strmsg = "" + et_msg.getText().toString().trim();

        String calling_api_url;
        if (roll.equalsIgnoreCase("student")) {
            calling_api_url = "api/v1/study_question_board/parent_post";
        } else {
            calling_api_url = "api/v1/study_question_board/post_answer";
        }

        HashMap<String, String> attachmentData;
        attachmentData = new HashMap<>();

        // Student posts carry the recipient, asker, school and student ids; the other role only
        // carries the replier's id. Both send the entry id and fix the question, concept and
        // assignment ids at 0.
        if (roll.equalsIgnoreCase("student")) {
            // The entry is read by questionpos, so SetAdapterData must already have mapped chatid
            // to its current index.
            attachmentData.put("referred_to", "" + Shared.study_question_board_list.get(questionpos).getReferredTo());
            attachmentData.put("asked_by", "" + Shared.getString("appuserId"));
            attachmentData.put("school_id", "" + Shared.getString("schoolId"));
            attachmentData.put("student_id", "" + Shared.getString("studentid"));
            attachmentData.put("reply_text", "" + et_msg.getText().toString().trim());
            attachmentData.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());
            attachmentData.put("question_id", "0");
            attachmentData.put("concept_id", "0");
            attachmentData.put("assignment_id", "0");
        } else {
            attachmentData.put("reply_by", "" + Shared.getString("appuserId"));
            attachmentData.put("reply_text", "" + et_msg.getText().toString().trim());
            attachmentData.put("id", "" + Shared.study_question_board_list.get(questionpos).getId());
            attachmentData.put("question_id", "0");
            attachmentData.put("concept_id", "0");
            attachmentData.put("assignment_id", "0");
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        apiService.parentpost("YOUR_API_KEY", calling_api_url, attachmentData).enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {

                if (response.code() == 200) {
                    // On success the input is cleared, the flag is reset, the board is refetched
                    // so the new reply appears, and the other party is notified. The notification
                    // does not wait for the refetch.
                    Shared.asknewquestion = true;
                    et_msg.setText("");
                    msg_sended = "successsended";
                    getChatData();

                    SendNotification();

                } else {
                    // A non-200 keeps the typed text in the box, so the user can send again.
                    msg_sended = "successsended";
                    prbloding.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // On a transport failure the text is kept and the board is still refetched.
                msg_sended = "successsended";
                getChatData();
                prbloding.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Students reload from the parent_list endpoint and every other role from the teacher
     * endpoint. Both paths end in call_getschoolusers and so in SetAdapterData.
     */
    private void getChatData() {
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            Call_study_question_board();
        } else {
            Call_teacher_study_question_board();
        }
    }

    /**
     * Students notify the user the question was referred to; other roles notify the asker and the
     * student of the entry.
     */
    private void SendNotification() {
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            getStudentParam();
        } else {
            getTeacherParam();
        }
    }

    /**
     * Rebuilds the whole adapter from the entry whose id equals chatid and moves questionpos to
     * that entry's current index. If several entries shared the id, the last one would set the
     * index and all of their replies would be collected together.
     */
    private void SetAdapterData() {

        List dumm = new ArrayList<>();

        // Collect the replies of the question this chat was opened for
        for (int i = 0; i < Shared.study_question_board_list.size(); i++) {
            if (Shared.study_question_board_list.get(i).getId() == chatid) {
                questionpos = i;
                if (Shared.study_question_board_list != null) {
                    for (int z = 0; z < Shared.study_question_board_list.get(questionpos).getReplies().size(); z++) {
                        dumm.add(Shared.study_question_board_list.get(questionpos).getReplies().get(z));
                    }
                }
            }
        }

        // When there are no replies, or no entry matches chatid, the empty-state view is shown.
        if (dumm.size() != 0) {
            tvnodata.setVisibility(View.GONE);
            mychatadapter = new chatadapterold(this, dumm, "", new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });

            rv_chat.setAdapter(mychatadapter);
            // Scrolls to the newest reply, the last item given to the adapter. For example, 5
            // replies scroll to position 4.
            rv_chat.scrollToPosition(dumm.size() - 1);

        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Removes trips that share a trip id, ignoring case. The TreeSet keeps the first element added
     * for each id and drops later ones, and the result comes back sorted by id rather than in
     * input order. For example, ids B2, a1, A1 give [a1, B2].
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {// Using Set to remove duplicates
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {
                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return o1.getTripId().compareToIgnoreCase(o2.getTripId());
            }
        });

        set.addAll(list);

        // Convert set back to List
        final List<triphistory> newList = new ArrayList<triphistory>(set);
        return newList;
    }

    /**
     * One dialog is created lazily and then reused. It is built on Shared.activity, which onCreate
     * and onResume set to this activity, and the user cannot cancel it.
     */
    public void startProDialog() {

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


    /**
     * Does nothing when no dialog exists yet or when it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }

    /**
     * Converts Unix seconds to a dd/MM/yyyy string. For example, 86400 becomes 86,400,000 ms and
     * shows as 02/01/1970 on a device set to UTC. The multiply is done in long, so large second
     * counts do not overflow int.
     */
    private String gettripdate(long unixSeconds) {
        cal.setTimeInMillis(unixSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same conversion with the hh:mm a pattern. For example, 3600 gives 01:00 AM in UTC with an
     * English locale.
     */
    private String gettriptime(long unixSeconds) {
        cal.setTimeInMillis(unixSeconds * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    private void getStudentParam() {

        // The notification goes only to the user the question was referred to. The sender's id
        // fills CreatedBy and LastModifiedBy.
        String userid = Shared.getString("appuserId");

        // The looked-up name fills both CreatedByName and LastModifiedByName.
        String username = Shared.getUsername(userid);

        Date date = new Date();
        // One Date yields both string forms: a T-separated form for PublishDate and a
        // space-separated form for CreatedOn and LastModifiedOn. All three therefore describe the
        // same instant.
        String PublishDate = Shared.datetostring(date, "yyyy-MM-dd'T'HH:mm:ss");
        String CreatedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");

        // Level4Selection lists the recipient ids; the other three selection levels are sent
        // empty.
        JSONArray level4array = new JSONArray();
        level4array.put(referred_to);

        JSONObject objpushmsg = new JSONObject();

        // accumulate on a key that is not present yet behaves like put, so each field holds a
        // single value here.
        try {
            objpushmsg.accumulate("CreatedBy", "" + userid);
            objpushmsg.accumulate("CreatedByName", "" + username);
            objpushmsg.accumulate("CreatedOn", CreatedOn);
            objpushmsg.accumulate("Description", "");
            objpushmsg.accumulate("IsActive", true);
            objpushmsg.accumulate("IsDeleted", false);
            objpushmsg.accumulate("IsScheduled", false);
            objpushmsg.accumulate("ItemId", "");
            objpushmsg.accumulate("ItemUrl", "");
            objpushmsg.accumulate("LastModifiedBy", "" + userid);
            objpushmsg.accumulate("LastModifiedByName", "" + username);
            objpushmsg.accumulate("LastModifiedOn ", LastModifiedOn);
            JSONArray attachments = new JSONArray();
            objpushmsg.put("Attachments", attachments);
            objpushmsg.put("Level1Selection", new JSONArray());
            objpushmsg.put("Level2Selection", new JSONArray());
            objpushmsg.put("Level3Selection", new JSONArray());
            objpushmsg.put("Level4Selection", level4array);
            objpushmsg.accumulate("MenuId", Shared.getString("notificationid"));
            objpushmsg.accumulate("PublishDate", PublishDate);
            objpushmsg.accumulate("ScheduleDetail", "");
            objpushmsg.accumulate("SendPushNitification", true);
            objpushmsg.accumulate("SendSMS", false);
            String title = "New replay submitted by student " +  Shared.getString("fullname");
            objpushmsg.accumulate("Title", "" + title);
            objpushmsg.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        call_send_notification(objpushmsg.toString());
    }


    private void getTeacherParam() {

        // The one answering is the sender.
        String userid = Shared.getString("appuserId");

        String username = Shared.getUsername(userid);

        Date date = new Date();
        String PublishDate = Shared.datetostring(date, "yyyy-MM-dd'T'HH:mm:ss");
        String CreatedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");

        // Both the asker and the student of the entry receive the notification for this reply.
        String asked_by = Shared.study_question_board_list.get(questionpos).getAskedBy();
        String student_id = Shared.study_question_board_list.get(questionpos).getStudentId();

        JSONArray level4array = new JSONArray();
        level4array.put(asked_by);
        level4array.put(student_id);

        JSONObject objpushmsg = new JSONObject();

        try {
            objpushmsg.accumulate("CreatedBy", "" + userid);
            objpushmsg.accumulate("CreatedByName", "" + username);
            objpushmsg.accumulate("CreatedOn", CreatedOn);
            objpushmsg.accumulate("Description", "");
            objpushmsg.accumulate("IsActive", true);
            objpushmsg.accumulate("IsDeleted", false);
            objpushmsg.accumulate("IsScheduled", false);
            objpushmsg.accumulate("ItemId", "");
            objpushmsg.accumulate("ItemUrl", "");
            objpushmsg.accumulate("LastModifiedBy", "" + userid);
            objpushmsg.accumulate("LastModifiedByName", "" + username);
            objpushmsg.accumulate("LastModifiedOn ", LastModifiedOn);
            JSONArray attachments = new JSONArray();
            objpushmsg.put("Attachments", attachments);
            objpushmsg.put("Level1Selection", new JSONArray());
            objpushmsg.put("Level2Selection", new JSONArray());
            objpushmsg.put("Level3Selection", new JSONArray());
            objpushmsg.put("Level4Selection", level4array);
            objpushmsg.accumulate("MenuId", Shared.getString("notificationid"));
            objpushmsg.accumulate("PublishDate", PublishDate);
            objpushmsg.accumulate("ScheduleDetail", "");
            objpushmsg.accumulate("SendPushNitification", true);
            objpushmsg.accumulate("SendSMS", false);
            // Unlike the student title, this one names the sender by the looked-up username.
            String title = "New replay submitted by " + username;
            objpushmsg.accumulate("Title", "" + title);
            objpushmsg.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        call_send_notification(objpushmsg.toString());
    }


    /**
     * Fire-and-forget: the response and any failure are ignored. Unlike the board calls, it uses
     * the getClientOld client and a token made of the stored token_type and access_token joined by
     * a space.
     */
    private void call_send_notification(String rawData) {
        String token = Shared.getString("token_type") + " " + Shared.getString("access_token");

        apiService = ApiClient.getClientOld().create(ApiInterface.class);

        apiService.addwithfilter("application/json", token, "true", "false", rawData).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void Call_study_question_board() {

        String user_id = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");

        // Shows the blocking dialog; both callbacks close it.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", user_id, school_id).enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                prbloding.setVisibility(View.GONE);
                // The list is replaced only for a 200 or 409. For any other status, the shared list
                // is kept and the adapter is not rebuilt.
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body();
                    // A 200 with a null body is treated as an empty list, so SetAdapterData can
                    // still iterate.
                    if (Shared.study_question_board_list == null) {
                        Shared.study_question_board_list = new ArrayList<>();
                    }
                    call_getschoolusers();
                } else if (response.code() == 409) {
                    Shared.study_question_board_list = new ArrayList<>();
                    call_getschoolusers();
                }

            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                // On failure the shared list is kept and the chat is redrawn from it.
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
                stopProDialog();
            }
        });

    }


    private void Call_teacher_study_question_board() {

        String user_id = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");

        // No dialog is shown on this path. The callbacks only hide the inline progress bar that
        // onClick may have shown.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        apiService.get_teachr_study_question_board("YOUR_API_KEY", "api/v1/study_question_board", user_id, school_id, "1").enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                prbloding.setVisibility(View.GONE);
                if (response.code() == 200) {
                    teacher_study_question_board gtotal = response.body();
                    // The teacher endpoint wraps the entries in an object. Its getQbitems list
                    // replaces the shared list, or an empty list does if the body or the list is
                    // null.
                    Shared.study_question_board_list = gtotal != null ? gtotal.getQbitems() : null;
                    if (Shared.study_question_board_list == null) {
                        Shared.study_question_board_list = new ArrayList<>();
                    }
                    call_getschoolusers();

                } else {
                    int statuscode = response.code();
                }
                // This runs for every response code, so the chat is redrawn from the current
                // shared list even when the status is not 200.
                call_getschoolusers();
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
            }
        });
    }

}
