// Stand-in for MPAndroidChart (not the real library): the chart description; only its on/off flag
// is held (the app switches it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
