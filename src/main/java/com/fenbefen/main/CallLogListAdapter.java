/*
 * Renders CallLogManager.ListItem rows in a RecyclerView as date headers, call rows, small native
 * ad rows, or one horizontal carousel of recent contacts. The row's type code picks the holder.
 * setData stores one list as both the source (data) and the shown rows (displayItems). Every row
 * except the carousel binds from displayItems; the carousel is rebuilt from the full data with
 * buildDisplayList on each bind. Native ads sit in a map keyed by adapter position, which ad
 * holders read when bound. Call rows handle their own clicks to text, dial or open contact
 * details.
 */
package com.fenbefen.main;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.fenbefen.analytics.EventTracker;
import com.fenbefen.config.app.AppSettings;
import com.fenbefen.common.CallerNameLookup;
import com.fenbefen.data.table.Contact;
import com.fenbefen.db.ContactLookup;
import com.fenbefen.db.table.Calls;
import com.fenbefen.util.DimensionUtils;
import com.fenbefen.util.DrawableUtils;
import com.fenbefen.util.PhoneUtils;
import com.fenbefen.util.TimeFormatter;
import com.fenbefen.widget.CircleLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Full list last passed to setData; only the carousel row reads it, through buildDisplayList.
     */
    List<CallLogManager.ListItem> data;
    /**
     * Rows currently shown; getItemCount, getItemViewType and onBindViewHolder all index into this
     * list. Right after setData it is the same list object as data.
     */
    List<CallLogManager.ListItem> displayItems;
    private Context context;
    /**
     * Read on every call-row bind to show or hide the second action icon; defaults to true, so
     * rows show it until setShowActions(false).
     */
    private boolean showActions = true;

    /**
     * Ads keyed by adapter position; the whole map goes to AdViewHolder.bindAd together with the
     * row position.
     */
    Map<Integer, UnifiedNativeAd> nativeAds =
            new HashMap<>();

    public CallLogListAdapter(Context context) {
        this.context = context;
    }

    public List<CallLogManager.ListItem> getData() {
        return data;
    }

    @Override
    public Filter getFilter() {
        // A new CallFilter is built on each call and given this adapter.
        return new CallFilter(this);
    }

    @Override
    public int getItemCount() {
        // Before the first non-null setData there is nothing to show, so the list reports zero
        // rows.
        if (displayItems == null)
            return 0;

        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ListItem type code doubles as the view type, and onCreateViewHolder switches on the
        // same constants.
        return displayItems.get(position).type;
    }

    public boolean isShowActions() {
        return showActions;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CallViewHolder) {
            CallViewHolder callViewHolder = (CallViewHolder) holder;
            if (isShowActions())
                callViewHolder.actionTwo.setVisibility(View.VISIBLE);
            else
                callViewHolder.actionTwo.setVisibility(View.GONE);
            callViewHolder
                    .bind((Calls) displayItems
                            .get(position).value);
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder
                    .setDate((String) displayItems
                            .get(position).value);
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            viewHolder.bindAd(position, nativeAds);
        } else if (holder instanceof HorizontalListViewHolder) {
            HorizontalListViewHolder viewHolder = (HorizontalListViewHolder) holder;
            // Uses data rather than displayItems, and builds a fresh carousel list and adapter
            // each time this row is bound.
            viewHolder.bindItems(context, buildDisplayList(data));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type codes other than the four below fall through to a spacer.
        switch (viewType) {
            case CallLogManager.ListItem.TYPE_DATE:
                View dateView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_call_log_date, parent, false);
                return new DateViewHolder(dateView);
            case CallLogManager.ListItem.TYPE_CALL:
                View callLogView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_call_log, parent, false);
                return new CallViewHolder(callLogView);
            case CallLogManager.ListItem.TYPE_AD:
                View adView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_ad_small_native, parent, false);
                return new AdViewHolder(adView);
            case CallLogManager.ListItem.TYPE_RECYLER:
                View recentCallsView = LayoutInflater.from(context)
                        .inflate(R.layout.item_fragment_calls, parent, false);
                return new HorizontalListViewHolder(recentCallsView);
        }

        // A zero-height, full-width view, so an unknown type still gets a holder but takes no
        // space.
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 0.0F)));
        return new SpacerViewHolder(view);
    }

    public void setData(List<CallLogManager.ListItem> data) {
        // A null list is ignored and the previous rows stay. Nothing is notified here, so the
        // caller must refresh the RecyclerView.
        if (data == null)
            return;
        this.data = data;
        this.displayItems = data;
    }

    /**
     * Builds the carousel list: a leading TYPE_RECYLER row only for users who are neither premium
     * nor subscribed, then one call row per number. Example: outgoing calls to known, non-spam
     * contacts A, B, A give rows [A, B], because the first occurrence wins. Numbers are compared
     * as exact strings, so the same number written two ways counts twice. With null data the
     * result holds only the optional leading row.
     */
    public static List<CallLogManager.ListItem> buildDisplayList(List<CallLogManager.ListItem> data) {
        Map<String, Calls> recentCallerIds = new HashMap<>();
        List<CallLogManager.ListItem> items = new ArrayList<>();

        if (!AppSettings.getInstance().isPremium() &&
                !AppSettings.getInstance().isSubscribed())
            items.add(new CallLogManager.ListItem(CallLogManager.ListItem.TYPE_RECYLER, ""));

        if (data == null)
            return items;
        // one entry per number: non-spam contacts with call type 2
        for (CallLogManager.ListItem item : data) {
            if (item.type == CallLogManager.ListItem.TYPE_CALL) {
                Calls call = (Calls) item.value;
                // All four tests must pass: a contact must be attached, it must have no spam
                // report count, the call must be outgoing, and the number must not be seen yet.
                if (call.getContact() != null && TextUtils.isEmpty(call.getContact().getSpamReportCount()) &&
                        call.callType == CallLog.Calls.OUTGOING_TYPE &&
                        recentCallerIds.get(call.getNumber()) == null) {
                    recentCallerIds.put(call.getNumber(), call);
                    items.add(new CallLogManager.ListItem(CallLogManager.ListItem.TYPE_CALL, call));
                }
            }
        }

        return items;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    /**
     * One call row. It keeps the last bound Calls so that onClick acts on the call currently
     * shown, and each holder keeps its own cache of tinted icons.
     */
    public static class CallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView subtitleText;
        public TextView titleText;
        public TextView tagText;
        public TextView countText;
        public View delimiter;
        public View actionTwo;
        CircleImageView contactPhoto;
        CircleLoadingView loadingView;
        ImageView callTypeIcon;
        TextView timeText;
        TextView durationText;
        View actionOne;
        Calls call;
        /**
         * Tinted call-type drawables keyed by their drawable resource id, built once per holder
         * and reused on later binds.
         */
        SparseArray<Drawable> iconCache = new SparseArray<>();

        CallViewHolder(@NonNull View itemView) {
            super(itemView);
            contactPhoto = itemView.findViewById(R.id.contact_photo);
            loadingView = itemView.findViewById(R.id.circle_progress_bar);
            showView(contactPhoto);

            titleText = itemView.findViewById(R.id.item_title);
            showView(titleText);
            tagText = itemView.findViewById(R.id.item_identified_title);

            callTypeIcon = itemView.findViewById(R.id.call_type);
            showView(callTypeIcon);
            timeText = itemView.findViewById(R.id.time_text);
            showView(timeText);
            countText = itemView.findViewById(R.id.count);
            showView(countText);
            durationText = itemView.findViewById(R.id.item_call_duration);
            showView(durationText);
            actionOne = itemView.findViewById(R.id.action_one_icon);
            actionTwo = itemView.findViewById(R.id.action_two_icon);
            // One listener serves the two action icons, the avatar and the whole row; onClick
            // tells them apart by view id, and the avatar and row share the default branch.
            actionOne.setOnClickListener(this);
            actionTwo.setOnClickListener(this);
            contactPhoto.setOnClickListener(this);
            delimiter = itemView.findViewById(R.id.delimiter);
            subtitleText = itemView.findViewById(R.id.item_subtitle);
            itemView.setOnClickListener(this);
        }

        /**
         * Chooses the avatar in four cases: no contact gives the default avatar; a spam count
         * gives the spam face with the spam colour drawn behind it (DST_OVER); no image URL gives
         * the default avatar; otherwise the default stays up with the spinner visible while Glide
         * loads the URL into a CallPhotoTarget, which swaps in the image and hides the spinner.
         */
        public void bindContactPhoto(Calls calls) {
            Contact contact = calls.getContact();
            // A recycled row may still carry the spam tint.
            contactPhoto.clearColorFilter();
            if (contact == null) {
                loadingView.setVisibility(View.INVISIBLE);
                contactPhoto.setImageResource(R.drawable.ic_avatar_default);
            } else if (!TextUtils.isEmpty(contact.getSpamReportCount())) {
                loadingView.setVisibility(View.INVISIBLE);
                contactPhoto.setImageResource(R.drawable.ic_avatar_spam_face_default);
                contactPhoto.setColorFilter(ContextCompat
                                .getColor(loadingView.getContext(), R.color.avatar_spam_background_default),
                        PorterDuff.Mode.DST_OVER);
            } else {
                if (TextUtils.isEmpty(contact.getImageUrl())) {
                    loadingView.setVisibility(View.INVISIBLE);
                    contactPhoto.setImageResource(R.drawable.ic_avatar_default);
                } else {
                    contactPhoto.setImageResource(R.drawable.ic_avatar_default);
                    loadingView.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> builder = Glide.with(contactPhoto.getContext())
                            .load(contact.getImageUrl());

                    builder.apply(new RequestOptions().placeholder(R.drawable.ic_avatar_default));

                    builder.into(new CallPhotoTarget(this));
                }
            }
        }

        /**
         * Fills the row in a fixed order: title, avatar, time and count, duration, subtitle,
         * colours, call-type icon, then tag. Every bind resets visibility, colours and text,
         * because the holder may last have shown a different call.
         */
        public void bind(Calls call) {
            this.call = call;
            titleText.setText(call.getDisplayName());
            bindContactPhoto(this.call);

            // A count suffix is added only for grouped calls; for example callCount 3 and
            // formattedTime "10:30" give "10:30(3)", while a count of 1 gives "10:30".
            String countText = (call.callCount > 1) ? "(" + call.callCount + ")" : "";
            timeText.setText(call.formattedTime + countText);
            durationText.setText(TimeFormatter.formatDuration(call.duration));

            // The delimiter and subtitle are shown first, because a previous bind may have hidden
            // the delimiter in the branch below.
            showView(delimiter);
            showView(subtitleText);

            // The caller-name lookup tries the raw and normalized number, then falls back to the
            // call's own fallback name. This name is used only when the call has a display name.
            String identifiedName = CallerNameLookup.getInstance()
                    .getNameForNumber(call.getNumber(), call.normalizedNumber);

            if (TextUtils.isEmpty(identifiedName)) {
                identifiedName = call.getFallbackName();
            }

            if (!TextUtils.isEmpty(call.getDisplayName())) {
                subtitleText.setText(identifiedName);
            } else {
                // Without a display name, the description is used unless it is empty or the
                // literal text "null"; otherwise the delimiter is hidden and the subtitle blanked.
                String name = call.description;
                if (!TextUtils.isEmpty(name) && !"null".equalsIgnoreCase(name))
                    subtitleText.setText(String.valueOf(name));
                else {
                    hideView(delimiter);
                    subtitleText.setText("");
                }

            }

            Context context = titleText.getContext();

            Contact contact = call.getContact();
            // For spam contacts, all texts turn the spam colour, and the subtitle chosen above is
            // replaced with the formatted spam report count. The else branch restores normal
            // colours, which a recycled spam row would otherwise keep.
            if (contact != null && !TextUtils.isEmpty(contact.getSpamReportCount())) {
                int spam = context.getResources().getColor(R.color.avatar_spam_foreground_default);
                setTextColor(titleText, spam);
                setTextColor(timeText, spam);
                setTextColor(this.countText, spam);
                setTextColor(durationText, spam);
                setTextColor(subtitleText, spam);
                String format = subtitleText.getContext()
                        .getResources().getString(R.string.spam_reports);
                subtitleText.setText(String.format(format, contact.getSpamReportCount()));
            } else {
                setTextColor(titleText,
                        context.getResources().getColor(R.color.color_2a2a2a));
                int grey = context.getResources().getColor(R.color.textSecondaryDefault);
                setTextColor(timeText, grey);
                setTextColor(this.countText, grey);
                setTextColor(durationText, grey);
                setTextColor(subtitleText, grey);
            }

            // Incoming and outgoing icons are tinted dark green and cached. Missed and rejected
            // calls share one icon, and blocked calls show the block icon. Any other type leaves
            // the icon view untouched.
            switch (call.callType) {
                case CallLog.Calls.INCOMING_TYPE:
                    Drawable incomingDrawable = iconCache.get(R.drawable.ic_incoming);
                    if (incomingDrawable == null)
                        incomingDrawable = DrawableUtils.getTintedDrawable(callTypeIcon.getContext(), R.drawable.ic_incoming, R.color.dark_green);
                    iconCache.put(R.drawable.ic_incoming, incomingDrawable);

                    callTypeIcon.setImageDrawable(incomingDrawable);
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    Drawable outgoingDrawable = iconCache.get(R.drawable.ic_outgoing);
                    if (outgoingDrawable == null)
                        outgoingDrawable = DrawableUtils.getTintedDrawable(callTypeIcon.getContext(), R.drawable.ic_outgoing, R.color.dark_green);
                    iconCache.put(R.drawable.ic_outgoing, outgoingDrawable);
                    callTypeIcon.setImageDrawable(outgoingDrawable);
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    callTypeIcon.setImageResource(R.drawable.ic_missed_call);
                    break;
                case CallLog.Calls.REJECTED_TYPE:
                    callTypeIcon.setImageResource(R.drawable.ic_missed_call);
                    break;
                case CallLog.Calls.BLOCKED_TYPE:
                    callTypeIcon.setImageResource(R.drawable.ic_menu_block);
                    break;
            }

            // The tag appears only for a contact whose type is 2 and that has a name. It reads as
            // spam when a report count is present, and as identified otherwise.
            if (call.contact != null && call.contact.getType() == 2 &&
                    !TextUtils.isEmpty(call.contact.getName())) {
                tagText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(call.contact.getSpamReportCount())) {
                    tagText.setText(R.string.tag_identified);
                    tagText.setTextColor(tagText.getContext().getResources()
                            .getColor(R.color.wizard_green_dark));
                    tagText.setBackgroundResource(R.drawable.identified_tag_bg);
                } else {
                    tagText.setText(R.string.tag_spam);
                    tagText.setTextColor(tagText.getContext().getResources()
                            .getColor(R.color.avatar_spam_foreground_default));
                    tagText.setBackgroundResource(R.drawable.spam_tag_bg);
                }
            } else {
                tagText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.action_one_icon:
                    EventTracker.logEvent("calls_send_msg");
                    PhoneUtils.sendSms(v.getContext(), call.number);
                    break;
                case R.id.action_two_icon:
                    EventTracker.logEvent("calls_call_phone");
                    PhoneUtils.dial(v.getContext(), call.number);
                    break;
                default:
                    EventTracker.logEvent("calls_contact_photo_click");
                    Contact contact = call.contact;
                    if (contact == null)
                        contact = ContactLookup.findContact(call);

                    CallLogManager
                            .openContactDetails(v.getContext(), call.getNormalizedNumber(), contact);
                    break;
            }
        }

        private void setTextColor(TextView textView, int color) {
            textView.setTextColor(color);
        }

        private void hideView(View view) {
            view.setVisibility(View.GONE);
        }

        private void showView(View view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The inflated root view is itself the RecyclerView. Each bind sets a new horizontal
     * LinearLayoutManager and a new RecentCallAdapter holding the given list.
     */
    public static class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recentList;

        public HorizontalListViewHolder(View view) {
            super(view);
            this.recentList = (RecyclerView) view;
        }

        public void bindItems(Context context, List<CallLogManager.ListItem> list) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recentList.setLayoutManager(layoutManager);

            RecentCallAdapter recentCallAdapter = new RecentCallAdapter(context);
            recentList.setAdapter(recentCallAdapter);
            recentCallAdapter.setItems(list);
            recentCallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for the zero-height view that onCreateViewHolder returns for unknown view types.
     */
    public static class SpacerViewHolder extends RecyclerView.ViewHolder {
        public SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The inflated root view is the TextView that shows the header text.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = (TextView) itemView;
        }

        public void setDate(String date) {
            dateText.setText(date);
        }

    }
}
