// Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) LockClickListener: the full-screen lock toggled.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
