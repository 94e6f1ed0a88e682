/*
 * Shows a horizontal, name-sorted list of weapons in a home section. The list is read from a JSON
 * string saved in shared preferences, falling back to a bundled asset. onCreateView fills the list
 * and hands it to WeaponsAdapter. Later reloads clear and refill that same list and then notify
 * the adapter. Between onStart and onStop the fragment listens on the event bus: a database sync
 * triggers a reload, and a scroll request jumps to the first item.
 */
package app.ui.home.weapons

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.glide.ViewIds
import app.events.DatabaseSyncedEvent
import app.events.ScrollToTopEvent
import app.model.Weapon

import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.list.weapon.WeaponsListActivity

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException

class WeaponsSectionFragment : Fragment() {
    /**
     * A simple cache map to avoid findViewById call every time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Cleared and refilled in place rather than replaced, so the instance given to the adapter in
     * onCreateView stays the one that holds the data.
     */
    private var weapons: ArrayList<Weapon> = ArrayList()

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    fun loadWeapons(prefs: SharedPreferences, weapons: MutableList<Weapon>) {
        try {
            // The asset is read on every call, even when preferences hold a value, because its
            // text is the default argument to getString. Its size is taken from available() and
            // filled by a single read.
            val inputStream = requireActivity().assets.open("Weapons.json")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            val backupWeapons = String(buffer, StandardCharsets.UTF_8)
            // The stored string wins whenever the key exists; the asset text is used only when the
            // key is absent.
            val content = prefs.getString("json_weapons", backupWeapons)

            val jsonArray = JSONArray(content)

            // Each element needs string fields id and name. If a JSONException hits element k, the
            // k weapons already added stay and the rest are skipped; sorting and the footer still
            // run.
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                val weapon = Weapon()
                weapon.id = jsonObject.getString("id")
                weapon.name = jsonObject.getString("name")

                weapons.add(weapon)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Ordering ignores case, so "ares" sorts before "Bulldog".
        weapons.sortWith(NameComparator.BY_NAME)

        // Add footer.
        val footer = Weapon()
        // The footer is appended after sorting, so it is always last. A list of n parsed weapons
        // ends with n+1 entries, and with just 1 if parsing failed outright.
        footer.id = "-1"
        footer.name = "Footer"
        weapons.add(footer)
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![resId]

        // Misses are never remembered as hits: a stored null is looked up again on the next call.
        // When the fragment has no view, null is returned and nothing is cached.
        if (view == null) {
            val mainView = this.view ?: return null
            view = mainView.findViewById(resId)
            viewCache!![resId] = view
        }

        return view
    }

    /**
     * Whenever OWDB is synced successfully, this method is called, which updates the data structure and adapter.
     * @param event An object holding some info about a sync operation happened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOWDBSyncedSuccessfully(@Suppress("UNUSED_PARAMETER") event: DatabaseSyncedEvent) {
        // loadWeapons only appends, so the old entries must be removed first.
        weapons.clear()

        loadWeapons(requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE), weapons)

        // The non-null cast requires the fragment's view to be present when the event arrives.
        var recyclerView = findCachedView(ViewIds.recyclerView) as RecyclerView

        // A sync replays the list from the bottom, while resume and first creation animate it from
        // the left.
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_bottom)

        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestSectionRecyclerViewsScrollToTop(@Suppress("UNUSED_PARAMETER") event: ScrollToTopEvent)
    {
        var recyclerView = findCachedView(ViewIds.recyclerView) as RecyclerView
        recyclerView.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()

        var recyclerView = findCachedView(ViewIds.recyclerView) as RecyclerView

        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_left2)

        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the register in onStart, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_section, container, false)

        val titleTV = view.findViewById<TextView>(ViewIds.titleTV)
        titleTV.text = getString(R.string.weapons)

        val context = requireContext()
        // The instance outlives its view, so a recreated view starts from an empty list.
        weapons.clear()
        // Preferences come from a private file named after the package, the same file the sync
        // handler reads.
        loadWeapons(context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE), weapons)

        val weaponsAdapter = WeaponsAdapter(activity!!, weapons)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)

        // This is horizontal list.
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = weaponsAdapter

        val background = view.findViewById<LinearLayout>(R.id.background)
        background.setOnClickListener {
            val i = Intent(context, WeaponsListActivity::class.java)
            startActivity(i)
        }

        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_left2)

        if (recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // get the stale instances.
        viewCache?.clear()
    }

    class NameComparator : Comparator<Weapon>
    {
        override fun compare(o1: Weapon, o2: Weapon): Int {
            // Comparison ignores case; equal names compare as 0 and keep their relative order
            // under sortWith.
            return o1.name.compareTo(o2.name, true)
        }

        companion object
        {
            // One shared instance, reused by every load.
            val BY_NAME = NameComparator()
        }
    }
}
