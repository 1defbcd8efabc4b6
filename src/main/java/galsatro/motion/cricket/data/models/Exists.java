package galsatro.motion.cricket.data.models;

/**
 * Answer to a one-time code request: whether an account already uses the address or number.
 */
public class Exists {
    public boolean exists;
}
