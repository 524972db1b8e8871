/*
 * Holds app-wide constants and three helpers. The constants are feature flags, the save folder,
 * drawable ID tables, bubble speeds, two parallel package and product-ID tables, and metadata for
 * downloadable movies. The helpers pick a random index, build a store collaboration intent, and
 * restart the app's package. FILES_INFO rows and filesSize line up by column, so one column index
 * describes one movie across all four arrays. APPLICATION_ID is the only mutable string shared by
 * the helpers and is read when requestCollaboration runs.
 */
package kr.zalverel.hutosS2LiteEN;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.peldavio.commonutil.Common;

import java.util.List;
import java.util.Random;

public class Const {
	public static final boolean isSKT = false;
	public static final boolean isArm = false;
	public static final String SAVE_FOLDER = "/hutos_s2/";
	/**
	 * This is not final, and requestCollaboration reads it on each call, so any reassignment must
	 * happen before that call to take effect.
	 */
	public static String APPLICATION_ID = "YOUR_APPLICATION_ID";
	public static boolean isTimerChk = false;
	public static final int buffSize=4096;
	public static final Integer[] mImageIds = {
		R.drawable.coverflow_img1,
		R.drawable.coverflow_img2,
		R.drawable.coverflow_img3,
	};

	public static final int[] BUBBLE_ID = new int[]{
			R.drawable.img_water_drop1, 
			R.drawable.img_water_drop2, 
			R.drawable.img_water_drop3, 
			R.drawable.img_water_drop4
	};
	/**
	 * This holds 9 values while BUBBLE_ID holds 4, so an index valid here may be out of range
	 * there; each array needs its own index bound.
	 */
	public static final int[] BUBBLE_SP = new int[]{8000, 8500, 12000,15000, 9000, 20000, 16000, 18000, 7000};
	
	
	public static Integer[] mThumbIds = {
		R.drawable.collection_icon1, R.drawable.collection_icon2,
		R.drawable.collection_icon3, R.drawable.collection_icon4,
		R.drawable.collection_icon5, R.drawable.collection_icon6,
		R.drawable.collection_icon7, R.drawable.collection_icon8,
		R.drawable.collection_icon9, R.drawable.collection_icon10,
		R.drawable.collection_icon11, R.drawable.collection_icon12,
		R.drawable.collection_icon13, R.drawable.collection_icon14,
		R.drawable.collection_icon15, R.drawable.collection_icon16,
		R.drawable.collection_icon17, R.drawable.collection_icon20,
		R.drawable.collection_icon21, R.drawable.collection_icon22,
		R.drawable.collection_icon23, R.drawable.collection_icon24
	};
	/**
	 * This array runs parallel to strPrt: entry i here pairs with entry i there, and both hold 22
	 * entries. "com.peldavio.hutos" appears at 0 and 12 with the same partner value, so a
	 * first-match lookup stops at 0.
	 */
	static final String[] hutosApp = {"com.peldavio.hutos", "com.peldavio.hmhutos1", "com.peldavio.hmhutos2", "com.peldavio.hmhutos3", "com.peldavio.hmhutos4",
		"kr.zalverel.mhutospet","kr.zalverel.hutosS2Lite","kr.zalverel.hutosS201","kr.zalverel.hutosS202",
		"kr.zalverel.hutosS203","kr.zalverel.hutosS204","kr.zalverel.hutosS205"
		 ,"com.peldavio.hutos", "com.peldavio.mhutos1", "com.peldavio.mhutos2", "com.peldavio.mhutos3", "com.peldavio.mhutos4",
		 "kr.zalverel.hutosS201EN","kr.zalverel.hutosS202EN","kr.zalverel.hutosS203EN","kr.zalverel.hutosS204EN","kr.zalverel.hutosS205EN"};
	static final String[] strPrt = {"0000096697","0000105878","0000107281","0000107282","0000107283","0000163640",
		"0000250534", "0000250530","0000250531","0000250532","0000250533","0000250537"
		,"0000096697", "0000188322", "0000191941", "0000191942", "0000191943"
		,"0000251372","0000251373","0000251374","0000251375","0000251376"};
	/**
	 * Row 0 holds file names, row 1 display titles and row 2 download URLs, 9 per row. Column 6,
	 * for example, is "hutos_s2_01.mp4", titled "fart", with the URL ending in the same name.
	 */
	public static final String[][] FILES_INFO = {
	    {"eng_intro.mp4", "info1en.mp4",   "info2en.mp4",  "info3en.mp4",  "info4en.mp4",   "info5en.mp4"
    	 ,"hutos_s2_01.mp4", "hutos_s2_02.mp4", "hutos_s2_03.mp4"},
	    {"Hutos Intro", "Siro", "Joa", "Ara", "Moya", "Nado","fart",	"Looking for ant's nest","Superman"},
    	 {
    		"http://media.example/hutos_s2/eng_intro.mp4", "http://media.example/hutos_s2/info1en.mp4",   
    		"http://media.example/hutos_s2/info2en.mp4",  "http://media.example/hutos_s2/info3en.mp4", 
    		"http://media.example/hutos_s2/info4en.mp4",   "http://media.example/hutos_s2/info5en.mp4",
    		"http://media.example/hutos_s2/hutos_s2_01.mp4", "http://media.example/hutos_s2/hutos_s2_02.mp4", 
    		"http://media.example/hutos_s2/hutos_s2_03.mp4"
    	}
	};
	/**
	 * There is one number per FILES_INFO column, in the same order; column 6 pairs with 20583727.
	 */
	public static final int[] filesSize = {3573240,1286314,1438503,1292500,1298493,1032516,20583727,17063355, 15360950};
	/**
	 * Row 0 lists the last three names of FILES_INFO[0] and row 1 the first six, so together they
	 * cover all nine files.
	 */
	public static final String[][] MOVIE_INDEX = {
		{"hutos_s2_01.mp4", "hutos_s2_02.mp4", "hutos_s2_03.mp4"},
		{"eng_intro.mp4", "info1en.mp4",   "info2en.mp4",  "info3en.mp4",  "info4en.mp4",   "info5en.mp4"}
	};
	
	/**
	 * This returns a value from 0 to lastnum - 1, so randomChoice(9) fits BUBBLE_SP. A lastnum of
	 * zero or below makes nextInt throw IllegalArgumentException.
	 */
	public static int randomChoice(int lastnum) {
		return new Random().nextInt(lastnum);
	}
	
	// Builds an intent that opens the product page in the T store client, or null if it is not installed
	public static Intent requestCollaboration( Context context, String strProductID ){
		 Intent intent = null;
	   PackageManager pm = context.getPackageManager();
	   if( pm != null ){
	    intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
	    if( intent != null ){
	     intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
	     intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
	     intent.setAction("COLLAB_ACTION");
	     intent.putExtra("com.skt.skaf.COL.URI",("PRODUCT_VIEW/" +strProductID+"/0").getBytes());
	     // Unlike the ArmUtil variant, the requester comes from APPLICATION_ID rather than a
	     // parameter.
	     intent.putExtra("com.skt.skaf.COL.REQUESTER",APPLICATION_ID);
	    }
	   }
	   return intent;	 
	}
	
	public static void requestKillProcess(final Context context) {
		Common.Debug("requestKillProcess start");
		// Build.VERSION.SDK is a string, so it is parsed before comparing with the FROYO constant.
		// Below that level the package is restarted at once on the calling thread.
		if( Integer.parseInt(Build.VERSION.SDK)< Build.VERSION_CODES.FROYO ) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(context.getPackageName());
		}else {
			// Wait until our process goes to the background, then restart the package
			new Thread(new Runnable(){
				@Override
				public void run() {
					ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

					String name=context.getApplicationInfo().processName;
					// Each break exits only the scan of the process list, and the while loop then
					// polls again with no exit condition.
					while(true){
						// A fresh snapshot is fetched on each pass, so changes in this process's
						// importance are seen on the next scan.
						List<ActivityManager.RunningAppProcessInfo> list=am.getRunningAppProcesses();
						for(ActivityManager.RunningAppProcessInfo i: list) {	
							if(i.processName.equals(name)){
								// Larger importance values mean less important processes, so this
								// passes once this process has reached background level or lower.
								if(i.importance >=  ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
									am.restartPackage(context.getPackageName());
									break;
								}else{
									// While still in the foreground, the thread yields and rescans
									// instead of sleeping.
									Thread.yield();
									break;
								}
							}
						}
					}
				}},"Process Killer").start();
			}
	
	}
}
