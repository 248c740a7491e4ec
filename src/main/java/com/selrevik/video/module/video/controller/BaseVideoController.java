package com.selrevik.video.module.video.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.selrevik.video.module.video.RemindCheckListener;
import com.selrevik.video.module.video.VideoPlayer2;

/** The controls laid over an IjkVideoView; they follow the state of its player. */
public abstract class BaseVideoController extends FrameLayout implements RemindCheckListener {
    /** The player whose states this controller is told of. */
    public VideoPlayer2 player;

    public BaseVideoController(Context context) {
        super(context);
    }
}
