package piece;

import android.graphics.Bitmap;
import android.graphics.Point;

// Вырезанный фрагмент: position — центр его клетки на доске, anchor — та же точка в bitmap.
public final class PieceTile {
    public final Bitmap bitmap;
    public final Point position;
    public final Point anchor;

    /**
     * Board point p maps to bitmap point p + anchor − position.
     */
    public PieceTile(Bitmap bitmap, Point position, Point anchor) {
        this.bitmap = bitmap;
        this.position = position;
        this.anchor = anchor;
    }
}
