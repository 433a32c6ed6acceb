/*
 * Shows one previously selected reward history record in a vertical RecyclerView. The record is
 * read from the static Shared.selectRewardsHistroy, which must be set before this screen opens.
 * Its subject name fills the header, and the whole object goes to PreviousRewardAdapter, which
 * builds the rows. Taps on rows do nothing, and the back row finishes the activity. The spinner
 * helpers are not called from this screen's own code.
 */
package com.valralix.studysmart.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.adapter.PreviousRewardAdapter;

public class RewardPerviousHistory extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_rewardhistory;
    LinearLayoutManager lm_rewardhistory;
    PreviousRewardAdapter previousRewardAdapter;
    AppCompatTextView tv_subject_name;
    RelativeLayout rlback;
    private ProgressDialog progressDialog;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewardpervioushistory);
        // Sets the static Shared.activity so other code that builds dialogs or reads the current
        // screen uses this one.
        Shared.activity=this;
        initview();

    }
    private void initview(){
        lm_rewardhistory=new LinearLayoutManager(this);
        lm_rewardhistory.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rewardhistory=findViewById(R.id.rv_rewardhistory);
        rv_rewardhistory.setLayoutManager(lm_rewardhistory);
        tv_subject_name=findViewById(R.id.tv_subject_name);
         // For a subject named "Physics" the header reads "Subject : Physics". A null
         // Shared.selectRewardsHistroy would throw here, before the list is set up.
         String subject_name="Subject : "+ Shared.selectRewardsHistroy.getSubjectName();
         tv_subject_name.setText(subject_name);
        rlback=findViewById(R.id.rlback);
        rlback.setOnClickListener(this);
        // The adapter gets the whole record, not a list, and a listener whose method is empty, so
        // tapping a row has no effect.
        previousRewardAdapter = new PreviousRewardAdapter( this, Shared.selectRewardsHistroy, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        rv_rewardhistory.setAdapter(previousRewardAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view==rlback){
            finish();
        }
    }

    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // This dialog is built on the activity itself rather than on Shared.activity, so it
            // always belongs to this screen.
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
