/*
 * Shows the reply thread of one question-board entry and lets the signed-in user add a reply to
 * it. onCreate picks the entry from the shared list Shared.study_question_board_list using the
 * "questionpos" extra and keeps its id in chatid. It then renders the entry's replies through
 * call_getschoolusers and SetAdapterData. A send posts the text to a path chosen by the stored
 * role, reloads the board through the student or teacher list call, and sends a push-notification
 * request naming the recipients. Each reload replaces the shared list and renders again, finding
 * the entry by chatid so questionpos follows it. The msg_sended flag blocks a second send until
 * the first one completes.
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
import androidx.cardview.widget.CardView;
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
import com.valralix.studysmart.support.SchoolData;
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

/**
 * Acts as its own click listener, so one onClick handles the back, send and refresh views by
 * comparing each view with the fields bound in onCreate.
 */
public class AskQuestionChat extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rv_chat;
    LinearLayoutManager linearLayoutManager;
    List<chatdata> chatdatalist;
    ApiInterface apiService;
    AppCompatTextView tv_conceptname;
    CardView cv_concept_details;
    RelativeLayout rlback, rl_sendmsg;
    AppCompatImageView img_referesh;
    AppCompatEditText et_msg;
    AppCompatTextView tv_header, tvnodata;
    ProgressBar prbloding;
    Calendar cal;
    String strconvertdate;
    Date convertdate;
    /**
     * Both formatters use the default locale: the first gives zero-padded day/month/year, and the
     * second gives a zero-padded 12-hour clock with an AM/PM marker.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy"), triptimeformat = new SimpleDateFormat("hh:mm a");
    ProgressDialog progressDialog;
    chatadapterold mychatadapter;

    /**
     * msg_sended starts in the idle value, so the first tap on send goes through.
     */
    String sd_id = "", lead_id = "", msg_sended = "successsended";
    String referred_to = "";
    /**
     * The id of the entry being shown. After the shared list is replaced, this id, not
     * questionpos, identifies the entry.
     */
    int chatid = 0;
    /**
     * Index of the entry in Shared.study_question_board_list. SetAdapterData resets it whenever it
     * finds an entry with id chatid.
     */
    int questionpos;
    String strmsg="";

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned on every resume, so code that reads Shared.activity, such as the
        // ProgressDialog built in startProDialog, gets this screen again after the user returns
        // from another one.
        Shared.activity=this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Shared.activity = this;
        // Defaults to 0 when the extra is absent. The shared list must already hold an entry at
        // this index, or the get calls below throw.
        questionpos = getIntent().getIntExtra("questionpos", 0);
        // Captured once and used later by getStudentParam as the only notification recipient.
        referred_to =Shared.study_question_board_list.get(questionpos).getReferredTo();
        chatid = Shared.study_question_board_list.get(questionpos).getId();
        cal = Calendar.getInstance(Locale.ENGLISH);
        tv_conceptname = (AppCompatTextView) findViewById(R.id.tv_conceptname);
        cv_concept_details = (CardView) findViewById(R.id.cv_concept_details);
        rv_chat = (RecyclerView) findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(linearLayoutManager);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);
        img_referesh.setVisibility(View.VISIBLE);

        tv_header = (AppCompatTextView) findViewById(R.id.tv_header);
        tv_header.setText("Conversion History");
        prbloding = (ProgressBar) findViewById(R.id.prbloding);
        et_msg = (AppCompatEditText) findViewById(R.id.et_msg);
        rl_sendmsg = (RelativeLayout) findViewById(R.id.rl_sendmsg);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        tvnodata = (AppCompatTextView) findViewById(R.id.tvnodata);
        // The text is blanked here; afterwards SetAdapterData only toggles whether the view is
        // visible.
        tvnodata.setText("");

        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        setConceptDetails();
        // Renders from the cached shared list straight away, with no network call. The board is
        // fetched again only after a send or a tap on refresh.
        call_getschoolusers();
        // The inline spinner stays hidden until a send is in flight.
        prbloding.setVisibility(View.GONE);
    }


    /**
     * The card is shown in both branches; only the text differs. A concept named "Fractions" shows
     * as "Fractions", then on a new line the subject and group looked up by their ids and joined
     * by " - ".
     */
    private void setConceptDetails() {
        if (Shared.QadConcept_Question != null) {
            String s = Shared.QadConcept_Question.getName() + "\n" + SchoolData.getConceptSubject(Shared.QadConcept_Question.getSubjectId()) +
                    " - " + SchoolData.getConceptGroup(Shared.QadConcept_Question.getGroupId());
            tv_conceptname.setText(s);
            cv_concept_details.setVisibility(View.VISIBLE);
        } else {
            tv_conceptname.setText("NA");
            cv_concept_details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches each staff member's display name under the key "chatname_" plus the user id, so user
     * id 42 gives "chatname_42". It then always renders, even when no staff list is loaded.
     */
    private void call_getschoolusers() {

        List<staffdetails> staffdetailsList = Shared.appallstaff;
        if (staffdetailsList != null) {
            for (int i = 0; i < staffdetailsList.size(); i++) {
                // The "" + prefix turns a null name into the text "null" instead of throwing.
                Shared.setString("chatname_" + staffdetailsList.get(i).getUserId(), "" + staffdetailsList.get(i).getName());
            }
        }
        SetAdapterData();
    }


    /**
     * Uses the same parent-list request as Call_study_question_board, but on a 200 it stores the
     * body and renders directly, without refreshing the staff name cache.
     */
    private void call_getchatdata() {
        String token = "YOUR_API_TOKEN";
        String path = "api/v1/study_question_board/parent_list";
        String assigned_to = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board(token, path, assigned_to, school_id);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                if (response.code() == 200) {
                    Shared.study_question_board_list = new ArrayList<>();
                    Shared.study_question_board_list = response.body();
                    SetAdapterData();
                }
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // These are reference comparisons against the views bound in onCreate.
        if (v == rlback) {
            finish();
        } else if (v == rl_sendmsg) {
            // A blank or whitespace-only message is ignored silently, with no toast.
            if (!et_msg.getText().toString().trim().equals("")) {
                // Connectivity is checked before the flag, so an offline tap never leaves
                // msg_sended at "sending".
                if (Functions.checkInternetConenction(this)) {
                    // Taps made while a send is in flight are ignored. The flag becomes "sending"
                    // before the call starts and returns to "successsended" when the call
                    // completes.
                    if (!msg_sended.equals("sending")) {
                        // The spinner shown here is hidden by the reload callbacks or by the error
                        // branch of the send.
                        prbloding.setVisibility(View.VISIBLE);
                        msg_sended = "sending";
                        call_sendmsg();
                    }
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == img_referesh) {
            // Refresh reloads the board for the current role without sending anything.
            getChatData();
        }
    }

    /**
     * A role of "student", in any letter case, posts to parent_post with referred_to, asked_by,
     * school_id and student_id. Any other role posts to post_answer with reply_by. Both requests
     * carry the trimmed text, the entry id and "0" for the question, concept and assignment ids.
     */
    private void call_sendmsg() {
        String token = "YOUR_API_TOKEN";
        String rollname = Shared.getString("rollname");
        strmsg=""+et_msg.getText().toString().trim();
        String path = "";
        if (rollname.equalsIgnoreCase("student")) {
            path = "api/v1/study_question_board/parent_post";
        } else {
            path = "api/v1/study_question_board/post_answer";
        }

        // Every value is prefixed with "", so each one is a String, and a null becomes the text
        // "null".
        Map<String, String> map = new HashMap<>();
        if (rollname.equalsIgnoreCase("student")) {
            map.put("referred_to", ""+Shared.study_question_board_list.get(questionpos).getReferredTo());
            map.put("asked_by", ""+Shared.getString("appuserId"));
            map.put("school_id", ""+Shared.getString("schoolId"));
            map.put("student_id",""+Shared.getString("studentid"));
            map.put("reply_text", ""+et_msg.getText().toString().trim());
            map.put("id", ""+Shared.study_question_board_list.get(questionpos).getId());
            map.put("question_id", "0");
            map.put("concept_id", "0");
            map.put("assignment_id", "0");
        } else {

            map.put("reply_by", ""+Shared.getString("appuserId"));
            map.put("reply_text", ""+et_msg.getText().toString().trim());
            map.put("id", ""+Shared.study_question_board_list.get(questionpos).getId());
            map.put("question_id", "0");
            map.put("concept_id", "0");
            map.put("assignment_id", "0");
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.parentpost(token, path, map);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // On 200 the input box is cleared and the flag reset before the reload, so another
                // message can be queued while the reload runs. The notification request is started
                // right after the reload and is not tied to it. The shared asknewquestion flag is
                // raised for other screens that read it.
                if (response.code() == 200) {
                    Shared.asknewquestion = true;
                    et_msg.setText("");
                    msg_sended = "successsended";
                    getChatData();
                    SendNotification();
                } else {
                    msg_sended = "successsended";
                    prbloding.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // On a transport failure the flag is reset and the board is reloaded anyway, which
                // shows whether the reply reached the server. The text stays in the box.
                msg_sended = "successsended";
                getChatData();
                prbloding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the reload by role. Students get a bare list from parent_list; everyone else gets a
     * wrapper object whose items become the list.
     */
    private void getChatData() {
        String rollname = Shared.getString("rollname");
        if (rollname.equalsIgnoreCase("student")) {
            Call_study_question_board();
        } else {
            Call_teacher_study_question_board();
        }
    }

    /**
     * Uses the same role split as getChatData. A student's reply notifies referred_to; any other
     * reply notifies the asker and the student of the entry.
     */
    private void SendNotification() {
        String rollname = Shared.getString("rollname");
        if (rollname.equalsIgnoreCase("student")) {
            getStudentParam();
        } else {
            getTeacherParam();
        }
    }

    /**
     * Scans the shared list for the entry whose id equals chatid, updates questionpos, and copies
     * that entry's replies in order. For ids [7, 12, 9] and chatid 12, questionpos becomes 1 and
     * the second entry's replies are shown. If several entries share the id, their replies are all
     * appended and questionpos ends at the last match. If no entry matches, the list stays empty
     * and the no-data text appears.
     */
    private void SetAdapterData() {
        List replist = new ArrayList<>();

        for (int i = 0; i < Shared.study_question_board_list.size(); i++) {
             if (Shared.study_question_board_list.get(i).getId()==chatid){
                 questionpos=i;
                 if (Shared.study_question_board_list != null) {
                     for (int t = 0; t < Shared.study_question_board_list.get(questionpos).getReplies().size(); t++) {
                         replist.add(Shared.study_question_board_list.get(questionpos).getReplies().get(t));
                     }
                 }
            }
        }
        if (replist.size() != 0) {
            tvnodata.setVisibility(View.GONE);
            // A new adapter is built on each render. Its click listener is empty, so tapping a
            // reply does nothing.
            mychatadapter = new chatadapterold(AskQuestionChat.this, replist, "", new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int position) {
                }
            });
            rv_chat.setAdapter(mychatadapter);
            // Scrolls to the last reply so the end of the thread is on screen.
            rv_chat.scrollToPosition(replist.size() - 1);
        } else {
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The TreeSet keeps the first element it sees for each trip id and returns the results sorted
     * by trip id, ignoring case. Trip ids "B2", "a1", "A1" give "a1", "B2".
     */
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        // Entries with the same trip id (case-insensitive) count as duplicates
        Set<triphistory> set = new TreeSet(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {
                return o1.getTripId().compareToIgnoreCase(o2.getTripId());
            }
        });
        set.addAll(list);
        return new ArrayList<>(set);
    }

    /**
     * Creates the dialog once and reuses it afterwards. Its context is whatever Shared.activity
     * held at creation. Because it cannot be cancelled, the user cannot dismiss it; only
     * stopProDialog hides it.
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
     * Does nothing when no dialog was ever created or the dialog is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The input is in seconds and is multiplied into milliseconds, so 90 becomes 90000. The result
     * is formatted in the default time zone. This method writes to the same cal, convertdate and
     * strconvertdate fields as gettriptime.
     */
    private String gettripdate(long date1) {
        cal.setTimeInMillis(date1 * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as gettripdate, but formats the clock time,
     * so an hour of 13 prints as "01" with "PM".
     */
    private String gettriptime(long date1) {
        cal.setTimeInMillis(date1 * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    private void getStudentParam() {
        // A student's reply notifies only the user the question was referred to; the student is
        // the sender (CreatedBy).
        String strUserId = Shared.getString("appuserId");
        String strUserName = Shared.getUsername(strUserId);
        String title = "New replay submitted by student " + Shared.getString("fullname");
        // One Date feeds every timestamp, so CreatedOn, LastModifiedOn and PublishDate agree.
        // PublishDate alone uses the "T" separator between date and time.
        Date d1 = new Date();
        String lStrPublishDate = Shared.datetostring(d1, "yyyy-MM-dd'T'HH:mm:ss");
        String lStrCreatedOn = Shared.datetostring(d1, "yyyy-MM-dd HH:mm:ss");
        String lStrLastModifiedOn = Shared.datetostring(d1, "yyyy-MM-dd HH:mm:ss");

        // Recipient ids travel in Level4Selection; levels 1 to 3 are sent as empty arrays.
        JSONArray notifyer_list = new JSONArray();
        notifyer_list.put(referred_to);

        JSONObject mainobj = new JSONObject();
        // On a fresh object, accumulate behaves like put. A JSONException is only logged, so
        // whatever was built before it is still sent.
        try {
            mainobj.accumulate("CreatedBy", "" + strUserId);
            mainobj.accumulate("CreatedByName", "" + strUserName);
            mainobj.accumulate("CreatedOn", lStrCreatedOn);
            mainobj.accumulate("Description", "");
            mainobj.accumulate("IsActive", true);
            mainobj.accumulate("IsDeleted", false);
            mainobj.accumulate("IsScheduled", false);
            mainobj.accumulate("ItemId", "");
            mainobj.accumulate("ItemUrl", "");
            mainobj.accumulate("LastModifiedBy", "" + strUserId);
            mainobj.accumulate("LastModifiedByName", "" + strUserName);
            mainobj.accumulate("LastModifiedOn ", lStrLastModifiedOn);
            JSONArray fileaarry = new JSONArray();
            mainobj.put("Attachments", fileaarry);
            mainobj.put("Level1Selection", new JSONArray());
            mainobj.put("Level2Selection", new JSONArray());
            mainobj.put("Level3Selection", new JSONArray());
            mainobj.put("Level4Selection", notifyer_list);
            mainobj.accumulate("MenuId", Shared.getString("notificationid"));
            mainobj.accumulate("PublishDate", lStrPublishDate);
            mainobj.accumulate("ScheduleDetail", "");
            mainobj.accumulate("SendPushNitification", true);
            mainobj.accumulate("SendSMS", false);
            mainobj.accumulate("Title", "" + title);
            mainobj.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block whatever happened inside it.
        call_send_notification(mainobj.toString());
    }

    private void getTeacherParam() {
        // The one answering is the sender.
        String strUserId = Shared.getString("appuserId");
        String strUserName = Shared.getUsername(strUserId);
        String title = "New replay submitted by " + strUserName;
        Date d1 = new Date();
        String lStrPublishDate = Shared.datetostring(d1, "yyyy-MM-dd'T'HH:mm:ss");
        String lStrCreatedOn = Shared.datetostring(d1, "yyyy-MM-dd HH:mm:ss");
        String lStrLastModifiedOn = Shared.datetostring(d1, "yyyy-MM-dd HH:mm:ss");
        // Both recipient ids are read at the current questionpos, which was last set by a render.
        // The reload started just before this has not yet replaced the list.
        String parentID = Shared.study_question_board_list.get(questionpos).getAskedBy();
        String studetnID = Shared.study_question_board_list.get(questionpos).getStudentId();

        JSONArray notifyer_list = new JSONArray();
        notifyer_list.put(parentID);
        notifyer_list.put(studetnID);

        JSONObject mainobj = new JSONObject();
        try {
            mainobj.accumulate("CreatedBy", "" + strUserId);
            mainobj.accumulate("CreatedByName", "" + strUserName);
            mainobj.accumulate("CreatedOn", lStrCreatedOn);
            mainobj.accumulate("Description", "");
            mainobj.accumulate("IsActive", true);
            mainobj.accumulate("IsDeleted", false);
            mainobj.accumulate("IsScheduled", false);
            mainobj.accumulate("ItemId", "");
            mainobj.accumulate("ItemUrl", "");
            mainobj.accumulate("LastModifiedBy", "" + strUserId);
            mainobj.accumulate("LastModifiedByName", "" + strUserName);
            mainobj.accumulate("LastModifiedOn ", lStrLastModifiedOn);
            JSONArray fileaarry = new JSONArray();
            mainobj.put("Attachments", fileaarry);
            mainobj.put("Level1Selection", new JSONArray());
            mainobj.put("Level2Selection", new JSONArray());
            mainobj.put("Level3Selection", new JSONArray());
            mainobj.put("Level4Selection", notifyer_list);
            mainobj.accumulate("MenuId", Shared.getString("notificationid"));
            mainobj.accumulate("PublishDate", lStrPublishDate);
            mainobj.accumulate("ScheduleDetail", "");
            mainobj.accumulate("SendPushNitification", true);
            mainobj.accumulate("SendSMS", false);
            mainobj.accumulate("Title", "" + title);
            mainobj.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(mainobj.toString());
    }

    /**
     * Uses a different client from the board calls. The header joins the stored token type and
     * access token with a space, so "Bearer" and "abc" give "Bearer abc".
     */
    private void call_send_notification(String notificatio_req) {
        String header = "" + Shared.getString("token_type") + " " + Shared.getString("access_token");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", header, "true", "false", notificatio_req);
        // Both callbacks are empty. The outcome of the notification is not checked or retried, and
        // it does not affect the chat screen.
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
     * Shows the blocking dialog as well as the inline spinner. After a transport failure, it
     * renders the cached list again.
     */
    private void Call_study_question_board() {
        String token = "YOUR_API_TOKEN";
        String path = "api/v1/study_question_board/parent_list";
        String assigned_to = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<List<study_question_board>> call = apiService.gestudy_question_board(token, path, assigned_to, school_id);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                prbloding.setVisibility(View.GONE);
                // The list is replaced only on 200 or 409. Any other code leaves the last known
                // list in place without re-rendering it.
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body();
                    // A 200 with no body becomes an empty list, so SetAdapterData can still
                    // iterate and show the no-data text.
                    if (Shared.study_question_board_list == null)
                        Shared.study_question_board_list = new ArrayList<>();
                    call_getschoolusers();
                } else if (response.code() == 409) {
                    // A 409 is treated as a board with no entries.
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
     * Shows no blocking dialog and relies only on the inline spinner. It sends isreplylist "1" to
     * the plain study_question_board path, and the entries come wrapped in an object read through
     * getQbitems.
     */
    private void Call_teacher_study_question_board() {
        String token = "YOUR_API_TOKEN";
        String path = "api/v1/study_question_board";
        String assigned_to = Shared.getString("appuserId");
        String school_id = Shared.getString("schoolId");
        String isreplylist="1";
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        final Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board(token, path, assigned_to, school_id,isreplylist);
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                prbloding.setVisibility(View.GONE);
                // The list is replaced only by a 200 response with a body; otherwise the last
                // known list is rendered again.
                if (response.code() == 200 && response.body() != null) {
                    Shared.study_question_board_list = response.body().getQbitems();
                    call_getschoolusers();
                }
                call_getschoolusers();

            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                // After a transport failure, the cached list is rendered again.
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
            }
        });

    }
}
