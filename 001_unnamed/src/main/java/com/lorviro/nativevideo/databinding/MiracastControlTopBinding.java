/*
 * Binds the four views of the miracast_control_top layout to typed fields: a finish-connect
 * button, a change-device container, a back button and a device-name view. inflate adds the layout
 * into the caller's parent and binds that parent. bind throws naming the first of the four IDs it
 * cannot find.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.views.PressedLinearLayout;
import com.lorviro.nativevideo.views.PressedTextView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class MiracastControlTopBinding implements ViewBinding {
    /**
     * Holds whatever view bind received. After inflate, that is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final PressedTextView ivFinishConnect;
    @NonNull
    public final PressedLinearLayout layoutChangeDevice;
    @NonNull
    public final PressedTextView tvBack;
    @NonNull
    public final PressedTextView tvDeviceName;

    private MiracastControlTopBinding(@NonNull View rootView,
            @NonNull PressedTextView ivFinishConnect,
            @NonNull PressedLinearLayout layoutChangeDevice, @NonNull PressedTextView tvBack,
            @NonNull PressedTextView tvDeviceName) {
        this.rootView = rootView;
        this.ivFinishConnect = ivFinishConnect;
        this.layoutChangeDevice = layoutChangeDevice;
        this.tvBack = tvBack;
        this.tvDeviceName = tvDeviceName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MiracastControlTopBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected before inflating, because the inflated views are attached to
        // parent and bind then searches parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.miracast_control_top, parent);
        return bind(parent);
    }

    @NonNull
    public static MiracastControlTopBinding bind(@NonNull View rootView) {
        int id;
        // Checked in field order: ivFinishConnect, layoutChangeDevice, tvBack, tvDeviceName. The
        // first null exits the block with id pointing at that view.
        missingId: {
            id = R.id.ivFinishConnect;
            PressedTextView ivFinishConnect = (PressedTextView) ViewFinder.find(id, rootView);
            if (ivFinishConnect == null) {
                break missingId;
            }

            id = R.id.layoutChangeDevice;
            PressedLinearLayout layoutChangeDevice = (PressedLinearLayout) ViewFinder.find(id, rootView);
            if (layoutChangeDevice == null) {
                break missingId;
            }

            id = R.id.tvBack;
            PressedTextView tvBack = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tvDeviceName;
            PressedTextView tvDeviceName = (PressedTextView) ViewFinder.find(id, rootView);
            if (tvDeviceName == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, which keeps every public field
            // non-null as annotated.
            return new MiracastControlTopBinding(rootView, ivFinishConnect, layoutChangeDevice, tvBack,
                    tvDeviceName);
        }
        // The failing ID is turned into its resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
