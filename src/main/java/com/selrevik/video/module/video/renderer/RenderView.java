package com.selrevik.video.module.video.renderer;

import android.view.View;

import androidx.annotation.NonNull;

import com.selrevik.video.module.video.VideoPlayer2;

/** A view the video is drawn on. */
public interface RenderView {
    View getView();

    void addSurfaceListener(RenderSurfaceListener listener);

    /** The drawing surface of a render view, which a player draws to once bound. */
    interface RenderSurface {
        void bind(VideoPlayer2 player);
    }

    interface RenderSurfaceListener {
        void onSurfaceCreated(@NonNull RenderSurface surface, int width, int height);

        void onSurfaceChanged(@NonNull RenderSurface surface, int width, int height, int format);

        void onSurfaceDestroyed(@NonNull RenderSurface surface);
    }
}
