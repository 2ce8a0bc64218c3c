/*
 * Plays the flour step. The player taps or drags the flour bag, which hides itself and plays a
 * pour and a smoke animation over the bowl with a sound. When the pour ends, a Next button appears
 * that switches to the next mixing scene through scnManager. The constructor loads the sound and
 * the textures, recording every atlas in myTextures for MixingActivity to poll, then sizes, places
 * and attaches the sprites. onAttached moves the shared assistant into this scene with a hint.
 */
package com.zallatro.pancakemaker;

import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MixingScene extends Scene {

	/**
	 * The owning activity, which supplies the engine, camera size, click sound, scene manager and
	 * assistant.
	 */
	private MixingActivity cxt;

	AnimatedSprite Bowl, Smoke, Next;
	Sprite Flour;
	AnimatedSprite FlourAnimation;
	Sprite bg;
	private Sound FlourSound;
	/**
	 * Every atlas created by this scene. MixingActivity.AllScenesLoaded reads this list and writes
	 * myTextureCount.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;

	public MixingScene(MixingActivity contxt) {
		// Base paths are static and shared, so they are set again before this scene's own asset
		// names are resolved.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");// File address regarding Sound
												// Folder
		FontFactory.setAssetBasePath("fonts/");
		cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		loadres();
	}

	public void loadres() {

		// ======Loading Sounds=========
		try {
			// If loading fails, FlourSound stays null.
			FlourSound = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "flour2.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "mix/bg.png"));
		Bowl = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 512, 2, 1,
				"mix/bowl.png"));
		Smoke = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 512, 2,
				1, "mix/smoke.png"));
		// Next shows frame 1 while pressed and frame 0 on release, and only the release switches
		// scenes. It cannot be touched until the pour registers it.
		Next = new AnimatedSprite(0, 0, get_animatd_sprite(512, 128, 2, 1, "buttons/next.png")) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						cxt.ClickSound.play();
					setCurrentTileIndex(0);
					cxt.scnManager.setMixing1();
				}

				return true;
			}

		};

		Flour = new Sprite(0, 0, get_sprite(256, 256, "kitchen/flour.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Move also triggers, so a drag starts the pour without a release. Flour hides
				// itself and removes its touch area at once, so later moves of the drag do not
				// start the pour again.
				if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionMove()) {
					setVisible(false);
					unregisterTouchArea(this);
					Smoke.setVisible(true);
					FlourAnimation.setVisible(true);
					Smoke.animate(500);
					if (Settings.SoundsEnable)
						FlourSound.play();
					// The first pass plays the frames once, then the second plays frames 1 to 2
					// three times (loop count 2) before the step ends.
					FlourAnimation.animate(500, 0, new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite) {
							// The bowl switches to its filled frame as soon as the first pass
							// ends.
							Bowl.setCurrentTileIndex(1);
							FlourAnimation.animate(new long[] { 500, 500 }, 1,
									2, 2, new AnimatedSprite.IAnimationListener() {
										@Override
										public void onAnimationEnd(
												AnimatedSprite pAnimatedSprite) {
											FlourAnimation.stopAnimation();
											Bowl.setCurrentTileIndex(1);
											FlourAnimation.setVisible(false);
											Flour.setVisible(true);
											Smoke.setVisible(false);
											// Flour is shown again but stays untouchable, so the
											// pour cannot restart. Only Next is touchable from
											// here on.
											unregisterTouchArea(Flour);
											registerTouchArea(Next);
											Next.setVisible(true);
										}});
						}
					});

				}
				return true;
			}
		};
		FlourAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(1024,
				256, 4, 1, "mix/flour.png"));

		// Sizes and positions are applied only after every sprite exists, and attaching follows.
		setsizepositions();
		addChilds();

	}

	public void setsizepositions() {

		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		// All coordinates are on the 960 by 540 layout. On a 1920 by 1080 screen the bowl lands at
		// (480, 600).
		Bowl.setPosition(getX(240), getY(300));
		Bowl.setSize(getX(500), getY(240));
		Flour.setSize(getX(250), getY(250));
		Flour.setPosition(getX(-10), getY(210));
		FlourAnimation.setSize(getX(430), getY(410));
		FlourAnimation.setPosition(getX(140), getY(0));
		Smoke.setSize(getX(430), getY(410));
		Smoke.setPosition(getX(280), getY(150));
		Next.setPosition(getX(700), getY(400));
		Next.setSize(getX(256), getY(128));
	}

	public void addChilds() {
		attachChild(bg);
		attachChild(Bowl);
		attachChild(Flour);
		attachChild(FlourAnimation);
		attachChild(Smoke);
		// Smoke, the pour and Next stay hidden until the flour is used.
		Smoke.setVisible(false);
		FlourAnimation.setVisible(false);
		attachChild(Next);
		Next.setVisible(false);
		// At first, Flour is the only touch area in the scene.
		registerTouchArea(Flour);
	}

	@Override
	public void onAttached() {
		cxt.myAssist.MoveDown = true;
		// The one assistant may still belong to the previous scene, so it is detached before being
		// attached here.
		cxt.myAssist.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.SetText("Add Flour into the bowl first");
		cxt.myAssist.delay = 3000;
		Log("Attached", "Yes1");

		super.onAttached();
	}
	
	private TextureRegion get_sprite(int width, int height, String asset_name) {

		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Recording the atlas lets the activity hold the kitchen back until this texture is on the
		// hardware.
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);

	}

	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String asset_name) {

		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				texture, cxt, asset_name, 0, 0, columns, rows);

	}

	float x, y;

	public float getX(float v) {
		// Scales from the 960-wide layout exactly as the activity's getX does.
		x = (v / 960) * 100;
		return (x / 100) * cxt.CAMERA_WIDTH;
	}

	public float getY(float v) {
		// Scales from the 540-high layout exactly as the activity's getY does.
		y = (v / 540) * 100;
		return (y / 100) * cxt.CAMERA_HEIGHT;
	}

	public void Log(String tag, String msg) {
		 Log.d(tag, msg);
	}
}
