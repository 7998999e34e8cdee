/*
 * Binds the date-and-time editing dialog layout to typed view references. inflate creates the tree
 * from R.layout.dialog_modify_time and hands it to bind, which can also be called directly on an
 * existing tree. bind checks fifteen child ids one after another and builds an instance only if
 * all are found; otherwise it throws with the name of the first missing id. After that, the views
 * are read through public final fields and getRoot.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.PhotoPressedTextView;
import com.welririx.trimphotolib.views.wheelview.DatePicker;
import com.welririx.trimphotolib.views.wheelview.TimePicker;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Every field is assigned once in the private constructor, and bind is the only caller of that
 * constructor.
 */
public final class DialogModifyTimeBinding implements ViewBinding {
    /**
     * The root is typed as ConstraintLayout, which bind enforces with a cast once all child
     * lookups have passed.
     */
    private final ConstraintLayout rootView;
    /**
     * All public fields are non-null once an instance exists, because bind returns only after each
     * lookup has passed its null check.
     */
    public final LinearLayout buttonGroup;
    public final ConstraintLayout clContent;
    public final PhotoPressedTextView confirm;
    public final DatePicker datePick;
    public final LinearLayout llLoading;
    /**
     * rbDate and rbTime are both RadioButtons, and rgDate is looked up separately; the binding
     * does not link them, it only stores each reference.
     */
    public final RadioButton rbDate;
    public final RadioButton rbTime;
    public final PressedTextView reset;
    public final RadioGroup rgDate;
    /**
     * Comes from the id status_hint_content, whose snake_case form differs from the field name.
     */
    public final TextView statusHintContent;
    public final TimePicker timePick;
    public final AppCompatTextView title;
    public final AppCompatTextView titleTip;
    public final PressedTextView tvLandscapeBack;
    public final PressedTextView tvLandscapeConfirm;

    /**
     * Takes the root and fifteen children by position. Pairs of the same type (two RadioButton,
     * two AppCompatTextView, two LinearLayout) and three PressedTextView mean a swapped argument
     * would compile unnoticed.
     */
    private DialogModifyTimeBinding(ConstraintLayout rootView, LinearLayout buttonGroup, ConstraintLayout clContent, PhotoPressedTextView confirm, DatePicker datePick, LinearLayout llLoading, RadioButton rbDate, RadioButton rbTime, PressedTextView reset, RadioGroup rgDate, TextView statusHintContent, TimePicker timePick, AppCompatTextView title, AppCompatTextView titleTip, PressedTextView tvLandscapeBack, PressedTextView tvLandscapeConfirm) {
        this.rootView = rootView;
        this.buttonGroup = buttonGroup;
        this.clContent = clContent;
        this.confirm = confirm;
        this.datePick = datePick;
        this.llLoading = llLoading;
        this.rbDate = rbDate;
        this.rbTime = rbTime;
        this.reset = reset;
        this.rgDate = rgDate;
        this.statusHintContent = statusHintContent;
        this.timePick = timePick;
        this.title = title;
        this.titleTip = titleTip;
        this.tvLandscapeBack = tvLandscapeBack;
        this.tvLandscapeConfirm = tvLandscapeConfirm;
    }

    /**
     * Returns the root as ConstraintLayout, so no cast is needed at the call site.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root has no parent-derived layout params and is not
     * attached.
     */
    public static DialogModifyTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches manually afterwards, so the returned
     * binding wraps the layout's top view. A null parent works only when attachToParent is false.
     */
    public static DialogModifyTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_modify_time, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so a bind failure leaves the view already inside
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the fifteen ids in alphabetical order, each nested under the previous null check.
     * Example: if timePick is missing, ten lookups succeed first, id stays at R.id.timePick, and
     * the thrown message names it.
     */
    public static DialogModifyTimeBinding bind(View rootView) {
        // Updated before each lookup so that the error path knows which id failed.
        int id;
        id = R.id.buttonGroup;
        LinearLayout buttonGroup = (LinearLayout) ViewFinder.find(id, rootView);
        if (buttonGroup != null) {
            id = R.id.clContent;
            ConstraintLayout clContent = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (clContent != null) {
                id = R.id.confirm;
                PhotoPressedTextView confirm = (PhotoPressedTextView) ViewFinder.find(id, rootView);
                if (confirm != null) {
                    id = R.id.datePick;
                    DatePicker datePick = (DatePicker) ViewFinder.find(id, rootView);
                    if (datePick != null) {
                        id = R.id.llLoading;
                        LinearLayout llLoading = (LinearLayout) ViewFinder.find(id, rootView);
                        if (llLoading != null) {
                            id = R.id.rbDate;
                            RadioButton rbDate = (RadioButton) ViewFinder.find(id, rootView);
                            if (rbDate != null) {
                                id = R.id.rbTime;
                                RadioButton rbTime = (RadioButton) ViewFinder.find(id, rootView);
                                if (rbTime != null) {
                                    id = R.id.reset;
                                    PressedTextView reset = (PressedTextView) ViewFinder.find(id, rootView);
                                    if (reset != null) {
                                        id = R.id.rgDate;
                                        RadioGroup rgDate = (RadioGroup) ViewFinder.find(id, rootView);
                                        if (rgDate != null) {
                                            id = R.id.status_hint_content;
                                            TextView statusHintContent = (TextView) ViewFinder.find(id, rootView);
                                            if (statusHintContent != null) {
                                                id = R.id.timePick;
                                                TimePicker timePick = (TimePicker) ViewFinder.find(id, rootView);
                                                if (timePick != null) {
                                                    id = R.id.title;
                                                    AppCompatTextView title = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                    if (title != null) {
                                                        id = R.id.titleTip;
                                                        AppCompatTextView titleTip = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                        if (titleTip != null) {
                                                            id = R.id.tvLandscapeBack;
                                                            PressedTextView tvLandscapeBack = (PressedTextView) ViewFinder.find(id, rootView);
                                                            if (tvLandscapeBack != null) {
                                                                id = R.id.tvLandscapeConfirm;
                                                                PressedTextView tvLandscapeConfirm = (PressedTextView) ViewFinder.find(id, rootView);
                                                                if (tvLandscapeConfirm != null) {
                                                                    // Runs only after every lookup returned a view. The
                                                                    // root cast throws ClassCastException if the
                                                                    // supplied view is not a ConstraintLayout.
                                                                    return new DialogModifyTimeBinding((ConstraintLayout) rootView, buttonGroup, clContent, confirm, datePick, llLoading, rbDate, rbTime, reset, rgDate, statusHintContent, timePick, title, titleTip, tvLandscapeBack, tvLandscapeConfirm);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports only the first absent id, even if later ones are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
