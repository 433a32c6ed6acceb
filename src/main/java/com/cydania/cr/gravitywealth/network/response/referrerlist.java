package com.cydania.cr.gravitywealth.network.response;

/**
 * A referrer of the lead service. It is only held in Shared (selectreferrer, coldrushselectreferrer)
 * and no field of it is read anywhere, so it declares none.
 */
public class referrerlist {

}
