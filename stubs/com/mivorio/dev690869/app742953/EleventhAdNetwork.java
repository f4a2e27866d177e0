/*
 * Stand-in for an ad network's SDK, which is not rebuilt (see AdNetwork).
 */
package com.mivorio.dev690869.app742953;

final class EleventhAdNetwork extends AdNetwork {}
