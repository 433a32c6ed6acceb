package com.valralix.studysmart.retrofit.response;

/**
 * A school of SchoolLineService/api/School/GetAllSchools. No member is read by the app.
 */
public class schoollist {

}
