/*
 * Holds an int constant and a mutable static image path shared process-wide.
 */
package com.torladex.admin.sensafe.utils;

public class Constant_All_Details {

    //  for coll_Dtls
    public static final int RD_Cltn_Dtls=0;

    public static String imagepath;

}
