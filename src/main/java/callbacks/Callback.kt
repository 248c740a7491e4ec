package callbacks

/**
 * The type of [app.cache.CommonUtils.toolbarHeightWithMargins]. The shrunk build kept no members
 * of it that the app calls.
 */
interface Callback
