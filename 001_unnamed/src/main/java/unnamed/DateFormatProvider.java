/*
 * Returns the current date and time formatted as year/month/day hour:minute.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DateFormatProvider implements Function0 {
    @Override
    public final Object invoke() {
        String str = DateTimeUtils.fullDatePattern;
        return DateTimeUtils.INSTANCE.formatNow("yyyy/MM/dd HH:mm");
    }
}
