/*
 * Builds the game's main menu as an AndEngine scene: a pan that flips a pancake on a timer, a
 * pulsing play button, shop and link buttons, a collapsible settings bar, and optional welcome and
 * daily-bonus dialogs. The constructor sets the asset folders and calls loadres, which loads each
 * image into its own texture atlas and builds the sprites with their touch handlers. loadres then
 * calls setsizepositions, which lays everything out in 960x540 design units scaled to the camera,
 * and addChilds, which attaches the sprites, registers touch areas and starts a one-second timer.
 * The dialogs share the scene's touch-area registration: attaching one unregisters the menu
 * buttons and detaching it registers them again. The flip is driven by the pan's tile index
 * together with runUpdate, upModifier and seconds.
 */
package com.zallatro.pancakemaker;

import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;
import com.inmobi.analytics.InMobiAnalytics;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.PathModifier;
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

public class MainMenuScene extends Scene {

	Sprite Welcome, bg, bgTemp, Cake;
	AnimatedSprite Play, Help, RemoveAd, TopApps, Google, Music,
			Sounds, Pan, Smoke, Smoke2, Eyes, Tenlogix, Store,
			okButton, SettingsBtn,Okay;
	private MainMenuActivity cxt;
	/**
	 * runUpdate is true while the cake's up-and-back path is running, and it switches the cake's
	 * per-frame update into rotation mode.
	 */
	boolean runUpdate, isCakeUpward;
	Sprite BonusDialog;
	/**
	 * PlayScale and PlayGrowing hold the play button's pulse state from one frame to the next.
	 */
	private float PlayScale = 1.0f;
	private boolean PlayGrowing;
	PathModifier.Path UpPath;
	PathModifier upModifier;
	/**
	 * Collects every atlas made by get_sprite and get_animatd_sprite, one per image.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTextureCount;
	AnimatedSprite Bar;
	/**
	 * Set on each attach so the timer's first tick afterwards triggers no flip.
	 */
	boolean FirstTime;
	Sound ClickSound;

	public MainMenuScene(MainMenuActivity contxt) {
		// The asset base paths must be set before loadres runs, because every asset name used
		// there is relative to these folders.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("fonts/");
		cxt = contxt;
		this.myTextures = new ArrayList<BitmapTextureAtlas>();
		this.setTouchAreaBindingEnabled(true);
		loadres();

	}

	public void loadres() {

		try {
			ClickSound = SoundFactory.createSoundFromAsset(
					cxt.myEngine.getSoundManager(), cxt, "click.ogg");
		} catch (Exception e) {
		}

		// The welcome sprite and its Okay button are only built when the preference asks for them,
		// and addChilds checks the same preference before attaching them.
		if (Prefs.showWelcome()) {
			Welcome = new Sprite(0, 0, get_sprite(1024, 512,
					"extras/welcome.png")) {
				@Override
				public void onAttached() {
					// While the welcome dialog is up, only its Okay button takes touches and the
					// play, sign-in and smoke sprites are hidden. Setting seconds to -100 keeps
					// the timer's positive multiple-of-5 check failing, so the pan does not flip
					// behind the dialog.
					registerTouchArea(Okay);
					unregisterTouchArea(Play);
					unregisterTouchArea(RemoveAd);
					unregisterTouchArea(TopApps);
					unregisterTouchArea(Google);
					unregisterTouchArea(SettingsBtn);
					unregisterTouchArea(Store);
					unregisterTouchArea(Tenlogix);
					Play.setVisible(false);
					Smoke.setVisible(false);
					Smoke2.setVisible(false);
					Google.setVisible(false);
					seconds=-100;
				}

				@Override
				public void onDetached() {
					unregisterTouchArea(Okay);
					// Detaching restores the menu's touch areas and records through Prefs that the
					// welcome has been seen. seconds=8 makes the first flip come on the third
					// tick: the checks at 8 and 9 fail, and the tick that finds seconds at 10
					// animates the pan.
					Prefs.setWelcome();
					registerTouchArea(Play);
					registerTouchArea(Google);
					registerTouchArea(RemoveAd);
					registerTouchArea(TopApps);
					registerTouchArea(SettingsBtn);
					registerTouchArea(Store);
					registerTouchArea(Tenlogix);
					Play.setVisible(true);
					Google.setVisible(true);
					Smoke.setVisible(true);
					Smoke2.setVisible(true);
					seconds=8;
					super.onDetached();
				}

			};
			Okay = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
					"buttons/ok.png")) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Tile 1 is the pressed look; the dialog closes on release, and that close
					// runs Welcome's onDetached.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (Settings.SoundsEnable)
							ClickSound.play();
						Welcome.detachSelf();
						setCurrentTileIndex(0);
					}
					return true;
				}
			};
		}
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "menu/bg.png"));
		bgTemp = new Sprite(0, 0, get_sprite(1024, 1024, "blackbg.png"));
		Cake = new Sprite(0, 0, get_sprite(256, 128, "menu/cake.png")) {

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (runUpdate) {
					if (getRotation() <= 360 && RoatationCount < 2) {
						this.setRotation(this.getRotation() - MainMenuScene.this.getX(5.5f));

						if (getRotation() % 360 == 0 && getRotation() > 0) {
							RoatationCount++;
						}
					} else if (RoatationCount > 1) {
						this.setRotation(0);
					}
				} else if (Pan.getCurrentTileIndex() == 1) {
					Cake.setY(MainMenuScene.this.getY(200));
				} else if (Pan.getCurrentTileIndex() == 2) {
					Cake.setY(MainMenuScene.this.getY(195));
					Cake.registerEntityModifier(upModifier);
					runUpdate = true;
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Eyes has two tiles; tile 1 is shown while the cake is in the air.
		Eyes = new AnimatedSprite(0, 0, get_animatd_sprite(128, 64, 2, 1,
				"menu/eye.png"));

		// The pan image is cut 2x2, giving tiles 0 to 3; the cake's update reacts to tiles 1 and 2
		// as the pan animates.
		Pan = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 512, 2, 2,
				"menu/pan.png"));

		Smoke = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 256, 4, 1,
				"menu/smoke.png"));
		Smoke2 = new AnimatedSprite(0, 0, get_animatd_sprite(1024, 256, 4, 1,
				"menu/smoke.png"));

		Play = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/play.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Release plays the click, records an analytics event, closes this activity and
				// starts the mixing activity.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					InMobiAnalytics.tagEvent("Play");
					setCurrentTileIndex(0);
					cxt.finish();
					cxt.startActivity(new Intent(cxt, MixingActivity.class));
				}
				return true;
			}
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Pulse the play button between 0.8 and 1.2 scale
				if (PlayScale < 0.8) {
					PlayGrowing = true;
				} else if (PlayScale > 1.2) {
					PlayGrowing = false;
				}
				if (!PlayGrowing) {
					PlayScale -= 0.01;
				} else {
					PlayScale += 0.01;
				}
				this.setScale(PlayScale);
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		Help = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/help.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					setCurrentTileIndex(0);
					// Hands control to the activity's scene manager to show help; the button's
					// tile is reset first so it is not left pressed.
					cxt.scnManager.SetHelp();
					InMobiAnalytics.tagEvent("Help");

				}
				return true;
			}
		};

		Google = new AnimatedSprite(0, 0, get_animatd_sprite(512, 128, 2, 1,
				"menu/google.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// This button shows a press by scaling rather than by tile, because its tile index
				// records the sign-in state. Tile 0 starts a sign-in and marks it in the activity
				// as user-initiated; any other tile signs out and resets the tile to 0.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.2f);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					setScale(1.0f);
					if (this.getCurrentTileIndex() == 0) {
						cxt.beginUserSignIn();
						InMobiAnalytics.tagEvent("User Google Login");
						cxt.SignInClicked = true;
						
					} else {
						setCurrentTileIndex(0);
						InMobiAnalytics.tagEvent("Google Logout");
						cxt.signmeOut();

					}

				}
				return true;
			}

		};

		RemoveAd = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/removeads.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					setCurrentTileIndex(0);
					FlurryAgent.logEvent("Removeads", true);
					// Opens the paid version's store listing through an ACTION_VIEW intent.
					final String url = "market://details?id=com.zallatro.pancakemakerpro";
					final Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					cxt.startActivity(i);
					InMobiAnalytics.tagEvent("Remove Ad");
				}
				return true;
			}

		};
		TopApps = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/moreapps.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					// Posts empty message 4 to the activity's handler, which decides what to show.
					cxt.myHandler.sendEmptyMessage(4);
					FlurryAgent.logEvent("TopApps", true);
					InMobiAnalytics.tagEvent("TopApps");
					setCurrentTileIndex(0);
				}
				return true;
			}

		};
		Music = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/music.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Tile 1 shows music as off. The branch reads Settings.MusicEnable before saving
				// the opposite through Prefs, then pauses the activity's background music or
				// restarts it looping.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Musix", true);
					InMobiAnalytics.tagEvent("Music");
					if (Settings.MusicEnable) {
						Prefs.setMusic(false);
						cxt.bgMusic.pause();
						setCurrentTileIndex(1);
					} else {
						Prefs.setMusic(true);
						cxt.bgMusic.setLooping(true);
						cxt.bgMusic.play();
						setCurrentTileIndex(0);
					}
				}
				return true;
			}

		};
		Sounds = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/sound.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Works like the music toggle, but only saves the setting; the other buttons read
				// Settings.SoundsEnable before playing the click.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					FlurryAgent.logEvent("Sound", true);
					InMobiAnalytics.tagEvent("Sounds");
					if (Settings.SoundsEnable) {
						Prefs.setSounds(false);
						setCurrentTileIndex(1);
					} else {
						Prefs.setSounds(true);
						setCurrentTileIndex(0);
					}
				}
				return true;
			}

		};

		SettingsBtn = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2,
				1, "buttons/settings.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// This button acts only on release. Its tile shows whether the bar is open: tile 1
				// means the bar and its Help, Music and Sounds buttons are visible and touchable.
				// Opening and closing change visibility and touch registration together, so hidden
				// buttons never take touches.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					FlurryAgent.logEvent("Settings", true);
					InMobiAnalytics.tagEvent("Settings");
					// Toggle the settings bar with its Help, Music and Sounds buttons
					if (Bar.isVisible()) {
						Bar.setVisible(false);
						unregisterTouchArea(Help);
						unregisterTouchArea(Music);
						unregisterTouchArea(Sounds);
						Music.setVisible(false);
						Sounds.setVisible(false);
						Help.setVisible(false);
						setCurrentTileIndex(0);
						
					} else {
						Bar.setVisible(true);
						registerTouchArea(Help);
						registerTouchArea(Music);
						registerTouchArea(Sounds);
						Music.setVisible(true);
						Sounds.setVisible(true);
						Help.setVisible(true);
						setCurrentTileIndex(1);
					}
				}
				return true;
			}

		};
		Tenlogix = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/tenlogix.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable)
						ClickSound.play();
					InMobiAnalytics.tagEvent("Tenlogix");
					FlurryAgent.logEvent("Tenlogix", true);
					// Opens a developer listing page in a viewer chosen by the system.
					final String url = "https://play.google.com/store/apps/developer?id=Example+Studio";
					final Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					cxt.startActivity(i);

				}

				return true;
			}

		};
		Store = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/store.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable)
						ClickSound.play();
					FlurryAgent.logEvent("Store", true);
					InMobiAnalytics.tagEvent("Store");
					// Starts the Store activity without finishing this one, so the menu stays
					// underneath.
					cxt.startActivity(new Intent(cxt, Store.class));

				}
				return true;
			}

		};

		// The daily-bonus dialog uses the same touch swap as the welcome dialog, but only its
		// okButton child takes touches while it is attached.
		BonusDialog = new Sprite(0, 0, get_sprite(512, 512,
				"extras/dailybonus.png")) {

			@Override
			public void onAttached() {
				registerTouchArea(okButton);
				unregisterTouchArea(Play);
				unregisterTouchArea(Google);
				unregisterTouchArea(RemoveAd);
				unregisterTouchArea(TopApps);
				unregisterTouchArea(SettingsBtn);
				unregisterTouchArea(Store);
				unregisterTouchArea(Tenlogix);
				Play.setVisible(false);
				Google.setVisible(false);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(okButton);
				registerTouchArea(Play);
				registerTouchArea(Google);
				registerTouchArea(RemoveAd);
				registerTouchArea(TopApps);
				registerTouchArea(SettingsBtn);
				registerTouchArea(Store);
				registerTouchArea(Tenlogix);
				Play.setVisible(true);
				Google.setVisible(true);
				// Detaching also removes the dark backdrop that showBonus attached, so closing the
				// dialog with okButton clears both.
				bgTemp.detachSelf();
				super.onDetached();
			}

		};
		okButton = new AnimatedSprite(0, 0, get_animatd_sprite(256, 128, 2, 1,
				"buttons/ok.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						ClickSound.play();
					setCurrentTileIndex(0);
					BonusDialog.detachSelf();
				}

				return true;
			}

		};

		// The settings bar is drawn behind Help, Music and Sounds; addChilds hides it, and
		// SettingsBtn toggles it.
		Bar = new AnimatedSprite(0, 0, get_animatd_sprite(512, 128, 2, 1,
				"menu/bar.png"));

		// Sets the toggle buttons' first tiles from the saved settings, so the off state shows
		// before any touch.
		if (!Settings.SoundsEnable) {
			Sounds.setCurrentTileIndex(1);
		}
		if (!Settings.MusicEnable) {
			Music.setCurrentTileIndex(1);
		}
		// setsizepositions must run after every sprite above exists, and before addChilds, because
		// addChilds sizes Welcome and Okay relative to the layout.
		setsizepositions();
		addChilds();

	}

	public void setsizepositions() {
		bg.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);
		bgTemp.setSize(cxt.CAMERA_WIDTH, cxt.CAMERA_HEIGHT);

		// Every size and position goes through getX or getY, so the layout is written for a
		// 960x540 screen and stretches to the camera on each axis independently.
		Eyes.setSize(getX(64), getY(64));
		Eyes.setPosition(getX(225), getY(215));
		Pan.setPosition(getX(280), getY(170));
		Pan.setSize(getX(512), getY(256));
		Cake.setSize(getX(256), getY(128));
		Cake.setPosition(getX(525), getY(210));
		// The rotation centre is set from the scaled size after setSize, so the cake spins around
		// its own middle; setting it earlier would use the texture's 256x128 size.
		Cake.setRotationCenter(Cake.getWidthScaled() / 2,
				Cake.getHeightScaled() / 2);
		// Three waypoints: from the cake's rest spot up to design y 20 and back to the same spot,
		// over 0.3 seconds in total.
		UpPath = new PathModifier.Path(3).to(getX(525), getY(210)).to(getX(530), getY(20))
				.to(getX(525), getY(210));
		upModifier = new PathModifier(0.3f, UpPath,
				new PathModifier.IPathModifierListener() {

					@Override
					public void onPathStarted(PathModifier pPathModifier,
							IEntity pEntity) {
						Smoke.setVisible(false);
						Smoke2.setVisible(false);
					}

					@Override
					public void onPathWaypointStarted(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {
						Log("Yes", "Up Modifier Started");
					}

					@Override
					public void onPathWaypointFinished(
							PathModifier pPathModifier, IEntity pEntity,
							int pWaypointIndex) {
						// Waypoint 0 ends at the top of the toss. There the eyes change and the
						// pan is stopped on tile 0, so the cake's update no longer sees tile 2 and
						// cannot restart the path.
						if (pWaypointIndex == 0) {
							Eyes.setCurrentTileIndex(1);
							Pan.stopAnimation();
							Pan.setCurrentTileIndex(0);
						}
						Log("Yes", "Up Modifier Started + " + pWaypointIndex);
					}

					@Override
					public void onPathFinished(PathModifier pPathModifier,
							IEntity pEntity) {
						// Ends the flip: clears runUpdate so the cake leaves spin mode, resets the
						// modifier so it can be registered again on the next flip, and restores
						// rotation, eyes and smoke.
						Cake.unregisterEntityModifier(upModifier);
						runUpdate = false;
						Pan.setCurrentTileIndex(0);
						upModifier.reset();
						Cake.setRotation(0);
						Eyes.setCurrentTileIndex(0);
						Smoke.setVisible(true);
						Smoke2.setVisible(true);
						Log("Yes", "Finished");
					}
				});
		Smoke.setSize(getX(256), getY(256));
		// The second smoke sprite copies the first one's size and sits 210 design units to its
		// right.
		Smoke2.setSize(Smoke);
		Smoke.setPosition(getX(430), getY(150));
		Smoke2.setPosition(getX(640), getY(150));
		RemoveAd.setSize(getX(130), getY(90));
		Play.setSize(getX(130), getY(90));
		Google.setSize(getX(164), getY(68));
		// The remaining buttons copy the play button's 130x90 design size.
		Help.setSize(Play);
		TopApps.setSize(Play);
		Music.setSize(Play);
		Sounds.setSize(Play);
		SettingsBtn.setSize(Play);
		Tenlogix.setSize(Play);
		Store.setSize(Play);
		RemoveAd.setPosition(getX(680), getY(30));
		TopApps.setPosition(getX(820), getY(130));
		Store.setPosition(getX(820), getY(220));
		SettingsBtn.setPosition(getX(820), getY(320));
		Play.setPosition(getX(600), getY(420));
		Google.setPosition(getX(770), getY(420));
		Tenlogix.setPosition(getX(820), getY(30));
		Help.setPosition(getX(390), getY(310));
		Bar.setPosition(getX(370), getY(290));
		Bar.setSize(getX(580), getY(128));
		Sounds.setPosition(getX(530), getY(310));
		Music.setPosition(getX(670), getY(310));

		BonusDialog.setSize(getX(512), getY(442));
		BonusDialog.setPosition(getX(270), getY(20));
		// okButton is a child of BonusDialog, so its position is measured from the dialog's
		// corner, not the screen.
		okButton.setSize(getX(80), getY(80));
		okButton.setPosition(getX(170), getY(415));

	}

	public void addChilds() {
		// Attach order is draw order: background, eyes, pan, cake, smoke, bar, then buttons. The
		// cake draws over the pan, and the buttons draw over the bar.
		attachChild(bg);
		attachChild(Eyes);
		attachChild(Pan);
		attachChild(Cake);
		attachChild(Smoke);
		attachChild(Smoke2);
		attachChild(Bar);
		Bar.setVisible(false);

		attachChild(Play);
		attachChild(Google);
		attachChild(RemoveAd);
		attachChild(TopApps);
		attachChild(Help);
		attachChild(Music);
		attachChild(Sounds);
		attachChild(SettingsBtn);
		attachChild(Tenlogix);
		attachChild(Store);
		
		Music.setVisible(false);
		Sounds.setVisible(false);
		Help.setVisible(false);
		// The smoke loops through its four tiles at 500 ms each.
		Smoke.animate(500);
		Smoke2.animate(500);
		registerTouchArea(Play);
		registerTouchArea(Google);
		registerTouchArea(RemoveAd);
		registerTouchArea(TopApps);
		registerTouchArea(SettingsBtn);
		registerTouchArea(Store);
		registerTouchArea(Tenlogix);
		// Attached once here, so the OK button moves with the dialog whenever showBonus attaches
		// it.
		BonusDialog.attachChild(okButton);
		if (Prefs.showWelcome()) {
			// Welcome is attached last, so it draws above everything. Attaching it runs its
			// onAttached, which replaces the touch areas registered just above with the Okay
			// button.
			attachChild(Welcome);
			Welcome.attachChild(Okay);
			Okay.setSize(getX(80), getY(80));
			Okay.setPosition(getX(240), getY(450));
			Welcome.setSize(getX(553), getY(477));
			Welcome.setPosition(getX(200), getY(0));
		}

		// Every 5 seconds the pan animates and flips the pancake
		this.registerUpdateHandler(new TimerHandler(1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (FirstTime) {
							FirstTime = false;
						} else {
							// seconds goes up by one on every tick, including the skipped
							// FirstTime tick. The pan animates when seconds is a positive multiple
							// of 5, so about every 5 seconds: for example, at 5, 10 and 15.
							// animate(300, 0) plays the pan's frames at 300 ms each, and on
							// reaching tile 2 the cake's update starts the flip.
							if (seconds % 5 == 0 && seconds > 0) {
								FirstTime = false;
								Pan.animate(300, 0);
							}
						}

						seconds++;

					}
				}));
	}

	private TextureRegion get_sprite(int W, int H, String Src) {
		// One atlas per image. W and H must be large enough to hold the image, and the region is
		// taken from the atlas origin.
		BitmapTextureAtlas Texture = new BitmapTextureAtlas(W, H,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(Texture);
		cxt.myEngine.getTextureManager().loadTexture(Texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(Texture,
				cxt, Src, 0, 0);
	}

	/**
	 * The image is cut into columns by rows tiles. Tile indices used
	 * elsewhere count across them.
	 */
	private TiledTextureRegion get_animatd_sprite(int W, int H, int columns,
			int rows, String Src) {
		// Same loading path as get_sprite, but the region is tiled, so setCurrentTileIndex and
		// animate can step through its cells.
		BitmapTextureAtlas Texture = new BitmapTextureAtlas(W, H,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(Texture);
		cxt.myEngine.getTextureManager().loadTexture(Texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				Texture, cxt, Src, 0, 0, columns, rows);
	}

	float x, y;
	/**
	 * Counts full turns during a flip; the cake's update stops spinning once it passes 1.
	 */
	private int RoatationCount;
	/**
	 * Tick counter for the one-second timer; the welcome dialog sets it negative to hold off
	 * flips.
	 */
	int seconds;

	// Scales a coordinate from the 960x540 layout to the camera size
	public float getX(float value) {
		// Returns value * CAMERA_WIDTH / 960, going through a percentage on the way. For example,
		// on a 480-wide camera getX(600) gives 62.5% of 480, which is 300. x only keeps the last
		// percentage computed.
		x = ((value / 960) * 100);
		return (x / 100) * cxt.CAMERA_WIDTH;
	}

	public float getY(float value) {
		// Same scaling on the vertical axis against 540; on a 1080-high camera getY(210) gives
		// 420.
		y = ((value / 540) * 100);
		return (y / 100) * cxt.CAMERA_HEIGHT;
	}

	public void Log(String tag, String msg) {
	}

	@Override
	public void onAttached() {
		// Each time the scene is attached, the settings bar starts closed with its buttons
		// untouchable, and FirstTime skips the timer's next flip check.
		Bar.setVisible(false);
		unregisterTouchArea(Help);
		unregisterTouchArea(Music);
		unregisterTouchArea(Sounds);
		Music.setVisible(false);
		Sounds.setVisible(false);
		Help.setVisible(false);
		FirstTime = true;
		SettingsBtn.setCurrentTileIndex(0);
	}

	public void showBonus() {
		// bgTemp is attached before the dialog so it darkens the menu behind it. Attaching
		// BonusDialog runs its onAttached, which locks the menu's touch areas. The 20 coins are
		// stored through Prefs when the dialog is shown, not when it is closed.
		attachChild(bgTemp);
		attachChild(BonusDialog);
		Prefs.setCoins(20);
	}
}
