/*
 * Keeps the adult mode value in step across the server, the cat2_handle preference and
 * adultLiveData. fetchSettings stores and posts the server value on success, posts the stored
 * preference when the response reports failure, and only logs if the call throws. setAdultMode
 * writes the preference and LiveData first, then sends the change on the IO context, restoring the
 * earlier value on rejection or exception.
 */
package com.selrevik.video.util

import androidx.lifecycle.MutableLiveData
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.util.pref.SettingPref
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.withContext

object AdultSettingManager {

    @JvmField
    val adultLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    suspend fun fetchSettings() {
        val result = kotlin.runCatching {
            SettingsApiHolder.api.getUserSettings()
        }.onFailure {
            Log.e(AdultSettingManager::class.java.simpleName,"fetch user settings config failed.",it)
        }
        // When the call threw, nothing is posted, so observers keep whatever value they had.
        if(result.isSuccess){
            result.getOrThrow().let {
                if(it.isSucceed){
                    SettingPref.apply {
                        settingPref.putInt("cat2_handle",it.adult)
                    }
                    adultLiveData.postValue(it.adult)
                }else{
                    adultLiveData.postValue(SettingPref.getCat2Handle())
                }
            }
        }
    }

    suspend fun setAdultMode(element: Boolean) {
        val settingValue = if(element){
            1
        }else{
            0
        }
        // Read before the write so that both failure paths can roll back to it.
        val oldValue = SettingPref.getCat2Handle()
        SettingPref.apply {
            if(element){
                settingPref.putInt("cat2_handle",1)
            }else{
                settingPref.putInt("cat2_handle",0)
            }
        }
        // This uses setValue rather than postValue, so observers see the change at once, and the
        // caller must be on the main thread.
        adultLiveData.value = settingValue
        try{
            val result = withContext(AppCoroutineContexts.ioContext) {
                SettingsApiHolder.api.updateSetting("adult",settingValue.toString())
            }
            if(!result.isSucceed){
                SettingPref.apply {
                    settingPref.putInt("cat2_handle",oldValue)
                }
                adultLiveData.value = oldValue
            }
        }catch (e:Exception){
            SettingPref.apply {
                settingPref.putInt("cat2_handle",oldValue)
            }
            adultLiveData.value = oldValue
        }
    }
}
