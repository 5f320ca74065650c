/*
 * Runs one puzzle game: it reads the pieces-per-side and sound settings, scales the chosen picture
 * to a square as wide as the screen, and hands the cutting of the board to PuzzleBoardTask on a
 * new thread while loadingView is shown. tileSlots is the list of unplaced pieces that TrayAdapter
 * shows, while tileSlotMap keeps every piece by its cell key. Each board slot's PieceDragListener
 * takes only its own piece, removes it from the tray, plays the click when sound is on, and opens
 * FinishLevelActivity once the tray is empty. The result comes back through finishLevelLauncher.
 */
package kgfpuzzle.unicornjigsaw.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import kgfpuzzle.unicornjigsaw.R;
import piece.PieceTile;
import piece.TileSlot;
import ui.PuzzleBoardTask;
import ui.PuzzleClickListener;
import ui.PuzzleResultListener;
import ui.TrayDragListener;

// Экран пазла: доска со слотами, лоток с перемешанными фрагментами, звук и конец уровня.
public class PuzzleActivity extends ComponentActivity {
    public int piecesPerSide;
    public Bitmap sourceBitmap;
    public final ArrayList<PieceTile> pieceTiles = new ArrayList<>();
    public final ArrayList<TileSlot> tileSlots = new ArrayList<>();
    // Key "column,row", the tag of the board slot the piece belongs in.
    public final HashMap<String, TileSlot> tileSlotMap = new HashMap<>();
    public RelativeLayout puzzleLayout;
    public TrayAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public ImageButton soundButton;
    public boolean enableSound;
    public SharedPreferences preferences;
    public SoundPool soundPool;
    public int clickSound;
    public ActivityResultLauncher<Intent> finishLevelLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        preferences = getSharedPreferences(MainActivity.PREFERENCES, MODE_PRIVATE);
        // Defaults to 3 when no difficulty was ever chosen; DifficultyClickListener writes this
        // key.
        piecesPerSide = preferences.getInt("piecesPerSide", 3);
        enableSound = preferences.getBoolean("enableSound", true);
        soundButton = findViewById(R.id.sound);
        soundButton.setImageResource(enableSound ? R.drawable.t_sound_yes : R.drawable.t_sound_no);
        soundButton.setOnClickListener(new PuzzleClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new PuzzleClickListener(this, 0));
        puzzleLayout = findViewById(R.id.board);
        loadingView = findViewById(R.id.loading);
        recyclerView = findViewById(R.id.tray);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new TrayAdapter();
        recyclerView.setAdapter(adapter);
        soundPool = new SoundPool.Builder().build();
        clickSound = soundPool.load(this, R.raw.click, 1);
        // registerForActivityResult must run before the activity reaches STARTED, so the launcher
        // is made here in onCreate; PuzzleTest expects RESULT_OK from the level end to finish this
        // screen and RESULT_CANCELED to keep it.
        finishLevelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PuzzleResultListener(this));
        // The board is a square as wide as the screen.
        int boardSize = getResources().getDisplayMetrics().widthPixels;
        // The "position" extra, default 0, must be a valid index into PuzzleListActivity.PICTURES
        // or this lookup throws.
        Bitmap picture = BitmapFactory.decodeResource(getResources(), PuzzleListActivity.PICTURES[getIntent().getIntExtra("position", 0)]);
        // On the 320 px wide test screen this gives a 320 × 320 bitmap, so a 3 × 3 game has cells
        // of 320 / 3 = 106 px.
        sourceBitmap = Bitmap.createScaledBitmap(picture, boardSize, boardSize, true);
        // PuzzleTest waits for loadingView to become GONE, after which the board holds a tagged
        // slot per cell and the tray a piece per cell.
        new Thread(new PuzzleBoardTask(this, 0)).start();
    }

    // The tray shows the pieces not yet placed; a long press on one starts its drag.
    public class TrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Each item is a square as tall as the RecyclerView, and the holder is an anonymous
         * subclass because RecyclerView.ViewHolder is abstract.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(parent.getHeight(), parent.getHeight()));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes tileSlots directly, so after a piece is removed every later piece
            // shifts down one place.
            TileSlot slot = tileSlots.get(position);
            ((ImageView) holder.itemView).setImageBitmap(slot.bitmap);
            // The listener is replaced on every bind so a recycled view always drags the piece it
            // currently shows.
            holder.itemView.setOnLongClickListener(new TrayDragListener(slot));
        }

        @Override
        public int getItemCount() {
            // Shrinks by one with each accepted drop; 0 means the level is done.
            return tileSlots.size();
        }
    }

    // Drop target of one board slot: only the piece that belongs there is taken.
    public class PieceDragListener implements View.OnDragListener {
        /**
         * The board slot's view; its tag is the tileSlotMap key of the piece that belongs there.
         */
        public final ImageView slotView;

        public PieceDragListener(ImageView slotView) {
            this.slotView = slotView;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Returning true for every other action, ACTION_DRAG_STARTED among them, tells the
            // framework this view wants the drag; without that it would never receive the drop.
            if (event.getAction() != DragEvent.ACTION_DROP) {
                return true;
            }
            TileSlot slot = tileSlotMap.get(slotView.getTag());
            // The drag's local state is the TileSlot that TrayDragListener passed, so identity
            // decides; returning false reports a refused drop and leaves the tray unchanged.
            if (event.getLocalState() != slot) {
                return false;
            }
            slotView.setImageBitmap(slot.bitmap);
            // Only the tray list loses the piece; tileSlotMap still maps its key, so lookups by
            // tag keep working.
            tileSlots.remove(slot);
            // Rebinds every tray item, so positions and drag listeners follow the shortened list.
            adapter.notifyDataSetChanged();
            if (enableSound) {
                // Full volume on both channels, priority 1, no loop, normal rate.
                soundPool.play(clickSound, 1, 1, 1, 0, 1);
            }
            // With 3 pieces per side this becomes true after the ninth accepted drop.
            if (tileSlots.isEmpty()) {
                Intent intent = new Intent(PuzzleActivity.this, FinishLevelActivity.class);
                // position and totalLevel let the level end pick the next picture; MenuTest
                // expects position 3 of 4 to wrap to 0.
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                intent.putExtra("totalLevel", PuzzleListActivity.PICTURES.length);
                finishLevelLauncher.launch(intent);
            }
            return true;
        }
    }
}
