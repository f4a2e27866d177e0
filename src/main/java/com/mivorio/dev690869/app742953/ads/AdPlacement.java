package com.mivorio.dev690869.app742953.ads;

/**
 * Where on a screen a banner stands.
 */
public enum AdPlacement {
    CONTENT
}
