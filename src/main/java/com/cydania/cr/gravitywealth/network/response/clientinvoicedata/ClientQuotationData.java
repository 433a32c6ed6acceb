package com.cydania.cr.gravitywealth.network.response.clientinvoicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quotation of a lead. Only its id is read (it goes into Shared.invoice_quotation_doclist).
 */
public class ClientQuotationData {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
