package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.bean.MultiItem;
import com.welririx.trimphotolib.bean.MultiItemType;
import com.welririx.trimphotolib.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with several kinds of rows: each view type has an {@link ItemDelegate} that creates and
 * binds its rows. The view type of a row comes from the {@link ItemTypeProvider} when one is set, else from
 * the item's {@link ItemType}.
 *
 * <p>The delegates override their steps under several names; each name falls through to the next one, so
 * whichever one a delegate overrides is the one that runs.
 */
public abstract class BaseAdapter<T> extends BaseListAdapter<T, RecyclerView.ViewHolder> {

    /** Gives the view type of the row at [position] of [list]. */
    public interface ItemTypeProvider {
        int getItemViewType(int position, @NonNull List<?> list);
    }

    /** Creates and binds the rows of one view type. */
    @SuppressWarnings("unchecked")
    public interface ItemDelegate<T, VH extends RecyclerView.ViewHolder> {

        default RecyclerView.ViewHolder createFootHolder(Context context, ViewGroup parent) {
            return onCreate(context, parent);
        }

        default RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent) {
            return createViewHolder(context, parent);
        }

        default RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
            return onCreateViewHolder(context, parent);
        }

        default RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
            throw new IllegalStateException(getClass().getName() + " creates no view holder");
        }

        default void bindFoot(int position, VH holder, T item) {
            bind(position, holder, item);
        }

        default void bind(int position, RecyclerView.ViewHolder holder, Object item) {
            onBind(position, holder, item);
        }

        default void onBind(int position, RecyclerView.ViewHolder holder, Object item) {
            bindViewHolder(position, holder, (T) item);
        }

        default void bindViewHolder(int position, RecyclerView.ViewHolder holder, T item) {
            onBindViewHolder(position, (VH) holder, item);
        }

        default void onBindViewHolder(int position, VH holder, T item) {
        }

        /** Binds the parts named by [payloads]; by default the whole row is bound again. */
        default void bindWithPayloads(VH holder, int position, T item, List<Object> payloads) {
            onBind(holder, position, item, payloads);
        }

        default void onBind(RecyclerView.ViewHolder holder, int position, Object item, List<Object> payloads) {
            onBindViewHolder((VH) holder, position, (T) item, payloads);
        }

        default void onBindViewHolder(VH holder, int position, T item, List<Object> payloads) {
            bindFoot(position, holder, item);
        }

        default void onViewRecycled(VH holder) {
            onRecycled(holder);
        }

        default void onRecycled(RecyclerView.ViewHolder holder) {
        }

        /** Whether a row of this type fills the whole width of a grid. */
        default boolean spanAll() {
            return false;
        }

        /** Whether a row of this type sticks to the top while its section scrolls. */
        default boolean isSticky() {
            return false;
        }
    }

    private final SparseArray<ItemDelegate<? super T, ?>> delegates = new SparseArray<>();
    private ItemTypeProvider itemTypeProvider;
    private DiffUtil.ItemCallback<T> diffCallback;

    public BaseAdapter() {
        super();
    }

    public BaseAdapter(List<? extends T> items) {
        super(items);
    }

    /** [type] rows are created and bound by [delegate]. */
    public void addItemDelegate(int type, ItemDelegate<? super T, ?> delegate) {
        delegates.put(type, delegate);
    }

    public void registerItemBinder(int type, ItemDelegate<? super T, ?> delegate) {
        addItemDelegate(type, delegate);
    }

    /** The delegate of [type], or null. */
    public ItemDelegate<? super T, ?> getItemDelegate(int type) {
        return delegates.get(type);
    }

    public ItemTypeProvider getItemTypeProvider() {
        return itemTypeProvider;
    }

    public void setItemTypeProvider(ItemTypeProvider provider) {
        itemTypeProvider = provider;
    }

    public void setVisiblePositionType(ItemTypeProvider provider) {
        itemTypeProvider = provider;
    }

    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return diffCallback;
    }

    /** With a diff callback, {@link #submitItems} moves only the rows that changed. */
    public void setDiffCallback(DiffUtil.ItemCallback<T> callback) {
        diffCallback = callback;
    }

    /** Shows [data] in place of the current items (null: none). */
    public void submitItems(List<T> data) {
        List<T> old = new ArrayList<>(getItems());
        List<T> fresh = data == null ? new ArrayList<>() : new ArrayList<>(data);
        DiffUtil.ItemCallback<T> callback = diffCallback;
        if (callback == null) {
            submitList(fresh);
            return;
        }
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return fresh.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                T a = old.get(oldPosition);
                T b = fresh.get(newPosition);
                return a == null || b == null ? a == b : callback.areItemsTheSame(a, b);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                T a = old.get(oldPosition);
                T b = fresh.get(newPosition);
                return a == null || b == null ? a == b : callback.areContentsTheSame(a, b);
            }
        });
        getItems().clear();
        getItems().addAll(fresh);
        diff.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypeProvider != null) return itemTypeProvider.getItemViewType(position, getItems());
        Object item = getItem(position);
        if (item instanceof MultiItem) return ((MultiItem) item).getItemType().ordinal();
        if (item instanceof MultiItemType) return ((MultiItemType<?>) item).getItemType().ordinal();
        if (item instanceof PhotoItem) return ((PhotoItem) item).getItemType().ordinal();
        return ItemType.Nomal.ordinal();
    }

    @SuppressWarnings("unchecked")
    private ItemDelegate<T, RecyclerView.ViewHolder> delegateOf(int type) {
        ItemDelegate<? super T, ?> delegate = delegates.get(type);
        if (delegate == null) throw new IllegalStateException("no item delegate for view type " + type);
        return (ItemDelegate<T, RecyclerView.ViewHolder>) delegate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return delegateOf(viewType).createFootHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(int position, RecyclerView.ViewHolder holder, T item) {
        delegateOf(holder.getItemViewType()).bindFoot(position, holder, item);
    }

    @Override
    public void onBindPayloads(RecyclerView.ViewHolder holder, int position, T item, List<Object> payloads) {
        delegateOf(holder.getItemViewType()).bindWithPayloads(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ItemDelegate<? super T, ?> delegate = delegates.get(holder.getItemViewType());
        if (delegate != null) ((ItemDelegate<T, RecyclerView.ViewHolder>) delegate).onViewRecycled(holder);
    }
}
