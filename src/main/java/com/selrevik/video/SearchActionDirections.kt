/*
 * Carries the search text, source page and category id into the argument Bundle of the search
 * action.
 */
package com.selrevik.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.olcs.R

data class SearchActionDirections(
    val searchText: String?,
    val sourcePage: String,
    val catId: Int
) : NavDirections {
    override fun getActionId() = R.id.action_to_search
    override fun getArguments(): Bundle =
        Bundle().apply {
            putInt("cat_id", catId)
            // searchText may be null, and putString stores that null under the key.
            putString("search_text", searchText)
            putString("source_page", sourcePage)
        }

    override fun toString(): String =
        "ActionToSearch(searchText=$searchText, sourcePage=$sourcePage, catId=$catId)"
}
