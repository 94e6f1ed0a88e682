/*
 * Click handler on the agent screen that flips a shared boolean, saves the new value under the
 * given preference key, and has the activity apply the matching lock state.
 */
package app.ui.events.heroability;

import android.content.SharedPreferences;
import android.view.View;

import dev.dorlerio.valorant.database.vdb.activity.detail.agent.AgentActivity;

public final class AbilityToggleListener implements View.OnClickListener {
    public final AgentActivity activity;
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final SharedPreferences preferences;
    public final String key;

    public AbilityToggleListener(AgentActivity agentActivity, kotlin.jvm.internal.Ref.BooleanRef booleanRef, SharedPreferences sharedPreferences, String str) {
        this.activity = agentActivity;
        this.state = booleanRef;
        this.preferences = sharedPreferences;
        this.key = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The state lives in a BooleanRef shared with the caller, so repeated clicks alternate
        // true and false, starting from whatever value the caller put in it.
        this.state.element = !this.state.element;
        this.preferences.edit().putBoolean(this.key, this.state.element).apply();
        AgentActivity.applyLockState(this.activity, this.state.element);
    }
}
