/*
 * Builds one selectable row per student from the supplied list, showing the name with the class
 * name from SchoolData, a selection checkbox, and either the most recent active subscription
 * (package, date range, subjects) with a renew card or, when none is active, a purchase card. Each
 * bind reads the shared list at the given position. Taps are not handled here: they go to the
 * listener as the position plus an action tag ("SwitchChild", "Purchase", "Upgrade" or "Renew"),
 * so the caller decides what happens.
 */
package com.valralix.studysmart.ui.userProfile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;

import java.util.List;

public class ParentChildAdapter extends RecyclerView.Adapter<ParentChildAdapter.ViewHolder> {

    /**
     * The constructor keeps the caller's list reference, so changes the caller makes to it show up
     * after the caller notifies the adapter.
     */
    List<studentdetails> data;
    Context mContext;
    String isupgrade="";
    /**
     * Receives the clicked view, the bound position and an action tag for every tap forwarded from
     * a row.
     */
    AdapterItemClickListner listener;

    public ParentChildAdapter(Context mContext, List<studentdetails> data, AdapterItemClickListner listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Caches the views of one row_child_selection row so binding does not look them up again for
     * each item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView stud_name_class,tv_subscriptionname,tv_purchase_type,tv_stud_subject,tv_subscription_date;
        public View mainview;
        public AppCompatCheckBox chk_selectstudent;
        public CardView cv_renew,cv_upgrade,cv_new_purchase;

        ViewHolder(View v) {
            super(v);
            stud_name_class = (AppCompatTextView) v.findViewById(R.id.stud_name_class);
            tv_subscriptionname = (AppCompatTextView) v.findViewById(R.id.tv_subscriptionname);
            tv_purchase_type = (AppCompatTextView) v.findViewById(R.id.tv_purchase_type);
            tv_stud_subject = (AppCompatTextView) v.findViewById(R.id.tv_stud_subject);
            tv_subscription_date = (AppCompatTextView) v.findViewById(R.id.tv_subscription_date);
            mainview = v;
            chk_selectstudent = (AppCompatCheckBox) v.findViewById(R.id.chk_selectstudent);
            cv_renew = (CardView)v.findViewById(R.id.cv_renew);
            cv_upgrade  = (CardView)v.findViewById(R.id.cv_upgrade);
            cv_new_purchase  = (CardView)v.findViewById(R.id.cv_new_purchase);

        }

    }

    @Override
    public ParentChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_child_selection, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ParentChildAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The result reads "<full name> - Class <class name>", with the class name looked up from
        // the student's class id.
        String name = data.get(position).getFullName()+" - Class "+ SchoolData.getclassesname(data.get(position).getClassId());
        holder.stud_name_class.setText(name);

        // Both checked states are set explicitly because holders are recycled, and a reused row
        // would otherwise keep the previous student's tick.
        if(data.get(position).getIsselect()){
            holder.chk_selectstudent.setChecked(true);
        }else{
            holder.chk_selectstudent.setChecked(false);
        }

        // Any non-empty active list counts as subscribed, which switches the row to the renew
        // layout.
        if(data.get(position).getAllSubscriptionResponse().getAllActive().size()>0){
            holder.chk_selectstudent.setVisibility(View.VISIBLE);
            holder.cv_new_purchase.setVisibility(View.GONE);

            // the most recent active subscription is shown
            int allsize = data.get(position).getAllSubscriptionResponse().getAllActive().size()-1;
            // allsize is the last index, so three active entries give 2; subpack stays empty for
            // package codes other than "pr" and "es", leaving the name blank.
            String subpack = "";
            if(data.get(position).getAllSubscriptionResponse().getAllActive().get(allsize).getPackage().equalsIgnoreCase("pr")){
                subpack = "Premium Subscription";
            }else if(data.get(position).getAllSubscriptionResponse().getAllActive().get(allsize).getPackage().equalsIgnoreCase("es")){
                subpack = "Essential Subscription";
            }

            holder.tv_subscriptionname.setText(subpack);
            holder.tv_subscriptionname.setVisibility(View.VISIBLE);
            holder.cv_renew.setVisibility(View.VISIBLE);
            holder.tv_purchase_type.setText("RENEW");

            // Both dates are converted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy" and joined with
            // " to ".
            String sstartdate = Shared.changedateformat(data.get(position).getAllSubscriptionResponse().getAllActive().get(allsize).getStartDate(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
            String senddate = Shared.changedateformat(data.get(position).getAllSubscriptionResponse().getAllActive().get(allsize).getEndDate(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
            String dates = sstartdate+" to "+senddate;
            holder.tv_subscription_date.setText(dates);
            holder.tv_subscription_date.setVisibility(View.VISIBLE);

            // The dates variable is reused for the subject text, built from the subscription's
            // subject codes and the string form of the subject-name list.
            dates = Shared.getFullSubjectName(data.get(position).getAllSubscriptionResponse().getAllActive().get(allsize).getSubjects(),data.get(position).getAllSubscriptionResponse().getSubjectNames().toString());
            holder.tv_stud_subject.setText(dates);
            holder.tv_stud_subject.setVisibility(View.VISIBLE);

        }else{
            // INVISIBLE keeps the checkbox's space in the layout, and it also disables the row tap
            // below, which checks for VISIBLE.
            holder.chk_selectstudent.setVisibility(View.INVISIBLE);
            holder.cv_new_purchase.setVisibility(View.VISIBLE);
            holder.cv_renew.setVisibility(View.VISIBLE);
            holder.tv_purchase_type.setText("PURCHASE");
            holder.tv_subscriptionname.setVisibility(View.GONE);
            holder.tv_subscription_date.setVisibility(View.GONE);
            holder.tv_stud_subject.setVisibility(View.GONE);
            holder.cv_renew.setVisibility(View.GONE);
            holder.cv_upgrade.setVisibility(View.GONE);
        }

        // A row tap asks to switch only for a subscribed student who is not already selected, so
        // tapping the current student does nothing.
        holder.mainview.setOnClickListener(view -> {
            if(holder.chk_selectstudent.getVisibility()==View.VISIBLE){
                if(!holder.chk_selectstudent.isChecked()){
                    listener.onItemClick(view,position,"SwitchChild");
                }
            }

        });
        // position is captured at bind time, so the listener receives the index this row had when
        // it was last bound.
        holder.cv_new_purchase.setOnClickListener(view -> {
            listener.onItemClick(view,position,"Purchase");
        });

        holder.cv_upgrade.setOnClickListener(view -> {
            listener.onItemClick(view,position,"Upgrade");
        });
        holder.cv_renew.setOnClickListener(view -> {
            listener.onItemClick(view,position,"Renew");
        });



    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return data.size();
    }
}
