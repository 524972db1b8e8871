/*
 * Maps license-check error codes to user-facing Korean messages, and builds an intent that asks
 * the store client package to show a product page for a given requester ID. The two static methods
 * share no state and can be called in any order.
 */
package com.peldavio.library.skt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ArmUtil {
	/**
	 * The order here must match the indices picked in getMessage. Each text ends with a suffix
	 * equal to its code's low byte, so 0xF000000E maps to index 2, whose text ends "(0E)".
	 */
	static final String[] armErrMsg ={
		"일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시오.(04)",
		"일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시오.(08)",
		"일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시오.(0E)",
		"상품 구매내역 확인에 실패하였습니다.\n자세한 사항은 고객센터로 문의 바랍니다.(09)",
		"Tstore 미가입된 단말입니다.\n가입 후 이용을 해주시기 바랍니다.(0A)",
		"일시적인 장애로 라이선스 발급에 실패하였습니다.\n잠시후에 다시 시도해 주십시오.(0C)",
		"어플리케이션의 라이선스 정보 확인이 불가능합니다.\n자세한 사항은 고객센터로 문의 바랍니다.(0D)",
		"핸드폰 번호를 확인할 수 없습니다.\nUSIM 장착여부 확인 및 USIM 잠금이 된 경우\n 해제를 해주시기 바랍니다. (11)",
		"어플리케이션의 정보 확인이 불가능합니다.자세한 사항은 고객센터로 문의 바랍니다.(12)"		
	};

	/**
	 * Codes not listed in the switch return null, so callers must check for null before showing
	 * the text.
	 */
	public static String getMessage(int msg) {
	    int idx;
	    switch (msg) {
	    case 0xF0000004: idx = 0; break;
	    case 0xF0000008: idx = 1; break;
	    case 0xF000000E: idx = 2; break;
	    case 0xF0000009: idx = 3; break;
	    case 0xF000000A: idx = 4; break;
	    case 0xF000000C: idx = 5; break;
	    case 0xF000000D: idx = 6; break;
	    case 0xF0000011: idx = 7; break;
	    case 0xF0000012: idx = 8; break;
	    default: return null;
	    }
	    return armErrMsg[idx];
	}
	
	// Builds an intent that opens the product page in the T store client, or null if it is not installed
	public static Intent requestCollaboration( Context context, String strProductID, String myAppId){
		 Intent intent;
	   intent = null;
	   PackageManager pm = context.getPackageManager();
	   if( pm != null ){
	    // When the package has no launch intent this stays null and the method returns null
	    // unchanged.
	    intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
	    if( intent != null ){
	     intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
	     // This replaces the component from the launch intent with an explicit activity class in
	     // the same package.
	     intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
	     intent.setAction("COLLAB_ACTION");
	     // The URI extra is a byte array of "PRODUCT_VIEW/<id>/0" encoded with the platform
	     // default charset, so "123" becomes the bytes of "PRODUCT_VIEW/123/0".
	     intent.putExtra("com.skt.skaf.COL.URI",("PRODUCT_VIEW/" +strProductID+"/0").getBytes());
	     intent.putExtra("com.skt.skaf.COL.REQUESTER",myAppId);
	    }
	   }
	   return intent;	 
	}
}
