/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): a month and its weeks of day cells.
 */
package com.kizitonwose.calendarview.model;

import java.time.YearMonth;
import java.util.List;

public final class CalendarMonth {
    private final YearMonth yearMonth;
    private final List<List<CalendarDay>> weekDays;

    public CalendarMonth(YearMonth yearMonth, List<List<CalendarDay>> weekDays) {
        this.yearMonth = yearMonth;
        this.weekDays = weekDays;
    }

    public YearMonth getYearMonth() { return yearMonth; }

    public List<List<CalendarDay>> getWeekDays() { return weekDays; }
}
