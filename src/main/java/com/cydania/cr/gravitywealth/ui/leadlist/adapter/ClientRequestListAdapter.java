/*
 * Binds each lead in a list to a row of the client request screen. Each row shows the brand, the
 * status, an appointment or ETA date, the creation date and a note badge. It also shows the lead's
 * requested-service fields in a nested list, plus attachment, quotation and invoice icons that
 * switch between active and inactive drawables. The constructor first rewrites the leads, copying
 * active doc_upload attributes into the first status doc as attachments, so the attachment icon
 * and the document screen both count them. Icon taps hand data onward through static fields of
 * Shared and intent extras, and row taps go to the caller's listener.
 */
package com.cydania.cr.gravitywealth.ui.leadlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.ServiceRequestAttribute;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.referrallist.serviceappointments;
import com.cydania.cr.gravitywealth.network.response.servicerequested;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.cydania.cr.gravitywealth.ui.leaddoclist.ClientLeadDocList;
import com.cydania.cr.valralix.ui.dashboard.client.adapter.ClientItemAdapter;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

public class ClientRequestListAdapter extends RecyclerView.Adapter<ClientRequestListAdapter.ViewHolder> {

    /**
     * Stored without copying, so the constructor's added attachments end up in the caller's own
     * lead objects. getItemCount and every bind index into it, so it must be non-null.
     */
    List<leaddata> data;
    Context mContext;
    /**
     * Must be non-null, since a row tap calls it directly.
     */
    customitemclicklistener listener;
    /**
     * These two fields and the attribute list below are replaced on each bind that shows service
     * fields. After binding they hold the objects of the last row bound, while each row's nested
     * RecyclerView keeps its own references.
     */
    LinearLayoutManager linearLayoutManager;
    ClientItemAdapter clientItemAdapter;
    List<ServiceRequestAttribute> servicerequestattribute;
    List<CatalogResponse> datalist;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientleadlist, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        datalist=new ArrayList<>();
        CatalogResponse catalogResponse=new CatalogResponse();
        datalist.add(catalogResponse);
        CatalogResponse catalogResponse1=new CatalogResponse();
        datalist.add(catalogResponse1);
        CatalogResponse catalogResponse2=new CatalogResponse();
        datalist.add(catalogResponse2);

        return viewHolder;
    }

    /**
     * Reads every value from the lead at this position and sets both branches of each text,
     * visibility and icon choice. That way a recycled row never keeps the state of the lead it
     * showed before. The click listeners capture this bind-time position and read the lead again
     * from the list when tapped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvname.setText(data.get(position).getBrandName());
        holder.tvstatus.setText(data.get(position).getLeadStatus());
        holder.tv_lead_status.setText(data.get(position).getLeadStatus());
        holder.tv_lead_status.setText(data.get(position).getLeadStatus());

        // The appointment list must be non-null. With at least one appointment, the first one's
        // visit end time is shown with hours and minutes. Otherwise the lead ETA is shown as a
        // date only, or as Updating soon when it is null. Both inputs are parsed as yyyy-MM-dd
        // HH:mm:ss.
        if(data.get(position).getServiceappointments().size()>0)
        {
            holder.tv_etalable.setText("Appointment");

            String datetime = Shared.changedateformat(data.get(position).getServiceappointments().get(0).getVisitEndDateTime(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy HH:mm");

            holder.tv_etadate.setText(datetime);
        }else {

            holder.tv_etalable.setText("ETA");


            if(data.get(position).getLeadEta()!=null) {


                String datetime = Shared.changedateformat(data.get(position).getLeadEta(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");

                holder.tv_etadate.setText(datetime);

            }else {
                holder.tv_etadate.setText("Updating soon");
            }
        }

        // The creation time is reduced to day, short month and year, dropping the time of day.
        String datetime = Shared.changedateformat(data.get(position).getCreatedDatetime(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");

        holder.tv_requesteddate.setText(datetime);

        holder.tv_brand_name.setText(data.get(position).getBrandName());

        // Refills Shared.leadattachments with the first status doc's attachments, which include
        // those the constructor built from doc_upload attributes. The lead itself goes in
        // Shared.appleaddata. Its id, owners, Skype id and status go as string extras, so a null
        // getter result arrives as the text null.
        holder.img_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new list on each tap stops the attachments of an earlier lead from carrying
                // over. With no status doc or no attachments, it stays empty.
                Shared.leadattachments=new ArrayList<>();


                if(data.get(position).getStatus_docs()!=null&&data.get(position).getStatus_docs().size()>0&&data.get(position).getStatus_docs().get(0).getAttachments()!=null&&data.get(position).getStatus_docs().get(0).getAttachments().size()>0)
                {
                    Shared.leadattachments.addAll(data.get(position).getStatus_docs().get(0).getAttachments());

                }


                Shared.appleaddata=data.get(position);
                Intent i=new Intent(mContext, ClientLeadDocList.class);
                i.putExtra("leadid",""+data.get(position).getId());
                i.putExtra("lead_owner",""+data.get(position).getLeadOwner());
                i.putExtra("lead_co_owner",""+data.get(position).getLeadCoOwner());
                i.putExtra("skype_id",""+data.get(position).getSkypeId());
                i.putExtra("lead_status",""+data.get(position).getLeadStatus());
                mContext.startActivity(i);
            }
        });

        // The badge shows the size of the first status doc's notes list, for example 3 notes give
        // the text 3. A missing or empty list at any level hides it with GONE.
        if(data.get(position).getStatus_docs()!=null)
        {
            if(data.get(position).getStatus_docs().size()>0)
            {

                if(data.get(position).getStatus_docs().get(0).getNotes()!=null)
                {

                    if(data.get(position).getStatus_docs().get(0).getNotes().size()>0)
                    {

                        holder.tv_msgcount.setVisibility(View.VISIBLE);

                        holder.tv_msgcount.setText(""+data.get(position).getStatus_docs().get(0).getNotes().size());
                    }else {
                        holder.tv_msgcount.setVisibility(View.GONE);
                    }
                }else {
                    holder.tv_msgcount.setVisibility(View.GONE);
                }
            }else {
                holder.tv_msgcount.setVisibility(View.GONE);
            }
        }else {
            holder.tv_msgcount.setVisibility(View.GONE);
        }



        // Opens the chat whenever the first status doc has a notes list, even an empty one. It
        // passes that doc's id as sd_id and the lead id as lead_id. A missing status doc or notes
        // list gives a toast instead.
        holder.img_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.get(position).getStatus_docs()!=null)
                {
                    if(data.get(position).getStatus_docs().size()>0)
                    {
                        if(data.get(position).getStatus_docs().get(0).getNotes()!=null)
                        {
                            Intent i=new Intent(mContext, leadchat.class);
                            i.putExtra("sd_id",""+data.get(position).getStatus_docs().get(0).getId());
                            i.putExtra("lead_id",""+data.get(position).getId());
                            mContext.startActivity(i);
                        }else {
                            Toast.makeText(mContext,"No Data Available.",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(mContext,"No Data Available.",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(mContext,"No Data Available.",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Row taps are forwarded to the caller with the bound position; the adapter itself does
        // nothing else with them.
        holder.rlmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view,position);
            }
        });




        /**--------------------------------------------------  Item Adapter  **/

        if(data.get(position).getService_requested()!=null&&data.get(position).getService_requested().size()>0&&data.get(position).getService_requested().get(0).getAttributes()!=null&&data.get(position).getService_requested().get(0).getAttributes().size()>0)
        {
            // Keeps the first requested service's attributes that are active (is_active equal to
            // 1) and not doc_upload, in their original order. The doc_upload ones appear as
            // attachments instead, through the constructor. For example, of an active text
            // attribute, an active doc_upload attribute and an inactive attribute, only the first
            // is kept. Each attribute's field type must be non-null.
            servicerequestattribute=new ArrayList<>();
            for(int i=0;i<data.get(position).getService_requested().get(0).getAttributes().size();i++)
            {

                if(!data.get(position).getService_requested().get(0).getAttributes().get(i).getFieldType().equalsIgnoreCase("doc_upload")&&data.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active()!=null&&data.get(position).getService_requested().get(0).getAttributes().get(i).getIs_active()==1)
                {
                    servicerequestattribute.add(data.get(position).getService_requested().get(0).getAttributes().get(i));
                }

            }
            // The nested adapter gets a listener that ignores taps, so the field rows are
            // display-only.
            clientItemAdapter=new ClientItemAdapter(mContext, servicerequestattribute, new customitemclicklistener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });

            linearLayoutManager=new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rv_item.setLayoutManager(linearLayoutManager);
            holder.rv_item.setAdapter(clientItemAdapter);

        }else {
            // Clearing the adapter stops a recycled row from showing the fields of the lead it
            // held before.
            holder.rv_item.setAdapter(null);
        }


        /**--------------------------------------------------  Item Adapter  **/


        if(data.get(position).getStatus_docs()!=null)
        {
            // The attachment icon is active only when the first status doc has at least one
            // attachment, counting those added by the constructor. Every other case, including
            // missing lists, gets the inactive drawable.
            if(data.get(position).getStatus_docs().size()>0)
            {
                if(data.get(position).getStatus_docs().get(0).getAttachments()!=null&&data.get(position).getStatus_docs().get(0).getAttachments().size()>0)
                {
                    holder.img_doc.setImageResource(R.drawable.ic_attachment_a);

                }else {

                    holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
                }

            }else {

                holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
            }
        }else {

            holder.img_doc.setImageResource(R.drawable.ic_attachment_n);
        }




        // The quotation and invoice icons use the same rule: active drawable only for a non-null,
        // non-empty list.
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


        // For a lead with quotes, Shared.invoice_quotation_doclist is reset and then filled with
        // quote ids only when there are two or more. For example, quotes with ids 4 and 9 give the
        // list 4, 9, while a single quote with id 4 leaves it empty.
        holder.img_quotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data.get(position).getQuotes()!=null)
                {
                    if(data.get(position).getQuotes().size()>0)
                    {
                        Shared.invoice_quotation_doclist=new ArrayList<>();

                        if(data.get(position).getQuotes().size()>1)
                            {
                                for(int i=0;i<data.get(position).getQuotes().size();i++)
                                {
                                    Shared.invoice_quotation_doclist.add("" + data.get(position).getQuotes().get(i).getId());

                                }
                            }


                             // The share flag, page address and title are put in Shared before the
                             // screen starts, and the intent carries no extras. The address ends
                             // with the lead id.
                             Shared.showshareoption=true;

                            Shared.setString("webURL","https://api.leadportal.example/index.php?abr=content/lead_quotes/" + data.get(position).getId());
                            Shared.setString("webPagetitle","Quotations");

                        Intent i=new Intent(mContext, Invoice_Quoation_Doc.class);
                        mContext.startActivity(i);




                    }else {
                        // With no quotes, the shared id list is filled from the invoices instead,
                        // and the screen is not opened. A null invoice list leaves it empty.
                        Shared.invoice_quotation_doclist=new ArrayList<>();


                        for(int i=0;data.get(position).getInvoices()!=null&&i<data.get(position).getInvoices().size();i++)
                        {
                            Shared.invoice_quotation_doclist.add("" + data.get(position).getInvoices().get(i).getId());

                        }

                        Toast.makeText(mContext,"Your quotation will be available soon.",Toast.LENGTH_LONG).show();
                    }


                }else {
                    // A null quote list shows only the toast and leaves the shared id list as it
                    // was.
                    Toast.makeText(mContext,"Your quotation will be available soon.",Toast.LENGTH_LONG).show();
                }
            }
        });

        // Mirrors the quotation tap for invoices: it sets the share flag, the lead-invoice address
        // and the title, then fills the shared id list only when there are two or more invoices.
        // Unlike the quotation path, empty or null invoices show a toast without touching the
        // shared list.
        holder.img_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(data.get(position).getInvoices()!=null)
                {
                    if(data.get(position).getInvoices().size()>0)
                    {
            
                            Shared.showshareoption=true;


                        Shared.setString("webURL","https://api.leadportal.example/index.php?abr=content/lead_invoices/" + data.get(position).getId());
                        Shared.setString("webPagetitle","Invoices");



                        Shared.invoice_quotation_doclist=new ArrayList<>();


                        if(data.get(position).getInvoices().size()>1)
                        {
                            for(int i=0;i<data.get(position).getInvoices().size();i++)
                            {
                                Shared.invoice_quotation_doclist.add("" + data.get(position).getInvoices().get(i).getId());

                            }
                        }

                        Intent i=new Intent(mContext, Invoice_Quoation_Doc.class);

                        mContext.startActivity(i);

                    }else {
                        Toast.makeText(mContext,"Your invoices will be available as per the payment terms if applicable.",Toast.LENGTH_LONG).show();
                    }


                }else {

                    Toast.makeText(mContext,"Your invoices will be available as per the payment terms if applicable.",Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * The row count is the size of the list given to the constructor.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The constructor changes the leads it is given. For each lead, every active doc_upload
     * attribute of the first requested service is appended as an attachment to the first status
     * doc, when the lead has one. Building the adapter twice over the same list appends them twice.
     */
    public ClientRequestListAdapter(Context context, List<leaddata> data, customitemclicklistener listener) {
        this.data = data;


        /**----Static Making Doc Type--**/

        for(int i=0;i<this.data.size();i++)
        {

            // Each lead needs a non-null service-requested list, and its first service a non-null
            // attribute list, since their sizes are read without checks.
            if(this.data.get(i).getService_requested().size()>0&&this.data.get(i).getService_requested().get(0).getAttributes().size()>0)
            {
                for(int j=0;j<this.data.get(i).getService_requested().get(0).getAttributes().size();j++)
                {

                    if(this.data.get(i).getService_requested().get(0).getAttributes().get(j).getFieldType().equalsIgnoreCase("doc_upload")&&this.data.get(i).getService_requested().get(0).getAttributes().get(j).getIs_active()==1)
                    {
                        // The field value serves as the file name, label and original name alike.
                        String filename=this.data.get(i).getService_requested().get(0).getAttributes().get(j).getFieldValue();

                        attachment attachment=new attachment();

                        // Id and sd id are 0 and the attribute flag is set, which is how these
                        // built attachments differ from the lead's own ones.
                        attachment.setId(0);
                        attachment.setSdId(0);
                        attachment.setFileLabel(filename);
                        attachment.setFileName(filename);
                        attachment.setLeadId(data.get(i).getId());


                        attachment.setOriginalFileName(filename);

                        attachment.setAttributeAttachment(true);

                        // The attachment goes on the first status doc; a lead with none yet keeps
                        // only the attribute.
                        if(this.data.get(i).getStatus_docs()!=null&&this.data.get(i).getStatus_docs().size()>0)
                        {
                            // The first status doc's attachment list must be non-null, since add
                            // is called on it directly.
                            this.data.get(i).getStatus_docs().get(0).getAttachments().add(attachment);
                        }

                    }



                }
            }


        }




        /**----Static Making Doc Type--**/


        this.mContext = context;
        // Context and listener are assigned after the loop, which does not use them.
        this.listener=listener;


    }


    /**
     * Looks up the row's views once per inflated row, so binds do not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        AppCompatTextView tvname,tvstatus,tv_lead_status,tv_etadate,tv_requesteddate,tv_brand_name,tv_msgcount,tv_etalable;
        AppCompatImageView img_doc,img_msg,img_quotation,img_invoice;
        RecyclerView rv_item;
        RelativeLayout rlmain;


        ViewHolder(@NonNull View itemView) {
            super(itemView);

               tvname=(AppCompatTextView)itemView.findViewById(R.id.tvname);
               img_doc=(AppCompatImageView)itemView.findViewById(R.id.img_doc);
               img_msg=(AppCompatImageView)itemView.findViewById(R.id.img_msg);
               img_quotation=(AppCompatImageView)itemView.findViewById(R.id.img_quotation);
               img_invoice=(AppCompatImageView)itemView.findViewById(R.id.img_invoice);
               rv_item=(RecyclerView)itemView.findViewById(R.id.rv_item);
               tvstatus=(AppCompatTextView)itemView.findViewById(R.id.tvstatus);
               rlmain=(RelativeLayout)itemView.findViewById(R.id.rlmain);
               tv_lead_status=(AppCompatTextView)itemView.findViewById(R.id.tv_lead_status);
               tv_etadate=(AppCompatTextView)itemView.findViewById(R.id.tv_etadate);
               tv_requesteddate=(AppCompatTextView)itemView.findViewById(R.id.tv_requesteddate);
               tv_brand_name=(AppCompatTextView)itemView.findViewById(R.id.tv_brand_name);
               tv_msgcount=(AppCompatTextView)itemView.findViewById(R.id.tv_msgcount);
               tv_etalable=(AppCompatTextView)itemView.findViewById(R.id.tv_etalable);

        }
    }

}
