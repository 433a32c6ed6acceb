package com.cydania.cr.gravitywealth.network.response.leadquotes;

/**
 * A lead quote. It is only held in Shared.editinvoicedata and no field of it is read anywhere, so
 * it declares none.
 */
public class leadquotesdata {

}
