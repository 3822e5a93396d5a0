package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Stand-in for glide-transformations' BlurTransformation (no version served works with Glide
 * 4.9.0): scales the image down by sampling, then blurs it with a box blur of the given radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.BlurTransformation";

    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // A two-pass box blur stands in for the library's blur, which uses RenderScript or a stack
        // blur. The same radius therefore softens the image somewhat differently.
        boxBlur(pixels, width, height, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One horizontal and one vertical pass of a moving average over 2 * radius + 1 pixels per
     * channel.
     */
    static void boxBlur(int[] pixels, int width, int height, int radius) {
        if (radius < 1) {
            return;
        }
        int[] averaged = new int[Math.max(width, height)];
        for (int pass = 0; pass < 2; pass++) {
            boolean horizontal = pass == 0;
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < length; i++) {
                    int alpha = 0, red = 0, green = 0, blue = 0, count = 0;
                    for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                        int pixel = pixels[horizontal ? line * width + k : k * width + line];
                        alpha += pixel >>> 24;
                        red += (pixel >> 16) & 0xff;
                        green += (pixel >> 8) & 0xff;
                        blue += pixel & 0xff;
                        count++;
                    }
                    averaged[i] = (alpha / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
                }
                for (int i = 0; i < length; i++) {
                    pixels[horizontal ? line * width + i : i * width + line] = averaged[i];
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
