package com.selrevik.video.repo

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

/**
 * Source whose items keep their fetched type P. Each instance gets its transform from a new
 * AppRepository.
 */
abstract class FlatPagingSource<P, PR> : BasePagingSource<P, P, PR>(AppRepository())
        where P : Parcelable, PR : BaseMoreResponse<P>
