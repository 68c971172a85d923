/* Stand-in for a native library of the call framework (not in this repository): a Robolectric shadow. */
package com.cisco.jabber.guest.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Stand-in for the native rendersink library behind RenderSink (Robolectric shadow): the I420 to
 * ARGB conversion of a frame in native memory, and the directory the library keeps its files in.
 */
@Implements(RenderSink.class)
public class ShadowRenderSink {
    private static final Unsafe MEMORY = unsafe();
    private static String sEnvPath;

    @Implementation
    protected static void setenv(String path) {
        sEnvPath = path;
    }

    /**
     * Converts the planes (BT.601) into rgb, whose rows are strideRgb bytes apart.
     */
    @Implementation
    protected static void libyuvI420ToARGB(long y, int strideY, long u, int strideU, long v, int strideV,
                                           int[] rgb, int strideRgb, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int luma = MEMORY.getByte(y + (long) row * strideY + col) & 0xff;
                int cb = (MEMORY.getByte(u + (long) (row / 2) * strideU + col / 2) & 0xff) - 128;
                int cr = (MEMORY.getByte(v + (long) (row / 2) * strideV + col / 2) & 0xff) - 128;
                int r = clamp(luma + 1.402 * cr);
                int g = clamp(luma - 0.344 * cb - 0.714 * cr);
                int b = clamp(luma + 1.772 * cb);
                rgb[row * (strideRgb / 4) + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
