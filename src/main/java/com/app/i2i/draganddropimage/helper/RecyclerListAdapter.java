/*
 * Shows a fixed grid of six photo slots for a profile editor, filling slots from a list of image
 * beans and showing an add-photo placeholder wherever no bean or path exists. Taps on an empty
 * slot ask the activity to pick a photo, and the cross icon opens a confirmation dialog that hands
 * deletion to the activity's deleteImage. Drag moves reorder this adapter's list and mirror every
 * swap into the activity through swapList, so both lists stay in the same order. The list is a
 * private copy filled once in the constructor, and only onItemMove and onItemDismiss change it
 * afterwards.
 */
package com.app.i2i.draganddropimage.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.draganddropimagebean.DragAndDropImageBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.EditProfileActivity;
import com.app.i2i.utilities.TakeImageClass;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the most recently bound holder; each bind overwrites it.
     */
    ItemViewHolder itemViewHolder;
    TakeImageClass mTakeImageClass;
    /**
     * May hold fewer beans than the six slots shown; positions at or past its size are
     * placeholders.
     */
    private final ArrayList<DragAndDropImageBean> mItems = new ArrayList<>();
    boolean touchDown = false;
    private final OnStartDragListener mDragStartListener;
    private Context mContext;
    private EditProfileActivity editProfileActivity;
    private HashMap<Integer, String> hashMapFile;

    public RecyclerListAdapter(Context context, OnStartDragListener dragStartListener,
                               ArrayList<DragAndDropImageBean> dragAndDropImageBeanArrayList,
                               EditProfileActivity editProfileActivity) {

        mDragStartListener = dragStartListener;
        mContext = context;
        this.editProfileActivity = editProfileActivity;

        // A null or empty list leaves mItems empty, so all six slots bind as placeholders.
        if (dragAndDropImageBeanArrayList != null && !dragAndDropImageBeanArrayList.isEmpty()) {
            mItems.addAll(dragAndDropImageBeanArrayList);
        }
        hashMapFile = new HashMap<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_drag_and_drop_image_list, parent, false);

        return new ItemViewHolder(itemView);
    }

    /**
     * Picks one of three looks: a loaded image for a bean with a path, a placeholder for a bean
     * without one, or a placeholder for a slot past the end of mItems; with three beans, positions
     * 3 to 5 take the last case.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int position) {

        this.itemViewHolder = itemViewHolder;
        if (mItems.size() > position) {
            String filePath = mItems.get(position).getImage_path();
            if (filePath != null && !filePath.isEmpty() && !filePath.equals("")) {
                // Filled slots get fixed 200 by 200 pixel params centred in the parent, and the
                // image is loaded from the network base URL joined with the bean's path.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        200, 200);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemViewHolder.image_drag.setLayoutParams(layoutParams);
                String imageUrl = NetworkConstants.getImageBaseUrl() + filePath;
                Glide.with(mContext).load(imageUrl).into(itemViewHolder.image_drag);
                itemViewHolder.mCrossIcone.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so wrap-content params are set again here to undo the
                // fixed size a filled slot may have left behind.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemViewHolder.image_drag.setLayoutParams(layoutParams);
                itemViewHolder.image_drag.setImageResource(R.mipmap.add_photo);
                itemViewHolder.mCrossIcone.setVisibility(View.GONE);
            }
        } else {
            // No bean exists for this slot, so there is nothing to delete and the cross stays
            // hidden.
            itemViewHolder.mCrossIcone.setVisibility(View.GONE);
            itemViewHolder.image_drag.setImageResource(R.mipmap.add_photo);
        }


        // Lifting a finger rebinds all six slots, which redraws the grid after a drag and
        // refreshes the positions captured by the listeners below; returning true consumes only
        // the up event, so other events still reach the view's normal handling.
        itemViewHolder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        itemViewHolder.imageSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only open the photo picker for a slot that lacks either a path or an image
                // id; a slot past the end of mItems has neither. Filled slots ignore taps.
                String filePath = position < mItems.size() ? mItems.get(position).getImage_path() : null;
                String imageId = position < mItems.size() ? mItems.get(position).getImage_id() : null;
                if (filePath == null || imageId == null ||
                        filePath.isEmpty() || imageId.isEmpty()) {
                    // The activity receives the slot index so the chosen photo can be placed in
                    // this slot.
                    editProfileActivity.pickPhotoFormCamerOrGallery(position);
                }
            }
        });

        itemViewHolder.mCrossIcone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, kept current by the rebind on touch
                // release.
                openDialogDeleteTag(position);
            }
        });
    }

    @Override
    public void onItemDismiss(int position) {
        // Later beans shift one index earlier; the slot count stays six, so the freed last slot
        // binds as a placeholder.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Reuses the sign-out dialog layout with relabelled buttons and the delete confirmation text;
     * tapping outside does not close it.
     */
    public void openDialogDeleteTag(final int position) {
        final Dialog signOutDialog = new Dialog(mContext);
        signOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signOutDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView tvNo = signOutDialog.findViewById(R.id.tv_signout_no);
        TextView tvYes = signOutDialog.findViewById(R.id.tv_signout_yes);
        TextView tvMessage = signOutDialog.findViewById(R.id.tv_sure_messsage);

        tvNo.setText("Cancel");
        tvYes.setText("Ok");
        String message = mContext.getString(R.string.delete_confirmatoin);

        signOutDialog.setCanceledOnTouchOutside(false);
        tvMessage.setText(message);

        signOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOutDialog.dismiss();
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only allow deleting when at least two images are present
                int count = 0;
                // Counts slots with a non-empty path, stopping at two because only whether more
                // than one exists matters.
                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i).getImage_path() != null &&
                            !TextUtils.isEmpty(mItems.get(i).getImage_path())) {
                        count++;

                        if (count == 2) {
                            break;
                        }
                    }
                }
                signOutDialog.dismiss();
                // The image being deleted is included in the count: with paths in slots 0 and 3
                // the count is 2 and deletion goes ahead; with a single image the count is 1 and
                // the refusal dialog opens instead.
                if (count > 1) {
                    String imageId = mItems.get(position).getImage_id();

                    // The image id is passed as both the first and third argument.
                    editProfileActivity.deleteImage(imageId, position, imageId);
                } else {
                    openDialogCannotDeleteImage();
                }
            }
        });

        signOutDialog.show();
    }


    /**
     * Same layout as the confirmation dialog, but the cancel text is blanked and the divider
     * hidden so only Ok remains; tapping outside also closes it.
     */
    public void openDialogCannotDeleteImage() {
        final Dialog cannotDeleteImageDialog = new Dialog(mContext);
        cannotDeleteImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cannotDeleteImageDialog.setContentView(R.layout.dialog_sign_out_layout);

        TextView tvNo = cannotDeleteImageDialog.findViewById(R.id.tv_signout_no);
        TextView tvYes = cannotDeleteImageDialog.findViewById(R.id.tv_signout_yes);
        TextView tvmessage = cannotDeleteImageDialog.findViewById(R.id.tv_sure_messsage);
        View viewPartition = cannotDeleteImageDialog.findViewById(R.id.view_partition);


        tvNo.setText("");
        tvYes.setText("Ok");
        viewPartition.setVisibility(View.GONE);
        String message = mContext.getString(R.string.cannot_delete_image_tag);

        cannotDeleteImageDialog.setCanceledOnTouchOutside(true);
        tvmessage.setText(message);

        cannotDeleteImageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cannotDeleteImageDialog.dismiss();
            }
        });

        cannotDeleteImageDialog.show();

    }

    /**
     * Rejects moves that touch a placeholder slot and leaves both lists unchanged.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Placeholder slots past the end of mItems hold no item to move.
        if (Math.max(fromPosition, toPosition) >= mItems.size()) {
            return false;
        }
        // A grid reports a vertical drag as a move across a whole row, so the item is moved by
        // neighbouring swaps, the same as notifyItemMoved shifts the items in between.
        int step = fromPosition < toPosition ? 1 : -1;
        // Moving from 0 to 3 swaps (0,1), (1,2) and (2,3): the item from slot 0 ends in slot 3 and
        // the items from slots 1 to 3 each move one slot earlier; moving from 3 to 0 runs the same
        // swaps with step -1.
        for (int i = fromPosition; i != toPosition; i += step) {
            Collections.swap(mItems, i, i + step);
            // Applies the same neighbouring swap to the activity's list so both lists keep the
            // same order.
            editProfileActivity.swapList(i, i + step);
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Always six slots whatever the size of mItems, which is why binding and click handling check
     * the index against mItems before reading it.
     */
    @Override
    public int getItemCount() {
        return 6;
    }

    /**
     * View holder for an image slot that implements {@link ItemTouchHelperViewHolder}.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private final ImageView image_drag;
        private final ImageView mCrossIcone;
        /**
         * Tap target that opens the photo picker for an empty slot.
         */
        private LinearLayout imageSlotLayout;
        /**
         * Root of the item, where touch release triggers a full rebind.
         */
        private RelativeLayout itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            image_drag = itemView.findViewById(R.id.image_drag);
            imageSlotLayout = itemView.findViewById(R.id.linearlayout);
            mCrossIcone = itemView.findViewById(R.id.img_cross_icon);
            itemLayout = itemView.findViewById(R.id.item);
        }

        @Override
        public void onItemSelected() {
        }

        /**
         * Resets the background when the drag or swipe ends.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
