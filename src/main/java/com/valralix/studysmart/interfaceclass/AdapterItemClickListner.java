/*
 * Click callback carrying the clicked view, its position and a string.
 */
package com.valralix.studysmart.interfaceclass;

import android.view.View;

public interface AdapterItemClickListner {

    public void onItemClick(View v, int postion, String legth);

}
