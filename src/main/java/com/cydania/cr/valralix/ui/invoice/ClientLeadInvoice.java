/*
 * Reuses the ClientLeadQuote screen and overrides only its title, its row labels and its tap
 * handler.
 */
package com.cydania.cr.valralix.ui.invoice;

import android.content.Intent;

import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.valralix.studysmart.shared.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoices of one lead, handed over in Shared.clientleadinvoicelist, listed by number. A tap
 * opens the lead's invoice page (Shared.LeadInvoicesURL + the "lid" extra).
 */
public class ClientLeadInvoice extends ClientLeadQuote {

    @Override
    protected String getScreenTitle() {
        return "Invoices";
    }

    @Override
    protected List<String> getItems() {
        List<String> items = new ArrayList<>();
        if (Shared.clientleadinvoicelist != null) {
            for (int i = 0; i < Shared.clientleadinvoicelist.size(); i++) {
                // Each label is "Invoice " plus the invoice id; for example, id 42 gives "Invoice
                // 42". A null list gives no rows, so the empty text shows.
                items.add("Invoice " + Shared.clientleadinvoicelist.get(i).getId());
            }
        }
        return items;
    }

    @Override
    protected void onItem(int position) {
        // Every row opens the same page: the invoice page for the lead in the "lid" extra. The
        // tapped position is not used. The address and title are stored and the share option is
        // turned on before the web screen starts.
        Shared.showshareoption = true;
        Shared.setString("webURL", Shared.LeadInvoicesURL + getIntent().getStringExtra("lid"));
        Shared.setString("webPagetitle", "Invoices");
        startActivity(new Intent(this, Invoice_Quoation_Doc.class));
    }
}
