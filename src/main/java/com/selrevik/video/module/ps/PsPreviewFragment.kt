package com.selrevik.video.module.ps

import com.luck.picture.lib.PictureSelectorPreviewFragment

/** The picker's preview screen, injected in place of the library's own under the same tag. */
class PsPreviewFragment : PictureSelectorPreviewFragment()
