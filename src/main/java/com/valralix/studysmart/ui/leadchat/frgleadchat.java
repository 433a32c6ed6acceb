/*
 * Shows the replies of one question-board thread as a chat list and lets the user post a new reply
 * to it. On creation the thread id is taken from the first entry of the shared question list in
 * Shared, and the chat is rebuilt from whichever entry carries that id. A send posts the text to
 * an endpoint chosen by the stored role. On a 200 it reloads the shared list from the matching
 * role-specific endpoint, redraws the chat and posts a push notification whose recipients also
 * depend on role. The msg_sended field blocks a second send while one is pending, and the network
 * callbacks replace the shared list the redraw reads.
 */
package com.valralix.studysmart.ui.leadchat;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.chatdata.chatdata;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.retrofit.response.successresponse;
import com.valralix.studysmart.retrofit.response.triphistory;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.leadchat.adapter.chatadapterold;

import java.io.IOException;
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
 * Registers itself as the click listener for both the send and back layouts; onClick reacts only
 * to the send layout.
 */
public class frgleadchat extends Fragment implements View.OnClickListener
{

    //RecyclerView
    View mainview;
    RecyclerView rv_chat;
    LinearLayoutManager linearLayoutManager;
    chatadapterold mychatadapter;

    //Implementation
    ApiInterface apiService;
    /**
     * Created lazily by startProDialog and reused by later calls rather than rebuilt.
     */
    ProgressDialog progressDialog;
    ProgressBar prbloding;

    //textview
    AppCompatTextView tvnodata;

    //edittext
    AppCompatEditText et_msg;

    //RelativeLayout
    RelativeLayout rl_sendmsg,rlback;

    //List
    List<chatdata> chatdatalist;

    /**
     * Shared by gettripdate and gettriptime, which overwrite convertdate and strconvertdate on
     * every call.
     */
    Calendar cal;
    Date convertdate;
    SimpleDateFormat tripdateformat = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat triptimeformat = new SimpleDateFormat("hh:mm a");
    String strconvertdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mainview = inflater.inflate(R.layout.frg_chat, container, false);

        // The thread shown is the first entry of the shared list, so that list must hold at least
        // one entry before this fragment is created, or get(0) throws.
        questionpos=0;
        referred_to=Shared.study_question_board_list.get(questionpos).getReferredTo();
        chatid= Shared.study_question_board_list.get(questionpos).getId();

        // English locale calendar reused by the two time helpers; it keeps the device's default
        // time zone.
        cal = Calendar.getInstance(Locale.ENGLISH);

        rv_chat = mainview.findViewById(R.id.rv_chat);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_chat.setLayoutManager(linearLayoutManager);

        prbloding=mainview.findViewById(R.id.prbloding);

        et_msg=mainview.findViewById(R.id.et_msg);
        rl_sendmsg=mainview.findViewById(R.id.rl_sendmsg);
        rlback=mainview.findViewById(R.id.rlback);
        tvnodata=mainview.findViewById(R.id.tvnodata);
        // Text is cleared here; SetAdapterData only toggles this view's visibility.
        tvnodata.setText("");

        rlback.setOnClickListener(this);
        rl_sendmsg.setOnClickListener(this);

        // Builds the chat from the list already in memory, so opening the screen makes no network
        // request.
        call_getschoolusers();

        // The progress bar is shown only from onClick while a send is pending and hidden by the
        // send and reload callbacks.
        prbloding.setVisibility(View.GONE);

        return mainview;
    }

    /**
     * Every reload path ends here, so redrawing the chat always goes through SetAdapterData.
     */
    private void call_getschoolusers()
    {
        SetAdapterData();
    }

    /**
     * Fetches the parent list behind a modal dialog and replaces the shared list on 200; other
     * codes and failures only dismiss the dialog and keep the current chat.
     */
    private void call_getchatdata()
    {
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_KEY",
                "api/v1/study_question_board/parent_list", appuserId, schoolId);
        call.enqueue(new Callback<List<study_question_board>>()
        {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response)
            {
                stopProDialog();
                if (response.code() == 200)
                {
                    Shared.study_question_board_list=new ArrayList<>();
                    // The list built on the line above is replaced by the response body.
                    Shared.study_question_board_list = response.body();

                    SetAdapterData();
                } else {
                    response.code();
                }


            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t)
            {
                stopProDialog();
            }

        });
    }


    /**
     * A send starts only when the trimmed text is non-empty, a connection is available and no send
     * is pending; for example "   " trims to "" and nothing happens, and a second quick tap sees
     * "sending" and is ignored.
     */
    @Override
    public void onClick(View v)
    {
        if(v==rl_sendmsg)
        {
            if(!et_msg.getText().toString().trim().equals(""))
            {
                if (Functions.checkInternetConenction(getActivity()))
                {
                    if(!msg_sended.equals("sending"))
                    {
                        prbloding.setVisibility(View.VISIBLE);
                        msg_sended="sending";
                        call_sendmsg();
                    }
                } else
                {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    String sd_id = "";
    String lead_id = "";
    /**
     * Holds "successsended" at start and after success, "sending" while a post is pending and
     * "sendfailed" after an error; only "sending" blocks a new send, so a failed post can be
     * retried.
     */
    String msg_sended = "successsended";
    /**
     * Filled in onCreateView from the first entry and used as the sole recipient of student
     * notifications.
     */
    String referred_to = "";
    /**
     * The role is compared case-insensitively, so "Student" and "student" both post to
     * parent_post; any other role value posts an answer instead.
     */
    private void call_sendmsg()
    {
        String rollName = Shared.getString("rollname");
        // Keeps a trimmed copy of the text; the request map reads the edit text again itself.
        strmsg=""+et_msg.getText().toString().trim();
        String url = rollName.equalsIgnoreCase("student") ? "api/v1/study_question_board/parent_post" : "api/v1/study_question_board/post_answer";
        HashMap<String, String> map = new HashMap<>();

        // A student post carries the referral target, asker, school, student and thread id; other
        // roles send only the replier, text and thread id. Each value is joined to "" so a null
        // becomes the string "null".
        if (rollName.equalsIgnoreCase("student"))
        {
            map.put("referred_to", ""+ Shared.study_question_board_list.get(questionpos).getReferredTo());
            map.put("asked_by", ""+ Shared.getString("appuserId"));
            map.put("school_id", ""+ Shared.getString("schoolId"));
            map.put("student_id", ""+ Shared.getString("studentid"));
            map.put("reply_text", ""+ et_msg.getText().toString().trim());
            // Thread id of the entry at questionpos, which SetAdapterData keeps pointed at chatid
            // when the list is replaced.
            map.put("id", ""+ Shared.study_question_board_list.get(questionpos).getId());
        } else
        {
            map.put("reply_by", ""+ Shared.getString("appuserId"));
            map.put("reply_text", ""+ et_msg.getText().toString().trim());
            map.put("id", ""+ Shared.study_question_board_list.get(questionpos).getId());
        }

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<successresponse> call = apiService.parentpost("YOUR_API_KEY",
                url, map);

        call.enqueue(new Callback<successresponse>()
        {
            @Override
            public void onResponse(Call<successresponse> call, Response<successresponse> response)
            {
                if (response.code() == 200)
                {
                    // Success raises the shared asknewquestion flag, clears the input and releases
                    // the send guard before reloading.
                    Shared.asknewquestion=true;
                    et_msg.setText("");
                    msg_sended = "successsended";
                    // The reload and the notification are both queued asynchronously and do not
                    // wait for each other; the progress bar stays visible until the reload
                    // callback hides it.
                    getChatData();
                    SendNotification();

                } else
                {
                    // On a non-200 code the typed text stays in the box so the user can tap send
                    // again.
                    msg_sended = "sendfailed";
                    prbloding.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<successresponse> call, Throwable t)
            {
                // Network errors and any other failure end the same way, marking the send failed
                // and hiding the progress bar.
                if (t instanceof IOException)
                {
                }
                msg_sended = "sendfailed";
                prbloding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picks the reload endpoint by role with the same case-insensitive test used when posting.
     */
    private void getChatData() {
        if (Shared.getString("rollname").equalsIgnoreCase("student"))
        {
            Call_study_question_board();
        } else
        {
            Call_teacher_study_question_board();
        }
    }

    /**
     * Picks the notification payload builder by role; students notify the referral target, others
     * notify the asker and student.
     */
    private void SendNotification()
    {
        if (Shared.getString("rollname").equalsIgnoreCase("student"))
        {
            getStudentParam();
        } else
        {
            getTeacherParam();
        }
    }

    /**
     * Student reload: a 200 with a null body becomes an empty list, 409 is treated as no
     * questions, and any other code leaves the list and chat unchanged apart from hiding the
     * progress bar.
     */
    private void Call_study_question_board()
    {
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_KEY",
                "api/v1/study_question_board/parent_list", appuserId, schoolId);
        call.enqueue(new Callback<List<study_question_board>>()
        {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response)
            {
                prbloding.setVisibility(View.GONE);

                if (response.code() == 200)
                {
                    Shared.study_question_board_list = response.body();
                    if (Shared.study_question_board_list == null)
                    {
                        Shared.study_question_board_list = new ArrayList<study_question_board>();
                    }

                    call_getschoolusers();

                } else if (response.code() == 409)
                {
                    // An empty list makes SetAdapterData find no match and show the no-data text.
                    Shared.study_question_board_list = new ArrayList<study_question_board>();
                    call_getschoolusers();
                }

            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t)
            {
                prbloding.setVisibility(View.GONE);
                // A failure redraws from the list already held.
                call_getschoolusers();
                stopProDialog();
            }

        });
    }

    /**
     * Other roles reload from the teacher board endpoint. The chat is redrawn after every response
     * code, and twice on a 200, each time from scratch with a new adapter.
     */
    private void Call_teacher_study_question_board()
    {
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("YOUR_API_KEY",
                "api/v1/study_question_board", appuserId, schoolId,"1");
        call.enqueue(new Callback<teacher_study_question_board>()
        {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response)
            {
                prbloding.setVisibility(View.GONE);

                if (response.code() == 200)
                {
                    // The questions come from the qbitems field of the response body rather than
                    // from the body itself.
                    Shared.study_question_board_list = response.body().getQbitems();
                    call_getschoolusers();
                } else
                {
                    response.code();

                }
                call_getschoolusers();

            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t)
            {
                prbloding.setVisibility(View.GONE);
                call_getschoolusers();
            }

        });
    }

    String strmsg="";
    /**
     * chatid fixes which thread is shown; questionpos is that thread's current index, updated by
     * SetAdapterData whenever the list is replaced.
     */
    int chatid=0;
    int questionpos=0;
    /**
     * Scans every entry for the one whose id equals chatid, stores its index and copies its
     * replies in order. For ids [7, 12, 5] and chatid 12, questionpos becomes 1 and the replies of
     * entry 1 are shown. With duplicate ids the last match sets questionpos and the replies of
     * every match are appended. With no match, questionpos keeps its old value and the list stays
     * empty.
     */
    private void SetAdapterData()
    {
        List chatlist=new ArrayList<>();
        // The shared list must be non-null here, since size() is called before the check inside
        // the loop.
        for (int abc = 0; abc < Shared.study_question_board_list.size(); abc++)
        {
            if (Shared.study_question_board_list.get(abc).getId() == chatid)
            {
                questionpos=abc;
                if (Shared.study_question_board_list != null)
                {
                    for (int p = 0; p < Shared.study_question_board_list.get(questionpos).getReplies().size(); p++)
                    {
                        chatlist.add(Shared.study_question_board_list.get(questionpos).getReplies().get(p));
                    }
                }
            }
        }


        if (chatlist.size() != 0)
        {
            tvnodata.setVisibility(View.GONE);
            // A new adapter is built on each redraw with an empty third argument and a click
            // handler that does nothing.
            mychatadapter = new chatadapterold(getActivity(), chatlist, "", new customitemclicklistener()
            {
                @Override
                public void onItemClick(View v, int position)
                {

                }
            });
            rv_chat.setAdapter(mychatadapter);
            // Scrolls to the last item so the end of the reply list is visible after each redraw.
            rv_chat.scrollToPosition(chatlist.size() - 1);

        }else
        {
            // When no replies are found, the previously set adapter, if any, stays attached under
            // the no-data text.
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps one trip per id, comparing ids case-insensitively. TreeSet.add does not replace an
     * element that compares equal, so the first trip seen for an id wins. The result is sorted by
     * id, not kept in input order: ids "a2", "A1", "a1" give "A1", "a2". Every trip id must be
     * non-null.
     */
    public List<triphistory> removeDuplicates(List<triphistory> list)
    {
        // Create a new TreeSet
        Set<triphistory> set = new TreeSet<triphistory>(new Comparator<triphistory>() {


            @Override
            public int compare(triphistory p1, triphistory p2) {
                return p1.getTripId().compareToIgnoreCase(p2.getTripId());
            }
        });
        set.addAll(list);

        final List<triphistory> newList = new ArrayList<triphistory>(set);
        return newList;
    }


    /**
     * Builds the dialog once on Shared.activity as a non-cancelable spinner; later calls only
     * re-show it if hidden.
     */
    public void startProDialog()
    {
        if (progressDialog != null)
        {
            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }

        } else
        {
            progressDialog = new ProgressDialog(Shared.activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void stopProDialog()
    {
        if (progressDialog != null)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Takes seconds, not milliseconds; the 1000L factor keeps the product in long arithmetic. An
     * input of 0 gives "01/01/1970" where the default zone is UTC.
     */
    private String gettripdate(long time)
    {
        cal.setTimeInMillis(time * 1000L);
        convertdate = cal.getTime();
        strconvertdate = tripdateformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Formats a 12-hour clock with an AM/PM marker; 13:05 gives "01:05 PM", with the marker text
     * following the default locale.
     */
    private String gettriptime(long time)
    {
        cal.setTimeInMillis(time * 1000L);
        convertdate = cal.getTime();
        strconvertdate = triptimeformat.format(convertdate);
        return strconvertdate;
    }

    /**
     * Builds the notification sent after a student reply, addressed in Level4Selection to
     * referred_to alone. All three timestamps come from one Date, so creation, modification and
     * publish times match.
     */
    private void getStudentParam() {
        String chatfrom = Shared.getString("appuserId");
        String fullname = Shared.getUsername(chatfrom);

        Date date1 = (new Date());
        String Date_strPublishDate = Shared.datetostring(date1, "yyyy-MM-dd'T'HH:mm:ss");
        String cratedDate = Shared.datetostring(date1, "yyyy-MM-dd HH:mm:ss");
        String lastmodDate = Shared.datetostring(date1, "yyyy-MM-dd HH:mm:ss");

        JSONArray lvl4select = new JSONArray();
        lvl4select.put(referred_to);

        JSONObject jo = new JSONObject();
        try {

            // accumulate on a key not yet present stores the value as put would; each key here is
            // added once.
            jo.accumulate("CreatedBy", "" + chatfrom);
            jo.accumulate("CreatedByName", "" + fullname);
            jo.accumulate("CreatedOn", cratedDate);
            jo.accumulate("Description", "");
            jo.accumulate("IsActive", true);
            jo.accumulate("IsDeleted", false);
            jo.accumulate("IsScheduled", false);
            jo.accumulate("ItemId", "");
            jo.accumulate("ItemUrl", "");
            jo.accumulate("LastModifiedBy", "" + chatfrom);
            jo.accumulate("LastModifiedByName", "" + fullname);
            jo.accumulate("LastModifiedOn ", lastmodDate);
            jo.put("Attachments", new JSONArray());
            jo.put("Level1Selection", new JSONArray());
            jo.put("Level2Selection", new JSONArray());
            jo.put("Level3Selection", new JSONArray());
            jo.put("Level4Selection", lvl4select);
            jo.accumulate("MenuId", Shared.getString("notificationid"));
            jo.accumulate("PublishDate", Date_strPublishDate);
            jo.accumulate("ScheduleDetail", "");
            jo.accumulate("SendPushNitification", true);
            jo.accumulate("SendSMS", false);
            // The title uses the stored "fullname" value, while CreatedByName uses the name looked
            // up from the user id.
            String Title = "New replay submitted by student " + Shared.getString("fullname");
            jo.accumulate("Title", "" + Title);
            jo.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        call_send_notification(jo.toString());
    }

    /**
     * Builds the notification sent after a non-student reply. The recipients are the asker and the
     * student of the thread at questionpos, in that order.
     */
    private void getTeacherParam()
    {
        String chatfrom = Shared.getString("appuserId");

        String fullname = Shared.getUsername(chatfrom);

        Date date1 = (new Date());
        String Date_strPublishDate = Shared.datetostring(date1, "yyyy-MM-dd'T'HH:mm:ss");
        String cratedDate = Shared.datetostring(date1, "yyyy-MM-dd HH:mm:ss");
        String lastmodDate = Shared.datetostring(date1, "yyyy-MM-dd HH:mm:ss");


        // Reads the entry at questionpos, so the shared list must still hold that index when this
        // runs.
        String askedby= Shared.study_question_board_list.get(questionpos).getAskedBy();
        String studentid= Shared.study_question_board_list.get(questionpos).getStudentId();

        JSONArray lvl4select = new JSONArray();
        lvl4select.put(askedby);
        lvl4select.put(studentid);

        JSONObject jo = new JSONObject();
        try {

            jo.accumulate("CreatedBy", "" + chatfrom);
            jo.accumulate("CreatedByName", "" + fullname);
            jo.accumulate("CreatedOn", cratedDate);
            jo.accumulate("Description", "");
            jo.accumulate("IsActive", true);
            jo.accumulate("IsDeleted", false);
            jo.accumulate("IsScheduled", false);
            jo.accumulate("ItemId", "");
            jo.accumulate("ItemUrl", "");
            jo.accumulate("LastModifiedBy", "" + chatfrom);
            jo.accumulate("LastModifiedByName", "" + fullname);
            jo.accumulate("LastModifiedOn ", lastmodDate);
            jo.put("Attachments", new JSONArray());
            jo.put("Level1Selection", new JSONArray());
            jo.put("Level2Selection", new JSONArray());
            jo.put("Level3Selection", new JSONArray());
            jo.put("Level4Selection", lvl4select);
            jo.accumulate("MenuId", Shared.getString("notificationid"));
            jo.accumulate("PublishDate", Date_strPublishDate);
            jo.accumulate("ScheduleDetail", "");
            jo.accumulate("SendPushNitification", true);
            jo.accumulate("SendSMS", false);
            String Title = "New replay submitted by " + fullname;
            jo.accumulate("Title", "" + Title);
            jo.accumulate("Views", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        call_send_notification(jo.toString());
    }

    /**
     * Posts the notification JSON through a different client, with an authorization value made of
     * token type, a space and access token; type "Bearer" and token "xyz" give "Bearer xyz". Both
     * callbacks ignore the outcome, so a failed notification leaves the chat unchanged.
     */
    private void call_send_notification(String reqestline)
    {
        String strtoken = Shared.getString("token_type") + " " + Shared.getString("access_token");
        apiService = ApiClient.getClientOld().create(ApiInterface.class);
        Call<String> call = apiService.addwithfilter("application/json", "" + strtoken, "true", "false", reqestline);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

}
