/*
 * Builds the stove screen: a full-screen background and a two-tile light button, each with its own
 * texture atlas that is loaded into the engine and kept in myTextures. Pressing the button shows
 * its lit tile. Releasing it plays the click when sounds are enabled and asks the activity's scene
 * manager to switch to frying. When the scene is attached, it takes over the activity's shared
 * assist helper and points its arrow at the button.
 */
package com.zallatro.pancakemaker;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * First step of frying: the stove is lit, then the frying scene takes over.
 */
public class StoveScene extends Scene {
	private FryingActivity cxt;
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	Sprite bg;
	AnimatedSprite Light;
	private Sound Click;

	public StoveScene(FryingActivity contxt) {
		// The base paths are set before loadres, which loads the image and the sound by relative
		// name.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		this.cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding on, a touch that went down on the button keeps going to it, so the release
		// reaches the button even if the finger slid off.
		setTouchAreaBindingEnabled(true);
		loadres();
	}

	public void loadres() {
		// A failed sound load is only logged, and the rest of the scene still builds.
		try {
			Click = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "click.ogg");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bg = new Sprite(0f, 0f, get_sprite(1024, 1024, "stove.png"));
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		// Tile 0 is the unlit control, tile 1 the lit one shown while it is pressed.
		Light = new AnimatedSprite(0f, 0f, get_animatd_sprite(256, 128, 2, 1,
				"stovebtn.png")) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						Click.play();
					}
					cxt.scnManager.setFrying();
				}
				// Every action on the button is reported as handled, so the touch goes no further.
				return true;
			}
		};
		Light.setSize(cxt.getX(200), cxt.getY(100));
		Light.setPosition(cxt.getX(380), cxt.getY(400));
		attachChild(bg);
		attachChild(Light);
		registerTouchArea(Light);
	}

	private TextureRegion get_sprite(int width, int height, String asset_name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);
	}

	/**
	 * The atlas is cut into equal tiles, columns by rows: stovebtn.png on 256×128 in 2×1 gives two
	 * 128×128 tiles, index 0 and index 1.
	 */
	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String asset_name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				texture, cxt, asset_name, 0, 0, columns, rows);
	}

	@Override
	public void onAttached() {
		// The helper is detached from any earlier parent before it is attached here.
		cxt.myAssist.detachSelf();
		cxt.myAssist.Arrow.detachSelf();
		attachChild(cxt.myAssist);
		cxt.myAssist.SetText("Tap Light to turn on the stove.");
		cxt.myAssist.delay = 3000;
		cxt.myAssist.Arrow.setVisible(true);
		// The arrow sits 100 units, through cxt.getX, to the left of the light, at the light's Y.
		cxt.myAssist.Arrow.setPosition(Light.getX() - cxt.getX(100), Light.getY());
		super.onAttached();
	}
}
