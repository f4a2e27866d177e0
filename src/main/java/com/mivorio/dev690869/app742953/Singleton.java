/*
 * Holder idiom: the single instance is built on first access to InstanceHolder.
 */
package com.mivorio.dev690869.app742953;

public final class Singleton {

	private Singleton(){}

	static final class InstanceHolder { 
		public static final Singleton instance = new Singleton();
	}
}
