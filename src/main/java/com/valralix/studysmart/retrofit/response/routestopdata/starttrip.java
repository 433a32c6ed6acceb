package com.valralix.studysmart.retrofit.response.routestopdata;

/**
 * Reply of SchoolLineService/api/VehicleTrack/StartTrip. No member is read by the app.
 */
public class starttrip {

}
