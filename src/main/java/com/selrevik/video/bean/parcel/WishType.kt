package com.selrevik.video.bean.parcel

/** The fields of a wish for a show; SPLIT is a divider row. */
enum class WishType { NAME, CATEGORY, REGION, YEAR, DIRECTOR, INTRODUCTION, SPLIT }
