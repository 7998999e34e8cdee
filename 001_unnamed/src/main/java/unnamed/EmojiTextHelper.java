/*
 * Controls emoji handling on a TextView through two things: the view's transformation method,
 * which is wrapped in an EmojiTransform, and its input filters, which gain or lose an EmojiFilter.
 * The outer class always builds a DefaultEmojiHelper. That helper forwards to an
 * EnabledEmojiHelper only while androidx.emoji2.text.d.k is non-null. Otherwise it passes inputs
 * back unchanged, and setEnabled only records the flag.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextHelper {
    public final EmojiHelperBase helper;

    public static class EmojiHelperBase {
        public EmojiHelperBase() {
        }

        public boolean isEnabled() {
            throw null;
        }

        public void setEnabledInternal(boolean enabled) {
            throw null;
        }

        public InputFilter[] filterInputs(InputFilter[] filters) {
            throw null;
        }

        public TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }
    }

    /**
     * Each override checks androidx.emoji2.text.d.k. While it is null, the override does nothing
     * or returns its argument as given.
     */
    public static final class DefaultEmojiHelper extends EmojiHelperBase {
        public final EnabledEmojiHelper delegate;

        public DefaultEmojiHelper(TextView view) {
            this.delegate = new EnabledEmojiHelper(view);
        }

        @Override
        public final boolean isEnabled() {
            // Reads the delegate's flag without the gate, so a value stored while the gate was
            // closed is still reported.
            return this.delegate.enabled;
        }

        @Override
        public final void setEnabledInternal(boolean enabled) {
            if ((androidx.emoji2.text.d.k != null ? (char) 1 : (char) 0) == 0) {
                return;
            }
            this.delegate.setEnabledInternal(enabled);
        }

        @Override
        public final InputFilter[] filterInputs(InputFilter[] filters) {
            if ((androidx.emoji2.text.d.k != null ? (char) 1 : (char) 0) == 0) {
                return filters;
            }
            return this.delegate.filterInputs(filters);
        }

        @Override
        public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            if ((androidx.emoji2.text.d.k != null ? (char) 1 : (char) 0) == 0) {
                return transformationMethod;
            }
            return this.delegate.wrapTransformation(transformationMethod);
        }

        @Override
        public final void setEnabled(boolean enabled) {
            EnabledEmojiHelper enabledEmojiHelper = this.delegate;
            // With the gate closed only the flag is stored, so the view's transformation and
            // filters stay as they were. With it open, the delegate also applies both to the view.
            if ((androidx.emoji2.text.d.k != null ? (char) 1 : (char) 0) == 0) {
                enabledEmojiHelper.enabled = enabled;
            } else {
                enabledEmojiHelper.setEnabled(enabled);
            }
        }
    }

    /**
     * Does the work on the view. The one filter created here is the instance that filterInputs
     * adds and looks for by identity.
     */
    public static final class EnabledEmojiHelper extends EmojiHelperBase {
        public final EmojiFilter filter;
        public boolean enabled = true;
        public final TextView view;

        public EnabledEmojiHelper(TextView view) {
            this.view = view;
            this.filter = new EmojiFilter(view);
        }

        @Override
        public final boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Only a true argument touches the view. wrapTransformation then wraps or unwraps
         * according to the stored flag, not this argument, and a false argument changes nothing.
         */
        @Override
        public final void setEnabledInternal(boolean enabled) {
            if (enabled) {
                TextView textView = this.view;
                textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
            }
        }

        @Override
        public final InputFilter[] filterInputs(InputFilter[] filters) {
            // Disabled: every EmojiFilter is removed, not only this helper's own, and the
            // remaining filters keep their order.
            if (!this.enabled) {
                SparseArray sparseArray = new SparseArray(1);
                for (int i = 0; i < filters.length; i++) {
                    InputFilter inputFilter = filters[i];
                    if (inputFilter instanceof EmojiFilter) {
                        sparseArray.put(i, inputFilter);
                    }
                }
                // When no EmojiFilter is present, the original array is returned instead of a
                // copy.
                if (sparseArray.size() == 0) {
                    return filters;
                }
                int length = filters.length;
                // Example: for [A, E, B] with E an EmojiFilter, the sparse array holds key 1, so
                // the new array has length 3 - 1 = 2 and receives A, then B.
                InputFilter[] inputFilterArr = new InputFilter[filters.length - sparseArray.size()];
                int i2 = 0;
                for (int i3 = 0; i3 < length; i3++) {
                    if (sparseArray.indexOfKey(i3) < 0) {
                        inputFilterArr[i2] = filters[i3];
                        i2++;
                    }
                }
                return inputFilterArr;
            }
            // Enabled: the array is searched for this helper's own filter by identity. An
            // EmojiFilter from elsewhere does not count, so both can end up in the array.
            int length2 = filters.length;
            boolean z = false;
            int i4 = 0;
            while (true) {
                if (i4 >= length2) {
                    break;
                }
                if (filters[i4] == this.filter) {
                    z = true;
                    break;
                }
                i4++;
            }
            if (z) {
                return filters;
            }
            // If it is missing, the filters are copied into an array one longer with the filter
            // appended last; for example, [A, B] becomes [A, B, filter].
            InputFilter[] inputFilterArr2 = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, inputFilterArr2, 0, length2);
            inputFilterArr2[length2] = this.filter;
            return inputFilterArr2;
        }

        /**
         * The flag is set first because both wrapTransformation and filterInputs read it. Only
         * then are the transformation and the filters put back on the view.
         */
        @Override
        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
            TextView textView = this.view;
            textView.setTransformationMethod(wrapTransformation(textView.getTransformationMethod()));
            this.view.setFilters(filterInputs(this.view.getFilters()));
        }

        @Override
        public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            if (this.enabled) {
                // An existing EmojiTransform or a password transformation is returned as it is.
                // This way wrapping never nests and password text is never wrapped.
                if ((transformationMethod instanceof EmojiTransform) || (transformationMethod instanceof PasswordTransformationMethod)) {
                    return transformationMethod;
                }
                return new EmojiTransform(transformationMethod);
            }
            // Disabled: one EmojiTransform layer is removed to get back the inner method. Anything
            // else, null included, is returned unchanged.
            boolean z = transformationMethod instanceof EmojiTransform;
            TransformationMethod emojiTransformationMethod = transformationMethod;
            if (z) {
                emojiTransformationMethod = ((EmojiTransform) transformationMethod).wrappedMethod;
            }
            return emojiTransformationMethod;
        }
    }

    public EmojiTextHelper(TextView view) {
        this.helper = new DefaultEmojiHelper(view);
    }
}
