/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): whose month a day cell belongs to.
 */
package com.kizitonwose.calendarview.model;

public enum DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
