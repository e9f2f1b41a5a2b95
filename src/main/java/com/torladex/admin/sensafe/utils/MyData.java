/*
 * Menu data in two parallel arrays: nameArray[i] is shown with drawableArray[i], six entries each,
 * so an edit must keep both arrays the same length and order.
 */
package com.torladex.admin.sensafe.utils;

import com.torladex.admin.sensafe.R;

public class MyData {

    /**
     * Public, static and not final, so any code can replace or change these arrays at run time.
     */
    public static String[] nameArray = {"Create SOR", "View SOR", "Actions To be Taken","Get Data","Reports","Profile"};

    public static Integer[] drawableArray = {R.drawable.ic_plusbuttonn, R.drawable.ic_eyee,
            R.drawable.ic_reloadd,R.drawable.ic_folderr,R.drawable.ic_barchart,R.drawable.ic_userprofile
        } ;
}
