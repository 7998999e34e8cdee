/*
 * Holds direct references to the views of the fragment_normal_album_detail_date layout, so callers
 * use fields instead of repeated id lookups. Both inflate overloads build the layout with a
 * LayoutInflater and pass its root to bind, which is the only caller of the private constructor.
 * bind looks up thirty child ids in a fixed order. If all are found, it casts the root to
 * CoordinatorLayout and stores each view in a final field. If any id is absent, no object is
 * created and a NullPointerException names the first id that was not found.
 */
package com.welririx.trimphotolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welririx.libtrimkit.views.PressedLinearLayout;
import com.welririx.libtrimkit.views.PressedTextView;
import com.welririx.trimphotolib.R;
import com.welririx.trimphotolib.module.album.views.AlbumDetailOperationView;
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView;
import com.welririx.trimphotolib.views.NoPaddingTextView;

/**
 * After construction the object never changes: every field is final and assigned once. Callers can
 * keep an instance for as long as they keep its views.
 */
public final class FragmentNormalAlbumDetailDateBinding implements ViewBinding {
    /**
     * The root passed to bind, kept private and exposed only through getRoot. Its declared type
     * holds only because bind casts the root to CoordinatorLayout before constructing.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field below holds the descendant that bind found under one id. None can be null,
     * because bind throws before construction if any lookup returns null, so callers need no null
     * checks.
     */
    @NonNull
    public final LinearLayout addPhoto;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout flList;

    @NonNull
    public final LinearLayout hadAddPerm;

    @NonNull
    public final AppCompatTextView icon;

    @NonNull
    public final SkinPlaceHolderImageView ivAlbumCover;

    /**
     * Filled from the id iv_empty, which is written in a different form from this field's name;
     * search the layout for iv_empty, not ivEmpty.
     */
    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final AlbumDetailOperationView layoutBottomOperation;

    @NonNull
    public final LinearLayout layoutSettingCondition;

    @NonNull
    public final PressedLinearLayout layoutSort;

    @NonNull
    public final FrameLayout llContent;

    /**
     * Filled from the id ll_empty rather than an id spelled like the field.
     */
    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llGrants;

    @NonNull
    public final PressedLinearLayout llShare;

    @NonNull
    public final LinearLayout noAddPerm;

    @NonNull
    public final SmartRefreshLayout refreshView;

    @NonNull
    public final AppCompatTextView tvAlbumDesc;

    @NonNull
    public final AppCompatTextView tvAlbumTitle;

    @NonNull
    public final NoPaddingTextView tvFour;

    @NonNull
    public final NoPaddingTextView tvMore;

    @NonNull
    public final NoPaddingTextView tvOne;

    @NonNull
    public final AppCompatTextView tvOpen;

    @NonNull
    public final AppCompatTextView tvPhotoCount;

    @NonNull
    public final AppCompatTextView tvPhotoGroup;

    @NonNull
    public final PressedTextView tvSequence;

    @NonNull
    public final AppCompatTextView tvSortType;

    @NonNull
    public final NoPaddingTextView tvThree;

    @NonNull
    public final NoPaddingTextView tvTwo;

    @NonNull
    public final AppCompatTextView tvVideoCount;

    @NonNull
    public final AppCompatTextView tvVideoGroup;

    /**
     * Only stores the references and checks nothing, so the no-null guarantee comes entirely from
     * bind. Many parameters share a type: nine AppCompatTextView, six LinearLayout and five
     * NoPaddingTextView. An argument swapped within one of those groups still compiles but puts a
     * view in the wrong field.
     */
    private FragmentNormalAlbumDetailDateBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout addPhoto, @NonNull AppBarLayout appBar, @NonNull FrameLayout flList,
            @NonNull LinearLayout hadAddPerm, @NonNull AppCompatTextView icon,
            @NonNull SkinPlaceHolderImageView ivAlbumCover, @NonNull ImageView ivEmpty,
            @NonNull AlbumDetailOperationView layoutBottomOperation,
            @NonNull LinearLayout layoutSettingCondition, @NonNull PressedLinearLayout layoutSort,
            @NonNull FrameLayout llContent, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llGrants,
            @NonNull PressedLinearLayout llShare, @NonNull LinearLayout noAddPerm,
            @NonNull SmartRefreshLayout refreshView, @NonNull AppCompatTextView tvAlbumDesc,
            @NonNull AppCompatTextView tvAlbumTitle, @NonNull NoPaddingTextView tvFour,
            @NonNull NoPaddingTextView tvMore, @NonNull NoPaddingTextView tvOne,
            @NonNull AppCompatTextView tvOpen, @NonNull AppCompatTextView tvPhotoCount,
            @NonNull AppCompatTextView tvPhotoGroup, @NonNull PressedTextView tvSequence,
            @NonNull AppCompatTextView tvSortType, @NonNull NoPaddingTextView tvThree,
            @NonNull NoPaddingTextView tvTwo, @NonNull AppCompatTextView tvVideoCount,
            @NonNull AppCompatTextView tvVideoGroup) {
        this.rootView = rootView;
        this.addPhoto = addPhoto;
        this.appBar = appBar;
        this.flList = flList;
        this.hadAddPerm = hadAddPerm;
        this.icon = icon;
        this.ivAlbumCover = ivAlbumCover;
        this.ivEmpty = ivEmpty;
        this.layoutBottomOperation = layoutBottomOperation;
        this.layoutSettingCondition = layoutSettingCondition;
        this.layoutSort = layoutSort;
        this.llContent = llContent;
        this.llEmpty = llEmpty;
        this.llGrants = llGrants;
        this.llShare = llShare;
        this.noAddPerm = noAddPerm;
        this.refreshView = refreshView;
        this.tvAlbumDesc = tvAlbumDesc;
        this.tvAlbumTitle = tvAlbumTitle;
        this.tvFour = tvFour;
        this.tvMore = tvMore;
        this.tvOne = tvOne;
        this.tvOpen = tvOpen;
        this.tvPhotoCount = tvPhotoCount;
        this.tvPhotoGroup = tvPhotoGroup;
        this.tvSequence = tvSequence;
        this.tvSortType = tvSortType;
        this.tvThree = tvThree;
        this.tvTwo = tvTwo;
        this.tvVideoCount = tvVideoCount;
        this.tvVideoGroup = tvVideoGroup;
    }

    /**
     * Returns the object bind received, already typed as CoordinatorLayout to meet ViewBinding.
     * Every call returns that same instance.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is attached to
     * nothing. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentNormalAlbumDetailDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNormalAlbumDetailDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed so the inflater can build layout params for the root from it.
        // attachToRoot is false so the call returns the layout's own root; with true it would
        // return parent, which bind would then search and cast instead.
        View root = inflater.inflate(R.layout.fragment_normal_album_detail_date, parent, false);
        // Attaching is done here, after inflation. parent must be non-null whenever attachToParent
        // is true, because otherwise addView is called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // All views are resolved at once from the new root, so a layout that lacks a required id
        // fails here rather than at first use.
        return bind(root);
    }

    /**
     * Also usable on a root that was inflated elsewhere, provided it is a CoordinatorLayout with
     * all thirty ids somewhere below it.
     */
    @NonNull
    public static FragmentNormalAlbumDetailDateBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Any break missingId skips the return and falls through to the throw. Because id is set
        // just before each lookup, it then holds exactly the id that failed. Example: if addPhoto
        // and appBar are found but flList is not, the block exits with id equal to R.id.flList,
        // and the remaining ids are never looked up.
        missingId: {
            id = R.id.addPhoto;
            // findChildViewById searches the views below rootView and returns null when nothing
            // has the id. The result is cast to the local variable's type, so a view of another
            // class under this id throws ClassCastException instead of being reported as missing.
            LinearLayout addPhoto = ViewBindings.findChildViewById(rootView, id);
            if (addPhoto == null) {
                break missingId;
            }

            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.flList;
            FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
            if (flList == null) {
                break missingId;
            }

            id = R.id.hadAddPerm;
            LinearLayout hadAddPerm = ViewBindings.findChildViewById(rootView, id);
            if (hadAddPerm == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatTextView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.ivAlbumCover;
            SkinPlaceHolderImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumCover == null) {
                break missingId;
            }

            // The id is in snake case while the field is camel case, the same mismatch noted on
            // the field.
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.layoutBottomOperation;
            AlbumDetailOperationView layoutBottomOperation = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomOperation == null) {
                break missingId;
            }

            id = R.id.layoutSettingCondition;
            LinearLayout layoutSettingCondition = ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingCondition == null) {
                break missingId;
            }

            id = R.id.layoutSort;
            PressedLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
            if (layoutSort == null) {
                break missingId;
            }

            id = R.id.llContent;
            FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llEmpty == null) {
                break missingId;
            }

            id = R.id.llGrants;
            LinearLayout llGrants = ViewBindings.findChildViewById(rootView, id);
            if (llGrants == null) {
                break missingId;
            }

            id = R.id.llShare;
            PressedLinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.noAddPerm;
            LinearLayout noAddPerm = ViewBindings.findChildViewById(rootView, id);
            if (noAddPerm == null) {
                break missingId;
            }

            // The child SmartRefreshLayout is found by id like any other view; the root here is
            // the CoordinatorLayout, not this view.
            id = R.id.refreshView;
            SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            id = R.id.tvAlbumDesc;
            AppCompatTextView tvAlbumDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumDesc == null) {
                break missingId;
            }

            id = R.id.tvAlbumTitle;
            AppCompatTextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumTitle == null) {
                break missingId;
            }

            id = R.id.tvFour;
            NoPaddingTextView tvFour = ViewBindings.findChildViewById(rootView, id);
            if (tvFour == null) {
                break missingId;
            }

            id = R.id.tvMore;
            NoPaddingTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvOne;
            NoPaddingTextView tvOne = ViewBindings.findChildViewById(rootView, id);
            if (tvOne == null) {
                break missingId;
            }

            id = R.id.tvOpen;
            AppCompatTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
            if (tvOpen == null) {
                break missingId;
            }

            id = R.id.tvPhotoCount;
            AppCompatTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoCount == null) {
                break missingId;
            }

            id = R.id.tvPhotoGroup;
            AppCompatTextView tvPhotoGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvPhotoGroup == null) {
                break missingId;
            }

            id = R.id.tvSequence;
            PressedTextView tvSequence = ViewBindings.findChildViewById(rootView, id);
            if (tvSequence == null) {
                break missingId;
            }

            id = R.id.tvSortType;
            AppCompatTextView tvSortType = ViewBindings.findChildViewById(rootView, id);
            if (tvSortType == null) {
                break missingId;
            }

            id = R.id.tvThree;
            NoPaddingTextView tvThree = ViewBindings.findChildViewById(rootView, id);
            if (tvThree == null) {
                break missingId;
            }

            id = R.id.tvTwo;
            NoPaddingTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvTwo == null) {
                break missingId;
            }

            id = R.id.tvVideoCount;
            AppCompatTextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCount == null) {
                break missingId;
            }

            id = R.id.tvVideoGroup;
            AppCompatTextView tvVideoGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoGroup == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded. The root is cast only here, after
            // the searches, so a root of the wrong class surfaces as ClassCastException, not as a
            // missing id. Arguments must stay in the constructor's parameter order.
            return new FragmentNormalAlbumDetailDateBinding((CoordinatorLayout) rootView, addPhoto,
                    appBar, flList, hadAddPerm, icon, ivAlbumCover, ivEmpty, layoutBottomOperation,
                    layoutSettingCondition, layoutSort, llContent, llEmpty, llGrants, llShare,
                    noAddPerm, refreshView, tvAlbumDesc, tvAlbumTitle, tvFour, tvMore, tvOne,
                    tvOpen, tvPhotoCount, tvPhotoGroup, tvSequence, tvSortType, tvThree, tvTwo,
                    tvVideoCount, tvVideoGroup);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message points to the layout id rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a layout without a required view must catch
        // NullPointerException, which is the type thrown here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
