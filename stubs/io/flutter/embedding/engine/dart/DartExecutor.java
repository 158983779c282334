// Stand-in for the Flutter engine's DartExecutor (host): an in-memory messenger with no codec.
// Android's side sets handlers and sends as with the real one; the Dart side, played by a test
// or the start, sets its own handlers and sends from Dart.
package io.flutter.embedding.engine.dart;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> androidHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /**
     * Android to Dart; a channel Dart does not listen on answers null.
     */
    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(isExecutingDart() ? dartHandlers : Collections.emptyMap(), channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(androidHandlers, channel, handler);
    }

    /**
     * The Dart side's listener on a channel.
     */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        put(dartHandlers, channel, handler);
    }

    /**
     * Dart to Android; a channel Android does not listen on answers null.
     */
    public void sendFromDart(String channel, Object message, BinaryReply callback) {
        deliver(androidHandlers, channel, message, callback);
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message,
                                BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : result -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public void clear() {
        androidHandlers.clear();
        dartHandlers.clear();
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
