/*
 * Turns server timestamps into relative age labels and parses or produces ISO-style UTC strings.
 * The two age formatters parse the input with a caller-given pattern in GMT, subtract it from the
 * current clock, and pick the largest unit that fits. The units run through seconds, minutes,
 * hours, days, weeks of 7 days, months of 30 days and years of 365 days. One formatter builds
 * words from string resources and the other prints one-letter units. The parsers give 0 or null
 * when the input does not match, and each method builds its own formatter on every call.
 */
package com.jalrivan.app.utils;

import timber.log.Timber;
import android.content.Context;

import com.jalrivan.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    public static String formatTimeAgo(Context context, String time, final String format) {
        final String ago = context.getString(R.string.ago);

        // The English locale fixes how month and day names in the pattern are read, whatever the
        // device language. The input is taken as GMT unless the pattern itself reads a zone.
        DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date startDate = simpleDateFormat.parse(time);
            Date finalEndDate = new Date();

            // A time in the future gives a negative difference, which passes the SECONDS < 60 test
            // and shows as a few moments ago.
            long different = finalEndDate.getTime() - startDate.getTime();

            long SECONDS = TimeUnit.MILLISECONDS.toSeconds(different);

            long MINUTES = TimeUnit.MILLISECONDS.toMinutes(different);

            long HOURS = TimeUnit.MILLISECONDS.toHours(different);

            long DAYS = TimeUnit.MILLISECONDS.toDays(different);


            // Each later branch is reached only when the smaller unit overflows. For example, 90
            // minutes fails MINUTES < 60 and, with HOURS truncated to 1, gives 1 hour ago.
            if (SECONDS < 60) {

                time = context.getString(R.string.a_few_moments_ago);

            } else if (MINUTES < 60) {

                if (MINUTES == 1) {
                    // One minute uses its own phrase without a number, while one hour below still
                    // prints the digit 1.
                    time = context.getString(R.string.a_minute) + " " + ago;
                } else {
                    time = MINUTES + " " + context.getString(R.string.minutes) + " " + ago;
                }

            } else if (HOURS < 24) {

                if (HOURS == 1) {
                    time = HOURS + " " + context.getString(R.string.hour) + " " + ago;
                } else {
                    time = HOURS + " " + context.getString(R.string.hours) + " " + ago;
                }

            } else {

                // Days are grouped by truncated division: 10 days gives 1 week, 45 days gives 1
                // month, and 400 days gives 1 year, while 6 days stays as 6 days.
                if (DAYS >= 7) {

                    if (DAYS >= 365) {
                        final long years = DAYS / 365;
                        if (years == 1) {
                            time = years + " " + context.getString(R.string.year) + " " + ago;
                        } else {
                            time = years + " " + context.getString(R.string.years) + " " + ago;
                        }
                    } else {
                        if (DAYS >= 30) {

                            if (DAYS / 30 == 1) {
                                time = DAYS / 30 + " " + context.getString(R.string.month) + " " + ago;
                            } else {
                                time = DAYS / 30 + " " + context.getString(R.string.months) + " " + ago;
                            }

                        } else {

                            if (DAYS / 7 == 1) {
                                time = DAYS / 7 + " " + context.getString(R.string.week) + " " + ago;

                            } else {
                                time = DAYS / 7 + " " + context.getString(R.string.weeks) + " " + ago;

                            }

                        }
                    }
                } else {
                    if (DAYS == 1) {
                        time = DAYS + " " + context.getString(R.string.day) + " " + ago;
                    } else {
                        time = DAYS + " " + context.getString(R.string.days) + " " + ago;
                    }
                }
            }
        } catch (ParseException e) {
            // On a parse failure the input string is returned just as it came in.
            e.printStackTrace();
        }

        return time;
    }

    public static String formatTimeAgoShort(Context context, String time, final String format) {
        final String ago = context.getString(R.string.ago);

        DateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date startDate = simpleDateFormat.parse(time);
            Date finalEndDate = new Date();

            long different = finalEndDate.getTime() - startDate.getTime();

            long SECONDS = TimeUnit.MILLISECONDS.toSeconds(different);

            long MINUTES = TimeUnit.MILLISECONDS.toMinutes(different);

            long HOURS = TimeUnit.MILLISECONDS.toHours(different);

            long DAYS = TimeUnit.MILLISECONDS.toDays(different);


            // Same thresholds as formatTimeAgo, but the number is always printed with a one-letter
            // unit. Lowercase m means minutes and uppercase M means months, so 45 days reads "1 M"
            // plus the ago word. A future time prints as negative seconds.
            if (SECONDS < 60) {

                time = SECONDS + " s " + ago;


            } else if (MINUTES < 60) {


                time = MINUTES + " m " + ago;


            } else if (HOURS < 24) {

                time = HOURS + " h " + ago;


            } else {

                if (DAYS >= 7) {

                    if (DAYS >= 365) {
                        final long years = DAYS / 365;
                        time = years + " y " + ago;

                    } else {
                        if (DAYS >= 30) {

                            time = DAYS / 30 + " M " + ago;


                        } else {

                            time = DAYS / 7 + " w " + ago;


                        }
                    }
                } else {

                    time = DAYS + " d " + ago;

                }
            }
        } catch (ParseException e) {
            // As above, unparseable input comes back unchanged.
            e.printStackTrace();
        }

        return time;
    }

    /**
     * parse reads from the start of the string and ignores anything after the pattern, so
     * fractional seconds or a trailing Z are accepted and dropped. Any failure, null input
     * included, is logged and returns 0.
     */
    public static long parseUtcMillis(final String date) {
        try {
            String tempDate = date;
            String pattern = "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate = simpleDateFormat.parse(tempDate);
            Timber.d("formatDateInCurrentTimeZone >> DATE current %s", new Date());
            Timber.d("formatDateInCurrentTimeZone >> DATE utcDate %s", parsedDate);
            return parsedDate.getTime();
        } catch (Exception e) {
            Timber.e("formatDateInCurrentTimeZone >>  %s", e.getLocalizedMessage());
        }
        return 0;
    }

     public static String getCurrentUtcTimestamp() throws ParseException {
        // Formats the current time in UTC with milliseconds and a literal Z suffix, the same
        // layout that parseIsoDate reads.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return isoFormat.format(new Date());
    }

    // Function to parse UTC date from ISO string
    public static Date parseIsoDate(String createdAt) {
        Date date = null;
        try {
            String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            // Uses the default locale, unlike the English-locale parsers above. The Z is matched
            // as a literal, so the zone comes only from setTimeZone, and a string without
            // milliseconds fails and yields null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(createdAt);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return date;
    }

    public static Date parseDateTime(String createdAt) {
        // Reads to seconds precision in UTC. Text after the seconds, such as .123Z, is ignored,
        // and unparseable input gives null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date createdDate = null;
        try {
            createdDate = formatter.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createdDate;
    }
}
