/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): how a month's grid is filled with the next month's days.
 */
package com.kizitonwose.calendarview.model;

public enum OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }
