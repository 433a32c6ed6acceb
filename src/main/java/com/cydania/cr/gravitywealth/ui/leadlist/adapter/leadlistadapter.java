/*
 * Binds each lead to a simpler row that shows only the brand name and status, with document,
 * quotation and invoice icons. The quotation and invoice icons switch between active and inactive
 * drawables depending on whether their list is non-empty. Tapping an active one puts that list
 * into a static field of Shared and opens its own screen; taps on empty or missing lists do
 * nothing, with no toast. The document icon stores the lead in Shared.coldrushappleaddata and
 * opens leaddoclist, and row taps go to the caller's listener.
 */
package com.cydania.cr.gravitywealth.ui.leadlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leaddoclist.leaddoclist;
import com.cydania.cr.valralix.ui.invoice.ClientLeadInvoice;
import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.util.List;

public class leadlistadapter extends RecyclerView.Adapter<leadlistadapter.ViewHolder> {

    /**
     * Used as given, without copying; unlike ClientRequestListAdapter, this adapter never changes
     * the leads.
     */
    List<leaddata> data;
    Context mContext;
    customitemclicklistener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leadlist, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * Listeners capture the bind-time position and read the lead again from the list when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvname.setText(data.get(position).getBrandName());
        holder.tvstatus.setText(data.get(position).getLeadStatus());

        // Sends the id, owner, co-owner and Skype id as string extras, without the lead status; a
        // null getter result arrives as the text null.
        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Shared.coldrushappleaddata=data.get(position);
                Intent i=new Intent(mContext, leaddoclist.class);
                i.putExtra("leadid",""+data.get(position).getId());
                i.putExtra("lead_owner",""+data.get(position).getLeadOwner());
                i.putExtra("lead_co_owner",""+data.get(position).getLeadCoOwner());
                i.putExtra("skype_id",""+data.get(position).getSkypeId());
                mContext.startActivity(i);
            }
        });


        holder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });


        // Both icon choices set a drawable on every path, so a recycled row never keeps the
        // previous lead's icon.
        if(data.get(position).getQuotes()!=null) {

            if (data.get(position).getQuotes().size() > 0) {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_a);
            } else {
                holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
            }
        }else {
            holder.img_quotation.setImageResource(R.drawable.ic_quotation_n);
        }


        if(data.get(position).getInvoices()!=null) {

            if (data.get(position).getInvoices().size() > 0) {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_a);
            } else {
                holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
            }
        }else {
            holder.img_invoice.setImageResource(R.drawable.ic_invoice_n);
        }


        holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.get(position).getQuotes()!=null)
                {
                    if(data.get(position).getQuotes().size()>0)
                    {
                        // The field now references the lead's own quote list rather than a copy,
                        // and the intent carries no extras.
                        Shared.clientquotationlist=data.get(position).getQuotes();
                        Intent i=new Intent(mContext, ClientLeadQuote.class);

                        mContext.startActivity(i);
                    }
                }
            }
        });

        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(data.get(position).getInvoices()!=null)
                {
                    if(data.get(position).getInvoices().size()>0)
                    {
                        // Invoices are handed over the same way, but the lead id is also sent, as
                        // the string extra lid.
                        Shared.clientleadinvoicelist=data.get(position).getInvoices();
                        Intent i=new Intent(mContext, ClientLeadInvoice.class);
                        i.putExtra("lid",""+data.get(position).getId());
                        mContext.startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only stores its arguments; data and listener must be non-null for counting rows and
     * forwarding row taps.
     */
    public leadlistadapter(Context context, List<leaddata> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = context;
        this.listener=listener;
    }


    /**
     * Holds the row views, looked up once from row_leadlist.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        AppCompatTextView tvname,tvstatus;
        AppCompatImageView img_doc,img_quotation,img_invoice;
        RelativeLayout rlmain;


        ViewHolder(@NonNull View itemView) {
            super(itemView);

               tvname=(AppCompatTextView)itemView.findViewById(R.id.tvname);
               img_doc=(AppCompatImageView)itemView.findViewById(R.id.img_doc);
               img_quotation=(AppCompatImageView)itemView.findViewById(R.id.img_quotation);
               img_invoice=(AppCompatImageView)itemView.findViewById(R.id.img_invoice);
               tvstatus=(AppCompatTextView)itemView.findViewById(R.id.tvstatus);
               rlmain=(RelativeLayout)itemView.findViewById(R.id.rlmain);

        }
    }

}
