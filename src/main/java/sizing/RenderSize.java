package sizing;

/** A size, in pixels, to draw a video at. */
public final class RenderSize {
    public final int width;
    public final int height;

    public RenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
