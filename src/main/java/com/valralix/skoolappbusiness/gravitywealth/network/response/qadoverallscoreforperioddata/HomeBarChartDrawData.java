package com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata;

/**
 * Has no fields or methods, so an instance carries no data.
 */
public class HomeBarChartDrawData {
}
