/*
 * Builds the mixed search result list: section labels, local contact rows, global result rows with
 * spam report counts and message rows, plus rows for more results, loading and network errors. The
 * constructor maps each item type to a layout and convert fills the views by type; types 0, 8, 9
 * and 10 get a layout but no binding here. Contact and global rows load avatars with Glide and
 * keep each request's target in the photo view's tag under R.id.contact_photo. Binding a recycled
 * view therefore cancels its old load first. The keyword from setKeyword colors the first match in
 * contact names, numbers and message bodies.
 */
package com.fenbefen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.common.loader.ContactDisplayHelper;
import com.fenbefen.db.table.Contact;
import com.fenbefen.db.table.SmsInfo;
import com.fenbefen.model.CallResultItem;
import com.fenbefen.util.AvatarOptions;
import com.fenbefen.util.ListUtils;
import com.fenbefen.search.request.bean.PhoneNumber;
import com.fenbefen.widget.CircleLoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<CallResultItem, BaseViewHolder> {

  /**
   * Search text to color where it matches; null or empty turns highlighting off.
   */
  private String keyword;
  /**
   * The context given at construction, used for the spam color and string; the base class's
   * mContext serves the rest.
   */
  private Context context;

  /**
   * Type 0 is the empty-result row. Types 1, 3, 5 and 12 share the label layout, and 2, 4 and 6
   * share the result layout. Types 8 and 9 share the more layout, and 10 is a loading row.
   */
  public SearchResultAdapter(List<CallResultItem> data, Context context) {
    super(data);
    this.context = context;
    addItemType(0, R.layout.list_item_search_result_empty);
    addItemType(1, R.layout.list_item_search_result_label);
    addItemType(2, R.layout.list_item_search_result);
    addItemType(3, R.layout.list_item_search_result_label);
    addItemType(4, R.layout.list_item_search_result);
    addItemType(5, R.layout.list_item_search_result_label);
    addItemType(6, R.layout.list_item_search_result);
    addItemType(8, R.layout.list_item_more);
    addItemType(9, R.layout.list_item_more);
    addItemType(10, R.layout.list_item_loading);
    addItemType(12, R.layout.list_item_search_result_label);
  }

  @Override protected void convert(BaseViewHolder helper, CallResultItem item) {
    switch (item.getItemType()) {
      // section labels for local contacts and messages
      case 1:
      case 5: {
        helper.setText(R.id.tv_label, getSectionTitle(item.getItemType()));
        break;
      }

      // section label for global results, shown with tips
      case 3: {
        helper.setText(R.id.tv_label, getSectionTitle(item.getItemType()));
        helper.setVisible(R.id.tv_tips, true);
        break;
      }

      // local contact
      case 2: {
        Contact contactBean = item.getContactBean();
        setHighlightedText(helper, R.id.main_text, contactBean.getDisplayName());
        setHighlightedText(helper, R.id.secondary_text, contactBean.getDefaultNumber());

        CircleImageView contactImageView = helper.getView(R.id.contact_photo);
        // A photo still loading for the contact this row showed before is cancelled.
        Glide.with(mContext).clear((Target<?>) contactImageView.getTag(R.id.contact_photo));
        String imageUrl = contactBean.getImageUrl();
        // A remote image URL wins, and the loading bar shows until ContactPhotoTarget receives the
        // image. Otherwise the bar is hidden, the local photo URI is used, and the default avatar
        // is the fallback.
        if (!TextUtils.isEmpty(imageUrl)) {
          CircleLoadingView progressBar = helper.getView(R.id.progress_bar);
          progressBar.setVisibility(View.VISIBLE);
          RequestBuilder<Drawable> drawableRequestBuilder =
              Glide.with(mContext).load(contactBean.getImageUrl());
          drawableRequestBuilder.apply(AvatarOptions.getOptions());
          // The target is kept in the view's tag so the next bind of this view can cancel it with
          // the clear call above.
          contactImageView.setTag(R.id.contact_photo,
              drawableRequestBuilder.into(new ContactPhotoTarget(this, contactImageView, progressBar)));
        } else {
          helper.getView(R.id.progress_bar).setVisibility(View.INVISIBLE);
          String photoLocalPath = contactBean.getPhotoUri();
          if (TextUtils.isEmpty(photoLocalPath)) {
            if (!TextUtils.isEmpty(contactBean.getImageUrl())) {
              Glide.with(mContext).load(contactBean.getImageUrl()).into(contactImageView);
            } else {
              contactImageView.setImageResource(R.drawable.ic_avatar_default);
            }
          } else {
            // The local-photo load is tagged too, so it can be cancelled the same way.
            contactImageView.setTag(R.id.contact_photo, Glide.with(mContext)
                .load(photoLocalPath)
                .into(contactImageView));
          }
        }

        break;
      }

      // network error label
      case 12: {
        helper.setText(R.id.tv_label, R.string.NetworkErrorTips);
        break;
      }
      // global search result
      case 4: {
        bindContact(helper, item);
        break;
      }

      // message
      case 6: {
        SmsInfo smsInfo = item.getSmsInfo();
        helper.setText(R.id.main_text, smsInfo.getDisplayName());
        // Only the body is highlighted; the sender name is set as plain text.
        setHighlightedText(helper, R.id.secondary_text, smsInfo.body);
        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_date,
            DateUtils.getRelativeTimeSpanString(mContext, Long.valueOf(smsInfo.date)));
        CircleImageView contactImageView = helper.getView(R.id.contact_photo);
        // Message rows never load a photo; they always get the default avatar.
        contactImageView.setImageResource(R.drawable.ic_avatar_default);
        break;
      }
    }
  }

  /**
   * Affects only rows bound after the call; this method does not refresh the list.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Fills a global result row. The name is the title when present, otherwise the default
   * number.
   */
  private void bindContact(BaseViewHolder helper, CallResultItem item) {
    com.fenbefen.data.table.Contact contact = item.getDataContact();

    if (!TextUtils.isEmpty(contact.name)) {
      helper.setText(R.id.main_text, contact.name);
    } else {
      helper.setText(R.id.main_text, contact.defaultNumber);
    }

    // Hidden first; if the contact has phone numbers, ContactDisplayHelper.bindAddress fills it at
    // the end.
    helper.getView(R.id.secondary_text).setVisibility(View.GONE);
    final CircleImageView contactImageView = helper.getView(R.id.contact_photo);
    // A photo still loading for the contact this row showed before is cancelled.
    Glide.with(mContext).clear((Target<?>) contactImageView.getTag(R.id.contact_photo));
    String imageUrl = contact.getImageUrl();

    if (!TextUtils.isEmpty(imageUrl)) {
      final CircleLoadingView progressBar = helper.getView(R.id.progress_bar);
      progressBar.setVisibility(View.VISIBLE);
      RequestBuilder<Drawable> drawableRequestBuilder =
          Glide.with(mContext).load(contact.getImageUrl());
      drawableRequestBuilder.apply(AvatarOptions.getOptions());
      contactImageView.setTag(R.id.contact_photo,
          drawableRequestBuilder.into(new SpamPhotoTarget(this, contactImageView, progressBar)));
    } else {
      helper.getView(R.id.progress_bar).setVisibility(View.INVISIBLE);
      contactImageView.setImageResource(R.drawable.ic_avatar_default);
    }

    // A spam count overrides what was set above. The spam avatar replaces the current image,
    // although a pending image load still replaces it when it finishes. The title becomes the
    // name even if that is empty.
    String spamReportCount = contact.getSpamReportCount();

    if (!TextUtils.isEmpty(spamReportCount)) {
      contactImageView.setImageResource(R.drawable.ic_avatar_spam_default);
      helper.setText(R.id.main_text, contact.name);
      helper.getView(R.id.spam_count).setVisibility(View.VISIBLE);
      ((TextView) helper.getView(R.id.spam_count)).setTextColor(
          ContextCompat.getColor(context, R.color.avatar_spam_foreground_default));
      // The count is formatted into the spam_reports string.
      helper.setText(R.id.spam_count,
          context.getResources().getString(R.string.spam_reports, spamReportCount));
    } else {
      TextView spamTipsView = helper.getView(R.id.spam_count);
      spamTipsView.setVisibility(View.GONE);
    }

    List<PhoneNumber> phoneNumbers = contact.getPhoneNumbers();
    if (ListUtils.isNotEmpty(phoneNumbers)) {
      ContactDisplayHelper.bindAddress(contact, (TextView) helper.getView(R.id.secondary_text));
    } else {
      helper.getView(R.id.secondary_text).setVisibility(View.GONE);
    }
  }

  /**
   * Colors only the first case-sensitive match of keyword in text. For example, keyword "55" in
   * "0555" colors indices 1 up to 3, end excluded. With a non-empty keyword, text must not be
   * null, since contains is called on it.
   */
  private void setHighlightedText(BaseViewHolder helper, int id, String text) {
    if (!TextUtils.isEmpty(keyword) && (text.contains(keyword))) {
      {
        int i = text.indexOf(keyword);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(
            mContext.getResources().getColor(R.color.color_0087ff));
        // With EXCLUSIVE_INCLUSIVE, text inserted right after the match also takes the color.
        ss.setSpan(span, i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tv = helper.getView(id);
        tv.setText(ss);
      }
    } else {
      helper.setText(id, text);
    }
  }

  /**
   * Maps label types 1, 3 and 5 to the global_search_section_contacts, _excaller and _messages
   * strings. Any other type gives an empty title.
   */
  private String getSectionTitle(int type) {

    switch (type) {
      case 1: {
        return mContext.getResources().getString(R.string.global_search_section_contacts);
      }

      case 3: {
        return mContext.getResources().getString(R.string.global_search_section_excaller);
      }

      case 5: {
        return mContext.getResources().getString(R.string.global_search_section_messages);
      }
    }
    return "";
  }
}
