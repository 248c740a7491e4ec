/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): which months start with the previous month's days.
 */
package com.kizitonwose.calendarview.model;

public enum InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }
