/*
 * Each constructor fills one pair, (id, name) or (x, y); the other pair and the remaining
 * package-private fields keep their defaults of null or 0.
 */
package com.torladex.admin.sensafe.utils;

public class ListGraph {

    String  id;
    String  name ;
    String location,observno,code,categorycode,involvedperson,incharge,observdetails,corectaction,forwardto;
    String empno,number,project;


    int x;
    /**
     * Holds the caller's array itself, not a copy, so later changes to that array show here.
     */
    int y[];

    public ListGraph(String id, String name) {
        this.id = id;
        this.name = name;
    }
    public ListGraph(int x, int[] y) {
        this.x = x;
        this.y =y;
    }

    public String getId() {
        return id;
    }
    public  String getName() {
        return name;
    }




}
