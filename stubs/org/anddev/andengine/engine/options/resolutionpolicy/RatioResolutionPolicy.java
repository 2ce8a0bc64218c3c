// Stand-in for AndEngine GLES1: would keep the render view at a width:height ratio; the view is laid out as is.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
