/*
 * Shows a list of notifications in a RecyclerView, or a single placeholder row when there are
 * none. The list held in dataLS drives both getItemCount and getItemViewType. A non-empty list
 * gives one COMMON_TYPE row per entry, while a null or empty list gives exactly one
 * VIEW_TYPE_NOT_FOUND row. notifyDataSet appends entries and setNewData replaces them, and both
 * then redraw every row. Row taps go to the listener set through setOnItemClickListener, together
 * with the most recently supplied model.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.beans.notification.NotificationModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * The two type codes only need to differ from each other, because onCreateViewHolder compares
     * against COMMON_TYPE alone.
     */
    private static final int COMMON_TYPE = 300;
    private static final int VIEW_TYPE_NOT_FOUND = 400;
    private Context mContext;
    private NotificationModel notificationModel;
    private List<NotificationModel.NotificationDataL> dataLS;
    OnItemClickListener mItemClickListener;

    /**
     * The model must be non-null because getData is called on it. A null data list leaves dataLS
     * null, so the placeholder row is shown.
     */
    public NotificationAdapter(Context context, NotificationModel model) {
        mContext = context;
        this.notificationModel = model;
        if (model.getData() != null)
            dataLS = model.getData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every view type other than COMMON_TYPE gets the not-found layout.
        if (viewType == COMMON_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_notification, parent, false);
            return new NotificationAdapter.MyViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_record_not_found, parent, false);
            return new NotificationAdapter.RecordNotFoundViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder needs no binding, so only notification rows are filled, with the
        // notification type as the title and the body as the second line.
        if (holder instanceof NotificationAdapter.MyViewHolder) {
            NotificationAdapter.MyViewHolder viewHolder = (NotificationAdapter.MyViewHolder) holder;
            viewHolder.tv_name.setText(dataLS.get(position).getNotification_type());
            viewHolder.tv_address.setText(dataLS.get(position).getBody());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position, so the list shows either all notification rows
        // or only the single placeholder.
        return (dataLS != null && dataLS.size() != 0 ? COMMON_TYPE : VIEW_TYPE_NOT_FOUND);
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row has a slot. For example, 0
        // entries give a count of 1 and 3 entries give a count of 3.
        return (dataLS != null && dataLS.size() != 0 ? dataLS.size() : 1);
    }

    /**
     * Appends rather than replaces: with 3 entries held and a model carrying 2, the count becomes
     * 5. If nothing is held yet, the incoming list is taken as it is, and it may itself be null.
     */
    public void notifyDataSet(NotificationModel model) {
        this.notificationModel = model;
        if (dataLS == null) {
            dataLS = model.getData();
        } else if (model.getData() != null) {
            dataLS.addAll(model.getData());
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held entries outright, so a model with null data switches the view back to the
     * placeholder row.
     */
    public void setNewData(NotificationModel model) {
        this.notificationModel = model;
        dataLS = model.getData();
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout ll_card;
        TextView tv_phone, tv_address, tv_name, tv_id, tv_send_request, tv_already_friend;
        ImageView iv_user_pic, iv_Remove;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_user_pic = itemView.findViewById(R.id.iv_user_pic);
            ll_card = itemView.findViewById(R.id.ll_card);
            // The listener is attached to ll_card without a null check, so the item layout must
            // contain that view.
            ll_card.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap goes to the listener registered through setOnItemClickListener, if any.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, notificationModel, getAdapterPosition(), COMMON_TYPE);
            }
        }
    }

    public class RecordNotFoundViewHolder extends RecyclerView.ViewHolder {

        public RecordNotFoundViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, NotificationModel singleNotification, int position, int viewType);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
