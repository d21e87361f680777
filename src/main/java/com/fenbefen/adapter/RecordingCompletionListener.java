/*
 * Returns a recording's row to its idle look when the shared player reaches the end. It restores
 * the play icon and clears the tag, so the next tap starts playback instead of stopping it.
 */
package com.fenbefen.adapter;

import android.media.MediaPlayer;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseViewHolder;

class RecordingCompletionListener implements MediaPlayer.OnCompletionListener {
  final RecordingClickListener owner;

  RecordingCompletionListener(RecordingClickListener clickListener) {
    this.owner = clickListener;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    BaseViewHolder holder = this.owner.holder;
    AppCompatImageView playButton = holder.getView(R.id.iv_message);
    playButton.setImageResource(R.drawable.icon_play);
    playButton.setTag(null);
    Log.e("Recording", "completion path " + this.owner.item.details);
  }
}
