/*
 * Map selection screen. The constructor builds a 512 by 256 ExtendViewport stage and makes sure
 * the main menu music is playing, using the shared MainMenu.mainMenuMusicPlaying flag. show() then
 * fills the stage with a background, a rotating logo, a back button and eight map buttons whose
 * look and click handling come from the mapN_is_open preferences. Each click fades the stage root
 * out and then, from a run action, swaps in the next screen and disposes this one. Since that swap
 * happens inside stage.act(), render() checks that this screen is still current before drawing.
 */
package com.pelbenor.onegoldkey.screens.maps;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.GlobalPreferences;
import com.pelbenor.onegoldkey.screens.MainMenu;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

/**
 * @see com.pelbenor.onegoldkey.screens.MainMenu
 * 
 *      Parent: Screen
 * 
 *      Map selection screen: shows a button for each map and starts the
 *      chosen, unlocked map in GamePlayScreen.
 */

public class MapOne implements Screen {
	/**
	 * Textures are created as fields, so an instance can only be built once the graphics context
	 * exists; the true argument generates mipmaps for each. All five are released in dispose().
	 */
	private Texture satanTexture = new Texture(Gdx.files.internal("logo_satan.png"), true);
	private Texture textureSelectLevel = new Texture(Gdx.files.internal("maps/map_button/button_no_select_level.png"),
			true);
	private Texture textureComingSoon = new Texture(Gdx.files.internal("maps/map_button/button_no_more_soon.png"),
			true);
	private Texture textureBackground = new Texture(Gdx.files.internal("background_menu_map1.jpg"), true);
	private Texture textureBackToMainMenu = new Texture(Gdx.files.internal("button_back.png"), true);

	/**
	 * Each Image draws one of the textures above; dispose() releases those textures directly,
	 * since disposing the stage does not.
	 */
	private Image backgroundImage = new Image(textureBackground);
	private Image satanImg = new Image(satanTexture);
	private Image imageSelectLevel = new Image(textureSelectLevel);
	private Image imageComingSoon = new Image(textureComingSoon);
	private Image imageBackToMainMenu = new Image(textureBackToMainMenu);

	/**
	 * These two paths are passed to GamePlayScreen by every map button, whichever map is chosen.
	 */
	private String musicPlayedMapOne = "sound/music_map1.mp3";
	private String backgroundImageMapOne = "map1.png";

	private Skin skin;
	private Application game;
	private Stage stage;

	public MapOne(Application game) {

		this.game = game;

		// The stage works in a 512 by 256 world; ExtendViewport keeps that minimum and extends one
		// side to match the window's aspect ratio, so the hard-coded positions in show() are in
		// these units.
		ExtendViewport viewport = new ExtendViewport(512, 256, new OrthographicCamera());
		stage = new Stage(viewport);

		satanTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textureSelectLevel.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textureComingSoon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textureBackground.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		textureBackToMainMenu.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// The menu music is started only when the shared flag says it is off, as it is after a map
		// button here has cleared it; the game music is stopped first so the two tracks do not
		// overlap. Setting the flag afterwards keeps a later screen from restarting the same
		// track.
		if (!MainMenu.mainMenuMusicPlaying) {
			GamePlayScreen.MUSIC_PLAYED.stop();

			Music mainMenuMusic = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
			mainMenuMusic.setVolume(AssetsManagerLoader.masterMusicVolume);
			mainMenuMusic.setLooping(true);
			mainMenuMusic.play();

			MainMenu.mainMenuMusicPlaying = true;
		}
	}

	@Override
	public void render(float delta) {
		// The origin is reset each frame to the image centre so the logo spins in place; rotateBy
		// adds one degree per frame, not scaled by delta, so the spin speed follows the frame
		// rate.
		satanImg.setOrigin(satanImg.getWidth() / 2, satanImg.getHeight() / 2);
		satanImg.rotateBy(1f);

		// Clears to transparent black before the stage draws.
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// This runs the fade actions. A button's run action switches screens and disposes this
		// stage from inside this call, so it is then not drawn.
		stage.act();
		if (game.getScreen() == this)
			stage.draw();

	}

	@Override
	public void show() {

		// This table only centres the background image; setFillParent is applied at the end of
		// show() so it spans the stage.
		Table table = new Table();
		table.center();
		table.add(backgroundImage);

		// The atlas and skin are loaded anew on every show(); the skin supplies the button styles
		// named below and is disposed in dispose().
		TextureAtlas atlas = new TextureAtlas("maps/map_button/map.pack");
		skin = new Skin(Gdx.files.internal("maps/map_button/map.json"), atlas);

		// The first map always gets its own icon style; maps 2 to 8 fall back to the shared
		// level_locked style when their preference is false. Preferences.getBoolean returns false
		// for a missing key, so a map whose key was never written shows as locked.
		final Button mapIcon1 = new Button(skin, "map_icon1");
		final Button mapIcon2, mapIcon3, mapIcon4, mapIcon5, mapIcon6, mapIcon7, mapIcon8;

		if (GlobalPreferences.preferences.getBoolean("map2_is_open")) {
			mapIcon2 = new Button(skin, "map_icon2");
		} else {
			mapIcon2 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map3_is_open")) {
			mapIcon3 = new Button(skin, "map_icon3");
		} else {
			mapIcon3 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map4_is_open")) {
			mapIcon4 = new Button(skin, "map_icon4");
		} else {
			mapIcon4 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map5_is_open")) {
			mapIcon5 = new Button(skin, "map_icon5");
		} else {
			mapIcon5 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map6_is_open")) {
			mapIcon6 = new Button(skin, "map_icon6");
		} else {
			mapIcon6 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map7_is_open")) {
			mapIcon7 = new Button(skin, "map_icon7");
		} else {
			mapIcon7 = new Button(skin, "level_locked");
		}

		if (GlobalPreferences.preferences.getBoolean("map8_is_open")) {
			mapIcon8 = new Button(skin, "map_icon8");
		} else {
			mapIcon8 = new Button(skin, "level_locked");
		}

		// Two rows of four 80-unit buttons, 100 units apart: the top row at y 150 (x 70, 170, 270,
		// 370) and the bottom row at y 50, inside the 512 by 256 world.
		mapIcon1.setPosition(70, 150);
		mapIcon2.setPosition(170, 150);
		mapIcon3.setPosition(270, 150);
		mapIcon4.setPosition(370, 150);

		mapIcon5.setPosition(70, 50);
		mapIcon6.setPosition(170, 50);
		mapIcon7.setPosition(270, 50);
		mapIcon8.setPosition(370, 50);

		mapIcon1.setSize(80, 80);
		mapIcon2.setSize(80, 80);
		mapIcon3.setSize(80, 80);
		mapIcon4.setSize(80, 80);
		mapIcon5.setSize(80, 80);
		mapIcon6.setSize(80, 80);
		mapIcon7.setSize(80, 80);
		mapIcon8.setSize(80, 80);

		// 900 units is far larger than the 512 by 256 world, so only part of the rotating logo is
		// visible, drawn over the background and under the buttons.
		satanImg.setSize(900, 900);

		imageSelectLevel.setPosition(160, 250);
		imageSelectLevel.setSize(197, 19);

		imageComingSoon.setPosition(80, 5);
		imageComingSoon.setSize(366, 33);

		// The root starts fully transparent and fades to opaque over half a second; its alpha
		// multiplies every child, so the whole screen fades together.
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.5f));

		Table backButtonTable = new Table();
		// touchDown reacts on press rather than on release, unlike the ClickListener on the map
		// buttons, and returning true makes the stage send the rest of this touch to the image.
		imageBackToMainMenu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundPlayer.menuStepOut();
				// Alpha is forced to 1 so the fade-out starts from fully visible even if the
				// opening fade-in has not finished.
				stage.getRoot().getColor().a = 1;
				SequenceAction sequenceAction = new SequenceAction();
				sequenceAction.addAction(Actions.fadeOut(0.2f));
				// The screen swap runs only after the 0.2 second fade ends; dispose() comes after
				// setScreen, so nothing in this screen may be used once the run action has
				// finished.
				sequenceAction.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
						dispose();
					}
				}));
				stage.getRoot().addAction(sequenceAction);
				return true;
			}
		});
		// With the back key caught, Android does not hand that key to the system, so it does not
		// leave the app from this screen.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.isKeyPressed(Keys.BACK);
		// Empty cells pad the back button: an empty first row, then a 5-unit wide cell and a
		// 50-unit tall cell before the image, which is shown at a quarter of its preferred size in
		// the top-left corner.
		backButtonTable.add().row();
		backButtonTable.add().width(5);
		backButtonTable.add().height(50);
		backButtonTable.add(imageBackToMainMenu).size(imageBackToMainMenu.getPrefWidth() / 4F,
				imageBackToMainMenu.getPrefHeight() / 4F);
		backButtonTable.top().left();
		backButtonTable.setFillParent(true);

		// Map 1 gets a listener only when map1_is_open is true; otherwise its button keeps its
		// normal icon style but does nothing when clicked.
		if (GlobalPreferences.preferences.getBoolean("map1_is_open")) {
			mapIcon1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					// Same fade-out pattern as the back button, at 0.5 seconds, after which the
					// run action below loads and starts the map.
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							// finishLoading blocks until the queued map is loaded, so the map is
							// fully available before GamePlayScreen is constructed; the frame
							// stalls for that time.
							game.assetManager.load("maps/map1.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							// The chosen map number is written and flushed so it persists to
							// storage.
							GlobalPreferences.preferences.putInteger("current_map_used", 1);
							GlobalPreferences.preferences.flush();

							// Stopping the menu track and clearing the shared flag lets the
							// constructor of a later MapOne start the menu music again.
							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map1.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							// The joystick is created after setScreen, so the new GamePlayScreen
							// has already been constructed and shown when this static call runs.
							GamePlayScreen.createGameJoyStick();

							// Disposing here, inside the stage's own action, is why render() skips
							// drawing after this frame.
							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		// Maps 2 to 8 repeat the map 1 handler; only the tmx path and the stored map number
		// change, so a change to one handler has to be made in all eight.
		if (GlobalPreferences.preferences.getBoolean("map2_is_open")) {
			mapIcon2.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map2.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							// Stored as 2 for this map; each handler writes its own map number, 1
							// to 8.
							GlobalPreferences.preferences.putInteger("current_map_used", 2);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map2.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		if (GlobalPreferences.preferences.getBoolean("map3_is_open")) {
			mapIcon3.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map3.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 3);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map3.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		// As with the others, a locked map 4 shows the level_locked style and gets no listener, so
		// clicks on it are ignored.
		if (GlobalPreferences.preferences.getBoolean("map4_is_open")) {
			mapIcon4.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map4.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 4);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map4.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		if (GlobalPreferences.preferences.getBoolean("map5_is_open")) {
			mapIcon5.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map5.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 5);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map5.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		if (GlobalPreferences.preferences.getBoolean("map6_is_open")) {
			mapIcon6.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map6.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 6);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map6.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		if (GlobalPreferences.preferences.getBoolean("map7_is_open")) {
			mapIcon7.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map7.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 7);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map7.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		// Map 8 is the last handler; it stores 8 and loads maps/map8.tmx but still passes the same
		// music and background paths as every other map.
		if (GlobalPreferences.preferences.getBoolean("map8_is_open")) {
			mapIcon8.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundPlayer.menuStepIn();
					stage.getRoot().getColor().a = 1;
					SequenceAction sequenceAction = new SequenceAction();
					sequenceAction.addAction(Actions.fadeOut(0.5f));
					sequenceAction.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							game.assetManager.load("maps/map8.tmx", TiledMap.class);
							game.assetManager.finishLoading();

							GlobalPreferences.preferences.putInteger("current_map_used", 8);
							GlobalPreferences.preferences.flush();

							game.assetManager.get("sound/music_mainmenu.mp3", Music.class).stop();
							MainMenu.mainMenuMusicPlaying = false;

							((Game) Gdx.app.getApplicationListener()).setScreen(new GamePlayScreen(game, "maps/map8.tmx",
									musicPlayedMapOne, backgroundImageMapOne));
							GamePlayScreen.createGameJoyStick();

							dispose();
						}
					}));
					stage.getRoot().addAction(sequenceAction);
				}
			});
		}

		// Actors draw in the order added, so the background comes first, the logo over it, then
		// the back button and map buttons, with the two caption images on top.
		stage.addActor(table);
		stage.addActor(satanImg);
		stage.addActor(backButtonTable);
		stage.addActor(mapIcon1);
		stage.addActor(mapIcon2);
		stage.addActor(mapIcon3);
		stage.addActor(mapIcon4);
		stage.addActor(mapIcon5);
		stage.addActor(mapIcon6);
		stage.addActor(mapIcon7);
		stage.addActor(mapIcon8);
		stage.addActor(imageSelectLevel);
		stage.addActor(imageComingSoon);

		// The stage must be the input processor for any of the listeners above to fire.
		Gdx.input.setInputProcessor(stage);

		// Sizes the table to the stage so its centred background covers the whole view.
		table.setFillParent(true);
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the 512 by 256 world at each resize, keeping the
		// fixed actor positions on screen.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// The skin is only created in show(), so this expects show() to have run; it is called
		// from the run actions right after setScreen.
		skin.dispose();
		stage.dispose();
		satanTexture.dispose();
		textureSelectLevel.dispose();
		textureComingSoon.dispose();
		textureBackground.dispose();
		textureBackToMainMenu.dispose();
	}

}
