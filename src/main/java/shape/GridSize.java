package shape;

import java.util.Random;

// Сетка columns × rows; каждая внутренняя сторона случайно получает TAB или BLANK,
// поэтому каждая новая игра режется по-своему.
public final class GridSize {
    public final int columns;
    public final int rows;
    // [i][j] is the edge between rows j and j + 1 of column i.
    public final HorizontalEdge[][] horizontalEdges;
    // [i][j] is the edge between columns i and i + 1 of row j.
    public final VerticalEdge[][] verticalEdges;

    public GridSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        // columns and rows must be at least 1, or an array size goes negative; a 3 × 3 grid has 6
        // horizontal and 6 vertical inner edges.
        horizontalEdges = new HorizontalEdge[columns][rows - 1];
        verticalEdges = new VerticalEdge[columns - 1][rows];
        Random random = new Random();
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                if (j < rows - 1) {
                    horizontalEdges[i][j] = random.nextBoolean() ? HorizontalEdge.TAB : HorizontalEdge.BLANK;
                }
                if (i < columns - 1) {
                    verticalEdges[i][j] = random.nextBoolean() ? VerticalEdge.TAB : VerticalEdge.BLANK;
                }
            }
        }
    }
}
