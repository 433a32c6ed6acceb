package com.cydania.cr.gravitywealth.network.response.eventavailabilitydata;

/**
 * Event availability entry. It is only held in Shared.eventAvailabilityResponse and no field of it
 * is read anywhere, so it declares none.
 */
public class EventAvailabilityResponse {

}
