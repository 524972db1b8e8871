package com.android.vending.licensing;

/**
 * Stand-in for the licence checker of the old market licensing library, which no registry
 * serves. IntroActivity only holds a field of this type and never starts a check, so it has no
 * members.
 */
public class LicenseChecker {
}
