package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Holds an intent together with two Uri lists, both empty at creation.
 */
public final class IntentUris {

  public final Intent intent;
  public final List<Uri> uris;
  public final List<Uri> sharedUris;

  /**
   * Both fields hold the same immutable empty list, so any add on either throws
   * UnsupportedOperationException.
   */
  public IntentUris(Intent intent) {
    List<Uri> uris = Collections.emptyList();
    this.intent = intent;
    this.uris = uris;
    this.sharedUris = uris;
  }
}
