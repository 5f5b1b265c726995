/*
 * Lets the user reorder sounds by dragging them in a two-column grid, and writes the new order
 * back as each sound's stored index. initViews sets up the grid and drag helper first. A
 * background thread then loads the sounds, seeding presets when needed and giving presets their
 * artwork and names, and passes the list to the adapter on the UI thread. A drag start takes a
 * snapshot of the list and the dragged sound's index. A drag end turns the drop position into a
 * target index, and moveSound rewrites indexes in the repository. If any move happened, leaving
 * the screen posts a RefreshEvent on the default EventBus.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import org.greenrobot.eventbus.EventBus;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundSortAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.RefreshEvent;
import unnamed.SortSoundsBinding;
import unnamed.SoundRepository;

public final class SortSoundActivity extends BaseActivity<SortSoundsBinding> {

    private MainSoundSortAdapter sortAdapter;
    /**
     * Adapter position where the current drag began, compared at drag end to detect a drop in
     * place.
     */
    private int dragStartPosition;
    /**
     * Stored index of the sound being dragged, read at drag start and used as moveSound's source.
     */
    private int dragStartIndex;
    /**
     * Copy of the adapter data taken at drag start, so a drop position can still be looked up in
     * the order before the drag.
     */
    private final ArrayList<MainSound> sounds = new ArrayList<>();
    /**
     * Set once any drag ends on a different position; read in onDestroy.
     */
    private boolean sortChanged;

    /**
     * Rewrites stored indexes so the sound at fromIndex ends at toIndex and the sounds between
     * shift by one. Neighbours simply swap. Moving from 5 to 2, the range read for 2..4 becomes 3,
     * 4, 5 and the moved sound becomes 2. Moving from 2 to 5, the range for 3..5 becomes 2, 3, 4
     * and the moved sound becomes 5. Any exception, including a null lookup failing checkNotNull,
     * is only logged; updates already written stay.
     */
    public final void moveSound(int fromIndex, int toIndex) {
        try {
            MainSound fromDbItem = SoundRepository.getInstance().getSoundByIndex(fromIndex);
            Intrinsics.checkNotNull(fromDbItem);
            Logger.d("from item: " + fromDbItem);
            MainSound toDbItem = SoundRepository.getInstance().getSoundByIndex(toIndex);
            Intrinsics.checkNotNull(toDbItem);
            Logger.d("to item: " + toDbItem);
            if (isAdjacent(fromIndex, toIndex)) {
                swapSoundIndexes(fromDbItem, toDbItem, fromIndex, toIndex);
            } else {
                // A positive gap means the sound moves toward a lower index. Equal indexes fall
                // through both branches and change nothing.
                int gaps = fromIndex - toIndex;
                if (gaps > 0) {
                    // These are the sounds that sat between the target slot and the dragged sound.
                    // Each gets pushed one index later to free toIndex.
                    List<MainSound> subList = SoundRepository.getInstance().getSoundsInRange(toIndex, fromIndex - 1);
                    Intrinsics.checkNotNull(subList);
                    reindexSounds(subList, true, fromIndex, toIndex);
                    updateSoundIndex(fromDbItem, toIndex);
                } else if (gaps < 0) {
                    // These are the sounds after the dragged sound up to the target. Each gets
                    // pulled one index earlier into the slot it leaves.
                    List<MainSound> subList2 = SoundRepository.getInstance().getSoundsInRange(fromIndex + 1, toIndex);
                    Intrinsics.checkNotNull(subList2);
                    reindexSounds(subList2, false, fromIndex, toIndex);
                    updateSoundIndex(fromDbItem, toIndex);
                }
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void updateSoundIndex(MainSound sound, int toIndex) {
        sound.setIndex(toIndex);
        SoundRepository.getInstance().updateSound(sound);
    }

    /**
     * Adjacent move: the two sounds exchange indexes and both are saved.
     */
    private void swapSoundIndexes(MainSound fromSound, MainSound toSound, int fromIndex, int toIndex) {
        fromSound.setIndex(toIndex);
        toSound.setIndex(fromIndex);
        SoundRepository.getInstance().updateSound(fromSound);
        SoundRepository.getInstance().updateSound(toSound);
    }

    /**
     * Finds the tile view for the position; when none is returned, nothing animates. With enlarge,
     * both axes scale from 1.0 to 1.1 over 100 ms; otherwise they go back from 1.1 to 1.0.
     */
    private void animateItemScale(int position, boolean enlarge) {
        View view;
       if (this.sortAdapter != null) {
            view = this.sortAdapter.getViewByPosition(binding.recyclerView, position, R.id.main_sound_group);
        } else {
            view = null;
        }
        if (view != null) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", enlarge ? 1.0f : 1.1f, enlarge ? 1.1f : 1.0f);
            scaleXAnim.setDuration(100);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", enlarge ? 1.0f : 1.1f, enlarge ? 1.1f : 1.0f);
            scaleYAnim.setDuration(100);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(scaleXAnim, scaleYAnim);
            animatorSet.start();
        }
    }

    private boolean isAdjacent(int fromIndex, int toIndex) {
        return Math.abs(fromIndex - toIndex) == 1;
    }

    private void initRecyclerView() {
        // The adapter starts without data; loadSoundsInBackground fills it later, so this must run
        // first or its checkNotNull on sortAdapter fails.
        this.sortAdapter = new MainSoundSortAdapter(null);
        this.sortAdapter.setDragEnabled(true);
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(this.sortAdapter);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this.sortAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
        // Drag works only once the touch helper is attached and handed to the adapter.
        initDragAndSwipe(itemTouchHelper);
    }

    /**
     * Maps a preset's savedName to its background drawable and a localized display name. A null or
     * unlisted name leaves the sound untouched.
     */
    private void applyPresetSound(MainSound sound) {
        String str = sound.savedName;
        if (str != null) {
            switch (str) {
                case "Harmony":
                    sound.resId = R.drawable.bg_harmony;
                    sound.setName(getString(R.string.harmony));
                    return;
                case "Cafe":
                    sound.resId = R.drawable.bg_cafe;
                    sound.setName(getString(R.string.cafe));
                    return;
                case "Cave":
                    sound.resId = R.drawable.bg_cave;
                    sound.setName(getString(R.string.cave));
                    return;
                case "Farm":
                    sound.resId = R.drawable.bg_farm;
                    sound.setName(getString(R.string.farm));
                    return;
                case "Fire":
                    sound.resId = R.drawable.bg_fire;
                    sound.setName(getString(R.string.fire));
                    return;
                case "Lake":
                    sound.resId = R.drawable.bg_lake;
                    sound.setName(getString(R.string.lake));
                    return;
                case "Rain":
                    sound.resId = R.drawable.bg_rain;
                    sound.setName(getString(R.string.rain));
                    return;
                case "Creek":
                    sound.resId = R.drawable.bg_water_flow;
                    sound.setName(getString(R.string.creek));
                    return;
                case "Night":
                    sound.resId = R.drawable.bg_night;
                    sound.setName(getString(R.string.night));
                    return;
                case "Ocean":
                    sound.resId = R.drawable.bg_beach;
                    sound.setName(getString(R.string.ocean));
                    return;
                case "Look Within":
                    sound.resId = R.drawable.bg_look_within;
                    sound.setName(getString(R.string.look_within));
                    return;
                case "Train Journey":
                    sound.resId = R.drawable.bg_train;
                    sound.setName(getString(R.string.train_journey));
                    return;
                case "Underwater":
                    sound.resId = R.drawable.bg_underwater;
                    sound.setName(getString(R.string.underwater));
                    return;
                case "Hope for Better":
                    sound.resId = R.drawable.bg_hope_for_better;
                    sound.setName(getString(R.string.hope_for_better));
                    return;
                case "Grassland":
                    sound.resId = R.drawable.bg_grassland;
                    sound.setName(getString(R.string.grassland));
                    return;
                case "Air Travel":
                    sound.resId = R.drawable.bg_airplane;
                    sound.setName(getString(R.string.air_travel));
                    return;
                case "Waterfall":
                    sound.resId = R.drawable.bg_waterfall;
                    sound.setName(getString(R.string.waterfall));
                    return;
                case "Desert":
                    sound.resId = R.drawable.bg_desert;
                    sound.setName(getString(R.string.desert));
                    return;
                case "Forest":
                    sound.resId = R.drawable.bg_forest;
                    sound.setName(getString(R.string.forest));
                    return;
            }
        }
    }

    private void initDragAndSwipe(ItemTouchHelper itemTouchHelper) {
        if (sortAdapter != null) {
            sortAdapter.enableDragItem(itemTouchHelper);
        }
        if (sortAdapter != null) {
            sortAdapter.setOnItemDragListener(new OnItemDragListener() {
                @Override
                public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
                    Logger.d("start position: " + position);
                    // The position is kept even if the item lookup below fails. In that case
                    // dragStartIndex keeps its previous value.
                    SortSoundActivity.this.dragStartPosition = position;
                    if (SortSoundActivity.this.sortAdapter != null) {
                        MainSound mainSoundItem = SortSoundActivity.this.sortAdapter.getItem(position);
                        if (mainSoundItem != null) {
                            SortSoundActivity.this.dragStartIndex = mainSoundItem.getIndex();
                            Logger.d("mStartIndex: " + SortSoundActivity.this.dragStartIndex);
                            // The snapshot is refreshed at every drag start, before the adapter
                            // reorders anything. At drag end, a position then still refers to the
                            // order before the drag.
                            SortSoundActivity.this.sounds.clear();
                            SortSoundActivity.this.sounds.addAll(SortSoundActivity.this.sortAdapter.getData());
                            // Grows the tile and vibrates to show that dragging has begun.
                            SortSoundActivity.this.animateItemScale(position, true);
                            AppUtils.vibrateBriefly();
                        }
                    }
                }

                @Override
                public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                    Logger.d("from: " + from + " ,to: " + to);
                }

                @Override
                public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
                    Logger.d("end position: " + position);
                    // The tile shrinks back even when the drop changes nothing.
                    SortSoundActivity.this.animateItemScale(position, false);
                    // A drop on the starting position writes nothing and leaves sortChanged as it
                    // was.
                    if (SortSoundActivity.this.dragStartPosition == position) {
                        return;
                    }
                    // The target index is the index of the sound that occupied the drop position
                    // before the drag. The example is a sound dragged from position 1 (index 4)
                    // onto position 3, whose pre-drag sound had index 6. That gives moveSound(4,
                    // 6).
                    int index = SortSoundActivity.this.sounds.get(position).getIndex();
                    Logger.d("endIndex: " + index);
                    SortSoundActivity.this.moveSound(SortSoundActivity.this.dragStartIndex, index);
                    SortSoundActivity.this.sortChanged = true;
                }
            });
        }
    }

    private void loadSoundsInBackground() {
        new Thread(new Runnable() {
            public final void run() {
                // seedPresetSounds runs only while the init_sounds preference reads false; the
                // default is false.
                if (!PrefsUtil.getBoolean("init_sounds", false)) {
                    SoundRepository.getInstance().seedPresetSounds();
                }
                final List<MainSound> allSounds = SoundRepository.getInstance().getAllSounds();
                for (MainSound mainSoundItem : allSounds) {
                    // Only preset sounds get their drawable and localized name here; user sounds
                    // keep theirs.
                    if (mainSoundItem.getPreset()) {
                        Intrinsics.checkNotNull(mainSoundItem);
                        SortSoundActivity.this.applyPresetSound(mainSoundItem);
                    }
                }
                // The adapter is updated on the UI thread, and only after the whole list has been
                // prepared off it.
                SortSoundActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        Intrinsics.checkNotNull(SortSoundActivity.this.sortAdapter);
                        SortSoundActivity.this.sortAdapter.setNewData(allSounds);
                    }
                });
            }
        }).start();
    }

    // Gives the sounds in the range consecutive indexes, shifted by one toward the vacated slot.
    private void reindexSounds(List<MainSound> list, boolean movedUp, int fromIndex, int toIndex) {
        // The counter starts one past toIndex when moving up, or at fromIndex when moving down.
        // Each sound then takes the next value in list order, so the result depends on the list
        // coming back sorted by index.
        int index = movedUp ? toIndex + 1 : fromIndex;
        for (MainSound mainSoundItem : list) {
            mainSoundItem.setIndex(index);
            index++;
            SoundRepository.getInstance().updateSound(mainSoundItem);
        }
    }

    @Override
    protected SortSoundsBinding createBinding() {
        return SortSoundsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The back control just closes the screen; any order changes are already saved.
        findViewById(R.id.action_back).setOnClickListener(view -> {
            finish();
        });
        // The order matters, because the background load assumes sortAdapter already exists.
        initRecyclerView();
        loadSoundsInBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A RefreshEvent is posted only after at least one real move, so its listeners reload only
        // when the order may differ.
        if (this.sortChanged) {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
