/*
 * Plays one video from the app's folder on external storage, chosen by the "TYPE" and "MOVIE"
 * extras through Const.MOVIE_INDEX. When playback completes, it clears MainActivity.isPlaying and
 * finishes. Both pausing and an incoming ringing call save the playback position and set isStop.
 * Whichever comes first of onResume or the call returning to idle then seeks back and restarts,
 * and clears isStop so the other does not repeat it.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.peldavio.commonutil.Common;

public class MovieView extends Activity {
    private VideoView mVideoView;

    TelephonyManager tm;
    PhoneStateListener mPhoneListener;
    boolean isStop = false;
    int pos = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movieview);
        Common.keepScreenOn(this);
        Intent intent = getIntent();
        int movieType = intent.getIntExtra("TYPE", 0);
        int movieNum = intent.getIntExtra("MOVIE", 0);
        mVideoView = (VideoView) findViewById(R.id.surface_view);
        OnCompletionListener listener = new OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                MainActivity.isPlaying = false;
                finish();
            }
        };
        mVideoView.setOnCompletionListener(listener);
        String sdcard = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // Both extras default to 0, so a missing extra plays MOVIE_INDEX[0][0].
        sdcard += Const.SAVE_FOLDER + Const.MOVIE_INDEX[movieType][movieNum];

        mVideoView.setVideoPath(sdcard);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
       mVideoView.setSoundEffectsEnabled(true);
       mVideoView.setKeepScreenOn(true);
       mVideoView.start();

       tm = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
       
       mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch( state ) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Resumes only when a ring or a pause stopped playback. An idle state at any other
                // time leaves playback untouched.
                if (isStop) {
                    mVideoView.seekTo(pos);
                    mVideoView.start();
                    isStop = false;
                }
                Common.Debug("movie state_idle");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                isStop = true;
                pos = mVideoView.getCurrentPosition();
                Common.Debug("movie CALL_STATE_RINGING");
                break;
            }
        }
       };
       tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            isStop = true;
            pos = mVideoView.getCurrentPosition();
            // stopPlayback releases the player, so onResume must seek to the saved pos before
            // starting again.
            mVideoView.stopPlayback();
        }
    }    
    

    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            if (isStop) {
                Common.Debug("onResume : "+pos);
                mVideoView.seekTo(pos);
                mVideoView.start();
                isStop = false;
            }
        }
    }

    protected void onDestroy() {
        // Unregisters the call-state listener so it no longer drives this VideoView after the
        // activity is destroyed.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }
}
