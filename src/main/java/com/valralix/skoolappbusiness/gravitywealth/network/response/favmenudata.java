package com.valralix.skoolappbusiness.gravitywealth.network.response;

/**
 * A favourite menu entry. It is only held in Shared (appfavmenulist, coldrushappfavmenulist) and no
 * field of it is read anywhere, so it declares none.
 */
public class favmenudata {

}
