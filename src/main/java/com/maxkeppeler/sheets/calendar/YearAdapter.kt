/*
 * Lists the supplied years for a calendar sheet and styles each row by comparing it with the year
 * at construction and with selectedYear, then reports clicks through onYearSelected. Changing
 * selectedYear does not redraw anything; the caller must notify the adapter.
 */
package com.maxkeppeler.sheets.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarYearItemBinding
import java.time.Year
import java.time.format.DateTimeFormatter
import theme.ThemeColors

public class YearAdapter(
    private val ctx: Context,
    private val years: ArrayList<Year>,
    private val onYearSelected: (year: Year) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val yearFormatter = DateTimeFormatter.ofPattern("yyyy")

    /**
     * Starts at the year of construction, so before a caller sets it the current year also counts
     * as selected and gets the Subtitle2 style.
     */
    public var selectedYear = Year.now()
    public val currentYear = Year.now()

    private val selectedColor = ThemeColors.getHighlightColor(ctx)
    private val defaultColor = ThemeColors.getTextColor(ctx)

    override fun getItemCount(): Int = years.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return YearItem(
            SheetsCalendarYearItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.sheets_calendar_year_item, parent, false)
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as YearItem
        val year = years[position]
        // atDay(1) turns the Year into January 1 of that year; with the yyyy pattern only the
        // year, padded to at least four digits, appears.
        item.binding.year.text = yearFormatter.format(year.atDay(1))
        val isCurrent = currentYear == year
        item.binding.year.apply {
            // Branch order matters: the combined check must precede isCurrent alone, or a current
            // year that is also selected would get the Body2 style.
            when {
                isCurrent && selectedYear == year -> {
                    isSelected = true
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(selectedColor)
                }
                // Year is current, but not selected
                isCurrent -> {
                    isSelected = true
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Body2)
                    setTextColor(selectedColor)
                }
                //Year is selected, but not current
                selectedYear == year -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Subtitle2)
                    setTextColor(selectedColor)
                }
                else -> {
                    isSelected = false
                    setTextAppearance(ctx, R.style.TextAppearance_MaterialComponents_Body2)
                    setTextColor(defaultColor)
                }
            }
        }
        // Each row's click reports the Year captured at bind time; the adapter does not update
        // selectedYear itself.
        item.binding.root.setOnClickListener { onYearSelected(year) }
    }

    inner class YearItem(val binding: SheetsCalendarYearItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
