/*
 * Stand-in for kizitonwose CalendarView 1.1.0 (com.github.kizitonwose:CalendarView, needed by the
 * sheets calendar and not served here): a RecyclerView with one item a month, each a header made
 * from cv_monthHeaderResource over rows of seven cells made from cv_dayViewResource, filled by the
 * binders the caller sets. The month scroll listener hears of each newly first-visible month.
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.model.InDateStyle;
import com.kizitonwose.calendarview.model.OutDateStyle;
import com.kizitonwose.calendarview.model.ScrollMode;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CalendarView extends RecyclerView {
    private int dayViewResource;
    private int monthHeaderResource;
    private int orientation = RecyclerView.HORIZONTAL;
    private ScrollMode scrollMode = ScrollMode.CONTINUOUS;
    private InDateStyle inDateStyle = InDateStyle.ALL_MONTHS;
    private OutDateStyle outDateStyle = OutDateStyle.END_OF_ROW;
    private int maxRowCount = 6;
    private DayBinder dayBinder;
    private MonthHeaderFooterBinder monthHeaderBinder;
    private Function1<CalendarMonth, Unit> monthScrollListener;
    private final List<CalendarMonth> months = new ArrayList<>();
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;
    private PagerSnapHelper snapHelper;
    private int notifiedPosition = NO_POSITION;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Only these six attributes are read, matched by name alone. The library's other
            // attributes, such as cv_maxRowCount and cv_hasBoundaries, have no effect in this
            // stub.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cv_dayViewResource".equals(name)) dayViewResource = attrs.getAttributeResourceValue(i, 0);
                else if ("cv_monthHeaderResource".equals(name)) monthHeaderResource = attrs.getAttributeResourceValue(i, 0);
                else if ("cv_orientation".equals(name)) orientation = attrs.getAttributeIntValue(i, orientation);
                else if ("cv_scrollMode".equals(name)) scrollMode = ScrollMode.values()[attrs.getAttributeIntValue(i, 0)];
                else if ("cv_inDateStyle".equals(name)) inDateStyle = InDateStyle.values()[attrs.getAttributeIntValue(i, 0)];
                else if ("cv_outDateStyle".equals(name)) outDateStyle = OutDateStyle.values()[attrs.getAttributeIntValue(i, 0)];
            }
        }
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
        setAdapter(new MonthAdapter());
        setScrollMode(scrollMode);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                notifyMonthScrolled();
            }
        });
    }

    public void setDayBinder(DayBinder binder) {
        dayBinder = binder;
        notifyCalendarChanged();
    }

    public void setMonthHeaderBinder(MonthHeaderFooterBinder binder) {
        monthHeaderBinder = binder;
        notifyCalendarChanged();
    }

    public void setMonthScrollListener(Function1<CalendarMonth, Unit> listener) {
        monthScrollListener = listener;
    }

    public void setScrollMode(ScrollMode mode) {
        scrollMode = mode;
        if (mode == ScrollMode.PAGED && snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this);
        } else if (mode != ScrollMode.PAGED && snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }

    /** Shows the months from [start] to [end], each week starting on [firstDayOfWeek]. */
    public void setup(YearMonth start, YearMonth end, DayOfWeek firstDayOfWeek) {
        startMonth = start;
        endMonth = end;
        this.firstDayOfWeek = firstDayOfWeek;
        buildMonths();
    }

    // hasBoundaries is ignored here, so each month's grid always stays within that month; in the
    // library, false lets weeks run on across month boundaries. Here maxRowCount only sets how
    // many rows an END_OF_GRID month is padded to. The library instead splits a month with more
    // rows than maxRowCount into several items.
    public void updateMonthConfiguration(InDateStyle inDateStyle, OutDateStyle outDateStyle, int maxRowCount, boolean hasBoundaries) {
        this.inDateStyle = inDateStyle;
        this.outDateStyle = outDateStyle;
        this.maxRowCount = maxRowCount;
        buildMonths();
    }

    public void notifyCalendarChanged() {
        Adapter adapter = getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Scrolls to the month whose grid shows [date] as a day of [owner]. */
    public void scrollToDate(LocalDate date, DayOwner owner) {
        YearMonth month = YearMonth.from(date);
        if (owner == DayOwner.PREVIOUS_MONTH) month = month.plusMonths(1);
        else if (owner == DayOwner.NEXT_MONTH) month = month.minusMonths(1);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) {
                scrollToPosition(i);
                post(this::notifyMonthScrolled);
                return;
            }
        }
    }

    public static void scrollToDate$default(CalendarView view, LocalDate date, DayOwner owner, int mask, Object unused) {
        view.scrollToDate(date, (mask & 2) != 0 ? DayOwner.THIS_MONTH : owner);
    }

    private void buildMonths() {
        months.clear();
        if (startMonth != null && endMonth != null) {
            for (YearMonth m = startMonth; !m.isAfter(endMonth); m = m.plusMonths(1)) {
                months.add(buildMonth(m, m.equals(startMonth)));
            }
        }
        notifiedPosition = NO_POSITION;
        notifyCalendarChanged();
        post(this::notifyMonthScrolled);
    }

    private CalendarMonth buildMonth(YearMonth month, boolean first) {
        List<List<CalendarDay>> weeks = new ArrayList<>();
        List<CalendarDay> week = new ArrayList<>();
        LocalDate day = month.atDay(1);
        boolean inDates = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && first);
        int lead = (day.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        if (inDates) {
            for (int i = lead; i > 0; i--) week.add(new CalendarDay(day.minusDays(i), DayOwner.PREVIOUS_MONTH));
        }
        int filled = lead;
        for (; !YearMonth.from(day).isAfter(month); day = day.plusDays(1)) {
            week.add(new CalendarDay(day, DayOwner.THIS_MONTH));
            if (++filled % 7 == 0) {
                weeks.add(week);
                week = new ArrayList<>();
            }
        }
        if (outDateStyle != OutDateStyle.NONE) {
            while (!week.isEmpty() && week.size() < 7) {
                week.add(new CalendarDay(day, DayOwner.NEXT_MONTH));
                day = day.plusDays(1);
            }
        }
        if (!week.isEmpty()) weeks.add(week);
        if (outDateStyle == OutDateStyle.END_OF_GRID) {
            while (weeks.size() < maxRowCount) {
                List<CalendarDay> extra = new ArrayList<>();
                for (int i = 0; i < 7; i++, day = day.plusDays(1)) extra.add(new CalendarDay(day, DayOwner.NEXT_MONTH));
                weeks.add(extra);
            }
        }
        return new CalendarMonth(month, weeks);
    }

    private void notifyMonthScrolled() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || monthScrollListener == null) return;
        int position = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (position == NO_POSITION || position >= months.size() || position == notifiedPosition) return;
        notifiedPosition = position;
        monthScrollListener.invoke(months.get(position));
    }

    private final class MonthHolder extends ViewHolder {
        final LinearLayout root;
        ViewContainer header;
        final List<ViewContainer[]> rows = new ArrayList<>();

        MonthHolder(LinearLayout root) {
            super(root);
            this.root = root;
        }

        void bind(CalendarMonth month) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (header == null && monthHeaderBinder != null && monthHeaderResource != 0) {
                header = monthHeaderBinder.create(inflater.inflate(monthHeaderResource, root, false));
                root.addView(header.getView(), 0);
            }
            if (header != null) monthHeaderBinder.bind(header, month);
            List<List<CalendarDay>> weeks = month.getWeekDays();
            while (rows.size() < weeks.size() && dayBinder != null && dayViewResource != 0) {
                // Square cells, as the library's default day size: a seventh of the row's width.
                LinearLayout row = new LinearLayout(getContext()) {
                    @Override
                    protected void onMeasure(int widthSpec, int heightSpec) {
                        int cell = MeasureSpec.getSize(widthSpec) / 7;
                        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
                    }
                };
                row.setOrientation(LinearLayout.HORIZONTAL);
                ViewContainer[] cells = new ViewContainer[7];
                for (int i = 0; i < 7; i++) {
                    View view = inflater.inflate(dayViewResource, row, false);
                    row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                    cells[i] = dayBinder.create(view);
                }
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rows.add(cells);
            }
            for (int r = 0; r < rows.size(); r++) {
                ViewContainer[] cells = rows.get(r);
                boolean shown = r < weeks.size();
                ((View) cells[0].getView().getParent()).setVisibility(shown ? VISIBLE : GONE);
                if (!shown) continue;
                List<CalendarDay> week = weeks.get(r);
                // A short first week (no in-dates) keeps its days at the end of the row.
                int offset = r == 0 ? 7 - week.size() : 0;
                for (int i = 0; i < 7; i++) {
                    int index = i - offset;
                    boolean has = index >= 0 && index < week.size();
                    cells[i].getView().setVisibility(has ? VISIBLE : INVISIBLE);
                    if (has) dayBinder.bind(cells[i], week.get(index));
                }
            }
        }
    }

    private final class MonthAdapter extends Adapter<MonthHolder> {
        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MonthHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            holder.bind(months.get(position));
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
