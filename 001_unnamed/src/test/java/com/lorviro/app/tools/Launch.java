package com.lorviro.app.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric as Android would: from its launcher activity, or with an intent given as `am start`
 * takes it (resolved by the manifest's intent filters unless -n names the activity). Then plays the steps of a script
 * (the user's touches, and the Dart side's messages), follows every activity that gets started, lets the app bind
 * its services, and saves a PNG of each window shown (activities, dialogs, bottom sheets, popups) when it is new or
 * changed.
 *
 * <pre>
 * Launch [-a ACTION] [-d DATA_URI] [-t MIME_TYPE] [-n PACKAGE/CLASS] [--es|--ez|--ei|--el|--ef KEY VALUE]...
 *        [--script FILE] [--out DIR]
 * </pre>
 * The script has one JSON object a line ('#' starts a comment line):
 * <pre>
 * {"tap": "tvSplashAgree", "index": 0}                       tap the n-th shown view with this id (index 0 unless
 *                                                            given; windows from the top one): a finger at its
 *                                                            middle, dispatched from its window as Android does
 * {"longtap": "iv_image", "index": 2}                        the same, a long press
 * {"tapText": "New album"}                                   tap the text shown on screen (also with "index")
 * {"item": "rv_month", "index": 3}                           tap the list's item at that position (scrolled to)
 * {"type": "editText", "text": "Trip", "ime": true}          type into the field; "ime" presses its editor action
 * {"dump": true}                                             print each shown window's texts with their view ids
 * {"send": "CHANNEL", "args": [...]}                         a pigeon message from Dart, with the channel's codec;
 *                                                            {"$pigeon": "pkg.Class", "list": [...]} makes a pigeon object
 * {"call": "CHANNEL", "method": "NAME", "args": ...}         a method call from Dart
 * {"answer": "CHANNEL", "reply": ...}                        from now on Dart answers the app's calls on CHANNEL;
 *                                                            before the first other step: from the app's start
 * {"wait": 500}                                              lets 500 ms pass on the main looper
 * {"back": true}                                             presses back (the top window: a dialog closes)
 * {"nas": "stubs/nas/media"}                                 starts the NAS stand-in; "$nas" is its address
 * {"overlay": true}                                          lets the app draw over other apps (the floating window)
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
