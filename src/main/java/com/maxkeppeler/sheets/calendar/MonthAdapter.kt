/*
 * Backs a twelve-item list of months for a calendar sheet. Each bind styles one month from three
 * inputs: the year of displayedYearMonth, currentMonth, and the month at construction, then wires
 * a click to onMonthSelected. Callers change displayedYearMonth or currentMonth and must notify
 * the adapter themselves for rows to restyle, since neither property does so.
 */
package com.maxkeppeler.sheets.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarMonthItemBinding
import java.time.Month
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import theme.ThemeColors

public class MonthAdapter(
    private val ctx: FragmentActivity,
    private val disablePrevious: Boolean,
    private val disableNext: Boolean,
    private val onMonthSelected: (month: Month) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only its year is read, to decide whether the disable rules apply; it defaults to the
     * year-month at construction.
     */
    public var displayedYearMonth: YearMonth = YearMonth.now()

    /**
     * When null, rows keep the height from the inflated layout; when set, every bound row is
     * forced to that height.
     */
    public var itemHeight: Int? = null

    private val titleFormatter = DateTimeFormatter.ofPattern("MMMM")

    /**
     * Holds all twelve Month values in enum order, so position 0 binds JANUARY and position 11
     * DECEMBER.
     */
    private val months = ArrayList(Month.values().asList())
    public var currentMonth = YearMonth.now().month
    /**
     * Fixed at construction, so an adapter kept across a month change keeps styling the old month
     * as today.
     */
    private val currentYearMonth = YearMonth.now()

    private val selectedColor: Int = ThemeColors.getHighlightColor(ctx)
    private val defaultColor: Int = ThemeColors.getTextColor(ctx)

    override fun getItemCount(): Int = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MonthItem(
            SheetsCalendarMonthItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.sheets_calendar_month_item, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as MonthItem
        val month = months[position]

        itemHeight?.let {
            item.binding.root.layoutParams.height = it
        }
        item.binding.month.text = titleFormatter.format(month)

        item.binding.month.apply {
            // The first matching branch wins, so a disabled month is greyed out even when it
            // equals currentMonth. Example: today is May and disablePrevious is set with
            // displayedYearMonth in this year; January to April get alpha 0.2, while in any other
            // displayed year no month is dimmed.
            when {
                // Month is disabled because it's in the past and disablePrevious is true
                disablePrevious && displayedYearMonth.year == currentYearMonth.year && month.value < currentYearMonth.month.value -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(defaultColor)
                    alpha = 0.2f
                }
                // Month is disabled because it's in the future and disableNext is true
                disableNext && displayedYearMonth.year == currentYearMonth.year && month.value > currentYearMonth.month.value -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(defaultColor)
                    alpha = 0.2f
                }
                // Month is selected and current (one month!)
                currentYearMonth.month == month && currentMonth == month -> {
                    isSelected = true
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(selectedColor)
                    alpha = 1f
                }
                // Month is current, but not selected
                currentYearMonth.month == month -> {
                    isSelected = true
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Body2)
                    setTextColor(selectedColor)
                    alpha = 1f
                }
                // Month is selected, but not current
                currentMonth == month -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(selectedColor)
                    alpha = 1f
                }
                // Default styling
                else -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Body2)
                    setTextColor(defaultColor)
                    alpha = 1f
                }
            }
        }
        // The Month captured at bind time is what onMonthSelected receives for this row.
        item.binding.root.setOnClickListener { onMonthSelected(month) }
    }

    inner class MonthItem(val binding: SheetsCalendarMonthItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
