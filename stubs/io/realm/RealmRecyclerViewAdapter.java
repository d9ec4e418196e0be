// Stands in for io.realm.RealmRecyclerViewAdapter (io.realm:android-adapters, not served): a
// RecyclerView adapter over a Realm collection that, with autoUpdate, follows the collection's
// changes while attached to a RecyclerView. Only the members the app's adapters use.
package io.realm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<S> {
  private final boolean autoUpdate;
  private final boolean updateOnModification;
  private final OrderedRealmCollectionChangeListener listener;
  @Nullable private OrderedRealmCollection<T> adapterData;
  private boolean attached;

  /**
   * Unlike the library, which throws IllegalStateException when given an unmanaged collection,
   * this stub takes any collection, null included.
   */
  public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
    this.adapterData = data;
    this.autoUpdate = autoUpdate;
    this.updateOnModification = updateOnModification;
    this.listener = (collection, changeSet) -> {
      if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
        notifyDataSetChanged();
        return;
      }
      OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
      for (int i = deletions.length - 1; i >= 0; i--) notifyItemRangeRemoved(deletions[i].startIndex, deletions[i].length);
      for (OrderedCollectionChangeSet.Range r : changeSet.getInsertionRanges()) notifyItemRangeInserted(r.startIndex, r.length);
      if (updateOnModification) {
        for (OrderedCollectionChangeSet.Range r : changeSet.getChangeRanges()) notifyItemRangeChanged(r.startIndex, r.length);
      }
    };
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    attached = true;
    if (autoUpdate) addListener(adapterData);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    attached = false;
    if (autoUpdate) removeListener(adapterData);
  }

  @Override
  public int getItemCount() {
    return adapterData != null && adapterData.isValid() ? adapterData.size() : 0;
  }

  @Nullable
  public T getItem(int index) {
    return adapterData != null && adapterData.isValid() ? adapterData.get(index) : null;
  }

  @Nullable
  public OrderedRealmCollection<T> getData() {
    return adapterData;
  }

  public void updateData(@Nullable OrderedRealmCollection<T> data) {
    if (autoUpdate && attached) {
      removeListener(adapterData);
      addListener(data);
    }
    adapterData = data;
    notifyDataSetChanged();
  }

  @SuppressWarnings("unchecked")
  private void addListener(@Nullable OrderedRealmCollection<T> data) {
    if (data instanceof RealmResults) ((RealmResults<T>) data).addChangeListener(listener);
    else if (data instanceof RealmList) ((RealmList<T>) data).addChangeListener(listener);
  }

  @SuppressWarnings("unchecked")
  private void removeListener(@Nullable OrderedRealmCollection<T> data) {
    if (data instanceof RealmResults) ((RealmResults<T>) data).removeChangeListener(listener);
    else if (data instanceof RealmList) ((RealmList<T>) data).removeChangeListener(listener);
  }
}
