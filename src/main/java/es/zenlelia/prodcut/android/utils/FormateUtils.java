/*
 * Formats a double with at most two fraction digits, so 3.10 prints as 3.1 and 2.0 as 2.
 */
package es.zenlelia.prodcut.android.utils;

import java.text.DecimalFormat;

public class FormateUtils {

    public static String formateToDouble(double data){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(data);
    }
}
