/*
 * Keeps a per-feature free-use allowance that refills to three each calendar day. The allowance is
 * stored as integers through SPUtil, alongside the time of the last refill. consumeTimes is the
 * entry point: it compares the stored refill time with now, refills all five counters when the day
 * differs, then spends one use if any remain. checkTimes only logs the current counters.
 */
package com.brataren.fanyiruanjian.utils.times;

import static com.brataren.fanyiruanjian.utils.times.TimesConstants.DIALOG_TRAN;
import static com.brataren.fanyiruanjian.utils.times.TimesConstants.LAST_TIME;
import static com.brataren.fanyiruanjian.utils.times.TimesConstants.OCR_TRAN;
import static com.brataren.fanyiruanjian.utils.times.TimesConstants.TEXT_OCR;
import static com.brataren.fanyiruanjian.utils.times.TimesConstants.TEXT_TRAN;
import static com.brataren.fanyiruanjian.utils.times.TimesConstants.WORD_TRAN;

import android.content.Context;
import android.util.Log;

import com.brataren.fanyiruanjian.utils.SPUtil;

import java.util.Calendar;

public class ThreeTimesEveryDay {

    /**
     * Writes 3 to each of the five counter keys, whose literals match TimesConstants, and records
     * now as the refill time. Calling it mid-day restores a full allowance.
     */
    public static void resetTimes(Context context) {
        SPUtil.putInt(context, "text_tran", 3);
        SPUtil.putInt(context, "dialog_tran", 3);
        SPUtil.putInt(context, "word_tran", 3);
        SPUtil.putInt(context, "text_ocr", 3);
        SPUtil.putInt(context, "ocr_tran", 3);
        SPUtil.putLong(context, LAST_TIME, System.currentTimeMillis());
        Log.e("ThreeTimesEveryDay", "dayIsChange: 刷新免费次数");
    }

    /**
     * Compares year and day-of-year in the default time zone, so 23:59 and 00:01 count as
     * different days while any two times on one date do not. With no stored refill time the
     * default 0 falls in a different year, so the first call reports a change.
     */
    private static boolean dayIsChange(Context context, long timeStamp){
        long lastTimeStamp = SPUtil.getLong(context,LAST_TIME, 0);
        Calendar calendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastTimeStamp);
        nowCalendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR) || calendar.get(Calendar.DAY_OF_YEAR) != nowCalendar.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean consumeTimes(Context context, String times) {
        if(dayIsChange(context,System.currentTimeMillis())){
            resetTimes(context);
            // Recursion stops after one step because resetTimes has just stored the current time
            // as the refill time.
            return consumeTimes(context, times);
        }else {
            int times1 = SPUtil.getInt(context, times, 0);
            // A key that resetTimes never sets reads as 0, so consuming it always fails.
            if (times1 == 0) {
                return false;
            } else {
                times1 -= 1;
                SPUtil.putInt(context, times, times1);
                return true;
            }
        }
    }

    public static void checkTimes(Context context){
        int times1 = SPUtil.getInt(context, TEXT_TRAN, 0);
        Log.e("ThreeTimesEveryDay", TEXT_TRAN +"-->"+ times1);
        times1 = SPUtil.getInt(context, DIALOG_TRAN, 0);
        Log.e("ThreeTimesEveryDay", DIALOG_TRAN +"-->"+times1);
        times1 = SPUtil.getInt(context, WORD_TRAN, 0);
        Log.e("ThreeTimesEveryDay", WORD_TRAN +"-->"+ times1);
        times1 = SPUtil.getInt(context, TEXT_OCR, 0);
        Log.e("ThreeTimesEveryDay", TEXT_OCR +"-->"+times1);
        times1 = SPUtil.getInt(context, OCR_TRAN, 0);
        Log.e("ThreeTimesEveryDay", OCR_TRAN +"-->"+ times1);
    }
}
