/*
 * Orders Agent objects by name, ignoring case, for sorting the agents list.
 */
package dev.dorlerio.valorant.database.vdb.activity.list.agent;

import kotlin.text.StringsKt;

import app.model.Agent;

import java.util.Comparator;

public final class AgentNameComparator<T> implements Comparator {
    public static final AgentNameComparator BY_NAME = new AgentNameComparator<>();

    @Override
    public int compare(Object x, Object y) {
        // Non-Agent arguments throw ClassCastException at the cast.
        return StringsKt.compareTo(((Agent) x).name, ((Agent) y).name, true);
    }
}
