/*
 * Declares an empty class with no fields or methods.
 */
package com.torladex.admin.sensafe.utils;

public class BottomNavigationViewHelper {
}
