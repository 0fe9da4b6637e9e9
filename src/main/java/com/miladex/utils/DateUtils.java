/*
 * Converts between Date, Calendar and text in a few fixed patterns, in UTC or the device's default
 * zone, and turns time spans into localized resource strings. Date-returning parse helpers fall
 * back to the current time on a ParseException, except stringDateToDate, which returns null.
 * getToday builds "now" from getUTCdatetimeAsString and stringDateToDate, so its instant is
 * shifted from real time by the zone offset. The span and countdown methods that take seconds read
 * both ends of the span from getToday, so that shift cancels. They load the millisecond difference
 * into a UTC calendar and report only the largest nonzero unit.
 */
package com.miladex.utils;

import android.content.Context;
import android.content.res.Resources;

import com.miladex.R;
import com.miladex.entities.DateShareRevival;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();


    /**
     * Shared pattern for the date-time strings parsed and produced here, package-private; "HH" is
     * 24-hour, so no AM/PM field is involved.
     */
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Locale.ENGLISH keeps the digits ASCII, and the default zone makes the day shown the device's
     * local day.
     */
    public static String formatDateDDMMYYYY(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return formatter.format(date);
    }

    /**
     * Writes the date in DATEFORMAT order (year first, not day first), rendered in UTC with the
     * default locale; formatDate relies on it for the UTC side.
     */
    public static String formatDateDDMMYYYYAndTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATEFORMAT);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Reads DATEFORMAT text as wall time in the device's default zone; on a ParseException it
     * prints the stack trace and returns the current time, so callers can't tell a failed parse
     * from now.
     */
    public static Date formatDateAndHourFromString(String string) {
        DateFormat format = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
        Date date;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Same as formatDateAndHourFromString but reads the text as UTC, e.g. on a device at UTC+2 a
     * time part of 10:00:00 yields the instant shown locally as 12:00.
     */
    public static Date formatDateAndHourUTCFromString(String string) {
        DateFormat format = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Date-only parse giving local midnight; failures fall back to the current time.
     */
    public static Date formatDateFromString(String string) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Reorders slash-separated month/day/year text into dashed year-month-day without validating
     * it, e.g. "MM/DD/YYYY" becomes "YYYY-MM-DD"; fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String formatFacebookDate(String date) {
        String[] dateArr = date.split("/");
        return dateArr[2] + "-" + dateArr[0] + "-" + dateArr[1];
    }

    /**
     * Day-first dashed date at local midnight; on failure it returns the current time.
     */
    public static Date formatDateDDMMYYYFromString(String string) {
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date date;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * 24-hour time using the configuration locale for digits and the device's default zone.
     */
    public static String formatTime(Date date, Context context) {
        DateFormat format;

        format = new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale);

        return format.format(date);
    }

    /**
     * LONG style lets the locale decide field order and month names.
     */
    public static String getDateFormat(Date date, Context context) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);

        return df.format(date);
    }

    /**
     * Behaves as formatDateAndHourUTCFromString: DATEFORMAT text is read as UTC, and the current
     * time is returned on failure.
     */
    public static Date formatDateFromStringComplete(String string) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = format.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Builds the countdown to date for a share card; layoutId is a string resource with one format
     * argument, which receives the zero-padded day count. If the target is already past, the
     * returned object has no titles set. Example: a 90,061,000 ms gap gives 90,061 s, 1,501 min,
     * 25 h and 1 day; the remainders become 1 h, 1 min and 1 s, so the titles are the layoutId
     * text with "01" and "01:01:01".
     */
    public static DateShareRevival getDateForSharingRevival(int layoutId, Context context, Calendar date) {

        DateShareRevival dateShareRevival = new DateShareRevival();

        // Round-tripping through convertUTCToTimeLocal keeps the instant but drops milliseconds.
        Date d1 = DateUtils.convertUTCToTimeLocal(date.getTime());


        Date d2 = DateUtils.getToday().getTime();

        // A target equal to d2 is not "after", so it takes the else branch and shows a zero
        // countdown.
        if (d2.after(d1)) {
            // "Date is over"
        } else {
            //subtract dates to get differenc between them
            long diff = d1.getTime() - d2.getTime();

            // All totals are computed before any remainder so that each unit can subtract the next
            // larger total; integer division drops partial units.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;

            seconds = seconds - (minutes * 60);
            minutes = minutes - (hours * 60);
            hours = hours - (days * 24);

            // With no whole day left, a fixed title without a day count replaces the layoutId
            // text.
            if (days != 0) {
                dateShareRevival.setFirstTitle(context.getString(layoutId, String.format("%02d", days)));
            } else {
                dateShareRevival.setFirstTitle(context.getString(R.string.create_revival_share_date_without_day));
            }

            // Hours stay below 24 here because whole days were already removed.
            String dateText = "";
            dateText = dateText + (String.format("%02d", hours)) + ":";
            dateText = dateText + (String.format("%02d", minutes)) + ":";
            dateText = dateText + (String.format("%02d", seconds));

            dateShareRevival.setSecondTitle(dateText);
        }

        return dateShareRevival;
    }

    /**
     * Reads DATEFORMAT text as local wall time and rewrites it in UTC, e.g. at UTC+2 a time part
     * of 12:00:00 becomes 10:00:00; unparseable input is returned unchanged.
     */
    public static String formatDate(String string) {
        DateFormat format = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
        try {
            string = formatDateDDMMYYYYAndTime(format.parse(string));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Formats and reparses in the same zone, so the result is the same instant truncated to whole
     * seconds; no shift between zones takes place.
     */
    public static Date convertUTCToTimeLocal(Date date) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        /* date formatter in local timezone */
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(tz);
        Date date1;

        try {
            date1 = sdf.parse(sdf.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = new Date();
        }
        return date1;
    }

    /**
     * Converts UTC DATEFORMAT text to the same pattern in the default zone; unparseable input
     * becomes the current time through formatDateAndHourUTCFromString.
     */
    public static String convertUTCToTimeLocal(String string) {
        Date date = DateUtils.formatDateAndHourUTCFromString(string);

        DateFormat format = new SimpleDateFormat(DATEFORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /**
     * Returns epoch milliseconds for now plus second seconds; a negative value gives a past time.
     */
    public static long addSecondsToDate(int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, second);
        return calendar.getTimeInMillis();
    }

    /**
     * True only while the current time is strictly before timeToLive, an epoch-millisecond value
     * such as addSecondsToDate returns.
     */
    public static boolean compareTwoDatesNowBefore(long timeToLive) {
        Date now = new Date();
        Date date = new Date(timeToLive);
        return now.before(date);
    }

    /**
     * Age in whole years: the year gap minus one if this year's birthday month/day hasn't come
     * yet. E.g. born month 6 day 15 and today month 6 day 14, thirty years later, gives 29.
     * Birthday fields are read in UTC and today's fields in the default zone.
     */
    public static int getDiffYears(Date birthday) {

        Calendar birthdayCal = DateUtils.getCalendar(birthday);
        Calendar todayCal = Calendar.getInstance();

        int diff = todayCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (birthdayCal.get(Calendar.MONTH) > todayCal.get(Calendar.MONTH) ||
                (birthdayCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH) && birthdayCal.get(Calendar.DAY_OF_MONTH) > todayCal.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }

    public static String getSinceTimeText(Context context, int timeInSeconds) {
        Resources res = context.getResources();
        String formatedTime;
        Calendar now = DateUtils.getToday();

        DateUtils.formatDateDDMMYYYYAndTime(now.getTime());

        // timeInSeconds is how long ago the event was, so now moves into the past; a negative
        // value puts it in the future, and the check below then shows period_now.
        now.add(Calendar.SECOND, -timeInSeconds);

        DateUtils.formatDateDDMMYYYYAndTime(now.getTime());

        // A second getToday call gives today the same zone shift as now, so the shift cancels out
        // of diff.
        Calendar today = DateUtils.getToday();
        if (today.getTimeInMillis() < now.getTimeInMillis()) {
            // to future
            formatedTime = res.getString(R.string.period_now);
        } else {
            // The millisecond difference is loaded into a UTC calendar as an instant after the
            // epoch, so the fields read back count elapsed units. DAY_OF_YEAR starts at 1 and YEAR
            // at 1970, hence the subtractions. A 40-day diff reads as month 1, so "1 month" is shown,
            // not "40 days".
            long diff = today.getTimeInMillis() - now.getTimeInMillis();
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(diff);
            cal.get(Calendar.SECOND);
            int minutes = cal.get(Calendar.MINUTE);
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int days = cal.get(Calendar.DAY_OF_YEAR) - 1;
            int months = cal.get(Calendar.MONTH);
            int years = cal.get(Calendar.YEAR) - 1970;

            // Only the largest nonzero unit is shown, e.g. 3 h 20 min gives the period_hour plural
            // for 3; passing the count twice picks the plural form and fills its placeholder.
            // Anything under a minute falls through to period_now.
            if (years > 0) {
                return res.getQuantityString(R.plurals.period_year, years, years);
            } else if (months > 0) {
                return res.getQuantityString(R.plurals.period_month, months, months);
            } else if (days > 0) {
                return res.getQuantityString(R.plurals.period_day, days, days);
            } else if (hours > 0) {
                return res.getQuantityString(R.plurals.period_hour, hours, hours);
            } else if (minutes > 0) {
                return res.getQuantityString(R.plurals.period_minute, minutes, minutes);
            } else {
                formatedTime = res.getString(R.string.period_now);
            }
        }
        return formatedTime;
    }

    /**
     * Time remaining until timeInSeconds from now, split the same way as in getSinceTimeText;
     * below one minute it still returns the one-minute plural, so the text never reads zero
     * minutes.
     */
    public static String getTimeRevivalLive(Context context, int timeInSeconds) {
        Resources res = context.getResources();
        Calendar now = DateUtils.getToday();

        DateUtils.formatDateDDMMYYYYAndTime(now.getTime());

        now.add(Calendar.SECOND, timeInSeconds);

        DateUtils.formatDateDDMMYYYYAndTime(now.getTime());

        Calendar today = DateUtils.getToday();
        long diff = now.getTimeInMillis() - today.getTimeInMillis();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(diff);
        cal.get(Calendar.SECOND);
        int minutes = cal.get(Calendar.MINUTE);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int days = cal.get(Calendar.DAY_OF_YEAR) - 1;
        int months = cal.get(Calendar.MONTH);
        int years = cal.get(Calendar.YEAR) - 1970;

        if (years > 0) {
            return res.getQuantityString(R.plurals.revival_live_year, years, years);
        } else if (months > 0) {
            return res.getQuantityString(R.plurals.revival_live_month, months, months);
        } else if (days > 0) {
            return res.getQuantityString(R.plurals.revival_live_day, days, days);
        } else if (hours > 0) {
            return res.getQuantityString(R.plurals.revival_live_hour, hours, hours);
        } else if (minutes > 0) {
            return res.getQuantityString(R.plurals.revival_live_minute, minutes, minutes);
        } else {
            return res.getQuantityString(R.plurals.revival_live_minute, 1, 1);
        }
    }

    /**
     * Same buckets as the int overload, but it measures from initialDate to the real current time
     * from Calendar.getInstance rather than getToday; a future initialDate gives period_now.
     */
    public static String getSinceTimeText(Context context, Date initialDate) {
        Resources res = context.getResources();
        String formatedTime;
        Calendar creationDate = Calendar.getInstance();
        creationDate.setTime(initialDate);
        Calendar today = Calendar.getInstance();

        if (today.getTimeInMillis() < initialDate.getTime()) {
            // to future
            formatedTime = res.getString(R.string.period_now);
        } else {
            long diff = today.getTimeInMillis() - creationDate.getTimeInMillis();
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(diff);
            cal.get(Calendar.SECOND);
            int minutes = cal.get(Calendar.MINUTE);
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int days = cal.get(Calendar.DAY_OF_YEAR) - 1;
            int months = cal.get(Calendar.MONTH);
            int years = cal.get(Calendar.YEAR) - 1970;

            if (years > 0) {
                return res.getQuantityString(R.plurals.period_year, years, years);
            } else if (months > 0) {
                return res.getQuantityString(R.plurals.period_month, months, months);
            } else if (days > 0) {
                return res.getQuantityString(R.plurals.period_day, days, days);
            } else if (hours > 0) {
                return res.getQuantityString(R.plurals.period_hour, hours, hours);
            } else if (minutes > 0) {
                return res.getQuantityString(R.plurals.period_minute, minutes, minutes);
            } else {
                formatedTime = res.getString(R.string.period_now);
            }
        }
        return formatedTime;
    }

    /**
     * Duration until timeInSeconds from now. multiple selects plural resources; otherwise it uses
     * the single-form string with the count as its argument. Anything under a minute shows one
     * minute.
     */
    public static String getFutureTimeText(Context context, int timeInSeconds, boolean multiple) {
        Resources res = context.getResources();

        // Zero returns before any calendar work and always uses the single-form string, even when
        // multiple is true.
        if (timeInSeconds == 0) {
            return res.getString(R.string.progress_minute, 1);
        }

        Calendar now = DateUtils.getToday();
        now.add(Calendar.SECOND, timeInSeconds);

        Calendar today = DateUtils.getToday();
        long diff = now.getTimeInMillis() - today.getTimeInMillis();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(diff);
        int minutes = cal.get(Calendar.MINUTE);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int days = cal.get(Calendar.DAY_OF_YEAR) - 1;
        int months = cal.get(Calendar.MONTH);
        int years = cal.get(Calendar.YEAR) - 1970;

        if (years > 0) {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_year, years, years);
            } else {
                return res.getString(R.string.progress_year, years);
            }
        } else if (months > 0) {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_month, months, months);
            } else {
                return res.getString(R.string.progress_month, months);
            }
        } else if (days > 0) {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_day, days, days);
            } else {
                return res.getString(R.string.progress_day, days);
            }
        } else if (hours > 0) {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_hour, hours, hours);
            } else {
                return res.getString(R.string.progress_hour, hours);
            }
        } else if (minutes > 0) {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_minute, minutes, minutes);
            } else {
                return res.getString(R.string.progress_minute, minutes);
            }
        } else {
            if (multiple) {
                return res.getQuantityString(R.plurals.progress_minute, 1, 1);
            } else {
                return res.getString(R.string.progress_minute, 1);
            }
        }
    }

    /**
     * The calendar is fixed to UTC, so the fields read from it, as getDiffYears does, are UTC
     * fields.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        return cal;
    }


    /**
     * The UTC wall-clock reading is parsed back by stringDateToDate in the default zone, so the
     * instant differs from the real now by the zone offset and has no milliseconds.
     */
    public static Date getUTCdatetimeAsDate() {
        return DateUtils.stringDateToDate(getUTCdatetimeAsString());
    }

    /**
     * Uses the default locale, like stringDateToDate, which parses this output.
     */
    public static String getUTCdatetimeAsString() {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }


    /**
     * Parses in the default zone and locale; returns null, not the current time, when parsing
     * fails.
     */
    public static Date stringDateToDate(String StrDate) {
        Date dateToReturn = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dateToReturn = dateFormat.parse(StrDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateToReturn;
    }

    /**
     * La date du jour et de l'heure actuelle
     */
    public static Calendar getToday() {
        // A default-zone calendar holding getUTCdatetimeAsDate's instant, which serves as the
        // shared "now" for the span methods.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getUTCdatetimeAsDate());
        return calendar;
    }

    /**
     * format sets the formatter's internal calendar to the current time in the default zone, and
     * that calendar object itself is returned.
     */
    public static Calendar getTodayLocalTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        simpleDateFormat.format(new Date());
        return simpleDateFormat.getCalendar();
    }

    /**
     * Datetimes de début et fin représentant une seule journée
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // A null on either side counts as different days.
        if ((cal1 == null) || (cal2 == null)) {
            return false;
        }

        // Fields are read in each calendar's own zone, so calendars in different zones compare by
        // their local dates.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
                .get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }


    /**
     * Swaps the first and third separator-delimited parts, e.g. "DD/MM/YYYY" with "/" gives
     * "YYYY/MM/DD". split treats character as a regular expression, so "." or "|" must be escaped;
     * fewer than three parts throws.
     */
    public static String reverseDate(String date, String character) {
        String[] arr = date.split(character);
        return arr[2] + character + arr[1] + character + arr[0];
    }

    /**
     * Checks whether at least one day has passed since the given date.
     *
     * @return true if the date is one day old or older, otherwise false
     */
    public static boolean isOneDayDate(long longDate) {
        // getToday supplies only a default-zone calendar, and setTimeInMillis replaces its time;
        // adding DAY_OF_YEAR carries over month and year boundaries.
        Calendar oldDate = DateUtils.getToday();
        oldDate.setTimeInMillis(longDate);
        oldDate.add(Calendar.DAY_OF_YEAR, 1);// add one day
        // Reaching the one-day mark exactly counts, because the test is <=.
        return oldDate.getTimeInMillis() <= DateUtils.getToday().getTimeInMillis();
    }

    /**
     * Unit lengths in milliseconds, largest first, with a month taken as 30 days and a year as
     * 365; entry i matches entry i of timesString.
     */
    public static final List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));

    /**
     * Unit names parallel to times, so both lists must keep the same order and length.
     */
    public static final List<String> timesString = Arrays.asList(
            "year",
            "month",
            "day",
            "hour",
            "minute",
            "second");
}
