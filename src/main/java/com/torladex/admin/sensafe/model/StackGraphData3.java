/*
 * Same reply shape, with rows parsed as StackGraphListData3 name-and-count pairs.
 */
package com.torladex.admin.sensafe.model;

public class StackGraphData3 extends StackGraphReply<StackGraphListData3> {
}
