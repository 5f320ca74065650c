/*
 * Recolours, in place, the 4-connected area of one exact colour around a point, using a single
 * copy of the pixels and an explicit stack, then writing them back in one call.
 */
package shape;

import android.graphics.Bitmap;
import android.graphics.Point;

// Заливка: перекрашивает 4-связную область цвета targetColor, содержащую точку.
public final class PieceOutline {

    public static void floodFill(Bitmap bitmap, Point point, int targetColor, int replacementColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row-major index; the point must lie inside the bitmap or the array access throws.
        int start = point.y * width + point.x;
        if (pixels[start] != targetColor) {
            return;
        }
        // Each pixel is recoloured when it is pushed, so it is pushed at most once.
        int[] stack = new int[pixels.length];
        int size = 0;
        pixels[start] = replacementColor;
        stack[size++] = start;
        while (size > 0) {
            int p = stack[--size];
            int x = p % width;
            // Left and right are checked against the row edge so they don't wrap: with width 10, p
            // = 20 (x 0) gets no left neighbour rather than 19, the end of the row above. Up and
            // down leave the array on the edge rows and are dropped by the range check below.
            int[] neighbours = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && pixels[n] == targetColor) {
                    pixels[n] = replacementColor;
                    stack[size++] = n;
                }
            }
        }
        // Nothing is written back when the start pixel didn't match.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
