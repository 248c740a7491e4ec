/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): free scrolling or one month a page.
 */
package com.kizitonwose.calendarview.model;

public enum ScrollMode { CONTINUOUS, PAGED }
