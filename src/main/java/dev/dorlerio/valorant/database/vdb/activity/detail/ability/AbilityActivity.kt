/*
 * Shows one ability's detail screen. The name comes from the launching intent's extras, and every
 * other field comes from the entry at position id−1 of a JSON array. That array is read from
 * shared preferences under "json_agents_abilities" when a copy is stored there, and otherwise from
 * the bundled asset. The ability's type decides which of two type views is visible and whether the
 * cost is in points or credits, while empty details or tips hide their whole section. Asset or
 * JSON failures are only printed, so the affected views keep their layout contents.
 */
package dev.dorlerio.valorant.database.vdb.activity.detail.ability

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import dev.dorlerio.valorant.database.vdb.R
import dev.dorlerio.valorant.database.vdb.activity.BasicActivity
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException

class AbilityActivity : BasicActivity() {

    /**
     * Defaults to "1", so without extras the first array entry is shown; ids are 1-based positions
     * into the JSON array.
     */
    private var abilityId = "1"
    private var abilityName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ability)

        val sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)

        val intent = intent
        val extras = intent.extras
        val fbAnalytics = FirebaseAnalytics.getInstance(this)

        if (extras != null) {

            // The string concatenation turns a missing extra into the text "null" rather than a
            // Kotlin null.
            abilityId = "" + extras.getString("id")
            abilityName = "" + extras.getString("name")
            val nameTV = findViewById<TextView>(R.id.nameTV)
            nameTV.text = abilityName

            val params = Bundle()
            params.putString("name", abilityName)
            fbAnalytics.logEvent("ability_opened", params)
        }

        try {
            // The bundled asset is read every time, even when a stored copy replaces it, because
            // its text is the default value for the preferences lookup below.
            val `is` = assets.open("Agents_Abilities.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val defaultJson = String(buffer, StandardCharsets.UTF_8)
            val json = sharedPreferences.getString("json_agents_abilities", defaultJson)
            // Ids are 1-based while JSONArray indexes are 0-based, so id "3" selects index 2; an
            // index with no entry throws JSONException, which the catch below handles.
            val obj = JSONArray(json).getJSONObject(abilityId.toInt() - 1)

            val descriptionTV = findViewById<TextView>(R.id.descriptionTV)
            descriptionTV.text = obj.getString("description")

            val typeTV = findViewById<TextView>(R.id.typeTV)
            typeTV.text = obj.getString("type")

            val abilityType = obj.getString("type")

            // An empty type counts as a basic ability and shows the localized basic label.
            // "Ultimate" hides the plain label and shows the separate ultimate view instead. Any
            // other type shows its own text in the plain label.
            when (abilityType) {
                "" -> {
                    val typeTV = findViewById<TextView>(R.id.typeTV)
                    typeTV.text = getString(R.string.basic)
                    typeTV.visibility = View.VISIBLE
                    val typeUTV = findViewById<TextView>(R.id.typeUTV)
                    typeUTV.visibility = View.GONE
                }
                "Ultimate" -> {
                    val typeTV = findViewById<TextView>(R.id.typeTV)
                    typeTV.text = abilityType
                    typeTV.visibility = View.GONE
                    val typeUTV = findViewById<TextView>(R.id.typeUTV)
                    typeUTV.visibility = View.VISIBLE
                }
                else -> {
                    val typeTV = findViewById<TextView>(R.id.typeTV)
                    typeTV.text = abilityType
                    typeTV.visibility = View.VISIBLE
                    val typeUTV = findViewById<TextView>(R.id.typeUTV)
                    typeUTV.visibility = View.GONE
                }
            }

            val abilityCost = obj.getString("cost")
            // An empty cost shows the free label; otherwise the unit follows the type, e.g. cost
            // "7" on an Ultimate reads "7 Points" and "200" on any other type reads "200 Credits".
            if (abilityCost == "") {
                val costTV = findViewById<TextView>(R.id.costTV)
                costTV.text = getString(R.string.free)
            } else {
                val unit = if (abilityType == "Ultimate") " Points" else " Credits"
                val costTV = findViewById<TextView>(R.id.costTV)
                costTV.text = "$abilityCost$unit"
            }

            val detailsString = obj.getString("details")
            // Trimming makes whitespace-only details count as empty, which hides the whole details
            // section rather than showing a blank block.
            val detailsList = detailsString.trim()
            if (detailsList != "") {
                val detailsTV = findViewById<TextView>(R.id.detailsTV)
                detailsTV.text = detailsList
            } else {
                val layout = findViewById<LinearLayout>(R.id.detailsLayout)
                layout.visibility = View.GONE
            }

            val tipsString = obj.getString("tips")
            val tipsList = tipsString.trim()
            if (tipsList != "") {
                val tipsTV = findViewById<TextView>(R.id.tipsTV)
                tipsTV.text = tipsList
            } else {
                val layout = findViewById<LinearLayout>(R.id.tipsLayout)
                layout.visibility = View.GONE
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Enables animation of size changes in the background container; the result of
        // layoutTransition is used without a null check, so the layout must give this view a
        // LayoutTransition.
        val main = findViewById<View>(R.id.background) as ViewGroup
        val transitions = main.layoutTransition
        transitions.enableTransitionType(LayoutTransition.CHANGING)
    }
}
