package app.common;

/**
 * The app a profile or clip is shared to.
 */
public enum ShareTarget {
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    WHATSAPP
}
