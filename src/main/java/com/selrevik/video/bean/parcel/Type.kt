package com.selrevik.video.bean.parcel

/** The fields of the profile editor; SPLIT is a divider row. */
enum class Type { ICON, NICK, SEX, BIRTH, SIGNATURE, REGION, CITY, SPLIT }
