package piece;

import android.graphics.Bitmap;

// Фрагмент в лотке и клетка доски, куда он встаёт.
public final class TileSlot {
    public final int column;
    public final int row;
    public final Bitmap bitmap;

    /**
     * column and row form the "column,row" key of tileSlotMap and the board slot's tag.
     */
    public TileSlot(int column, int row, Bitmap bitmap) {
        this.column = column;
        this.row = row;
        this.bitmap = bitmap;
    }
}
