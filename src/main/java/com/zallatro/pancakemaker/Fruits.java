/*
 * A tappable fruit sprite in a DecorationScene. Whenever it is attached it registers itself with
 * the scene as a touch area, and it unregisters when detached. Releasing a touch on it passes its
 * index to the scene's addFruits. Any index above 4 that Prefs has not marked as unlocked gets a
 * lock overlay and sets locked.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Fruits extends Sprite {
    int myName;
    DecorationScene myCxt;
    boolean locked;
    Sprite myLock;

    public Fruits(float pX, float pY, TextureRegion pTextureRegion, DecorationScene Cxt, int name) {
        super(pX, pY, pTextureRegion);
        myCxt = Cxt;
        myName = name;

        // Indexes 0 to 4 never get a lock; index 5, for example, is locked unless
        // Prefs.getFruits(5) is true.
        if (myName > 4) {
            if (Prefs.getFruits(myName)) {
            } else {

                locked = true;

                // The lock comes from a 128x128 texture and is scaled by the scene's getX/getY to
                // 40x40 reference units, placed 20 units down.
                myLock = new Sprite(0, 0, Cxt.get_sprite(128, 128, "lock.png"));
                myLock.setSize(Cxt.getX(40), Cxt.getY(40));
                myLock.setY(Cxt.getY(20));
                this.attachChild(myLock);

            }
        }

    }

    @Override
    public void onAttached() {
        myCxt.registerTouchArea(this);
        Log.d("Touch", "registoring");
        super.onAttached();
    }

    @Override
    public void onDetached() {
        myCxt.unregisterTouchArea(this);
        Log.d("Touch", "Unregistoring");
        super.onDetached();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {

        switch (pSceneTouchEvent.getAction()) {

            case TouchEvent.ACTION_UP:
                myCxt.addFruits(myName);
                break;
        }
        // Returns true for every action, so this sprite consumes the touch, including DOWN and
        // MOVE.
        return true;

    }
}
