/*
 * An agent entry read from the data; a tap opens AgentActivity through Entry.createIntent.
 */
package app.model;

import dev.dorlerio.valorant.database.vdb.activity.detail.agent.AgentActivity;

public final class Agent extends Entry {
    public String country;
    public String description;
    public String price;
    public boolean unlocked;

    public Agent() {
        super(AgentActivity.class);
    }
}
