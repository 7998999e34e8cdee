/*
 * Holds one screenshot folder matcher, one dynamic photo classifier and one screen-recording
 * classifier, each created eagerly with the holder.
 */
package unnamed

public class ClassifierHolder {
    @JvmField
    final val screenshotClassifier: ScreenshotFolderMatcher = ScreenshotFolderMatcher()
    @JvmField
    final val dynamicPhotoClassifier: DynamicPhotoClassifier = DynamicPhotoClassifier()
    @JvmField
    final val screenRecordingClassifier: ScreenRecordNamesKt = ScreenRecordNamesKt()
}
