/*
 * Shows the replies of one concept's question board and lets the user post to it. onCreate copies
 * the selected board from Shared, caches staff names and draws the thread through SetAdapterData.
 * A send posts either a new question, when the thread is empty, or an answer. On HTTP 200 it
 * appends the message locally, redraws the list and sends a push notification built for the user's
 * role. Refresh and failed sends fetch the board list again by role and redraw from Shared. State
 * passes through Shared static fields and through replyList, which SetAdapterData rebuilds and
 * call_sendmsg reads to choose the endpoint.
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
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, so the back, send and refresh views share one onClick
 * that tells them apart by view identity.
 */
public class ConceptChatActivity extends AppCompatActivity implements View.OnClickListener {

    // API key sent with every question board request
    private static final String QB_API_KEY = "YOUR_QB_API_KEY";

    AppCompatTextView tv_conceptname;
    RecyclerView rv_chat;
    List<chatdata> chatdatalist;
    RelativeLayout rlback;
    ApiInterface apiService;
    chatadapterold mychatadapter;
    AppCompatEditText et_msg;
    RelativeLayout rl_sendmsg;
    AppCompatImageView img_referesh;
    ProgressDialog progressDialog;
    ProgressBar prbloding;
    LinearLayoutManager linearLayoutManager;
    /**
     * Uses the default locale. gettripdate and gettriptime format through these two fields and the
     * shared cal, so they should only be called from the main thread, because SimpleDateFormat is
     * not thread-safe.
     */
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    Date convertdate;
    String strconvertdate;
    Calendar cal;
    /**
     * Always rebuilt by SetAdapterData, which onCreate reaches before any click, so call_sendmsg
     * never sees it unset. Its size picks question versus answer.
     */
    List<reply> replyList;
    String sd_id = "";
    String lead_id = "";
    /**
     * Takes two values, "successsended" (idle) and "sending". onClick checks it so a second tap
     * cannot start another post.
     */
    String msg_sended = "successsended";
    AppCompatTextView tvnodata;
    /**
     * The selected concept's creator. Student posts go to this user, and teacher notifications
     * name this user as the sender.
     */
    String referred_to = "";
    String strmsg="";
    /**
     * "0" makes SetAdapterData show no replies, whatever the board holds. A successful first
     * question sets it to "1", so later redraws show the thread.
     */
    String msgcount= "0";
    String chatlable="";

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on resume because startProDialog builds its dialog on Shared.activity, not on
        // this.
        Shared.activity = this;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceptchat);
        Shared.activity = this;
        chatlable=getIntent().getStringExtra("chatlable");

        // Read before the board copy below. Both come from the same Shared.selectconceptListData,
        // which must already be set by the screen that opened this one.
        referred_to=Shared.selectconceptListData.getCreatedby();
        // A string from the intent. Only the exact value "0", ignoring case, hides the thread.
        msgcount=getIntent().getStringExtra("msgcount");
        // Copies the selected concept's board into Shared; SetAdapterData reads it there, and the
        // send callbacks and board fetches replace it.
        Shared.selectstudy_question_board=Shared.selectconceptListData.getStudy_question_board();

         cal = Calendar.getInstance(Locale.ENGLISH);
        rv_chat = (RecyclerView) findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(this);
         rv_chat.setLayoutManager(linearLayoutManager);
        tv_conceptname = (AppCompatTextView)findViewById(R.id.tv_conceptname);
        // An empty label shows as "NA" in the title.
        if (chatlable.equalsIgnoreCase("")){
            chatlable="NA";
        }
        tv_conceptname.setText(chatlable);


         img_referesh = (AppCompatImageView)findViewById(R.id.img_referesh);
        prbloding = (ProgressBar)findViewById(R.id.prbloding);
         et_msg = (AppCompatEditText)findViewById(R.id.et_msg);
         rl_sendmsg = (RelativeLayout) findViewById(R.id.rl_sendmsg);
         rlback = (RelativeLayout) findViewById(R.id.rlback);

         tvnodata = (AppCompatTextView)findViewById(R.id.tvnodata);
         tvnodata.setText("");
         rlback.setOnClickListener(this);
         rl_sendmsg.setOnClickListener(this);
         // The method reference has the same effect as passing this, as the two lines above do.
         img_referesh.setOnClickListener(this::onClick);
        // Draws the first thread from data already in Shared, without a network call.
        call_getschoolusers();
         prbloding.setVisibility(View.GONE);

    }


    /**
     * Caches each staff member's name in Shared strings under "chatname_" plus the user id, then
     * redraws. A null staff list skips the caching but still redraws. Each board fetch callback
     * calls it too.
     */
    private void call_getschoolusers() {

        if (Shared.appallstaff !=null){
            for (int i=0; i<Shared.appallstaff.size(); i++){
                Shared.setString("chatname_"+Shared.appallstaff.get(i).getUserId(), Shared.appallstaff.get(i).getName()+"");
            }
        }
        SetAdapterData();


    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }else if (view == rl_sendmsg){
            // Set on every send tap, even when the box is blank or the device is offline.
            Shared.asknewquestion=true;

            // Blank or whitespace-only text is ignored, with no message shown.
            if (!et_msg.getText().toString().trim().equals("")){
                if (Functions.checkInternetConenction(this)) {
                    // msg_sended blocks a second post while one is in flight. It is "sending" from
                    // here on and returns to "successsended" when the post's callback runs.
                    if (!msg_sended.equals("sending")){
                        prbloding.setVisibility(View.VISIBLE);
                        msg_sended="sending";
                        call_sendmsg();
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }else if (view==img_referesh){
            startProDialog();
            getChatData();

        }
    }

    /**
     * strmsg keeps the trimmed text sent, so the callback adds that text to the list even if the
     * box is edited while the request is in flight.
     */
    private void call_sendmsg() {
         strmsg=et_msg.getText().toString().trim()+"";

        String rolename = Shared.getString("rollname");
        String strurl="api/v1/study_question_board/parent_post";
        // With any replies the message is an answer to the board held in Shared, and its id goes
        // in the request. With none it is a new question. For example, three replies lead to
        // post_answer, and zero lead to parent_post.
        if (replyList.size()>0){
            strurl="api/v1/study_question_board/post_answer";
        }
        HashMap<String, String> params = new HashMap<>();
        // Answers use reply_by and reply_text with the board id. Questions use asked_by and
        // question_text and no id. Both send the same concept, school, student and referred_to
        // fields.
        if (replyList.size()>0){
            params.put("reply_by", Shared.getString("appuserId") + "");
            params.put("assignment_id", "0");
            params.put("concept_id", Shared.selectconceptListData.getConceptid() + "");
            params.put("id", Shared.selectstudy_question_board.getId() + "");
            params.put("question_id", "0");
            params.put("reply_text", et_msg.getText().toString().trim()+"");
            params.put("referred_to", referred_to + "");
            params.put("school_id", Shared.getString("schoolId") + "");
            params.put("student_id", Shared.getString("studentid") + "");
        }else {
            params.put("asked_by",Shared.getString("appuserId")+"");
            params.put("assignment_id","0");
            params.put("concept_id",Shared.selectconceptListData.getConceptid()+"");
            params.put("question_id","0");
            params.put("question_text",et_msg.getText().toString().trim()+"");
            params.put("referred_to",referred_to+"");
            params.put("school_id",Shared.getString("schoolId")+"");
            params.put("student_id",Shared.getString("studentid")+"");

        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The endpoint path is passed in strurl, so one interface method serves both endpoints.
        Call<successresponse> call = apiService.parentpost(QB_API_KEY, strurl, params);
        call.enqueue(new Callback<successresponse>() {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                // Any response clears the busy state. A non-200 response does nothing else, and
                // the text stays in the box.
                prbloding.setVisibility(View.GONE);
                msg_sended="successsended";
                if (response.code() == 200) {
                    if (replyList.size()>0){
                        et_msg.setText("");
                        msg_sended="successsended";
                        // The reply is built locally with id and questionId 0 and the current time
                        // in epoch seconds, so it shows without a refetch.
                        Long time2 = System.currentTimeMillis()/1000;
                        reply myrereply = new reply();
                        myrereply.setId(0);
                        myrereply.setQuestionId(0);
                        myrereply.setRepliedOn(time2);
                        myrereply.setReplyBy(Shared.getString("appuserId"));
                        myrereply.setReplyText(strmsg);
                        replyList.add(myrereply);
                        // Needed because SetAdapterData rebuilds replyList from the Shared board's
                        // replies. Without this write-back the new message would vanish on redraw.
                        Shared.selectstudy_question_board.setReplies(replyList);
                        SetAdapterData();

                    }else {
                        et_msg.setText("");
                        msg_sended="successsended";
                        Long time2 = System.currentTimeMillis()/1000;
                        reply myrereply = new reply();
                        myrereply.setId(0);
                        myrereply.setQuestionId(0);
                        myrereply.setRepliedOn(time2);
                        myrereply.setReplyBy(Shared.getString("appuserId"));
                        myrereply.setReplyText(strmsg);
                        replyList.add(myrereply);
                        // A new board gets the id from returnData, so the next send takes the
                        // post_answer branch with that id. msgcount "1" lets SetAdapterData show
                        // the thread.
                        Shared.selectstudy_question_board=new study_question_board();
                        Shared.selectstudy_question_board.setId(response.body().getReturnData());
                        Shared.selectstudy_question_board.setReplies(replyList);
                        msgcount="1";
                        SetAdapterData();
                    }
                    // Sent only after HTTP 200, once the local list is updated.
                    SendNotification();
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t) {
                // After a transport failure the flag is cleared, the board is fetched again and
                // the text stays in the box for another try.
                msg_sended="successsended";
                getChatData();
                prbloding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A role of "student", ignoring case, uses the parent list endpoint. Any other role uses the
     * teacher endpoint.
     */
    private void getChatData() {
        String rolename = Shared.getString("rollname");
        if (rolename.equalsIgnoreCase("student")){
            Call_study_question_board();
        }else {
            Call_teacher_study_question_board();
        }
    }
    /**
     * Same role split as getChatData. Students notify the concept creator, and others notify the
     * question's asker and student.
     */
    private void SendNotification() {
        String rolename = Shared.getString("rollname");
        if (rolename.equalsIgnoreCase("student")){

            getStudentParam();

        }else {

            getTeacherParam();

        }
    }
    /**
     * Always starts a new list, so it never duplicates earlier entries. A non-empty result gets a
     * fresh adapter and scrolls to the newest reply. An empty result shows the no-data view.
     */
    private void SetAdapterData() {
        replyList = new ArrayList<>();
        // For example, msgcount "2", a loaded board list and 3 replies show 3 rows. msgcount "0"
        // shows none, even with replies.
        if (msgcount.equalsIgnoreCase("0") || Shared.study_question_board_list == null || Shared.selectstudy_question_board.getReplies() == null){

        }else if (Shared.study_question_board_list!=null){
            for (int i=0; i<Shared.selectstudy_question_board.getReplies().size(); i++){
                replyList.add(Shared.selectstudy_question_board.getReplies().get(i));
            }
        }
        if (replyList.size()!=0){
            tvnodata.setVisibility(View.GONE);
            mychatadapter = new chatadapterold(this, replyList, "", new customitemclicklistener() {
                @Override
                public void onItemClick(View v, int position) {
                }
            });
            rv_chat.setAdapter(mychatadapter);
            // Scrolls to the last index so the newest message, usually the one just sent, is
            // visible.
            rv_chat.scrollToPosition(replyList.size() - 1);

        }else {
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    //*********************************************************
    //remove duplicate object from list
    public List<triphistory> removeDuplicates(List<triphistory> list) {
        // Create a new TreeSet that dismisses duplicate items by comparing
        // them against each other using the comparator below.
        Set<triphistory> set = new TreeSet<triphistory>(new Comparator<triphistory>() {
            @Override
            public int compare(triphistory o1, triphistory o2) {
                // Return 0 if the IDs are the same.
                if(o1.getTripId().equalsIgnoreCase(o2.getTripId())) return 0;
                return 1;
            }
        });
        // Put the List's items into the TreeSet.
        set.addAll(list);
        // Create a new ArrayList using the items from the already de-duped TreeSet.
        return new ArrayList<triphistory>(set);
    }


    /**
     * Reuses one dialog per activity. It cannot be cancelled, so it stays until stopProDialog runs
     * in a fetch callback.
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
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The argument is epoch seconds, times 1000 for Calendar. Writes cal, convertdate and
     * strconvertdate, which gettriptime also uses.
     */
    private String gettripdate(long tripstarted_Hour) {

        cal.setTimeInMillis(tripstarted_Hour * 1000);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);

        return strconvertdate;
    }

    /**
     * Same conversion as gettripdate, formatted as a 12-hour time with an AM/PM marker.
     */
    private String gettriptime(long tripstarted_Hour) {

        cal.setTimeInMillis(tripstarted_Hour * 1000);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);

        return strconvertdate;
    }


    /**
     * Builds the notification for a student's post. The only recipient is referred_to, in
     * Level4Selection; levels 1 to 3 stay empty. CreatedBy and LastModifiedBy carry the sender.
     */
    private void getStudentParam() {
        // The current user is the sender, and the name comes from Shared.getUsername for that id.
        String empid=Shared.getString("appuserId");
        String empname= Shared.getUsername(empid);

        // One Date feeds all three strings so the timestamps match. PublishDate uses a 'T'
        // separator, and the created and modified times use a space.
        Date nd = new Date();
        String pudate = Shared.datetostring(nd, "yyyy-MM-dd'T'HH:mm:ss");
        String strCreateOn = Shared.datetostring(nd, "yyyy-MM-dd HH:mm:ss");
        String strLastModifiedOn = Shared.datetostring(nd, "yyyy-MM-dd HH:mm:ss");


        //**********************************************
        //emp jsonarray
        JSONArray emparray = new JSONArray();
        emparray.put(referred_to);

        JSONObject job2 = new JSONObject();
        try {


            // accumulate on a new object acts like put, since each key is added once.
            job2.accumulate("CreatedBy", empid + "");
            job2.accumulate("CreatedByName", empname + "");

            job2.accumulate("CreatedOn", strCreateOn);

            job2.accumulate("Description", "");
            job2.accumulate("IsActive", true);
            job2.accumulate("IsDeleted", false);
            job2.accumulate("IsScheduled", false);
            job2.accumulate("ItemId","");
            job2.accumulate("ItemUrl","");
            job2.accumulate("LastModifiedBy", empid + "");
            job2.accumulate("LastModifiedByName", empname + "");

            job2.accumulate("LastModifiedOn ", strLastModifiedOn);

            JSONArray attachmentarray = new JSONArray();
            job2.put("Attachments",attachmentarray);
            job2.put("Level1Selection", new JSONArray());
            job2.put("Level2Selection", new JSONArray());
            job2.put("Level3Selection", new JSONArray());

            job2.put("Level4Selection", emparray);
            // MenuId comes from the stored "notificationid" string.
            job2.accumulate("MenuId", Shared.getString("notificationid"));
            job2.accumulate("PublishDate", pudate);
            job2.accumulate("ScheduleDetail","");


            job2.accumulate("SendPushNitification", true);

            job2.accumulate("SendSMS", false);
            String title="New replay submitted by student "+Shared.getString("fullname");
            job2.accumulate("Title", title + "");

            job2.accumulate("Views", 0);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even after a JSONException, with whichever fields were added before it.
        call_send_notification(job2.toString());

    }


    /**
     * The sender is referred_to, the concept creator, not the logged-in user. The title still uses
     * the logged-in user's fullname.
     */
    private void getTeacherParam() {
        String empid=referred_to;
        String empname= Shared.getUsername(empid);

        Date nd = new Date();
        String pudate = Shared.datetostring(nd, "yyyy-MM-dd'T'HH:mm:ss");
        String strCreateOn = Shared.datetostring(nd, "yyyy-MM-dd HH:mm:ss");
        String strLastModifiedOn = Shared.datetostring(nd, "yyyy-MM-dd HH:mm:ss");


        //**********************************************
        //emp jsonarray
        String asked_by=Shared.selectstudy_question_board.getAskedBy();
        String student_id=Shared.selectstudy_question_board.getStudentId();
        // Two recipients from the selected board, asker then student. Both are added even when
        // they are the same id.
        JSONArray emparray = new JSONArray();
        emparray.put(asked_by);
        emparray.put(student_id);

        JSONObject job2 = new JSONObject();
        try {


            job2.accumulate("CreatedBy", empid + "");
            job2.accumulate("CreatedByName", empname + "");

            job2.accumulate("CreatedOn", strCreateOn);

            job2.accumulate("Description", "");
            job2.accumulate("IsActive", true);
            job2.accumulate("IsDeleted", false);
            job2.accumulate("IsScheduled", false);
            job2.accumulate("ItemId","");
            job2.accumulate("ItemUrl","");
            job2.accumulate("LastModifiedBy", empid + "");
            job2.accumulate("LastModifiedByName", empname + "");

            // The key matches the one in getStudentParam exactly, including its trailing space.
            job2.accumulate("LastModifiedOn ", strLastModifiedOn);

            JSONArray attachmentarray = new JSONArray();
            job2.put("Attachments",attachmentarray);
            job2.put("Level1Selection", new JSONArray());
            job2.put("Level2Selection", new JSONArray());
            job2.put("Level3Selection", new JSONArray());

            job2.put("Level4Selection", emparray);
            job2.accumulate("MenuId", Shared.getString("notificationid"));
            job2.accumulate("PublishDate", pudate);
            job2.accumulate("ScheduleDetail","");


            job2.accumulate("SendPushNitification", true);

            job2.accumulate("SendSMS", false);
            String title="New replay submitted by "+Shared.getString("fullname");
            job2.accumulate("Title", title + "");

            job2.accumulate("Views", 0);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(job2.toString());

    }

    /**
     * The authorization header is token_type and access_token joined by a space. It uses
     * getClientOld, a different client from the board calls. Both callbacks are empty, so the
     * outcome is ignored.
     */
    private void call_send_notification( String notjsonstring) {
        String token_value=Shared.getString("token_type")+" "+Shared.getString("access_token");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json",token_value,"true","false",notjsonstring);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }



    //************************************************************************
    // here call study question board listdata
    private void Call_study_question_board() {
        // The logged-in user's id is sent as the student id.
        String studentid=Shared.getString("appuserId");
        String schoolId=Shared.getString("schoolId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board(QB_API_KEY,
                "api/v1/study_question_board/parent_list",studentid,schoolId);

        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                prbloding.setVisibility(View.GONE);

                // Cleared before the status check, so any status other than 200 or 409 leaves an
                // empty list and no redraw.
                Shared.study_question_board_list = new ArrayList<>();
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body();
                    // A null 200 body becomes an empty list, so later null checks on the list
                    // pass.
                    if (Shared.study_question_board_list == null){
                        Shared.study_question_board_list = new ArrayList<>();
                    }
                    // Runs before call_getschoolusers so SetAdapterData reads whatever board
                    // Shared holds after the reload.
                    Shared.selectReloadedBoard();
                    call_getschoolusers();

                } else if (response.code() == 409) {
                    Shared.study_question_board_list = new ArrayList<>();
                    call_getschoolusers();
                }
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                // Failure leaves the earlier Shared list in place and redraws from it.
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
                stopProDialog();
            }
        });
    }



    //************************************************************************
    // here call study question board listdata for teacher
    private void Call_teacher_study_question_board() {
        String studentid=Shared.getString("appuserId");
        String schoolId=Shared.getString("schoolId");

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Same user and school ids as the student fetch, plus a fixed "1" argument.
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board(QB_API_KEY,
                "api/v1/study_question_board",studentid,schoolId,"1");

        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                stopProDialog();
                prbloding.setVisibility(View.GONE);

                Shared.study_question_board_list = new ArrayList<>();
                if (response.code() == 200) {
                    // The board list comes from getQbitems of the response body.
                    Shared.study_question_board_list = response.body().getQbitems();
                    Shared.selectReloadedBoard();
                    call_getschoolusers();

                }
                // Redraws for every status code, so a non-200 response shows the emptied list.
                call_getschoolusers();
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                prbloding.setVisibility(View.GONE);
                // As in the student fetch, failure keeps the earlier list and closes the dialog.
                call_getschoolusers();
                stopProDialog();
            }
        });
    }
}
