package com.mivorio.dev690869.app742953;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
final class CallbackTiming {

    static final int IMMEDIATE = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_FINISH = 2;
    static final int ON_FINISH_OR_DISMISS = 3;

    private CallbackTiming() {}
}
