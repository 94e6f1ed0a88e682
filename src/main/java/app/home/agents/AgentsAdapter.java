/*
 * A row adapter for Agent entries; all binding and click behaviour comes from HomeRowAdapter.
 */
package app.home.agents;

import android.content.Context;

import app.home.HomeRowAdapter;
import app.model.Agent;

import java.util.ArrayList;

public final class AgentsAdapter extends HomeRowAdapter<Agent> {
    public AgentsAdapter(Context context, ArrayList<Agent> items) {
        super(context, items);
    }
}
