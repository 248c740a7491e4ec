package com.selrevik.video.bean.parcel

import com.selrevik.video.olcs.R
import framework.Framework

/**
 * A user's public profile. sex is 0 (not told), 1 (male) or 2 (female); birth is in epoch
 * milliseconds; followState is 0 (not followed), 1 (followed), 2 (a follower) or 3 (both ways).
 */
class User(
    var userId: Int = 0,
    var nick: String = "",
    var avatar: String = "",
) : JsonParcelable {
    var sex: Int = 0
    var birth: Long = 0
    var signature: String? = null
    var region: Region? = null
    var area: String? = null
    var coin: Int = 0
    var followState: Int = 0
    var followers: Int = 0
    var following: Int = 0
    var medalList: List<Medal>? = null
    var role: Role? = null

    val sexText: String
        get() = Framework.context.getString(
            when (sex) {
                1 -> R.string.male
                2 -> R.string.female
                else -> R.string.sex_secret
            }
        )

    companion object {
        @JvmField
        val CREATOR = JsonCreator(User::class.java)

        val diffCallback = ItemDiff<User> { it.userId }
    }
}

/** A separate copy of the user, for editing without touching the original. */
fun User.copy(): User = copyOf(this)
