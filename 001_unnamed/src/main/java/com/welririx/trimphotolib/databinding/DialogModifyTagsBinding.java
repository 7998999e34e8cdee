/*
 * Holds typed references to the views of the tag-editing dialog layout and builds them from a view
 * tree. Callers either let inflate create the tree from R.layout.dialog_modify_tags or pass an
 * existing tree to bind. Both paths end in bind, which looks up nineteen child views by id in a
 * fixed order and returns an instance only when every one is present. The instance then exposes
 * each view as a public final field and the root through getRoot, so no later lookups are needed.
 * A tree missing any listed id makes bind throw rather than return a partly filled object.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.views.FlowRadioGroup;
import com.welririx.trimphotolib.views.PhotoPressedTextView;

import unnamed.ViewBinding;
import unnamed.ViewFinder;

/**
 * Every field is final and set only by the private constructor, so instances come from bind alone
 * and cannot change after construction.
 */
public final class DialogModifyTagsBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is filled by a cast in bind that happens only
     * after every child lookup has succeeded.
     */
    private final ConstraintLayout rootView;
    /**
     * None of the public child references is ever null in a built instance, because bind
     * constructs one only after each lookup has passed its null check.
     */
    public final LinearLayout buttonGroup;
    public final ConstraintLayout clContent;
    public final PhotoPressedTextView confirm;
    public final ScrollView content;
    public final EditText etTags;
    public final LinearLayout flSelect;
    /**
     * frgCurrentTags, frgInput and frgNewTags share the FlowRadioGroup type, so the compiler
     * cannot tell them apart; which field gets which view depends only on argument order in bind.
     */
    public final FlowRadioGroup frgCurrentTags;
    public final FlowRadioGroup frgInput;
    public final FlowRadioGroup frgNewTags;
    public final LinearLayout llLoading;
    public final PressedTextView reset;
    public final RelativeLayout rlSearch;
    /**
     * Filled from the snake_case id status_hint_content, so search the layout for that id rather
     * than for the field name.
     */
    public final TextView statusHintContent;
    public final AppCompatTextView title;
    public final PressedTextView tvBack;
    public final AppCompatTextView tvClear;
    public final PressedTextView tvConfirm;
    public final AppCompatTextView tvCurrentTags;
    public final AppCompatTextView tvNewTags;
    /**
     * Takes the root plus nineteen children by position. Several parameters share a type (three
     * LinearLayout, three FlowRadioGroup, three PressedTextView, four AppCompatTextView), so a
     * reordered argument in bind would still compile but wire the wrong view.
     */
    private DialogModifyTagsBinding(ConstraintLayout rootView, LinearLayout buttonGroup, ConstraintLayout clContent, PhotoPressedTextView confirm, ScrollView content, EditText etTags, LinearLayout flSelect, FlowRadioGroup frgCurrentTags, FlowRadioGroup frgInput, FlowRadioGroup frgNewTags, LinearLayout llLoading, PressedTextView reset, RelativeLayout rlSearch, TextView statusHintContent, AppCompatTextView title, PressedTextView tvBack, AppCompatTextView tvClear, PressedTextView tvConfirm, AppCompatTextView tvCurrentTags, AppCompatTextView tvNewTags) {
        this.rootView = rootView;
        this.buttonGroup = buttonGroup;
        this.clContent = clContent;
        this.confirm = confirm;
        this.content = content;
        this.etTags = etTags;
        this.flSelect = flSelect;
        this.frgCurrentTags = frgCurrentTags;
        this.frgInput = frgInput;
        this.frgNewTags = frgNewTags;
        this.llLoading = llLoading;
        this.reset = reset;
        this.rlSearch = rlSearch;
        this.statusHintContent = statusHintContent;
        this.title = title;
        this.tvBack = tvBack;
        this.tvClear = tvClear;
        this.tvConfirm = tvConfirm;
        this.tvCurrentTags = tvCurrentTags;
        this.tvNewTags = tvNewTags;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, so callers can use
     * ConstraintLayout methods without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root gets no layout params from a parent and stays detached
     * until the caller adds it somewhere.
     */
    public static DialogModifyTagsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflater returns the layout's own top view
     * rather than the parent. When attachToParent is true, the root is added to parent afterwards,
     * which needs a non-null parent. Passing a parent with attachToParent false still lets the
     * inflater build layout params that match that parent.
     */
    public static DialogModifyTagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_modify_tags, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws, the tree is already
            // attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in alphabetical id order, with one nested null check per view;
     * the first null drops straight to the error path at the end. Example: if frgInput is absent,
     * the seven earlier lookups succeed, id is left as R.id.frgInput, and the exception names that
     * id.
     */
    public static DialogModifyTagsBinding bind(View rootView) {
        // id is reassigned before every lookup, so on failure it still holds the id that was not
        // found.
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
                    id = R.id.content;
                    ScrollView content = (ScrollView) ViewFinder.find(id, rootView);
                    if (content != null) {
                        id = R.id.etTags;
                        EditText etTags = (EditText) ViewFinder.find(id, rootView);
                        if (etTags != null) {
                            id = R.id.flSelect;
                            LinearLayout flSelect = (LinearLayout) ViewFinder.find(id, rootView);
                            if (flSelect != null) {
                                id = R.id.frgCurrentTags;
                                FlowRadioGroup frgCurrentTags = (FlowRadioGroup) ViewFinder.find(id, rootView);
                                if (frgCurrentTags != null) {
                                    id = R.id.frgInput;
                                    FlowRadioGroup frgInput = (FlowRadioGroup) ViewFinder.find(id, rootView);
                                    if (frgInput != null) {
                                        id = R.id.frgNewTags;
                                        FlowRadioGroup frgNewTags = (FlowRadioGroup) ViewFinder.find(id, rootView);
                                        if (frgNewTags != null) {
                                            id = R.id.llLoading;
                                            LinearLayout llLoading = (LinearLayout) ViewFinder.find(id, rootView);
                                            if (llLoading != null) {
                                                id = R.id.reset;
                                                PressedTextView reset = (PressedTextView) ViewFinder.find(id, rootView);
                                                if (reset != null) {
                                                    id = R.id.rlSearch;
                                                    RelativeLayout rlSearch = (RelativeLayout) ViewFinder.find(id, rootView);
                                                    if (rlSearch != null) {
                                                        id = R.id.status_hint_content;
                                                        TextView statusHintContent = (TextView) ViewFinder.find(id, rootView);
                                                        if (statusHintContent != null) {
                                                            id = R.id.title;
                                                            AppCompatTextView title = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                            if (title != null) {
                                                                id = R.id.tvBack;
                                                                PressedTextView tvBack = (PressedTextView) ViewFinder.find(id, rootView);
                                                                if (tvBack != null) {
                                                                    id = R.id.tvClear;
                                                                    AppCompatTextView tvClear = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                                    if (tvClear != null) {
                                                                        id = R.id.tvConfirm;
                                                                        PressedTextView tvConfirm = (PressedTextView) ViewFinder.find(id, rootView);
                                                                        if (tvConfirm != null) {
                                                                            id = R.id.tvCurrentTags;
                                                                            AppCompatTextView tvCurrentTags = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                                            if (tvCurrentTags != null) {
                                                                                id = R.id.tvNewTags;
                                                                                AppCompatTextView tvNewTags = (AppCompatTextView) ViewFinder.find(id, rootView);
                                                                                if (tvNewTags != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null. The root cast here throws
                                                                                    // ClassCastException if the view passed in is not a
                                                                                    // ConstraintLayout.
                                                                                    return new DialogModifyTagsBinding((ConstraintLayout) rootView, buttonGroup, clContent, confirm, content, etTags, flSelect, frgCurrentTags, frgInput, frgNewTags, llLoading, reset, rlSearch, statusHintContent, title, tvBack, tvClear, tvConfirm, tvCurrentTags, tvNewTags);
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
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
