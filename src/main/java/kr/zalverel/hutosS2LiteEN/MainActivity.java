package kr.zalverel.hutosS2LiteEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldavio.commonutil.Common;
import com.peldavio.commonutil.CoverFlow;
import com.peldavio.commonutil.DbAdapter;
import com.peldavio.commonutil.ScreenManager;
import com.peldavio.commonutil.SoundPool;
import com.peldavio.widget.ToggleImageButton;

import java.util.ArrayList;
import java.util.List;

/*******************************************************
 *		메인 화면					
 ********************************************************/
public class MainActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	/** 동영상 타입 */
	public static final int MOVIE_TYPE_1 = 0;
	public static final int MOVIE_TYPE_2 = 1;

	private static long startTime = 0;		//플레이 시작 시간

	private static volatile int bubbleCnt = 1;	//버블이 많이 생기지 않도록 개수 제한
	private static final String[] RECORD_NAME = { "day", "yesterday", "week", "month", "all" };

	public static boolean isPlaying = false; // 동영상 재생중 체크

	// ======== 여기서 부터 컬렉션화면 변수  ========
	private ImageView collBtn; 				//컬렉션 버튼
	private GridView gridview;				//컬렉션뷰
    private AnimationDrawable coll_anim;	//컬렉션 펄럭임애니메이션
    private RelativeLayout coll_layout;		//컬렉션 레이아웃	


	// ---- 화면 설정 ----
	private FrameLayout layout;

	// ---- 이미지파일 화면설정 ----
	private ToggleImageButton[] btnTop = null; // 상단메뉴 버튼들
	private ToggleImageButton btnLogo = null; // 로고버튼
	private ToggleImageButton btnClock = null; // 클락
	private ImageView btnLeft = null; // 왼쪽 화살표
	private ImageView btnRight = null; // 오른쪽 화살표
	private ToggleImageButton btnSound = null; // 볼륨

	private ToggleImageButton btnCollClose = null; // 컬렉션화면 닫기버튼
	private CoverFlow coverFlow = null; //동영상 커버표기 플로우
	private ImageAdapter coverImageAdapter = null;
	private ImageAdapter_coll collImageAdapter = null;

	private ImageView[] mImages = null; // 동영상 커버 이미지

	private ImageView[] mBubble = null; // 버블 이미지
	private ImageView[] mCollImg = null; // 컬렉션 이미지
	
	//화면설정변수
	private SensorManager sm;  // 센서설정
	private Sensor oriSensor;
	private SensorEventListener oriL;

	/**
	 * 애니메이션변수
	 */
    final Handler mHandler = new Handler();	//애니메이션 쓰레드
	
    private SoundPool mSPool;
	private MainThread mainThread = null;	//메인쓰레드

	// ==== 전역변수설정
	boolean COLLANIPLAY = true;		//컬렉션 버튼 애니메이션 재생여부
	boolean SOUNDON = true;			//사운드재생여부
	boolean LEFTBTNCHK = true;		//좌우 메뉴버튼 체크
	boolean RIGHTBTNCHK = true;

	boolean stopTask = true;		//쓰레드종료 체크
	boolean isRecordingChk = true;	//레코딩스레드 종료체크
	boolean isBubblePlay = true;
	int bubbleX = 0;
	
	private ScreenManager mScreen;			// 화면컨트롤
	
	// SQLite를 위한 변수들
	public final String RECORD_TITLE = "RECORD";
	public final String RECORD_UPDATE = "UPDATE";
	private DbAdapter mDb;
	
	TelephonyManager tm;	//전화오는 것을 체크하기 위해...
	PhoneStateListener listener;
	Activity activity = null;	

   
	@Override
	protected void onCreate(Bundle savedInstanceState) {		//화면시작시..
		super.onCreate(savedInstanceState);
	
  // 디피,길이설정
  		mScreen = ScreenManager.getInstance(this);			// 화면컨트롤
  		// DATABASE 설정
  		mDb = DbAdapter.getInstance(this);
        mSPool = SoundPool.getInstance();			
	    activity= this;


	    setContentView(R.layout.main);
	    
		// This must be cleared before startService, because both the first post and each re-post
		// of the periodic task check stopTask.
		stopTask = false;
		startService();
		
		mainThread = new MainThread();
		mainThread.start();

		tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);  //for phone call state
		listener = new PhoneStateListener(){
	        @Override
	        public void onCallStateChanged(int state, String incomingNumber) {
	         switch(state){
	            case TelephonyManager.CALL_STATE_IDLE: 
	            	// When a call ends, the music resumes only if no movie was launched, since
	            	// isPlaying is set before MovieView starts.
	            	if(!isPlaying) {      	
	            	    mSPool.resume(getApplicationContext());
	            	}
	            	Common.Debug("main state_idle");
	                 break;
	             case TelephonyManager.CALL_STATE_OFFHOOK:
	            	 Common.Debug("main CALL_STATE_OFFHOOK : "+tm.getPhoneType());
	                 break;
	             case TelephonyManager.CALL_STATE_RINGING:	
	            	 // Music pauses while the phone rings. The off-hook state is only logged.
	            	 mSPool.pause();
	            	 Common.Debug("main CALL_STATE_RINGING");
	                 break;
		         default:
	        	 }
	        } 
		};
		tm.listen(listener,PhoneStateListener.LISTEN_CALL_STATE);
		
		KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);   
		final KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");

		// The keyguard is disabled when the activity is created. The lock object is local, so
		// nothing here re-enables it.
		kl.disableKeyguard();	//for screen unlock
		
	}

	/**
	 * 본 화면의 서비스를 시작함
	 */
	private void startService() {
        Runnable r = new Runnable() {
            public void run() {
				if(!stopTask){
					collAnim();
					clockAnim();
		        	bubbleMoving(Const.randomChoice(5));
					playingTimeCheck();		//타이머 시간 초과 체크
					
					// The task re-posts itself every 2 s while stopTask is false. Each tick
					// animates the collection and clock buttons, spawns bubbles and checks the
					// timer.
					mHandler.postDelayed(this, 2000);		//2초에 한번씩 랜덤으로 버블생성
		        	// This resets the burst limit that MainThread checks. Bubbles from loud sound
		        	// are therefore capped per 2-second tick, not over the whole session.
		        	bubbleCnt = 0;	//버블 개수보정
		        }
            }
        };
	    if(!stopTask)
	    	mHandler.postDelayed(r, 2000);

		initWidget();
	}

	
	
	/**
	 * 본 화면의 서비스를 중단함
	 */
	private void stopService()
	{	
		// 백그라운드 설정
		stopTask = true;
		isRecordingChk = false;
		
		if(mSPool != null){
			mSPool.release();				// 배경음악해제
			mSPool = null;
		}
		if (mDb != null ) {
			mDb.close();
			mDb = null;
		}
		
        Const.requestKillProcess(this);
	}

	
	/**
	 * 컬렉션화면 에니메이션 펄럭펄럭
	 */	
	private void collAnim() {
        // Stopping first makes the frame animation restart from its first frame on every tick,
        // rather than being ignored while it is still running.
        if(COLLANIPLAY){
        	coll_anim.stop();
        	coll_anim.start();		
        }	
	}
	
	/**
	 * 메인화면 시계, 좌우 버튼 등 회전하는 애니매이션
	 */	
	private void clockAnim() {
        // The wobble is ±5 degrees around the centre, 200 ms per run, repeated 3 times, so it
        // takes 800 ms in all. One animation object is shared by the clock and both arrows.
        RotateAnimation ani = new RotateAnimation(-5.0f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ani.setDuration(200);
		ani.setRepeatCount(3);
		btnClock.startAnimation(ani);
		if(LEFTBTNCHK){
			btnLeft.startAnimation(ani);
		}
		if(RIGHTBTNCHK){
			btnRight.startAnimation(ani);
		}
	}
	
	
	/**
	 * 기록저장
	 */	
	private void saveRecord() 
	{
		SharedPreferences sp = this.getSharedPreferences(RECORD_TITLE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		// The time is counted from startTime, which initWidget sets. For example, 125400 ms gives
		// 125 s, added both to the running "all" total and as a DB row.
		long playTime = System.currentTimeMillis() - startTime;
		// RECORD_NAME[4] is "all", the cumulative total in seconds.
		int recordTime = sp.getInt(RECORD_NAME[4], 0);
		recordTime = recordTime + (int)(playTime/1000);
		
		editor.putInt(RECORD_NAME[4], recordTime);
		editor.commit();	
		mDb.addData((int)(playTime/1000));	
	}
	

	

	// 화면 버튼 정의
	private void initWidget() {

		btnTop = new ToggleImageButton[5];
		for(int i=0; i<btnTop.length; i++){
			// This relies on main_topbutton_01 to _05 having consecutive resource ids. If they are
			// reordered or renumbered, the wrong view is found or a cast fails.
			btnTop[i] = (ToggleImageButton) findViewById(R.id.main_topbutton_01 + i);
			btnTop[i].setOnClickListener(this);
		}
		
		// 배경음악 재생
		mSPool.addSound(1, R.raw.main2, getApplicationContext(),true);
		mSPool.playSound(getApplicationContext(),1);		
		
		gridview = (GridView) findViewById(R.id.coll_view);
		coll_layout= (RelativeLayout) findViewById(R.id.collection_layout);
        collBtn = (ImageView)findViewById(R.id.main_bottombutton_01);

		collBtn.setBackgroundResource(R.anim.coll_ani);
        coll_anim  = (AnimationDrawable)collBtn.getBackground();
		collBtn.setOnClickListener(this);


		btnLogo = ((ToggleImageButton) findViewById(R.id.main_topbutton_logo));
		btnClock = ((ToggleImageButton) findViewById(R.id.main_bottombutton_03));
		btnSound = ((ToggleImageButton) findViewById(R.id.main_bottombutton_02));
		btnLeft = ((ImageView) findViewById(R.id.main_coverflow_left));
		btnRight = ((ImageView) findViewById(R.id.main_coverflow_right));
		btnCollClose = ((ToggleImageButton) findViewById(R.id.coll_close));

		btnLogo.setOnClickListener(this);
		btnClock.setOnClickListener(this);
		btnSound.setOnClickListener(this);
		btnCollClose.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		
		// 사운드 버튼 셋팅!
		TranslateAnimation t = new TranslateAnimation(
					mScreen.densityToPx(0f), 
					mScreen.densityToPx(0f), 
					mScreen.densityToPx(-10f), mScreen.densityToPx(0f)
		);
		// The sound button moves between -10 dp and 0, taking 1 s each way and reversing forever.
		t.setDuration(1000);
        t.setRepeatCount(Animation.INFINITE);
        t.setRepeatMode(Animation.REVERSE);
        
        AnimationSet aniSet = new AnimationSet(false);
        aniSet.addAnimation(t);
        aniSet.setFillAfter(true);
		btnSound.startAnimation(aniSet);


		// 센서관련설정
		sm = (SensorManager)getSystemService(SENSOR_SERVICE);
		oriSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		oriL = new oriListener();

		
		//커버 이미지 플로우 설정
		coverFlow = (CoverFlow) findViewById(R.id.main_cover);
		
		coverImageAdapter = new ImageAdapter(this);
		coverImageAdapter.createReflectedImages();
		coverFlow.setAdapter(coverImageAdapter);
		// Set the spacing between images
		coverFlow.setSpacing(10);
		coverFlow.setUnselectedAlpha(0.5f);
		coverFlow.setSelection(1, true);
        // if set this value to true, touch event is damaged.
        coverFlow.setCallbackDuringFling(false);
        coverFlow.setAnimationDuration(1000);
		
		
		// calling onClick() method when click the center image.
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the centred cover starts a movie. Tapping a side cover just lets the
				// CoverFlow move it to the centre.
				if (coverFlow.getSelectedItemPosition() == position) {
					isPlaying = true;
					mSPool.pause();		//플레이중이면 음악끄기
					Intent i = new Intent(getWindow().getContext(), MovieView.class);	//동영상화면
					i.putExtra("TYPE", MOVIE_TYPE_1);		//무비타입
					i.putExtra("MOVIE", position);				//비디오재생 번호
					startActivityForResult(i, 0);
				}
			}
		});
		
		// set selected movie infomation.
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// grab the position for this item.
						if ((coverImageAdapter.getCount()-1) == position) {
							btnRight.setVisibility(View.GONE);
							RIGHTBTNCHK = false;
							
						}
						else if (position == 0) {
							btnLeft.setVisibility(View.GONE);
							LEFTBTNCHK = false;
							
						}
						else {
							btnRight.setVisibility(View.VISIBLE);
							btnLeft.setVisibility(View.VISIBLE);
							LEFTBTNCHK = true;
							RIGHTBTNCHK = true;
						}
				    	// The selected cover is drawn fully opaque (255) and the others at alpha
				    	// 100.
				    	for (int i = 0; i < mImages.length; i++) {
							if (i == position) { 
								mImages[i].setAlpha(255);
							}else {
								mImages[i].setAlpha(100);
							}
				    	}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// do nothing.
					}
				});
		
       collImageAdapter = new ImageAdapter_coll(this);
        gridview.setAdapter(collImageAdapter);
        // getView returns entries from mCollImg, which stay null until this fills them. This works
        // because the grid asks for views only on its first layout pass, after onCreate returns.
        collImageAdapter.createCollImg();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (chkPackage(position)) {	//설치되어 있으면 실행, 아니면 마켓으로
					hutosAniLauncher(position);
				} else {
					goMarketTstore(position);
				}		
			}
		});
		
        startTime = System.currentTimeMillis();
        
        
	}

	
	/**
	 * 버블 생성 및 위로 올라가는 애니메이션
	 */	
	private void bubbleMoving(int viewCount) {
		 
		if(isBubblePlay) {
			if(mBubble != null){
				mBubble = null;
			}
			// Each call replaces the array with viewCount new bubbles. Five random bubble images
			// are added to main_view per burst.
			mBubble = new ImageView[viewCount];
			layout = (FrameLayout)findViewById(R.id.main_view);
			
			for(int i=0; i<viewCount; i++){
				int viewBubble_id = Const.randomChoice(4);
				mBubble[i] = new ImageView(this);
				mBubble[i].setImageResource(Const.BUBBLE_ID[viewBubble_id]);
				mBubble[i].setBackgroundColor(999999);
				mBubble[i].setLayoutParams(new FrameLayout.LayoutParams(
						     FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM));
				layout.addView(mBubble[i]);	
								
				int viewBubble_sp = Const.randomChoice(4);
				int viewX = Const.randomChoice(mScreen.getWidth() -50) ;
				int y = 70 ;
				int viewX2 = viewX + (bubbleX*5);
				
				// Bubbles have bottom gravity, so they move from 70 px below that position to a
				// full screen height above it and leave through the top.
				TranslateAnimation ani = new TranslateAnimation(viewX, viewX2, y, -mScreen.getHeight());
				
				ani.setDuration(Const.BUBBLE_SP[Const.randomChoice(8)]);
				ani.setRepeatCount(0);
				ani.setRepeatMode(Animation.RESTART);
				ani.setInterpolator(new AccelerateDecelerateInterpolator());
				ani.setFillAfter(true);
				// A bubble that has left through the top is taken out of main_view again.
				final ImageView bubble = mBubble[i];
				ani.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationEnd(Animation animation) {
						layout.post(new Runnable() {
							public void run() {
								layout.removeView(bubble);
							}
						});
					}
				});
				
				mBubble[i].setAnimation(ani);
				ani.startNow();
			}
		}
	}
	
	
	//방향센서 메뉴버튼 움직임
	private class oriListener implements SensorEventListener {
	    public void onSensorChanged(SensorEvent event) {
	    	// For TYPE_ORIENTATION, values[1] is pitch in degrees. Only the integer part reaches
	    	// changeTopButtons.
	    	changeTopButtons((int)event.values[1]);
	    }
	    public void onAccuracyChanged(Sensor sensor, int accuracy){	
	    	
	    }
	}
	
	
	// 메인 쓰레드			
    class MainThread extends Thread {	//마이크로폰 녹음스레드
        public void run() 
        {
            int frequency = 11025;	//샘플링 주파수
            int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            int bufferSize = AudioRecord.getMinBufferSize(frequency,channelConfiguration, audioEncoding);	//버퍼사이즈
            short[] buffer = new short[bufferSize];

            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        frequency,channelConfiguration, audioEncoding,bufferSize);

            audioRecord.setPositionNotificationPeriod(4000);
            audioRecord.startRecording();
            
            // The loop runs until stopService or onDestroy clears isRecordingChk. Pausing the
            // activity does not stop recording; isBubblePlay only suppresses the resulting bubbles.
            while( isRecordingChk)	//녹음시작 
            {
                Message m = new Message();
            	int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                for (int i = 0; i < bufferReadResult; ++i) { 
                	// 32000 is close to the 16-bit PCM ceiling of 32767, so only near-clipping
                	// input counts as a loud sound.
                	if(buffer[i]>32000 ) {
                		// Only every 100th sample index is tested. A single loud buffer can raise
                		// at most one message per 100 samples, not one per sample.
                		if(isBubblePlay&&i%100 == 0) {
	                		Common.Debug("RECORD buffer["+i+"] ===========> "+ buffer[i]);
	                		m.what = 1;
	                		// A burst is only queued if no what=1 message is still pending, so a
	                		// long loud passage cannot stack several bubbleMoving(5) calls on the
	                		// UI thread.
	                		if (!handler.hasMessages(m.what)) {
	    						// At most three bubble messages get through per 2-second window,
	    						// because the periodic task in startService resets bubbleCnt to 0
	    						// on every tick. The counter still rises on refused attempts, so
	    						// extra loud samples only push it further past the limit.
	    						if(bubbleCnt < 3) {
	    							handler.sendMessage(Message.obtain(m));	
	    						}
	    						bubbleCnt++;
	    					}
                		}
                	}
                }
            }
            audioRecord.stop();
        }
    }

    /**
     * 큰 소리가 감지되면 bubble 생성
     */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bubbleMoving(5);
				break;
			}
		}
	};

	  
	int prev_r = 0;		//회전값
	RotateAnimation ani = null;
	/*******************************************
	 * 방향센서 처리					
	********************************************/
	private void changeTopButtons(int x) {	// 상단메뉴버튼 센서 회전
		int r;
		if(Math.abs(x) > 20){
			r = 20;						//센서흔들기 한계값
			if(x<0){
				r *= -1;
			}
		} else {
			r = x;
		}
		
		// Clamped to ±20 and then scaled by -5, the angle stays within -100..100 and is mirrored.
		// For example x=30 gives r=-100, and x=-7 gives r=35.
		r *= -5;				//역순으로돌려줌
		// The tilt also sets bubble drift. bubbleMoving ends each bubble bubbleX*5 px to the side,
		// so r=-100 moves it 500 px left as it rises.
		bubbleX = r;
		
		// The buttons turn from the last angle to r in 500 ms and return to 0, since fillAfter is
		// not set.
		ani = new RotateAnimation(prev_r, r, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		prev_r = r;
		ani.setDuration(500);				//회전속도(0.5초)
		ani.setRepeatCount(0);				//반복
		
        for(int i=0; i<btnTop.length; i++){
        	btnTop[i].startAnimation(ani);
        }
	}

	
	/*******************************************
	 * 안드로이드 생명주기 처리
	********************************************/
	@Override
	public void onResume() {
		if(mSPool != null){
			mSPool.resume(getApplicationContext());
		}
		
		isBubblePlay = true;
		
		// The orientation listener is registered only between onResume and onPause. sm is set in
		// initWidget during onCreate, so it exists here.
		sm.registerListener(oriL, oriSensor, SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();		
	}
	
	@Override
	public void onPause() {		
		isBubblePlay = false;
		sm.unregisterListener(oriL);
		super.onPause();		
	}

	/**
	 * 화면 재시작
	 */	
	@Override
	protected void onRestart() {
		if(mSPool != null){
			mSPool.resume(getApplicationContext());
		}
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// However the screen ends, its periodic task, recording thread and call listener end too.
		stopTask = true;
		isRecordingChk = false;
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		Common.Debug("onStop");
		super.onStop();
	}
	
	@Override																							
	public void onBackPressed() { //for back button

		new AlertDialog.Builder(this)
		.setMessage("Quit?")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
					finish();
					// saveRecord has to run before stopService, because stopService closes mDb and
					// sets it to null, and saveRecord writes through mDb.
					saveRecord();				// 시간저장
					stopService();
			}
		})
		.setNegativeButton("Cancel",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
			}
		).show();
	}
	
	/*******************************************
	 * 버튼처리
	********************************************/
	@Override
	public void onClick(View v) {
		
	    //일부러 Fling event를 만들기 위해 사용합니다. moving은 상관 안해요.
	    MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(), 
                                                                 SystemClock.uptimeMillis(),
                                                                 MotionEvent.ACTION_DOWN, 
                                                                 89.3333358764648438f, 
                                                                 265.33334350585937500f,
                                                                 0);
	    // These synthetic down/up events only feed onFlingChk. The velocity sign (-800 or +800)
	    // and the swapped event order pick the direction.
	    MotionEvent e2 =  MotionEvent.obtain(SystemClock.uptimeMillis(), 
                                                                            SystemClock.uptimeMillis(), 
                                                                            MotionEvent.ACTION_UP, 
                                                                            300.0f, 
                                                                            238.000036621093750f, 
                                                                            0);
		int chonum = 0;
		
		switch (v.getId()) {
			case R.id.main_topbutton_01:
				IntroMovie(1);
				break;
				
			case R.id.main_topbutton_02:
				IntroMovie(2);
				break;
				
			case R.id.main_topbutton_03:
				IntroMovie(3);
				break;
				
			case R.id.main_topbutton_04:
				IntroMovie(4);
				break;
				
			case R.id.main_topbutton_05:
				IntroMovie(5);
				break;
			case R.id.main_topbutton_logo:
				IntroMovie(0);
				break;
				
		    case R.id.main_coverflow_left:  //영화 커버 보여주는 view 왼쪽
		    	chonum = coverFlow.getSelectedItemPosition() -1;
			    coverFlow.onFlingChk(e1,e2,-800,0);
				break;
				
		    case R.id.main_coverflow_right:	 //영화 커버 보여주는 view 오른쪽
		    	chonum = coverFlow.getSelectedItemPosition() +1; // 오른쪽
				if(chonum > coverImageAdapter.getCount()-1){
					chonum = coverImageAdapter.getCount()-1;
				}
			    coverFlow.onFlingChk(e2,e1,800,0);

				break;
			case R.id.main_bottombutton_01:// 컬렉션버튼 Hutos Collection
				// Bubbles are switched off while the collection overlay is open and switched back
				// on by coll_close.
				isBubblePlay = false; //버블 출력여부
				coll_layout.setVisibility(View.VISIBLE); 
				break;
			case R.id.main_bottombutton_02: //볼륨버튼
				soundOnOff();
				break;
			case R.id.main_bottombutton_03: //시계 버튼
				isBubblePlay = false; //버블 출력여부
				startActivity(new Intent(this, SetTimeActivity.class)); //타이머 설정
				
				break;	
			case R.id.coll_close:			//컬렉션 화면 닫기
				isBubblePlay = true; //버블 출력여부
				coll_layout.setVisibility(View.GONE);
				break; 	


		}
	}

	
	/**
	 * 음악 ON/OFF
	 */
	private void soundOnOff()
	{
		if(mSPool.isMute()){		
			mSPool.setMute(false);
			btnSound.setImageDrawable(getResources().getDrawable(R.drawable.icon_volume_on));
		} else{
			mSPool.setMute(true);
			btnSound.setImageDrawable(getResources().getDrawable(R.drawable.icon_volume_off));
		}
	}
	
	 /******************************************************************************
	 *  상단 메뉴 동영상 재생
	 *******************************************************************************/
	private void IntroMovie(int movie){

		isPlaying = true;
		mSPool.pause();		//플레이중이면 음악끄기
		Intent i = new Intent(getWindow().getContext(), MovieView.class);
		// Top-menu movies use MOVIE_TYPE_2 with numbers 1 to 5, and the logo button uses 0.
		// CoverFlow taps send MOVIE_TYPE_1 with the cover position.
		i.putExtra("TYPE", MOVIE_TYPE_2);		//무비타입
		i.putExtra("MOVIE", movie);				//비디오재생 번호
		startActivityForResult(i, 0);		//int requestCode
    
	
	}
   
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}
	
	
	/*******************************************************
	 *		이미지 화면에 출력처리							
	 ********************************************************/
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
			// 이미지 정의
			mImages = new ImageView[Const.mImageIds.length];
		}

		public boolean createReflectedImages() {
			// The gap we want between the reflection and the original image
			final int reflectionGap = 4;


			int index = 0;
			for (int imageId : Const.mImageIds) {	//해당 이미지 수만큼 루프
				Bitmap originalImage = BitmapFactory.decodeResource(getResources(), imageId);
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();

				// This will not scale but will flip on the Y axis
				Matrix matrix = new Matrix();
				matrix.preScale(1, -1);

				// The lower half of the image, flipped, is the reflection
				Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
						height / 2, width, height / 2, matrix, false);

				// Create a Bitmap one and a half times the height of the image
				Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
						(height + height / 2), Bitmap.Config.ARGB_8888);


				Canvas canvas = new Canvas(bitmapWithReflection);
				// Draw in the original image
				canvas.drawBitmap(originalImage, 0, 0, null);
				// Draw in the reflection below the gap
				canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);
				// Fade out the area below the image
				Paint paint = new Paint();
				LinearGradient shader = new LinearGradient(0,
						originalImage.getHeight(), 0,
						bitmapWithReflection.getHeight() + reflectionGap,
					    0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
				paint.setShader(shader);
				// Set the Transfer mode to be porter duff and destination in
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				// Draw a rectangle using the paint with our linear gradient
				canvas.drawRect(0, height, width,
						bitmapWithReflection.getHeight() + reflectionGap, paint);

				// 만든 이미지를 뷰에 보여줌
				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(bitmapWithReflection);
				imageView.setLayoutParams(new Gallery.LayoutParams(bitmapWithReflection.getWidth(),
						bitmapWithReflection.getHeight()));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// mImages is filled in Const.mImageIds order. getView ignores convertView and
				// returns these prebuilt views, so positions must stay below mImageIds.length.
				mImages[index++] = imageView;
			}
			return true;
		}

		public int getCount() {
			return Const.mImageIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return mImages[position];
		}

		/**
		 * Returns the size (0.0f to 1.0f) of the views depending on the 'offset'
		 * to the center.
		 */

		public float getScale(boolean focused, int offset) {
			/* Formula: 1 / (2 ^ offset) */
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}

	}
	
	
	public class ImageAdapter_coll extends BaseAdapter { 	//***********************  컬렉션 화면 그리드뷰 이미지 조정
		private Context mContext;

		public ImageAdapter_coll(Context c) {
			mContext = c;
			// The array is sized from Const.mThumbIds, and Const.hutosApp is indexed with the same
			// positions, so it must have at least that many entries.
			mCollImg = new ImageView[Const.mThumbIds.length];
		}

		public int getCount() {
			return Const.mThumbIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public boolean createCollImg() {
				
		    int index = 0;
			for (int imageId : Const.mThumbIds){

				Common.Debug("index : "+index);
				Bitmap oriImg = BitmapFactory.decodeResource(getResources(),imageId);
				Bitmap chkImg = BitmapFactory.decodeResource(getResources(),R.drawable.collection_check);
				int width = oriImg.getWidth();
				int height = oriImg.getHeight();
				// A margin is added around the thumbnail. Drawing at (15,20) leaves 15 px on each
				// side, 20 px above and 10 px below. The check mark is drawn at (80,0).
				Bitmap bitmapWithReflection = Bitmap.createBitmap(
						(width+30),(height+30), Bitmap.Config.ARGB_8888);		//(여백)w +(여백)h

				Canvas canvas = new Canvas(bitmapWithReflection);		//canvas
				canvas.drawBitmap(oriImg, 15, 20, null);


					if(chkPackage(index)){	//설치된 앱이면 체크 표시
						canvas.drawBitmap(chkImg, 80, 0, null);
					}
	
				// 만든 이미지를 뷰에 보여줌
				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(bitmapWithReflection);
				// The cell size is fixed at 135x148 raw pixels, not dp.
				imageView.setLayoutParams(new AbsListView.LayoutParams(135,148));		//여기서 이미지 길이
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
				Common.Debug("imageView : "+imageView);
				mCollImg[index++] = imageView;
			}

			return true;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			return mCollImg[position];
		}
	}

	public boolean chkPackage(int num){

		// 설치된 어플리케이션 전체 확인하기
		ArrayList<String> apps = new ArrayList<String>();
		List <PackageInfo> packs = getPackageManager().getInstalledPackages(0);
		boolean packChk = false;

		for (int j=0; j<packs.size(); j++) {
			apps.add(packs.get(j).packageName);
		}

		for (int j=0; j<apps.size(); j++){
			// The result is true only on an exact package-name match. The full installed list is
			// rebuilt on every call, including once per thumbnail.
			if(Const.hutosApp[num].equals(apps.get(j))) {
				packChk = true;
				break;
			}
			packChk = false;
		}

		return packChk;
	}

	public void goMarketTstore(int num){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+Const.hutosApp[num]));
		startActivity(intent);

	}

	public void hutosAniLauncher(int num){
		finish();				// 창닫기
		// The same order applies here: the time is recorded through mDb before stopService closes
		// and clears it.
		saveRecord();				// 시간저장
		stopService();
		Intent intent = getPackageManager().getLaunchIntentForPackage(Const.hutosApp[num]);
		startActivity(intent);
	}
	
	/**
	 *  시간 db 에서 사용한 시간 확인하기
	 */	
	public void playingTimeCheck() {
		int dbV = mDb.selectTimer();
		
		if(dbV > 0){		//dbV  = 타이머의 시간
			int recordSet = mDb.selectUseTimeToDay(0); //db에 저장된 사용한 시간
			// The total adds the stored usage to the seconds of the current session. For example,
			// with a timer of 1800, 1500 stored and 320 s played, cl = -20 and the limit is
			// reached.
			int record = recordSet+((int)((System.currentTimeMillis()-startTime)/1000));  //사용시간에 현재 플레이중인 시간 +
			
			int cl = dbV - record;
			
			// Const.isTimerChk keeps the 2-second tick from opening TimerCheckActivity again while
			// it is already shown.
			if(cl<=0 && !Const.isTimerChk){
				isBubblePlay = false;
				Const.isTimerChk = true;
				startActivity(new Intent(this, TimerCheckActivity.class)); //타이머 초과 화면

			}	
		}			
	}
	
	public static int getStartTime()	//플레이 시간(초)
	{
		Common.Debug("starTime2 : "+startTime);
		// This returns elapsed seconds since startTime, not the start time itself.
		return (int)((System.currentTimeMillis()-startTime)/1000);		//현재시간 - 시작시간 (초 단위)
	}
}
