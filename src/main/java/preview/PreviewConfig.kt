package preview

import java.util.Collections

/**
 * Registry read first by every [PreviewDataSource.get], so that it is set up before any source
 * hands out a value.
 */
object PreviewConfig {
    @JvmField
    val items: MutableList<Any?> = Collections.synchronizedList(ArrayList())
}
