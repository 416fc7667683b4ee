/*
 * An IdProvider whose id is fixed at construction and returned unchanged.
 */
package app.instanceid;

public final class StaticIdProvider implements IdProvider {
    public final String token;

    public StaticIdProvider(String tokenParameter) {
        token = tokenParameter;
    }

    @Override
    public final String getId() {
        return token;
    }
}
