package app.events;

/**
 * EventBus event: the record button was pressed while a screen that records itself is shown.
 */
public class RecordRequestEvent {
}
