package cast

/** What the cast control bar shows: its controls, or the show's cover while the renderer loads. */
enum class CastPanelState {
    DEFAULT,
    LOADING,
}
