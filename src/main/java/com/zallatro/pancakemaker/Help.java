/*
 * A help screen built as an AndEngine scene that shows six help pages two at a time, left and
 * right, with Next and Back buttons. The constructor sets the asset folders and creates the
 * texture list, then calls loadres. loadres loads every sprite, then calls setsizepositions to
 * size and place them, then addChilds to attach them. Only the pages 1 and 2 pair starts visible.
 * Next moves forward through the pairs 1-2, 3-4, 5-6 and wraps back to 1-2, while Back moves the
 * other way.
 */
package com.zallatro.pancakemaker;

import android.util.Log;

import java.util.ArrayList;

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

public class Help extends Scene
{
	private MainMenuActivity cxt;
	
	
	Sprite bg,h1,h2,h3,h4,h5,h6;
	
	AnimatedSprite Next,Prev;
	
	@SuppressWarnings("static-access")
	public Help(MainMenuActivity contxt)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		
		cxt=contxt;
		
		// This list must exist before loadres runs, because every get_sprite call adds its atlas
		// to it.
		myTextures = new ArrayList<BitmapTextureAtlas>();
		
		// With binding on, the button that got ACTION_DOWN also gets the later ACTION_UP, so its
		// pressed frame is reset.
		this.setTouchAreaBindingEnabled(true);
		
		loadres();
		
	}
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	public void loadres()
	{
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "help/bg.png"));
		
		h1 = new Sprite(0,0, get_sprite(512, 512, "help/1.png"));
		h2 = new Sprite(0,0, get_sprite(512, 512, "help/2.png"));
		h3 = new Sprite(0,0, get_sprite(512, 512, "help/3.png"));
		h4 = new Sprite(0,0, get_sprite(512, 512, "help/4.png"));
		h5 = new Sprite(0,0, get_sprite(512, 512, "help/5.png"));
		h6 = new Sprite(0,0, get_sprite(512, 512, "help/6.png"));
		
		
		Next = new AnimatedSprite(0,0,get_animatd_sprite(128, 64, 2, 1, "buttons/nextt.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, 	float pTouchAreaLocalY) 
			{
				// Frame 1 shows the pressed look while the finger is down, and ACTION_UP returns
				// the button to frame 0.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					setCurrentTileIndex(1);
				else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
						{
							setCurrentTileIndex(0);
							if (Settings.SoundsEnable)cxt.MenuScene.ClickSound.play();
							
							// Only one pair is visible at a time, so checking its left page is
							// enough to know which pair is showing.
							if(h1.isVisible()){
								h1.setVisible(false); h2.setVisible(false);
								h3.setVisible(true); h4.setVisible(true);
							}else if(h3.isVisible()){
								h3.setVisible(false); h4.setVisible(false);
								h5.setVisible(true); h6.setVisible(true);
							}else if(h5.isVisible()){
								h5.setVisible(false); h6.setVisible(false);
								h1.setVisible(true); h2.setVisible(true);
							}
							
						}	
				// Returning true marks every touch on the button as handled.
				return true;
			}
		};
		Prev = new AnimatedSprite(0,0,get_animatd_sprite(128, 64, 2, 1, "buttons/back.png"))
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, 	float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					setCurrentTileIndex(1);
				else
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
						{
							setCurrentTileIndex(0);
							if (Settings.SoundsEnable)cxt.MenuScene.ClickSound.play();
							
							
							// Same test as Next, but each pair steps back: 1-2 goes to 5-6, 3-4 to
							// 1-2, and 5-6 to 3-4.
							if(h1.isVisible()){
								h1.setVisible(false); h2.setVisible(false);
									h5.setVisible(true); h6.setVisible(true);
							}else if(h3.isVisible()){
								h3.setVisible(false); h4.setVisible(false);
									h2.setVisible(true); h1.setVisible(true);
							}else if(h5.isVisible()){
								h5.setVisible(false); h6.setVisible(false);
									h3.setVisible(true); h4.setVisible(true);
							}
						}	
				return true;
			}
		};
		setsizepositions();
		addChilds();
	}
	public void setsizepositions()
	{
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		
		// Sizes are given in 960x540 layout units; on a 1280 wide camera, getX(412) gives about
		// 549.3.
		h1.setSize(getX(412), getY(364));
		h2.setSize(h1);
		h3.setSize(h1);
		h4.setSize(h1);
		h5.setSize(h1);
		h6.setSize(h1);
		
		// The page buttons' if-chains need exactly one visible pair, so the 3-4 and 5-6 pairs
		// start hidden.
		h3.setVisible(false); h4.setVisible(false);
		h5.setVisible(false); h6.setVisible(false);
		
		Prev.setPosition(getX(30), getY(230));
		
		Next.setPosition(getX(850), getY(230));
		
		Next.setSize(getX(90), getY(90));
		Prev.setSize(getX(90),getY(90));
		
		// Each pair uses the same two slots, so swapping visibility swaps the pages in place.
		h1.setPosition(getX(75), getY(150));
		h3.setPosition(getX(75), getY(150));
		h5.setPosition(getX(75), getY(150));
		
		h2.setPosition(getX(475), getY(150));
		h4.setPosition(getX(475), getY(150));
		h6.setPosition(getX(475), getY(150));
	}
	
	public void addChilds()
	{
		// Children are drawn in the order they are attached, so bg goes first to stay behind the
		// pages and buttons.
		attachChild(bg);
		attachChild(h1); attachChild(h2);
		attachChild(h3); attachChild(h4);
		attachChild(h5); attachChild(h6);
		
		attachChild(Next);
		attachChild(Prev);
		
		// Without registering, onAreaTouched would never be called for the buttons.
		registerTouchArea(Next);
		registerTouchArea(Prev);
	}
	
	
	
	
	/**
	 * Each call makes its own atlas of the given size, which must be big enough for the image. The
	 * atlas is kept in myTextures, loaded through the engine's texture manager, and the image is
	 * placed at its top-left corner.
	 */
	private TextureRegion get_sprite(int wdth,int hight,String asset_name)
	{
		BitmapTextureAtlas texture;
		texture = new BitmapTextureAtlas(wdth,hight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,cxt, asset_name, 0, 0);
	}
	
	/**
	 * Same as get_sprite but cuts the atlas into columns by rows tiles; the buttons use 2 by 1, so
	 * frame 0 is normal and frame 1 is pressed.
	 */
	private TiledTextureRegion get_animatd_sprite(int wdth,int hight,int columns,int rows,String asset_name)
	{
		BitmapTextureAtlas texture;
		texture = new BitmapTextureAtlas(wdth,hight,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture,cxt, asset_name, 0, 0, columns, rows);
	}
	float x,y;
	// Scales a coordinate from the 960x540 layout to the camera size
	public float getX(float value)
    {
        // Turns the value into a percent of 960 and applies it to the camera width; for example,
        // 480 on an 800 wide camera is 50 percent, so 400.
        x = ((value / 960) * 100);
        return ((x / 100) * cxt.CAMERA_WIDTH);
    }
    
    public float getY(float value)
    {
        y = ((value / 540) * 100);
        return ((y / 100) * cxt.CAMERA_HEIGHT);
    }
    
    /**
     * Writes msg at debug level under the given tag.
     */
    public void Log(String tag,String msg)
	{
		Log.d(tag, msg);
	}
    
}
