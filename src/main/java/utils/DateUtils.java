package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Now, in the given pattern.
     */
    public static String format(String pattern) {
        // A new SimpleDateFormat on each call, as one is not thread-safe. It uses the device's
        // time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today as yyyyMMdd, e.g. 20261212.
     */
    public static int getToday() {
        // Eight digits fit in an int, and later days compare greater.
        return Integer.parseInt(format("yyyyMMdd"));
    }
}
