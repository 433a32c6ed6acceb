/*
 * Shows a list of ask-a-teacher questions and loads them from the server according to the
 * logged-in role, keeping the result in Shared so later visits can reuse it. On creation it stores
 * staff chat names, then either draws the cached list or starts a fetch. The student path loads
 * the question board and then chains a concept-list request. Other roles load the teacher board
 * alone. Reloads run on resume when Shared.asknewquestion is set, and when the host
 * AdminHomescreen fires its refresh callback. Tapping a row finds that question's concept, stores
 * it in Shared and opens AskQuestionChat with the row position.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.leadchat.AskQuestionChat;
import com.valralix.studysmart.ui.sendquestion;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class adminasktoteacher extends Fragment implements View.OnClickListener{
    ApiInterface apiService;
    /**
     * Created on first use by startProDialog and then reused, so all requests share this one
     * spinner.
     */
    ProgressDialog progressDialog;
   RecyclerView rv_askquestionlist;
   AppCompatTextView tv_nodata;
   AppCompatButton btn_add;
    String loadurl = "";
    String loginrollname = "";
    View mainview;
    /**
     * Latest concept list, taken from a 200 reply or from the Shared copy when the cached question
     * list is used.
     */
    ConceptListResponse conceptListResponse;
    List<ConceptListData> conceptListData;
    LinearLayoutManager linearLayoutManager;
    askteacherquestionadapter questionadapter;
    @Override
    public void onResume() {
        super.onResume();
         if(Shared.asknewquestion){
             Shared.asknewquestion = false;
             if (Functions.checkInternetConenction(Shared.activity)){
                 // Any role name other than "student", matched case-insensitively, takes the
                 // teacher endpoint.
                 if(loginrollname.equalsIgnoreCase("student")) {
                     Call_study_question_board();
                 }else{
                     Call_teacher_study_question_board();
                 }
             }else{
                 Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_SHORT).show();
             }
         }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.asktoteacher, container, false);
        mainview = view;
        loginrollname = Shared.getString("rollname");
        // initview must run first, because getNameAll uses btn_add and tv_nodata, which only
        // initview looks up.
        initview();
        getNameAll();
        return view;
    }
    private void getNameAll() {
        List<staffdetails> stafflist = Shared.appallstaff;
        if(stafflist != null){
            for (int i = 0;i < stafflist.size();i++) {
                // Caches each staff member's name under a key built from "chatname_" and the user
                // id, so a staff member with id 42 gets the key "chatname_42". The "" + prefix
                // stores the text "null" when a name is missing.
                Shared.setString("chatname_" + stafflist.get(i).getUserId(), "" + stafflist.get(i).getName());
            }
        }
        btn_add.setVisibility(View.GONE);
        // A non-null cached list, even an empty one, skips the network, and the concept list is
        // then taken from Shared instead of being fetched again.
        if(Shared.study_question_board_list != null){
            if(Shared.study_question_board_list.size() > 0){
                tv_nodata.setVisibility(View.GONE);
                setquestiondata(Shared.study_question_board_list);
            }else{
                tv_nodata.setVisibility(View.VISIBLE);
            }
            conceptListResponse = Shared.askandfolloconceptListResponse;
        }else{
            if(loginrollname.equalsIgnoreCase("student")) {
                Call_study_question_board();
            }else{

                Call_teacher_study_question_board();
            }
        }
    }

    private void initview() {
        rv_askquestionlist = (RecyclerView)mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_askquestionlist.setLayoutManager(linearLayoutManager);
        tv_nodata = (AppCompatTextView)mainview.findViewById(R.id.tv_nodata);
        btn_add = (AppCompatButton)mainview.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        ((AdminHomescreen)getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                if(loginrollname.equalsIgnoreCase("student")) {
                    Call_study_question_board();
                }else{
                    btn_add.setVisibility(View.GONE);
                    Call_teacher_study_question_board();
                }
            }
            @Override
            public void SortBy(String sorttag) {

            }

            @Override
            public void favdata() {

            }
        });
    }

    private void Call_study_question_board() {
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        startProDialog();
        // A new service is created on each call from the client returned by getskapprodclient.
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The progress dialog shown here stays open after this reply, because the chained
        // call_ConceptsList request is what dismisses it.
        Call<List<study_question_board>> call = apiService.gestudy_question_board("API_TOKEN_PLACEHOLDER", "api/v1/study_question_board/parent_list", appuserId, schoolId);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                    // The shared list is replaced only on a 200 reply, so a failed load keeps the
                    // earlier cache and a list that was never loaded is fetched again later.
                    if(response.code() == 200) {
                        Shared.study_question_board_list = new ArrayList<>();
                        Shared.study_question_board_list.addAll(response.body());
                        if (Shared.study_question_board_list != null) {
                            if (Shared.study_question_board_list.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                setquestiondata(Shared.study_question_board_list);
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        int status = response.code();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Unable to load questions", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs on every reply, whether or not the code is 200, so the concept list is
                    // always requested after the student board.
                    call_ConceptsList();
            }

            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                // A network failure still moves on to the concept request, whose callbacks close
                // the dialog.
                call_ConceptsList();
            }
        });
    }

    private void call_ConceptsList() {
        String schoolId = Shared.getString("schoolId");
        // The class name comes from the stored class id. Because of the string concatenation, a
        // null name is sent as the text "null".
        String selectedRequired_class_name = SchoolData.getclassesname(Shared.getInt("classid"))+"";
        String studentid = Shared.getString("studentid");
        // If the dialog is already showing from the board request, this only calls show on the
        // same instance again.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("API_TOKEN_PLACEHOLDER", "api/v1/study_assignment/get_qad_concepts", schoolId ,selectedRequired_class_name,studentid );
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                stopProDialog();
                // Only a 200 reply with a body replaces the concept list, in the field and in
                // Shared alike, so any other outcome keeps the earlier value.
                if(response.code() == 200) {
                    if(response.body() != null){
                        conceptListResponse = response.body();
                        Shared.askandfolloconceptListResponse = conceptListResponse;
                    }
                }else{
                    int status = response.code();
                }
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void Call_teacher_study_question_board() {
        String appuserId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Unlike the student path, this request is not followed by a concept-list fetch, so taps
        // here match against whatever concept list Shared already holds.
        Call<teacher_study_question_board> call = apiService.get_teachr_study_question_board("API_TOKEN_PLACEHOLDER", "api/v1/study_question_board",appuserId,schoolId,"1");
        call.enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {
                stopProDialog();
                if(response.code() == 200) {
                    // On a 200 reply the cache is replaced even when the body or its item list is
                    // null. The result is then an empty list, which shows the no-data text.
                    Shared.study_question_board_list = new ArrayList<>();
                    if (response.body() != null && response.body().getQbitems() != null) {
                        Shared.study_question_board_list.addAll(response.body().getQbitems());
                    }
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setquestiondata(Shared.study_question_board_list);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A non-200 reply leaves the earlier cached list and the current screen as
                    // they were. The toast is skipped when the fragment is no longer attached.
                    int status = response.code();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to load questions", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void setquestiondata(List<study_question_board> study_question_board_list) {
        // A new adapter is built on each load, and the click listener passes the tapped position
        // on to getConceptDate.
        questionadapter = new askteacherquestionadapter(getActivity(), study_question_board_list,new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                getConceptDate(position);
            }
        });
        rv_askquestionlist.setAdapter(questionadapter);
    }

    private void getConceptDate(int pos) {
        Boolean replay = false;
          // Linear search of the cached concepts for one whose id matches the tapped question's
          // concept id. If there is no concept list or no match, QadConcept_Question keeps
          // whatever value it held before.
          if(Shared.askandfolloconceptListResponse != null){
              if(Shared.askandfolloconceptListResponse.getConcepts() != null){
                  for (int i = 0;i < Shared.askandfolloconceptListResponse.getConcepts().size();i++) {
                      // The position indexes Shared.study_question_board_list. This holds because
                      // the adapter was built from that same list, as long as the list has not
                      // been replaced since.
                      if (Shared.study_question_board_list.get(pos).getConceptId() == Shared.askandfolloconceptListResponse.getConcepts().get(i).getId()) {
                          Shared.QadConcept_Question = Shared.askandfolloconceptListResponse.getConcepts().get(i);
                          replay = true;
                          break;
                      }
                  }
              }
          }
          // The chat screen opens whether or not a concept was found, and it gets only the row
          // position as the "questionpos" extra.
          Intent intent = new Intent(getActivity(), AskQuestionChat.class);
          intent.putExtra("questionpos",pos);
          startActivity(intent);
    }
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // The dialog cannot be cancelled, so it stays up until a response or failure callback
            // calls stopProDialog.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Calling dismiss only while the dialog shows lets several callbacks call this safely in a
        // row.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Hidden by getNameAll and by the teacher refresh, so this only runs while btn_add is
        // visible.
        if (view == btn_add) {
            Intent intent = new Intent(getActivity(), sendquestion.class);
            getActivity().startActivity(intent);
        }
    }
}
