/*
 * Displays the contacts screen list of label rows, contact rows and small native ad rows, chosen
 * by each ListItem's type. The item list comes from ContactListLoader and is replaced through
 * setItems, which redraws every row. Contact rows show a photo or the default avatar and a name or
 * number, and on click they open the details screen or send an SMS. Ad rows receive the adapter's
 * adCache, so a loaded ad survives view recycling for its position.
 */
package com.fenbefen.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.contact.details.ContactsDetailsActivity;
import com.fenbefen.data.table.Contact;
import com.fenbefen.util.DimensionUtils;
import com.fenbefen.util.PhoneUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends RecyclerView.Adapter {

    Context context;
    List<ContactListLoader.ListItem> items;
    /**
     * Keyed by adapter position, so after setItems changes the list, an ad stays tied to its old
     * position number rather than to a row. The cache lives as long as the adapter.
     */
    Map<Integer, UnifiedNativeAd> adCache = new HashMap<>();


    public ContactsAdapter(Context context, List<ContactListLoader.ListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<ContactListLoader.ListItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's type field itself: 1 for a label, 2 for a contact, 3 for an
        // ad; any other value gets an empty row.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            // For type 2 rows the value must be a Contact, as ContactListLoader builds them; any
            // other value fails the cast.
            Contact contact = (Contact) items.get(position).value;
            ((ContactViewHolder) holder).bind(contact);
            // Stores the bound position on the row view under R.id.item_position, for code that
            // reads it back from the view.
            holder.itemView.setTag(R.id.item_position, position);
        } else if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).bindLabel(String.valueOf(items.get(position).value));
        } else if (holder instanceof AdViewHolder){
            ((AdViewHolder) holder).bindAd(position, adCache);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // label
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_contacts_label, parent, false);
                viewHolder = new LabelViewHolder(view);
                break;

            // contact
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_phonebook_contact, parent, false);
                viewHolder = new ContactViewHolder(view);
                break;
            // small native ad
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_ad_small_native, parent, false);
                viewHolder = new AdViewHolder(view);
                break;
            // Unknown types get a zero-height, full-width view so they take up no space.
            default:
                view = new View(context);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 0.0F));
                view.setLayoutParams(layoutParams);
                viewHolder = new EmptyViewHolder(view);
                break;
        }

        return viewHolder;
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public LabelViewHolder(View view) {
            super(view);
            // The label layout's root view must itself be a TextView.
            label = (TextView) view;
        }

        public void bindLabel(String text) {
            label.setText(text);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Contact contact;
        CircleImageView photo;
        TextView nameText;
        TextView secondaryText;
        View buttonLayout;
        View availabilityIndicator;

        public ContactViewHolder(View itemView) {
            super(itemView);

            photo = itemView.findViewById(R.id.contact_photo);
            photo.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.main_text);
            secondaryText = itemView.findViewById(R.id.secondary_text);
            buttonLayout = itemView.findViewById(R.id.button_layout);

            View smsButton = itemView.findViewById(R.id.sms);
            smsButton.setOnClickListener(this);

            availabilityIndicator = itemView.findViewById(R.id.availability_indicator);
            // Hidden once when the holder is created; bind never shows it again.
            availabilityIndicator.setVisibility(View.GONE);

            itemView.setOnClickListener(this);
        }

        /**
         * This number is shown when a contact has no name, and it is also the number used for SMS.
         */
        private String getDisplayNumber(Contact contact) {
            return contact.defaultNumber;
        }

        public void bind(Contact contact) {
            // A non-empty image URL is loaded through setImageURI; otherwise the default avatar is
            // set, which also clears a photo left by the row's previous contact.
            if (!TextUtils.isEmpty(contact.getImageUrl())) {
                photo.setImageURI(Uri.parse(contact.getImageUrl()));
            }else {
                if (TextUtils.isEmpty(contact.getImageUrl())) {
                    photo.setImageResource(R.drawable.ic_avatar_default);
                } else {
                    Glide.with(photo.getContext())
                            .load(contact.getImageUrl())
                            .into(photo);
                }
            }

            // Kept for the click handler, which acts on the contact last bound to this row.
            this.contact = contact;
            if (!TextUtils.isEmpty(contact.name)) {
                nameText.setText(contact.name);
                secondaryText.setVisibility(View.GONE);
            } else {
                nameText.setText(getDisplayNumber(contact));
                secondaryText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the photo and tapping anywhere else on the row both open the details screen
            // but log different events; the SMS button sends to defaultNumber.
            switch (v.getId()) {
                case R.id.contact_photo:
                    EventTracker.logEvent("contact_page_photo_click");
                    ContactsDetailsActivity.start(v.getContext(), contact);
                    break;
                case R.id.sms:
                    EventTracker.logEvent("contact_page_send_msg");
                    PhoneUtils.sendSms(v.getContext(), getDisplayNumber(contact));
                    break;
                default:
                    EventTracker.logEvent("contact_page_call_phone");
                    ContactsDetailsActivity.start(v.getContext(), contact);
                    break;
            }
        }
    }
}
