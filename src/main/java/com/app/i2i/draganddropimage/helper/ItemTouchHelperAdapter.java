package com.app.i2i.draganddropimage.helper;

/**
 * Interface to listen for changes in an ItemTouchHelper.Callback.
 *
 */
public interface ItemTouchHelperAdapter {
    /**
     * Responsible for:
     * <p/>
     * Update your loacle data model's order
     * Tell the adapter to notifyItemMoved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Responsible for: 
     *
     * Update your data model's order
     * Tell the adapter to notifyItemRemoved
     */
    void onItemDismiss(int position);
}
