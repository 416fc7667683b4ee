/*
 * A deprecated source of a single id string.
 */
package app.instanceid;

@Deprecated
public interface IdProvider {
    String getId();
}
