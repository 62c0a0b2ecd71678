/*
 * Shows chat messages in a RecyclerView, inflating an incoming, outgoing or date-header row by
 * view type and writing each ChatBean's message text into the row's text view. The list passed to
 * the constructor is held by reference, so the caller changes it and then notifies the adapter.
 * The adapter does not override getItemViewType, so RecyclerView's default of 0 gives every row
 * the incoming layout.
 */
package com.app.i2i.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.i2i.R;
import com.app.i2i.constants.AppConstants;
import com.app.i2i.beans.ChatBean.ChatBean;

import java.util.ArrayList;

public class ChatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    /**
     * Held, not copied: getItemCount and binding read the caller's list directly.
     */
    private ArrayList<ChatBean>chatBeanList;

    public ChatingAdapter(Context mContext, ArrayList<ChatBean> chatBeanList)
    {
        this.mContext = mContext;
        this.chatBeanList = chatBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // View type 0 takes the incoming layout and 1 the outgoing one, and both go into
        // MyViewHolder, so both layouts must contain tv_messageText.
        if (viewType == 0)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_incoming_chat_message_list, parent, false);
        }
        else if (viewType == 1)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_outgoing_chat_message_list, parent, false);
        }
        else if(viewType == AppConstants.DATE_ROW)
        {
            // Date rows return early with their own holder, which finds txt_time_header instead of
            // the message view.
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_header_list, parent, false);
            holder = new DateHeader(view1);
            return holder;
        }
        holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;

        String messageText = chatBeanList.get(position).getmChatMessage();
        viewHolder.mMessageText.setText(messageText);
    }

    @Override
    public int getItemCount() {
        return chatBeanList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mMessageText;

        public MyViewHolder(View view)
        {
            super(view);

            mMessageText = view.findViewById(R.id.tv_messageText);
        }
    }

    public class DateHeader extends RecyclerView.ViewHolder
    {
        private TextView dateTxt;
        public DateHeader(View itemView)
        {
            super(itemView);
            dateTxt = itemView.findViewById(R.id.txt_time_header);
        }
    }
}
