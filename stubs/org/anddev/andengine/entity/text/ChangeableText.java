// Stand-in for AndEngine GLES1: a text entity whose text can change (up to its maximum length).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final int mMaxLength;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		// Size stays 0 x 0 here, while AndEngine measures the text.
		super(pX, pY, 0, 0);
		mMaxLength = pMaxLength;
		setText(pText);
	}

	public String getText() { return mText; }

	public void setText(final String pText) {
		mText = pText.length() > mMaxLength ? pText.substring(0, mMaxLength) : pText;
	}
}
