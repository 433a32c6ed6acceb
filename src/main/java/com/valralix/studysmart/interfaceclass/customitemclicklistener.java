/*
 * Click callback carrying the clicked view and its position.
 */
package com.valralix.studysmart.interfaceclass;

import android.view.View;

public  interface customitemclicklistener
{
     void onItemClick(View v, int position);
}
