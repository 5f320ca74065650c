package shape;

// Горизонтальная сторона фрагмента: NONE — край картинки, TAB — выступ вверх, BLANK — вниз.
public enum HorizontalEdge {
    /**
     * GridSize only ever assigns TAB or BLANK, never NONE.
     */
    NONE, TAB, BLANK
}
