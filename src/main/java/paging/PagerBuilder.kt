package paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/**
 * Builds the app's pagers: a page size (20 unless given) and how near the end the next page is
 * fetched.
 */
object PagerBuilder {
    fun <K : Any, V : Any> build(factory: () -> PagingSource<K, V>): Pager<K, V> = create(factory)

    fun <K : Any, V : Any> create(factory: () -> PagingSource<K, V>): Pager<K, V> = create(factory, 20)

    fun <K : Any, V : Any> create(
        factory: () -> PagingSource<K, V>,
        pageSize: Int,
        prefetchDistance: Int = pageSize,
    ): Pager<K, V> = Pager(PagingConfig(pageSize, prefetchDistance), pagingSourceFactory = factory)
}
