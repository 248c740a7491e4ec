/*
 * A vertical stack of radio-button rows, one per filter category number, that turns the user's
 * checks into a FilterCondition for a FilterFragment's view model. populateGroup builds or reuses
 * the row for a category and wires each button to one shared check listener. Each check records
 * the item as its category's selection. When a ConditionChangeListener is set, the check then
 * rebuilds the whole condition from the current selections, falling back to the view model's
 * values. Checking a channel (category 0) also rebuilds the type row (category 4) and may raise a
 * notice dialog. Refreshing starts only when the condition actually differs.
 */
package com.selrevik.video.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.MotionEventCompat
import com.selrevik.framework.util.ColorUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.bean.netapi.response.filter.FilterConditionResponse
import com.selrevik.video.bean.parcel.FilterCondition
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.HideLoadingLauncher
import com.selrevik.video.fragment.ShowLoadingLauncher
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.view.dialog.ConfirmDialog

open class ResourceFilterHeader : LinearLayout {
    /**
     * Row view per category, created once and then reused. Its size is the count that
     * getFilterCount reports.
     */
    internal val itemViews = hashMapOf<Int, View>()
    /**
     * Last checked item per category. Entries outlive a row rebuild until a new check replaces
     * them.
     */
    private val selectedItems = hashMapOf<Int, FilterItem>()
    private var conditionChangeListener: OnConditionChangeListener? = null

    /**
     * Shared by every button, and only a check acts, not an uncheck. The button's tag must be the
     * FilterItem that populateGroup stored on it.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            val item = buttonView.tag as FilterItem
            selectedItems[item.category] = item
            conditionChangeListener?.let { listener ->
                // 监听器携带所属的 FilterFragment 及其筛选条件响应
                val callback = listener as ConditionChangeListener
                val filterFragment = callback.fragment
                val response = callback.response
                val changed = filterFragment.run {
                    when (item.category) {
                        // 频道
                        0 -> {
                            val channelId = item.id
                            // Channels are matched by channelId, and the matching channel's
                            // selectedIndex is set to its catId.
                            visibleChannels?.forEach { channel ->
                                if (channelId == channel.channelId) {
                                    channel.apply {
                                        selectedIndex = catId
                                        // The notice dialog appears only for a channel with catId
                                        // 2 and non-empty notice text, and only while
                                        // SettingPref.getCat2Handle() returns -1.
                                        if (catId == 2 && !notice.isNullOrEmpty() && SettingPref.getCat2Handle() == -1) {
                                            ConfirmDialog.Builder().apply {
                                                message = notice!!
                                                setConfirmTextRes(R.string.continue_browser)
                                                setCancelTextRes(R.string.close_forever)
                                                onConfirm = ShowLoadingLauncher(this@run)
                                                onCancel = HideLoadingLauncher(this@run)
                                                confirmTextColor = ColorUtils.getColor2(R.color.colorAccent)
                                                cancelTextColor = ColorUtils.getColor2(R.color.textPrimary)
                                                autoDismiss = true
                                            }.build()
                                                .apply {
                                                    isCancelable = false
                                                    // The dialog is shown on the fragment's child
                                                    // fragment manager and is not cancelable, so back or
                                                    // outside taps won't dismiss it.
                                                    show(this@run.childFragmentManager, null)
                                                }
                                        }
                                    }
                                }
                            }
                            // 按所选频道重建类型分组
                            filterHeader?.populateGroup(
                                4,
                                buildShowTypeHeaders(response.typesMap, channelId)
                            )
                        }
                        else -> {
                        }
                    }
                    // Each field takes the header's selection for its category (0 channel, 4 type,
                    // 3 region, 2 language, 5 year range, 1 sort). getSelectedItem never returns
                    // null, so the view-model fallback is reached only when filterHeader is null,
                    // or, for the year range, when the selected item's value is null. That
                    // fallback needs a current condition, because of the !!.
                    val channelId =
                        filterHeader?.getSelectedItem(0)?.id
                            ?: viewModel.condition.value!!.channelId
                    val typeId =
                        filterHeader?.getSelectedItem(4)?.id
                            ?: viewModel.condition.value!!.typeId
                    val regionId =
                        filterHeader?.getSelectedItem(3)?.id
                            ?: viewModel.condition.value!!.regionId
                    val langId =
                        filterHeader?.getSelectedItem(2)?.id
                            ?: viewModel.condition.value!!.langId
                    val yearRange =
                        filterHeader?.getSelectedItem(5)?.value
                            ?: viewModel.condition.value!!.yearRang
                    val sort =
                        filterHeader?.getSelectedItem(1)?.id
                            ?: viewModel.condition.value!!.sort
                    val condition = FilterCondition(
                        channelId,
                        typeId,
                        regionId,
                        langId,
                        yearRange,
                        sort
                    )
                    // Only a differing condition is posted, so re-checking the same combination
                    // does not reload. The Boolean result decides whether refreshing starts.
                    if (condition != viewModel.condition.value) {
                        viewModel.condition.value = condition
                        true
                    } else {
                        false
                    }
                }
                if (changed) {
                    filterFragment.refreshLayout?.isRefreshing = true
                }
            }
        }
    }

    /**
     * Every constructor forces vertical orientation so that category rows stack.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
    }

    fun getFilterCount(): Int {
        return itemViews.size
    }

    fun setConditionChangeListener(listener: OnConditionChangeListener?) {
        conditionChangeListener = listener
    }

    /**
     * An existing row for the category is made visible and cleared; otherwise a new row is
     * inflated, stored and appended. Rows therefore keep the order in which categories were first
     * populated. A null or empty list leaves the row empty, and null items are skipped.
     */
    fun populateGroup(category: Int, items: List<FilterItem?>?) {
        val inflater = LayoutInflater.from(context)
        var itemLayout = itemViews[category]
        if (itemLayout != null) {
            itemLayout.visibility = VISIBLE
        } else {
            itemLayout = inflater.inflate(R.layout.view_radio_group_cate, null)
            itemViews[category] = itemLayout
            addView(itemLayout)
        }
        val radioGroup =
            itemLayout.findViewById<RadioGroup>(R.id.radioGroup)
        // Clearing the buttons does not touch selectedItems, so this category's old selection
        // stays until a new button is checked.
        try {
            radioGroup.removeAllViews()
        } catch (ignore: Exception) {
        }
        if (!StringUtils.isEmpty(items)) {
            for (item in items!!) {
                if (item != null) {
                    // Stamping the category here lets the check listener file the item under the
                    // right key.
                    item.category = category
                    val radioButton =
                        inflater.inflate(R.layout.view_radio_cate, null) as RadioButton
                    radioButton.text = item.name
                    radioButton.tag = item
                    radioGroup.addView(radioButton)
                    // The listener is attached before isChecked is set, so an item that arrives
                    // checked is recorded and, with a listener set, can update the condition
                    // during population.
                    radioButton.setOnCheckedChangeListener(checkedChangeListener)
                    radioButton.isChecked = item.checked
                }
            }
        }
    }

    /**
     * When the category has no recorded selection, this returns a placeholder with id 0 and empty
     * name and value rather than null.
     */
    fun getSelectedItem(category: Int): FilterItem {
        return selectedItems[category] ?: FilterItem("", "", false)
    }

    /**
     * One radio button's data. The Int constructor suits id-keyed categories, and the String
     * constructor suits value-keyed ones such as the year range. The unset field keeps 0 or null.
     */
    class FilterItem {
        var category = 0
        val name: String
        var id = 0
        val checked: Boolean
        var value: String? = null

        constructor(name: String, id: Int, checked: Boolean) {
            this.name = name
            this.id = id
            this.checked = checked
        }

        constructor(name: String, value: String?, checked: Boolean) {
            this.name = name
            this.value = value
            this.checked = checked
        }
    }

    /**
     * Marker with no members. The check listener acts only on the ConditionChangeListener
     * implementation.
     */
    interface OnConditionChangeListener

    /** What a check needs: the fragment whose condition it changes and the conditions shown. */
    class ConditionChangeListener(val fragment: FilterFragment, val response: FilterConditionResponse) : OnConditionChangeListener

    /**
     * The request is made on every ACTION_DOWN, before normal dispatch, so ancestors leave the
     * whole gesture to this header and its buttons.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            // 请求父布局不拦截触摸事件
            requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(event)
    }
}
