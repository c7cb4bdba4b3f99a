/*
 * Static helpers that parse and format dates with the SimpleDateFormat patterns kept as constants,
 * describe elapsed time and weekdays, and find a monthly bill day and payment day. Each formatting
 * method builds a new SimpleDateFormat from DateFormat.getDateInstance and applies the requested
 * pattern, so it uses the default locale and time zone. getCreditCardDay, setCreditCardDay and
 * getNextMonthCreditCardDay share one rule for capping the requested day to the month's length.
 * getRealBillDay and getRealPaymentDay build on that rule.
 */
package com.telsario.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final String yyyy_MM_dd_T_HH_mm_ss_fffZ = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String yyyy_MM_ddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_ddHHmm = "yyyy-MM-dd HH:mm";
    public static final String yyyy_MM_dd = "yyyy-MM-dd";//yyyy-MM-dd
    public static final String yyyy_MM = "yyyy-MM";         //yyyy-MM
    public static final String MM_dd = "MM-dd";         //MM-dd
    public static final String M_D = "M-d";         //M-d

    /**
     * Patterns from here on use Chinese year, month and day markers; yy gives a two-digit year.
     */
    public static final String yyMMddHHmmss = "yy年MM月dd日 HH:mm:ss";
    public static final String yyMMdd = "yy年MM月dd日";
    public static final String yyyyMMdd = "yyyy年MM月dd日";
    public static final String yyyyMMddHHmm = "yyyy年MM月dd日 HH:mm";
    public static final String yyyyMMddHHmmss = "yyyy年MM月dd日 HH:mm:ss";
    public static final String MMdd = "MM月dd日";
    public static final String HHmm = "HH:mm";

    //  yy/MM/dd HH:mm:ss
    public static final String yy_MM_ddHHmmss = "yy/MM/dd HH:mm:ss";
    //  yyyy/MM/dd
    public static final String yyyyxMMxdd = "yyyy/MM/dd";
    //  yyyy/MM/dd HH:mm:ss
    public static final String yyyyxMMxddHHmmss = "yyyy/MM/dd HH:mm:ss";
    //yyyy年MM
    public static final String yyyyMM = "yyyy年MM";
    //yyyy年MM月
    public static final String yyyyNianMMYue = "yyyy年MM月";
    public static final String DD = "dd";
    /**
     * Uses hh, a 12-hour clock, together with the aa AM/PM marker.
     */
    public static final String MMddHHmm = "MM月dd日 hh:mm aa";

    /**
     * 一位数的日期前补0，空字符串返回 "-"
     */
    public static String parseToDoubleDayString(String time) {
        String retime = "-";
        // Numeric strings below 10 get a leading zero, so "7" becomes "07" and "15" stays "15".
        // Null or empty input returns "-", and non-numeric input makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(time)) {
            retime = time;
            int day = Integer.parseInt(time);
            if (day < 10) {
                retime = "0" + time;
            } else if (day < 10) {
                retime = "-";
            }
        }
        return retime;
    }


    /**
     * @param p 日期格式，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static Date parseToDate(String s, String p) {
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(p);
        // Input shorter than five characters returns null without being parsed.
        if ((s == null) || (s.length() < 5)) {
            return null;
        }
        try {
            // The formatter is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing. A ParseException is printed and yields null.
            Date dt = df.parse(s);
            if (dt != null) return dt;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param p 日期格式，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static long parseToLong(String s, String p) {
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(p);
        // Same checks as parseToDate with a pattern, but short or unparseable input returns 0L
        // instead of null.
        if ((s == null) || (s.length() < 5)) {
            return 0L;
        }
        try {
            Date dt = df.parse(s);
            if (dt != null) return dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }


    /**
     * @return 将字符串日期转化为日期类型
     */
    public static Date parseToDate(String sTime) {
        if (sTime == null || "".equals(sTime)) {
            return null;
        }
        Timestamp time = null;
        try {
            // Timestamp.valueOf accepts only the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...]; other
            // text is printed as an error and null is returned. The result is a Timestamp, which
            // is a Date subclass.
            time = Timestamp.valueOf(sTime);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @param f     原格式，如 "yyyy-MM-dd HH:mm:ss"
     * @param style 目标格式
     */
    public static String parseToString(String s, String f, String style) {
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        // Parses with pattern f, then reapplies style to the same formatter to print the result.
        // Short input returns null while a parse failure returns an empty string, so callers see
        // two different empty results.
        if ((s == null) || (s.length() < 8)) return null;
        try {
            df.applyPattern(f);
            Date dt = df.parse(s);
            df.applyPattern(style);
            return df.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param s    "yyyy-MM-dd HH:mm:ss"
     */
    public static String parseToString(Date date, String s) {
        // A null date returns null instead of reaching the formatter.
        if (date == null) return null;
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(s);
        return df.format(date);
    }


    /***
     * 获取当前时间     "yyyy-MM-dd HH:mm:ss"
     */
    public static String getNowTime(String s) {
        // The Calendar only carries the current Date through, so the output is the current moment
        // in pattern s.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(s);
        return df.format(calendar.getTime());
    }


    public static String parseToString(String date, String style) {
        // Reads the string as epoch milliseconds through StringUtil.toLong, then formats it like
        // any long value.
        long time = StringUtil.toLong(date);
        return parseToString(time, style);
    }

    public static String parseToString(long time, String style) {
        Calendar calendar = Calendar.getInstance();
        //设置时间为 time 参数的毫秒数
        calendar.setTimeInMillis(time);
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(style);
        return df.format(calendar.getTime());
    }

    public static String getNextDate(long time, int date, String style) {
        Calendar calendar = Calendar.getInstance();
        Date startDate = new Date(time);
        //设置时间为 time 参数的毫秒数
        calendar.setTime(startDate);
        // Adds whole days; a negative count moves backward, and month and year boundaries roll
        // over.
        calendar.add(Calendar.DATE, date);
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(style);
        return df.format(calendar.getTime());
    }

    public static String getNextTime(long time, int minutes, String style) {
        Calendar calendar = Calendar.getInstance();
        Date startDate = new Date(time);
        //设置时间为 time 参数的毫秒数
        calendar.setTime(startDate);
        // calendar.MINUTE is the static Calendar.MINUTE reached through the instance; negative
        // values go back in time.
        calendar.add(calendar.MINUTE, minutes);
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyPattern(style);
        return df.format(calendar.getTime());
    }

    /**
     * 获取离当前时间差
     */
    public static String getTimeDiffer(long time, String style) {
        long diff = new Date(System.currentTimeMillis()).getTime() - new Date(time).getTime();
        // Below 86,400,000 ms (24 hours), the difference is shown as whole minutes, switching to
        // whole hours above 60 minutes. For example, 150 minutes gives "2小时前" and exactly 60 gives
        // "60分钟前". Older times are formatted with style.
        if (diff < 1 * 1000 * 60 * 60 * 24) {
            diff = diff / 1000 / 60;
            if (diff > 60) {
                return diff / 60 + "小时前";
            }
            return diff + "分钟前";
        }
        return parseToString(time, style);
    }

    /**
     * 获取离当前时间差
     */
    public static String getTimeDiffer(long time) {
        long diff = new Date(System.currentTimeMillis()).getTime() - new Date(time).getTime();
        // Elapsed time decides the format, not the calendar day: anything under 24 hours old shows
        // as HH:mm and anything older as M-d.
        if (diff < 1 * 1000 * 60 * 60 * 24) {
            return parseToString(time, HHmm);
        }
        return parseToString(time, M_D);
    }

    // 时间转星期
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
        // from 周日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    //获取相隔天数
    public static int getBetweenDays(long time1, long time2) {
        // The divisor is 86,400,000 ms, and integer division truncates toward zero, so times 36
        // hours apart give 1 and a reversed order gives a negative count.
        return (int) ((time2 - time1) / (1000 * 3600 * 24));
    }

    /**
     * 获取到本月指定的日期
     */
    public static Calendar getCreditCardDay(int tongjiDay) {
        // Starts from the current moment, and only the day of month changes, so the time of day
        // stays that of the call.
        Calendar mycalendar = Calendar.getInstance();
        mycalendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int year = mycalendar.get(Calendar.YEAR);
        // The month is 1-based here. Day 31 in a 30-day month becomes 30. In February, anything
        // above 28 becomes 29 when the year is divisible by 4 and 28 otherwise. Values below 1, or
        // above 31 in 31-day months, go to the lenient Calendar and roll into a neighbouring
        // month.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                //大月
                mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                //月份日期大于30号的
                if (tongjiDay > 30) {
                    mycalendar.set(Calendar.DAY_OF_MONTH, 30);
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            case 2:
                if (tongjiDay > 28) {
                    if (year % 4 == 0) {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 29);
                    } else {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 28);
                    }
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            default:
                break;
        }
        return mycalendar;
    }

    /**
     * 获取到指定最近的指定日期
     */
    public static Calendar setCreditCardDay(Calendar mycalendar, int tongjiDay) {

        // Applies the same capping to the given Calendar in place and returns that same object;
        // its month, year and time of day are left unchanged.
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int year = mycalendar.get(Calendar.YEAR);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                //大月
                mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                //月份日期大于30号的
                if (tongjiDay > 30) {
                    mycalendar.set(Calendar.DAY_OF_MONTH, 30);
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            case 2:
                if (tongjiDay > 28) {
                    if (year % 4 == 0) {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 29);
                    } else {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 28);
                    }
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            default:

                break;
        }
        return mycalendar;
    }

    /**
     * 获取到下一个月的指定日期
     */
    public static Calendar getNextMonthCreditCardDay(int tongjiDay) {
        Calendar mycalendar = Calendar.getInstance();
        // Moves to day 1 of the following month, so from December the month and year read below
        // belong to January of the next year.
        mycalendar.set(Calendar.DAY_OF_MONTH, 1);
        mycalendar.add(Calendar.MONTH, 1);
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int year = mycalendar.get(Calendar.YEAR);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                //大月
                mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                //月份日期大于30号的
                if (tongjiDay > 30) {
                    mycalendar.set(Calendar.DAY_OF_MONTH, 30);
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            case 2:
                if (tongjiDay > 28) {
                    if (year % 4 == 0) {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 29);
                    } else {
                        mycalendar.set(Calendar.DAY_OF_MONTH, 28);
                    }
                } else {
                    mycalendar.set(Calendar.DAY_OF_MONTH, tongjiDay);
                }
                break;
            default:
                break;
        }
        return mycalendar;
    }

    /**
     * 获取最近的出账日
     */
    public static Calendar getRealBillDay(int tongjiC, int paymentC) {
        //初始化当前日期
        Calendar current = Calendar.getInstance();
        //初始化出账日期
        Calendar tongji = DateUtil.getCreditCardDay(tongjiC);
        //初始化还款日期
        Calendar payment = DateUtil.getCreditCardDay(paymentC);

        //当前日期已过本月还款日
        if (current.getTimeInMillis() > payment.getTimeInMillis()) {
            // 获取到下一个月的指定统计日期
            tongji.set(Calendar.DAY_OF_MONTH, 1);
            // current is created before payment, and payment keeps the time of its own creation,
            // so on the payment day itself current is not later and this month is kept. Once that
            // day has passed, tongji goes to day 1, moves forward one month and is capped again
            // for the new month's length.
            tongji.add(Calendar.MONTH, 1);
            tongji = DateUtil.setCreditCardDay(tongji, tongjiC);
            return tongji;
        }

        // Until this month's payment day passes, this month's bill day is returned, whether or not
        // it already lies behind the current date.
        return tongji;
    }

    /**
     * 获取最近的还款日
     */
    public static Calendar getRealPaymentDay(int paymentC) {
        //初始化当前日期
        Calendar current = Calendar.getInstance();
        //初始化还款日期
        Calendar payment = DateUtil.getCreditCardDay(paymentC);

        //当前日期已过本月还款日
        if (current.getTimeInMillis() > payment.getTimeInMillis()) {
            // 获取到下一个月的指定统计日期
            payment.set(Calendar.DAY_OF_MONTH, 1);
            // As in getRealBillDay, after this month's payment day the payment date moves to the
            // next month and is capped again; on the day itself this month's date is kept.
            payment.add(Calendar.MONTH, 1);
            payment = DateUtil.setCreditCardDay(payment, paymentC);
            return payment;
        }

        return payment;
    }

    public static final String HHmmss = "HH:mm:ss";

}
