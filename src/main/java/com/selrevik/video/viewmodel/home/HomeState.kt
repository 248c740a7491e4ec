package com.selrevik.video.viewmodel.home

/** Where the player stands on the home screen. Saved by ordinal. */
enum class HomeState {
    Unset,
    Portrait,
    Minibar,
}
