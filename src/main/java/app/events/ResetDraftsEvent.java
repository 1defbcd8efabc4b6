package app.events;

/**
 * EventBus event: a draft was saved, uploaded or deleted, so the drafts grid loads again.
 */
public class ResetDraftsEvent {
}
