package com.valralix.studysmart.retrofit.response.mapapiresponse;

/**
 * Reply of the maps directions call. No member is read by the app.
 */
public class directionsresponse {

}
