/*
 * Shows one row per CallLogManager.ListItem, with each item's type as its view type. Call items
 * inflate list_item_recent_call and are bound to their Calls value. Any other type gets an empty
 * spacer holder that is never bound. Each holder keeps the call it last bound, so its tap
 * listener, set once, always opens the caller it currently shows.
 */
package com.fenbefen.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.table.Calls;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of recent callers at the top of the call log: one avatar and name per call row. A tap
 * opens the caller's details; rows of other types take no room.
 */
public class RecentCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount works before setItems; setItems keeps the caller's list itself,
     * not a copy.
     */
    private List<CallLogManager.ListItem> items = new ArrayList<>();

    public RecentCallAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CallLogManager.ListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose type is TYPE_CALL must hold a Calls in value, because onBindViewHolder
        // casts it without a check.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CallLogManager.ListItem.TYPE_CALL) {
            return new RecentContactViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.list_item_recent_call, parent, false));
        }
        // A spacer is a bare View sized 0 by 0, wrapped in CallLogListAdapter's SpacerViewHolder.
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        return new CallLogListAdapter.SpacerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only call rows are bound; spacer holders skip binding.
        if (holder instanceof RecentContactViewHolder) {
            ((RecentContactViewHolder) holder).bind((Calls) items.get(position).value);
        }
    }

    public static class RecentContactViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        TextView name;
        /**
         * Set by bind and read by the tap listener. When the holder is recycled, a tap follows the
         * call it shows now.
         */
        Calls call;

        RecentContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.contact_photo);
            name = itemView.findViewById(R.id.item_title);
            itemView.setOnClickListener(v -> CallLogManager
                    .openContactDetails(v.getContext(), call.getNormalizedNumber(), call.getContact()));
        }

        void bind(Calls call) {
            this.call = call;
            name.setText(call.getDisplayName());
            // Resetting first keeps a recycled row from showing the previous caller's photo while
            // Glide loads, or when this contact has no image URL.
            avatar.setImageResource(R.drawable.ic_avatar_default);
            Contact contact = call.getContact();
            if (contact != null && !TextUtils.isEmpty(contact.getImageUrl())) {
                // The image goes to a GlideImageTarget built on this holder, not straight into the
                // ImageView.
                Glide.with(avatar.getContext()).load(contact.getImageUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_avatar_default))
                        .into(new GlideImageTarget(this));
            }
        }
    }
}
