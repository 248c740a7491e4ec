package com.selrevik.video.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.selrevik.video.util.pref.SettingPref
import kotlinx.coroutines.flow.MutableStateFlow

class DanmuViewModel(savedStateHandle: SavedStateHandle) :
        ViewModel() {
  val danmuEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
  /** The danmaku text style: true the first of the two, false the second. */
  val styleFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
  val danmuSpeed: MutableStateFlow<Int> = MutableStateFlow(1)
  /**
   * The color is a 24-bit RGB value with no alpha byte. The default is white.
   */
  val danmuColor: MutableStateFlow<Int> = MutableStateFlow(0xffffff)

  /** Display area: 4 a quarter of the screen, 5 half of it, anything else the full screen. */
  val danmuMode: MutableStateFlow<Int> = MutableStateFlow(SettingPref.settingPref.getInt(DANMU_MODE_KEY, 0))

  companion object {
    const val DANMU_MODE_KEY = "danmu_mode"
  }
}
