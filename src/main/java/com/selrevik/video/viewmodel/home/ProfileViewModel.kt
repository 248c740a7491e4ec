package com.selrevik.video.viewmodel.home

import android.os.SystemClock
import androidx.collection.ArrayMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.selrevik.framework.util.PeriodicEmitter
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.DailyTaskListResponse
import com.selrevik.video.bean.netapi.response.MessageCountResponse
import com.selrevik.video.bean.netapi.response.UploadResponse
import com.selrevik.video.bean.netapi.response.UserInfoResponse
import com.selrevik.video.bean.netapi.response.UserMedalListResponse
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.ProfileItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.bean.parcel.UiType
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.bean.parcel.copy
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import app.config.AppConfig
import app.json.JsonUtils
import app.json.GsonHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import paging.PagerBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel : ViewModel() {
    var lastMessageRequestTime = 0L

    var user: User? = null

    private val profileItems = ArrayList<ProfileItem>().apply {
        add(ProfileItem(R.drawable.ic_message, R.string.profile_message_center))
        add(ProfileItem(R.drawable.ic_profile_wish, R.string.profile_wish, UiType.BLOCK_TOP))
        add(ProfileItem(R.drawable.ic_daily_task, R.string.profile_daily_task))
        add(ProfileItem(R.drawable.ic_medal, R.string.profile_achievement_center))
        add(ProfileItem(R.drawable.ic_profile_download, R.string.profile_video_download))
        add(ProfileItem(R.drawable.ic_profile_star, R.string.profile_video_favorite))
        add(ProfileItem(R.drawable.ic_profile_history, R.string.profile_video_history))
        add(ProfileItem(R.drawable.profile_ic_share, R.string.profile_share, UiType.BLOCK_BOTTOM))

        // 分组
        add(ProfileItem(text = "", type = UiType.BLOCK_SPLIT))

        add(ProfileItem(R.drawable.profile_ic_feedback, R.string.profile_feedback))
        if (!AppConfig.isGoogleChannel()) {
            add(ProfileItem(R.drawable.ic_profile_web, R.string.profile_web))
        }
        add(ProfileItem(R.drawable.ic_settings, R.string.setting_title))
        add(ProfileItem(R.drawable.ic_profile_copyright, R.string.profile_copyright, UiType.BLOCK_BOTTOM))
    }

    val logoutItem = ProfileItem(R.drawable.ic_profile_logout, R.string.profile_logout, type = UiType.BLOCK_SINGLE)

    val loadingFlow = MutableStateFlow(false)
    /**
     * Starts true so the first message-count pass is skipped.
     */
    val refreshingFlow = MutableStateFlow(true)
    val profileDotCountFlow = MutableStateFlow(0)
    val profileDotCount: StateFlow<Int> = profileDotCountFlow
    private val dailyTaskDotFlow = MutableStateFlow(0)
    private val medalDotFlow = MutableStateFlow(0)

    /**
     * The combine emits whenever any of the four inputs changes, not only on timer ticks.
     * mapLatest cancels an in-flight count request when a newer emission arrives.
     */
    val messageCountFlow: Flow<Int> = combine(
        loadingFlow,
        refreshingFlow,
        SessionPref.userInfoFlow,
        flow { PeriodicEmitter.emitPeriodically(this, Duration.ZERO.inWholeMilliseconds, MESSAGE_COUNT_INTERVAL.inWholeMilliseconds) }
    ) { loading, refreshing, userInfo, _ ->
        arrayOf<Any?>(loading, userInfo, refreshing)
    }.mapLatest { values ->
        val loading = values[0] as Boolean
        val userInfo = values[1] as? UserInfo
        val refreshing = values[2] as Boolean
        // This consumes the initial true of refreshingFlow, so only the first combined emission is
        // skipped. Any emission after that can trigger a request.
        refreshingFlow.value = false
        // On the first pass lastMessageRequestTime is 0, so this is the time since boot.
        // elapsedRealtime is monotonic and keeps counting through sleep.
        val elapsed = SystemClock.elapsedRealtime() - lastMessageRequestTime
        // 首次刷新、未登录或距上次请求未满间隔时不请求
        if (refreshing || !loading || userInfo == null || elapsed <= MESSAGE_COUNT_INTERVAL.inWholeMilliseconds - 10) {
            return@mapLatest MessageCountResponse()
        }
        lastMessageRequestTime = SystemClock.elapsedRealtime()
        val response = LoginRepository.api.getMessageCount()
        Log.d("ProfileViewModel", "request message count : $response ...")
        response
    }.catch {
        emit(MessageCountResponse())
    }.flowOn(AppCoroutineContexts.ioContextBare)
        .map { it.count }
        .flowOn(AppCoroutineContexts.defaultContext)
        .distinctUntilChanged { old, new -> old == new }

    val profileRefreshState = VersionedState<Int>(0)

    private val dotCountSumFlow = combine(medalDotFlow, dailyTaskDotFlow) { medal, task -> medal + task }

    private val profileItemsFlow = flowOf(PagingData.from(profileItems))

    val profilePagingFlow = combine(
        profileItemsFlow,
        SessionPref.userInfoFlow,
        messageCountFlow,
        dotCountSumFlow,
        profileRefreshState.valueFlow
    ) { it }.mapLatest { values ->
        @Suppress("UNCHECKED_CAST")
        var data = values[0] as PagingData<ProfileItem>
        val userInfo = values[1] as? UserInfo
        var msgCount = values[2] as Int
        val title = if (SessionPref.isLoggedIn()) {
            AppConfig.context.getString(R.string.profile_user)
        } else {
            AppConfig.context.getString(R.string.profile_login)
        }
        // insertHeaderItem prepends, so the split inserted next ends up above this avatar header.
        // Both sit before profileItems.
        data = data.insertHeaderItem(item = ProfileItem(R.drawable.ic_profile_48dp, title, UiType.BLOCK_TOP))
        data = data.insertHeaderItem(item = ProfileItem(text = "", type = UiType.BLOCK_SPLIT))
        userInfo?.let {
            var profileDotCount = 0
            // Items are matched by icon, not by index. The web entry is absent on the Google
            // channel, so positions shift between builds.
            data = data.map { item ->
                when (item.icon) {
                    R.drawable.ic_daily_task -> {
                        if (SessionPref.isLoggedIn()) {
                            SettingPref.settingPref
                        }
                        item.dot = 0
                    }
                    R.drawable.ic_medal -> {
                        if (SessionPref.isLoggedIn()) {
                            SettingPref.settingPref
                        }
                        item.dot = 0
                    }
                    R.drawable.ic_message -> {
                        item.dot = msgCount
                        profileDotCount += msgCount
                    }
                }
                // This is written for every item as the page is mapped. Each rebuild restarts the
                // sum at 0 and counts only the message item's count.
                profileDotCountFlow.value = profileDotCount
                item
            }
            // Footer items are appended in call order: a split, then logoutItem last. This happens
            // only when userInfo is non-null.
            data = data.insertFooterItem(item = ProfileItem(text = "", type = UiType.BLOCK_SPLIT))
                .insertFooterItem(item = logoutItem)
        } ?: run {
            data = data.map { item ->
                when (item.icon) {
                    R.drawable.ic_daily_task -> item.dot = 0
                    R.drawable.ic_medal -> item.dot = 0
                }
                profileDotCountFlow.value = 0
                item
            }
        }
        data
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)
        .filterNotNull()

    val avatarPathState = VersionedState<String>(null)

    val uploadAvatarResult = avatarPathState.valueFlow
        .filterNotNull()
        .mapLatest { path -> File(path) }
        .filter { it.exists() }
        .map { file ->
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val bytes = LoginRepository.api.uploadAvatar(body).bytes()
            JsonUtils.fromJson(String(bytes, Charsets.UTF_8), UploadResponse::class.java, GsonHolder.gson)!!
        }
        .catch { emit(UploadResponse()) }
        .flowOn(AppCoroutineContexts.ioContextBare)
        .map { response ->
            if (response.isSucceed()) {
                val url = response.url
                if (url != null && url.length > 0) {
                    // The avatar is applied only when the upload succeeded with a non-empty url
                    // and an edit is in progress. A fresh copy is set so the edit state receives a
                    // new instance.
                    val editing = editUserState.getValue()
                    if (editing != null) {
                        editing.avatar = response.url!!
                        editUserState.setValue(editing.copy())
                    }
                }
            }
            response
        }
        .flowOn(AppCoroutineContexts.defaultContext)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    val refreshCountFlow = MutableStateFlow(0)

    /**
     * Bumping refreshCountFlow re-runs the fetch even when userInfo has not changed. flatMapLatest
     * drops any fetch still in progress.
     */
    val userFlow: Flow<User> = combine(SessionPref.userInfoFlow, refreshCountFlow) { userInfo, _ -> userInfo }
        .flatMapLatest {
            flow {
                if (!SessionPref.isLoggedIn()) {
                    Log.w("ProfileViewModel", "user had not logged in.")
                    emit(UserInfoResponse())
                } else if (!GlobalConfigManager.fetchRegions()) {
                    Log.w("ProfileViewModel", "regions get failed.")
                    emit(UserInfoResponse())
                } else {
                    try {
                        emit(LoginRepository.api.getUserInfo())
                    } catch (e: Exception) {
                        Log.printErrStackTrace("ProfileViewModel", e, "user info get failed.")
                        emit(UserInfoResponse())
                    }
                }
            }
        }
        .filter { it.isSucceed() }
        .map { response ->
            val entity = response.entity!!
            val loaded = entity as User
            user = loaded
            // The edit state gets a copy, so edits never touch `user` until an update succeeds.
            // The diff in updateProfileResult relies on this.
            editUserState.setValue(loaded.copy())
            loaded
        }
        .flowOn(AppCoroutineContexts.ioContextBare)

    val editUserState = VersionedState<User>(null)

    val updateResult = VersionedState<Int>(0)

    val updateResultFlow = updateResult.valueFlow

    private val editUserSource = combine(userFlow, editUserState.valueFlow, updateResultFlow) { _, editUser, _ ->
        editUser
    }

    /**
     * Eagerly with replay 1 keeps the latest edit user available to late collectors.
     */
    val editUserFlow = editUserSource.shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val profileEditItems: Flow<PagingData<ProfileEditItem>> = editUserSource.filterNotNull()
        .mapLatest { user ->
            val list = ArrayList<ProfileEditItem>()
            list.add(ProfileEditItem(Type.ICON, AppConfig.context.getString(R.string.profile_avatar), user.avatar))
            list.add(ProfileEditItem(Type.NICK, AppConfig.context.getString(R.string.nick), user.nick))
            list.add(ProfileEditItem(Type.SEX, AppConfig.context.getString(R.string.sex), user.sexText))
            val birthTitle = AppConfig.context.getString(R.string.birth)
            // Formats millisecond birth in the device's default time zone and locale.
            val birthText = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(user.birth))
            list.add(ProfileEditItem(Type.BIRTH, birthTitle, birthText))
            list.add(
                ProfileEditItem(
                    Type.SIGNATURE,
                    AppConfig.context.getString(R.string.user_signature),
                    user.signature ?: AppConfig.context.getString(R.string.none)
                )
            )
            list.add(
                ProfileEditItem(
                    Type.REGION,
                    AppConfig.context.getString(R.string.region_now),
                    user.region?.name ?: AppConfig.context.getString(R.string.not_set)
                )
            )
            list.add(
                ProfileEditItem(
                    Type.CITY,
                    AppConfig.context.getString(R.string.city_now),
                    user.area ?: AppConfig.context.getString(R.string.not_set)
                )
            )
            list
        }
        .transformLatest { emit(PagingData.from(it)) }
        .flowOn(AppCoroutineContexts.defaultContext)

    val updateProfileResult = editUserState.valueFlow.filterNotNull()
        .mapLatest { edited ->
            // 只提交与当前资料不同的字段
            val params = HashMap<String, String>()
            // The diff is taken against `user`, never against the edit copy. While `user` is null,
            // or holds another account than the edit copy (a profile load that ended after a
            // sign-in change), params stays empty and no request is sent.
            val saved = user
            if (saved != null && saved.userId == edited.userId) {
                if (saved.nick != edited.nick) {
                    params["nick"] = edited.nick
                }
                if (saved.sex != edited.sex) {
                    params["sex"] = edited.sex.toString()
                }
                if (saved.birth != edited.birth) {
                    params["birth"] = (edited.birth / 1000).toString()
                }
                if (saved.signature != edited.signature) {
                    params["signature"] = edited.signature ?: ""
                }
                if (saved.region != edited.region) {
                    params["region_id"] = (edited.region?.id ?: 0).toString()
                }
                if (saved.area != edited.area) {
                    params["area"] = edited.area ?: ""
                }
            }
            params
        }
        .map { params ->
            if (params.isEmpty()) {
                // An empty diff makes no network call. It pairs with a default BaseResponse and
                // goes through the same result handling.
                params to BaseResponse()
            } else {
                try {
                    params to LoginRepository.api.updateUserInfo(params)
                } catch (e: Exception) {
                    Log.printErrStackTrace("ProfileViewModel", e, "update user info failed.")
                    params to BaseResponse()
                }
            }
        }
        .flowOn(AppCoroutineContexts.ioContextBare)
        .map { pair ->
            if (pair.second.isSucceed()) {
                Log.i("ProfileViewModel", "update profile success : ${pair.first}")
                // On success, the sent values are copied into `user`, so the next diff is taken
                // against what the server now holds.
                for ((key, value) in pair.first) {
                    when (key) {
                        "nick" -> user?.nick = value
                        "sex" -> user?.sex = value.toInt()
                        "birth" -> user?.birth = value.toLong() * 1000
                        "signature" -> user?.signature = value
                        "region_id" -> user?.let { current ->
                            val regionId = value.toInt()
                            // The region is looked up by id across every continent's list. It
                            // becomes null when the id is not found or GlobalConfigManager.regions is
                            // not loaded. A cleared region is sent as "0".
                            current.region = GlobalConfigManager.regions?.list?.firstNotNullOfOrNull { continent ->
                                continent.regions?.firstOrNull { it.id == regionId }
                            }
                        }
                        "area" -> user?.area = value
                    }
                }
            } else {
                Log.w("ProfileViewModel", "update profile not execute or failed : $pair")
                // 更新失败时将编辑中的资料还原
                for ((key, _) in pair.first) {
                    val current = user ?: continue
                    when (key) {
                        "nick" -> {
                            editUserState.getValue()?.nick = current.nick
                            clearDotCount()
                        }
                        "sex" -> {
                            editUserState.getValue()?.sex = current.sex
                            clearDotCount()
                        }
                        "birth" -> {
                            editUserState.getValue()?.birth = current.birth
                            clearDotCount()
                        }
                        "signature" -> {
                            editUserState.getValue()?.signature = current.signature
                            clearDotCount()
                        }
                        "region_id" -> {
                            editUserState.getValue()?.region = current.region
                            clearDotCount()
                        }
                        "area" -> {
                            editUserState.getValue()?.area = current.area
                            clearDotCount()
                        }
                    }
                }
            }
            pair
        }
        .flowOn(AppCoroutineContexts.defaultContext)
        .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val _dailyTaskFlow = PagerBuilder.create {
        object : FlatPagingSource<DailyTask, DailyTaskListResponse>(null) {
            /**
             * Cursor-based paging with 20 tasks per request.
             */
            override suspend fun fetchPage(cursor: String): DailyTaskListResponse =
                LoginRepository.api.getDailyTasks(cursor, 20)
        }
    }.flow.cachedIn(viewModelScope)

    val dailyTaskFlow = _dailyTaskFlow

    val medalUserIdFlow = MutableStateFlow(0)

    val medalUserState = VersionedState<User>(null)

    val medalUserFlow = medalUserState.valueFlow

    val medalRefreshFlow = MutableStateFlow(0)

    val medals: Flow<PagingData<Medal>> = combine(medalUserIdFlow, medalRefreshFlow) { userId, refresh ->
        Pair(userId, refresh)
    }.transformLatest { pair ->
        emitAll(PagerBuilder.create { userMedalRepo(pair.first) }.flow)
    }.mapLatest { data ->
        data.map { medal ->
            val level = medalLevels[medal.medalId]
            if (level != null) {
                medal.curLevel = level
                medal.realLevel = level
            }
            medal
        }
    }.cachedIn(viewModelScope)

    val userMedals = medals

    val medalLevels = ArrayMap<Int, Int>()

    private fun userMedalRepo(userId: Int) = object : FlatPagingSource<Medal, UserMedalListResponse>(null) {
        override suspend fun fetchPage(cursor: String): UserMedalListResponse {
            val response = LoginRepository.api.getUserMedals(userId, cursor)
            if (response.isSucceed()) {
                // Any successful page, not just the first, replaces the medal user.
                response.user?.let { medalUserState.setValue(it) }
            }
            return response
        }
    }

    /**
     * 当前用户是否为vip用户
     * vip 用户 role 不为空
     */
    fun isVipUser(): Boolean {
        // Stays false until userFlow has loaded a user, even when logged in.
        return SessionPref.isLoggedIn() && user?.role != null
    }

    fun clearDotCount() {
        updateResult.setValue(0)
    }

    fun increaseRefreshCount() {
        // Triggers userFlow to reload the user.
        refreshCountFlow.value++
    }

    companion object {
        val MESSAGE_COUNT_INTERVAL = 2.minutes
    }
}
