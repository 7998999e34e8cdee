package com.lorviro.app.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric from its launcher activity, as Android's launcher would, optionally with an
 * intent given as `am start` takes it, then plays the steps of a script (taps, and messages from the Dart side),
 * follows every activity that gets started and saves a PNG of each screen it shows.
 *
 * <pre>
 * Launch [-a ACTION] [-d DATA_URI] [-n PACKAGE/CLASS] [--es|--ez|--ei|--el|--ef KEY VALUE]...
 *        [--script FILE] [--out DIR]
 * </pre>
 * The script has one JSON object a line ('#' starts a comment line):
 * <pre>
 * {"tap": "tvSplashAgree"}                                   click the view with this id in the top activity
 * {"send": "CHANNEL", "args": [...]}                         a pigeon message from Dart, with the channel's codec;
 *                                                            {"$pigeon": "pkg.Class", "list": [...]} makes a pigeon object
 * {"call": "CHANNEL", "method": "NAME", "args": ...}         a method call from Dart
 * {"answer": "CHANNEL", "reply": ...}                        from now on Dart answers the app's calls on CHANNEL
 * {"wait": 500}                                              lets 500 ms pass on the main looper
 * {"back": true}                                             presses back on the top activity
 * </pre>
 * Replies and the app's calls to Dart are printed as JSON.
 */
public final class Launch {
    public static void main(String[] args) {
        System.setProperty("launch.args", String.join("\u0000", args));
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // As Android does: a service of the manifest is created when the app binds it, and destroyed when unbound.
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = new JUnitCore().run(LaunchRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
