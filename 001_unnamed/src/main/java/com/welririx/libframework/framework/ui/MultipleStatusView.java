/*
 * Switches a RelativeLayout between its content and one status screen at a time. Each show call
 * first records the new status through changeViewStatus, then builds its status view on first use,
 * registers it through addStatusView and makes it the only visible child with showOnly.
 * showContent does the reverse: every child not registered in mStatusViews becomes visible, so the
 * content is whatever else the layout holds, whether XML children, a view wrapped by attach or the
 * layout named by the contentView attribute. The empty, error and no-network views send their
 * retry clicks to one shared listener.
 */
package com.welririx.libframework.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welririx.libframework.R;

import java.util.ArrayList;

/**
 * A page's status switcher: shows one of its loading, empty, error, no-network or skeleton views, or, for
 * content, hides them all and shows its other children. Each status view is inflated on first use from the
 * layout given by its attribute (or the default one), or is the view handed to the show call.
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * These codes are what getViewStatus returns and what the change listener receives; content,
     * 0, is also the starting status.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;
    public static final int STATUS_SKELETON = 5;

    /**
     * Full-size parameters, used for every status view built from a layout.
     */
    private static final ViewGroup.LayoutParams MATCH =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /** Called when the shown status changes. */
    public interface OnViewStatusChangeListener {
        /**
         * oldStatus and newStatus always differ, because changeViewStatus returns early on an
         * unchanged status.
         */
        void onChange(int oldStatus, int newStatus);
    }

    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private View mNoNetworkView;
    private View mSkeletonView;
    private View mContentView;
    /**
     * The layout ids are read once in the constructor; the four status layouts fall back to
     * library layouts, while content defaults to View.NO_ID, meaning no layout to inflate.
     */
    private final int mEmptyViewResId;
    private final int mErrorViewResId;
    private final int mLoadingViewResId;
    private final int mNoNetworkViewResId;
    private final int mContentViewResId;
    /**
     * Not final because showSkeleton swaps it for whatever layout it was last given.
     */
    private int mSkeletonViewResId;
    /**
     * Starting at content means the showContent call from onFinishInflate fires no listener.
     */
    private int mViewStatus = STATUS_CONTENT;
    private final LayoutInflater mInflater;
    private OnClickListener mOnRetryClickListener;
    private OnViewStatusChangeListener mViewStatusListener;
    /**
     * Holds every view added by addStatusView; showContent hides exactly these, so a status view
     * taken out of the layout is also taken out of this list, as setMEmptyView and showSkeleton
     * do.
     */
    private final ArrayList<View> mStatusViews = new ArrayList<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        mEmptyViewResId = a.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.empty_view);
        mErrorViewResId = a.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.error_view);
        mLoadingViewResId = a.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.loading_view);
        mNoNetworkViewResId = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.no_network_view);
        mContentViewResId = a.getResourceId(R.styleable.MultipleStatusView_contentView, View.NO_ID);
        mSkeletonViewResId = a.getResourceId(R.styleable.MultipleStatusView_skeletonView, View.NO_ID);
        a.recycle();
        mInflater = LayoutInflater.from(context);
    }

    /** Wraps [target]: the status view takes its place in its parent and holds it as its content. */
    public static MultipleStatusView attach(View target) {
        // Without a parent the status view is made unattached and just holds the target; with one,
        // the target's index and layout params are read before it is removed, so the status view
        // takes its exact slot and size.
        ViewGroup parent = (ViewGroup) target.getParent();
        MultipleStatusView statusView = new MultipleStatusView(target.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(statusView, index, lp);
        }
        // The target then goes in at index 0 at full size, and setting mContentView keeps
        // showContent from inflating an attribute layout on top of it.
        statusView.setContentView(target);
        return statusView;
    }

    /** Wraps the view with [viewId] in [activity], or with -1 the activity's content view. */
    public static MultipleStatusView attach(Activity activity, int viewId) {
        // -1 picks the first child of android.R.id.content, the root of the layout the activity
        // set.
        View target = viewId == -1
                ? ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
                : activity.findViewById(viewId);
        return attach(target);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // By now the XML children are added; showContent hides any status views and inflates the
        // contentView layout if one was named.
        showContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped on detach, so a view that is attached again needs it set again.
        mViewStatusListener = null;
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public View getMEmptyView() {
        return mEmptyView;
    }

    /** Replaces the empty view; with null, the next showEmpty builds it again. */
    public void setMEmptyView(View view) {
        // Removing the old view from the list and layout first keeps the count of status views
        // right; with no old view, remove(null) changes nothing.
        mStatusViews.remove(mEmptyView);
        if (mEmptyView != null) removeView(mEmptyView);
        mEmptyView = view;
        if (view != null) {
            addStatusView(view, MATCH);
            // The new view follows the current status: visible only while the empty status is
            // shown.
            view.setVisibility(mViewStatus == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void setOnViewStatusChangeListener(OnViewStatusChangeListener listener) {
        mViewStatusListener = listener;
    }

    public final void showEmpty() {
        showEmpty(mEmptyViewResId, MATCH);
    }

    public final void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        // An existing empty view wins, so layoutId is inflated only when none exists yet.
        showEmpty(mEmptyView != null ? mEmptyView : inflate(layoutId), layoutParams);
    }

    /**
     * view and layoutParams are used only for the first empty view; later calls show the cached
     * one.
     */
    public final void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        // The status changes before the view is built, so the listener hears of it before the view
        // turns visible.
        changeViewStatus(STATUS_EMPTY);
        if (mEmptyView == null) {
            mEmptyView = view;
            setRetry(mEmptyView, R.id.empty_retry_view);
            addStatusView(mEmptyView, layoutParams);
        }
        showOnly(mEmptyView);
    }

    public final void showError() {
        changeViewStatus(STATUS_ERROR);
        // Error and no-network views always come from their attribute layouts, built once and
        // reused.
        if (mErrorView == null) {
            mErrorView = inflate(mErrorViewResId);
            setRetry(mErrorView, R.id.error_retry_view);
            addStatusView(mErrorView, MATCH);
        }
        showOnly(mErrorView);
    }

    public final void showNoNetwork() {
        changeViewStatus(STATUS_NO_NETWORK);
        if (mNoNetworkView == null) {
            mNoNetworkView = inflate(mNoNetworkViewResId);
            setRetry(mNoNetworkView, R.id.no_network_retry_view);
            addStatusView(mNoNetworkView, MATCH);
        }
        showOnly(mNoNetworkView);
    }

    public final void showLoading() {
        changeViewStatus(STATUS_LOADING);
        if (mLoadingView == null) {
            mLoadingView = inflate(mLoadingViewResId);
            addStatusView(mLoadingView, MATCH);
        }
        showOnly(mLoadingView);
    }

    /** Shows the loading view with [text] as its hint. */
    public final void showLoading(String text) {
        showLoading();
        // The hint is looked up by id; if it is missing and the loading view is a ViewGroup, a
        // TextView with that id is appended so the next call finds it, while a plain view without
        // the id gets no text.
        TextView hint = mLoadingView.findViewById(R.id.status_hint_content);
        if (hint == null && mLoadingView instanceof ViewGroup) {
            hint = new TextView(getContext());
            hint.setId(R.id.status_hint_content);
            ((ViewGroup) mLoadingView).addView(hint);
        }
        if (hint != null) hint.setText(text);
    }

    /** Shows the skeleton built from [layoutId]; a new layout replaces the old skeleton. */
    public final void showSkeleton(int layoutId) {
        changeViewStatus(STATUS_SKELETON);
        // For example, showSkeleton(A) twice reuses A's view; a later showSkeleton(B) removes A's
        // view from both the list and the layout, then inflates B.
        if (mSkeletonView == null || layoutId != mSkeletonViewResId) {
            if (mSkeletonView != null) {
                mStatusViews.remove(mSkeletonView);
                removeView(mSkeletonView);
            }
            mSkeletonViewResId = layoutId;
            mSkeletonView = inflate(layoutId);
            addStatusView(mSkeletonView, MATCH);
        }
        showOnly(mSkeletonView);
    }

    public final void showContent() {
        changeViewStatus(STATUS_CONTENT);
        // The attribute layout is inflated at most once, and never once a content view exists.
        if (mContentView == null && mContentViewResId != View.NO_ID) {
            setContentView(inflate(mContentViewResId));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Status views are hidden and every other child is shown, so content can be several
            // views.
            child.setVisibility(mStatusViews.contains(child) ? View.GONE : View.VISIBLE);
        }
    }

    private void setContentView(View view) {
        mContentView = view;
        // Index 0 places the content below every status view in this layout's drawing order.
        addView(view, 0, MATCH);
    }

    private View inflate(int layoutId) {
        // Inflating against this layout without attaching gives the root the right layout-param
        // type while leaving the adding to the caller.
        return mInflater.inflate(layoutId, this, false);
    }

    private void addStatusView(View view, ViewGroup.LayoutParams layoutParams) {
        // A view can have only one parent, so it is taken from any earlier one before being added
        // here.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        mStatusViews.add(view);
        addView(view, layoutParams);
    }

    /** The retry click goes to the view with [retryId] inside [statusView], or to the whole view. */
    private void setRetry(View statusView, int retryId) {
        View retry = statusView.findViewById(retryId);
        (retry != null ? retry : statusView).setOnClickListener(v -> {
            if (mOnRetryClickListener != null) mOnRetryClickListener.onClick(v);
        });
    }

    /**
     * The content is hidden too, so only the given status view shows.
     */
    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    private void changeViewStatus(int newStatus) {
        // An unchanged status skips the callback, but the show call still runs showOnly.
        if (mViewStatus == newStatus) return;
        int old = mViewStatus;
        mViewStatus = newStatus;
        if (mViewStatusListener != null) mViewStatusListener.onChange(old, newStatus);
    }
}
