/*
 * Shows loader rows as a RecyclerView with three kinds of view: letter labels, contact rows with
 * an add or delete button, and zero-height spacers. getItemViewType turns a contact that has no
 * first national-format number into a spacer, so bind can always read index 0. A contact row's
 * button stores its adapter position as the view tag and passes clicks to ClickListener. The owner
 * then looks the row up by that position in the same list. The picked-contacts map held here only
 * decides which icon each button shows. setData and setQuickContacts both redraw every row.
 */
package com.fenbefen.qucikcontact;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.fenbefen.data.table.Contact;
import com.fenbefen.main.ContactListLoader;
import com.fenbefen.model.PersistedInfo;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.util.DimensionUtils;
import com.fenbefen.util.ListUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class QuickContactAdapter extends RecyclerView.Adapter {
    /**
     * Null until setData is called; until then getItemCount reports zero rows.
     */
    List<ContactListLoader.ListItem> items;
    Context context;
    private ClickListener clickListener;
    /**
     * The same map object the activity holds, so its later changes show up on the next bind.
     */
    private Map<String, PersistedInfo> quickContacts;

    public QuickContactAdapter(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only when getItemCount is above zero, so items is non-null here.
        // A contact with no first number, which the picker keys its slots by, is shown as a spacer.
        ContactListLoader.ListItem item = items.get(position);
        List<PhoneNumber> numbers = item.type == 2 ? ((Contact) item.value).getPhoneNumbers() : null;
        return item.type == 2 && (ListUtils.isEmpty(numbers) || TextUtils.isEmpty(numbers.get(0).getNationalFormat())) ? 0 : item.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            ((ContactViewHolder) holder).bind((Contact) items.get(position).value, position);
            // The position is also stored on the whole row under a dedicated key; the dial click
            // uses the button's own tag instead.
            holder.itemView.setTag(R.id.item_position, Integer.valueOf(position));

        } else if (holder instanceof LabelViewHolder) {
            ((LabelViewHolder) holder).setLabel(String.valueOf(items.get(position).value));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // 1: index letter label, 2: contact row, anything else: empty spacer
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_contacts_label, parent, false);

            viewHolder = new LabelViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(context).inflate(R.layout.contact_quick_item, parent, false);
            viewHolder = new ContactViewHolder(v);
        } else {
            View v = new View(context);
            v.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 0.0F)));
            viewHolder = new SpacerViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Receives the button view itself; its tag is the adapter position of the row.
     */
    public interface ClickListener {

        void onDialButtonClick(View view);
    }

    /**
     * Each instance reuses one view, so bind must set every field again for the contact now shown.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView photo;
        public TextView name;
        public TextView number;
        public Contact contact;
        public ImageView dialButton;


        public ContactViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.contact_photo);
            name = v.findViewById(R.id.name_blcok_item);
            number = v.findViewById(R.id.number_blcok_item);
            dialButton = v.findViewById(R.id.call_btn_dial);
            dialButton.setOnClickListener(this);

        }


        public void bind(Contact contact, int position) {
            this.contact = contact;
            String nationalFormat = contact.getPhoneNumbers().get(0).getNationalFormat();
            // An empty image URL shows the default avatar. Otherwise the URL is parsed as a Uri
            // and the view loads it directly.
            if (TextUtils.isEmpty(contact.getImageUrl())) {
                if (TextUtils.isEmpty(contact.getImageUrl())) {
                    photo.setImageResource(R.drawable.ic_avatar_default);
                } else {
                    Glide.with(photo.getContext())
                            .load(contact.getImageUrl())
                            .into(photo);

                }
            } else {
                Uri imageUri = Uri.parse(contact.getImageUrl());
                photo.setImageURI(imageUri);
            }
            name.setText(contact.getDisplayName());
            number.setText(nationalFormat);
            // The national format is the map key. A pick saved from the dialog under the same
            // digits therefore shows the delete icon here too.
            if (quickContacts == null || quickContacts.get(nationalFormat) == null) {
                dialButton.setImageResource(R.drawable.add_bt);
            } else {
                dialButton.setImageResource(R.drawable.del_bt);

            }
            // Set on every bind because recycled holders move to new positions.
            dialButton.setTag(position);
        }

        @Override
        public void onClick(View v) {
            clickListener.onDialButtonClick(v);
        }
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public LabelViewHolder(View v) {
            super(v);
            // The label layout's root view must be a TextView, or this cast fails.
            label = (TextView) v;
        }

        public void setLabel(String text) {
            label.setText(text);
        }
    }

    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Rows and picks are replaced together, and every row is redrawn.
     */
    public void setData(List<ContactListLoader.ListItem> data, Map<String, PersistedInfo> quickContacts) {
        items = data;
        this.quickContacts = quickContacts;
        this.notifyDataSetChanged();

    }

    /**
     * Used when only the picks change; the rows stay the same and all rows are redrawn so their
     * icons update.
     */
    public void setQuickContacts(Map<String, PersistedInfo> quickContacts) {
        this.quickContacts = quickContacts;
        this.notifyDataSetChanged();
    }
}
