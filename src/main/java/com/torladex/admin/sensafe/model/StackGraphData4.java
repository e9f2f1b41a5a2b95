/*
 * Same reply shape, with rows parsed as StackGraphListData4 category counts.
 */
package com.torladex.admin.sensafe.model;

public class StackGraphData4 extends StackGraphReply<StackGraphListData4> {
}
