/*
 * Copies the builder's mutable enabled flag into an immutable snapshot when constructed.
 */
package app.config;

public final class ConfigSnapshot {
    public final boolean enabled;

    public ConfigSnapshot(SnapshotBuilder builder) {
        enabled = builder.enabled;
    }

    public static final class SnapshotBuilder {
        public boolean enabled;
    }
}
