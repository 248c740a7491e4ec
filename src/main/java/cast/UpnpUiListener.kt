package cast

/** The player's cast buttons: the one that searches for a renderer and the panel of a cast. */
interface UpnpUiListener {
    fun onCastClick()
    fun onCastPanelClick()
}
