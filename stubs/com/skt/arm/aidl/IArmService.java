package com.skt.arm.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the store's licence service (ARM), which lives in the store app and can't be had
 * here. Its answer is always a refusal: "the application's licence can't be confirmed".
 */
public interface IArmService extends IInterface {
	int REFUSED = 0xF000000D;

	int executeArm(String appId) throws RemoteException;

	abstract class Stub extends Binder implements IArmService {
		public static IArmService asInterface(final IBinder obj) {
			return new IArmService() {
				public int executeArm(String appId) {
					return REFUSED;
				}

				public IBinder asBinder() {
					return obj;
				}
			};
		}
	}
}
