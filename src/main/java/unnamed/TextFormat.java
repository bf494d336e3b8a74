/*
 * Static text-formatting helpers. Day indexes become "day-Mon-year" strings through a UTC
 * Calendar. Long values become fixed-point strings with optional comma grouping and trimmed zeros,
 * a percent sign, or a K, M or B unit. Millisecond counts are split into TimeParts and rendered as
 * colon-separated durations. formatNumber is the shared core that the percent and abbreviation
 * methods call. splitTime stores each TimeParts field multiplied by one constant, and
 * formatDuration reads each field through a different constant.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TextFormat {

    // Day indexes count from this many days after the Unix epoch.
    static final long BASE_DAY = 11745L;
    static final String[] MONTH_NAMES = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Returns "-" for any index outside 0 to 364867. Otherwise it adds BASE_DAY, converts days to
     * milliseconds at 86,400,000 per day, and reads the date in UTC, so the result does not depend
     * on the local time zone.
     */
    static String dayToDate(int day) {
        if (day >= 0 && day < 364868) {
            long time = (BASE_DAY + day) * 86400000L;
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(new Date(time));

            // Calendar field 5 is DAY_OF_MONTH, 2 is MONTH and 1 is YEAR. MONTH counts from zero,
            // so it indexes MONTH_NAMES directly, giving text like "7-Mar-" followed by the year.
            int dayOfMonth = calendar.get(5);
            int month = calendar.get(2);
            int year = calendar.get(1);

            return dayOfMonth + "-" + MONTH_NAMES[month] + "-" + year;
        }
        return "-";
    }

    /**
     * Returns a new instance on each call; TextFormat has no instance fields.
     */
    static TextFormat create(LabelHolder holder) {
        return new TextFormat();
    }

    /**
     * Writes value as a fixed-point number: the last decimals digits go after a point, and the
     * rest may be grouped in threes with commas. The sign is added back only at the end, so
     * padding and grouping see digits alone. For example, -1234567 with decimals 2, grouping and
     * trimming gives "-12,345.67". 500 with decimals 2 and trimming gives "5", because the
     * all-zero fraction is dropped together with its point.
     */
    static String formatNumber(long value, int decimals, boolean group, boolean trimTrailingZeros, TextFormat textFormat) {
        boolean negative = value < 0L;
        String valueString = Long.toString(value);
        // Drop the minus sign so padding, splitting and grouping work on digits only.
        if (negative) {
            valueString = valueString.substring(1);
        }
        String suffix = null;
        if (decimals > 0) {
            // Left-pads with zeros until there is at least one digit more than decimals, so the
            // integer part is never empty. For example, 5 with decimals 2 becomes "005", which
            // splits into "0" and "05" and prints as "0.05".
            for (; valueString.length() <= decimals; valueString = "0" + valueString) {
            }
            int splitAt = valueString.length() - decimals;
            String left = valueString.substring(0, splitAt);
            String right = valueString.substring(splitAt);
            String trimmedRight = right;
            // Walks back over trailing '0' characters. If the whole fraction is zeros, suffix
            // becomes null and no point is printed at all.
            if (trimTrailingZeros) {
                for (splitAt = trimmedRight.length(); splitAt > 0 && trimmedRight.charAt(splitAt - 1) == '0'; splitAt--) {
                }
                trimmedRight = splitAt != 0 ? trimmedRight.substring(0, splitAt) : null;
            }
            valueString = left;
            suffix = trimmedRight;
        }
        if (group) {
            StringBuilder sb = new StringBuilder();
            // The first group takes length mod 3 digits, or a full 3 when that is zero, so every
            // later group is exactly three digits and i + 3 never passes the end. For example,
            // "12345" gives "12" and then ",345".
            int start = valueString.length() % 3;
            if (0 == start) {
                start = 3;
            }
            sb.append(valueString, 0, start);
            for (int i = start; i < valueString.length(); i += 3) {
                sb.append(",").append(valueString, i, 3 + i);
            }
            valueString = sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append('-');
        }
        sb.append(valueString);
        if (suffix != null) {
            sb.append(".").append(suffix);
        }
        return sb.toString();
    }

    /**
     * Fixed-point text plus "%", never grouped; bits is passed as the trim-trailing-zeros flag.
     * For example, 1250 with decimals 2 gives "12.5%" when bits is true and "12.50%" when it is
     * false.
     */
    static String formatPercent(long percent, int decimals, boolean bits, TextFormat textFormat) {
        return formatNumber(percent, decimals, false, bits, textFormat) + "%";
    }

    /**
     * Identical to formatPercent.
     */
    static String formatPercent2(long percent, int decimals, boolean bits, TextFormat textFormat) {
        return formatNumber(percent, decimals, false, bits, textFormat) + "%";
    }

    /**
     * Returns plain digits when the magnitude already has at most maxDigits digits. Otherwise it
     * tries thousand, then million, then billion from NumberSuffixes, each only once the magnitude
     * reaches the matching floor, and takes the first whose whole quotient fits in maxDigits
     * digits. If none fits, plain digits are returned again.
     */
    static String formatAbbreviated(long value, int maxDigits, int decimals, boolean trimZeros, TextFormat textFormat) {
        boolean negative = value < 0L;
        long magnitude = Math.abs(value);
        if (Long.toString(magnitude).length() <= maxDigits) {
            return Long.toString(value);
        } else {
            long divisor = -1L;
            String unit = "";
            if (magnitude >= NumberSuffixes.thousandFloor) {
                if (Long.toString(magnitude / NumberSuffixes.thousand).length() <= maxDigits) {
                    divisor = NumberSuffixes.thousand;
                    unit = "K";
                } else if (magnitude >= NumberSuffixes.millionFloor) {
                    if (Long.toString(magnitude / NumberSuffixes.million).length() <= maxDigits) {
                        divisor = NumberSuffixes.million;
                        unit = "M";
                    } else if (magnitude >= NumberSuffixes.billionFloor && Long.toString(magnitude / NumberSuffixes.billion).length() <= maxDigits) {
                        divisor = NumberSuffixes.billion;
                        unit = "B";
                    }
                }
            }

            // -1 marks that no unit was chosen.
            if (-1L == divisor) {
                return Long.toString(value);
            } else {
                // Multiplying by 10 once per decimal before the integer division keeps that many
                // fractional digits, which formatNumber then places after the point. Further
                // digits are truncated, not rounded. With a divisor of 1000, 1234567 and decimals
                // 1 give 12345670 / 1000 = 12345, printed as "1234.5" plus the unit.
                long scaled = magnitude;

                for (int i = 0; i < decimals; i++) {
                    scaled *= 10L;
                }

                String digits = formatNumber(scaled / divisor, decimals, false, trimZeros, textFormat);
                // The sign is reattached here because formatNumber was given only the magnitude.
                return (negative ? "-" : "") + digits + unit;
            }
        }
    }

    /**
     * Same selection and text as formatAbbreviated.
     */
    static String formatAbbreviatedAlt(long value, int maxDigits, int decimals, boolean trimZeros, TextFormat textFormat) {
        boolean negative = value < 0L;
        long magnitude = Math.abs(value);
        if (Long.toString(magnitude).length() <= maxDigits) {
            return Long.toString(value);
        } else {
            long divisor = -1L;
            String unit = "";
            if (magnitude >= NumberSuffixes.thousandFloor) {
                if (Long.toString(magnitude / NumberSuffixes.thousand).length() <= maxDigits) {
                    divisor = NumberSuffixes.thousand;
                    unit = "K";
                } else if (magnitude >= NumberSuffixes.millionFloor) {
                    if (Long.toString(magnitude / NumberSuffixes.million).length() <= maxDigits) {
                        divisor = NumberSuffixes.million;
                        unit = "M";
                    } else if (magnitude >= NumberSuffixes.billionFloor && Long.toString(magnitude / NumberSuffixes.billion).length() <= maxDigits) {
                        divisor = NumberSuffixes.billion;
                        unit = "B";
                    }
                }
            }

            if (-1L == divisor) {
                return Long.toString(value);
            } else {
                // As in formatAbbreviated, scaling works on the magnitude, and the sign appears
                // only in the returned text.
                long scaled = magnitude;

                for (int i = 0; i < decimals; ++i) {
                    scaled *= 10L;
                }

                String digits = formatNumber(scaled / divisor, decimals, false, trimZeros, textFormat);
                return (negative ? "-" : "") + digits + unit;
            }
        }
    }

    /**
     * Values below 10 get one leading zero, so 7 becomes "07"; 10 and above print unchanged, so
     * 123 stays "123".
     */
    static String padTwoDigits(long value) {
        return value < 10 ? "0" + value : Long.toString(value);
    }

    /**
     * Splits a millisecond count into parts, with the largest unit set by timeUnit. "m" keeps all
     * hours inside minutes, "h" keeps all days inside hours, and "d" splits out days. Any other
     * string sets only millis. Before its multiplier, 3,723,500 ms with "h" gives hours 1, minutes
     * 2, seconds 3 and millis 500, while "m" gives minutes 62 and seconds 3.
     */
    static TimeParts splitTime(long value, String timeUnit) {
        TimeParts parts = new TimeParts();
        parts.millis = value % 1000L * 1535572724674340763L; // remainder ms
        // Integer division and % truncate toward zero, so a negative input yields negative parts.
        long totalSeconds = value / 1000L;
        long totalMinutes = totalSeconds / 60L;
        long totalHours = totalMinutes / 60L;
        if (timeUnit.equals("m")) {
            parts.minutes = -8050594295617501823L * totalMinutes; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        } else if (timeUnit.equals("h")) {
            parts.hours = -8919200205680249099L * totalHours; // "hours" portion
            parts.minutes = totalMinutes % 60L * -8050594295617501823L; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        } else if (timeUnit.equals("d")) {
            parts.days = totalHours / 24L * -7447662746889974663L; // "days" portion
            parts.hours = totalHours % 24L * -8919200205680249099L; // "hours" portion
            parts.minutes = totalMinutes % 60L * -8050594295617501823L; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        }
        return parts;
    }

    /**
     * Same split as splitTime.
     */
    static TimeParts splitTimeAlt(long value, String timeUnit) {
        TimeParts parts = new TimeParts();
        parts.millis = value % 1000L * 1535572724674340763L; // remainder ms
        long totalSeconds = value / 1000L;
        long totalMinutes = totalSeconds / 60L;
        long totalHours = totalMinutes / 60L;
        if (timeUnit.equals("m")) {
            parts.minutes = -8050594295617501823L * totalMinutes; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        } else if (timeUnit.equals("h")) {
            parts.hours = -8919200205680249099L * totalHours; // "hours" portion
            parts.minutes = totalMinutes % 60L * -8050594295617501823L; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        } else if (timeUnit.equals("d")) {
            parts.days = totalHours / 24L * -7447662746889974663L; // "days" portion
            parts.hours = totalHours % 24L * -8919200205680249099L; // "hours" portion
            parts.minutes = totalMinutes % 60L * -8050594295617501823L; // "minutes" portion
            parts.seconds = totalSeconds % 60L * -503644033987797831L; // "seconds" portion
        }

        return parts;
    }

    /**
     * Returns job.items itself, not a copy.
     */
    public static Object[] getItems(Job job) {
        return job.items;
    }

    /**
     * Builds a colon-separated duration. Days are shown only for "d" and hours only for "d" or
     * "h", and either is skipped while it and every larger unit are zero. Minutes and seconds are
     * always present. Any unit after the first is padded to two digits (padTwoDigits).
     */
    static String formatDuration(TimeParts parts, String timeUnit, boolean includeSeconds) {
        // Returns "-" if any part, read through its multiplier, is negative. Each later read
        // repeats the same product.
        if (parts.days * -3946776555521172023L >= 0 && parts.hours * 5030926867112396125L >= 0 && parts.minutes * -5305962339389965695L >= 0
                && parts.seconds * 5393848908079016329L >= 0 && parts.millis * -6607959019370912109L >= 0) {
            StringBuilder sb = new StringBuilder();
            boolean hasNonZero = false;
            // Days print unpadded as the leading unit; hours after them are padded, as in "2:05".
            if (timeUnit.equals("d") && parts.days * -3946776555521172023L > 0L) {
                sb.append(-3946776555521172023L * parts.days);
                hasNonZero = true;
            }

            if (timeUnit.equals("d") || timeUnit.equals("h")) {
                if (hasNonZero) {
                    sb.append(':').append(padTwoDigits(5030926867112396125L * parts.hours));
                } else if (5030926867112396125L * parts.hours > 0L) {
                    sb.append(5030926867112396125L * parts.hours);
                    hasNonZero = true;
                }
            }

            // Minutes print even when zero, so the shortest output is minutes and seconds, for
            // example "0:07".
            if (hasNonZero) {
                sb.append(':').append(padTwoDigits(-5305962339389965695L * parts.minutes));
            } else {
                sb.append(parts.minutes * -5305962339389965695L);
                hasNonZero = true;
            }

            // Seconds always follow, padded. With "h", hours 1, minutes 2 and seconds 3 give
            // "1:02:03"; with hours 0 the result is "2:03".
            sb.append(':').append(padTwoDigits(5393848908079016329L * parts.seconds));
            // includeSeconds appends hundredths: millis divided by 10 and padded, so 500 adds
            // ".50" and 7 adds ".00".
            if (includeSeconds) {
                sb.append('.').append(padTwoDigits(-6607959019370912109L * parts.millis / 10L));
            }
            return sb.toString();
        } else {
            return "-";
        }
    }

    /**
     * Identical to formatPercent.
     */
    static String formatPercent3(long percent, int decimals, boolean bits, TextFormat textFormat) {
        return formatNumber(percent, decimals, false, bits, textFormat) + "%";
    }

    /**
     * Same result as dayToDate, using named Calendar fields.
     */
    static String dayToDateCopy(int dayIndex) {
        if (dayIndex < 0 || dayIndex >= 364868) {
            return "-";
        }

        long msSinceEpoch = (BASE_DAY + dayIndex) * 86400000L;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date(msSinceEpoch));

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        return day + "-" + MONTH_NAMES[month] + "-" + year;
    }


    /**
     * Identical to dayToDateCopy.
     */
    static String dayToDateBounded(int dayIndex) {
        if (dayIndex < 0 || dayIndex >= 364868) {
            return "-";
        }

        long msSinceEpoch = (BASE_DAY + dayIndex) * 86400000L;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date(msSinceEpoch));

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        return day + "-" + MONTH_NAMES[month] + "-" + year;
    }


    /**
     * Identical to dayToDateCopy.
     */
    static String dayToDateChecked(int dayIndex) {
        if (dayIndex < 0 || dayIndex >= 364868) {
            return "-";
        }

        long msSinceEpoch = (BASE_DAY + dayIndex) * 86400000L;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date(msSinceEpoch));

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        return day + "-" + MONTH_NAMES[month] + "-" + year;
    }


    /**
     * Same as padTwoDigits.
     */
    static String padTwoDigits2(long value) {
        return value < 10 ? "0" + value : Long.toString(value);
    }


    /**
     * Same as padTwoDigits.
     */
    static String padTwoDigits3(long value) {
        return value < 10 ? "0" + value : Long.toString(value);
    }


    /**
     * Package-private; create calls it.
     */
    TextFormat() {
    }

}
