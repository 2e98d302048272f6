/*
 * Plays the slot machine's click, scrolling, win and lose sounds from raw resources, one at a
 * time, through a single MediaPlayer field.
 */
package mn.skytel.selfcare.util.lotto;

import android.content.Context;
import android.media.MediaPlayer;

import mn.skytel.selfcare.R;

/**
 * One field holds the current player. Each play call releases and replaces it, so only the most
 * recently created player can be stopped or released.
 */
public class LottoMedia {
    MediaPlayer mediaPlayer;
    private Context context;
    public LottoMedia (Context context) {
        this.context = context;
    }

    public void playBtnClickSound () {
        // Releasing first frees the previous player's resources before the field is overwritten
        // with a new player.
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(context, R.raw.slot_button_click);
        mediaPlayer.start();
    }

    public void playScrollingSound () {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(context, R.raw.slot_scrolling);
        // Only the scrolling sound loops, so it keeps playing until stopPlayer, releaseMediaPlayer
        // or another play call ends it.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void playWinnerSound () {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(context, R.raw.slot_winner);
        mediaPlayer.start();
    }

    public void playLoserSound () {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(context, R.raw.slot_loser);
        mediaPlayer.start();
    }

    public void releaseMediaPlayer () {
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    public void stopPlayer() {
        // The catch matters because releaseMediaPlayer leaves the field pointing at a released
        // player, and calling isPlaying on that player throws IllegalStateException.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
