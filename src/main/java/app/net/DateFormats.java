/*
 * Keeps shared US-locale date patterns and turns ISO day strings into a day, short month name and
 * year display form.
 */
package app.net;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormats {
    public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);

    static {
        new SimpleDateFormat("yyyy-MM", Locale.US);
    }

    /**
     * Null or empty input gives an empty string. Text that does not parse as yyyy-MM-dd is
     * returned as given, so already formatted values pass through.
     */
    public static String formatDate(String date) {
        if (date == null || date.isEmpty()) return "";
        try {
            Date parsedDate = isoDateFormat.parse(date);
            if (parsedDate != null) {
                return displayDateFormat.format(parsedDate);
            }
        } catch (ParseException e) {
            // Already formatted or invalid
        }
        return date;
    }



}
