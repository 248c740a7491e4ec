package listener

/** Told the title of the page a WebView shows, each time it changes. */
fun interface TitleListener {
    fun onTitleChanged(title: String?)
}
