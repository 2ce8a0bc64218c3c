/*
 * Runs the pancake decorating screen as an AndEngine scene. The constructor loads every texture,
 * builds sprites with their touch handlers, lays them out in a 960x540 design space scaled to the
 * camera, and attaches them. A tap on a category button starts a shared update handler that
 * shrinks or grows the top bar, which then shows a page of four thumbnails. The add methods either
 * place a new item on the cake, kept in AllItemList for dragging and undo, or ask the activity to
 * unlock it. Okay checks every category before getRating scores the pancake; an end bar then
 * offers capture, share, wallpaper and eating.
 */
package com.zallatro.pancakemaker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.zallatro.dynamicads.TenlogixAds;
import com.inmobi.analytics.InMobiAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class DecorationScene extends Scene {
	/**
	 * Thumbnail sprites for each category, built once in loadres. The bar shows four at a time,
	 * chosen by the FruitStart/FruitsEnd window.
	 */
	ArrayList<Creams> MyCreams;
	/**
	 * Every texture atlas made by the get_sprite helpers, including the fresh atlas made for each
	 * item placed on the cake.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	ArrayList<Holidays> MYHolidays;
	ArrayList<MoreItems> myMoreItems;
	ArrayList<Biscuits> MyBiscuits;
	ArrayList<Fruits> MyFruits;
	ArrayList<Syrups> MYSyrups;
	ArrayList<Buttons> myButtons;
	/**
	 * Items placed on the cake, in the order added. Undo removes the last entry first, and a touch
	 * tests entries from the end, so the newest item wins.
	 */
	ArrayList<AddedItems> AllItemList;
	Sprite bg, Cake, Bar, blackBg, EndBar, Rating;
	AnimatedSprite Next, Prev, Undo, Okay, Wallpaper, Eat, Share, Restart,
			RateUs, Fb, ShowACH, OkayRating;
	/**
	 * The plain layers hold the page of thumbnails shown in the bar. The Main layers hold items
	 * placed on the cake; their child counts drive the Okay checks and the rating.
	 */
	Entity FruitLayer, SyrupLayer, CreamLayer, MoreLayer, BiscuitLayer,
			HolidayLayer, MainSyrupLayer, MainFruitLayer, MainCreamLayer,
			MainBiscuitLayer, MainMoreLayer, TempToping;
	/**
	 * BtnCliked holds the category button just released, until MyButtonsClicked handles it and
	 * sets it back to null.
	 */
	Buttons Fruits, Cream, Syrups, Holidays, Biscuits, More, BtnCliked;
	/**
	 * OpenBar and CloseBar tell the update handler which way to animate the bar. OkClicked latches
	 * after scoring, so the next close brings in the end bar. CheckSecondShot and miliLong time
	 * the second eating capture. topingmoved records that some item was dragged, which adds to the
	 * rating.
	 */
	boolean OpenBar, CloseBar, isBarGrowing, isPathRunning,
			CheckSecondShot, OkClicked, HolidayAdded = false, UndoCheck,
			topingmoved;
	/**
	 * Half-open index window [FruitStart, FruitsEnd) of the current thumbnail page. It is shared
	 * by all six categories and reset to 0..4 whenever the bar finishes opening.
	 */
	int myTextureCount, FruitStart = 0, FruitsEnd = 4;
	/**
	 * Scratch values overwritten by every getX and getY call.
	 */
	float x, y;
	public IUpdateHandler Updatehandler;
	DecoratingActivity cxt;
	/**
	 * Folder and file name for captured images. Both stay null when external storage isn't
	 * mounted.
	 */
	private String FilePathTemp, fileName;
	private boolean isSdCardAvailable;
	Long miliLong;
	
	/**
	 * Score built up in getRating. It starts at the field default of 0 and is added to only once,
	 * because of the OkClicked latch.
	 */
	float RatingPercent;

	private Sprite Options;
	private AnimatedSprite OkayOptions;

	// Fonts
	private ChangeableText GoldCoinText;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;

	// For Screen Shots
	private ScreenCapture scr, scr2;
	/**
	 * Slides the end bar into view; attached to EndBar when the closing bar finishes after
	 * scoring.
	 */
	PathModifier endBarPathModifier;
	PathModifier.Path EndBarPath;

	/**
	 * Holds the item being built inside an add method. It is set back to null once the item is in
	 * AllItemList and its layer.
	 */
	AddedItems tempSprite;
	AdDialog PanCake3DAd;

	/**
	 * Asset base paths must be set before loadres, since every get_sprite call resolves names such
	 * as "decoration/bg.png" under "gfx/" and fonts under "fonts/".
	 */
	public DecorationScene(DecoratingActivity contxt) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		setTouchAreaBindingEnabled(true);
		// Captures go to a fixed folder on external storage, created if missing. The name uses the
		// current Prefs.getFileName value; for example, 7 gives "pancake7.png".
		isSdCardAvailable = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable) {
			FilePathTemp = "/mnt/sdcard/TempPanCakes/";
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
			Integer x = Prefs.getFileName();
			fileName = "pancake" + x.toString() + ".png";
		} else {
			// Without mounted storage only a toast is shown; FilePathTemp and fileName stay null,
			// and later captures build their paths from them.
			cxt.MakeToast("SD Card not found.");
		}
		loadres();
	}

	/**
	 * Creates all textures and entities, then calls setsizepositions and addChilds. The anonymous
	 * handlers may name fields that are assigned later in this method, because they only run once
	 * the scene is attached and receives touches or frames.
	 */
	public void loadres() {
		// init screen shot
		scr = new ScreenCapture();
		scr2 = new ScreenCapture();
		// init fonts
		mFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFont = FontFactory.createFromAsset(mFontTexture, cxt,
				"GROBOLD_0.ttf", 0.04f * cxt.CAMERA_WIDTH, true,
				Color.rgb(255, 255, 255));
		cxt.myEngine.getTextureManager().loadTexture(mFontTexture);
		cxt.myEngine.getFontManager().loadFont(mFont);
		// Shows the coins awarded. It starts with text "20", has room for 10 characters, and
		// getRating replaces the text and moves it.
		GoldCoinText = new ChangeableText(getX(150), getY(395), mFont, "20", 10);
		// init rating
		Rating = new Sprite(0, 0, get_sprite(1024, 512, "decoration/rating.png")) {
			@Override
			public void onAttached() {
				registerTouchArea(OkayRating);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(OkayRating);
				super.onDetached();
			}
		};
		// The ad dialog is built only when the named package is missing. onAttached repeats the
		// same check before calling attachIt, so the dialog is used only when it was built here.
		if (!isPackageInstalled("com.zallatro.pancakemaker3d", cxt)) {

			blackBg = new Sprite(0, 0, get_sprite(1024, 512, "blackbg.png"));
			blackBg.setSize(getX(960), getY(540));
			// AdDialog gets this scene, a dark backdrop sized to the full design area, and two
			// two-tile button textures. Its buttons are placed in design units relative to the
			// dialog.
			PanCake3DAd = new AdDialog(0, 0, get_sprite(512, 512, "add.png"),
					this, blackBg, get_animatd_sprite(256, 128, 2, 1,
							"buttons/notnow.png"), get_animatd_sprite(256, 128,
							2, 1, "buttons/trynow.png"));
			PanCake3DAd.setSize(getX(457), getY(470));
			PanCake3DAd.setPosition(getX(245), getY(-20));
			PanCake3DAd.NotNow.setPosition(getX(100), getY(425));
			PanCake3DAd.TryNow.setPosition(getX(250), getY(425));
		}
		// OK button on the rating card. On release it hands touch over to the end bar buttons and
		// closes the card.
		OkayRating = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2,
				1, "buttons/ok.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Tile 1 shows the pressed look on down; the action runs only on release.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					FlurryAgent.logEvent("OkayRating", true);
					// The end bar buttons became visible when the slide finished but only become
					// touchable here. Rating's onDetached also unregisters OkayRating, so both
					// paths leave it untouchable.
					registerTouchArea(Eat);
					registerTouchArea(Restart);
					registerTouchArea(RateUs);
					registerTouchArea(Share);
					registerTouchArea(Fb);
					registerTouchArea(ShowACH);
					registerTouchArea(Wallpaper);
					unregisterTouchArea(this);
					Rating.detachSelf();
					// On first use, as Prefs.showOptions reports, the options popup goes over the
					// end bar. Its onAttached takes touch back from the end bar buttons until
					// OkayOptions dismisses it.
					if (Prefs.showOptions()) {
						DecorationScene.this.attachChild(Options);
						Options.attachChild(OkayOptions);
						OkayOptions.setSize(DecorationScene.this.getX(80),
								DecorationScene.this.getY(80));
						OkayOptions.setPosition(DecorationScene.this.getX(290),
								DecorationScene.this.getY(450));
						Options.setSize(DecorationScene.this.getX(600),
								DecorationScene.this.getY(500));
						Options.setPosition(DecorationScene.this.getX(200),
								DecorationScene.this.getY(-50));

					}
					// Picks an achievement from the pancake count read from Prefs. Counts 0, 4, 9
					// and 19 each unlock the achievement named by the matching string resource;
					// any other count unlocks nothing.
					int x = Prefs.getPanCakeCount();
					if (x == 0) {
						cxt.unlockAchievement(cxt
								.getString(R.string.achievement_make_your_first_pan_cake));
					} else if (x == 4) {
						cxt.unlockAchievement(cxt
								.getString(R.string.achievement_make_five_pan_cakes));
					} else if (x == 9) {
						cxt.unlockAchievement(cxt
								.getString(R.string.achievement_make_ten_pan_cakes));
					} else if (x == 19) {
						cxt.unlockAchievement(cxt
								.getString(R.string.achievement_make_twenty_pan_cakes));
					}

				}
				// Returning true claims every touch action on this button, including moves.
				return true;
			}
		};
		// Two-point path at x 0 from y CAMERA_HEIGHT up to y 0. Over 0.5 seconds the end bar rises
		// from the bottom edge to the top.
		EndBarPath = new PathModifier.Path(2).to(0, cxt.CAMERA_HEIGHT).to(0, 0);
		endBarPathModifier = new PathModifier(0.5f, EndBarPath,
				new PathModifier.IPathModifierListener() {
					@Override
					public void onPathStarted(PathModifier pPathModifier,
							IEntity pEntity) {

					}

					@Override
					public void onPathWaypointStarted(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {
					}

					@Override
					public void onPathWaypointFinished(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {
					}

					@Override
					public void onPathFinished(PathModifier pPathModifier,
							IEntity pEntity) {
						// The buttons were hidden in setsizepositions, so nothing shows while the
						// bar slides. They appear together with the rating card and its sound, but
						// can't be touched until OK on the card registers them.
						Eat.setVisible(true);
						Restart.setVisible(true);
						RateUs.setVisible(true);
						Share.setVisible(true);
						Fb.setVisible(true);
						ShowACH.setVisible(true);
						Wallpaper.setVisible(true);
						attachChild(Rating);
						if (Settings.SoundsEnable) {
							cxt.RateSound.play();
						}
					}
				});
		// Tall strip that carries the seven finishing buttons as children, so they move and hide
		// with it.
		EndBar = new Sprite(0, 0, get_sprite(128, 512, "buttons/bar.png"));
		// Eat: saves the decorated pancake, then a second image without the eatable parts, then
		// opens the eating screen.
		Eat = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/eat.png")) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					FlurryAgent.logEvent("Eat", true);
					this.setCurrentTileIndex(0);
					Integer x = Prefs.getFileName();
					// The first shot's names are taken here, before any capture runs; its
					// callback takes the next counter value for the second shot.
					Settings.EatingBg = x.toString() + ".png";
					fileName = "pancake" + x.toString() + ".png";
					TakeScreenShotForEating(
							FilePathTemp + fileName,
							"Please Wait...");

					// Eat removes its own touch area, so a second tap can't start another capture
					// pair while the first is under way.
					unregisterTouchArea(this);
					InMobiAnalytics.tagEvent("Eat");

				}
				return true;
			}
		};
		// Wallpaper: captures to FilePathTemp + fileName. TakeScreenShot's callback then decodes
		// that file and sets it as the device wallpaper.
		Wallpaper = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/wallpaper.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					this.setCurrentTileIndex(0);
					FlurryAgent.logEvent("Wallpaper", true);
					TakeScreenShot(FilePathTemp + fileName,
							"Please wait for a while.", true);
					InMobiAnalytics.tagEvent("wallpaper");

				}
				return true;
			}
		};
		Share = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/share.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					FlurryAgent.logEvent("ShareIntent", true);
					this.setCurrentTileIndex(0);
					// TakeScreenShot's success callback reassigns fileName, so the name to share
					// is copied first. OpenSharing is called straight after the capture is
					// requested, using the copied path.
					String sharedFileName = fileName;
					TakeScreenShot(FilePathTemp + fileName,
							"Please wait.", false);
					cxt.OpenSharing(FilePathTemp + sharedFileName);
					InMobiAnalytics.tagEvent("share");
				}
				return true;
			}
		};
		Restart = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/restart.png")) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					FlurryAgent.logEvent("Restart", true);
					this.setCurrentTileIndex(0);
					// Restart and RateUs only post empty messages, 2 and 6, to the activity's
					// handler; the work is done there.
					cxt.myHandler.sendEmptyMessage(2);
					InMobiAnalytics.tagEvent("restart");
				}
				return true;
			}
		};
		RateUs = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/rateus.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					this.setCurrentTileIndex(0);
					cxt.myHandler.sendEmptyMessage(6);
					InMobiAnalytics.tagEvent("rateus");
				}
				return true;
			}

		};

		// WAllPost
		Fb = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/wall.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					FlurryAgent.logEvent("FB", true);
					this.setCurrentTileIndex(0);
					TakeScreenShot(FilePathTemp + fileName,
							"Please wait for a while.", false);
					cxt.PosttoWall(FilePathTemp + fileName);
					InMobiAnalytics.tagEvent("fb");
				}
				return true;
			}

		};
		// ShowACH asks the activity to show achievements.
		ShowACH = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/ach.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();

					}
					FlurryAgent.logEvent("Acheivement", true);
					this.setCurrentTileIndex(0);
					cxt.ShowAchievements();
					InMobiAnalytics.tagEvent("showAch");
				}
				return true;
			}

		};
		// Okay: ends editing only when every category has something on the cake.
		Okay = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/ok.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("OK", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					// Checks run in a fixed order: syrup, fruit, biscuit, cream, more, holiday.
					// The first empty one sets IcingDialogNumber (3, 1, 5, 2, 4 or 6) and posts
					// message 3, so one tap gives at most one prompt. Holiday items are placed in
					// MainMoreLayer, so a holiday alone also passes the more check.
					if (MainSyrupLayer.getChildCount() == 0) {
						cxt.IcingDialogNumber = 3;
						cxt.myHandler.sendEmptyMessage(3);
					} else if (MainFruitLayer.getChildCount() == 0) {
						cxt.IcingDialogNumber = 1;
						cxt.myHandler.sendEmptyMessage(3);
					} else if (MainBiscuitLayer.getChildCount() == 0) {
						cxt.IcingDialogNumber = 5;
						cxt.myHandler.sendEmptyMessage(3);
					} else if (MainCreamLayer.getChildCount() == 0) {
						cxt.IcingDialogNumber = 2;
						cxt.myHandler.sendEmptyMessage(3);
					} else if (MainMoreLayer.getChildCount() == 0) {
						cxt.IcingDialogNumber = 4;
						cxt.myHandler.sendEmptyMessage(3);
					} else if (!HolidayAdded) {
						cxt.IcingDialogNumber = 6;
						cxt.myHandler.sendEmptyMessage(3);

					} else {
						// Reached only when all six checks pass.
						getRating();
					}
					this.setCurrentTileIndex(0);
				}
				return true;
			}

		};
		// The Main layers sit over the cake in addChilds order, syrup first, so a syrup draws
		// beneath the other toppings.
		MainSyrupLayer = new Entity();
		MainFruitLayer = new Entity();
		MainCreamLayer = new Entity();
		MainBiscuitLayer = new Entity();
		MainMoreLayer = new Entity();
		AllItemList = new ArrayList<AddedItems>();
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "decoration/bg.png"));
		Cake = new Sprite(0, 0, get_sprite(512, 256, "decoration/cake.png"));
		// On release, a category button becomes BtnCliked and by default asks the update handler
		// to close the bar. Only when this button is in the top slot (y 0) and the bar is nearly
		// closed (scaled width under 4) does it open instead. So tapping the top button reopens
		// its page, and tapping a lower one closes the bar so MyButtonsClicked can move buttons.
		Fruits = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/fruits.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Fruits", true);
					BtnCliked = Fruits;
					OpenBar = false;
					CloseBar = true;
					// Registering the handler starts the animation; the handler unregisters itself
					// once the bar is fully closed or fully open.
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {

						OpenBar = true;
						CloseBar = false;

					}
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					InMobiAnalytics.tagEvent("fruits");
				}
				return true;
			}

		};
		// Same flow as Fruits, for creams; the click sound plays before the state is set.
		Cream = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/creams.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Creams", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					BtnCliked = Cream;
					OpenBar = false;
					CloseBar = true;
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {
						OpenBar = true;
						CloseBar = false;

					}
					InMobiAnalytics.tagEvent("creams");
				}
				return true;
			}
		};
		// Same flow as Fruits, for syrups.
		Syrups = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/syrups.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Syrups", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					BtnCliked = Syrups;
					OpenBar = false;
					CloseBar = true;
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {

						OpenBar = true;
						CloseBar = false;

					}
					InMobiAnalytics.tagEvent("syrups");
				}
				return true;
			}
		};
		// Same flow as Fruits, for biscuits.
		Biscuits = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/biscuits.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Biscuits", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					BtnCliked = Biscuits;
					OpenBar = false;
					CloseBar = true;
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {

						OpenBar = true;
						CloseBar = false;

					}
					InMobiAnalytics.tagEvent("biscuits");

				}
				return true;
			}
		};
		// Same flow as Fruits, for the more category.
		More = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/more.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("MoreItems", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					BtnCliked = More;
					OpenBar = false;
					CloseBar = true;
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {
						OpenBar = true;
						CloseBar = false;
					}
					InMobiAnalytics.tagEvent("more");
				}
				return true;
			}
		};
		// Same flow as Fruits, for holidays. This button sits off the left column, which matters
		// in MyButtonsClicked.
		Holidays = new Buttons(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/holiday.png"), this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Holidays", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					BtnCliked = Holidays;
					OpenBar = false;
					CloseBar = true;
					DecorationScene.this.registerUpdateHandler(Updatehandler);
					if (getY() == 0 && Bar.getWidthScaled() < 4) {
						OpenBar = true;
						CloseBar = false;
					}
					InMobiAnalytics.tagEvent("holidays");

				}
				return true;
			}
		};
		// The list order is the order MyButtonsClicked walks when moving buttons and the close
		// branch walks when removing them.
		myButtons = new ArrayList<Buttons>();
		myButtons.add(Fruits);
		myButtons.add(Cream);
		myButtons.add(Syrups);
		myButtons.add(Biscuits);
		myButtons.add(More);
		myButtons.add(Holidays);
		// Strip the thumbnail page sits on. The update handler animates its width and hides it
		// when closed.
		Bar = new Sprite(0, 0, get_sprite(1024, 128, "decoration/bar.png"));
		// Next registers itself as a touch area while attached, so it responds only while it is a
		// child of the open bar.
		Next = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/nextt.png")) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
					InMobiAnalytics.tagEvent("next");
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Next", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					this.setCurrentTileIndex(0);
					// The layer attached to the bar decides which list is paged, and the window
					// moves by four. With 12 fruits: 0..4, 4..8, 8..12, then 12..16 passes the
					// size and wraps to 0..4. Creams (20) wrap after 16..20, and syrups (8) after
					// 4..8.
					if (FruitLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > MyFruits.size()
								|| FruitsEnd > MyFruits.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						// The layer is emptied before the new page is attached, so only the four
						// items of the window are its children.
						FruitLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							FruitLayer.attachChild(MyFruits.get(i));
						}

					} else if (BiscuitLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > MyBiscuits.size()
								|| FruitsEnd > MyBiscuits.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						BiscuitLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							BiscuitLayer.attachChild(MyBiscuits.get(i));
						}
					} else if (CreamLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > MyCreams.size()
								|| FruitsEnd > MyCreams.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						CreamLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							CreamLayer.attachChild(MyCreams.get(i));
						}
					} else if (MoreLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > myMoreItems.size()
								|| FruitsEnd > myMoreItems.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						MoreLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							MoreLayer.attachChild(myMoreItems.get(i));
						}
					} else if (SyrupLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > MYSyrups.size()
								|| FruitsEnd > MYSyrups.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						SyrupLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							SyrupLayer.attachChild(MYSyrups.get(i));
						}
					} else if (HolidayLayer.hasParent()) {
						FruitStart += 4;
						FruitsEnd += 4;
						if (FruitStart > MYHolidays.size()
								|| FruitsEnd > MYHolidays.size()) {
							FruitStart = 0;
							FruitsEnd = 4;
						}
						HolidayLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							HolidayLayer.attachChild(MYHolidays.get(i));
						}
					}

				}
				return true;
			}
		};
		Prev = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"buttons/back.png")) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
					InMobiAnalytics.tagEvent("Prev");
				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Prev", true);
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					this.setCurrentTileIndex(0);
					// Prev moves the window back by four, and going below 0 wraps to the last four
					// items. For example, 0..4 with 12 fruits becomes 8..12, and with 16 holidays
					// becomes 12..16.
					if (FruitLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = MyFruits.size() - 4;
							FruitsEnd = MyFruits.size();
						}
						FruitLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							FruitLayer.attachChild(MyFruits.get(i));
						}

					} else if (BiscuitLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = MyBiscuits.size() - 4;
							FruitsEnd = MyBiscuits.size();
						}
						BiscuitLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							BiscuitLayer.attachChild(MyBiscuits.get(i));
						}
					} else if (CreamLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = MyCreams.size() - 4;
							FruitsEnd = MyCreams.size();
						}
						CreamLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							CreamLayer.attachChild(MyCreams.get(i));
						}
					} else if (MoreLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = myMoreItems.size() - 4;
							FruitsEnd = myMoreItems.size();
						}
						MoreLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							MoreLayer.attachChild(myMoreItems.get(i));
						}
					} else if (SyrupLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = MYSyrups.size() - 4;
							FruitsEnd = MYSyrups.size();
						}
						SyrupLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							SyrupLayer.attachChild(MYSyrups.get(i));
						}

					} else if (HolidayLayer.hasParent()) {
						FruitStart -= 4;
						FruitsEnd -= 4;
						if (FruitStart < 0 || FruitsEnd < 0) {
							FruitStart = MYHolidays.size() - 4;
							FruitsEnd = MYHolidays.size();
						}
						HolidayLayer.detachChildren();
						for (int i = FruitStart; i < FruitsEnd; i++) {
							HolidayLayer.attachChild(MYHolidays.get(i));
						}

					}

				}
				return true;
			}
		};
		// Undo acts only when the press started on it: down sets UndoCheck, and release acts and
		// clears it.
		Undo = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/undo.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
					this.setCurrentTileIndex(1);
					UndoCheck = true;
					InMobiAnalytics.tagEvent("Undo");

				} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						cxt.ClickSound.play();
					}
					FlurryAgent.logEvent("UNDO", true);
					if (UndoCheck) {
						this.setCurrentTileIndex(0);
						// Removes the newest placed item from its layer and from AllItemList; with
						// no items, release does nothing. The layer's child count drops too, and
						// the Okay checks read that count.
						if (AllItemList.size() > 0) {
							AllItemList.get(AllItemList.size() - 1).detachSelf();
							AllItemList.remove(AllItemList.size() - 1);
						}
						UndoCheck = false;
					}
				}
				return true;
			}
		};
		// Thumbnail lists, each given its image number and this scene: 12 fruits, 12 biscuits, 20
		// creams, 16 more, 8 syrups and 16 holidays. Every size is a multiple of four, so pages
		// line up exactly.
		MyFruits = new ArrayList<Fruits>();
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/1.png"), this, 1));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/2.png"), this, 2));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/3.png"), this, 3));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/4.png"), this, 4));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/5.png"), this, 5));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/6.png"), this, 6));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/7.png"), this, 7));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/8.png"), this, 8));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/9.png"), this, 9));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/10.png"), this, 10));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/11.png"), this, 11));
		MyFruits.add(new Fruits(0, 0, get_sprite(128, 128,
				"decoration/fruits/12.png"), this, 12));
		MyBiscuits = new ArrayList<Biscuits>();
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/1.png"), this, 1));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/2.png"), this, 2));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/3.png"), this, 3));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/4.png"), this, 4));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/5.png"), this, 5));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/6.png"), this, 6));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/7.png"), this, 7));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/8.png"), this, 8));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/9.png"), this, 9));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/10.png"), this, 10));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/11.png"), this, 11));
		MyBiscuits.add(new Biscuits(0, 0, get_sprite(128, 128,
				"decoration/biscuits/12.png"), this, 12));
		MyCreams = new ArrayList<Creams>();
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/1.png"), this, 1));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/2.png"), this, 2));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/3.png"), this, 3));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/4.png"), this, 4));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/5.png"), this, 5));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/6.png"), this, 6));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/7.png"), this, 7));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/8.png"), this, 8));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/9.png"), this, 9));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/10.png"), this, 10));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/11.png"), this, 11));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/12.png"), this, 12));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/13.png"), this, 13));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/14.png"), this, 14));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/15.png"), this, 15));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/16.png"), this, 16));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/17.png"), this, 17));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/18.png"), this, 18));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/19.png"), this, 19));
		MyCreams.add(new Creams(0, 0, get_sprite(128, 128,
				"decoration/creams/20.png"), this, 20));
		myMoreItems = new ArrayList<MoreItems>();
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/1.png"), this, 1));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/2.png"), this, 2));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/3.png"), this, 3));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/4.png"), this, 4));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/5.png"), this, 5));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/6.png"), this, 6));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/7.png"), this, 7));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/8.png"), this, 8));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/9.png"), this, 9));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/10.png"), this, 10));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/11.png"), this, 11));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/12.png"), this, 12));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/13.png"), this, 13));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/14.png"), this, 14));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/15.png"), this, 15));
		myMoreItems.add(new MoreItems(0, 0, get_sprite(128, 128,
				"decoration/moresmall/16.png"), this, 16));
		MYSyrups = new ArrayList<Syrups>();
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/1.png"), this, 1));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/2.png"), this, 2));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/3.png"), this, 3));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/4.png"), this, 4));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/5.png"), this, 5));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/6.png"), this, 6));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/7.png"), this, 7));
		MYSyrups.add(new Syrups(0, 0, get_sprite(128, 128,
				"decoration/smallsyr/8.png"), this, 8));
		MYHolidays = new ArrayList<Holidays>();
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/1.png"), this, 1));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/2.png"), this, 2));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/3.png"), this, 3));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/4.png"), this, 4));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/5.png"), this, 5));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/6.png"), this, 6));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/7.png"), this, 7));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/8.png"), this, 8));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/9.png"), this, 9));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/10.png"), this, 10));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/11.png"), this, 11));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/12.png"), this, 12));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/13.png"), this, 13));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/14.png"), this, 14));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/15.png"), this, 15));
		MYHolidays.add(new Holidays(0, 0, get_sprite(128, 128,
				"decoration/holidaysmall/16.png"), this, 16));
		// Page layers. On attach each one clears itself and attaches the items of the current
		// window from its list; on detach it clears again. The window is shared, so it must fit
		// the list shown; the update handler resets it to 0..4 before attaching.
		FruitLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					FruitLayer.attachChild(MyFruits.get(i));

				}
				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		BiscuitLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					attachChild(MyBiscuits.get(i));
				}
				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		CreamLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					attachChild(MyCreams.get(i));
				}
				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		MoreLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					MoreLayer.attachChild(myMoreItems.get(i));
				}
				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		SyrupLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					attachChild(MYSyrups.get(i));
				}
				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		HolidayLayer = new Entity() {
			@Override
			public void onAttached() {
				detachChildren();
				for (int i = FruitStart; i < FruitsEnd; i++) {
					attachChild(MYHolidays.get(i));
				}

				super.onAttached();
			}

			@Override
			public void onDetached() {
				detachChildren();
				super.onDetached();
			}
		};
		// Options popup shown after the rating until it has been dismissed once
		if (Prefs.showOptions()) {
			// While the popup is attached, only OkayOptions responds. Detaching gives touch back
			// to the end bar buttons and records the dismissal with Prefs.setOptions.
			Options = new Sprite(0, 0, get_sprite(1024, 512, "extras/options.png")) {
				@Override
				public void onAttached() {
					registerTouchArea(OkayOptions);
					unregisterTouchArea(Eat);
					unregisterTouchArea(Restart);
					unregisterTouchArea(RateUs);
					unregisterTouchArea(Share);
					unregisterTouchArea(Fb);
					unregisterTouchArea(ShowACH);
					unregisterTouchArea(Wallpaper);

				}

				@Override
				public void onDetached() {
					unregisterTouchArea(OkayOptions);
					registerTouchArea(Eat);
					registerTouchArea(Restart);
					registerTouchArea(RateUs);
					registerTouchArea(Share);
					registerTouchArea(Fb);
					registerTouchArea(ShowACH);
					registerTouchArea(Wallpaper);
					Prefs.setOptions();
					super.onDetached();
				}
			};

			// Release detaches the popup, which runs the restore in its onDetached.
			OkayOptions = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128,
					2, 1, "buttons/ok.png")) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
						this.setCurrentTileIndex(1);

					} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
						if (Settings.SoundsEnable) {
							cxt.ClickSound.play();
						}
						Options.detachSelf();
						this.setCurrentTileIndex(0);

					}
					return true;
				}

			};
		}
		// Layout runs first, then the attach order that sets draw order and touch areas.
		setsizepositions();
		addChilds();
	}

	/**
	 * Sizes and places every entity in 960x540 design units through getX and getY. The end bar
	 * buttons are attached to EndBar here and hidden until its slide ends.
	 */
	public void setsizepositions() {
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);

		// RATING
		Rating.setSize(getX(553), getY(388));
		Rating.setPosition(getX(260), getY(0));
		OkayRating.setSize(getX(80), getY(80));
		OkayRating.setPosition(getX(180), getY(350));

		// OKAY
		Okay.setSize(getX(100), getY(100));
		Okay.setPosition(getX(850), getY(13));

		// END BARS
		EndBar.setSize(getX(128), cxt.CAMERA_HEIGHT);
		// EndBar waits at y equal to the camera width until the path modifier moves it to its
		// start point.
		EndBar.setPosition(0, cxt.CAMERA_WIDTH);
		EndBar.attachChild(Eat);
		EndBar.attachChild(Share);
		EndBar.attachChild(Fb);
		EndBar.attachChild(ShowACH);
		EndBar.attachChild(Wallpaper);
		EndBar.attachChild(Restart);
		EndBar.attachChild(RateUs);
		Eat.setVisible(false);
		Restart.setVisible(false);
		RateUs.setVisible(false);
		Share.setVisible(false);
		Fb.setVisible(false);
		ShowACH.setVisible(false);
		Wallpaper.setVisible(false);
		// SIZES
		Eat.setSize(getX(75), getY(75));
		Share.setSize(Eat);
		Fb.setSize(Eat);
		Wallpaper.setSize(Eat);
		Restart.setSize(Eat);
		RateUs.setSize(Eat);
		ShowACH.setSize(Eat);
		// POSITION
		Eat.setPosition(getX(25), getY(15));
		Share.setPosition(getX(25), getY(80));
		Fb.setPosition(getX(25), getY(150));
		ShowACH.setPosition(getX(25), getY(230));
		Wallpaper.setPosition(getX(25), getY(310));
		Restart.setPosition(getX(25), getY(380));
		RateUs.setPosition(getX(25), getY(450));
		// objects
		Cake.setPosition(getX(230), getY(180));
		Cake.setSize(getX(512), getY(256));
		// Buttons stack at x 0 in steps of 100 design units, with Syrups in the top slot. That
		// matches the syrup page attached to the bar in addChilds. Holidays sits beside More at x
		// 100, the only button off the left edge.
		Fruits.setPosition(getX(0), getY(200));
		Cream.setPosition(getX(0), getY(100));
		Syrups.setPosition(getX(0), getY(0));
		Biscuits.setPosition(getX(0), getY(300));
		More.setPosition(getX(0), getY(400));
		Holidays.setPosition(getX(100), getY(405));
		Fruits.setSize(getX(128), getY(128));
		Cream.setSize(Fruits);
		Syrups.setSize(Fruits);
		More.setSize(Fruits);
		Holidays.setSize(getX(110), getY(128));
		Biscuits.setSize(Fruits);
		Bar.setSize(getX(780), getY(115));
		// The bar offset is in raw pixels (50, 5), not design units.
		Bar.setX(50);
		Bar.setY(5);
		Next.setSize(getX(80), getY(80));
		Prev.setSize(Next);
		Prev.setPosition(getX(70), getY(20));
		Next.setPosition(getX(700), getY(20));
		Undo.setSize(Cream);
		Undo.setPosition(getX(190), getY(410));
		// MY FRUITS
		for (int jj = 0; jj < MyFruits.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12) {
				MyFruits.get(jj).setPosition(getX(160), getY(0));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13) {
				MyFruits.get(jj).setPosition(getX(310), getY(0));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14) {
				MyFruits.get(jj).setPosition(getX(460), getY(0));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15) {
				MyFruits.get(jj).setPosition(getX(610), getY(0));

			}
		}
		for (int jj = 0; jj < MyFruits.size(); jj++) {

			MyFruits.get(jj).setSize(getX(110), getY(110));
		}
		// MY BISCUITS
		for (int jj = 0; jj < MyBiscuits.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12) {
				MyBiscuits.get(jj).setPosition(getX(160), getY(10));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13) {
				MyBiscuits.get(jj).setPosition(getX(310), getY(10));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14) {
				MyBiscuits.get(jj).setPosition(getX(460), getY(10));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15) {
				MyBiscuits.get(jj).setPosition(getX(610), getY(10));
			}
		}
		for (int jj = 0; jj < MyBiscuits.size(); jj++) {
			MyBiscuits.get(jj).setSize(getX(90), getY(90));
		}

		// MY CREAMS
		for (int jj = 0; jj < MyCreams.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12 || jj == 16
					|| jj == 20) {
				MyCreams.get(jj).setPosition(getX(160), getY(0));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13 || jj == 17) {
				MyCreams.get(jj).setPosition(getX(310), getY(0));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14 || jj == 18) {
				MyCreams.get(jj).setPosition(getX(460), getY(0));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15 || jj == 19) {
				MyCreams.get(jj).setPosition(getX(610), getY(0));
			}
		}
		for (int jj = 0; jj < MyCreams.size(); jj++) {
			MyCreams.get(jj).setSize(getX(110), getY(110));
		}

		// MY MORE
		for (int jj = 0; jj < myMoreItems.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12 || jj == 16
					|| jj == 20) {
				myMoreItems.get(jj).setPosition(getX(160), getY(-10));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13 || jj == 17) {
				myMoreItems.get(jj).setPosition(getX(310), getY(-10));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14 || jj == 18) {
				myMoreItems.get(jj).setPosition(getX(460), getY(-10));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15 || jj == 19) {
				myMoreItems.get(jj).setPosition(getX(610), getY(-10));
			}
		}
		for (int jj = 0; jj < myMoreItems.size(); jj++) {
			myMoreItems.get(jj).setSize(getX(64), getY(128));
		}

		// MY SYRUPS
		for (int jj = 0; jj < MYSyrups.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12 || jj == 16
					|| jj == 20) {
				MYSyrups.get(jj).setPosition(getX(160), getY(0));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13 || jj == 17) {
				MYSyrups.get(jj).setPosition(getX(310), getY(0));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14 || jj == 18) {
				MYSyrups.get(jj).setPosition(getX(460), getY(0));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15 || jj == 19) {
				MYSyrups.get(jj).setPosition(getX(610), getY(0));
			}
		}
		for (int jj = 0; jj < MYSyrups.size(); jj++) {
			MYSyrups.get(jj).setSize(getX(64), getY(120));
		}

		// MY HOLIDAYS
		for (int jj = 0; jj < MYHolidays.size(); jj++) {
			if (jj == 0 || jj == 4 || jj == 8 || jj == 12 || jj == 16
					|| jj == 20) {
				MYHolidays.get(jj).setPosition(getX(160), getY(0));
			} else if (jj == 1 || jj == 5 || jj == 9 || jj == 13 || jj == 17) {
				MYHolidays.get(jj).setPosition(getX(310), getY(0));
			} else if (jj == 2 || jj == 6 || jj == 10 || jj == 14 || jj == 18) {
				MYHolidays.get(jj).setPosition(getX(460), getY(0));
			} else if (jj == 3 || jj == 7 || jj == 11 || jj == 15 || jj == 19) {
				MYHolidays.get(jj).setPosition(getX(610), getY(0));
			}
		}
		for (int jj = 0; jj < MYHolidays.size(); jj++) {
			MYHolidays.get(jj).setSize(getX(64), getY(120));
		}

	}

	/**
	 * Attach order is draw order: background, cake, placed-item layers, bar, category buttons,
	 * Okay. The bar starts with the syrup page and the arrows.
	 */
	public void addChilds() {
		attachChild(bg);
		attachChild(Cake);
		attachChild(MainSyrupLayer);
		attachChild(MainFruitLayer);
		attachChild(MainCreamLayer);
		attachChild(MainBiscuitLayer);
		attachChild(MainMoreLayer);
		attachChild(Bar);
		attachChild(Fruits);
		attachChild(Cream);
		attachChild(Syrups);
		attachChild(Biscuits);
		attachChild(More);
		attachChild(Holidays);
		attachChild(Okay);
		Bar.attachChild(SyrupLayer);
		Bar.attachChild(Next);
		Bar.attachChild(Prev);
		attachChild(Undo);
		registerTouchArea(Undo);
		registerTouchArea(Okay);
		// The two ScreenCapture entities are attached so they take part in drawing; AndEngine
		// takes the capture during their draw pass.
		attachChild(scr);
		attachChild(scr2);
		// Fruits starts on tile 1, the look of a button at the top, though the syrup page is open.
		Fruits.setCurrentTileIndex(1);
		registerTouchArea(Fruits);
		registerTouchArea(Cream);
		registerTouchArea(Syrups);
		registerTouchArea(Biscuits);
		registerTouchArea(More);
		registerTouchArea(Holidays);
		// The OK button and coin text live on the rating card, so they appear and go away with it.
		Rating.attachChild(OkayRating);
		Rating.attachChild(GoldCoinText);
		// Animates the bar one step per frame. Button taps and getRating register it, and it
		// unregisters itself at the end of each run.
		Updatehandler = new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {

				// Closing subtracts getX(20) from the width each frame; 780 design units take
				// about 39 frames. The first step detaches every bar child (page layer, Next,
				// Prev), and their onDetached hooks clear the page and unregister the arrows.
				if (CloseBar) {
					if (Bar.getWidthScaled() > getX(2)) {
						Bar.setWidth(Bar.getWidthScaled() - getX(20));
						if (Prev.hasParent()) {
							Bar.detachChildren();
						}
					}

					// At getX(3) or less the close is done. If getRating has run, the category
					// buttons, Undo and Okay are removed and unregistered, and EndBar comes in
					// with the slide. Either way the bar is hidden, MyButtonsClicked handles a
					// pending tap, and the handler stops.
					if (Bar.getWidthScaled() <= getX(3)) {
						if (OkClicked) {
							for (int i = 0; i < myButtons.size(); i++) {
								unregisterTouchArea(myButtons.get(i));
								myButtons.get(i).detachSelf();
							}
							Undo.detachSelf();
							unregisterTouchArea(Undo);

							Okay.detachSelf();
							unregisterTouchArea(Okay);
							attachChild(EndBar);
							EndBar.registerEntityModifier(endBarPathModifier);

						}
						OpenBar = false;
						CloseBar = false;
						Bar.setVisible(false);
						MyButtonsClicked();
						unregisterUpdateHandler(Updatehandler);
					}
				} else if (OpenBar) {
					// Opening adds getX(20) per frame until the width passes getX(780). On the
					// first step the hidden bar is shown again and FruitLayer is detached.
					if (Bar.getWidthScaled() <= getX(780)) {
						Bar.setWidth(Bar.getWidthScaled() + getX(20));
						if (!Bar.isVisible()) {
							Bar.setVisible(true);
							FruitLayer.detachSelf();

						}
					} else if (Bar.getWidthScaled() >= getX(780)) {
						// When fully open the handler stops. If the arrows aren't attached, they
						// are, the window resets to 0..4, and the page layer of the button in the
						// top slot is attached; its onAttached then fills the first page.
						OpenBar = false;
						CloseBar = false;
						unregisterUpdateHandler(Updatehandler);
						if (!Prev.hasParent()) {
							Bar.attachChild(Prev);
							Bar.attachChild(Next);
							FruitStart = 0;
							FruitsEnd = 4;
							// Buttons are tested in a fixed order: fruits, biscuits, creams, more,
							// syrups, holidays. Only a button at exactly y 0 selects a page.
							if (Fruits.getY() == 0) {
								Bar.attachChild(FruitLayer);
							} else if (Biscuits.getY() == 0) {
								Bar.attachChild(BiscuitLayer);
							} else if (Cream.getY() == 0) {
								Bar.attachChild(CreamLayer);
							} else if (More.getY() == 0) {
								Bar.attachChild(MoreLayer);
							} else if (Syrups.getY() == 0) {
								Bar.attachChild(SyrupLayer);
							} else if (Holidays.getY() == 0) {
								Bar.attachChild(HolidayLayer);
							}
						}

					}
				}

			}
		};
	}

	/**
	 * Acts on the pending button only if it isn't already at the top and isPathRunning is false.
	 * Touch on all six category buttons is switched off first. MakerMoveMents is then called with
	 * arguments chosen from button positions.
	 */
	public void MyButtonsClicked() {
		if (BtnCliked != null && BtnCliked.getY() > 0 && !isPathRunning) {
			registorTouchButtons(false);
			if (BtnCliked.getX() > 0) {

				// For a clicked button away from the left edge, such as Holidays at x 100, every
				// button is called with (true, true). The mode is 0 when x > 0, 1 when on the left
				// edge at or below design y 400, and 2 otherwise.
				for (int j = 0; j < myButtons.size(); j++) {
					if (myButtons.get(j).getX() > 0) {
						myButtons.get(j).MakerMoveMents(true, true, 0);
					} else if (myButtons.get(j).getX() == 0
							&& myButtons.get(j).getY() >= getY(400)) {
						myButtons.get(j).MakerMoveMents(true, true, 1);
					} else {
						myButtons.get(j).MakerMoveMents(true, true, 2);
					}

				}
			} else {
				// For a left-column button, every button above it and above design y 400 gets
				// (false, false, 0), then the clicked one gets (true, false, 0). Tapping Fruits at
				// y 200, for example, calls Syrups (y 0) and Cream (y 100) first.
				for (int j = 0; j < myButtons.size(); j++) {
					if (myButtons.get(j).getY() < BtnCliked.getY()
							&& myButtons.get(j).getY() < getY(400)) {
						myButtons.get(j).MakerMoveMents(false, false, 0);
					}
				}

				BtnCliked.MakerMoveMents(true, false, 0);
			}

			// Cleared so a later close doesn't move buttons again.
			BtnCliked = null;
		}
	}

	/**
	 * Each call makes its own atlas of the given size, stores it in myTextures, loads it, and cuts
	 * a region at 0,0 from the asset. The image must fit inside width x height.
	 */
	public TextureRegion get_sprite(int width, int height, String asset_name) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);
	}

	/**
	 * Same as above but with TextureOptions.DEFAULT; the boolean only selects this overload and
	 * its value isn't read.
	 */
	public TextureRegion get_sprite(int width, int height, String asset_name,
			boolean isDefualt) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.DEFAULT);
		myTextures.add(texture);
		cxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				cxt, asset_name, 0, 0);
	}

	/**
	 * Tiled variant: splits the image into columns x rows tiles. The buttons here use 2 x 1, tile
	 * 0 for normal and tile 1 for pressed.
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

	/**
	 * Maps a design x in the 960-wide space to camera pixels: value / 960 x 100 gives a percent,
	 * which then scales CAMERA_WIDTH. With a camera width of 1280, getX(480) = 50% = 640.
	 */
	public float getX(float value) {
		x = (value / 960.0f) * 100;
		return (x / 100) * cxt.CAMERA_WIDTH;
	}

	/**
	 * Same mapping over 540 design rows; with a camera height of 720, getY(270) = 50% = 360.
	 */
	public float getY(float value) {
		y = (value / 540.0f) * 100;
		return (y / 100) * cxt.CAMERA_HEIGHT;
	}

	public void Log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Switches touch for all six category buttons together.
	 */
	public void registorTouchButtons(boolean shouldRegister) {
		if (shouldRegister) {
			for (int i = 0; i < myButtons.size(); i++) {
				registerTouchArea(myButtons.get(i));
			}
		} else {
			for (int i = 0; i < myButtons.size(); i++) {
				unregisterTouchArea(myButtons.get(i));
			}
		}
	}

	/**
	 * Plays the click, then places a fruit if Prefs reports it unlocked; otherwise it hands the
	 * unlock to the activity through fields and a handler message.
	 */
	public void addFruits(int number) {

		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getFruits(number)) {
			// The new item starts at the camera centre with a fresh texture for the full-size
			// image, sized 100 design units. Adding it to AllItemList makes it draggable and
			// undoable, and adding it to MainFruitLayer makes it count for the rating.
			tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
					cxt.CAMERA_HEIGHT / 2, get_sprite(128, 128,
							"decoration/fruits/" + number + ".png"), true);
			tempSprite.setSize(getX(100), getY(100));
			AllItemList.add(tempSprite);
			MainFruitLayer.attachChild(AllItemList.get(AllItemList.size() - 1));
			tempSprite = null;
		} else {
			// For a locked item with enough coins, the activity gets the cost, type 1 and the
			// number, then message 4. Otherwise it gets only the cost and message 5. The other add
			// methods use types 3 biscuit, 2 cream, 4 syrup, 5 more and 6 holiday.
			if (Prefs.getCoins() >= Settings.FruitUnlockingValue) {
				cxt.UnlockCost = Settings.FruitUnlockingValue;
				cxt.itemType = 1;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.FruitUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Same flow as addFruits for biscuits, into MainBiscuitLayer, type 3.
	 */
	public void addBiscuit(int number) {
		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getBiscuits(number)) {
			tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
					cxt.CAMERA_HEIGHT / 2,
					get_sprite(128, 128, "decoration/biscuits/" + number
							+ ".png"), true);
			tempSprite.setSize(getX(100), getY(100));
			AllItemList.add(tempSprite);
			MainBiscuitLayer.attachChild(AllItemList.get(AllItemList.size() - 1));
			tempSprite = null;
		} else {
			if (Prefs.getCoins() >= Settings.BiscuitUnlockingValue) {
				cxt.UnlockCost = Settings.BiscuitUnlockingValue;
				cxt.itemType = 3;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.BiscuitUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Same flow as addFruits for creams, into MainCreamLayer, type 2.
	 */
	public void addCreams(int number) {
		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getCreams(number)) {
			tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
					cxt.CAMERA_HEIGHT / 2,
					get_sprite(128, 128, "decoration/creams/" + number
							+ ".png"), true);
			tempSprite.setSize(getX(100), getY(100));
			AllItemList.add(tempSprite);
			MainCreamLayer.attachChild(AllItemList.get(AllItemList.size() - 1));

			tempSprite = null;
		} else {
			if (Prefs.getCoins() >= Settings.CreamUnlockingValue) {
				cxt.UnlockCost = Settings.CreamUnlockingValue;
				cxt.itemType = 2;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.CreamUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Same unlock flow, type 4, but the syrup uses a large 512x256 image laid over the cake.
	 */
	public void addSyrup(int number) {
		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getSyrups(number)) {
			tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
					cxt.CAMERA_HEIGHT / 2,
					get_sprite(512, 256, "decoration/larsyr/" + number
							+ ".png"), true);
			// Covers the cake's width and its height less 15 design units, raised 5 above the
			// cake's top. isPositionsLocked keeps onSceneTouchEvent from picking the syrup up, so
			// it never moves.
			tempSprite.setSize(Cake.getWidthScaled(), Cake.getHeightScaled()-getY(15));
			tempSprite.setX(Cake.getX());
			tempSprite.setY(Cake.getY()-getY(5));
			tempSprite.isPositionsLocked = true;
			AllItemList.add(tempSprite);
			MainSyrupLayer.attachChild(AllItemList.get(AllItemList.size() - 1));
			tempSprite = null;
		} else {
			if (Prefs.getCoins() >= Settings.SyrupUnlockingValue) {
				cxt.UnlockCost = Settings.SyrupUnlockingValue;
				cxt.itemType = 4;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.SyrupUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Same flow for the more category, type 5: a 256 atlas, drawn 256 design units square, with
	 * the constructor's last argument false.
	 */
	public void addMore(int number) {
		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getMoreItems(number)) {
			tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
					cxt.CAMERA_HEIGHT / 2,
					get_sprite(256, 256, "decoration/morelarge/" + number
							+ ".png"), false);
			tempSprite.setSize(getX(256), getY(256));
			AllItemList.add(tempSprite);
			MainMoreLayer.attachChild(AllItemList.get(AllItemList.size() - 1));
			tempSprite = null;
		} else {
			if (Prefs.getCoins() >= Settings.MoreUnlockingValue) {
				cxt.UnlockCost = Settings.MoreUnlockingValue;
				cxt.itemType = 5;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.MoreUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Down scans AllItemList from newest to oldest and takes the first unlocked item whose
		// bounds strictly contain the touch. Locked items are skipped and the scan goes on to
		// items beneath.
		if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_DOWN) {
			synchronized (AllItemList) {
				for (int i = AllItemList.size() - 1; i >= 0; i--) {
					if (pSceneTouchEvent.getX() > AllItemList.get(i).getX()
							&& pSceneTouchEvent.getX() < AllItemList.get(i)
									.getX()
									+ AllItemList.get(i).getWidthScaled()
							&& pSceneTouchEvent.getY() > AllItemList.get(i)
									.getY()
							&& pSceneTouchEvent.getY() < AllItemList.get(i)
									.getY()
									+ AllItemList.get(i).getHeightScaled()) {
						if (!AllItemList.get(i).isPositionsLocked) {
							TempToping = AllItemList.get(i);
							break;
						}

					}
				}
			}

		} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_MOVE) {
			// Move centres the picked item on the finger; a 100-pixel-wide item touched at x 300
			// gets x 250. Moves are ignored once EndBar is attached. Each drag sets topingmoved
			// for the rating bonus.
			if (TempToping != null) {
				if (!EndBar.hasParent()) {
					TempToping.setPosition(pSceneTouchEvent.getX()
							- (((Shape) TempToping).getWidthScaled() / 2),
							pSceneTouchEvent.getY()
									- (((Shape) TempToping).getHeightScaled() / 2));
					topingmoved=true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == pSceneTouchEvent.ACTION_UP) {
			// Release lets go of the item.
			TempToping = null;
		}
		// The event always goes on to super, so button touch areas still get it after dragging is
		// handled.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Hides EndBar so it isn't in the image, captures the whole camera area to FileName, and shows
	 * EndBar again in either callback.
	 */
	public void TakeScreenShot(final String FileName, final String msg,
			final boolean isWallpaper) {
		EndBar.setVisible(false);
		scr.capture(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT, FileName,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						// On success fileName takes the current Prefs.getFileName value and the
						// toast shows msg. For the wallpaper case the saved file is decoded and
						// set as wallpaper; an IOException only prints a stack trace.
						Integer x = Prefs.getFileName();
						fileName = "pancake" + x.toString() + ".png";
						cxt.MakeToast(msg);
						if (isWallpaper) {
							try {
								cxt.getApplicationContext().setWallpaper(
										BitmapFactory.decodeFile(FileName));
								cxt.MakeToast("Wallpaper has been set.");
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						EndBar.setVisible(true);
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						cxt.MakeToast("Unable to process this time. Please try again later.");
						Log("Error", " " + pException);
						EndBar.setVisible(true);
					}
				});
	}

	/**
	 * First eating capture: it saves the decorated pancake, then hides the cake and every item
	 * flagged isEatable. It also arms CheckSecondShot with the current time, and onManagedUpdate
	 * takes the second capture a second later.
	 */
	public void TakeScreenShotForEating(String FileName, final String msg) {
		EndBar.setVisible(false);
		cxt.MakeToast(msg);
		scr.capture(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT, FileName,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						// Settings.MainBg takes the value read now, and fileName is rebuilt with
						// it, so the second capture is saved under that name.
						Integer x = Prefs.getFileName();
						Settings.MainBg = x.toString() + ".png";
						fileName = "pancake" + x.toString() + ".png";
						Cake.setVisible(false);
						for (int i = 0; i < AllItemList.size(); i++) {
							if (AllItemList.get(i).isEatable) {
								AllItemList.get(i).setVisible(false);
							}
						}
						CheckSecondShot = true;
						miliLong = System.currentTimeMillis();
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						// On failure EndBar comes back and CheckSecondShot stays unset, so no
						// second capture follows.
						cxt.MakeToast("Unable to process this time. Please try again later.");
						Log("Error", " " + pException);
						EndBar.setVisible(true);
					}
				});
	}

	/**
	 * Second eating capture into scr2. On success it closes this activity and starts Eating.
	 */
	public void TakeScreenShotForEating2(String FileName, final String msg) {
		EndBar.setVisible(false);
		cxt.MakeToast(msg);
		scr2.capture(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT, FileName,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						Integer x = Prefs.getFileName();
						fileName = "pancake" + x.toString() + ".png";
						cxt.finish();
						cxt.startActivity(new Intent(cxt, Eating.class));
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						cxt.MakeToast("Unable to process this time. Please try again later.");
						Log("Error", " " + pException);
						EndBar.setVisible(true);
					}
				});
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// second shot (without the eatable items) one second after the first
		if (CheckSecondShot) {
			// If the shot is armed at time t, the first frame at or after t + 1000 ms takes it and
			// disarms the flag, so only one second capture runs.
			if (System.currentTimeMillis() - miliLong >= 1000) {
				TakeScreenShotForEating2(FilePathTemp + fileName,
						"Please Wait...");
				CheckSecondShot = false;
				Log("Yes", "Called");
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Ends editing: the bar closes and the end bar follows (see OkClicked in the update handler).
	 * This method scores the pancake and awards coins, once: a second OK while the bar closes
	 * does nothing.
	 */
	public void getRating() {
		if (OkClicked)
			return;
		// Unregistering before registering keeps a single copy of the handler, even if a bar
		// animation is running. CloseBar then drives it to the close branch, where OkClicked
		// brings in EndBar.
		unregisterUpdateHandler(Updatehandler);
		registerUpdateHandler(Updatehandler);
		CloseBar = true;
		OkClicked = true;
		// Ten points if any item was dragged, 15 for each non-empty category with the holiday flag
		// counted apart from the More layer, and 5 more for over five fruits. From Okay all six
		// categories pass, so the total is 90, 95, 100 or 105.
		if(topingmoved){
			RatingPercent+=10;
		}
		if (MainFruitLayer.getChildCount() > 0) {
			RatingPercent += 15;
		}
		if (MainSyrupLayer.getChildCount() > 0) {
			RatingPercent += 15;
		}
		if (MainMoreLayer.getChildCount() > 0) {
			RatingPercent += 15;
		}
		if (MainBiscuitLayer.getChildCount() > 0) {
			RatingPercent += 15;
		}
		if (MainCreamLayer.getChildCount() > 0) {
			RatingPercent += 15;
		}
		if (HolidayAdded) {
			RatingPercent += 15;
		}
		if (MainFruitLayer.getChildCount()>5) {
			RatingPercent += 5;
		}
		// Above 100 becomes 90, so 105 gives 90; 9 or below, such as the starting 0, becomes 10.
		if (RatingPercent > 100) {
			RatingPercent = 90;
		}
		if (RatingPercent <= 9) {
			RatingPercent = 10;
		}
		// The award is the percent as a fraction times Settings.RatingValue, truncated to int. A
		// total of 95 gives 0.95 x RatingValue; that amount goes to Prefs.setCoins and the text.
		float x = RatingPercent / 100.0f;
		float value = x * Settings.RatingValue ;
		Prefs.setCoins((int) value);
		GoldCoinText.setText("" + (int) value);
		// A one-digit award sits at x 145 and a longer one at x 125, both at design y 305.
		if (value < 10) {
			GoldCoinText.setPosition(getX(145), getY(305));

		} else {
			GoldCoinText.setPosition(getX(125), getY(305));
		}
		Log("Yes",""+RatingPercent+" "+x+" "+" "+value);
		// The cross-promotion is shown after every score.
		TenlogixAds.showCrossPromotion();
	}

	/**
	 * Same unlock flow, type 6. The atlas and display size depend on the number, and the item goes
	 * into MainMoreLayer.
	 */
	public void addHolidays(int number) {

		if (Settings.SoundsEnable) {
			cxt.ClickSound.play();
		}
		if (Prefs.getHolidays(number)) {
			// Numbers 4 and 10 load into a 512 atlas, other numbers up to 11 into 256, and numbers
			// above 11 into 128 with the constructor's last argument true.
			if (number == 4 || number == 10) {
				tempSprite = new AddedItems(
						cxt.CAMERA_WIDTH / 2,
						cxt.CAMERA_HEIGHT / 2,
						get_sprite(512, 512, "decoration/holiday/" + number
								+ ".png", true), false);
			} else if (number <= 11) {
				tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
						cxt.CAMERA_HEIGHT / 2, get_sprite(256, 256,
								"decoration/holiday/" + number + ".png", true),
						false);
			} else if (number > 11) {
				tempSprite = new AddedItems(cxt.CAMERA_WIDTH / 2,
						cxt.CAMERA_HEIGHT / 2, get_sprite(128, 128,
								"decoration/holiday/" + number + ".png", true),
						true);
			}
			// Display size per number. Number 4 is tall, the rest to 11 square, 12 to 14 are small,
			// and 15 and 16 have their own proportions.
			if (number == 4) {
				tempSprite.setSize(getX(168), getY(279));
			} else if (number <= 11) {
				tempSprite.setSize(getX(150), getY(150));
			} else if (number > 11 && number < 15) {
				tempSprite.setSize(getX(55), getY(41));
			} else if (number == 15) {
				tempSprite.setSize(getX(55), getY(106));
			} else if (number == 16) {
				tempSprite.setSize(getX(94), getY(118));
			}
			// Placing any holiday sets HolidayAdded, which both Okay and getRating read.
			AllItemList.add(tempSprite);
			MainMoreLayer.attachChild(AllItemList.get(AllItemList.size() - 1));
			HolidayAdded = true;
			tempSprite = null;
		} else {
			if (Prefs.getCoins() >= Settings.HolidaysUnlockingValue) {
				cxt.UnlockCost = Settings.HolidaysUnlockingValue;
				cxt.itemType = 6;
				cxt.ItemNumber = number;
				cxt.myHandler.sendEmptyMessage(4);
			} else {
				cxt.UnlockCost = Settings.HolidaysUnlockingValue;
				cxt.myHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Same touch handover and first-use options popup as a release on OkayRating, without the
	 * sound, analytics event order or achievements. Rating's onDetached also unregisters
	 * OkayRating.
	 */
	public void okRatingClicked() {
		FlurryAgent.logEvent("OkayRating", true);
		registerTouchArea(Eat);
		registerTouchArea(Restart);
		registerTouchArea(RateUs);
		registerTouchArea(Share);
		registerTouchArea(Fb);
		registerTouchArea(ShowACH);
		registerTouchArea(Wallpaper);
		unregisterTouchArea(OkayRating);
		Rating.detachSelf();
		if (Prefs.showOptions()) {
			attachChild(Options);
			Options.attachChild(OkayOptions);
			OkayOptions.setSize(getX(80), getY(80));
			OkayOptions.setPosition(getX(290), getY(450));
			Options.setSize(getX(600), getY(500));
			Options.setPosition(getX(200), getY(-50));

		}
	}

	/**
	 * Shows the ad dialog on attach when the package is missing, the same condition under which
	 * loadres built it.
	 */
	@Override
	public void onAttached() {
		if (!isPackageInstalled("com.zallatro.pancakemaker3d", cxt)) {
			PanCake3DAd.attachIt();
		}
		super.onAttached();
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that isn't installed; that
	 * exception is the false case.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
