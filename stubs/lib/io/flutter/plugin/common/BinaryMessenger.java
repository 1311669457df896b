// Stand-in for the Flutter embedding (not served): what method channels talk through.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Android side -> Dart side. */
    void send(String channel, MethodCall call);

    /** Registers the Android side's handler of a channel (Dart side -> Android side). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
