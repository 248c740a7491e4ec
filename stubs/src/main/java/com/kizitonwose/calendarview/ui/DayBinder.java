/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): makes and fills the day cells.
 */
package com.kizitonwose.calendarview.ui;

import android.view.View;
import com.kizitonwose.calendarview.model.CalendarDay;

public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
