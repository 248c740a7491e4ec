package com.selrevik.framework.util

/** The makers whose navigation bars [DisplayUtils] measures in their own way. */
object ManufacturerNames {
    val names = listOf("xiaomi", "HUAWEI")
}
