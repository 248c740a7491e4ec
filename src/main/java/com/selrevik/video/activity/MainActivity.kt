/*
 * Hosts the app's four bottom tabs and one video player that floats above them. The player moves
 * between the popup_start, max (Portrait), min (Minibar) and dismissed (Unset) states of a single
 * MotionLayout. A ViewPager2 holds one fragment per entry of tabMenuIds, and the page-change
 * callback keeps the bottom menu check and the navController field pointed at the current page's
 * HomeHolderPage. Requests to open, close or share a video and to switch tabs arrive as
 * HomeViewModel flows collected in onCreate, while openVideo and the transition listener keep
 * HomeViewModel's state in step with the MotionLayout. The back callback walks a fixed chain, from
 * player and fullscreen through tab navigation to a two-press exit to the home screen, and login
 * by scanned code, the popup ad check and the update install result also pass through here.
 */
package com.selrevik.video.activity

import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.config.CachePaths
import app.cache.CommonUtils
import cast.CastPanelState
import app.cast.CastStateListener
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.StatusBarUtils
import android.webkit.URLUtil
import com.selrevik.video.EpDownloadActionDirections
import com.selrevik.video.FSBaseActivity
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.GlobalUserNavDirections
import com.selrevik.video.BrowserUtils
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.biz.update.UpdateManager
import com.selrevik.video.databinding.ActivityMainBinding
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.fragment.home.HomeHolderPage
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.module.video.cache.SeriesRecorder
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.Statistics
import com.selrevik.video.util.GlobalConfigManager
import com.selrevik.video.util.PackageManager
import com.selrevik.video.util.ShareTextBuilder
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.reportAdEvent
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.UpnpViewModel
import com.selrevik.video.viewmodel.resetPlayback
import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.viewmodel.home.HomeViewModel
import com.selrevik.video.viewmodel.home.ProfileViewModel
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import fullscreen.FullscreenHelper
import app.json.GsonHolder
import app.json.JsonUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import api.response.ApiSuccessResponse
import kotlinx.coroutines.flow.map
import app.scope.GeneralUtils
import share.ShareHelper
import java.io.File

/**
 * Forwards cast events to playerLogicView through CastStateListener, and records in
 * onDestinationChanged the latest destination per navigation graph.
 */
class MainActivity : FSBaseActivity(),
    CastStateListener,
    NavController.OnDestinationChangedListener {

  /**
   * Guards the popup ad check; schedulePopupAd sets it, and showPopupAd or the ad dialog's dismiss
   * listener clears it.
   */
  var hasPendingAdCheck = false

  private var loginSheet: EmailLoginSheetDialog? = null

  /**
   * Inflated on first access, which in onCreate is the construction of playerLogicView.
   */
  val binding: ActivityMainBinding by lazy { inflateBinding<ActivityMainBinding>(R.layout.activity_main) }
  /**
   * Assigned in onCreate before the back callback is registered, because handleOnBackPressed,
   * closePlayer and the cast callbacks use it without a check.
   */
  lateinit var playerLogicView: PlayerLogicView
  internal val homeViewModel: HomeViewModel by viewModels()
  val playerViewModel: PlayerViewModel by viewModels()
  internal val commentViewModel: CommentViewModel by viewModels()
  internal val profileViewModel: ProfileViewModel by viewModels()
  private val upnpViewModel: UpnpViewModel by viewModels()

  /**
   * A 16:9 height taken from the shorter screen side, computed once; for a 1080 × 2400 screen it
   * is 1080 * 9 / 16 = 607 after integer division.
   */
  private val playerHeight: Int = minOf(CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight()) * 9 / 16
  /**
   * Maps each navigation graph's hashCode to the id of the destination it last reached.
   */
  private val destinationGraphs = HashMap<Int, Int>()

  // bottom tabs
  private val tabIds = tabMenuIds
  /**
   * Collapses a maximized player first, then sends a global action carrying tabId to the current
   * page's controller; on a page that is not a HomeHolderPage, such as the web tab, nothing
   * navigates.
   */
  fun navigateToTab(tabId: Int) {
    collapseIfMaximized()
    val fragment = findFragmentAt(
      supportFragmentManager, binding.mainPager.currentItem
    ) as? HomeHolderPage
    fragment?.navController?.navigate(GlobalUserNavDirections(tabId))
  }

  // scanned login codes carry codeId, marketId and deviceId as query parameters
  val scanLauncher = registerForActivityResult(ScanContract()) { result ->
    val contents = result.contents ?: return@registerForActivityResult
    val uri = Uri.parse(contents)
    val codeId = uri.getQueryParameter("codeId")
    val marketId = uri.getQueryParameter("marketId")
    val deviceId = uri.getQueryParameter("deviceId")
    // A code missing any of the three parameters is ignored, and a cancelled scan has null
    // contents and returns before parsing.
    if (codeId != null && marketId != null && deviceId != null) {
      handleScanLogin(uri, codeId, marketId, deviceId)
    }
  }

  /**
   * Enabled from the start; each step that handles the press returns, so a later step only runs
   * when the earlier ones had nothing to undo.
   */
  private val backPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // playerLogicView and every onBackPressed listener are told of each press, even one that a
      // later step consumes.
      playerLogicView.onBackPressed(this@MainActivity)
      this@MainActivity.onBackPressed.forEach { it.onClick(binding.root) }
      if (FullscreenHelper.backFromFullscreen(this@MainActivity)) return
      if (collapseIfMaximized()) return
      // the web tab goes back inside its page first
      if (binding.mainPager.currentItem == 2) {
        // Position 2 holds the WebViewFragment made for R.id.nav_menu_vip.
        val fragment = findFragmentAt(supportFragmentManager, 2)
        if (fragment is WebViewFragment && fragment.webView?.canGoBack() == true) {
          fragment.webView?.goBack()
          return
        }
      }
      // 详情页 => 首页
      val navController = navController
      // navController follows the selected page, so this pops the current tab's back stack; it is
      // null on the web tab, so the step is skipped there.
      if (navController != null && navController.navigateUp()) {
        return
      }
      // At the root of any tab but the first, back returns to tab 0 without animation.
      if (binding.mainPager.currentItem != 0) {
        binding.mainPager.setCurrentItem(0, false)
        return
      }
      // Exit needs a second press less than 250 ms after a press that showed the toast. Example:
      // the first press at 1000 ms (timestamp still 0) shows the toast and sets the count to 1; a
      // press at 1100 ms is 100 ms later with count 1, so it goes home and resets the count; had
      // it come at 1400 ms, the 400 ms gap shows the toast again and restarts the timing.
      val currentTime = SystemClock.elapsedRealtime()
      if (lastBackPressTimestamp != 0L && currentTime - lastBackPressTimestamp >= 250) {
        com.selrevik.framework.util.ToastUtils.showToastRes(R.string.double_click_to_back)
        lastBackPressTimestamp = currentTime
        backPressCount++
      } else {
        if (backPressCount < 1) {
          com.selrevik.framework.util.ToastUtils.showToastRes(R.string.double_click_to_back)
          lastBackPressTimestamp = currentTime
          backPressCount++
        } else {
          lastBackPressTimestamp = currentTime
          backPressCount = 0
          Log.i(logTag, "Double click to back to home.")
          // Starts the launcher through ACTION_MAIN with CATEGORY_HOME instead of finishing, so
          // the activity is not finished; a failure is only logged.
          try {
            startActivity(Intent(Intent.ACTION_MAIN).apply {
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              addCategory(Intent.CATEGORY_HOME)
            })
          } catch (t: Throwable) {
            Log.e(logTag, "onBackPressed to home failed: $t")
          }
        }
      }
    }
  }

  private var lastBackPressTimestamp: Long = 0
  private var backPressCount = 0
  /**
   * Set by pageChangeCallback to the current page's HomeHolderPage controller, and null when that
   * page is not one.
   */
  var navController: NavController? = null

  override fun onDestinationChanged(
    controller: NavController, destination: NavDestination, arguments: Bundle?
  ) {
    destinationGraphs[controller.graph.hashCode()] = destination.id
  }

  /**
   * Called for each logged-in emission collected in onCreate and from launchDeferredLoad; the
   * coroutine waits until the lifecycle reaches CREATED before it checks the flag.
   */
  fun schedulePopupAd() {
    lifecycleScope.launchWhenCreated {
      // The flag is cleared by the popup dialog's dismiss callback, or when no popup is shown, so
      // at most one popup check runs at a time.
      if (hasPendingAdCheck) return@launchWhenCreated
      hasPendingAdCheck = true
      showPopupAd()
    }
  }

  /**
   * Where the player goes depends on HomeViewModel's state: Unset animates to max over 300 ms and
   * plays, Portrait plays in place, and Minibar starts the move to max and plays 50 ms later. Any
   * other state neither moves nor plays.
   */
  fun openVideo(showIdCode: String, episode: Episode? = null, page: Page, selectIntro: Boolean = true) {
    Log.i(logTag, "open video : $showIdCode, $episode, ${homeViewModel.getState()}")
    // The player views stay gone (the dismissed state) until a show is opened.
    binding.motionLayout.isVisible = true
    commentViewModel.selectedTab.apply {
      value = if (selectIntro) 0 else 1
      value = -1
    }
    when (homeViewModel.getState()) {
      HomeState.Unset -> {
        animatePlayerTo(300, false)
        playEpisode(showIdCode, episode, page)
      }

      HomeState.Portrait -> playEpisode(showIdCode, episode, page)

      HomeState.Minibar -> {
        binding.motionLayout.transitionToState(R.id.max)
        binding.motionLayout.postDelayed({ playEpisode(showIdCode, episode, page) }, 50L)
      }

      else -> {}
    }
  }

  /**
   * anim picks the target, popup_start when true and max when false, both on the pop_to_max
   * transition. A progress of 0 jumps with no animation; any other value is passed to
   * transitionToState as the duration in milliseconds, so animatePlayerTo(300, false) slides to
   * max over 300 ms.
   */
  fun animatePlayerTo(progress: Int, anim: Boolean) {
    binding.motionLayout.setTransition(R.id.pop_to_max)
    if (anim) {
      if (progress == 0) {
        binding.motionLayout.jumpToState(R.id.popup_start)
      } else {
        binding.motionLayout.transitionToState(R.id.popup_start, progress)
      }
    } else {
      if (progress == 0) {
        binding.motionLayout.jumpToState(R.id.max)
      } else {
        binding.motionLayout.transitionToState(R.id.max, progress)
      }
    }
  }

  /**
   * Brings the mini player back to max on the max_to_min transition; a positive duration animates
   * over that many milliseconds, and zero or less jumps.
   */
  fun restorePlayer(duration: Int) {
    binding.motionLayout.setTransition(R.id.max_to_min)
    if (duration > 0) {
      binding.motionLayout.transitionToState(R.id.max, duration)
    } else {
      binding.motionLayout.jumpToState(R.id.max)
    }
  }

  //放大 => 缩小(小窗)
  fun collapsePlayer(duration: Int, anim: Boolean) {
    // Without anim the current transition is kept, so the move to min runs on whichever transition
    // MotionLayout last had set.
    if (anim) {
      binding.motionLayout.setTransition(R.id.max_to_min)
    }
    if (duration > 0) {
      binding.motionLayout.transitionToState(R.id.min, duration)
    } else {
      binding.motionLayout.jumpToState(R.id.min)
    }
  }

  // 关闭播放器
  fun closePlayer() {
    // The play record is saved and playback paused before the view model's playback is reset and
    // the state set to Unset.
    Log.i(logTag, "close player begin.")
    playerLogicView.savePlayRecord()
    playerLogicView.onRequestPause()
    playerViewModel.resetPlayback()
    homeViewModel.setState(HomeState.Unset)
    binding.motionLayout.setTransition(R.id.min_to_dismissed)
    binding.motionLayout.transitionToEnd()
    binding.motionLayout.isVisible = false
    // A hidden MotionLayout is neither laid out nor drawn, so its dismissed callback waits for the
    // next open; the screen flag and the player are let go here.
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    playerLogicView.videoPlayer.release()
  }

  val tabList = ArrayList<View.OnClickListener>()

  // told of every back press, before it is handled
  val onBackPressed = ArrayList<View.OnClickListener>()

  /**
   * Keeps the bottom menu check and navController in step with the visible page, whether the
   * change came from the menu, an intent or code.
   */
  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      binding.bottomNav.menu.findItem(tabIds[position]).isChecked = true
      navController = (findFragmentAt(supportFragmentManager, position) as? HomeHolderPage)?.navController
    }
  }

  /**
   * One page per tabMenuIds entry, with positions in the order of that array.
   */
  inner class PagerAdapter : FragmentStateAdapter(supportFragmentManager, lifecycle) {
    override fun getItemCount(): Int = tabIds.size

    override fun createFragment(position: Int): Fragment {
      // A cached fragment is reused; if it is still attached, it is first removed with a commit
      // that tolerates state loss, so the adapter can add it again.
      fragmentCache[tabIds[position]]?.let { fragment ->
        if (fragment.isAdded) {
          supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        return fragment
      }
      // Each HomeHolderPage starts at a different navigation destination. The VIP tab is a
      // WebViewFragment on the config's goodUrl, which may still be null here. An id outside the
      // four throws.
      val fragment: Fragment = when (tabIds[position]) {
        R.id.nav_menu_home -> HomeHolderPage.newInstance(R.id.nav_home)
        R.id.nav_menu_video -> HomeHolderPage.newInstance(R.id.video_filter)
        R.id.nav_menu_vip -> WebViewFragment.WebViewFragmentFactory.newInstance(
          GlobalConfigManager.globalConfigLiveData.value?.configs?.goodUrl,
          getString(R.string.home_tab_vip),
          false,
          0,
          false
        )
        R.id.nav_menu_profile -> HomeHolderPage.newInstance(R.id.userProfile)
        else -> throw IllegalArgumentException("wrong position.")
      }
      fragmentCache[tabIds[position]] = fragment
      return fragment
    }
  }

  /**
   * Fragments keyed by menu id, filled by createFragment and never cleared in this class.
   */
  private val fragmentCache = HashMap<Int, Fragment>()

  /**
   * FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
   * position, so this finds the fragment the pager made for pos, or null before it is created.
   */
  fun findFragmentAt(manager: FragmentManager, pos: Int): Fragment? {
    return manager.findFragmentByTag("f$pos")
  }

  // 同步播放器高度 在afterSetContentView后才能生效
  private fun updateLayoutHeights() {
    // The live layout params and both the popup_start and max constraint sets get the player
    // height, so a later transition does not bring back the layout's own height; min only gets the
    // top margin and keeps its own height.
    binding.topImageContainer.layoutParams.height = playerHeight
    (binding.topImageContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = titleBarHeight

    binding.motionLayout.getConstraintSet(R.id.popup_start)?.apply {
      setMargin(R.id.top_image_container, ConstraintSet.TOP, titleBarHeight)
      constrainHeight(R.id.top_image_container, playerHeight)
    }

    binding.motionLayout.getConstraintSet(R.id.min)?.apply {
      setMargin(R.id.top_image_container, ConstraintSet.TOP, titleBarHeight)
    }

    binding.motionLayout.getConstraintSet(R.id.max)?.apply {
      setMargin(R.id.top_image_container, ConstraintSet.TOP, titleBarHeight)
      constrainHeight(R.id.top_image_container, playerHeight)
    }
  }

  /**
   * Drives the status bar colour during transitions. On completion it sets HomeViewModel's state
   * and the screen-on flag to match the state reached.
   */
  private val transitionListener = object : TransitionAdapter() {

    override fun onTransitionChange(
      motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float
    ) {
      // Only moves out of popup_start or max toward one of the four player states recolour the
      // status bar.
      if ((startId == R.id.popup_start || startId == R.id.max) && (endId == R.id.max
            || endId == R.id.popup_start
            || endId == R.id.dismissed
            || endId == R.id.min)
      ) {
        // start是否为竖屏
        val isPortrait = startId != R.id.popup_start
        // From max the bar fades from black to transparent as progress goes from 0 to 1; from
        // popup_start it fades the other way.
        val start = if (isPortrait) R.color.black else R.color.transparent
        val end = if (isPortrait) R.color.transparent else R.color.black
        (
            CommonUtils.getColor(progress, resources.getColor(start), resources.getColor(end))
          ).let { window.statusBarColor = it }
      }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
      when (currentId) {
        // When the active transition ends at normal_and_pop_comment, the layout is reset to
        // pop_to_max at popup_start.
        R.id.popup_start -> {
          if (binding.motionLayout.endState == R.id.normal_and_pop_comment) {
            animatePlayerTo(0, true)
          }
        }

        R.id.max -> {
          Log.i(logTag, "【max animation end】")
          homeViewModel.setState(HomeState.Portrait)
          // 全屏保持屏幕常开
          window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          binding.upnpVideoView.setCollapsed(false)

          binding.videoView.setHideAllWidget(false, true)
          binding.videoView.changeTextureViewShowType()
          if (!binding.videoView.isInPlayingState) {
            binding.videoView.resolveUIState(binding.videoView.currentState)
          }
        }

        R.id.min -> {
          Log.i(logTag, "【min animation end】")
          homeViewModel.setState(HomeState.Minibar)
          binding.videoView.setHideAllWidget(true)
          // If the active transition ends at min_and_pop_comment, collapsePlayer(0, true) sets
          // max_to_min again and jumps to min.
          if (binding.motionLayout.endState == R.id.min_and_pop_comment) {
            collapsePlayer(0, true)
          }
        }

        R.id.dismissed -> {
          Log.i(logTag, "【dismiss animation end】")
          homeViewModel.setState(HomeState.Unset)
          window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          // The player is released only while no show id is set, so a show opened in the meantime
          // keeps its player.
          if (playerViewModel.showIdCode.value == null) {
            Log.d(logTag, "release player after animation.")
            playerLogicView.videoPlayer.release()
          }
          // Jumps back to popup_start on pop_to_max, the point the next openVideo animates from.
          animatePlayerTo(0, anim = true)
        }
      }
      // Runs after every completed transition, re-applying the heights and margins to the
      // constraint sets and resetting the cast panel.
      updateLayoutHeights()
      binding.upnpVideoView.setControlState(CastPanelState.DEFAULT)
    }

    // As soon as a max to min move starts, before the layout shrinks, hides the player widgets and
    // collapses the cast view.
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
      val upnpControlLayout = binding.upnpVideoView
      upnpControlLayout.setControlState(CastPanelState.DEFAULT)
      when {
        startId == R.id.max && endId == R.id.min -> {
          binding.videoView.setHideAllWidget(true)
          binding.upnpVideoView.setCollapsed(true)
        }
      }
    }
  }

  /**
   * Runs when a cast stop is emitted; it resumes local playback unless a cast is still active.
   */
  fun startCastIfNeeded() {
    if (upnpViewModel.isCasting()) {
      return
    }
    playerLogicView.resumePlay()
  }

  /**
   * Switches to page 3 (R.id.nav_menu_profile). It opens the general download screen when
   * SeriesRecorder has no episodes for the show, and the show's episode download screen otherwise.
   * If that page's fragment does not exist yet, the call is posted again until retry reaches 3, so
   * a call with retry 0 makes at most four attempts.
   */
  fun redirectToDownload(retry: Int, showIdCode: String) {
    collapseIfMaximized()

    binding.mainPager.setCurrentItem(3, false)
    val fragment = findFragmentAt(supportFragmentManager, 3) as? HomeHolderPage
    fragment?.let {
      Log.i(logTag, "successful to redirect to navigate to download, retry：$retry.")
      if (SeriesRecorder.instance.getSeriesEpisodesById(showIdCode).isEmpty()) {
        it.navController.navigate(ActionOnlyNavDirections(R.id.action_global_download))
      } else {
        val action = EpDownloadActionDirections(showIdCode)
        it.navController.navigate(action)
      }
    } ?: run {
      Log.w(logTag, "Failed to redirect to navigate to download, retry：$retry.")
      if (retry < 3) {
        // repeat call.
        mainHandler.post {
          redirectToDownload(retry + 1, showIdCode)
        }
      }
    }
  }

  /**
   * Only the Portrait (max) state collapses, posted to the layout's queue over 300 ms. A true
   * result tells the back callback that the press was used.
   */
  fun collapseIfMaximized(): Boolean {
    if (homeViewModel.getState() == HomeState.Portrait) {
      binding.videoView.setHideAllWidget(true)
      binding.motionLayout.post { collapsePlayer(300, true) }
      return true
    }
    return false
  }

  /**
   * Cast start and stop map to starting and pausing the player, and ready and error go to
   * playerLogicView's cast click and cast panel handlers.
   */
  override fun onCastStarted() {
    playerLogicView.onRequestStart()
  }

  override fun onCastStopped() {
    playerLogicView.onRequestPause()
  }

  override fun onCastReady() {
    playerLogicView.onCastClick()
  }

  override fun onCastError() {
    playerLogicView.onCastPanelClick()
  }

  /**
   * With the callback disabled, back presses skip this chain and go to the dispatcher's other
   * callbacks or the activity's default handling.
   */
  fun setBackPressEnabled(enabled: Boolean) {
    backPressedCallback.isEnabled = enabled
  }

  // 确认用户登录 未登录跳转登录页
  fun ensureLoggedIn(): Boolean {
    // When logged out, each call builds and shows a new login sheet and returns false, so callers
    // stop the action that needed a login.
    if (SessionPref.isLoggedIn()) {
      return true
    }
    loginSheet = EmailLoginSheetDialog(this)
    loginSheet?.show()
    return false
  }

  /**
   * The current episode's record is saved before the view model switches to the new one.
   */
  fun playEpisode(series: String, ep: Episode?, page: Page) {
    playerLogicView.savePlayRecord()
    playerViewModel.play(series, ep, page)
  }

  /**
   * When logged out, the code is kept in HomeViewModel and the login sheet is shown. When logged
   * in, the code is confirmed, and any response other than a success opens the scanned URI in a
   * browser.
   */
  fun handleScanLogin(code: Uri?, codeId: String, marketId: String, deviceId: String) {
    Log.i(logTag, "Scan to login with : $codeId, $marketId, $deviceId")
    if (!SessionPref.isLoggedIn()) { // 没有登录
      homeViewModel.savePendingScanLogin(codeId, marketId, deviceId)
      ensureLoggedIn()
      return
    }
    homeViewModel.confirmScanLogin(codeId, marketId, deviceId).observe(this) {
      if (it is ApiSuccessResponse<*>) {
        ToastUtils.showToast(R.drawable.toast_succeed_bg, getString(R.string.success_to_scan_login_code), false)
      } else {
        code?.let {
          BrowserUtils.openUrl(this, code.toString())
        }
      }
    }
  }

  /**
   * Routing waits until the activity is resumed, for both the launch intent and onNewIntent.
   */
  private fun handleIntent(intent: Intent?) = lifecycleScope.launchWhenResumed {
    IntentRouter(intent, this@MainActivity).route()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatusBarUtils.setTransparent(this)

    // 初始化播放器。
    playerLogicView = PlayerLogicView(binding).also {
      lifecycle.addObserver(it)
    }
    // An intent without a tab extra opens page 0.
    val tab = intent?.getIntExtra("tab", 0) ?: 0
    binding.mainPager.apply {
      adapter = PagerAdapter()
      setCurrentItem(tab)
      isUserInputEnabled = false // 禁止滑动
      // With four tabs this is 3, so all pages are created and kept once the pager lays out.
      offscreenPageLimit = tabIds.size - 1 // 缓存全部
    }
    binding.bottomNav.apply {
      setOnNavigationItemSelectedListener { menuItem ->
        binding.mainPager.setCurrentItem(tabIds.indexOf(menuItem.itemId), false)
        true
      }
      // Reselecting a tab pops its back stack to the graph's start destination.
      setOnItemReselectedListener {
        navController?.let { controller ->
          controller.popBackStack(controller.graph.startDestination, false)
        }
      }
    }
    binding.mainPager.registerOnPageChangeCallback(pageChangeCallback)

    updateLayoutHeights()

    binding.motionLayout.addTransitionListener(transitionListener)
    binding.motionLayout.excludeViewIds.getOrPut(R.id.min) { LinkedHashSet() }.add(R.id.video_view)
    // tapping the mini player brings it back to full size
    binding.motionLayout.setStateClickListener(R.id.min) { restorePlayer(300) }
    // The player starts at popup_start, the point openVideo animates from.
    animatePlayerTo(0, true)

    binding.upnpVideoView.observeWhileStarted()

    // Stores the current versionCode under update_incr, on an IO scope, when it differs from the
    // stored value.
    if (GlobalConfigManager.prefs.getInt("update_incr", 0) != AppConfig.versionCode) {
      GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
        GlobalConfigManager.prefs.putInt("update_incr", AppConfig.versionCode)
      }
    }
    GlobalConfigManager.globalConfigLiveData.observe(this) { config ->
      binding.bottomNav.menu.findItem(R.id.nav_menu_vip)?.isVisible = !config?.configs?.goodUrl.isNullOrEmpty()
    }

    UpdateManager.checkUpdate(false)

    // The close, tab, open-video and share requests from HomeViewModel are collected while the
    // activity is at least CREATED.
    lifecycleScope.launchWhenCreated {
      homeViewModel.closePlayerEvent.collect { closePlayer() }
    }
    lifecycleScope.launchWhenCreated {
      homeViewModel.navigateTabEvent.collect { navigateToTab(it) }
    }

    KeyboardVisibilityEvent.setEventListener(this, this, object : KeyboardVisibilityEventListener {
      override fun onVisibilityChanged(isOpen: Boolean) {
        binding.bottomNav.isVisible = !isOpen
      }
    })

    binding.scanButton.setOnClickListener {
      scanLauncher.launch(
        ScanOptions().apply {
          setOrientationLocked(false)
          setBeepEnabled(true)
        }
      )
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        upnpViewModel.panelState.collect { binding.upnpVideoView.setControlState(it) }
      }
    }

    // Restores the saved HomeState by the ordinal that onSaveInstanceState writes. The player is
    // put back at max or min only if an episode is still loaded in playerViewModel.
    if (savedInstanceState != null) {
      val ordinal = savedInstanceState.getInt("ui_play_state", 0)
      homeViewModel.setState(HomeState.values()[ordinal])

      if (playerViewModel.playEpisodeLiveData.value != null) {
        when (homeViewModel.getState()) {
          HomeState.Portrait -> restorePlayer(0)
          HomeState.Minibar -> {
            binding.videoView.setHideAllWidget(true)
            collapsePlayer(0, true)
          }

          else -> {}
        }
      }
    }

    (binding.tvDot.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin =
      CommonUtils.getScreenWidth() / 4 - DisplayUtils.dpToPxByDensity(15)

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        upnpViewModel.castStopped.collect { startCastIfNeeded() }
      }
    }

    SessionPref.isLoggedIn()
    lifecycleScope.launchWhenCreated {
      homeViewModel.openVideoRequest.collect { openVideo(it.showIdCode, it.episode, it.page) }
    }
    lifecycleScope.launchWhenCreated {
      homeViewModel.shareRequest.collect { must -> shareSeries(must) }
    }
    GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
      CachePaths.trimAdCache()
    }

    // Only a fresh start routes the launch intent, so recreation after a configuration change or a
    // process restore does not route it again.
    if (savedInstanceState == null) {
      handleIntent(intent)
    }

    // onBackPressedDispatcher
    onBackPressedDispatcher.addCallback(backPressedCallback)

    // collectLatest calls schedulePopupAd each time the user info emits while logged in;
    // hasPendingAdCheck keeps these calls from stacking dialogs.
    lifecycleScope.launchWhenCreated {
      SessionPref.userInfoFlow.map { SessionPref.isLoggedIn() }.collectLatest { isLogged ->
        if (isLogged) {
          schedulePopupAd()
        }
      }
    }
    // the global config's life-event notice; its buttons go on to the popup ad check
    lifecycleScope.launchWhenResumed(ShowNoticeDialogLambda(this))
    // the update check's result (the splash starts it) is offered here, and its APK installed
    lifecycleScope.collectUpdates(this)
  }

  /**
   * Undoes the observer and listeners added in onCreate.
   */
  override fun onDestroy() {
    super.onDestroy()
    playerLogicView.let {
      lifecycle.removeObserver(it)
    }
    loginSheet = null
    binding.motionLayout.removeTransitionListener(transitionListener)
    binding.mainPager.unregisterOnPageChangeCallback(pageChangeCallback)
  }

  /**
   * The login sheet is dismissed when the activity stops, and loginSheet keeps the reference until
   * onDestroy.
   */
  override fun onStop() {
    super.onStop()
    loginSheet?.dismiss()
  }

  /**
   * Shows only the first configured popup ad, and only if the stored popup_ad list has an entry
   * equal to it with a valid mediaUrl. Each stored entry's local is set to a file named by the md5
   * of its mediaUrl under adsPopupDir, while the dialog loads its image from mediaUrl.
   */
  fun showPopupAd() {
    val ad = GlobalConfigManager.popupAds.firstOrNull() ?: run {
      hasPendingAdCheck = false
      return
    }

    // reload assets
    val assets = GlobalConfigManager.prefs.getString("popup_ad", null)?.takeIf { it.isNotEmpty() }?.let {
      JsonUtils.parseList(it, Ad::class.java, GsonHolder.gson).apply {
        forEach { ins ->
          ins.local = File(CachePaths.adsPopupDir, CommonUtils.md5(ins.mediaUrl)).absolutePath
        }
      }
    } ?: emptyList()

    // One ad event is reported when the dialog is shown and another when its extra action is
    // tapped, which also opens jumpUrl in WebViewActivity.
    assets.firstOrNull { it == ad }?.takeIf { URLUtil.isValidUrl(it.mediaUrl) }?.let { local ->
      reportAdEvent(local.id.toString(), "1", "", "1")
      ConfirmDialog.Builder().apply {
        imageUri = Uri.parse(local.mediaUrl)
        noBackground = true
        smallClose = true
        cancelText = ""
        confirmText = ""
        imageWidth = local.imgWidth
        imageHeight = local.imgHeight
        // The flag is cleared on dismiss, or at once when there is no ad or no matching entry, so
        // the next schedulePopupAd can run.
        dismissListener = DialogInterface.OnDismissListener { hasPendingAdCheck = false }
        onExtra = {
          reportAdEvent("", "1", ad.id.toString(), "1")
          WebViewActivity.start(this@MainActivity, ad.jumpUrl ?: "", null, true)
        }
      }.build().apply {
        isCancelable = true
      }.show(supportFragmentManager, null)
    } ?: run { hasPendingAdCheck = false }
  }

  /**
   * Only a maximized player receives configuration changes.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    if (homeViewModel.getState() == HomeState.Portrait) {
      playerLogicView.onConfigurationChanged(this, newConfig)
    }
  }

  /**
   * Without a tab extra, a new intent switches to page 0 before it is routed.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    val tab = intent?.getIntExtra("tab", 0) ?: 0
    binding.mainPager.setCurrentItem(tab)
    handleIntent(intent)
  }

  /**
   * Saved as an ordinal and read back in onCreate through HomeState.values().
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt("ui_play_state", homeViewModel.getState().ordinal)
  }

  /**
   * Every result goes to ShareHelper first. For request code 1002 on Android O and above, a
   * granted install permission installs UpdateManager.pendingApk if one is set, and otherwise a
   * failure toast is shown. Below O nothing more happens.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    ShareHelper.onActivityResult(this, requestCode, data)
    if (requestCode == 1002) {
      Log.w(logTag, "install setting activity result.")
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val b: Boolean = packageManager.canRequestPackageInstalls()
        // 跳转到安装页面
        if (b) {
          UpdateManager.pendingApk?.let {
            PackageManager.installApk(this, it.absolutePath, true)
          }
        } else {
          ToastUtils.showFailureToast("没有赋予安装权限，更新失败", false)
        }
      }
    }
  }

  /**
   * Needs a loaded series and both shareDescription and shareUrl in the global config, or it
   * returns without sharing. must only changes the tag passed to ShareTextBuilder. The share
   * result is handled once the activity is resumed, and the statistics event is logged when a
   * share starts.
   */
  fun shareSeries(must: Boolean) {
    playerViewModel.series.value?.let {
      val shareTxt = GlobalConfigManager.globalConfigLiveData.value?.configs?.shareDescription
      val shareUrl = GlobalConfigManager.globalConfigLiveData.value?.configs?.shareUrl
      if (shareTxt.isNullOrEmpty() || shareUrl.isNullOrEmpty()) return
      val url = if (must) {
        ShareTextBuilder.build(shareTxt, shareUrl, "android_video_must")
      } else {
        ShareTextBuilder.build(shareTxt, shareUrl, "android_detail_share")
      }
      ShareHelper.share(this, url, 1000) { ok, _ ->
        lifecycleScope.launchWhenResumed {
          Log.i(logTag, "share result: $ok")
          ShareResultHandler(ok, this@MainActivity).handle()
        }
      }
      Statistics.onEvent("click_detail_share", null)
    }
  }

  companion object {
    // the step after the life-event notice: the popup ad check
    fun launchDeferredLoad(activity: MainActivity) = activity.schedulePopupAd()

    /**
     * Pager positions follow this order: 0 home, 1 video, 2 VIP web page, 3 profile. The back
     * callback and redirectToDownload use positions 2 and 3 directly.
     */
    val tabMenuIds = intArrayOf(
      R.id.nav_menu_home, R.id.nav_menu_video, R.id.nav_menu_vip, R.id.nav_menu_profile
    )

    /**
     * Builds a PendingIntent that opens MainActivity with the epDownload action id, page 1 and the
     * series id in extra_bundle.
     */
    fun buildDownloadIntent(context: Context, seriesId: String): PendingIntent {
      val args = bundleOf(
        "seriesIdCode" to seriesId,
      )
      val intent = Intent().apply {
        setClass(context.applicationContext, MainActivity::class.java)
        putExtra("extra_bundle", args)
        putExtra("action_id", R.id.action_global_epDownload)
        putExtra("extra_page", 1)
      }
      // With request code 0 and FLAG_UPDATE_CURRENT, every call shares one PendingIntent, and the
      // latest call replaces its extras; on Android R and above it is also marked mutable.
      return PendingIntent.getActivity(
        context,
        0,
        intent,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }

}
