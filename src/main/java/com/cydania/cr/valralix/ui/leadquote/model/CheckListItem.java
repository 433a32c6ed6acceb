package com.cydania.cr.valralix.ui.leadquote.model;

/**
 * An entry of a payment-term check list. It is only held in Shared (paymenttermlist,
 * invoicepaymenttermlist) and no member of it is used anywhere, so it declares none.
 */
public class CheckListItem {

}
