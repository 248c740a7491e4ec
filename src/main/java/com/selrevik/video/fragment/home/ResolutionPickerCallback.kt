package com.selrevik.video.fragment.home

/** The text the resolution picker shows for a resolution: the resolution itself. */
class ResolutionPickerCallback : (String) -> CharSequence {
    override fun invoke(resolution: String): CharSequence = resolution
}
