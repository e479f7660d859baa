// Stand-in for the wheel picker library (com.contrarywind, not served by Maven Central): told the
// index that a WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
