package com.valralix.studysmart.retrofit.response;

/**
 * A user of SchoolLineService/api/School/GetSchoolUsers; the list is only stored.
 */
public class schoolusers {

}
