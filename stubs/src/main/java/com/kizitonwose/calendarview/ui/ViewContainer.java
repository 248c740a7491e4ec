/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): holds the view of a day cell or month header.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;

public abstract class ViewContainer {
    private final View view;

    public ViewContainer(View view) { this.view = view; }

    public final View getView() { return view; }
}
