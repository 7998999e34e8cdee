/*
 * Turns a callback over plain strings into one over TextDocument keyframes. getValue rewrites the
 * shared frameInfo with the incoming timing but with the two keyframes' text strings as values,
 * asks textCallback for the text, then fills the shared document with that text and the styling of
 * one keyframe. Both frameInfo and document are reused, so each call overwrites the previous
 * result and a caller that keeps one must copy it.
 */
package unnamed;

import android.graphics.PointF;

public final class TextKeyframeInterpolator extends ValueCallback {
    public final FrameInfo frameInfo;
    public final ValueCallback textCallback;
    public final TextDocument document;

    public TextKeyframeInterpolator(FrameInfo frameInfo, ValueCallback textCallback, TextDocument document) {
        super();
        this.frameInfo = frameInfo;
        this.textCallback = textCallback;
        this.document = document;
    }

    @Override
    public final Object getValue(FrameInfo info) {
        float startFrame = info.startFrame;
        float endFrame = info.endFrame;
        String startText = ((TextDocument) info.startValue).text;
        String endText = ((TextDocument) info.endValue).text;
        float linearProgress = info.linearProgress;
        float interpolatedProgress = info.interpolatedProgress;
        float overallProgress = info.overallProgress;
        // The shared frameInfo, not a fresh copy; it is rewritten here on every call.
        FrameInfo copy = this.frameInfo;
        copy.startFrame = startFrame;
        copy.endFrame = endFrame;
        copy.startValue = startText;
        copy.endValue = endText;
        copy.linearProgress = linearProgress;
        copy.interpolatedProgress = interpolatedProgress;
        copy.overallProgress = overallProgress;
        // The text comes from textCallback.getValue, which must return a String.
        String text = (String) this.textCallback.getValue(copy);
        // Styling comes from the end keyframe only when interpolated progress is exactly 1.0; at
        // 0.99 the font, size and colors are still the start keyframe's.
        TextDocument source = (TextDocument) (info.interpolatedProgress == 1.0f ? info.endValue : info.startValue);
        String str = source.fontName;
        float f = source.size;
        TextDocument.Alignment alignment = source.alignment;
        int i = source.tracking;
        float f2 = source.lineHeight;
        float f3 = source.baselineShift;
        int i2 = source.color;
        int i3 = source.strokeColor;
        float f4 = source.strokeWidth;
        boolean z = source.strokeOverFill;
        PointF pointF = source.boxPosition;
        PointF pointF2 = source.boxSize;
        TextDocument result = this.document;
        result.text = text;
        result.fontName = str;
        result.size = f;
        result.alignment = alignment;
        result.tracking = i;
        result.lineHeight = f2;
        result.baselineShift = f3;
        result.color = i2;
        result.strokeColor = i3;
        result.strokeWidth = f4;
        result.strokeOverFill = z;
        // Box position and size are the source keyframe's PointF objects, shared rather than
        // copied.
        result.boxPosition = pointF;
        result.boxSize = pointF2;
        return result;
    }
}
