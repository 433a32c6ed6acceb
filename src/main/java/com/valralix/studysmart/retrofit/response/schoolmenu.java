package com.valralix.studysmart.retrofit.response;

/**
 * A menu of SchoolLineService/api/Menus/GetSchoolMenu. No member is read by the app.
 */
public class schoolmenu {

}
