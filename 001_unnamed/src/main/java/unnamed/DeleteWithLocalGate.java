/*
 * Feature gate backed by a per-user boolean preference, off when unset.
 */
package unnamed;

public final class DeleteWithLocalGate implements FeatureGate {
    @Override
    public final boolean isEnabled() {
        return AlbumPrefs.getInstance().getBoolean(UserSession.INSTANCE.userKey("delete_with_local"), false);
    }
}
