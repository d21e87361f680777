/*
 * Lists recordings as rows of type 1, each with a name, an optional subtitle and a play button.
 * The adapter owns one MediaPlayer that all rows share. Each bind attaches a new
 * RecordingClickListener that holds the item and holder, and that listener drives the player.
 */
package com.fenbefen.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.model.SearchResultItem;

import java.util.List;

public class RecordingsAdapter extends BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder>
        implements MediaPlayer.OnPreparedListener {

    /**
     * Package access lets the recording listeners stop, reset and load the player directly.
     */
    MediaPlayer player = new MediaPlayer();

    public RecordingsAdapter(List<SearchResultItem> data) {
        super(data);
        addItemType(1, R.layout.list_item_recording);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultItem item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_number, item.name);
                String city = item.getSubtitle();
                TextView tvPhone = helper.getView(R.id.tv_phone_type);
                if (!TextUtils.isEmpty(city)) {
                    tvPhone.setText(city);
                    tvPhone.setVisibility(View.VISIBLE);
                } else {
                    tvPhone.setVisibility(View.GONE);
                }

                // Setting a new listener on every bind means a recycled row plays the item it now
                // shows.
                helper.getView(R.id.iv_message).setOnClickListener(new RecordingClickListener(this, item, helper));

                break;
        }

    }

    /**
     * Playback starts in RecordingPreparedListener, which the click listener registers on the
     * player.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
