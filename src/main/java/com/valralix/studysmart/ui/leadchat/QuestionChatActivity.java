/*
 * Shows the discussion thread for one assignment question and lets the user post a new question or
 * answer it. onCreate takes the selected question from the static Shared holder, stores staff
 * names under Shared keys, and renders the cached replies without a network call. Sending posts to
 * one of two endpoints, chosen by whether replies already exist; on success it appends a local
 * reply, redraws the list and fires a push notification. The refresh icon reloads the board list
 * by role and then redraws through the same rebuild path. State moves between screens through
 * static Shared fields, so they must be set before this activity starts.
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
import com.valralix.studysmart.retrofit.response.study_question_board.reply;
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
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reassigned before every request, so each call builds its own service from whichever client
     * it needs.
     */
    ApiInterface apiService;
    Calendar cal;
    List<chatdata> chatdatalist;
    chatadapterold mychatadapter;
    /**
     * Scratch fields that gettripdate and gettriptime overwrite on every call; they hold only the
     * most recent conversion.
     */
    Date convertdate;
    String strconvertdate;
    /**
     * Rebuilt from scratch by SetAdapterData. Its size decides whether a send answers the existing
     * thread or posts a new question.
     */
    List<reply> replyList;

    /**
     * Both formats use the device's default locale and read epoch seconds converted through cal.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");

    RecyclerView rv_chat;
    AppCompatTextView tv_conceptname;
    ProgressBar prbloding;
    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg;
    RelativeLayout rlback;
    AppCompatImageView img_referesh;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tvnodata;
    String sd_id = "", lead_id = "";
    /**
     * Holds "successsended", "sending" or "failed"; only "sending" blocks further send taps, so a
     * failed send can be retried at once.
     */
    String msg_sended = "successsended";
    String referred_to = "";
    String strmsg = "";
    ProgressDialog progressDialog;
    /**
     * "0" makes SetAdapterData treat the thread as empty. It comes from an intent extra, which
     * must be present because SetAdapterData calls equalsIgnoreCase on it.
     */
    String msgcount = "0";
    String chatlable = "";

    /**
     * Points Shared.activity back at this screen on return, because startProDialog builds its
     * dialog on Shared.activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Shared.activity = QuestionChatActivity.this;
    }

    /**
     * Shared.selectSubmitAssignQuestion must be set before launch; replies are referred to its
     * creator. The chatlable extra must also be present, because it is compared with
     * equalsIgnoreCase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceptchat);
        Shared.activity = QuestionChatActivity.this;

        chatlable = getIntent().getStringExtra("chatlable");
        referred_to = Shared.selectSubmitAssignQuestion.getCreatedby();
        msgcount = getIntent().getStringExtra("msgcount");

        // Every later read of the thread goes through this Shared copy, so send and redraw stay
        // consistent with it.
        Shared.selectstudy_question_board = Shared.selectSubmitAssignQuestion.getStudy_question_board();

        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_chat = (RecyclerView) findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(QuestionChatActivity.this);

        rv_chat.setLayoutManager(linearLayoutManager);

        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);
        tv_conceptname = (AppCompatTextView) findViewById(R.id.tv_conceptname);

        // An empty label shows as "NA"; any non-empty label is shown as given.
        if (chatlable.equalsIgnoreCase(""))
            chatlable = "NA";

        tv_conceptname.setText(chatlable);
        prbloding = (ProgressBar) findViewById(R.id.prbloding);
        et_msg = (AppCompatEditText) findViewById(R.id.et_msg);
        rl_sendmsg = (RelativeLayout) findViewById(R.id.rl_sendmsg);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView) findViewById(R.id.tvnodata);

        tvnodata.setText("");
        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);

        // Renders the thread from data already held in Shared; a fresh fetch happens only when the
        // refresh icon is tapped or a send fails.
        call_getschoolusers();
        prbloding.setVisibility(View.GONE);

        img_referesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_getchatdata();
            }
        });
    }

    /**
     * A "rollname" of "student", in any letter case, uses the parent list endpoint; every other
     * role uses the teacher board endpoint.
     */
    private void call_getchatdata() {
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            Call_study_question_board();
        } else {
            Call_teacher_study_question_board();

        }
    }

    /**
     * Stores each staff name under the key "chatname_" plus the user id, then redraws. A null name
     * is stored as the text "null" because of the string concatenation.
     */
    private void call_getschoolusers() {
        List<staffdetails> staffdetailsList = Shared.appallstaff;
        if (staffdetailsList != null) {
            for (int i = 0; i < staffdetailsList.size(); i++) {
                Shared.setString("chatname_" + staffdetailsList.get(i).getUserId(), staffdetailsList.get(i).getName() + "");
            }
        }

        SetAdapterData();
    }

    /**
     * Both checks run independently. Text that is blank after trimming is ignored without any
     * message.
     */
    @Override
    public void onClick(View view) {

        if (view == rlback) {
            finish();
        }

        if (view == rl_sendmsg) {
            if (!et_msg.getText().toString().trim().equals("")) {
                if (Functions.checkInternetConenction(QuestionChatActivity.this)) {
                    // Ignore taps while a message is still being sent
                    if (!msg_sended.equals("sending")) {

                        prbloding.setVisibility(View.VISIBLE);
                        msg_sended = "sending";

                        call_sendmsg();

                    }
                } else {

                    Toast.makeText(QuestionChatActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Example: with 3 cached replies the text goes to post_answer with reply_by and the board id;
     * with 0 it goes to parent_post with asked_by and no id.
     */
    private void call_sendmsg() {

        String rollname = Shared.getString("rollname");

        // Kept in a field because the callback needs the text after et_msg has been cleared.
        strmsg = "" + et_msg.getText().toString().trim();

        String postapi = "";

        // Existing thread gets an answer, otherwise a new question is posted
        if (replyList.size() > 0)
            postapi = "api/v1/study_question_board/post_answer";
        else
            postapi = "api/v1/study_question_board/parent_post";

        Map<String, String> sendmsgparam = new HashMap<String, String>();


        if (replyList.size() > 0) {
            sendmsgparam.put("reply_by", "" + Shared.getString("appuserId"));
            sendmsgparam.put("assignment_id", "" + Shared.selectSubmitAssignQuestion.getAssignmentId());
            sendmsgparam.put("concept_id", "" + Shared.selectSubmitAssignQuestion.getConceptId());
            sendmsgparam.put("id", "" + Shared.selectstudy_question_board.getId());
            sendmsgparam.put("question_id", "" + Shared.selectSubmitAssignQuestion.getQuestionId());
            sendmsgparam.put("reply_text", "" + et_msg.getText().toString().trim());
            sendmsgparam.put("referred_to", "" + referred_to);
            sendmsgparam.put("school_id", "" + Shared.getString("schoolId"));
            sendmsgparam.put("student_id", "" + Shared.getString("studentid"));
        } else {
            sendmsgparam.put("asked_by", "" + Shared.getString("appuserId"));
            sendmsgparam.put("assignment_id", "" + Shared.selectSubmitAssignQuestion.getAssignmentId());
            sendmsgparam.put("concept_id", "" + Shared.selectSubmitAssignQuestion.getConceptId());
            sendmsgparam.put("question_id", "" + Shared.selectSubmitAssignQuestion.getQuestionId());
            sendmsgparam.put("question_text", "" + et_msg.getText().toString().trim());
            sendmsgparam.put("referred_to", "" + referred_to);
            sendmsgparam.put("school_id", "" + Shared.getString("schoolId"));
            sendmsgparam.put("student_id", "" + Shared.getString("studentid"));
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<successresponse> call = apiService.parentpost("YOUR_API_TOKEN", postapi, sendmsgparam);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {

                prbloding.setVisibility(View.GONE);
                int responsecode = response.code();
                // Only 200 counts as success. Any other code marks the send failed but, unlike
                // onFailure, does not reload the thread.
                if (responsecode == 200) {

                    // Shared.asknewquestion is set in both branches once the server accepts the
                    // message.
                    if (replyList.size() > 0) {
                        Shared.asknewquestion = true;
                        et_msg.setText("");

                        msg_sended = "successsended";

                        // Seconds, not milliseconds, to match gettripdate and gettriptime, which
                        // multiply by 1000. For example, 1234567 ms becomes 1234 s.
                        Long tsLong = System.currentTimeMillis() / 1000;

                        int QuestionId = 0;

                        // A local reply with id 0 and question id 0 is shown right away and stays
                        // until a reload replaces it.
                        reply Mychatdata = new reply();
                        Mychatdata.setId(0);
                        Mychatdata.setQuestionId(QuestionId);
                        Mychatdata.setRepliedOn(tsLong);
                        Mychatdata.setReplyBy(Shared.getString("appuserId"));
                        Mychatdata.setReplyText(strmsg);
                        replyList.add(Mychatdata);
                        // replyList is stored in the board by reference, so SetAdapterData finds
                        // the new reply when it copies the board's replies.
                        Shared.selectstudy_question_board.setReplies(replyList);
                        SetAdapterData();

                    } else {

                        Shared.asknewquestion = true;
                        et_msg.setText("");

                        msg_sended = "successsended";

                        Long tsLong = System.currentTimeMillis() / 1000;

                        int QuestionId = 0;

                        reply Mychatdata = new reply();
                        Mychatdata.setId(0);
                        Mychatdata.setQuestionId(QuestionId);
                        Mychatdata.setRepliedOn(tsLong);
                        Mychatdata.setReplyBy(Shared.getString("appuserId"));
                        Mychatdata.setReplyText(strmsg);
                        replyList.add(Mychatdata);

                        // The new board's id is the value returned by the server. Because
                        // replyList is now non-empty, later sends on this screen go to post_answer
                        // with that id.
                        Shared.selectstudy_question_board = new study_question_board();
                        Shared.selectstudy_question_board.setId(response.body().getReturnData());
                        Shared.selectstudy_question_board.setReplies(replyList);

                        // Moves msgcount off "0" so the guard in SetAdapterData lets the new
                        // thread show.
                        msgcount = "1";
                        SetAdapterData();

                    }

                    // Runs after both branches, but only on a 200 response.
                    SendNotification();

                } else {
                    msg_sended = "failed";
                }

            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {

                // On a network failure the thread is reloaded by role, which also redraws the
                // list.
                msg_sended = "failed";
                getChatData();
                prbloding.setVisibility(View.GONE);

            }
        });

    }

    private void getChatData() {
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            Call_study_question_board();
        } else {
            Call_teacher_study_question_board();

        }
    }

    /**
     * Same role split as getChatData: students notify the question's creator, and other roles
     * notify the asker and the student.
     */
    private void SendNotification() {
        if (Shared.getString("rollname").equalsIgnoreCase("student")) {
            getStudentParam();
        } else {
            getTeacherParam();

        }
    }

    /**
     * Copies reply references from the selected board into a fresh list, and only when msgcount is
     * not "0" and the board list has been loaded. Each call builds a new adapter and scrolls to
     * the last reply. An empty result shows tvnodata and leaves the previous adapter in place.
     */
    private void SetAdapterData() {

        replyList = new ArrayList<>();

        if (!msgcount.equalsIgnoreCase("0") && Shared.study_question_board_list != null) {

            if (Shared.selectstudy_question_board.getReplies() != null) {
                for (int j = 0; j < Shared.selectstudy_question_board.getReplies().size(); j++) {
                    reply Mychatdata = Shared.selectstudy_question_board.getReplies().get(j);

                    replyList.add(Mychatdata);
                }

            }
        }

        if (replyList.size() != 0) {


            tvnodata.setVisibility(View.GONE);
            mychatadapter = new chatadapterold(QuestionChatActivity.this, replyList, "", new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {

                }
            });
            rv_chat.setAdapter(mychatadapter);

            rv_chat.scrollToPosition(replyList.size() - 1);

        } else {
            tvnodata.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Keeps one entry per trip id, ignoring letter case, and returns them sorted by that id; the
     * first entry for each id wins. Example: ids "A1", "a1", "B2" give "A1", "B2". Every trip id
     * must be non-null.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {

        // Set keeps only unique elements.
        Set<triphistory> set = new TreeSet<triphistory>(new Comparator<triphistory>() {

            @Override
            public int compare(triphistory o1, triphistory o2) {

                if (o1.getTripId().equalsIgnoreCase(o2.getTripId())) {
                    return 0;
                }
                return o1.getTripId().compareToIgnoreCase(o2.getTripId());
            }
        });

        // Add the elements to set
        set.addAll(list);

        // add the elements of set
        // with no duplicates to the list
        list = new ArrayList<>(set);

        // return the list
        return list;
    }

    /**
     * Builds the dialog once, on Shared.activity, and then reuses it. Because it cannot be
     * cancelled, only stopProDialog closes it.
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
     * Safe to call when the dialog was never created or is already hidden.
     */
    public void stopProDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Converts epoch seconds to "dd/MM/yyyy" in the default time zone, reusing the shared cal
     * instance.
     */
    private String gettripdate(long epoch) {
        cal.setTimeInMillis(epoch * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Same conversion as gettripdate, giving 12-hour time with an AM/PM marker.
     */
    private String gettriptime(long epoch) {
        cal.setTimeInMillis(epoch * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }


    /**
     * A student's notification targets only referred_to, through Level4Selection. Levels 1 to 3
     * are sent as empty arrays. The student is the sender (CreatedBy).
     */
    private void getStudentParam() {

        String CreatedBy = Shared.getUsername(Shared.getString("appuserId"));

        Date date = new Date();
        // PublishDate uses the "T" separator, while CreatedOn and LastModifiedOn use a space; each
        // field keeps the form it is sent in.
        String PublishDate = Shared.datetostring(date, "yyyy-MM-dd'T'HH:mm:ss");
        String CreatedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");


        JSONObject obj = null;

        JSONArray strArray = new JSONArray();
        strArray.put(referred_to);

        obj = new JSONObject();
        // On a fresh key, accumulate stores the value just as put does; repeating a key would turn
        // its value into an array.
        try {
            obj.accumulate("CreatedBy", "" + Shared.getString("appuserId"));
            obj.accumulate("CreatedByName", "" + CreatedBy);
            obj.accumulate("CreatedOn", CreatedOn);
            obj.accumulate("Description", "");
            obj.accumulate("IsActive", true);
            obj.accumulate("IsDeleted", false);
            obj.accumulate("IsScheduled", false);
            obj.accumulate("ItemId", "");
            obj.accumulate("ItemUrl", "");
            obj.accumulate("LastModifiedBy", "" + Shared.getString("appuserId"));
            obj.accumulate("LastModifiedByName", "" + CreatedBy);
            obj.accumulate("LastModifiedOn ", LastModifiedOn);

            JSONArray strAttachments = new JSONArray();
            obj.put("Attachments", strAttachments);
            obj.put("Level1Selection", new JSONArray());
            obj.put("Level2Selection", new JSONArray());
            obj.put("Level3Selection", new JSONArray());
            obj.put("Level4Selection", strArray);

            String MenuId = Shared.getString("notificationid");
            obj.accumulate("MenuId", MenuId);
            obj.accumulate("PublishDate", PublishDate);
            obj.accumulate("ScheduleDetail", "");
            obj.accumulate("SendPushNitification", true);
            obj.accumulate("SendSMS", false);

            String title = "New replay submitted by student " + Shared.getString("fullname");

            obj.accumulate("Title", "" + title);
            obj.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(obj.toString());
    }

    /**
     * Mirrors getStudentParam, but the sender is referred_to, named through Shared.getUsername.
     * Level4Selection holds the thread's asker and then its student id.
     */
    private void getTeacherParam() {

        String CreatedBy = Shared.getUsername(referred_to);

        Date date = new Date();
        String PublishDate = Shared.datetostring(date, "yyyy-MM-dd'T'HH:mm:ss");
        String CreatedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");
        String LastModifiedOn = Shared.datetostring(date, "yyyy-MM-dd HH:mm:ss");


        JSONObject obj = null;

        String asked_by = Shared.selectstudy_question_board.getAskedBy();
        String student = Shared.selectstudy_question_board.getStudentId();

        JSONArray strArray = new JSONArray();
        strArray.put(asked_by);
        strArray.put(student);

        obj = new JSONObject();
        try {
            obj.accumulate("CreatedBy", "" + referred_to);
            obj.accumulate("CreatedByName", "" + CreatedBy);
            obj.accumulate("CreatedOn", CreatedOn);
            obj.accumulate("Description", "");
            obj.accumulate("IsActive", true);
            obj.accumulate("IsDeleted", false);
            obj.accumulate("IsScheduled", false);
            obj.accumulate("ItemId", "");
            obj.accumulate("ItemUrl", "");
            obj.accumulate("LastModifiedBy", "" + referred_to);
            obj.accumulate("LastModifiedByName", "" + CreatedBy);
            obj.accumulate("LastModifiedOn ", LastModifiedOn);

            JSONArray strAttachments = new JSONArray();
            obj.put("Attachments", strAttachments);
            obj.put("Level1Selection", new JSONArray());
            obj.put("Level2Selection", new JSONArray());
            obj.put("Level3Selection", new JSONArray());
            obj.put("Level4Selection", strArray);

            String MenuId = Shared.getString("notificationid");
            obj.accumulate("MenuId", MenuId);
            obj.accumulate("PublishDate", PublishDate);
            obj.accumulate("ScheduleDetail", "");
            obj.accumulate("SendPushNitification", true);
            obj.accumulate("SendSMS", false);

            String title = "New replay submitted by " + Shared.getString("fullname");

            obj.accumulate("Title", "" + title);
            obj.accumulate("Views", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(obj.toString());
    }

    /**
     * The Authorization value is token_type, a space, then access_token; for example "Bearer" and
     * "abc" give "Bearer abc". Both callbacks are empty, so the outcome of the notification never
     * reaches the user.
     */
    private void call_send_notification(String params) {

        String token_type = Shared.getString("token_type");
        String access_token = Shared.getString("access_token");

        String token = token_type + " " + access_token;

        // Uses getClientOld, a different client from the one used for the board endpoints.
        apiService = ApiClient.getClientOld().create(ApiInterface.class);

        Call<String> call = apiService.addwithfilter("application/json", token, "true", "false", params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * The student path clears the board list before checking the code. A 200 with a null body, or
     * a 409, both leave an empty list and redraw. Any other code leaves the list empty without a
     * redraw. A network failure keeps the old list and redraws.
     */
    private void Call_study_question_board() {

        String teacherId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");

        // Only the student path shows the blocking dialog; each branch below stops it.
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_TOKEN", "api/v1/study_question_board/parent_list", teacherId, schoolId);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {

                stopProDialog();
                prbloding.setVisibility(View.GONE);
                Shared.study_question_board_list = new ArrayList<>();

                int responsecode = response.code();
                if (responsecode == 200) {
                    Shared.study_question_board_list = response.body();

                    if (Shared.study_question_board_list == null) {
                        Shared.study_question_board_list = new ArrayList<>();
                    }
                    Shared.selectReloadedBoard();
                    call_getschoolusers();

                } else if (response.code() == 409) {
                    Shared.study_question_board_list = new ArrayList<>();
                    call_getschoolusers();
                }

            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
                stopProDialog();
            }
        });

    }

    /**
     * The teacher path passes "1" as its last query value and shows no dialog. It redraws after
     * any response code; for a 200 it redraws both inside the branch and after it.
     */
    private void Call_teacher_study_question_board() {

        String teacherId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("YOUR_API_TOKEN", "api/v1/study_question_board", teacherId, schoolId, "1");
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {


                prbloding.setVisibility(View.GONE);
                Shared.study_question_board_list = new ArrayList<>();
                int responsecode = response.code();
                if (responsecode == 200) {
                    // The body's item list replaces the board list; it is read without a null
                    // check, unlike in the student path.
                    Shared.study_question_board_list = response.body().getQbitems();
                    Shared.selectReloadedBoard();
                    call_getschoolusers();
                }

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
