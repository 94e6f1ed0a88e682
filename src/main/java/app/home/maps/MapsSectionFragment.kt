/*
 * Shows the maps section of the home screen as a horizontal strip backed by a fragment-owned list.
 * onCreateView loads the list through loadMaps, gives it to MapsAdapter, animates the strip in
 * from the left and opens MapsListActivity when the background is tapped. Between onStart and
 * onStop the fragment subscribes to the default EventBus. DatabaseSyncedEvent reloads the list in
 * place and animates it from the bottom, and ScrollToTopEvent returns to the first item. The map
 * data comes from the "json_maps" preference when it is set, and from the bundled Maps.json asset
 * otherwise.
 */
package app.home.maps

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
import app.model.MapModel
import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.list.map.MapsListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.nio.charset.StandardCharsets

class MapsSectionFragment: Fragment()
{
    /**
     * The same instance is cleared and refilled on every reload, so the list handed to MapsAdapter
     * is the one that changes.
     */
    private val maps: MutableList<MapModel> = ArrayList()

    override fun onStart()
    {
        super.onStart()
        // This registration is balanced by the unregister in onStop, so events are handled only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    /**
     * Adds to list without clearing it, which is why both callers clear it first. Each element
     * must carry the string fields id and name, or JSONException ends the loop with the earlier
     * maps already added. Because the asset is opened first, an IOException there also skips the
     * preferences copy.
     */
    fun loadMaps(sharedPreferences: SharedPreferences,list: MutableList<MapModel>)
    {
        try
        {
            val assetManager = requireActivity().assets
            val inputStream = assetManager.open("Maps.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val mJsonString = String(buffer, StandardCharsets.UTF_8)
            // A synced copy in the preferences takes precedence over the bundled asset
            val jsonArray = JSONArray(sharedPreferences.getString("json_maps",mJsonString))
            for (i in 0 until jsonArray.length())
            {
                val jsonObject = jsonArray.getJSONObject(i)
                val map = MapModel()
                map.id = jsonObject.getString("id")
                map.name = jsonObject.getString("name")
                list.add(map)
            }
        }
        catch (e: IOException)
        {
            e.printStackTrace()
        }
        catch (e: JSONException)
        {
            e.printStackTrace()
        }

        // Sorting runs even after a caught exception, over whatever maps were parsed.
        list.sortWith(MapNameComparator)

        // The sentinel with id "-1" is appended after sorting, so it always sits last, even for an
        // empty or unreadable array.
        val map = MapModel()
        map.id = "-1"
        map.name = "Footer"
        list.add(map)
    }

    object MapNameComparator: Comparator<MapModel>
    {
        override fun compare(first: MapModel, second: MapModel): Int
        {
            // The comparison ignores case, so "ascent" sorts before "Bind" although lowercase
            // letters come after uppercase ones in plain string order.
            return first.name.compareTo(second.name,true)
        }
    }

    /**
     * Runs on the main thread because it changes views. The refreshed list animates in from the
     * bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOWDBSyncedSuccessfully(event: DatabaseSyncedEvent)
    {
        maps.clear()
        loadMaps(requireContext().getSharedPreferences(requireContext().packageName,Context.MODE_PRIVATE),maps)

        val recyclerView = (this@MapsSectionFragment.view as View).findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_bottom)
        if (recyclerView.adapter != null)
        {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }
    }

    /**
     * Position 0 is the first, leftmost map of the horizontal strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestSectionRecyclerViewsScrollToTop(event: ScrollToTopEvent)
    {
        (view as View).findViewById<RecyclerView>(ViewIds.recyclerView).scrollToPosition(0)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onResume()
    {
        super.onResume()

        val recyclerView = (this@MapsSectionFragment.view as View).findViewById<RecyclerView>(ViewIds.recyclerView)
        // The left-side animation replays on every resume, not only after onCreateView.
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_left2)
        if (recyclerView.adapter != null)
        {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }
    }

    override fun onStop()
    {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val mainView = inflater.inflate(R.layout.fragment_home_section,container,false)

        val titleTV = mainView.findViewById<TextView>(ViewIds.titleTV)
        titleTV.text = getString(R.string.maps)
        val context = requireContext()
        // The instance outlives its view, so a recreated view starts from an empty list.
        maps.clear()
        loadMaps(context.getSharedPreferences(context.packageName,Context.MODE_PRIVATE),maps)
        // The cast holds because maps is created as an ArrayList.
        val sectionAdapter = MapsAdapter(activity!!,maps as ArrayList<MapModel>)
        val recyclerView = mainView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        // The layout is horizontal and not reversed, so the sorted maps run left to right with the
        // footer at the end.
        recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        recyclerView.adapter = sectionAdapter
        val bg = mainView.findViewById<LinearLayout>(R.id.background)
        // Only a tap on the section background opens the full list.
        bg.setOnClickListener v@{
            startActivity(Intent(context,MapsListActivity::class.java))
        }

        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_left2)
        if (recyclerView.adapter != null)
        {
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.scheduleLayoutAnimation()
        }

        return mainView
    }
}
