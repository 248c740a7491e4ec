package com.selrevik.video.fragment

import android.view.View
import com.google.android.material.appbar.AppBarLayout

class UserAppBarOffsetListener(val fragment: UserFragment) :
    AppBarLayout.OnOffsetChangedListener {

  /**
   * verticalOffset is 0 when expanded and goes negative while collapsing. E.g. profile 300 +
   * header 200 − toolbar 100 = 400, so collapsed views show from offset −400.
   */
  override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    val binding = fragment.binding
    val height = binding.fansTopLevelContainer.height
    // Show the collapsed views once the app bar has scrolled the header out of sight.
    if (binding.ivIcon.height + height - binding.titleBar.height + verticalOffset <=
        0) {
      binding.llBarUsernameContainer.visibility = View.VISIBLE
      binding.barShadow.visibility = View.VISIBLE
    } else {
      binding.llBarUsernameContainer.visibility = View.GONE
      binding.barShadow.visibility = View.GONE
    }
  }
}
