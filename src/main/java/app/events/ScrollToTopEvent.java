package app.events;

/**
 * Posted on the EventBus by the first back press; the home rows scroll to their start.
 */
public final class ScrollToTopEvent {
}
