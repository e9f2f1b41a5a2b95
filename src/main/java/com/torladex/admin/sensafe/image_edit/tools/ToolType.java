/*
 * Fixed set of editing tool kinds; ordinal values follow declaration order.
 */
package com.torladex.admin.sensafe.image_edit.tools;

public enum ToolType {
  BRUSH,
  TEXT,
  ERASER,
  FILTER,
  EMOJI,
  STICKER
}
