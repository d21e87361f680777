/*
 * Toggles playback of one recording from its row's button, using the MediaPlayer that the adapter
 * shares across all rows. The button's tag holds the state: RecordingPreparedListener sets a
 * String once playback starts, and the completion listener or a second tap clears it.
 */
package com.fenbefen.adapter;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbefen.model.SearchResultItem;

class RecordingClickListener implements View.OnClickListener {
  final BaseViewHolder holder;
  final SearchResultItem item;
  final RecordingsAdapter adapter;

  RecordingClickListener(RecordingsAdapter adapter, SearchResultItem item, BaseViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    Log.e("Recording", "path " + item.details);
    try {
      Object tag = view.getTag();
      // a String tag marks the recording as playing
      if (tag == null || !(tag instanceof String)) {
        adapter.player.stop();
        adapter.player.reset();
        adapter.player.setDataSource(item.details);
        adapter.player.prepareAsync();
        adapter.player.setOnPreparedListener(new RecordingPreparedListener(this));
        adapter.player.setOnCompletionListener(new RecordingCompletionListener(this));
      } else {
        if(adapter.player.isPlaying()){
          adapter.player.stop();
          adapter.player.reset();
        }
        // Clearing the tag sends the next tap down the start branch again.
        view.setTag(null);
        ((AppCompatImageView)view).setImageResource(R.drawable.icon_play);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

}
