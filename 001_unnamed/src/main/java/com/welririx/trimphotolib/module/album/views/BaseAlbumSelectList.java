package com.welririx.trimphotolib.module.album.views;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.bean.AlbumResult;
import com.welririx.trimphotolib.bean.Ids;

import java.util.List;

import unnamed.AlbumSelectHandler;
import unnamed.BaseListAdapter;
import unnamed.ShareViewModel;

/**
 * One page of the "add to album" dialog: a list of albums, loaded a page at a time in the page's
 * sort order, where a tap adds [ids] to the tapped album. A subclass names its page (view type), its
 * adapter and how a page of albums is requested; the pages arrive through [updateAlbums].
 */
public abstract class BaseAlbumSelectList extends FrameLayout {

    /** Albums asked for per request. */
    private static final int PAGE_LIMIT = 50;

    private final Ids ids;
    private final RecyclerView recyclerView;
    private final BaseListAdapter<AlbumResult.Album, ?> albumAdapter;
    @Nullable
    private ShareViewModel viewModel;
    private String sortBy = "";
    private String sortType = "";
    private int offset = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    public BaseAlbumSelectList(@NonNull Context context, @NonNull Ids ids) {
        super(context);
        this.ids = ids;
        // The dialog's activity holds the same view model, so the dialog sees the add result.
        if (context instanceof ViewModelStoreOwner) {
            viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ShareViewModel.class);
        }
        albumAdapter = getAlbumAdapter();
        albumAdapter.setOnItemClickListener(new AlbumSelectHandler(this));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(albumAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The next page is asked for once the last album comes into view.
                if (!view.canScrollVertically(1)) requestMore();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page's place in the dialog's pager. */
    public abstract int getViewType();

    public abstract BaseListAdapter<AlbumResult.Album, ?> getAlbumAdapter();

    /** Requests the page of albums at [getOffset]; the result comes back through [updateAlbums]. */
    public abstract void loadMore();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (albumAdapter.getItemCount() == 0) requestMore();
    }

    private void requestMore() {
        if (loading || !hasMore) return;
        loading = true;
        loadMore();
    }

    /** A page of albums arrived (null when the request failed): it is appended after those shown. */
    public void updateAlbums(@Nullable List<AlbumResult.Album> albums) {
        loading = false;
        if (albums == null) return;
        albumAdapter.addAll(albums);
        offset += albums.size();
        hasMore = albums.size() >= PAGE_LIMIT;
    }

    public Ids getIds() {
        return ids;
    }

    @Nullable
    public ShareViewModel getViewModel() {
        return viewModel;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageLimitCount() {
        return PAGE_LIMIT;
    }
}
