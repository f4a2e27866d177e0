/*
 * Holds the playback state enum: stopped, preparing, playing or paused.
 */
package com.mivorio.dev690869.app742953;

public final class Playback {

	enum PlaybackState {
	    Stopped, Preparing, Playing, Paused
	}
}
