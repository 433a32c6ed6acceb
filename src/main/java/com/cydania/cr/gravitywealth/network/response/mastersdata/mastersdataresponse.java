package com.cydania.cr.gravitywealth.network.response.mastersdata;

/**
 * Master data of the lead service. It is only held in Shared (mastersdata, coldrushmastersdata) and
 * no field of it is read anywhere, so it declares none.
 */
public class mastersdataresponse {

}
