// Stand-in for AndEngine GLES1: the engine's list type (a plain ArrayList).
package org.anddev.andengine.util;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
