package app.ui.listeners;

public final class DefaultCallbackHolder implements e.j.a.b_2 {

    /**
     * Single shared instance; the class adds no members of its own.
     */
    public static final DefaultCallbackHolder instance = new DefaultCallbackHolder();
}
