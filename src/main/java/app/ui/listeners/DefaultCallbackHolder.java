/*
 * Holds one shared instance in a static field; the class has no other members.
 */
package app.ui.listeners;

public final class DefaultCallbackHolder {

    public static final DefaultCallbackHolder instance = new DefaultCallbackHolder();
}
