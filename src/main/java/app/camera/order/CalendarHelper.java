/*
 * Inserts an event into the system calendar. insertEvent first asks findCalendarId for the id of
 * the first calendar row, then writes the event in the device time zone. If the event insert
 * returns a row URI, it adds an alert reminder for that event. Failures come back as -1 or false
 * rather than as exceptions.
 */
package app.camera.order;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import app.channel.AppInfo;

/**
 * 日历操作的工具类，将读取日历账户、写入事件等逻辑集中在一起。
 */
public final class CalendarHelper {
    public static final CalendarHelper INSTANCE = new CalendarHelper();

    /**
     * 查询设备上第一个日历账户 ID。
     *
     * @return 日历 ID；若未找到或发生异常则返回 -1。
     */
    public final int findCalendarId() {
        int calId = -1;
        // try-with-resources closes the cursor on every path, including the exception path.
        try (Cursor cursor = AppInfo.getContext().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // If the "_id" column were absent, getColumnIndex gives -1, getInt throws, and
                    // the catch turns that into -1.
                    int index = cursor.getColumnIndex("_id");
                    calId = cursor.getInt(index);
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return calId;
    }

    /**
     * 向系统日历插入一条日程，并为其添加提醒。
     *
     * @param activity  调用此方法的 Activity，用于获取 ContentResolver。
     * @param key       事件标识（当前未使用）。
     * @param startTime 开始时间。
     * @param endTime   结束时间。
     * @param title     日历标题。
     * @param content   日历内容描述。
     * @return 是否写入成功；无可用日历或写入异常时返回 false。
     */
    public final boolean insertEvent(
            Activity activity,
            String key,
            String startTime,
            String endTime,
            String title,
            String content
    ) {
        int calId = findCalendarId();
        // A negative id means no calendar was found or the query failed, so nothing is written.
        if (calId < 0) return false;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, content);
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        // The provider requires a time zone for events that are not all-day.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        try {
            Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri != null) {
                ContentValues alertValues = new ContentValues();
                // parseId reads the trailing numeric segment of the returned URI, so .../events/42
                // gives event id 42.
                long eventID = ContentUris.parseId(uri);
                alertValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                // Zero minutes makes the alert fire at the event's start.
                alertValues.put(CalendarContract.Reminders.MINUTES, 0);
                alertValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, alertValues);
                // Success depends only on the event insert; the result of the reminder insert is
                // not checked.
                return true;
            }
            return false;
        } catch (Exception e) {
            // Covers provider exceptions, such as a SecurityException when calendar permission is
            // missing.
            return false;
        }
    }

}
