/*
 * Two checks that report whether pulling down or pulling up is currently allowed.
 */
package com.priroto.inteface;

public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
