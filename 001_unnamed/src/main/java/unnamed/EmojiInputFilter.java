/*
 * Input filter that runs inserted text through EmojiCompat. When EmojiCompat has loaded, only the
 * inserted range is processed and returned as the replacement. While it is still loading, the text
 * passes through and a callback is registered instead. When initialization finishes, that callback
 * reprocesses the TextView's whole text and restores the selection. The callback holds the view
 * and the filter through weak references, so it does not keep either alive.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public EmojiFilterCallback filterCallback;

    public static final class EmojiFilterCallback extends EmojiCompat.InitCallback {
        public final WeakReference viewRef;
        public final WeakReference filterRef;

        public EmojiFilterCallback(TextView textView, EmojiInputFilter emojiInputFilter) {
            viewRef = new WeakReference<>(textView);
            filterRef = new WeakReference<>(emojiInputFilter);
        }

        @Override // androidx.emoji2.text.EmojiCompat.InitCallback
        public void onInitialized() {
            InputFilter[] filters;
            TextView textView = (TextView) viewRef.get();
            InputFilter inputFilter = (InputFilter) filterRef.get();
            // Stops if the view or the filter has been garbage collected, or if the view has no
            // filters.
            if (inputFilter == null || textView == null || (filters = textView.getFilters()) == null) {
                return;
            }
            for (int i = 0; i < filters.length; i++) {
                // Acts only while this exact filter instance is still installed on the view; the
                // method returns after the first match.
                if (filters[i] == inputFilter) {
                    // Detached views keep their current text.
                    if (textView.isAttachedToWindow()) {
                        CharSequence text = textView.getText();
                        EmojiCompat emojiCompat = EmojiCompat.get();
                        int length = text == null ? 0 : text.length();
                        CharSequence processed = emojiCompat.process(text, 0, length);
                        // Identity check: setText runs only when process returned a different
                        // object than the current text.
                        if (text != processed) {
                            // The selection is read from the processed text before setText and
                            // reapplied to it afterwards, keeping whichever ends are non-negative.
                            int selectionStart = Selection.getSelectionStart(processed);
                            int selectionEnd = Selection.getSelectionEnd(processed);
                            textView.setText(processed);
                            if (processed instanceof Spannable) {
                                Spannable spannable = (Spannable) processed;
                                if (selectionStart >= 0 && selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int i, int i2, Spanned spanned, int i3, int i4) {
        CharSequence processed;
        // In edit mode, as in a layout preview, text passes through unchanged.
        if (!textView.isInEditMode()) {
            int loadState = EmojiCompat.get().getLoadState();
            // State 1 is EmojiCompat's succeeded state, 0 and 3 are its loading and default
            // states, and any other state returns the source untouched.
            if (loadState != 0) {
                if (loadState == 1) {
                    // Processing is skipped when inserting at 0 into an empty destination whose
                    // source is the TextView's own current text object; a null source is also
                    // returned as is.
                    if ((i3 != 0 || i4 != 0 || spanned.length() != 0 || source != textView.getText()) && source != null) {
                        // Only the inserted slice i..i2 is processed: a 10-char source with i=2
                        // and i2=5 is cut to a 3-char subsequence before processing.
                        if (i != 0 || i2 != source.length()) {
                            source = source.subSequence(i, i2);
                        }
                        processed = EmojiCompat.get().process(source, 0, source.length());
                        return processed;
                    }
                    return source;
                }
                if (loadState != 3) {
                    return source;
                }
            }
            // Not ready yet: reprocess the whole text once initialization completes
            EmojiCompat emojiCompat2 = EmojiCompat.get();
            // One callback is created lazily and reused, but registerInitCallback is still called
            // on every not-ready pass.
            if (this.filterCallback == null) {
                this.filterCallback = new EmojiFilterCallback(textView, this);
            }
            emojiCompat2.registerInitCallback(this.filterCallback);
            processed = source;
            return processed;
        }
        return source;
    }
}
