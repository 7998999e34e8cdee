/*
 * Binds sixteen views of the miracast_control_center layout to typed fields: media-info and
 * IPTV-info containers with their images and names, a Flow helper, selection controls, and the
 * audio, resolution, speed and subtitle views. inflate places the layout's children into the
 * caller's parent and binds that parent, so the binding's root is the parent itself. bind checks
 * each ID in the same order as the fields and throws a NullPointerException naming the first
 * missing view. A binding is therefore either complete or never created.
 */
package com.lorviro.nativevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorviro.nativevideo.R;
import com.lorviro.nativevideo.modules.media.video.views.VideoAudioView;
import com.lorviro.nativevideo.modules.media.video.views.VideoResolutionView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSelectionsView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSpeedView;
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView;
import com.lorviro.nativevideo.views.PressedTextView;
import com.lorviro.nativevideo.views.RoundImageView;

import unnamed.ViewFinder;
import unnamed.ViewBinding;

public final class MiracastControlCenterBinding implements ViewBinding {
    /**
     * Untyped root. For a binding produced by inflate, it is the parent passed in, not a view from
     * this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final VideoAudioView audio;
    @NonNull
    public final RoundImageView ivCover;
    @NonNull
    public final RoundImageView ivIptvLogo;
    /**
     * bind casts the view with this ID to PressedTextView, so the layout must declare that class
     * or a subclass for it, or ClassCastException is thrown.
     */
    @NonNull
    public final PressedTextView ivSelections;
    /**
     * A ConstraintLayout helper that arranges the views it references rather than drawing content
     * itself. It is still a View and is found by ID like the others.
     */
    @NonNull
    public final Flow layoutFlow;
    @NonNull
    public final ConstraintLayout layoutIptvInfo;
    @NonNull
    public final ConstraintLayout layoutIptvLogoCard;
    @NonNull
    public final ConstraintLayout layoutMediaInfo;
    @NonNull
    public final LinearLayout layoutSelections;
    @NonNull
    public final VideoResolutionView resolution;
    @NonNull
    public final VideoSpeedView speed;
    @NonNull
    public final VideoSubtitleView subtitle;
    @NonNull
    public final TextView tvDramaName;
    @NonNull
    public final TextView tvIptvName;
    @NonNull
    public final VideoSelectionsView tvSelections;
    @NonNull
    public final TextView tvVideoName;

    private MiracastControlCenterBinding(@NonNull View rootView, @NonNull VideoAudioView audio,
            @NonNull RoundImageView ivCover, @NonNull RoundImageView ivIptvLogo,
            @NonNull PressedTextView ivSelections, @NonNull Flow layoutFlow,
            @NonNull ConstraintLayout layoutIptvInfo, @NonNull ConstraintLayout layoutIptvLogoCard,
            @NonNull ConstraintLayout layoutMediaInfo, @NonNull LinearLayout layoutSelections,
            @NonNull VideoResolutionView resolution, @NonNull VideoSpeedView speed,
            @NonNull VideoSubtitleView subtitle, @NonNull TextView tvDramaName,
            @NonNull TextView tvIptvName, @NonNull VideoSelectionsView tvSelections,
            @NonNull TextView tvVideoName) {
        this.rootView = rootView;
        this.audio = audio;
        this.ivCover = ivCover;
        this.ivIptvLogo = ivIptvLogo;
        this.ivSelections = ivSelections;
        this.layoutFlow = layoutFlow;
        this.layoutIptvInfo = layoutIptvInfo;
        this.layoutIptvLogoCard = layoutIptvLogoCard;
        this.layoutMediaInfo = layoutMediaInfo;
        this.layoutSelections = layoutSelections;
        this.resolution = resolution;
        this.speed = speed;
        this.subtitle = subtitle;
        this.tvDramaName = tvDramaName;
        this.tvIptvName = tvIptvName;
        this.tvSelections = tvSelections;
        this.tvVideoName = tvVideoName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MiracastControlCenterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front. With no parent, the inflated views would not be attached
        // to anything and bind(parent) would have no tree to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value of inflate is discarded. With a non-null parent it is parent itself,
        // which is what bind receives next.
        inflater.inflate(R.layout.miracast_control_center, parent);
        return bind(parent);
    }

    @NonNull
    public static MiracastControlCenterBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the same order as the constructor arguments. Any null jumps past the
        // return to the throw with id set to the failing view's ID, so no partly built binding can
        // escape.
        missingId: {
            id = R.id.audio;
            VideoAudioView audio = (VideoAudioView) ViewFinder.find(id, rootView);
            if (audio == null) {
                break missingId;
            }

            id = R.id.ivCover;
            RoundImageView ivCover = (RoundImageView) ViewFinder.find(id, rootView);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivIptvLogo;
            RoundImageView ivIptvLogo = (RoundImageView) ViewFinder.find(id, rootView);
            if (ivIptvLogo == null) {
                break missingId;
            }

            id = R.id.ivSelections;
            PressedTextView ivSelections = (PressedTextView) ViewFinder.find(id, rootView);
            if (ivSelections == null) {
                break missingId;
            }

            // The Flow helper is required like every other view here. If the layout drops it,
            // binding fails even when all the other views are present.
            id = R.id.layoutFlow;
            Flow layoutFlow = (Flow) ViewFinder.find(id, rootView);
            if (layoutFlow == null) {
                break missingId;
            }

            id = R.id.layoutIptvInfo;
            ConstraintLayout layoutIptvInfo = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (layoutIptvInfo == null) {
                break missingId;
            }

            id = R.id.layoutIptvLogoCard;
            ConstraintLayout layoutIptvLogoCard = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (layoutIptvLogoCard == null) {
                break missingId;
            }

            id = R.id.layoutMediaInfo;
            ConstraintLayout layoutMediaInfo = (ConstraintLayout) ViewFinder.find(id, rootView);
            if (layoutMediaInfo == null) {
                break missingId;
            }

            id = R.id.layoutSelections;
            LinearLayout layoutSelections = (LinearLayout) ViewFinder.find(id, rootView);
            if (layoutSelections == null) {
                break missingId;
            }

            id = R.id.resolution;
            VideoResolutionView resolution = (VideoResolutionView) ViewFinder.find(id, rootView);
            if (resolution == null) {
                break missingId;
            }

            id = R.id.speed;
            VideoSpeedView speed = (VideoSpeedView) ViewFinder.find(id, rootView);
            if (speed == null) {
                break missingId;
            }

            id = R.id.subtitle;
            VideoSubtitleView subtitle = (VideoSubtitleView) ViewFinder.find(id, rootView);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tvDramaName;
            TextView tvDramaName = (TextView) ViewFinder.find(id, rootView);
            if (tvDramaName == null) {
                break missingId;
            }

            id = R.id.tvIptvName;
            TextView tvIptvName = (TextView) ViewFinder.find(id, rootView);
            if (tvIptvName == null) {
                break missingId;
            }

            // tvSelections is a VideoSelectionsView, a different class from the ivSelections
            // PressedTextView, and each cast must match the class the layout declares.
            id = R.id.tvSelections;
            VideoSelectionsView tvSelections = (VideoSelectionsView) ViewFinder.find(id, rootView);
            if (tvSelections == null) {
                break missingId;
            }

            id = R.id.tvVideoName;
            TextView tvVideoName = (TextView) ViewFinder.find(id, rootView);
            if (tvVideoName == null) {
                break missingId;
            }

            // rootView is kept uncast because the class declares its root as View. All sixteen
            // children have passed their null checks by this point.
            return new MiracastControlCenterBinding(rootView, audio, ivCover, ivIptvLogo, ivSelections,
                    layoutFlow, layoutIptvInfo, layoutIptvLogoCard, layoutMediaInfo, layoutSelections,
                    resolution, speed, subtitle, tvDramaName, tvIptvName, tvSelections, tvVideoName);
        }
        // getResourceName maps the ID to a readable resource name for the message. For example, a
        // missing tvVideoName yields a message ending in id/tvVideoName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
