package com.zalvidor.service;

/**
 * The newest account session change that is still to reach the main process. A change made while
 * one is being delivered stays pending.
 */
public class PendingAccountSession {

    public enum Type {
        NONE,
        CHANGED,
        CLEARED
    }

    public static final class Snapshot {
        public final Type type;
        public final String json;
        private final long version;

        Snapshot(Type type, String json, long version) {
            this.type = type;
            this.json = json;
            this.version = version;
        }
    }

    private Type type = Type.NONE;
    private String json;
    private long version;

    public synchronized void changed(String accountSessionJson) {
        type = Type.CHANGED;
        json = accountSessionJson;
        version++;
    }

    public synchronized void cleared() {
        type = Type.CLEARED;
        json = null;
        version++;
    }

    public synchronized Snapshot snapshot() {
        return new Snapshot(type, json, version);
    }

    /**
     * Clears the pending change only if nothing newer came since the snapshot was taken.
     */
    public synchronized void markDelivered(Snapshot snapshot) {
        if (snapshot.version == version) {
            type = Type.NONE;
            json = null;
        }
    }
}
