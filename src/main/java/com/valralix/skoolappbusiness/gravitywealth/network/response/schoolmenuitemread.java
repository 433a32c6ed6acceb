package com.valralix.skoolappbusiness.gravitywealth.network.response;

/**
 * Read state of a school menu item. It is only held in Shared (appsschoolmenuitemread,
 * coldrushappsschoolmenuitemread) and no field of it is read anywhere, so it declares none.
 */
public class schoolmenuitemread {

}
