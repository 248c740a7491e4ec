/*
 * Builds SearchFragmentArgs from a navigation Bundle. cat_id is optional and defaults to 1.
 * search_text must be present but may be null. source_page must be present and non-null. A missing
 * required key or a null source_page throws IllegalArgumentException.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchFragmentArgs(
    val searchText: String?,
    val sourcePage: String,
    val catId: Int = 1
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Makes any parcelable values read from the bundle resolve their classes through this
            // class's loader.
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val catId: Int
            if (bundle.containsKey("cat_id")) {
                catId = bundle.getInt("cat_id")
            } else {
                catId = 1
            }
            if (!bundle.containsKey("search_text")) {
                throw IllegalArgumentException("Required argument \"search_text\" is missing and does not have an android:defaultValue")
            } else {
                // Only the presence of the key is checked here; a null value is allowed because
                // searchText is nullable.
                val searchText = bundle.getString("search_text")
                if (!bundle.containsKey("source_page")) {
                    throw IllegalArgumentException("Required argument \"source_page\" is missing and does not have an android:defaultValue")
                } else {
                    val sourcePage = bundle.getString("source_page")
                    if (sourcePage == null) {
                        throw IllegalArgumentException("Argument \"source_page\" is marked as non-null but was passed a null value.")
                    } else {
                        return SearchFragmentArgs(searchText, sourcePage, catId)
                    }
                }
            }
        }
    }
}
