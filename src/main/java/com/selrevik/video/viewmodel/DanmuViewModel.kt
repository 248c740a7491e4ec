package com.selrevik.video.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DanmuViewModel(savedStateHandle: SavedStateHandle) :
        ViewModel() {
  val danmuEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
  val danmuSpeed: MutableStateFlow<Int> = MutableStateFlow(1)
  /**
   * The color is a 24-bit RGB value with no alpha byte. The default is white.
   */
  val danmuColor: MutableStateFlow<Int> = MutableStateFlow(0xffffff)
}
