/*
 * Shows the attribute values of a requested service, one row_clientitem row each, inside a client
 * request row. A tap goes to the caller's listener along with the row's current position. The list
 * is held as given, and getItemCount reads its size, so it must not be null.
 */
package com.cydania.cr.valralix.ui.dashboard.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.ServiceRequestAttribute;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

/**
 * The attribute values of a requested service, one line each, inside a client request row.
 */
public class ClientItemAdapter extends RecyclerView.Adapter<ClientItemAdapter.ViewHolder> {

    List<ServiceRequestAttribute> data;
    Context mContext;
    customitemclicklistener listener;

    public ClientItemAdapter(Context context, List<ServiceRequestAttribute> data, customitemclicklistener listener) {
        this.mContext = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clientitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null field value is shown as empty text, so a recycled row does not keep an older
        // value.
        String value = data.get(position).getFieldValue();
        holder.tv_value.setText(value == null ? "" : value);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it follows moves made after binding. It is
                // -1 (NO_POSITION) while the row is being removed, and the listener must not be
                // null.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_value;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_value = (AppCompatTextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
