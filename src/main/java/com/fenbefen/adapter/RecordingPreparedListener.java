/*
 * Starts playback once the shared player finishes preparing, then shows the stop icon on the row's
 * button. The String tag sends the button's next tap down RecordingClickListener's stop branch.
 */
package com.fenbefen.adapter;

import android.media.MediaPlayer;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import callerid.callername.truecaller.xcaller.R;

import com.chad.library.adapter.base.BaseViewHolder;

class RecordingPreparedListener implements MediaPlayer.OnPreparedListener {
    final RecordingClickListener owner;

    RecordingPreparedListener(RecordingClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        BaseViewHolder holder = this.owner.holder;
        AppCompatImageView playButton = holder.getView(R.id.iv_message);
        playButton.setImageResource(R.drawable.icon_stop);
        // Only the tag's type is checked, not its text.
        playButton.setTag("started");
        Log.e("Recording", "start path " + this.owner.item.details);
    }
}
