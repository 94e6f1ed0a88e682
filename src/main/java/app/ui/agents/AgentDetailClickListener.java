/*
 * Handles a tap on an agent row by starting the Intent that Agent.createIntent builds. It uses the
 * context stored in the adapter that created this listener.
 */
package app.ui.agents;

import android.content.Context;
import android.view.View;

import app.model.Agent;

public final class AgentDetailClickListener implements View.OnClickListener {
  public final AgentAdapter adapter;
  public final Agent agent;

  public AgentDetailClickListener(AgentAdapter agentAdapter, Agent agent) {
    this.adapter = agentAdapter;
    this.agent = agent;
  }

  @Override
  public final void onClick(View view) {
    Context context = this.adapter.context;
    context.startActivity(this.agent.createIntent(context));
  }
}
