/*
 * Implements a screen where the user reorders sound tiles by dragging them in a two-column grid,
 * and saves the new order as each sound's index in SoundRepository. Sounds load on a background
 * thread, preset entries get their display image and title from resources, and the list is handed
 * to the adapter on the UI thread. On drag start the listener records the dragged item's index and
 * snapshots the adapter data. On drop it reads the target index from that snapshot, rewrites the
 * affected indices through moveSound, and posts a RefreshEvent so other screens reload.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener

import kotlinx.android.synthetic.main.activity_sort_sound.*

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundAdapter
import relax.sleep.relaxation.sleepingsounds.entity.MainSound
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager

import unnamed.AppUtils
import unnamed.Logger
import unnamed.RefreshEvent
import unnamed.SoundRepository

class SortSoundActivity : BaseActivity() {
    private var adapter: MainSoundAdapter? = null
    /**
     * Adapter position where the current drag began. Only used to detect a drop back onto the same
     * position.
     */
    private var startPosition = 0
    /**
     * Stored index of the dragged sound, read at drag start. It becomes moveSound's fromPosition,
     * so moveSound works on stored indices, not adapter positions.
     */
    private var startIndex = 0
    /**
     * Copy of the adapter data taken at drag start, before the drag reorders the live list, so a
     * drop position can still be mapped to the sound that was there originally.
     */
    private val tempMainSounds = ArrayList<MainSound>()

    /**
     * Puts the adapter in edit mode, uses a 2-column grid and attaches an ItemTouchHelper, which
     * enableDragging then hands to the adapter. The adapter must exist before enableDragging runs.
     */
    private fun setupRecyclerView() {
        adapter = MainSoundAdapter(null)
        adapter!!.isEditMode = true
        val layoutManager: RecyclerView.LayoutManager = WrapContentGridLayoutManager(this, 2)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(recycler_view)
        enableDragging(itemTouchHelper)
    }

    /**
     * Fills in the image and localized title for a preset sound from its saved name. A null name,
     * or one that matches no case, leaves the sound unchanged.
     */
    private fun applyPresetInfo(mainSound: MainSound) {
        val resName = mainSound.savedName
        if (resName != null) {
            when (resName) {
                "Rain" -> {
                    mainSound.resId = R.drawable.bg_rainy
                    mainSound.name = getString(R.string.title_rain)
                }
                "Ocean" -> {
                    mainSound.resId = 2131230819
                    mainSound.name = getString(R.string.title_ocean)
                }
                "Forest" -> {
                    mainSound.resId = R.drawable.bg_forest
                    mainSound.name = getString(R.string.title_forest)
                }
                "Creek" -> {
                    mainSound.resId = 2131230857
                    mainSound.name = getString(R.string.title_creek)
                }
                "Waterfall" -> {
                    mainSound.resId = R.drawable.bg_waterfall
                    mainSound.name = getString(R.string.title_waterfall)
                }
                "Night" -> {
                    mainSound.resId = R.drawable.bg_night
                    mainSound.name = getString(R.string.title_night)
                }
                "Lake" -> {
                    mainSound.resId = R.drawable.bg_lake
                    mainSound.name = getString(R.string.title_lake)
                }
                "Farm" -> {
                    mainSound.resId = R.drawable.bg_farm
                    mainSound.name = getString(R.string.title_farm)
                }
                "Fire" -> {
                    mainSound.resId = R.drawable.bg_fire
                    mainSound.name = getString(R.string.title_fire)
                }
                "Harmony" -> {
                    mainSound.resId = 2131230836
                    mainSound.name = getString(2131820711)
                }
                "Cave" -> {
                    mainSound.resId = R.drawable.bg_cave
                    mainSound.name = getString(R.string.title_cave)
                }
                "Cafe" -> {
                    mainSound.resId = R.drawable.bg_busy_cafe
                    mainSound.name = getString(R.string.title_busy_cafe)
                }
                "Train Journey" -> {
                    mainSound.resId = R.drawable.bg_train
                    mainSound.name = getString(R.string.title_train)
                }
                "Underwater" -> {
                    mainSound.resId = R.drawable.bg_underwater
                    mainSound.name = getString(R.string.title_underwater)
                }
                "Hope for Better" -> {
                    mainSound.resId = 2131230837
                    mainSound.name = getString(2131820718)
                }
                "Look Within" -> {
                    mainSound.resId = R.drawable.bg_mirror
                    mainSound.name = getString(R.string.title_mirror)
                }
                "Grassland" -> {
                    mainSound.resId = R.drawable.bg_grassland
                    mainSound.name = getString(R.string.title_grassland)
                }
                "Desert" -> {
                    mainSound.resId = R.drawable.bg_desert
                    mainSound.name = getString(R.string.title_desert)
                }
                "Air Travel" -> {
                    mainSound.resId = R.drawable.bg_airtravel
                    mainSound.name = getString(R.string.title_air_travel)
                }
            }
        }
    }

    private fun enableDragging(itemTouchHelper: ItemTouchHelper) {
        adapter?.enableDragItem(itemTouchHelper)
        adapter?.setOnItemDragListener(object : OnItemDragListener {
            // Both animateItem and the snapshot use the start position, so they must run here
            // before the drag moves items.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Logger.log("start position: $pos")
                startPosition = pos
                val item = adapter?.getItem(pos) ?: return
                startIndex = item.index
                Logger.log("mStartIndex: $startIndex")
                tempMainSounds.clear()
                tempMainSounds.addAll(adapter!!.data)
                animateItem(pos, true)
                AppUtils.vibrateBriefly()
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                Logger.log("from: $from ,to: $to")
            }

            // Plays the drop animation first, so a tile picked up and dropped in place still
            // shrinks back.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                Logger.log("end position: $pos")
                animateItem(pos, false)
                if (startPosition == pos) return // không move

                // pos is the drop position in the pre-drag order, so this is the sound that was
                // displaced. Its index is where the dragged sound should go.
                val endItem: MainSound = tempMainSounds[pos]
                val endIndex: Int = endItem.index

                Logger.log("endIndex: $endIndex")

                moveSound(startIndex, endIndex)

                // Posted only after the repository updates finish, so listeners reload the saved
                // order.
                EventBus.getDefault().post(RefreshEvent())
            }
        })
    }

    /**
     * Runs repository work off the main thread. Preset names are applied to every preset before
     * the list reaches the adapter, and setNewData runs on the UI thread.
     */
    private fun loadSounds() {
        Thread {
            // Default sounds are created only while the "init_sounds" preference is still false.
            if (!PrefsUtil.getBoolean("init_sounds", false)) {
                SoundRepository.getInstance().initDefaultSounds()
            }
            val list: List<MainSound> = SoundRepository.getInstance().getAllSounds()
            for (mainSound in list) {
                if (!mainSound.preset) {
                    continue
                }
                applyPresetInfo(mainSound)
            }
            runOnUiThread { adapter!!.setNewData(list) }
        }.start()
    }

    /**
     * Gives consecutive indices to the sounds between the two ends of a move and saves each one.
     * When moving toward a lower index, numbering starts one past endIndex (the target), shifting
     * those sounds up by one. Otherwise it starts at startIndex (the origin), shifting them down
     * by one. The list order decides which sound gets which index.
     */
    private fun reindexSounds(sounds: List<MainSound>, forward: Boolean, startIndex: Int, endIndex: Int) {
        val startNewIndex = if (forward) {
            endIndex + 1
        } else {
            startIndex
        }

        var newIndex = startNewIndex
        for (sound in sounds) {
            sound.index = newIndex
            newIndex++
            SoundRepository.getInstance().updateSound(sound)
        }
    }

    /**
     * Writes a single index and saves it. moveSound uses it to place the dragged sound after the
     * others have shifted.
     */
    private fun saveSoundIndex(sound: MainSound, index: Int) {
        sound.index = index
        SoundRepository.getInstance().updateSound(sound)
    }

    /**
     * For neighbours, each sound takes the other's index and both are saved.
     */
    private fun swapSounds(fromSound: MainSound, toSound: MainSound, fromPosition: Int, toPosition: Int) {
        fromSound.index = toPosition
        toSound.index = fromPosition
        SoundRepository.getInstance().updateSound(fromSound)
        SoundRepository.getInstance().updateSound(toSound)
    }

    /**
     * Scales the tile with id cv_item by 10% on pickup (1 to 1.1) and back on drop (1.1 to 1),
     * over 100 ms on both axes together. If the view for that position isn't available, nothing
     * animates.
     */
    private fun animateItem(pos: Int, isPickup: Boolean) {
        val target: View? = adapter?.getViewByPosition(recycler_view, pos, R.id.cv_item)
        if (target != null) {
            val scaleX = ObjectAnimator.ofFloat(target, "scaleX", if (isPickup) 1f else 1.1f, if (isPickup) 1.1f else 1f).apply {
                duration = 100
            }
            val scaleY = ObjectAnimator.ofFloat(target, "scaleY", if (isPickup) 1f else 1.1f, if (isPickup) 1.1f else 1f).apply {
                duration = 100
            }

            val animatorSet = AnimatorSet().apply {
                interpolator = LinearInterpolator()
                playTogether(scaleX, scaleY)
            }
            animatorSet.start()
        }
    }

    /**
     * True only when the indices differ by exactly one, e.g. 3 and 4. For 3 and 5 it is false.
     */
    private fun isAdjacent(fromPosition: Int, toPosition: Int): Boolean {
        return abs(fromPosition - toPosition) == 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sort_sound
    }

    override fun initViews() {
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The adapter has to exist before loadSounds posts data to it.
        setupRecyclerView()
        loadSounds()
    }

    /**
     * Moves the sound stored at index fromPosition to index toPosition, shifting the sounds in
     * between by one. For example, with from 5 and to 2, the sounds at 2 to 4 are renumbered from
     * 3, so they take 3, 4 and 5, and the moved sound takes 2. When both are equal, neither branch
     * runs and nothing is saved.
     */
    fun moveSound(fromPosition: Int, toPosition: Int) {
        try {
            val fromItem = SoundRepository.getInstance().getSound(fromPosition)
                ?: throw NullPointerException()
            Logger.log("from item: $fromItem")
            val toItem = SoundRepository.getInstance().getSound(toPosition)
                ?: throw NullPointerException()
            Logger.log("to item: $toItem")

            // Nếu vị trí gần nhau thì swap index đơn giản
            if (isAdjacent(fromPosition, toPosition)) {
                // A swap of two neighbours needs no range update.
                swapSounds(fromItem, toItem, fromPosition, toPosition)
                return
            }
            if (fromPosition - toPosition > 0) {
                val sounds = SoundRepository.getInstance().getSoundsInRange(toPosition, fromPosition - 1)
                reindexSounds(sounds, true, fromPosition, toPosition)
                saveSoundIndex(fromItem, toPosition)
            }
            else if (fromPosition - toPosition < 0) {
                // Moving toward a higher index: with from 2 and to 5, the sounds at 3 to 5 are
                // renumbered from 2, so they take 2, 3 and 4, and the moved sound takes 5.
                val sounds = SoundRepository.getInstance().getSoundsInRange(fromPosition + 1, toPosition)
                reindexSounds(sounds, false, fromPosition, toPosition)
                saveSoundIndex(fromItem, toPosition)
            }
        } catch (e: Exception) {
            // Any failure, including an exception raised partway through the updates, is only
            // logged. Indices already saved stay as they are.
            Logger.logError("$e")
        }
    }
}
