/*
 * A TextureView render target. RenderCallback hears the texture's lifecycle and passes each event
 * to the listeners added through addSurfaceListener, wrapping the texture in a new TextureSurface.
 * Binding hands the player a Surface made once per texture and kept in a shared map, so the
 * several wrappers made for one texture share it. When the texture is destroyed, the listeners are
 * told first, then the Surface is removed and released.
 */
package com.selrevik.video.module.video.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.selrevik.video.module.video.VideoPlayer2;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/** A TextureView to draw the video on; its listeners hear of its surface. */
public class TextureRenderView extends TextureView implements RenderView {
    public final RenderCallback renderCallback = new RenderCallback();

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(renderCallback);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addSurfaceListener(RenderSurfaceListener listener) {
        renderCallback.listeners.add(listener);
    }

    /** The surface of the view's texture. */
    static final class TextureSurface implements RenderSurface {
        /**
         * Weak keys let an entry go once its texture is no longer referenced; the destroyed
         * callback also removes and releases it explicitly.
         */
        static final Map<SurfaceTexture, Surface> surfaces = new WeakHashMap<>();
        private final SurfaceTexture texture;

        TextureSurface(SurfaceTexture texture) {
            this.texture = texture;
        }

        @Override
        public void bind(VideoPlayer2 player) {
            Surface surface = surfaces.get(texture);
            if (surface == null) {
                surface = new Surface(texture);
                surfaces.put(texture, surface);
            }
            player.player.setSurface(surface);
        }
    }

    public final class RenderCallback implements SurfaceTextureListener {
        public final ArrayList<RenderSurfaceListener> listeners = new ArrayList<>();

        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
            // Iterating a copy lets a listener add or remove listeners during the callback without
            // a ConcurrentModificationException.
            for (RenderSurfaceListener listener : new ArrayList<>(listeners)) {
                listener.onSurfaceCreated(new TextureSurface(texture), width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            for (RenderSurfaceListener listener : new ArrayList<>(listeners)) {
                listener.onSurfaceChanged(new TextureSurface(texture), width, height, 0);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
            for (RenderSurfaceListener listener : new ArrayList<>(listeners)) {
                listener.onSurfaceDestroyed(new TextureSurface(texture));
            }
            Surface surface = TextureSurface.surfaces.remove(texture);
            if (surface != null) {
                surface.release();
            }
            // Returning true tells the TextureView it may release the texture itself, since its
            // Surface was just released.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
        }
    }
}
