/*
 * Shows the question board for the signed-in user and lets students open a screen to send a new
 * question. The view is inflated first, and then a cached staff list is copied into per-user name
 * keys. The stored role picks one of two Retrofit requests, and each one writes its result into
 * the shared Shared.study_question_board_list and toggles an empty-state label. Both requests
 * share one lazily created progress dialog, which is shown before each call and dismissed in every
 * callback.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.studysmart.ui.sendquestion;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class parentasktoteacher extends Fragment implements View.OnClickListener {

    /**
     * Inflated root of the fragment; initview and every findViewById call read from it, so it must
     * be set before them.
     */
    View mainview;
    RecyclerView rv_askquestionlist;
    LinearLayoutManager linearLayoutManager;
    askteacherquestionadapter questionadapter;
    ApiInterface apiService;
    String loadurl = "";
    /**
     * Created on the first startProDialog call and reused after that, so the two request paths
     * never stack dialogs.
     */
    ProgressDialog progressDialog;
    AppCompatTextView tv_nodata;
    /**
     * Role read from Shared in onCreateView; only the value "student" (in any letter case) selects
     * the student path.
     */
    String loginrollname = "";
    AppCompatButton btn_add;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.parentasktoteacher, container, false);
        loginrollname = Shared.getString("rollname");
        // initview has to run before the role branch, because the branch and both response
        // callbacks use btn_add and tv_nodata, which are looked up there.
        initview();
        getNameAll();
        // Students see the add button and get the parent_list endpoint. Any other role hides the
        // button and gets the study_question_board endpoint, with a constant "1" as an extra
        // argument.
        if (loginrollname.equalsIgnoreCase("student")) {
            btn_add.setVisibility(View.VISIBLE);
            Call_study_question_board();
        } else {
            btn_add.setVisibility(View.GONE);
            Call_teacher_study_question_board();
        }

        return mainview;
    }

    /**
     * Writes one Shared key per staff entry, for example userId 42 with name Ann gives
     * "chatname_42" = "Ann". A repeated userId is overwritten by the later entry, a null name is
     * stored as the text "null", and a null list writes nothing.
     */
    private void getNameAll() {
        List<staffdetails> d = Shared.appallstaff;
        if(d!=null) {
            for (int i = 0; i < d.size(); i++) {
                Shared.setString("chatname_" + d.get(i).getUserId(), "" + d.get(i).getName());
            }
        }
    }

    private void initview() {
        rv_askquestionlist=(RecyclerView)mainview.findViewById(R.id.rv_askquestionlist);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_askquestionlist.setLayoutManager(linearLayoutManager);
        tv_nodata=(AppCompatTextView) mainview.findViewById(R.id.tv_nodata);
        btn_add=(AppCompatButton) mainview.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
    }

    /**
     * Loads the student board with the stored user id and school id. Retrofit's enqueue runs the
     * request off the main thread and delivers the callbacks on it, so the views can be touched in
     * the callbacks.
     */
    private void Call_study_question_board() {
        String loginid=Shared.getString("appuserId");
        String str_schoolId=Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", loginid,str_schoolId).enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                stopProDialog();
                // Reset before the status check, so a non-200 reply leaves an empty list instead
                // of the previous one. A 200 reply with no body sets the list to null.
                Shared.study_question_board_list=new ArrayList<>();
                // Only status 200 updates the views; any other code leaves tv_nodata as it was.
                if (response.code() == 200) {
                        Shared.study_question_board_list = response.body();
                        if (Shared.study_question_board_list != null) {
                            if (Shared.study_question_board_list.size() > 0) {
                                tv_nodata.setVisibility(View.GONE);
                                setquestiondata(response.body());
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                } else {
                    response.code();
                }
            }

            // On a network or parse failure the dialog is closed, but the shared list and the
            // empty-state label are not changed.
            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    private void setquestiondata(List<study_question_board> body) {
    }

    /**
     * Teacher variant of the load: the reply is one wrapper object, and getQbitems supplies the
     * list that is stored and displayed.
     */
    private void Call_teacher_study_question_board() {
        String loginid=Shared.getString("appuserId");
        String str_schoolId=Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.get_teachr_study_question_board("YOUR_API_KEY", "api/v1/study_question_board", loginid,str_schoolId,"1").enqueue(new Callback<teacher_study_question_board>() {
            @Override
            public void onResponse(Call<teacher_study_question_board> call, Response<teacher_study_question_board> response) {

                stopProDialog();
                Shared.study_question_board_list=new ArrayList<>();
                if (response.code() == 200) {
                    Shared.study_question_board_list = response.body().getQbitems();
                    if (Shared.study_question_board_list != null) {
                        if (Shared.study_question_board_list.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                            setquestiondata(response.body().getQbitems());
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    response.code();
                }
            }

            @Override
            public void onFailure(Call<teacher_study_question_board> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Shows the existing dialog if it is hidden, or builds it once if it has never been created.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot close it while a request is running; only
            // stopProDialog closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so each callback can
     * call it without checking.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the button found in initview, which is the only view this
        // listener is attached to.
        if(v==btn_add){
            Intent callsendquestion=new Intent(getActivity(),sendquestion.class);
            getActivity().startActivity(callsendquestion);
        }
    }
}
