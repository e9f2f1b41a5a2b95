/*
 * Same reply shape, with rows parsed as StackGraphListData2 month-by-month counts.
 */
package com.torladex.admin.sensafe.model;

public class StackGraphData2 extends StackGraphReply<StackGraphListData2> {
}
