package com.selrevik.video.repo

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

/**
 * Source whose items keep their fetched type P. Each instance gets its transform from a new
 * AppRepository unless one is given.
 */
abstract class FlatPagingSource<P, PR>(transform: ItemTransform<P, P, PR>?) :
    BasePagingSource<P, P, PR>(transform ?: AppRepository())
        where P : Parcelable, PR : BaseMoreResponse<P>
