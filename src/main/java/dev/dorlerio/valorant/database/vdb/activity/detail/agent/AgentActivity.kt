/*
 * Shows one agent's detail screen. The name and id come from the intent extras, and the picture is
 * a drawable looked up by a name built from the id. Country, description, type and price come from
 * entry id−1 of the agents JSON, preferring a copy stored in shared preferences over the bundled
 * asset. A second pass over the abilities JSON collects the entries whose agent field equals the
 * agent's name into a horizontal list sorted by name and ending with a footer item. A per-agent
 * preference flag sets the lock button's icon and text, and tapping the abilities section opens
 * the full abilities list for this agent.
 */
package dev.dorlerio.valorant.database.vdb.activity.detail.agent

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.BasicActivity
import dev.dorlerio.valorant.database.vdb.activity.MainActivity
import dev.dorlerio.valorant.database.vdb.activity.list.AbilitiesListActivity
import app.ui.events.heroability.AbilityToggleListener
import app.ui.events.heroability.HeroAbilityAdapter
import app.ui.events.model.AbilityItem
import java.io.IOException
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONException

class AgentActivity : BasicActivity() {

    /**
     * Defaults to "1"; the id also builds the drawable name and the unlock preference key below.
     */
    private var agentId = "1"
    private var agentName = ""

    companion object {
        @JvmStatic
        fun applyLockState(activity: AgentActivity, isUnlocked: Boolean) {
            activity.setLockedState(isUnlocked)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent)

        val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)

        val intent = intent
        val extras = intent.extras
        val fbAnalytics = FirebaseAnalytics.getInstance(this)

        if (extras != null) {

            agentId = "" + extras.getString("id")
            agentName = "" + extras.getString("name")
            val nameTV = findViewById<TextView>(R.id.nameTV)
            nameTV.text = agentName

            val params = Bundle()
            params.putString("name", agentName)
            fbAnalytics.logEvent("agent_opened", params)
        }

        val main = findViewById<View>(R.id.background) as ViewGroup
        val transitions = main.layoutTransition
        transitions.enableTransitionType(LayoutTransition.CHANGING)

        // Resolves the drawable by name at runtime, e.g. id "5" looks up agent_5; getIdentifier
        // returns 0 when no such resource exists, and the image view is then hidden.
        val imageResId = resources.getIdentifier("agent_$agentId", "drawable", packageName)
        if (imageResId != 0) {
            Glide.with(this)
                .load(imageResId)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.image))
        } else {
            val imageIV = findViewById<ImageView>(R.id.image)
            imageIV.visibility = View.GONE
        }

        try {
            val `is` = assets.open("Agents.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val defaultJson = String(buffer, StandardCharsets.UTF_8)
            val json = sharedPreferences.getString("json_agents", defaultJson)
            // Same 1-based mapping as the id extra: id "5" reads index 4, and a missing index
            // throws JSONException, which is caught below.
            val obj = JSONArray(json).getJSONObject(agentId.toInt() - 1)

            val countryTV = findViewById<TextView>(R.id.countryTV)
            countryTV.text = obj.getString("country")

            val descriptionTV = findViewById<TextView>(R.id.descriptionTV)
            descriptionTV.text = obj.getString("description")

            val typeTV = findViewById<TextView>(R.id.typeTV)
            typeTV.text = obj.getString("type")

            val price = obj.getString("price")
            // The price is compared as text, so only exactly "0" hides the lock button and the
            // line above it.
            if (price == "0") {
                val lockButton = findViewById<TextView>(R.id.lockButton)
                lockButton.visibility = View.GONE
                val aboveLockLine = findViewById<View>(R.id.aboveLockLine)
                aboveLockLine.visibility = View.GONE
            }

        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Declared outside the try so the emptiness check further down still runs when reading or
        // parsing fails.
        val items = ArrayList<AbilityItem>()

        // ability list
        try {
            val `is` = assets.open("Agents_Abilities.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val defaultJson = String(buffer, StandardCharsets.UTF_8)
            val json = sharedPreferences.getString("json_agents_abilities", defaultJson)
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)

                // Abilities are linked to the agent by display name, not by id, so the name extra
                // must match the agent field exactly, case included.
                if (agentName == obj.getString("agent")) {
                    println("ability ${obj.getString("id")}: ${obj.getString("name")}")

                    val hItems = AbilityItem()

                    hItems.id = obj.getString("id")
                    hItems.name = obj.getString("name")
                    hItems.type = obj.getString("type")
                    items.add(hItems)
                }
            }
            // Reached only when the whole array parsed; any exception skips attaching an adapter.
            val rv = findViewById<RecyclerView>(R.id.abilitiesRecyclerView)
            setupAbilities(items, rv)

        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // setupAbilities appends a footer to this same list, so the size is zero here only when
        // loading failed before setupAbilities ran.
        if (items.size == 0) {
            val layout = findViewById<LinearLayout>(R.id.abilitiesLayout)
            layout.visibility = View.GONE
        }

        // The key is the id followed by a fixed suffix, e.g. "5agent_unlock_suffix"; a key that
        // was never stored reads as false, which shows the locked state.
        val key = agentId + "agent_unlock_suffix"
        // A mutable holder gives this method and the click listener one shared boolean rather than
        // separate copies of the value.
        val isUnlockedRef = Ref.BooleanRef()
        isUnlockedRef.element = sharedPreferences.getBoolean(key, false)
        // Draws the stored state immediately, before any click can happen.
        setLockedState(isUnlockedRef.element)
        findViewById<TextView>(R.id.lockButton)
            .setOnClickListener(
                AbilityToggleListener(
                    this,
                    isUnlockedRef,
                    sharedPreferences,
                    key
                )
            )

        // Looks up the same view that setupAbilities used; the animation is only scheduled when an
        // adapter was attached, that is, when the abilities loaded.
        val agentRecyclerView = findViewById<RecyclerView>(R.id.abilitiesRecyclerView)
        val agentRaController = AnimationUtils.loadLayoutAnimation(
            agentRecyclerView.context,
            R.anim.layout_animation_from_left2
        )
        agentRecyclerView.layoutAnimation = agentRaController
        if (agentRecyclerView.adapter != null) {
            val adapter = agentRecyclerView.adapter
            adapter!!.notifyDataSetChanged()
            agentRecyclerView.scheduleLayoutAnimation()
        }

        // Increments a counter shared through MainActivity's companion on every creation of this
        // screen.
        MainActivity.interstitialCounter++

        findViewById<LinearLayout>(R.id.abilitiesLayout)
            .setOnClickListener {
                // Passes only the name, which matches how abilities are linked to agents in the
                // JSON.
                val intent = Intent(this, AbilitiesListActivity::class.java)
                intent.putExtra("name", agentName)
                startActivity(intent)
            }
    }

    private fun setupAbilities(
        mItems: ArrayList<AbilityItem>,
        recyclerView: RecyclerView
    ) {
        // Sorting happens before the footer is appended, so the footer stays last whatever its
        // name.
        mItems.sortWith(NameComparator)
        mItems.add(
            AbilityItem().apply {
                // The footer entry has id "-1" and no type set; it is the last item in the
                // adapter's list.
                id = "-1"
                name = "Footer"
            }
        )

        val adapter = HeroAbilityAdapter(this@AgentActivity, mItems)
        // Horizontal and not reversed, so the sorted items run left to right with the footer at
        // the end.
        recyclerView.layoutManager = LinearLayoutManager(
            this@AgentActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.adapter = adapter
    }

    /**
     * Changes only the end-side drawable and the text of the lock button: an open lock with the
     * unlocked label when true, a closed lock with the locked label otherwise; the zero arguments
     * clear the other drawable slots.
     */
    private fun setLockedState(isUnlocked: Boolean) {
        if (isUnlocked) {
            findViewById<TextView>(R.id.lockButton)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_lock_open_24px,
                    0
                )
            findViewById<TextView>(R.id.lockButton).text = getString(R.string.unlocked)
        } else {
            findViewById<TextView>(R.id.lockButton)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_lock_24px,
                    0
                )
            findViewById<TextView>(R.id.lockButton).text = getString(R.string.locked)
        }
    }

    /**
     * Ignores case so that, e.g., "alpha" sorts before "Beta", whereas a plain string comparison
     * puts every uppercase initial first.
     */
    private object NameComparator : Comparator<AbilityItem> {
        override fun compare(
            ability1: AbilityItem,
            ability2: AbilityItem
        ) = ability1.name.compareTo(ability2.name, ignoreCase = true)
    }
}
