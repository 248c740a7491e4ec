package preview

/** A source that supplies one value on each [get]. */
interface PreviewDataSource {
    fun get(): Any?
}
