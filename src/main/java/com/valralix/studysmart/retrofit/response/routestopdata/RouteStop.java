package com.valralix.studysmart.retrofit.response.routestopdata;

/**
 * A stop of a route (routedetails.RouteStops). No member is read by the app.
 */
public class RouteStop {

}
