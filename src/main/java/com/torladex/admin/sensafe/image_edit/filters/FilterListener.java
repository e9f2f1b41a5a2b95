/*
 * Single-method callback that hands a chosen PhotoFilter to its implementer.
 */
package com.torladex.admin.sensafe.image_edit.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
