/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): the date helpers the sheet calls.
 */
package com.kizitonwose.calendarview.utils;

import java.time.LocalDate;
import java.time.YearMonth;

public final class ExtensionsKt {
    private ExtensionsKt() {}

    public static YearMonth getYearMonth(LocalDate date) { return YearMonth.from(date); }
}
