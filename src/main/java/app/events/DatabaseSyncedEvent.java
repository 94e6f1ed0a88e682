package app.events;

/**
 * Posted on the EventBus when all five JSON files were synced; the home rows reload.
 */
public final class DatabaseSyncedEvent {
}
