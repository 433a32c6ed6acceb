package com.valralix.skoolappbusiness.gravitywealth.network.response;

/**
 * A school's favourite menu. It is only held in Shared (appschoolfavouritemenu,
 * coldrushappschoolfavouritemenu) and no field of it is read anywhere, so it declares none.
 */
public class schoolfavouritemenu {

}
