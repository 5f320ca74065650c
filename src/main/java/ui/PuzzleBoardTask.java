/*
 * Works in two steps that share the activity's fields: the kind 0 task reads piecesPerSide and
 * sourceBitmap, builds one shaded bitmap per cell, appends the tiles to pieceTiles and posts a
 * kind 1 task to the main looper. The kind 1 task turns each tile into an ImageView on
 * puzzleLayout, fills a shuffled TileSlot list and a map keyed by "column,row", refreshes the
 * adapter, hides the loading view and queues the scroll to the list's end.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import kgfpuzzle.unicornjigsaw.R;
import kgfpuzzle.unicornjigsaw.activitys.PuzzleActivity;

import piece.PieceTile;
import piece.TileSlot;
import shape.GridSize;
import shape.HorizontalEdge;
import shape.PieceEdgeShapes;
import shape.PieceOutline;
import shape.VerticalEdge;

// Задания для PuzzleActivity:
// 0) разрезает выбранную картинку на фигурные фрагменты по квадратной сетке;
// иначе) размещает фрагменты и их слоты на экране.
public final class PuzzleBoardTask implements Runnable {
    /**
     * Static, so every board draws ids from one sequence; it starts at 1, and the wrap below keeps
     * it within 1 to 16777215.
     */
    private static final AtomicInteger NEXT_VIEW_ID = new AtomicInteger(1);
    public final PuzzleActivity activity;
    public final int kind;

    public PuzzleBoardTask(@NonNull PuzzleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                PuzzleActivity puzzleActivity = this.activity;
                // The grid is square, and GridSize supplies the edge kinds that neighbouring cells
                // share.
                GridSize gridSize = new GridSize(puzzleActivity.piecesPerSide, puzzleActivity.piecesPerSide);
                Bitmap tempBitmap = puzzleActivity.sourceBitmap;
                // Integer division: a 1003-pixel-wide picture cut into 4 columns gives pieceWidth
                // 250, and the spare 3 pixels go to the last column through pieceW below.
                int pieceWidth = tempBitmap.getWidth() / gridSize.columns;
                int pieceHeight = tempBitmap.getHeight() / gridSize.rows;
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStrokeWidth(6);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                PieceTile[][] pieceList = new PieceTile[gridSize.columns][gridSize.rows];
                for (int i = 0; i < gridSize.columns; i++) {
                    for (int j = 0; j < gridSize.rows; j++) {
                        // Outer sides get NONE; an inner side reads the edge it shares with its
                        // neighbour, so the top of cell (i, j) and the bottom of cell (i, j-1)
                        // both use horizontalEdges[i][j-1], and likewise for left and right.
                        HorizontalEdge topEdge = j != 0 ? gridSize.horizontalEdges[i][j - 1] : HorizontalEdge.NONE;
                        VerticalEdge leftEdge = i != 0 ? gridSize.verticalEdges[i - 1][j] : VerticalEdge.NONE;
                        VerticalEdge rightEdge = i != gridSize.columns - 1 ? gridSize.verticalEdges[i][j] : VerticalEdge.NONE;
                        HorizontalEdge bottomEdge = j != gridSize.rows - 1 ? gridSize.horizontalEdges[i][j] : HorizontalEdge.NONE;
                        int outlineWidth = tempBitmap.getWidth();
                        int outlineHeight = tempBitmap.getHeight();
                        Bitmap outlineBitmap = Bitmap.createBitmap(outlineWidth, outlineHeight, Bitmap.Config.ARGB_8888);
                        Canvas outlineCanvas = new Canvas(outlineBitmap);
                        Point position = new Point(i * pieceWidth, j * pieceHeight);
                        int pieceW = i == gridSize.columns - 1 ? outlineWidth - position.x : pieceWidth;
                        int pieceH = j == gridSize.rows - 1 ? outlineHeight - position.y : pieceHeight;
                        // Edge shapes are drawn in a 100-unit cell scaled to this piece: pieceW
                        // 250 gives scaleX 2.5.
                        float scaleX = (float) pieceW / 100;
                        float scaleY = (float) pieceH / 100;
                        PieceEdgeShapes.drawHorizontalEdge(topEdge, outlineCanvas, position, scaleX, scaleY, paint);
                        PieceEdgeShapes.drawVerticalEdge(leftEdge, outlineCanvas, position, scaleX, scaleY, paint);
                        PieceEdgeShapes.drawHorizontalEdge(bottomEdge, outlineCanvas, new Point(position.x, position.y + pieceH), scaleX, scaleY, paint);
                        PieceEdgeShapes.drawVerticalEdge(rightEdge, outlineCanvas, new Point(position.x + pieceW, position.y), scaleX, scaleY, paint);
                        // The first fill is seeded at the cell's nominal centre using pieceWidth
                        // and pieceHeight; the top-left cell, whose top and left edges are NONE,
                        // seeds its second fill at its far corner instead of its origin, and every
                        // other cell seeds it at its origin with the stroke's red.
                        PieceOutline.floodFill(outlineBitmap, new Point(position.x + (pieceWidth / 2), position.y + (pieceHeight / 2)), 0, Color.BLACK);
                        if (i == 0 && j == 0) {
                            PieceOutline.floodFill(outlineBitmap, new Point(position.x + pieceWidth, position.y + pieceHeight), Color.RED, 0);
                        } else {
                            PieceOutline.floodFill(outlineBitmap, position, Color.RED, 0);
                        }
                        Bitmap pieceOutlineImage = Bitmap.createBitmap(outlineBitmap.getWidth(), outlineBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas outlineImageCanvas = new Canvas(pieceOutlineImage);
                        Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_IN keeps the picture's pixels only where the outline bitmap has
                        // alpha, so this full-size image holds just this piece's area.
                        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                        outlineImageCanvas.drawBitmap(tempBitmap, 0.0f, 0.0f, null);
                        outlineImageCanvas.drawBitmap(outlineBitmap, 0.0f, 0.0f, outlinePaint);
                        outlinePaint.setXfermode(null);
                        Point anchorPoint = new Point(i * pieceWidth, j * pieceHeight);
                        // A tab reaches out 50 units on the left/top and a blank 25; right/bottom
                        // use 25 for TAB and 50 otherwise. Units scale like the outline: with
                        // pieceW 240, scaleX is 2.4, so a left tab moves left by 120 px.
                        int pieceTextureLeft = anchorPoint.x - (leftEdge == VerticalEdge.NONE ? 0 : (int) ((leftEdge == VerticalEdge.TAB ? 50 : 25) * scaleX));
                        int pieceTextureTop = anchorPoint.y - (topEdge == HorizontalEdge.NONE ? 0 : (int) ((topEdge == HorizontalEdge.TAB ? 50 : 25) * scaleY));
                        // These extents use pieceW/pieceH, so the last column and row keep the
                        // remainder pixels that their outline covers.
                        int pieceTextureRight = rightEdge == VerticalEdge.NONE ? anchorPoint.x + pieceW : anchorPoint.x + pieceW + (int) ((rightEdge == VerticalEdge.TAB ? 25 : 50) * scaleX);
                        int pieceTextureBottom = bottomEdge == HorizontalEdge.NONE ? anchorPoint.y + pieceH : anchorPoint.y + pieceH + (int) ((bottomEdge == HorizontalEdge.TAB ? 25 : 50) * scaleY);
                        Rect pieceTextureRect = new Rect(pieceTextureLeft, pieceTextureTop, pieceTextureRight, pieceTextureBottom);
                        // The cell's origin inside the cut texture: a left tab at scaleX 2.5 gives
                        // pieceTextureLeft = x - 125 and an x offset of 125.
                        Pair<Integer, Integer> shapeOffset = new Pair<>(anchorPoint.x - pieceTextureLeft, anchorPoint.y - pieceTextureTop);
                        // Cuts the texture rectangle out of the masked full-size image; on outer
                        // sides the rectangle stops at the cell's own border.
                        Bitmap pieceTextureBitmap = Bitmap.createBitmap(pieceOutlineImage, pieceTextureRect.left, pieceTextureRect.top, pieceTextureRect.width(), pieceTextureRect.height());
                        Matrix shapesMatrix = new Matrix();
                        float textureWidth = pieceTextureBitmap.getWidth();
                        float textureHeight = pieceTextureBitmap.getHeight();
                        // Both rectangles have the same size, so the CENTER mapping is a pure
                        // shift by (-2, -3); adding (2, 3) back makes shadowMatrix the identity.
                        shapesMatrix.setRectToRect(new RectF(0.0f, 0.0f, textureWidth, textureHeight), new RectF(-2.0f, -3.0f, pieceTextureRect.width() - 2.0f, pieceTextureRect.height() - 3.0f), Matrix.ScaleToFit.CENTER);
                        Matrix shadowMatrix = new Matrix(shapesMatrix);
                        shadowMatrix.postTranslate(2.0f, 3.0f);
                        Bitmap shadowAlphaBitmap = Bitmap.createBitmap(pieceTextureRect.width(), pieceTextureRect.height(), Bitmap.Config.ALPHA_8);
                        Canvas shadowCanvas = new Canvas(shadowAlphaBitmap);
                        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // Draws the piece's alpha shifted up and left, then SRC_OUT with the
                        // unshifted piece keeps only the unshifted parts not covered by that copy:
                        // a rim 2 pixels wide on the right and 3 on the bottom.
                        shadowCanvas.drawBitmap(pieceTextureBitmap, shapesMatrix, shadowPaint);
                        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        shadowCanvas.drawBitmap(pieceTextureBitmap, shadowMatrix, shadowPaint);
                        // SOLID blur keeps the rim opaque and softens it outward by a radius of 2;
                        // reset clears the SRC_OUT mode before the rim is painted black.
                        BlurMaskFilter blurFilter = new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.SOLID);
                        shadowPaint.reset();
                        shadowPaint.setAntiAlias(true);
                        shadowPaint.setColor(Color.BLACK);
                        shadowPaint.setMaskFilter(blurFilter);
                        shadowPaint.setFilterBitmap(true);
                        Bitmap outputBitmap = Bitmap.createBitmap(pieceTextureRect.width(), pieceTextureRect.height(), Bitmap.Config.ARGB_8888);
                        Canvas outputCanvas = new Canvas(outputBitmap);
                        // The black rim sits at the texture's own place and the piece is drawn
                        // over it with the (-2, -3) shift, so the rim shows below and to the right
                        // of the piece as a shadow.
                        outputCanvas.drawBitmap(shadowAlphaBitmap, 0.0f, 0.0f, shadowPaint);
                        outputCanvas.drawBitmap(pieceTextureBitmap, shapesMatrix, null);
                        // The alpha mask is not used after the rim is painted, so its pixels are
                        // released here.
                        shadowAlphaBitmap.recycle();
                        // The tile keeps the cell centre and, as its second point, the shape
                        // offset plus half a cell; the centre minus that point is pieceTextureLeft
                        // and pieceTextureTop, the texture's corner in the picture.
                        Point cellCenter = new Point(anchorPoint.x + (pieceWidth / 2), anchorPoint.y + (pieceHeight / 2));
                        pieceList[i][j] = new PieceTile(outputBitmap, cellCenter, new Point(shapeOffset.first + (pieceWidth / 2), shapeOffset.second + (pieceHeight / 2)));
                    }
                }
                // Appends tiles column by column with rows inside, the same order in which the
                // layout step reads them back by a running index.
                for (int i = 0; i < gridSize.columns; i++) {
                    int j = 0;
                    while (j < gridSize.rows) {
                        PieceTile pieceTile = pieceList[i][j];
                        puzzleActivity.pieceTiles.add(pieceTile);
                        j++;
                    }
                }
                // Views may only be added on the main thread, so the layout step is posted to the
                // main looper rather than run here.
                new Handler(Looper.getMainLooper()).post(new PuzzleBoardTask(this.activity, 1));
                return;
            default:
                int index = 0;
                PuzzleActivity targetActivity = this.activity;
                int column = 0;
                while (column < targetActivity.piecesPerSide) {
                    for (int row = 0; row < targetActivity.piecesPerSide; row++) {
                        PieceTile pieceTile = targetActivity.pieceTiles.get(index);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Margins are position minus anchor; with the kind 0 values this is the
                        // texture's corner, so a cell at x 250 with a left tab at scaleX 2.5
                        // starts at 125.
                        int marginLeft = pieceTile.position.x - pieceTile.anchor.x;
                        int marginTop = pieceTile.position.y - pieceTile.anchor.y;
                        params.setMargins(marginLeft, marginTop, 0, 0);
                        ImageView imageView = new ImageView(targetActivity);
                        // Идентификатор берётся из общего счётчика, начинающегося с 1.
                        int viewId;
                        int newViewId;
                        // Compare-and-set loop: reads the counter, computes the next value with a
                        // wrap to 1 past 16777215 and retries if another thread moved it first, so
                        // two callers never take the same value.
                        do {
                            viewId = NEXT_VIEW_ID.get();
                            newViewId = viewId + 1;
                            if (newViewId > 16777215) {
                                newViewId = 1;
                            }
                        } while (!NEXT_VIEW_ID.compareAndSet(viewId, newViewId));
                        imageView.setId(viewId);
                        // The tag and the map key use the same "column,row" text, which ties this
                        // view to its TileSlot.
                        imageView.setTag(column + "," + row);
                        // The view starts with a fixed drawable; the piece's bitmap travels with
                        // the TileSlot below.
                        imageView.setImageResource(R.drawable.ic_1);
                        imageView.setOnDragListener(targetActivity.new PieceDragListener(imageView));
                        imageView.setLayoutParams(params);
                        targetActivity.puzzleLayout.addView(imageView);
                        TileSlot piece = new TileSlot(column, row, targetActivity.pieceTiles.get(index).bitmap);
                        targetActivity.tileSlots.add(piece);
                        // Shuffling after each add leaves the whole slot list in random order when
                        // the loops end; tileSlotMap keeps lookup by cell independent of that
                        // order.
                        Collections.shuffle(targetActivity.tileSlots);
                        String key = column + "," + row;
                        targetActivity.tileSlotMap.put(key, piece);
                        index++;
                    }
                    column++;
                }
                // With every slot added, the adapter is refreshed, the loading view is removed
                // from layout, and the scroll is posted to the list so it runs after this task
                // returns.
                targetActivity.adapter.notifyDataSetChanged();
                targetActivity.loadingView.setVisibility(View.GONE);
                targetActivity.recyclerView.post(new PuzzleScrollTask(targetActivity));
                return;
        }
    }
}
