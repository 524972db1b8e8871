/*
 * Shows a timer-check screen that plays a frame animation and a sound, and lets the user cancel
 * the stored timer. The sound is registered under key 2 in onCreate and removed only by the cancel
 * button. Const.isTimerChk is cleared both when the button is pressed and on Back.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldavio.commonutil.Common;
import com.peldavio.commonutil.DbAdapter;
import com.peldavio.commonutil.SoundPool;
import com.peldavio.widget.ToggleImageButton;

public class TimerCheckActivity extends Activity {

    private DbAdapter mDb = null;
    private ImageView chkimg = null;
    private AnimationDrawable nono_anim;
    private SoundPool mSPool;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timercheck);

        mDb = DbAdapter.getInstance(this);
        mSPool = SoundPool.getInstance();

        final ToggleImageButton btnTimerCancel = (ToggleImageButton) findViewById(R.id.timerchkclose);

        chkimg = (ImageView) findViewById(R.id.timerchecker_img);
        chkimg.setBackgroundResource(R.anim.nono);
        // The background must be set first so that getBackground returns the drawable built from
        // R.anim.nono, which the cast expects to be an AnimationDrawable.
        nono_anim = (AnimationDrawable) chkimg.getBackground();

        // Key 2 ties this registration to the playSound call below and the delSound call in the
        // cancel handler.
        mSPool.addSound(2, R.raw.nono05, getApplicationContext(), true);
        mSPool.playSound(getApplicationContext(), 2);

        btnTimerCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletes the stored timer, then clears the shared flag and the sound before
                // closing.
                mDb.deleteTimer();
                Const.isTimerChk = false;
                mSPool.delSound(2);
                finish();
            }
        });
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Common.Debug("onWindowFocusChanged");
        aniStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Const.isTimerChk = false;
    }

    /**
     * Called on every focus change, gained or lost; stopping first makes start replay the
     * animation from its first frame.
     */
    public void aniStart() {
        nono_anim.stop();
        nono_anim.start();
        Common.Debug("anistart");
    }

    @Override
    protected void onDestroy() {
        Common.Debug("onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Common.Debug("onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.Debug("onResume");
    }

}
