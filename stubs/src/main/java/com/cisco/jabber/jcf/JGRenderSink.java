/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

/**
 * Stand-in for the native call module's video sink: the engine hands each frame to it.
 */
public interface JGRenderSink {
    /**
     * Draws one frame.
     *
     * @param renderType which video the frame belongs to
     * @param layout the layout of the buffer
     * @param width the frame width
     * @param height the frame height
     * @param top the first row of the region to draw
     * @param left the first column of the region to draw
     * @param bottom the last row of the region to draw
     * @param right the last column of the region to draw
     * @param buffer the native address of the frame
     * @param size the size of the buffer in bytes
     */
    void render(JGRenderType renderType, JGVideoLayout layout, int width, int height, int top,
                int left, int bottom, int right, long buffer, int size);
}
