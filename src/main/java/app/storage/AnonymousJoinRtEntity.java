/*
 * Holds the time_left value read from one AnonymousJoinRtTable row.
 */
package app.storage;

public final class AnonymousJoinRtEntity
{
    public float timeLeft;
}
