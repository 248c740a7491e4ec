package com.selrevik.video.bean.parcel

/** Where a profile row sits in its rounded block, or SPLIT for the gap between blocks. */
enum class UiType { BLOCK_NORMAL, BLOCK_TOP, BLOCK_BOTTOM, BLOCK_SINGLE, BLOCK_SPLIT }
