/*
 * Shows the user's usage totals and lets them reset those totals. onCreate fills recordSet and
 * updateTime from mDb and the RECORD preferences through loadRecord, then initView writes them
 * into the layout's text views and shows any stored limit. The reset button opens a confirmation
 * dialog whose positive action runs initRecord, which zeroes the totals, stamps a reset time,
 * clears mDb and refreshes the same views. The inner RecordView draws the same recordSet and
 * updateTime on a canvas and can also call initRecord and finish.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavio.commonutil.Common;
import com.peldavio.commonutil.DbAdapter;
import com.peldavio.commonutil.DrawUtil;
import com.peldavio.commonutil.GraphicButton;
import com.peldavio.commonutil.ScreenManager;
import com.peldavio.commonutil.SoundPlayer;
import com.peldavio.commonutil.SoundPool;
import com.peldavio.widget.ToggleImageButton;

import java.util.Date;

public class SetTimeActivity extends Activity implements View.OnClickListener {

	// 사용기록 관련
	private static final String[] RECORD_NAME = { "day", "yesterday", "week", "month", "all" };
	/**
	 * Name of the private SharedPreferences file that holds the all-time total under key "all" and
	 * the last reset text under RECORD_UPDATE.
	 */
	public final String RECORD_TITLE = "RECORD";
	public final String RECORD_UPDATE = "UPDATE";
	/**
	 * Five totals in RECORD_NAME order: today, yesterday, the -7 and -30 spans from mDb, then the
	 * stored all-time total, each formatted by Common.intToStringTime.
	 */
	private int[] recordSet = new int[5];
	private String updateTime;

	private SoundPlayer mSound = null;
	private SoundPool mSpool = null;
	
	private TextView[] tv = null;
	private TextView[] tv2 = null;
	private TextView limitTime = null;
	
	private DbAdapter mDb = null;
		
	private ToggleImageButton btnInit = null;
	private ToggleImageButton btnHome = null;
	private ToggleImageButton btnTimer = null;

	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.record_btn1 :	// home
			this.finish();
			break;
		case R.id.record_btn2 :	// reset
			// onCreateDialog ignores the id, so any id shows the reset confirmation.
			showDialog(1);
			break;
		case R.id.record_btn3 :	// timer
			startActivity(new Intent(this,  TimerActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSound = new SoundPlayer();
		mSpool = SoundPool.getInstance();
		mDb = DbAdapter.getInstance(this);
		
		// loadRecord must run before initView, which reads recordSet and updateTime;
		// setContentView must come before initView so that findViewById can find the views.
		loadRecord();

		setContentView(R.layout.settime);
		
		initView();
		
		Common.Debug("RECORD ACTIVITY CREATE");
	}
	
	public void initView() {
		btnHome = (ToggleImageButton) findViewById(R.id.record_btn1);	// home
		btnInit = (ToggleImageButton) findViewById(R.id.record_btn2);	// reset
		btnTimer = (ToggleImageButton) findViewById(R.id.record_btn3);	// timer
		
		btnHome.setOnClickListener(this);
		btnInit.setOnClickListener(this);
		btnTimer.setOnClickListener(this);
		
		tv = new TextView[6];
		tv2 = new TextView[5];
		
		// Relies on record_tv1 to record_tv5 and record_text_tv1 to record_text_tv5 being
		// consecutive id values, so that adding i reaches each row; tv2 has only five slots, hence
		// the guard.
		for(int i = 0; i < recordSet.length; i++) {
			if(i < (tv2.length)) {
				tv2[i] = ((TextView)findViewById(R.id.record_text_tv1 + i));
			}
			tv[i] = ((TextView)findViewById(R.id.record_tv1 + i));	// id setting
			tv[i].setText(Common.intToStringTime(recordSet[i], false));			} //intToStringTime : seconds -> h m s
		
		// The sixth slot shows the last reset stamp, or the default text if there has been no
		// reset.
		tv[5] = ((TextView)findViewById(R.id.record_tv6));	// 최종 저장 정보
		tv[5].setText(updateTime);
		
		limitTime = (TextView)findViewById(R.id.record_tv7);	// Limit Time set check
		int dbV = mDb.selectTimer();
		// Only a positive stored limit is shown; at zero or below, the label keeps its layout
		// text.
		if(dbV > 0) {
			String lt = Common.intToStringTime(dbV, false);
			limitTime.setText("(Limit Time : "+lt + ")");
		}
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The platform caches the first dialog built for an id, so this single confirmation
		// instance is reused on later resets.
		return new AlertDialog.Builder(SetTimeActivity.this)
		.setIcon(R.drawable.icon_siro)
		.setTitle("Hutos")
		.setMessage("Do you want to initalize user information?")
		.setPositiveButton("Initializing...", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				initRecord();
				// initRecord has just zeroed recordSet, so every row now reads zero and tv[5]
				// shows the new reset stamp.
				for(int i = 0; i < recordSet.length; i++) {
					tv[i].setText(Common.intToStringTime(recordSet[i], false));
				}
				tv[5].setText(updateTime);
				Toast.makeText(getBaseContext(), "Initialized user information.", Toast.LENGTH_SHORT).show();
			}
		})
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public SoundPlayer getSound() {
		return mSound;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void loadRecord() {
		SharedPreferences sp = getSharedPreferences(RECORD_TITLE, MODE_PRIVATE);

		recordSet[0] = mDb.selectUseTimeToDay(0);
		recordSet[1] = mDb.selectUseTimeToDay(-1);
		recordSet[2] = mDb.selectUseTime(-7);
		recordSet[3] = mDb.selectUseTime(-30);
		// Only the all-time total comes from preferences; the other four come from mDb, and the
		// total defaults to 0 when the key is absent.
		recordSet[4] = sp.getInt(RECORD_NAME[4], 0);

		for (int i = 0; i < RECORD_NAME.length; i++)
			Common.Debug("recordSet : " + i + " : " + recordSet[i]);

		updateTime = sp.getString(RECORD_UPDATE, "No set-up.");
	}

	private void initRecord() {
		SharedPreferences sp = getSharedPreferences(RECORD_TITLE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		for (int i = 0; i < RECORD_NAME.length; i++) {
			recordSet[i] = 0;
		}

		// Only the all-time key is stored; the other totals are read from mDb again, which
		// deleteAll below clears.
		editor.putInt(RECORD_NAME[4], 0);
		
		// In Android DateFormat, hh is the 12-hour clock, and this pattern adds no AM/PM marker.
		String time = DateFormat.format("yy. MM. dd hh:mm", new Date()).toString();
		updateTime = "Reset recently : " + time;

		editor.putString(RECORD_UPDATE, updateTime);
		// commit writes synchronously, so the stamp is saved before mDb is cleared.
		editor.commit();
		
		mDb.deleteAll();
	}
	
	// Canvas-drawn record screen; not used by this activity
	class RecordView extends View {
		private Context con = null;
		private Canvas m_g = null;
		private Paint m_tp = null;

		private ScreenManager m_sm = null;

		// Section for image drawing
		private BitmapDrawable m_back = null;

		// UI icons and buttons
		private BitmapDrawable m_home = null;
		private BitmapDrawable m_save = null;

		private GraphicButton btnHome = null;
		private GraphicButton btnSave = null;

		// constructor
		public RecordView(Context con) {
			super(con);
			this.con = con;
			m_sm = ScreenManager.getInstance(con);
		}

		public void initView() {
			btnHome.init();
			btnSave.init();
			postInvalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The first canvas is kept in m_g and the images are loaded once; later draws reuse
			// that canvas and the buttons.
			if (m_g == null) {
				m_g = canvas;
				m_tp = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				// UI icons and buttons
				initImage();
			}
			drawImage();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			checkTouchEvent(event);
			return true;
		}

		/**
		 * Both buttons are tested on every event, so the view always redraws afterwards; the
		 * buttons call the activity's finish and initRecord.
		 */
		private void checkTouchEvent(MotionEvent e) {
			// menu btn push
			if (btnHome.isButtonClick(e))
				finish();

			if (btnSave.isButtonClick(e))
				initRecord();

			postInvalidate();
		}

		// draw the images
		public void drawImage() {
			DrawUtil.drawDrawable(m_g, m_back, 0, 0, 0);
			
			// UI icons and buttons
			btnHome.draw(m_g, 0, 0, 0);
			btnSave.draw(m_g, getWidth()/2, m_sm.densityToPx(272), 1);
			
			// text draw
			printText();
		}

		// UI icons and buttons
		public void initImage() {
			m_home = (BitmapDrawable) getResources().getDrawable(R.drawable.btn_home);
			m_save = (BitmapDrawable) getResources().getDrawable(R.drawable.btn_time_reset);

			btnHome = new GraphicButton(m_home, null);
			btnSave = new GraphicButton(m_save, null);
		}

		// text output
		private void printText() {
			for (int i = 0; i < RECORD_NAME.length; i++) {
				// Rows step down by 21 dp from 137 dp; for example, the row for i = 2 sits at
				// px(137) + 2 * px(21).
				DrawUtil.drawText(m_g, m_tp, String.valueOf(recordSet[i]), m_sm.densityToPx(210), m_sm.densityToPx(137) + (i * m_sm.densityToPx(21)), Paint.Align.CENTER, Color.WHITE, 12);
			}
			
			// The reset stamp is centred horizontally at half the view width.
			DrawUtil.drawText(m_g, m_tp, updateTime, getWidth()/2, m_sm.densityToPx(264), Paint.Align.CENTER, Color.WHITE, 14);
		}

		// memory release
		public void release() {
		}

	}
}
