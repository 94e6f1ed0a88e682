/*
 * Shows a list of Agent objects as RecyclerView rows built from the single_agent layout, with each
 * agent's name, country and a lock icon. Tapping the row background opens that agent's detail
 * screen. Tapping the lock icon flips the agent's unlocked state and saves it. The adapter holds
 * the context, list and SharedPreferences, and its click listeners read them back through their
 * adapter reference.
 */
package app.ui.agents;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Agent;

import dev.dorlerio.valorant.database.vdb.R;

import java.util.List;

public final class AgentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final List<Agent> agents;
  public final SharedPreferences preferences;

  public final class AgentViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView countryText;
    public final LinearLayout background;
    public final ImageView lockIcon;

    public AgentViewHolder(View itemView) {
      super(itemView);
      this.nameText = itemView.findViewById(R.id.nameTV);
      this.countryText = itemView.findViewById(R.id.countryTV);
      this.background = itemView.findViewById(R.id.background1);
      this.lockIcon = itemView.findViewById(R.id.lockIV);
    }
  }

  public AgentAdapter(Context context, List<Agent> list, SharedPreferences sharedPreferences) {
    this.context = context;
    this.agents = list;
    this.preferences = sharedPreferences;
  }

  @Override
  public int getItemCount() {
    return this.agents.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(this.context).inflate(R.layout.single_agent, viewGroup, false);
    return new AgentViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    AgentViewHolder agentViewHolder = (AgentViewHolder) holder;
    // Holders are reused for other positions, so both listeners are cleared and then bound again
    // to the agent at position i.
    agentViewHolder.background.setOnClickListener(null);
    agentViewHolder.lockIcon.setOnClickListener(null);
    Agent agent = this.agents.get(i);
    agentViewHolder.nameText.setText(agent.name);
    agentViewHolder.countryText.setText(agent.country);
    agentViewHolder.background.setOnClickListener(new AgentDetailClickListener(this, agent));
    // The icon follows the unlocked flag held on the Agent object in memory; the preferences are
    // not read here.
    if (agent.unlocked) {
      agentViewHolder.lockIcon.setImageResource(R.drawable.ic_lock_open_24px);
    } else {
      agentViewHolder.lockIcon.setImageResource(R.drawable.ic_lock_24px);
    }
    // The lock toggle is hidden for agents whose price is "0".
    if ("0".equals(agent.price)) {
      agentViewHolder.lockIcon.setVisibility(View.GONE);
    } else {
      agentViewHolder.lockIcon.setVisibility(View.VISIBLE);
    }
    // Preference key holding this agent's unlocked state.
    StringBuilder sb = new StringBuilder();
    // An agent whose id is 7 gets the key "7agent_unlock_suffix", which LockToggleClickListener
    // writes to.
    sb.append(agent.id);
    sb.append("agent_unlock_suffix");
    // The holder is passed along so a tap can swap this row's icon in place without asking the
    // adapter to rebind it.
    agentViewHolder.lockIcon.setOnClickListener(new LockToggleClickListener(this, agent, sb.toString(), agentViewHolder));
  }
}
