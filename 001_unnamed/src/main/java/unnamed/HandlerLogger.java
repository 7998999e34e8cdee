/*
 * Formats each log call as one comma-separated line: epoch milliseconds, formatted date, level
 * name, tag and message. The line is posted to the writer's Handler as a message, with the level
 * as its what.
 */
package unnamed;

import android.os.Handler;

import java.util.Date;

public class HandlerLogger implements LogAdapter {
    public final LogConfig config;

    public HandlerLogger(LogConfig config) {
        this.config = config;
    }

    @Override
    public final void log(int i, String str, String str2) {
        LogConfig config = this.config;
        Date date = config.date;
        String str22 = config.tag;
        // The configured tag gets a -str suffix only when str is non-empty and
        // PermissionChecker.matches returns false for it.
        if (str != null && str.length() != 0 && !PermissionChecker.matches(str, str22)) {
            str22 = StringJoin.concat(str22, "-", str);
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        // The Date and the date format are shared on config, so setting the time and formatting it
        // happen together under its lock.
        synchronized (config) {
            date.setTime(System.currentTimeMillis());
            stringBuilder2.append(Long.toString(date.getTime()));
            stringBuilder2.append(",");
            stringBuilder2.append(config.dateFormat.format(date));
        }
        stringBuilder2.append(",");
        String str3 = "";
        switch (i) {
            case 2:
                str3 = "VERBOSE";
                break;
            case 3:
                str3 = "DEBUG";
                break;
            case 4:
                str3 = "INFO";
                break;
            case 5:
                str3 = "WARN";
                break;
            case 6:
                str3 = "ERROR";
                break;
            case 7:
                str3 = "ASSERT";
                break;
            default:
                str3 = "UNKNOWN";
                break;
        }
        BuilderUtil.appendAll(stringBuilder2, str3, ",", str22);
        String lineFeed = LogConfig.LINE_FEED;
        // Line feeds inside the message become <br>, so each entry stays on one line ending in a
        // single line feed.
        BuilderUtil.appendAll(stringBuilder2, ",",
                str2.contains(lineFeed) ? str2.replaceAll(lineFeed, " <br> ") : str2, lineFeed);
        LogWriter writer = config.writer;
        String stringBuilder3 = stringBuilder2.toString();
        Handler handler = writer.handler;
        handler.sendMessage(handler.obtainMessage(i, stringBuilder3));
    }
}
