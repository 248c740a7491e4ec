/*
 * Holds the current user, persisted as JSON in the "session" store and mirrored in an in-memory
 * versioned state. A shared flow replays the latest value to collectors. setUserInfo updates all
 * three in order: analytics user property, stored JSON, then the in-memory state.
 */
package com.selrevik.video.util.pref

import com.flurry.android.FlurryAgent
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.statistics.Analytics
import app.json.JsonUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import app.json.GsonHolder

object SessionPref {
    val sessionPref = PrefManager.getPref("session")

    private val userInfoCache = VersionedState<UserInfo?>(null)
    /**
     * Started eagerly in GlobalScope with a replay of 1, so a collector that subscribes late still
     * gets the current user at once.
     */
    val userInfoFlow: SharedFlow<UserInfo?> =
        userInfoCache.valueFlow.shareIn(GlobalScope, SharingStarted.Eagerly, 1)

    fun isLoggedIn(): Boolean {
        val userInfo = getUserInfo()
        // Logged in means a non-empty key. A null user or a null key both count as logged out.
        val tk = userInfo?.key ?: ""
        return tk.isNotEmpty()
    }

    fun getUserInfo(): UserInfo? {
        // When the cache is null this falls back to the stored JSON. The parsed user is not
        // written back to the cache, so each call parses again until setUserInfo runs.
        var userInfo = userInfoCache.getValue()
        if (userInfo == null) {
            val userInfoJson = sessionPref.getString("userInfo", null)
            userInfo = if (userInfoJson != null) {
                JsonUtils.fromJson(userInfoJson, UserInfo::class.java, GsonHolder.gson)
            } else {
                null
            }
        }
        return userInfo
    }

    fun getUserId(): Int {
        val userInfo = getUserInfo()
        // Returns 0 when no user is stored.
        return userInfo?.userId ?: 0
    }

    fun setUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            val uid = userInfo.userId.toString()
            // SDK 未就绪时先暂存用户属性
            if (!Analytics.sdkReady.get()) {
                Analytics.userProperties["user"] = uid
            } else {
                // Once the SDK is ready, the ID goes straight to each enabled analytics backend.
                Analytics.initIfNeeded()
                if (Analytics.firebaseEnabled) {
                    Analytics.firebaseAnalytics.setUserProperty("user", uid)
                }
                if (Analytics.flurryEnabled) {
                    FlurryAgent.UserProperties.add("user", uid)
                }
            }
        } else {
            // Logout mirrors the login branch: it drops the pending property, or clears it in each
            // enabled backend.
            if (!Analytics.sdkReady.get()) {
                Analytics.userProperties.remove("user")
            } else {
                Analytics.initIfNeeded()
                if (Analytics.firebaseEnabled) {
                    Analytics.firebaseAnalytics.setUserProperty("user", null)
                }
                if (Analytics.flurryEnabled) {
                    FlurryAgent.UserProperties.remove("user")
                }
            }
        }

        if (userInfo == null) {
            sessionPref.remove("userInfo")
        } else {
            sessionPref.putString("userInfo", JsonUtils.toJson(userInfo, GsonHolder.gson))
        }
        // Updated last, so flow collectors see the new user only after it has been persisted.
        userInfoCache.setValue(userInfo)
    }

}
