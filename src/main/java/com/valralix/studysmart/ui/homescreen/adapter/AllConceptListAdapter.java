/*
 * Binds one row per concept, showing unit, group, concept, subject and the HTML content as plain
 * text. Each row also has a view marker, a reply-count badge and a horizontal strip of attachments
 * built with AllConceptAttachFileAdapter. Row, message and view taps all pass the same gate on
 * Shared.SubscriptionPackage and Shared.SubscriptionStatus: "es" goes to showOtherAlert, "pr" with
 * status "active" runs the action directly, "pr" with any other status goes to the alert, and any
 * other package does nothing. showOtherAlert either calls the listener at once or shows a dialog
 * whose cancel button runs the action only for "pr", and whose website button opens the
 * subscription page. Before starting an activity the adapter writes the data it needs into Shared:
 * the selected concept, or a web URL and title.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.leadchat.ConceptChatActivity;

import java.util.List;

public class AllConceptListAdapter extends RecyclerView.Adapter<AllConceptListAdapter.ViewHolder> {


    /**
     * Reassigned on every bind that has attachments, so each row's inner list gets its own
     * instance and this field holds only the latest one.
     */
    AllConceptAttachFileAdapter attachfileadapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the underlined concept text from the most recent bind only; it is rebuilt each time it
     * is needed.
     */
    SpannableString spanString;

    private Context mContext;
    private List<ConceptListData> data;
    private AdapterItemClickListner listener;

    public AllConceptListAdapter(Context mcontext, List<ConceptListData> data, AdapterItemClickListner listener) {

        this.data = data;
        this.mContext = mcontext;
        this.listener = listener;
    }


    @Override
    public AllConceptListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_allconceptlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_unit.setText((data.get(position).getUnit()));
        holder.tv_group.setText((data.get(position).getGroup()));
        // fromHtml turns the content markup into styled text; toString drops the styling, and trim
        // removes surrounding whitespace such as line breaks left by block tags.
        CharSequence text = Html.fromHtml(data.get(position).getContent_text());
        holder.tv_concepttext.setText(text.toString().trim());

        // The green icon marks items whose isview flag is set; the same flag decides between
        // "deleteview" and "addview" in clickonView.
        if (data.get(position).getIsview()) {
            holder.img_view.setImageResource(R.drawable.ic_viewgreen);
        } else {
            holder.img_view.setImageResource(R.drawable.ic_view);
        }

        // Underlining is applied only when the concept is flagged available, and it covers the
        // whole text from 0 to its length.
        if (data.get(position).getConceptavailable() == true) {
            spanString = new SpannableString(data.get(position).getConcept());
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            holder.tv_concept.setText(spanString);
        } else {
            holder.tv_concept.setText(data.get(position).getConcept());
        }

        // An empty subject falls back to the concept text already shown; toString keeps the
        // characters but drops the underline.
        if (data.get(position).getSubject().equalsIgnoreCase("")) {
            holder.tv_subject.setText(holder.tv_concept.getText().toString());
        } else {
            holder.tv_subject.setText(data.get(position).getSubject());
        }


        // The badge shows only when the board exists and its reply list exists and is non-empty;
        // for example, three replies show "3", and every other case hides the badge. Rows are
        // recycled, so each branch must set the visibility explicitly.
        if (data.get(position).getStudy_question_board() != null) {
            if (data.get(position).getStudy_question_board().getReplies() != null) {
                if (data.get(position).getStudy_question_board().getReplies().size() > 0) {
                    holder.tv_msgcount.setVisibility(View.VISIBLE);

                    String replycount = "" + data.get(position).getStudy_question_board().getReplies().size();
                    holder.tv_msgcount.setText(replycount);
                } else {
                    holder.tv_msgcount.setVisibility(View.GONE);
                }
            } else {
                holder.tv_msgcount.setVisibility(View.GONE);
            }
        } else {
            holder.tv_msgcount.setVisibility(View.GONE);
        }


        if (data.get(position).getAttachments() != null) {
            if (data.get(position).getAttachments().size() > 0) {
                // A fresh horizontal layout manager is created per bind, because a recycled row
                // may receive a different attachment list.
                linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rv_attechmentfile.setLayoutManager(linearLayoutManager);




                attachfileadapter = new AllConceptAttachFileAdapter(mContext, data.get(position).getAttachments(), new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position1) {
                        Shared.setString("webURL", "http://files.example/files/concept_content_attachments/"+ data.get(position).getAttachments().get(position1).getFileName());
                        Shared.setString("webtitle", data.get(position).getAttachments().get(position1).getOriginalFileName());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        mContext.startActivity(intent);
                    }

                });
                holder.rv_attechmentfile.setAdapter(attachfileadapter);
                holder.rv_attechmentfile.setVisibility(View.VISIBLE);
            } else {
                // Hiding the strip on an empty or null list keeps a recycled row from showing a
                // previous concept's attachments.
                holder.rv_attechmentfile.setVisibility(View.GONE);
            }
        } else {
            holder.rv_attechmentfile.setVisibility(View.GONE);
        }


        holder.rl_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // Comparisons ignore case; a package other than "es" or "pr" makes this tap do
                // nothing at all.
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es", "msgclick", v, position);
                } else {
                    if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")) {
                        if (Shared.SubscriptionStatus.equalsIgnoreCase("active")) {

                            clickonMessage(position, v);
                        } else {
                            showOtherAlert("pr", "msgclick",v,position);
                        }
                    }
                }


            }
        });

        holder.img_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // Same gate as the message tap; for an active "pr" package the tap goes to
                // clickonView.
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es", "viewclick", v, position);
                } else {
                    if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")) {
                        if (Shared.SubscriptionStatus.equalsIgnoreCase("active")) {

                            clickonView(position, v);
                        } else {
                            showOtherAlert("pr", "viewclick",v,position);
                        }
                    }
                }


            }
        });

        holder.row_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es", "rowclick", v, position);
                } else {
                    if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")) {
                        if (Shared.SubscriptionStatus.equalsIgnoreCase("active")) {

                            // An empty action string tells the listener this is a plain row open
                            // rather than a view change.
                            listener.onItemClick(v, position, "");
                        } else {
                            showOtherAlert("pr", "rowclick",v,position);
                        }
                    }
                }


            }
        });

    }

    /**
     * Does not change the flag itself; it only tells the listener which action to perform, based
     * on the current isview value.
     */
    private void clickonView(int position, View v) {
        if (data.get(position).getIsview()) {
            listener.onItemClick(v, position, "deleteview");
        } else {
            listener.onItemClick(v, position, "addview");
        }
    }

    /**
     * Publishes the chosen concept through Shared.selectconceptListData before starting
     * ConceptChatActivity, and passes a label and a reply count as string extras.
     */
    private void clickonMessage(int position, View v) {
        Shared.selectconceptListData = data.get(position);
        // Example: concept "Limits", subject "Math" and group "A" give "Limits\nMath-A".
        String chatlable = data.get(position).getConcept() + "\n" + data.get(position).getSubject() + "-" + data.get(position).getGroup();

        Intent intent = new Intent(mContext, ConceptChatActivity.class);
        intent.putExtra("chatlable", chatlable);
        // msgcount follows the same checks as the badge in onBindViewHolder, giving the reply
        // count as a string, or "0" when the board or reply list is missing or empty.
        if (data.get(position).getStudy_question_board() != null) {
            if (data.get(position).getStudy_question_board().getReplies() != null) {
                if (data.get(position).getStudy_question_board().getReplies().size() > 0) {
                    intent.putExtra("msgcount", "" + data.get(position).getStudy_question_board().getReplies().size());
                } else {
                    intent.putExtra("msgcount", "0");
                }
            } else {
                intent.putExtra("msgcount", "0");
            }
        } else {
            intent.putExtra("msgcount", "0");
        }


        mContext.startActivity(intent);
    }

    /**
     * Replaces the item in the same list the caller passed in, then rebinds every row; position
     * must be within 0 to size-1 or List.set throws.
     */
    public void changeItemData(ConceptListData data, int position) {
        this.data.set(position, data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_unit, tv_group, tv_concept, tv_concepttext, tv_msgcount;

        AppCompatTextView tv_subject;
        RecyclerView rv_attechmentfile;
        View row_main;
        AppCompatImageView img_view, img_checkplan;
        RelativeLayout rl_message;

        ViewHolder(View itemView) {
            super(itemView);
            tv_subject = itemView.findViewById(R.id.tv_subject);

            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_group = itemView.findViewById(R.id.tv_group);
            tv_concept = itemView.findViewById(R.id.tv_concept);
            tv_concepttext = itemView.findViewById(R.id.tv_concepttext);
            // row_main is the whole item view, so the row tap covers the item except for children
            // that handle their own clicks, such as img_view and rl_message.
            row_main = itemView;

            rv_attechmentfile = itemView.findViewById(R.id.rv_attechmentfile);
            tv_msgcount = itemView.findViewById(R.id.tv_msgcount);
            img_view = itemView.findViewById(R.id.img_view);
            rl_message = itemView.findViewById(R.id.rl_message);
            img_checkplan = itemView.findViewById(R.id.img_checkplan);

        }
    }

    // Shows the subscription alert; without subscription data the click goes straight to the listener
    private void showOtherAlert(String type, String screenname, View v, int position) {

        String message = "";

        // With no subscription data the dialog is skipped, and the listener receives an empty
        // action string whatever the package type or tapped target.
        if (Shared.appsubscriptiondata == null) {

            listener.onItemClick(v, position, "");
        } else {

            // The current subscription's status picks one of four shared messages; any other
            // status leaves the message empty, and the dialog still shows.
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                message = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                Shared.changedateformat("" + Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                message = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                message = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                message = Shared.active_message;
            }

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);

            AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);

            btncancel.setVisibility(View.VISIBLE);

            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);

            tvmsg.setText(message);

            AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);


            btncancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // For "pr" the cancel button still runs the tapped action: a message tap opens
                    // the chat, a view tap goes to clickonView, and anything else is a plain
                    // listener call. For "es" the button only closes the dialog.
                    if (type.equalsIgnoreCase("pr")) {
                        if (screenname.equalsIgnoreCase("msgclick")) {
                            clickonMessage(position, v);
                        } else if (screenname.equalsIgnoreCase("viewclick")) {
                            clickonView(position, v);
                        } else {
                            listener.onItemClick(v, position, "");
                        }
                    }

                    dialog.dismiss();

                }
            });

            btn_go_to_website.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
          // Raises the shared flag Shared.callGoSubScription before leaving for the payment page.
          Shared.callGoSubScription=true;
          String url="";
                    // btoken is the token type and access token joined together, followed by the
                    // user, school and student ids; country "in" omits the country parameter, and
                    // any other country appends it.
                    if(Shared.subscription_country.equalsIgnoreCase("in")){
                           url=Shared.subscription_link+"/wv_et_payment.html?btoken="+Shared.getString("token_type")+Shared.getString("access_token")
                            +"&userId="+Shared.getString("appuserId")+"&schoolId=YOUR_SCHOOL_ID"
                            +"&studentId="+Shared.getString("studentid")+
                            "&is_new=0"+"&is_upgrade=1";
                                }else {
                        url=Shared.subscription_link+"/wv_et_payment.html?btoken="+Shared.getString("token_type")+Shared.getString("access_token")
                                +"&userId="+Shared.getString("appuserId")+"&schoolId=YOUR_SCHOOL_ID"
                                +"&studentId="+Shared.getString("studentid")+
                                "&country="+Shared.subscription_country+"&is_new=0"+"&is_upgrade=1";
                    }

                    // The URL and title are handed over through Shared before
                    // SubscriptionUpdateRenew starts, and the dialog is dismissed afterwards.
                    Shared.setString("webURL",url);
                    Shared.setString("webtitle","Upgrade your subscription");
                    Intent intent = new Intent(mContext, SubscriptionUpdateRenew.class);
                    mContext.startActivity(intent);
                    dialog.dismiss();

                }
            });


            dialog.show();

        }
    }
}
