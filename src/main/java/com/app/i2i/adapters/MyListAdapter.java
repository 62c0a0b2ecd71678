/*
 * Drives the inbox's expandable list. Each group is a HeaderListModel with a name, a total and a
 * list of ExpiringBean conversations, and each child row shows a picture, name, unread badge,
 * online state, favourite marker and either the last message or the time left. Two lists are kept:
 * originalList holds every group as given, and headerListModelList holds what is shown, which
 * filterData rebuilds from originalList by user name. Because filtering renumbers groups, each
 * child row finds its group in originalList, and that index decides the row's content and which
 * profile screen a picture tap opens.
 */
package com.app.i2i.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.i2i.R;
import com.app.i2i.beans.HeaderListModel;
import com.app.i2i.beans.inboxcustombean.ExpiringBean;
import com.app.i2i.constants.NetworkConstants;
import com.app.i2i.core.MySelfProfileActivity;
import com.app.i2i.core.ProfileInfoActivity;
import com.app.i2i.fragments.MyInbox;
import com.app.i2i.preference.AppSharedPreference;
import com.app.i2i.tooltipsimple.SimpleTooltip;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MyListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<HeaderListModel> headerListModelList;
    private ArrayList<HeaderListModel> originalList;
    private Activity activity;
    MyInbox myInbox;
    private SimpleTooltip.Builder simpleTooltip;
    private SimpleTooltip.Builder simpleTooltip1;
    /**
     * Written by each picture tap just before it starts a profile screen, so it holds the last
     * tapped id; in this class it is read only there.
     */
    String recipentId;
    private AppSharedPreference appSharedPreference;


    public MyListAdapter(Context context, ArrayList<HeaderListModel> headerListModelList, MyInbox myInbox) {
        this.context = context;
        // Both lists are new ArrayLists filled from the argument, so adding or removing groups in
        // the caller's list later has no effect here; the HeaderListModel objects themselves are
        // shared by all three lists.
        this.headerListModelList = new ArrayList<HeaderListModel>();
        this.headerListModelList.addAll(headerListModelList);
        this.originalList = new ArrayList<HeaderListModel>();
        this.originalList.addAll(headerListModelList);
        // Taken once here from the fragment and kept for the transition animations after a picture
        // tap, so myInbox should be attached to its activity when the adapter is built.
        this.activity = myInbox.getActivity();
        this.myInbox = myInbox;
        appSharedPreference = new AppSharedPreference(context);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        final MyChildViewHolder holder;
        // getChild reads the shown, possibly filtered, list; the same bean object also sits in
        // originalList, which the group lookup below relies on.
        final ExpiringBean childItem = (ExpiringBean) getChild(groupPosition, childPosition);
        // A new row view gets a holder with its subviews found once and stored as the tag; a
        // recycled view reuses that holder, so each field below is set or reset on every bind.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.layout_expandable_child_list, null);


            holder = new MyChildViewHolder();
            holder.img_expiring_connection_list = view.findViewById(R.id.img_expiring_connection_list);
            holder.name = view.findViewById(R.id.tv_expiring_connectoin_name);
            holder.unReadMessage = view.findViewById(R.id.tv_unreedcount);
            holder.tv_message = view.findViewById(R.id.tv_message);
            holder.mOnlineOffline = view.findViewById(R.id.tv_online_offline);
            holder.favouriteUnFavouriteImage = view.findViewById(R.id.img_favourite_or_unfavourite);
            holder.main_chill_layout = view.findViewById(R.id.main_chill_layout);

            view.setTag(holder);
        } else {
            holder = (MyChildViewHolder) view.getTag();
        }

        try {

            // The flag is set on the very first child bind whatever its position, so the tooltip
            // appears at most once, and only if that first bound row is the first child of its
            // group; otherwise it never appears.
            if (appSharedPreference.getExpiringAndI2iExpandList() == false) {
                appSharedPreference.setExpiringAndI2iExpandList(true);

                if (childPosition == 0) {
                    View attachToView = view.findViewById(R.id.img_expiring_connection_list);
                    simpleTooltip1 = new SimpleTooltip.Builder(context);
                    simpleTooltip1.anchorView(attachToView)
                            .text("Click on image to see profile")
                            .gravity(Gravity.CENTER)
                            .animated(false)
                            .transparentOverlay(true)
                            .arrowColor(Color.parseColor("#ffa229"))
                            .highlightShape(1)
                            .padding(10f)
                            .modal(true)
                            .margin(20f)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .contentView(R.layout.layout_tooltip, R.id.tv_tooltip)
                            .highlightShape(2)
                            .backgroundColor(Color.parseColor("#ffa229"))
                            .build()
                            .show();
                }
            }


            String mUnReadCount = childItem.getUnReadCount();
            String imageUrl = childItem.getImageUrl();
            String chatMessage = childItem.getMessage();
            String mGender = childItem.getGender();

            // groupPosition is that of the list shown, which a search may have filtered:
            // the row's group is looked up in the full list.
            int group = groupPosition;
            // The last group in originalList whose friend list contains this bean wins, with
            // contains using equals; with no match the displayed position stands. Example: a
            // search that leaves group 0 empty drops it, so original group 1 is shown at position
            // 0, and this loop still gives rowGroup 1.
            for (int g = 0; g < originalList.size(); g++) {
                if (originalList.get(g).getFriendList().contains(childItem)) group = g;
            }
            final int rowGroup = group;

            // Rows outside group 0 show an online dot: the value "1", after trimming, picks the
            // online image and anything else the offline one. In group 0 the dot is hidden.
            if (rowGroup != 0) {
                holder.mOnlineOffline.setVisibility(View.VISIBLE);
                String mOnlineOffline = childItem.getOnlineOffline();
                if (mOnlineOffline.trim().equals("1")) {
                    holder.mOnlineOffline.setBackgroundResource(R.drawable.online_image);
                } else {
                    holder.mOnlineOffline.setBackgroundResource(R.drawable.offline_image);
                }
            } else {
                holder.mOnlineOffline.setVisibility(View.GONE);
            }

            String timeRemaining = childItem.getTimeRemaining();

            // Group 0 with a remaining time shows "<expire text> <time>" and no favourite marker.
            // Otherwise the chat message is shown, and the favourite marker is visible unless its
            // value is null or exactly "UnFavourite".
            if (rowGroup == 0 && timeRemaining != null) {
                holder.tv_message.setText(context.getString(R.string.conversation_expire) + " " + timeRemaining);
                holder.tv_message.setVisibility(View.VISIBLE);
                holder.favouriteUnFavouriteImage.setVisibility(View.GONE);

            } else {
                holder.tv_message.setText(chatMessage);
                String mFavouriteUnfavourite = childItem.getFavouriteUnfavourite();
                if (mFavouriteUnfavourite != null && !mFavouriteUnfavourite.equals("UnFavourite")) {
                    holder.favouriteUnFavouriteImage.setVisibility(View.VISIBLE);
                } else {
                    holder.favouriteUnFavouriteImage.setVisibility(View.GONE);
                }

            }
            // The server path is appended to a fixed host prefix. With no URL, a placeholder is
            // chosen by gender: "1" gives the male image, and anything else, including null, gives
            // the female one. A load the row started for an earlier child is cleared first, so
            // that it cannot replace the placeholder.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(context)
                        .load(NetworkConstants.getImageBaseUrl() + imageUrl)
                        .into(holder.img_expiring_connection_list);
            } else {
                Glide.clear(holder.img_expiring_connection_list);
                if (mGender != null && mGender.equals("1")) {
                    holder.img_expiring_connection_list.setImageResource(R.drawable.male_user);
                } else {
                    holder.img_expiring_connection_list.setImageResource(R.drawable.female_user);
                }
            }
            // The badge shows only a non-empty count other than "0": "3" shows 3, while null, ""
            // or "0" hide it. The count is compared as text, so "00" would still show.
            if (mUnReadCount != null && !mUnReadCount.isEmpty() && !mUnReadCount.equals("0")) {
                holder.unReadMessage.setVisibility(View.VISIBLE);
                holder.unReadMessage.setText(mUnReadCount);
            } else {
                holder.unReadMessage.setVisibility(View.GONE);
            }

            // The stored name is trimmed for display; it must not be null here, nor in filterData,
            // which also reads it.
            holder.name.setText(childItem.getUserName().trim());

            // The listener captures rowGroup and this child's bean, so a tap acts on the row as it
            // was last bound.
            holder.img_expiring_connection_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Groups 1 and 2 open ProfileInfoActivity with the recipient id under
                    // "userId", sliding in from the right. Group 0, and any group past 2, opens
                    // MySelfProfileActivity with the sender id under "sender_id" and
                    // "from_profile_or_inbox" set to "0", sliding in from the left.
                    if (rowGroup == 1 || rowGroup == 2) {
                        recipentId = childItem.getRecipentId();
                        Intent imageIntent = new Intent(context, ProfileInfoActivity.class);
                        imageIntent.putExtra("userId", recipentId);
                        context.startActivity(imageIntent);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        recipentId = childItem.getSenderId();
                        Intent imageIntent = new Intent(context, MySelfProfileActivity.class);
                        imageIntent.putExtra("sender_id", recipentId);
                        imageIntent.putExtra("from_profile_or_inbox", "0");
                        context.startActivity(imageIntent);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }
            });

        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; any other exception, such as a
            // NullPointerException from a missing field, leaves getChildView.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions here are those of the shown list, not of originalList.
        return headerListModelList.get(groupPosition).getFriendList().get(childPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public int getGroupTypeCount() {
        return headerListModelList.size();
    }

    class MyChildViewHolder {
        private TextView name;
        private TextView unReadMessage;
        private TextView mOnlineOffline;
        private ImageView img_expiring_connection_list;
        private TextView tv_message;
        private ImageView favouriteUnFavouriteImage;
        private LinearLayout main_chill_layout;

        /**
         * Map from view id to view. addView replaces any entry with the same id and returns this
         * so calls can be chained, and getView returns null for ids never added; views without an
         * id all share the key View.NO_ID.
         */
        private HashMap<Integer, View> storedViews = new HashMap<Integer, View>();

        public MyChildViewHolder() {
        }

        public MyChildViewHolder addView(View v) {
            int vId = v.getId();
            storedViews.put(vId, v);
            return this;
        }

        public View getView(int resId) {
            return storedViews.get(resId);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the shown list's children, which after a filter are only the matching ones.
        return headerListModelList.get(groupPosition).getFriendList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerListModelList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headerListModelList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        MyParentViewHolder holder;
        HeaderListModel headerModel = (HeaderListModel) getGroup(groupPosition);

        // Same holder pattern as the child rows: subviews are found once on inflation and
        // recovered from the tag on reuse.
        if (view == null) {
            holder = new MyParentViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandablelist_header, null);
            holder.heading = view.findViewById(R.id.tv_header_data_expiring_connection);
            holder.arrowImag = view.findViewById(R.id.img_up_down_expiring_connection);
            holder.totalUser = view.findViewById(R.id.tv_total_user);
            view.setTag(holder);
        } else {
            holder = (MyParentViewHolder) view.getTag();
        }

        String totalUser = headerModel.getTotalUser();

        // The total badge appears only for a non-empty value other than "0", compared as text and
        // shown trimmed.
        if (totalUser != null && !totalUser.isEmpty() && !totalUser.equals("0")) {
            holder.totalUser.setVisibility(View.VISIBLE);
            holder.totalUser.setText(totalUser.trim());
        } else {
            holder.totalUser.setVisibility(View.GONE);
        }

        // The group name must not be null, since it is trimmed before display.
        holder.heading.setText(headerModel.getName().trim());

        return view;
    }

    class MyParentViewHolder {
        private TextView heading;
        private TextView totalUser;
        private ImageView arrowImag;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void filterData(String query) {
        // Lowercased with the default locale, as is each user name below, so matching ignores
        // case: "an" matches "Diana" and "ANNA". A null query throws here.
        query = query.toLowerCase();
        this.headerListModelList.clear();

        // An empty query restores every group from originalList in its original order, with the
        // full friend lists.
        if (query.isEmpty()) {
            headerListModelList.addAll(originalList);
        } else {
            Iterator itr = originalList.iterator();
            while (itr.hasNext()) {
                HeaderListModel headerModel = (HeaderListModel) itr.next();
                ArrayList<ExpiringBean> friendList = headerModel.getFriendList();
                ArrayList<ExpiringBean> newList = new ArrayList<ExpiringBean>();
                Iterator iterator = friendList.iterator();
                while (iterator.hasNext()) {
                    ExpiringBean childModel = (ExpiringBean) iterator.next();
                    if (childModel.getUserName().toLowerCase().contains(query) || childModel.getUserName().toLowerCase().contains(query)) {
                        newList.add(childModel);
                    }
                }
                // Groups with no match are dropped, so later groups move up, which is why
                // getChildView maps rows back to originalList.
                if (newList.size() > 0) {
                    // The new model holds only the matches but keeps the original name and total,
                    // so a group with 5 users and 2 matches still shows 5 in its badge.
                    HeaderListModel newHeaderModel = new HeaderListModel(headerModel.getName(), headerModel.getTotalUser(), newList);
                    this.headerListModelList.add(newHeaderModel);
                }
            }
        }
        // Redraws after the shown list is rebuilt; without it the list view would keep reading the
        // old group and child counts.
        notifyDataSetChanged();
    }

}
