package com.selrevik.video

import android.content.Context
import android.content.ContextWrapper

/** The base context an FSBaseActivity attaches, wrapping the one made for its locale. */
class ApplyCachedApk(base: Context) : ContextWrapper(base)
