// Stand-in for the image_picker plugin's pigeon Messages (the plugin's Android code ships inside the Flutter package and is not served).
package io.flutter.plugins.imagepicker;

import java.util.ArrayList;
import java.util.Arrays;

import io.flutter.plugin.common.BasicMessageChannel;

/** The plugin's host API. */
public final class Messages {
    private Messages() {
    }

    /** The picker the Dart side calls; the plugin's picker is not on this host. */
    public interface ImagePickerApi {
        /** Answers a call on the API's channel with a pigeon error: there is no picker here. */
        static void c(ImagePickerApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            reply.reply(new ArrayList<Object>(Arrays.asList("UnsupportedOperationException",
                    "image_picker is not available on this host", null)));
        }
    }
}
