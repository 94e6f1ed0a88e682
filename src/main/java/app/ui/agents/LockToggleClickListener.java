/*
 * Handles taps on an agent's lock icon. It flips the unlocked flag on the Agent object, saves the
 * new value under the key AgentAdapter built, and updates the icon in the holder it was created
 * with.
 */
package app.ui.agents;

import android.view.View;

import dev.dorlerio.valorant.database.vdb.R;

import app.model.Agent;

public final class LockToggleClickListener implements View.OnClickListener {
  public final AgentAdapter adapter;
  public final Agent agent;
  public final String preferenceKey;
  public final AgentAdapter.AgentViewHolder holder;

  public LockToggleClickListener(AgentAdapter agentAdapter, Agent agent, String str, AgentAdapter.AgentViewHolder agentViewHolder) {
    this.adapter = agentAdapter;
    this.agent = agent;
    this.preferenceKey = str;
    this.holder = agentViewHolder;
  }

  @Override
  public final void onClick(View view) {
    // The model object is changed as well as the preference, so a later rebind of this row shows
    // the same state.
    this.agent.unlocked = !this.agent.unlocked;
    // apply() commits the edit asynchronously and does not wait, so the icon below updates right
    // away.
    this.adapter.preferences.edit().putBoolean(this.preferenceKey, this.agent.unlocked).apply();
    if (this.agent.unlocked) {
      this.holder.lockIcon.setImageResource(R.drawable.ic_lock_open_24px);
    } else {
      this.holder.lockIcon.setImageResource(R.drawable.ic_lock_24px);
    }
  }
}
