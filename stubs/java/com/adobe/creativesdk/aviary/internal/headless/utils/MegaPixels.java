/*
 * Stand-in for the image editor's output size. The editor stand-in writes the picture at its own
 * size.
 */
package com.adobe.creativesdk.aviary.internal.headless.utils;

public enum MegaPixels {
	Mp5
}
