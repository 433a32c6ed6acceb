/*
 * Turns a list of catalog items into RecyclerView rows. onCreateViewHolder inflates row_promotion,
 * and the ViewHolder looks up its name text once. onBindViewHolder fills that text and wires the
 * tap. The list is held by the reference the caller passes, so the caller's later changes show
 * after a notify call.
 */
package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

/**
 * Catalog items (request-service or useful-info) as tappable rows showing the item name. A tap
 * goes to the caller's listener with the row position.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    List<CatalogResponse> data;
    Context mContext;
    customitemclicklistener listener;

    public PromotionAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        this.mContext = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A null name is shown as empty text, so a recycled row never keeps the name of the item
        // it showed before.
        String name = data.get(position).getName();
        holder.tv_name.setText(name == null ? "" : name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped rather than when it was bound, so it
                // follows later moves. It is -1 (NO_POSITION) while the row is being removed, and
                // the listener must not be null.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list's size, so data must not be null.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
