package com.android.vending.licensing;

/**
 * Stand-in for the callback of the old market licensing library, which no registry serves: the
 * three answers a licence check gives.
 */
public interface LicenseCheckerCallback {

	void allow();

	void dontAllow();

	void applicationError(ApplicationErrorCode errorCode);

	enum ApplicationErrorCode {
	}
}
