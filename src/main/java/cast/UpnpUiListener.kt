package cast

/**
 * The player's side of casting: its buttons (search for a renderer, the panel of a cast), and the
 * local player pausing while a renderer plays and starting again when the cast ends.
 */
interface UpnpUiListener {
    fun onCastClick()
    fun onCastPanelClick()
    fun onRequestPause()
    fun onRequestStart()
}
