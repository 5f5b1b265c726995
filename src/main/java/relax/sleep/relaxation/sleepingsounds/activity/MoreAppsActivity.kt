/*
 * Lists recommended apps in a vertical RecyclerView with dividers and opens the store page of the
 * tapped one. initViews wires the back arrow, then initRecyclerView creates the adapter, fills it
 * through loadAppRecommends, attaches it and sets the click listener. The fill and the listener
 * both go through the nullable adapter field, so that field must be created first or both calls do
 * nothing. The three entries are built in code from string and mipmap resources.
 */
package relax.sleep.relaxation.sleepingsounds.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_more_apps.*
import androidx.viewbinding.ViewBinding
import relax.sleep.relaxation.sleepingsounds.R
import relax.sleep.relaxation.sleepingsounds.adapter.AppRecommendAdapter
import relax.sleep.relaxation.sleepingsounds.entity.AppRecommend
import unnamed.AppUtils
import androidx.recyclerview.widget.DividerItemDecoration
import unnamed.Logger

class MoreAppsActivity : BaseActivity<ViewBinding>() {

    /**
     * Created in initRecyclerView and null before that, so any call made earlier through it is
     * skipped.
     */
    private var adapter: AppRecommendAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_more_apps
    }

    override fun initViews() {
        action_back.setOnClickListener { finish() }
        initRecyclerView()
    }

    private fun setItemClickListener() {
        adapter?.setOnItemClickListener(MoreAppsItemClickListener)

    }

    /**
     * A stateless singleton that reads the item from the adapter passed to onItemClick, so it
     * needs no reference to the activity.
     */
    private object MoreAppsItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            //when clicked on an item in the list

            val item = try {
                // A failed cast or a bad position is logged and the tap is ignored, so no store
                // page opens.
                adapter.getItem(position) as AppRecommend
            } catch (e: Exception) {
                Logger.logError(e.toString())
                return
            }

            Logger.logDebug("position: $position ,item：$item")
            // Uses the package name stored on the tapped entry, which is one of the three set in
            // loadAppRecommends.
            AppUtils.openMarketPage(item.packageName)
        }

    }

    private fun initRecyclerView() {
        more_apps_recycler_view.setHasFixedSize(true)
        more_apps_recycler_view.layoutManager = LinearLayoutManager(this)
        more_apps_recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        adapter = AppRecommendAdapter()
        // The data goes in before the adapter is attached to the list, and the click listener is
        // set last.
        loadAppRecommends()
        more_apps_recycler_view.adapter = adapter
        setItemClickListener()

    }

    /**
     * Builds the fixed list in display order: each entry takes its name and description from
     * string resources, an icon from mipmap, and a literal package name.
     */
    private fun loadAppRecommends() {
        val recommends = ArrayList<AppRecommend>()
        recommends.add(
            AppRecommend().apply {
                appName = getString(R.string.lullabies_baby_music_app_name)
                packageName = "lullabies.babylullaby.lullabymusic.babymusic.lullaby"
                iconId = R.mipmap.icon_lullabies_baby
                description = getString(R.string.lullabies_baby_music_app_description)
            }
        )
        recommends.add(
            AppRecommend().apply {
                appName = getString(R.string.binaural_beats_study_focus_app_name)
                packageName = "binaural.studymusic.brainwave.focusmusic.binauralbeats"
                iconId = R.mipmap.icon_binaural_beats_study_focus
                description = getString(R.string.binaural_beats_study_focus_app_description)
            }
        )
        recommends.add(
            AppRecommend().apply {
                appName = getString(R.string.yoga_meditation_more_apps_app_name)
                packageName = "yoga.meditation.yogamusic.meditationmusic"
                iconId = R.mipmap.icon_yoga_meditation_musics
                description = getString(R.string.yoga_meditation_more_apps_app_description)
            }
        )
        // Replaces any data the adapter already holds with these three entries.
        adapter?.setNewData(recommends)
    }

}
