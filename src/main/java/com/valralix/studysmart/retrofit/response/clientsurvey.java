package com.valralix.studysmart.retrofit.response;

/**
 * An item of the client survey list (index.php). No member is read by the app.
 */
public class clientsurvey {

}
