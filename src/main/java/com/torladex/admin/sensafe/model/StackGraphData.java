/*
 * Fixes StackGraphReply's row type to StackGraphListData so Gson can resolve the list element
 * type.
 */
package com.torladex.admin.sensafe.model;

public class StackGraphData extends StackGraphReply<StackGraphListData> {
}
