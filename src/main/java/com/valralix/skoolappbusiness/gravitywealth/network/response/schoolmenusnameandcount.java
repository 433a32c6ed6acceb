package com.valralix.skoolappbusiness.gravitywealth.network.response;

/**
 * Name and item count of a school menu. It is only held in Shared (appschoolmenusnameandcount,
 * coldrushappschoolmenusnameandcount) and no field of it is read anywhere, so it declares none.
 */
public class schoolmenusnameandcount {

}
