package shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

// Рисует одну сторону фрагмента в поле 100 единиц: прямую с круглым выступом посередине.
public final class PieceEdgeShapes {

    /**
     * scaleX turns the 100 units along the edge into pixels and scaleY the knob's depth; a scale
     * of 1.06 makes the edge 106 px long.
     */
    public static void drawHorizontalEdge(HorizontalEdge edge, Canvas canvas, Point start, float scaleX, float scaleY, Paint paint) {
        if (edge != HorizontalEdge.NONE) {
            drawEdge(edge == HorizontalEdge.TAB, canvas, new float[]{scaleX, 0, start.x, 0, scaleY, start.y, 0, 0, 1}, paint);
        }
    }

    /**
     * Here the roles swap: scaleY sets the length and scaleX the depth.
     */
    public static void drawVerticalEdge(VerticalEdge edge, Canvas canvas, Point start, float scaleX, float scaleY, Paint paint) {
        if (edge != VerticalEdge.NONE) {
            // Units along the edge run down and units across it run right.
            drawEdge(edge == VerticalEdge.TAB, canvas, new float[]{0, scaleX, start.x, scaleY, 0, start.y, 0, 0, 1}, paint);
        }
    }

    // The path is built with the edge along x and the knob across it: a tab's knob points to
    // negative y (up or left), a blank's to positive y. The head reaches 24 units across and
    // nothing goes the other way.
    private static void drawEdge(boolean tab, Canvas canvas, float[] units, Paint paint) {
        float side = tab ? -1 : 1;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(43, 0);
        path.lineTo(43, side * 9.3f);
        // The arc on the radius-9 circle around (50, side·15) starts where the neck ends: 9·cos
        // 141° ≈ −7 gives x 43 and 15 − 9·sin 141° ≈ 9.3; it ends at x 57.
        path.arcTo(new RectF(41, side * 15 - 9, 59, side * 15 + 9), side * -141, side * -258);
        path.lineTo(57, 0);
        path.lineTo(100, 0);
        Matrix matrix = new Matrix();
        matrix.setValues(units);
        path.transform(matrix);
        canvas.drawPath(path, paint);
    }
}
