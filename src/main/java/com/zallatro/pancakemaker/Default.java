/*
 * Scene for the mixing activity that shows one full-screen background, loaded in the constructor.
 * Its helpers build textures from assets, keep every atlas in myTextures and load each into the
 * engine's texture manager. getX and getY map coordinates from a 960 by 540 layout onto the real
 * camera size.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Default extends Scene {

	Sprite bg;

	float x, y;

	private MixingActivity cxt;
	
	int myTextureCount;
	
	ArrayList <BitmapTextureAtlas> myTextures;
	
	public Default(MixingActivity contxt) {// constructor
		
		
		// These base paths are static on the factories, so they apply to every later asset load,
		// not just this scene's.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		
		// cxt and myTextures must be set before loadres, since get_sprite uses both.
		cxt=contxt;
		
		myTextures= new ArrayList<BitmapTextureAtlas>();

		this.setTouchAreaBindingEnabled(true);
		
		this.loadres();
		

	}


	public void loadres() {

	

		bg = new Sprite(0f, 0f, get_sprite(1024, 1024, "mix/bg.png"));
		
		// setting all sizes here
		setsizepositions();

		// adding child to scene
		addChilds();

	}
	
	

	public void setsizepositions() {

	
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		
		

	}

	public void addChilds() {

	
		this.attachChild(bg);
		
		

	}

	/**
	 * Each call makes its own atlas of the given size and places the image at its top-left corner,
	 * so the image must fit within width by height.
	 */
	private TextureRegion get_sprite(int width, int height, String name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				this.cxt, name, 0, 0);
	}

	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				texture, this.cxt, name, 0, 0, columns, rows);
	}

	/**
	 * Proportional scaling: getX(480) is 50 percent of CAMERA_WIDTH, so 640 on a 1280-wide camera.
	 * The x and y fields only keep the last intermediate percentage.
	 */
	public float getX(float value) {
		x = (value / 960) * 100;
		return (x / 100) * cxt.CAMERA_WIDTH;
	}

	public float getY(float value) {
		y = (value / 540) * 100;
		return (y / 100) * cxt.CAMERA_HEIGHT;
	}

	public void Log(String tag, String msg) {
		Log.d(tag, msg);
	}



	

}
