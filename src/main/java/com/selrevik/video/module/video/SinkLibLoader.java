package com.selrevik.video.module.video;

import com.selrevik.framework.util.MessageSink;

import tv.danmaku.ijk.media.player.IjkLibLoader;

/** Loads ijkplayer's native libraries through the app's library loader. */
final class SinkLibLoader implements IjkLibLoader {
    private final MessageSink sink;

    SinkLibLoader(MessageSink sink) {
        this.sink = sink;
    }

    @Override
    public void loadLibrary(String libName) {
        sink.getLoader().invoke(libName);
    }
}
