/*
 * Feeds a RecyclerView with a mixed list of search items. Each item's integer type picks the row
 * that onCreateViewHolder builds and decides how onBindViewHolder reads the item's value: type 1
 * holds a String header, type 2 a Calls entry shown in the call-log row, and type 3 a
 * CallResultItem whose contact is shown with its number. Any other type gets an empty spacer.
 * setData replaces the list and the query together, and the query is handed to each contact row so
 * the matching digits of its number are colored.
 */
package com.fenbefen.main;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.fenbefen.db.table.Calls;
import com.fenbefen.db.table.Contact;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.util.DimensionUtils;
import com.fenbefen.util.ListUtils;
import com.fenbefen.util.PhoneUtils;

import java.util.List;

/**
 * Mixed list of section headers, call-log rows and dialer search results. Each item's type picks the
 * row layout and the class its value must have.
 */
public class DialerSearchAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate the row layouts and to build spacer views.
     */
    Context context;
    /**
     * Stays null until setData is called, and getItemCount reports zero until then.
     */
    List<ContactSearcher.SearchItem> items;
    /**
     * Digits to highlight in contact rows; null turns the highlight off.
     */
    String query;

    public DialerSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item type goes straight to onCreateViewHolder, so it must be one of the cases
        // handled there or the row becomes a spacer.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer holders match no branch and stay unbound. ContactViewHolder and
        // CallLogListAdapter.CallViewHolder are distinct, so the order of these checks does not
        // change which branch runs.
        if (holder instanceof ContactViewHolder) {
            ContactViewHolder vh = (ContactViewHolder) holder;
            vh.bind(items.get(position), query);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            // A header item's value must be a String, or this cast throws.
            vh.setTitle((String) items.get(position).value);
        } else if(holder instanceof CallLogListAdapter.CallViewHolder) {
            CallLogListAdapter.CallViewHolder vh = (CallLogListAdapter.CallViewHolder) holder;
            vh.bind((Calls) items.get(position).value);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            default:
                // empty spacer row
                View view = new View(context);
                // The spacer is zero dp tall, so an item with an unknown type takes no space.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 0.0F)));
                vh = new CallLogListAdapter.SpacerViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_call_log_date, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_call_log, parent, false);
                vh = new CallLogListAdapter.CallViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_dialer_search, parent, false);
                vh = new ContactViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Only stores the new list and query. The adapter is not notified, so the rows change only
     * once a refresh is triggered separately.
     */
    public void setData(List<ContactSearcher.SearchItem> items, String query) {
        this.items = items;
        this.query = query;

    }

    /**
     * Row for a contact search result: it shows the name with the number below it, or just the
     * number, and dials or texts the contact on tap.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView callTypeIcon;
        public TextView title;
        public View smsButton;
        public TextView subtitle;
        public TextView date;
        public TextView timeText;
        public TextView count;
        public TextView callDuration;
        /**
         * Contact from the last bind, read by onClick; null when the bound result had no contact.
         */
        Contact contact;

        public ContactViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            showView(title);
            date = itemView.findViewById(R.id.item_date);
            callTypeIcon = itemView.findViewById(R.id.call_type);

            timeText = itemView.findViewById(R.id.time_text);
            count = itemView.findViewById(R.id.count);
            callDuration = itemView.findViewById(R.id.item_call_duration);
            smsButton = itemView.findViewById(R.id.sms);
            // The SMS button and the whole row share this listener, and onClick tells them apart
            // by view id.
            smsButton.setOnClickListener(this);
            subtitle = itemView.findViewById(R.id.item_subtitle);
            itemView.setOnClickListener(this);

        }

        public void bind(ContactSearcher.SearchItem item, String query) {
            // The item's value must be a CallResultItem. If it has no contact, nothing below runs
            // and the views keep whatever they showed before.
            contact = ((CallResultItem)item.value).contactBean;
            if (contact != null) {
                boolean hasName = !TextUtils.isEmpty(contact.name);
                String number = contact.defaultNumber;

                // Falls back to the first stored phone when no default number is set, and to an
                // empty string when there are no phones.
                if(TextUtils.isEmpty(number)){
                    if (ListUtils.isNotEmpty(contact.phones)) {
                        number = PhoneUtils.getPhoneNumber(contact.phones.get(0));
                    } else {
                        number = "";
                    }
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(number);
                // Only the first occurrence is colored. For number 5551234 and query 123, indexOf
                // gives 3 and the span covers characters 3 to 6.
                if (query != null && number.indexOf(query) != -1) {
                    // mark query string
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#00cc00")), number.indexOf(query), number.indexOf(query) + query.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // With a name, the name becomes the title and the highlighted number moves to the
                // subtitle. Without one, the number becomes the title.
                if (hasName) {
                    title.setText(contact.name);
                    subtitle.setText(builder);
                    showView(subtitle);
                } else {
                    title.setText(builder);
                    hideView(subtitle);
                }

            }

        }

        @Override
        public void onClick(View v) {
            // A tap anywhere but the SMS button dials. Both actions use getDefaultNumber(), not
            // the fallback number that bind may show. A row bound without a contact does neither.
            if (contact == null) {
                return;
            }
            if (v.getId() != R.id.sms) {
                PhoneUtils.dial(v.getContext(), contact.getDefaultNumber());
            } else {
                PhoneUtils.sendSms(v.getContext(), contact.getDefaultNumber());
            }
        }
        private void hideView(View view) {
            view.setVisibility(View.GONE);
        }
        private void showView(View view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The root view of the header layout must itself be a TextView for this cast to work.
            titleView = (TextView) itemView;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }
}
