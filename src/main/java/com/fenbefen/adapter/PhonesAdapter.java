/*
 * Binds phone-detail rows from ListHeaderItem data. The constructor maps each item type to a
 * layout, and convert fills that layout's views. Type 1 rows show a number and a label line, and
 * type 2 rows show the last call's duration; in both, the item's tag field holds the value shown.
 */
package com.fenbefen.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.model.ListHeaderItem;

import java.util.List;

public class PhonesAdapter extends BaseMultiItemQuickAdapter<ListHeaderItem, BaseViewHolder> {

  public PhonesAdapter(List<ListHeaderItem> data) {
    super(data);
    addItemType(1, R.layout.list_item_phone);
    addItemType(2, R.layout.list_item_call_record);
  }

  @Override
  protected void convert(BaseViewHolder helper, ListHeaderItem item) {
    switch (item.getItemType()) {
      // call record: duration of the last call
      case 2:
        TextView tvLastCall = helper.getView(R.id.tv_last_call);
        // The tag holds the duration text, which is formatted into the duration_of_last_call
        // string. A null or empty tag hides the line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.tag)) {
          tvLastCall.setVisibility(View.VISIBLE);
          helper.setText(R.id.tv_last_call,
              String.format(mContext.getResources().getString(R.string.duration_of_last_call),
                  item.tag));
        } else {
          tvLastCall.setVisibility(View.GONE);
        }
        break;
      // phone number row
      case 1:
        helper.setText(R.id.tv_number, item.tag);
        String label = item.getTitle();
        String city = item.getSubtitle();
        TextView tvPhone = helper.getView(R.id.tv_phone_type);
        // Only the label decides whether the line shows. A subtitle is appended after " - ".
        if (!TextUtils.isEmpty(label)) {
          // Example: label "Mobile" and subtitle "Paris" give "Mobile - Paris". A subtitle without
          // a label is never shown.
          tvPhone.setText(TextUtils.isEmpty(city) ? label : label + " - " + city);
          tvPhone.setVisibility(View.VISIBLE);
        } else {
          tvPhone.setVisibility(View.GONE);
        }
        // Taps on the message icon go to the adapter's child click listener, not to the item
        // click.
        helper.addOnClickListener(R.id.iv_message);
        break;
    }
  }
}
