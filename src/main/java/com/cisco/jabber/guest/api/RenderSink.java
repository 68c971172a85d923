package com.cisco.jabber.guest.api;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.TextureView;

import com.cisco.jabber.jcf.JGRenderSink;
import com.cisco.jabber.jcf.JGRenderType;
import com.cisco.jabber.jcf.JGVideoLayout;

/**
 * The JGRenderSink interface implementation that draws video frames
 * from the JCF engine onto a TextureView.
 */
@SuppressWarnings("JniMissingFunction")
public class RenderSink implements JGRenderSink, TextureView.SurfaceTextureListener {
    private static final String TAG = "RenderSink";

    /**
     * Changes the current frame state when no frames were received for this timespan.
     */
    private final long DROPPED_FRAMES_THRESHOLD = 2000;

    public static native void setenv(String path);

    // Externally defined JNI function for converting YUV image components into ARGB.
    public static native void libyuvI420ToARGB(long y, int stride_y, long u, int stride_u,
        long v, int stride_v, int[] rgb, int stride_rgb, int width, int height);

    // The state of the frames received from the library.
    private enum FrameState {
        beforeFirst,          // Waiting for the first frame.
        receiving,            // Receiving frames, expecting the next frame no later than in DROPPED_FRAMES_THRESHOLD ms.
        dropping              // No frame arrived within DROPPED_FRAMES_THRESHOLD ms.
    }

    // Helper function for converting YUV image components into ARGB via libyuvI420ToARGB.
    private static void I420ToARGB(long buffer, int[] rgb, int imageWidth,
                                   int imageHeight, int top, int left, int bottom, int right) {
        int width = right - left + 1;
        int height = bottom - top + 1;

        int lumaSize = imageWidth * imageHeight;

        int strideY = imageWidth;
        int strideCbCr = imageWidth / 2;
        int strideRGB = width * 4;

        long y = buffer + top * imageWidth + left;
        // Chroma planes are half size in both directions, so an odd top or left rounds down to the
        // even pixel above or to the left. For 640x480, lumaSize is 307200 and U holds 76800
        // bytes.
        long u = buffer + lumaSize + ((top / 2) * (imageWidth / 2)) + (left / 2);
        long v = u + (lumaSize / 4);

        libyuvI420ToARGB(y, strideY, u, strideCbCr, v, strideCbCr, rgb,
                strideRGB, width, height);
    }

    // Another helper function for converting padded, aligned image components
    // into ARGB via libyuvI420ToARGB.
    private static void LangleyToARGB(long buffer, int[] rgb, int imageWidth,
                                      int imageHeight, int top, int left, int bottom, int right) {
        int width = right - left + 1;
        int height = bottom - top + 1;

        // Rounds the width plus 64 up to a multiple of 128, giving the row stride of every plane.
        // For example, width 640 gives 704, which rounds up to 768.
        int strideY = (imageWidth + 64 + 127) & ~127;
        int strideCbCr = strideY;
        int strideRGB = width * 4;

        long y = buffer + top * strideY + left;

        // Rounds the height plus 48 up to a multiple of 16. For example, height 480 gives 528. The
        // chroma rows start this many luma rows into the buffer.
        int paddedHeight = (imageHeight + 48 + 15) & ~15;
        int wOffset = 16;
        long u = buffer + (paddedHeight + top / 2) * strideY - wOffset + (left >> 1);
        // V shares U's rows and starts half a stride after U. So each row holds U in its first
        // half and V in its second.
        long v = u + strideY / 2;

        libyuvI420ToARGB(y, strideY, u, strideCbCr, v, strideCbCr, rgb,
                strideRGB, width, height);
    }

    class PostOnFrameSizeChanged implements Runnable {
        int mWidth,
            mHeight;

        public PostOnFrameSizeChanged(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        @Override
        public void run() {
            mRenderSinkListener.onFrameSizeChanged(mWidth, mHeight);
        }
    }

    // Notifies the caller about frame appearance, disappearance and size change.
    private Handler mHandler;
    private RenderSinkListener mRenderSinkListener;

    public void setRenderSinkListener(Handler handler, RenderSinkListener renderSinkListener) {
        mHandler = handler;
        // Discards this sink's pending checks and size posts, meant for the previous listener; the
        // handler may be shared with other sinks, whose posts stay. The state and size are then
        // reset so the new listener gets onFirstFrame and onFrameSizeChanged.
        mHandler.removeCallbacksAndMessages(this);
        mRenderSinkListener = renderSinkListener;
        mFrameState = FrameState.beforeFirst;
        mRoiHeight = 0;
        mRoiWidth = 0;
    }

    private TextureView mTextureView;
    private boolean mSurfaceTextureAvailable;

    private int[] mFrameBuffer = null; // used to temporary keep frame in ARGB format
    private long mLastFrameTime = 0L;
    private FrameState mFrameState = FrameState.beforeFirst;
    private int mRoiHeight = 0;
    private int mRoiWidth = 0;
    private boolean mMirrorImage = false;

    private Runnable mCheckFrameState = new Runnable() {
        @Override
        public void run() {
            // The frame state and time are shared with render(), on the engine's thread.
            synchronized (RenderSink.this) {
                long now = SystemClock.uptimeMillis();
                long timeSinceLastFrame = now - mLastFrameTime;

                boolean checkPassed = timeSinceLastFrame >= DROPPED_FRAMES_THRESHOLD;
                if (mFrameState == FrameState.beforeFirst) {
                    mFrameState = FrameState.receiving;
                    mRenderSinkListener.onFirstFrame();
                } else if (mFrameState == FrameState.dropping) {
                    mFrameState = FrameState.receiving;
                    mRenderSinkListener.onFramesResumed();
                } else if (mFrameState == FrameState.receiving && checkPassed) {
                    mFrameState = FrameState.dropping;
                    mRenderSinkListener.onFramesDropped();
                }

                // Checks stop while dropping. The next frame in render() posts the check again.
                if (mFrameState == FrameState.receiving) {
                    // Schedules the next check for when the threshold would elapse since the last
                    // frame. For example, a frame 500 ms ago gives a check in 1500 ms.
                    mHandler.postAtTime(this, RenderSink.this, now + DROPPED_FRAMES_THRESHOLD - timeSinceLastFrame);
                }
            }
        }
    };

    public RenderSink() {
    }

    // implements video rendering
    @Override
    public synchronized void render(JGRenderType renderType, JGVideoLayout layout, int width, int height, int top,
            int left, int bottom, int right, long buffer, int size) {

        int w = right - left + 1;
        int h = bottom - top + 1;

        mLastFrameTime = SystemClock.uptimeMillis();
        if (mHandler != null && mRenderSinkListener != null) {
            // Removes any queued check before posting, so only one check is pending. The posted
            // check moves the state to receiving right away.
            if (mFrameState == FrameState.beforeFirst || mFrameState == FrameState.dropping) {
                mHandler.removeCallbacks(mCheckFrameState);
                mHandler.postAtTime(mCheckFrameState, this, SystemClock.uptimeMillis()); // need an immediate update state to receiving
            }

            if (w != mRoiWidth || h != mRoiHeight) {
                mRoiWidth = w;
                mRoiHeight = h;
                mHandler.postAtTime(new PostOnFrameSizeChanged(mRoiWidth, mRoiHeight), this, SystemClock.uptimeMillis());
            }
        }

        // Frame timing and listener notifications happen even with no surface; only drawing is
        // skipped.
        if (mTextureView == null || !mSurfaceTextureAvailable) {
            return;
        }

        int num_pixels = w * h;
        // The buffer is reallocated only when the region's pixel count changes.
        if (mFrameBuffer == null || mFrameBuffer.length != num_pixels) {
            mFrameBuffer = new int[num_pixels];
        }

        // A tightly packed I420 frame is exactly 1.5 bytes per pixel, so 640x480 gives 460800. Any
        // other size is treated as the padded layout.
        if (size == (width * height * 1.5f)) {
            // tightly packed I420 buffer
            I420ToARGB(buffer, mFrameBuffer, width, height, top, left, bottom, right);
        } else {
            // padded buffer with aligned strides
            LangleyToARGB(buffer, mFrameBuffer, width, height, top, left, bottom, right);
        }

        Canvas canvas = mTextureView.lockCanvas();
        // lockCanvas() returns null when no surface can be drawn on. The converted frame is then
        // discarded.
        if (canvas == null) {
            return;
        }

        canvas.drawARGB(255, 0, 0, 0); // clear content with black color
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        float scaleX = (float) viewWidth / w;
        float scaleY = (float) viewHeight / h;
        float scale = Math.min(scaleX, scaleY); // current view scale
        float offsetY = 0.0f; // target view vertical offset

        int layerId = canvas.save();
        // The self view is stretched to fill the view and may be mirrored about its centre. The
        // remote view keeps its aspect ratio and is centred.
        if (renderType == JGRenderType.Self) {
            float mirrorFactor = mMirrorImage ? -1.0f : 1.0f;
            canvas.scale(mirrorFactor, 1.0f, viewWidth / 2, viewHeight / 2);
            canvas.scale(scaleX, scaleY);
        } else {
            // For example, a 1280x720 view with a 640x480 frame gives a scale of 1.5. The frame is
            // drawn 960x720, offset 160 from the left.
            canvas.translate(viewWidth / 2 - w * scale / 2, viewHeight / 2 - h * scale / 2);
            canvas.scale(scale, scale);
        }

        // The stride is w because the buffer holds only the region of interest.
        canvas.drawBitmap(mFrameBuffer, 0, w, 0.0f, offsetY, w, h, false, null);
        canvas.restoreToCount(layerId);

        mTextureView.unlockCanvasAndPost(canvas);
    }

    public synchronized void setTextureView(TextureView textureView) {
        mTextureView = textureView;
        mTextureView.setSurfaceTextureListener(this);
        // The surface may already exist before the listener is set, so availability is read
        // directly.
        mSurfaceTextureAvailable = mTextureView.isAvailable();
    }

    public void setMirrorImage(boolean value) {
        mMirrorImage = value;
    }

    public void invalidate() {
        if (mTextureView != null) {
            mTextureView.invalidate();
        }
    }

    // SurfaceTextureListener implementation

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTextureAvailable = true;
    }

    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // intentionally do nothing
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Ignores destruction of a surface that does not belong to the current view.
        if (mTextureView.getSurfaceTexture() == surface) {
            mSurfaceTextureAvailable = false;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public synchronized void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // intentionally do nothing
    }

    public interface RenderSinkListener {
        /**
         * Called when the first frame received, which means that the video stream is active.
         */
        void onFirstFrame();

        /**
         * Called after dropping frames were resumed. It means that the video stream is active.
         */
        void onFramesResumed();

        /**
         * Called after dropping frames
         */
        void onFramesDropped();

        /**
         * Called during rendering when an incoming frame has changed its size.
         * @param width a new frame width
         * @param height a new frame height
         */
        void onFrameSizeChanged(int width, int height);
    }
}
