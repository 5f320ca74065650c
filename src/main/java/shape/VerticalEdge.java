package shape;

// Вертикальная сторона фрагмента: NONE — край картинки, TAB — выступ влево, BLANK — вправо.
public enum VerticalEdge {
    NONE, TAB, BLANK
}
