/*
 * Builds the horizontal agents strip on the home screen and keeps it current. onCreateView fills
 * the fragment's agents list through loadAgents, passes that same list to AgentsAdapter and plays
 * an entry animation, and a tap on the background opens AgentsListActivity. While the fragment is
 * started it listens on the default EventBus. A DatabaseSyncedEvent refills the list in place and
 * animates it in from the bottom, and a ScrollToTopEvent rewinds the strip. loadAgents uses the
 * synced JSON stored in preferences when there is one, and the bundled asset otherwise.
 */
package app.home.agents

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
import app.model.Agent
import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.list.agent.AgentsListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.nio.charset.StandardCharsets

class AgentsSectionFragment: Fragment()
{
    /**
     * This one list instance is shared with the adapter. Every reload clears and refills it rather
     * than replacing it, so the object passed to the adapter is the one that changes.
     */
    private val agents: MutableList<Agent> = ArrayList()

    override fun onStart()
    {
        super.onStart()
        // This call pairs with the unregister in onStop, so both subscribers fire only while the
        // fragment is started and its view exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Appends to list without clearing it, so callers clear it first. The asset is read before
     * preferences are checked, so an IOException on the asset skips the synced copy as well. Each
     * array element needs the string fields id, name, country and description. A missing field
     * throws JSONException, and agents parsed before that element stay in the list.
     */
    fun loadAgents(sharedPreferences: SharedPreferences,list: MutableList<Agent>)
    {
        try
        {
            val assetManager = requireActivity().assets
            val inputStream = assetManager.open("Agents.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val mJsonString = String(buffer, StandardCharsets.UTF_8)
            // A synced copy in the preferences takes precedence over the bundled asset
            val jsonArray = JSONArray(sharedPreferences.getString("json_agents",mJsonString))
            for (i in 0 until jsonArray.length())
            {
                val jsonObject = jsonArray.getJSONObject(i)
                val agent = Agent()
                agent.id = jsonObject.getString("id")
                agent.name = jsonObject.getString("name")
                agent.country = jsonObject.getString("country")
                agent.description = jsonObject.getString("description")
                list.add(agent)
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

        // Sorting still runs after a caught exception, over whatever was parsed.
        list.sortWith(AgentNameComparator)

        // The sentinel with id "-1" is added after sorting, so it is always the last entry, even
        // when nothing was parsed.
        val agent = Agent()
        agent.id = "-1"
        agent.name = "Footer"
        list.add(agent)
    }

    object AgentNameComparator: Comparator<Agent>
    {
        override fun compare(first: Agent, second: Agent): Int
        {
            // The comparison ignores case, so compare("Viper", "jett") returns a positive value
            // and jett sorts first.
            return first.name.compareTo(second.name,true)
        }
    }

    /**
     * Runs on the main thread because it touches views. The reloaded list uses the bottom-up
     * animation rather than the left-side one used in onCreateView and onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOWDBSyncedSuccessfully(event: DatabaseSyncedEvent)
    {
      agents.clear()
      loadAgents(requireContext().getSharedPreferences(requireContext().packageName,Context.MODE_PRIVATE),agents)

      val recyclerView = (this@AgentsSectionFragment.view as View).findViewById<RecyclerView>(ViewIds.recyclerView)
      recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_from_bottom)
      if (recyclerView.adapter != null)
      {
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
      }
    }

    /**
     * Position 0 is the first, leftmost item of the horizontal strip.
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

        val recyclerView = (this@AgentsSectionFragment.view as View).findViewById<RecyclerView>(ViewIds.recyclerView)
        // The entry animation replays every time the fragment resumes, not only when the view is
        // first created.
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
        titleTV.text = getString(R.string.agents)
        val context = requireContext()
        // The instance outlives its view, so a recreated view starts from an empty list.
        agents.clear()
        loadAgents(context.getSharedPreferences(context.packageName,Context.MODE_PRIVATE),agents)
        // The cast succeeds because agents is created as an ArrayList.
        val sectionAdapter = AgentsAdapter(activity!!,agents as ArrayList<Agent>)
        val recyclerView = mainView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        // The list is horizontal and not reversed, so the sorted order reads from left to right
        // and ends with the footer.
        recyclerView.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        recyclerView.adapter = sectionAdapter
        val bg = mainView.findViewById<LinearLayout>(R.id.background)
        // Only a tap on the section background opens the full list; taps on items are left to the
        // adapter.
        bg.setOnClickListener v@{
            startActivity(Intent(context,AgentsListActivity::class.java))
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
