package ui;

import android.view.View;

import androidx.annotation.NonNull;

import piece.TileSlot;

// Долгое нажатие на фрагмент в лотке начинает перетаскивание, несущее его TileSlot.
public final class TrayDragListener implements View.OnLongClickListener {
    public final TileSlot slot;

    public TrayDragListener(@NonNull TileSlot slot) {
        this.slot = slot;
    }

    @Override
    public boolean onLongClick(View v) {
        // The slot goes as local state, not clip data, and the drop target compares it by
        // identity.
        return v.startDragAndDrop(null, new View.DragShadowBuilder(v), slot, 0);
    }
}
