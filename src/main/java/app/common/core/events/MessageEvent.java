package app.common.core.events;

/**
 * EventBus event: a new message arrived in the conversation threadId.
 */
public class MessageEvent {
    public final int threadId;

    public MessageEvent(int threadId) {
        this.threadId = threadId;
    }
}
