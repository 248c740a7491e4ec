package com.selrevik.video.fragment.home

import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.viewmodel.DanmuViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the picked danmaku display area (see [DanmuViewModel.danmuMode]) for the next start. */
class DanmuModeSaver : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        SettingPref.settingPref.putInt(DanmuViewModel.DANMU_MODE_KEY, value)
    }
}
