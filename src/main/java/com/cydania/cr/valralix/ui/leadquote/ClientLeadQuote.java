/*
 * Lists one lead's quotations by number and serves as a template screen for similar lists.
 * onCreate builds the title, the rows and the empty state from getScreenTitle and getItems, and a
 * tap goes to onItem; subclasses such as ClientLeadInvoice override these three. The items are
 * read only once, in onCreate, so the shared list must be set before the screen starts.
 */
package com.cydania.cr.valralix.ui.leadquote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * The quotations of one lead, handed over in Shared.clientquotationlist, listed by number.
 */
public class ClientLeadQuote extends AppCompatActivity implements View.OnClickListener {

    AppCompatTextView tv_title, tvnodata;
    ListView lv_list;
    RelativeLayout rlback;

    @Override
    protected void onResume() {
        super.onResume();
        // Also set in onCreate, so Shared.activity names this screen whenever it is in front.
        Shared.activity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaditemlist);
        Shared.activity = this;
        tv_title = findViewById(R.id.tv_title);
        tvnodata = findViewById(R.id.tvnodata);
        lv_list = findViewById(R.id.lv_list);
        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(this);

        tv_title.setText(getScreenTitle());
        // getItems is called once, and the same list feeds both the adapter and the empty check.
        // An empty list shows tvnodata.
        List<String> items = getItems();
        lv_list.setAdapter(new ListItemAdapter(this, items));
        tvnodata.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItem(position);
            }
        });
    }

    protected String getScreenTitle() {
        return "Quotations";
    }

    protected List<String> getItems() {
        List<String> items = new ArrayList<>();
        if (Shared.clientquotationlist != null) {
            for (int i = 0; i < Shared.clientquotationlist.size(); i++) {
                // For example, id 7 gives "Quotation 7". A null list gives no rows.
                items.add("Quotation " + Shared.clientquotationlist.get(i).getId());
            }
        }
        return items;
    }

    /**
     * Taps do nothing here; subclasses override this to act on the tapped position.
     */
    protected void onItem(int position) {
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        }
    }
}
