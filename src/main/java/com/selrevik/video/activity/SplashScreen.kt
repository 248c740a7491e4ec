/*
 * A fragment that binds the splash screen layout to its generated view binding.
 */
package com.selrevik.video.activity

import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentSplashScreenBinding
import com.selrevik.video.olcs.R

class SplashScreen : FSBaseFragment<FragmentSplashScreenBinding>(
    R.layout.fragment_splash_screen,
    FragmentSplashScreenBinding::bind
)
