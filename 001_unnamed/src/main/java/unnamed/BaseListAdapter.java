package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. A subclass creates its view holders and binds one item at a
 * time; the adapter keeps the list, hands clicks on an item (and on the child views registered by id) to the
 * listeners, and refreshes items with payloads.
 *
 * <p>The subclasses override the creation, binding and payload-binding steps under several names; each name
 * falls through to the next one, so whichever one a subclass overrides is the one that runs.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** A click on an item, or on a child view of an item. */
    public interface OnItemClickListener {
        void onItemClick(@NonNull BaseListAdapter<?, ?> adapter, @NonNull View view, int position);
    }

    public interface OnItemClickListener2 extends OnItemClickListener {
    }

    /** A long click on an item; true consumes it. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(@NonNull BaseListAdapter<?, ?> adapter, @NonNull View view, int position);
    }

    /** Hears both clicks and long clicks on items; each defaults to doing nothing. */
    public interface ItemClickListener extends OnItemClickListener, OnItemLongClickListener {
        @Override
        default void onItemClick(@NonNull BaseListAdapter<?, ?> adapter, @NonNull View view, int position) {
        }

        @Override
        default boolean onItemLongClick(@NonNull BaseListAdapter<?, ?> adapter, @NonNull View view, int position) {
            return false;
        }
    }

    /** The item layout a subclass may inflate (0 when it builds its views itself). */
    protected final int layoutId;
    private List<T> items;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private ItemClickListener itemClickListener;
    private SparseArray<OnItemClickListener> clickListeners;

    public BaseListAdapter() {
        this(0);
    }

    public BaseListAdapter(int layoutId) {
        this.layoutId = layoutId;
        this.items = new ArrayList<>();
    }

    /** Shows the caller's own list (a caller that changes it, then notifies the adapter, sees the change shown). */
    @SuppressWarnings("unchecked")
    public BaseListAdapter(List<? extends T> items) {
        this.layoutId = 0;
        this.items = items == null ? new ArrayList<>() : (List<T>) items;
    }

    // ---------------------------------------------------------------- the list

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    /** The list as a mutable list; see {@link #ensureMutableItems}. */
    public List<T> getMutableItems() {
        ensureMutableItems(this);
        return items;
    }

    /** Replaces the adapter's list by a mutable copy unless it already is one. */
    public static void ensureMutableItems(BaseListAdapter<?, ?> adapter) {
        adapter.makeItemsMutable();
    }

    private void makeItemsMutable() {
        if (!(items instanceof ArrayList)) items = new ArrayList<>(items);
    }

    /** Shows [list] in place of the current items; its elements must be of the adapter's item type. */
    @SuppressWarnings("unchecked")
    public void submitList(List<?> list) {
        items = list == null ? new ArrayList<>() : new ArrayList<>((List<T>) list);
        notifyDataSetChanged();
    }

    public void setItems(List<?> list) {
        submitList(list);
    }

    public void setList(List<?> list) {
        submitList(list);
    }

    public void add(T item) {
        getMutableItems().add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void add(int position, T item) {
        getMutableItems().add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(Collection<? extends T> list) {
        int start = items.size();
        getMutableItems().addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** Removes the first occurrence of [item], if any. */
    public void remove(T item) {
        int position = items.indexOf(item);
        if (position >= 0) removeAt(position);
    }

    public void removeAt(int position) {
        getMutableItems().remove(position);
        notifyItemRemoved(position);
    }

    /** The item at [position], or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public T getItemOrNull(int position) {
        return getItem(position);
    }

    /** The position of [item] in the list, or -1. */
    public int findItemPosition(Object item) {
        return items.indexOf(item);
    }

    /** Binds [item] again with [payload] (null: the whole item), if it is in the list. */
    public void refreshItem(Object item, Object payload) {
        int position = items.indexOf(item);
        if (position < 0) return;
        if (payload == null) notifyItemChanged(position);
        else notifyItemChanged(position, payload);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ---------------------------------------------------------------- context and resources

    /** The context of the list the adapter serves (set once a view holder was created or on attach). */
    public Context getContext() {
        return context;
    }

    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return context.getColor(resId);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    // ---------------------------------------------------------------- listeners

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getListener() {
        return onItemClickListener;
    }

    public void setListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The listeners of child views, by view id; null before the first one is added. */
    public SparseArray<OnItemClickListener> getClickListeners() {
        return clickListeners;
    }

    /** Clicks on the child view with [viewId] of any item go to [listener]. */
    public void addItemChildClickListener(int viewId, OnItemClickListener listener) {
        if (clickListeners == null) clickListeners = new SparseArray<>();
        clickListeners.put(viewId, listener);
    }

    public void setChildClickListener(int viewId, OnItemClickListener listener) {
        addItemChildClickListener(viewId, listener);
    }

    // ---------------------------------------------------------------- view holders

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        VH holder = onCreateViewHolder(context, parent, viewType);
        bindClicks(holder);
        return holder;
    }

    private void bindClicks(VH holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, position);
            if (itemClickListener != null) itemClickListener.onItemClick(this, v, position);
        });
        View.OnLongClickListener itemLongClicks = new ItemLongClickListener(holder, this);
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            boolean consumed = onItemLongClickListener != null
                    && onItemLongClickListener.onItemLongClick(this, v, position);
            return itemLongClicks.onLongClick(v) || consumed;
        });
        if (clickListeners != null) {
            View.OnClickListener onChildClick = new unnamed.ItemClickListener(holder, this);
            for (int i = 0; i < clickListeners.size(); i++) {
                View child = holder.itemView.findViewById(clickListeners.keyAt(i));
                if (child != null) child.setOnClickListener(onChildClick);
            }
        }
    }

    public VH onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    public VH createViewHolder(Context context, ViewGroup parent, int viewType) {
        return createItemHolder(context, parent, viewType);
    }

    public VH createItemHolder(Context context, ViewGroup parent, int viewType) {
        return onCreateItemHolder(context, parent, viewType);
    }

    public VH onCreateItemHolder(Context context, ViewGroup parent, int viewType) {
        return onCreateItem(context, parent, viewType);
    }

    public VH onCreateItem(Context context, ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(context, parent, viewType);
    }

    public VH onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return createItemViewHolder(context, parent, viewType);
    }

    public VH createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    // ---------------------------------------------------------------- binding

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(position, holder, getItem(position));
    }

    /** Empty [payloads] bind the whole item; otherwise the payload step runs. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else onBindPayloads(holder, position, getItem(position), payloads);
    }

    public void onBindViewHolder(int position, VH holder, T item) {
        bindViewHolder(position, holder, item);
    }

    public void bindViewHolder(int position, VH holder, T item) {
        bindItem(position, holder, item);
    }

    public void bindItem(int position, VH holder, T item) {
        onBindItem(position, holder, item);
    }

    public void onBindItem(int position, VH holder, T item) {
    }

    /** Binds the parts named by [payloads]; by default the whole item is bound again. */
    public void onBindPayloads(VH holder, int position, T item, List<Object> payloads) {
        bindItemWithPayloads(holder, position, item, payloads);
    }

    public void bindItemWithPayloads(VH holder, int position, T item, List<Object> payloads) {
        onBindViewHolderWithPayloads(holder, position, item, payloads);
    }

    public void onBindViewHolderWithPayloads(VH holder, int position, T item, List<Object> payloads) {
        onBindViewHolder(position, holder, item);
    }
}
