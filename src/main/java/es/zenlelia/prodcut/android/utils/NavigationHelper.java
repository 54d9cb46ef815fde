/*
 * Declares an empty class with no fields or methods.
 */
package es.zenlelia.prodcut.android.utils;

public class NavigationHelper {

}
