/*
 * Binds a list of contacts to rows showing a name, an avatar, a reply-state line and a view
 * button. The list arrives whole through setContacts, which replaces the previous one and redraws
 * every row; until then the adapter reports no items. Each row's button gets a click listener
 * built from this adapter and the bound contact.
 */
package com.fenbefen.contact.details.ask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenbefen.data.table.Contact;
import com.fenbefen.util.AvatarOptions;

import java.util.List;

public class AskResultAdapter extends RecyclerView.Adapter<AskResultAdapter.AskResultViewHolder> {

    /**
     * Null until setContacts is first called.
     */
    private List<Contact> contacts;

    Context context;

    class AskResultViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        TextView nameText;

        TextView subTitleText;

        Button viewButton;

        public AskResultViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            avatarView = itemView.findViewById(R.id.avatar);
            subTitleText = itemView.findViewById(R.id.sub_title);
            viewButton = itemView.findViewById(R.id.view);
        }
    }

    public AskResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view can be drawn before any data arrives.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public void onBindViewHolder(AskResultViewHolder holder, final int position) {
        Contact item = contacts.get(position);
        if (item != null) {
            holder.nameText.setText(item.getName());
            // Rows are reused, so the no-URL case sets the default avatar rather than leaving the
            // image view as it was.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.getImageUrl());
                requestBuilder.apply(AvatarOptions.getOptions());
                requestBuilder.into(holder.avatarView);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_avatar_default);
            }
            // haveAuth true shows the agreed text, false shows the waiting text.
            holder.subTitleText.setText(item.haveAuth ? R.string.agreed_to_view_profile : R.string.wait_for_reply);
            // A new listener is attached on each bind so the button acts on the contact now shown
            // in this row, not one it showed before reuse.
            holder.viewButton.setOnClickListener(new AskResultClickListener(this, item));
        }
    }

    @Override
    public AskResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AskResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ask_for_details_result, parent, false));
    }

    /**
     * notifyDataSetChanged redraws all rows because no comparison with the old list is made.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
