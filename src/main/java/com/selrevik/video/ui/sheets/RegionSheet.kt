/*
 * Shows a sheet where the user picks a continent and then one of its regions from two
 * RecyclerViews. The caller sets it up through show(ctx) { ... }, where regions, selectedRegion
 * and the positive button listener must be set before the view is created. onViewCreated then
 * resolves theme colors, builds both adapters and preselects the continent that holds
 * selectedRegion. Picking a continent refills the region list and refreshes both title texts. The
 * positive button hands the current continent and region to onRegionSelected and closes the sheet.
 */
package com.selrevik.video.ui.sheets

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.maxkeppeler.sheets.core.Sheet
import com.maxkeppeler.sheets.core.layoutmanagers.CustomLinearLayoutManager
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.olcs.R
import app.sheets.region.getContentColor
import app.sheets.region.getPrimaryColor
import app.sheets.region.resolveFirstColor
import app.sheets.region.dp

class RegionSheet : Sheet() {
  
  companion object {
    const val DEFAULT_INDEX = 0
    
  }
  
  override val dialogTag: String
    get() = "RegionSheet"
  
  lateinit var continentAdapter: ContinentAdapter
  lateinit var continentLayoutManager: CustomLinearLayoutManager
  lateinit var countryAdapter: CountryAdapter
  lateinit var countryLayoutManager: CustomLinearLayoutManager
  
  var surfaceColor : Int = 0
  var iconColor : Int = 0
  var highlightColor : Int = 0
  lateinit var selectionShapeEnd: InsetDrawable
  lateinit var selectionShapeEndBg: InsetDrawable
  /**
   * Invoked only from save, with the adapters' current picks, either of which may be null.
   */
  var onRegionSelected : ((Continent?, Region?) -> Unit)? = null
  /**
   * Read in onViewCreated, so it must be assigned before the sheet is shown or the lateinit access
   * throws.
   */
  lateinit var regions : List<Continent>
  lateinit var binding: SheetsRegionBinding
  /**
   * Used once, when the view is created, to preselect both the continent containing this region
   * and the region itself.
   */
  var selectedRegion : Region? = null
  /**
   * Copied into monthSpinner's checked state when the view is created, so showContinents only
   * takes effect if called before that.
   */
  private var continentsShown = false
  
  override fun onCreateLayoutView(): View {
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context), R.layout.sheets_region, null, false
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The positive button routes through save, which reads both adapters; those are assigned
    // further down in this method.
    setButtonPositiveListener(::save)
    //region Colors and shapes
    surfaceColor = requireContext().getPrimaryColor()
    
    iconColor = requireContext()
      .resolveFirstColor(
        R.attr.sheetsIconsColor,
        R.attr.colorOnSurface,
      )
    
    // A nonzero sheetsHighlightColor wins; otherwise the primary color gets alpha 255 * 0.06 =
    // 15.3, truncated to 15.
    highlightColor = requireContext().let { ctx ->
      ctx.resolveFirstColor(
        R.attr.sheetsHighlightColor,
      ).takeIf { it != 0 } ?: ctx.getPrimaryColor().let {
        // Primary color at 6% alpha
        Color.argb((255 * 0.06f).toInt(), Color.red(it), Color.green(it), Color.blue(it))
      }
    }
    
    requireContext().getContentColor()
    
    // Inverse content color, dropped when it is dark
    val contentColor = requireContext()
      .resolveFirstColor(
        R.attr.sheetsContentInverseColor,
        android.R.attr.textColorPrimaryInverse,
      )
      .takeUnless {
        // Dark is taken as 1 minus the weighted luma over 255 being at least 0.5: white gives 0
        // and is kept, black gives 1 and is dropped. A zero value is always kept.
        it != 0 && 1 - (0.299 * Color.red(it) + 0.587 * Color.green(it) + 0.114 * Color.blue(it)) / 255 >= 0.5
      }

    // The corner radius is 45 dp converted to pixels by hand, for example 90 px at density 2.
    val smallShapes = ShapeAppearanceModel().toBuilder().setAllCorners(
      CornerFamily.ROUNDED,
      45 * Resources.getSystem().displayMetrics.density
    ).build()

    MaterialShapeDrawable(smallShapes).apply {
      fillColor = ColorStateList.valueOf(surfaceColor)
      InsetDrawable(
        this,
        8.dp,
        8.dp,
        8.dp,
        8.dp
      )
    }
    selectionShapeEnd = InsetDrawable(
      MaterialShapeDrawable(smallShapes).apply {
        fillColor = ColorStateList.valueOf(surfaceColor)
      },
      8.dp,
      8.dp,
      8.dp,
      8.dp
    )

    val bgshape = ShapeAppearanceModel().toBuilder().build()
    
    // The negative left inset lets the highlight reach 16 dp past the left edge of its bounds.
    selectionShapeEndBg = InsetDrawable(
      MaterialShapeDrawable(bgshape).apply {
        fillColor = ColorStateList.valueOf(highlightColor)
      },
      (-16).dp,
      0.dp,
      16.dp,
      0.dp
    )
    
    LayerDrawable(arrayOf(
      selectionShapeEnd,
      selectionShapeEndBg
    ))
    
    val squaredShapesBigger = ShapeAppearanceModel().toBuilder().build()
    
    MaterialShapeDrawable(squaredShapesBigger).apply {
      alpha = 90
      fillColor = ColorStateList.valueOf(highlightColor)
      InsetDrawable(
        this,
        16.dp,
        0.dp,
        (-8).dp,
        0.dp
      )
    }
    val squaredShaped = ShapeAppearanceModel().toBuilder().build()
    
    MaterialShapeDrawable(squaredShaped).apply {
      fillColor = ColorStateList.valueOf(highlightColor)
      InsetDrawable(
        this,
        0.dp,
        8.dp,
        0.dp,
        8.dp
      )
    }
    
    MaterialShapeDrawable(smallShapes).apply {
      fillColor = ColorStateList.valueOf(highlightColor)
      InsetDrawable(
        this,
        8.dp,
        8.dp,
        8.dp,
        8.dp
      )
    }
    
    binding.monthSpinner.buttonTintList = ColorStateList.valueOf(iconColor)
    binding.yearSpinner.buttonTintList = ColorStateList.valueOf(iconColor)
    binding.regionSelected.setTextColor(surfaceColor)
    
    binding.monthContainer.setOnClickListener {
      // Drops the item animator before scrolling the region list to the current region.
      binding.yearsRecyclerView.apply {
        itemAnimator = null
        scrollToSelectedRegion()
      }
      binding.monthsRecyclerView.apply {
        itemAnimator = null
      }
    }
    
    binding.yearContainer.setOnClickListener {
      binding.monthsRecyclerView.apply {
        scrollToPosition(0)
      }
    }
    //endregion
    
    //region Continents
    
    val conts = mutableListOf<Continent>().apply {
      addAll(regions)
    }
    
    val continent = selectedRegion?.let{ region ->
      conts.firstOrNull {
        // Region membership depends on Region's equals; a continent whose regions list is null
        // never matches.
        it.regions?.contains(region) ?: false
      }
    }
    
    // The callback reaches countryAdapter, which is only assigned further down. It swaps the
    // region list to the new continent first, so the scroll and the region title use the new data.
    continentAdapter = ContinentAdapter(
      requireContext(),
      conts,
      continent,
      {
        updateContinentTitle()
        countryAdapter.updateCurrentContinent(it)
        scrollToSelectedRegion()
        updateRegionTitle()
      }
    )
    binding.monthsRecyclerView.adapter = continentAdapter
    continentLayoutManager =
      CustomLinearLayoutManager(requireContext(), true)
    
    binding.monthsRecyclerView.layoutManager = continentLayoutManager
    updateContinentTitle()
    
    //endregion
    
    //region Regions
    countryAdapter = CountryAdapter(
      requireContext(),
      continentAdapter.currentContinent?.regions.orEmpty().toMutableList(),
      selectedRegion,
      {
        updateRegionTitle()
      })
    binding.yearsRecyclerView.adapter = countryAdapter
    countryLayoutManager =
      CustomLinearLayoutManager(requireContext(), true)
    binding.yearsRecyclerView.layoutManager = countryLayoutManager
    updateRegionTitle()
    binding.monthSpinner.isChecked = continentsShown
    binding.regionSelected.text = "${continentAdapter.currentContinent?.name} ${countryAdapter.currentRegion?.name}"
    // Posted so the scroll runs after the RecyclerView has laid out its items.
    binding.yearsRecyclerView.post {
      binding.yearsRecyclerView.smoothScrollToPosition(countryAdapter.currentIndex)
    }
    //endregion
  }
  
  fun scrollToSelectedRegion(){
    // The index is looked up in the current continent's list. It is 0 when no region is current
    // and -1 when the current region is not in that list.
    val regions = continentAdapter.currentContinent?.regions ?: emptyList()
    binding.yearsRecyclerView.post(
      ScrollToRegionTask(
        this@RegionSheet,
        countryAdapter.currentRegion?.let {
          regions.indexOf(it)
        } ?: 0
      )
    )
  }
  
  /** Forgets the preselected region; set [selectedRegion] afterwards to preselect another. */
  fun clearSelection() {
    selectedRegion = null
  }

  fun setTitle(text: String) = title(text)

  /** Opens the continent switch when the view is created. */
  fun showContinents() {
    continentsShown = true
  }

  /** Shows [text] on the positive button, which hands the picked continent and region to [listener]. */
  fun setPositiveButton(text: String, listener: (Continent?, Region?) -> Unit) {
    positiveText = text
    onRegionSelected = listener
  }

  private fun save() {
    onRegionSelected?.invoke(continentAdapter.currentContinent, countryAdapter.currentRegion)
    dismiss()
  }

  /** Sets the sheet up through [func] and shows it in [ctx]. */
  fun show(ctx: Context, width: Int? = null, func: RegionSheet.() -> Unit): RegionSheet {
    windowContext = ctx
    this.width = width
    func()
    show()
    return this
  }

  fun updateContinentTitle(){
    binding.valueSpinnerMonth.text = continentAdapter.currentContinent?.name
  }
  fun updateRegionTitle(){
    binding.valueSpinnerYear.text = countryAdapter.currentRegion?.name
  }
}
