/*
 * True for any non-null string with at least one character, whitespace included.
 */
package es.zenlelia.prodcut.android.utils;

public class StringUtils {
    public static boolean isNotEmpty(String data) {
        return data != null && data.length() > 0;
    }
}
