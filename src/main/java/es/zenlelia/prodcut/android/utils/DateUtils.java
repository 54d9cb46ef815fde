package es.zenlelia.prodcut.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String PATRON_DATE = "dd/MM/yy HH:mm";
    private static final String PATRON_DATE_SAME_YEAR = "dd/MM HH:mm";
    private static final String PATRON_DATE_SAME_YEAR_MONTH_DAY = "HH:mm";


    public static String getStringfromDateLong(Long time) {
        Calendar calendar = Calendar.getInstance();
        //Set epoch time in Calendar
        calendar.setTimeInMillis(time);
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATRON_DATE);
        //Now format the date
        String date = simpleDateFormat.format(calendar.getTime());
        return date;
    }
    public static String getStringfromDateDayLong(Long time) {
        Calendar calendar = Calendar.getInstance();
        //Set epoch time in Calendar
        calendar.setTimeInMillis(time);
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATRON_DATE);
        //Now format the date
        String date = simpleDateFormat.format(calendar.getTime());
        return date;
    }



    public static String formatDate(Long dateToFormat) {
        Date updatedDate = new Date(dateToFormat.longValue());
        Date today = new Date();
        SimpleDateFormat sdf ;

        if (updatedDate.getYear()==today.getYear()) {
            //mismo ano
            if (updatedDate.getMonth()== today.getMonth() && updatedDate.getDate()==today.getDate())
            {
                sdf = new SimpleDateFormat(PATRON_DATE_SAME_YEAR_MONTH_DAY);

            }else {
                sdf = new SimpleDateFormat(PATRON_DATE_SAME_YEAR);
            }
        } else {
            sdf = new SimpleDateFormat(PATRON_DATE);
        }
        return sdf.format(updatedDate);
    }

}
