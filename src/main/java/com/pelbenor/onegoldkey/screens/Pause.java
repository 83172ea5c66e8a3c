/*
 * Builds a pause overlay: a stage with resume, sound-mute, music-mute and quit buttons centred in
 * a table, plus a tappable image. All setup happens in the constructor, which also takes input
 * focus and reads the two mute flags from GlobalPreferences. The Screen callbacks are empty; the
 * stage is advanced and drawn only in draw(). The mute buttons change the master volumes in
 * AssetsManagerLoader and save their flags, resume hands control back through GamePlayScreen's
 * static fields, and quit switches screens. Resume and quit both dispose the overlay.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

public class Pause extends Sprite implements Screen{

	/**
	 * Each On texture is shown while its matching flag is true, and each Off texture while it is
	 * false.
	 */
	private Texture textureMuteMusicOn = new Texture(Gdx.files.internal("buttons/pause/mute_music_on.png"), true);
	private Texture textureMuteMusicOff= new Texture (Gdx.files.internal("buttons/pause/mute_music_off.png"), true);
	private Texture textureMuteOn = new Texture(Gdx.files.internal("buttons/pause/mute_on.png"), true);
	private Texture textureMuteOff = new Texture (Gdx.files.internal("buttons/pause/mute_off.png"), true);
	private Texture textureResumeGame = new Texture(Gdx.files.internal("buttons/pause/resume_game.png"), true);
	private Texture textureQuitToMenu = new Texture(Gdx.files.internal("buttons/pause/quit_to_menu.png"), true);
	private Texture catWarsAdTexture = new Texture (Gdx.files.internal("ads_cat.png"), true);
	
	private Image catWarsAdToAd = new Image(catWarsAdTexture);
	private Image mainMenuImg = new Image(textureQuitToMenu);
	private Image resumeGameImg = new Image(textureResumeGame);
	private Image imageMuteMusic = new Image(textureMuteMusicOn);
	private Image imageMute = new Image(textureMuteOn);
	public Stage stage;
	private Application game;
	private Viewport viewport;
	/**
	 * Shared by all Pause instances, but every constructor reloads them from preferences, so the
	 * saved values decide the starting state.
	 */
	private static boolean SOUND_MUTE;
	private static boolean MUSIC_MUTE;
	
	private Table middleTable;
	
	private float rotateTimer = 0;
	private int rotateDirection = 0;
	
	public Pause (final Application game) {
		this.game = game;
		
		viewport = new ExtendViewport(512, 256, new OrthographicCamera());
		stage = new Stage(viewport);
		
		// The overlay takes touches as soon as it is constructed, not when show() runs.
		Gdx.input.setInputProcessor(stage);
		
		// getBoolean returns false for a missing key, so on first run nothing is muted.
		SOUND_MUTE = GlobalPreferences.preferences.getBoolean("mute");
		MUSIC_MUTE = GlobalPreferences.preferences.getBoolean("mute_music");
		
		Texture.TextureFilter filter = Texture.TextureFilter.Linear;
		textureResumeGame.setFilter(filter, filter);
		textureQuitToMenu.setFilter(filter, filter);
		textureMuteMusicOff.setFilter(filter, filter);
		textureMuteMusicOn.setFilter(filter, filter);		
		textureMuteOff.setFilter(filter, filter);
		textureMuteOn.setFilter(filter, filter);	
		catWarsAdTexture.setFilter(filter, filter);
		
		middleTable = new Table();
		
		imageMuteMusic.setSize(50, 50);
		imageMute.setSize(50, 50);
		
		// The root starts transparent and fades in over 0.5 s. This only advances while draw()
		// calls act().
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.5f));
		
		middleTable.center();
		
		resumeGameImg.setSize(50, 50);
		resumeGameImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Marks the game as running, rebuilds the joystick and flags the gameplay music to
				// restart before this overlay's resources are released.
				game.soundPlayer.menuStepOut();
				GamePlayScreen.GLOBAL_GAME_STATUS = GamePlayScreen.GAME_RUNNING;
				GamePlayScreen.createGameJoyStick();
				GamePlayScreen.START_PLAY_MUSIC_ON_MAIN_GAMEPLAY = true;

				dispose();
				return true;
			}
		});
		

		mainMenuImg.setSize(50, 50);
		// Switches to a new MapOne screen, then disposes this overlay's stage and the paused level.
		mainMenuImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.soundPlayer.menuStepOut();
				// The new screen is set before either dispose call, so neither disposed object is
				// still the current screen.
				Screen level = game.getScreen();
				((Game) Gdx.app.getApplicationListener()).setScreen(new MapOne(game));
				dispose();
				level.dispose();
				
				
				
				return true;
			}
		});
		
		// The button is shown at a quarter of its preferred size. Its table cell later reads
		// getHeight(), which already includes this quarter.
		imageMute.setSize(imageMute.getPrefWidth()/4, imageMute.getPrefHeight() /4 );
		imageMute.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// When muting, the click plays before volumes drop to 0; when unmuting, it plays
				// after they return to 0.6, so it is heard both ways. Unmuting leaves music at 0
				// while MUSIC_MUTE is set.
				if (!SOUND_MUTE) {
					game.soundPlayer.menuStepIn();
					SOUND_MUTE = true;
					AssetsManagerLoader.masterVolume = 0;
					AssetsManagerLoader.masterMusicVolume =0;
					GlobalPreferences.preferences.putBoolean("mute", true);
					GlobalPreferences.preferences.flush();
					imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOn)));
					return true;
				}
				else if (SOUND_MUTE){
					SOUND_MUTE = false;
					AssetsManagerLoader.masterVolume = 0.6f;
					// Example: if music was muted on its own and sound is then unmuted, effects
					// return to 0.6 and music stays at 0.
					AssetsManagerLoader.masterMusicVolume = MUSIC_MUTE ? 0 : 0.6f;
					game.soundPlayer.menuStepIn();
					GlobalPreferences.preferences.putBoolean("mute", false);
					GlobalPreferences.preferences.flush();
					imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOff)));
					return false;
				}
				return true;
			}
		});
		
		imageMuteMusic.setSize(imageMuteMusic.getPrefWidth()/4, imageMuteMusic.getPrefHeight() /4 );
		imageMuteMusic.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// This toggle changes only masterMusicVolume, so muting music leaves the effects
				// volume as it is.
				if (!MUSIC_MUTE) {
					game.soundPlayer.menuStepIn();
					MUSIC_MUTE = true;
					AssetsManagerLoader.masterMusicVolume = 0;
					GlobalPreferences.preferences.putBoolean("mute_music", true);
					GlobalPreferences.preferences.flush();
					imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOn)));
					return true;
				}
				else if (MUSIC_MUTE) {
					MUSIC_MUTE = false;
					AssetsManagerLoader.masterMusicVolume = 0.6f;
					game.soundPlayer.menuStepIn();
					GlobalPreferences.preferences.putBoolean("mute_music", false);
					imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOff)));
					GlobalPreferences.preferences.flush();
					return false;
				}
				return true;
			}
		});
		
		// The starting icons mirror the flags loaded from preferences, so the buttons show the
		// saved state.
		if (!SOUND_MUTE) {imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOff))); }
		if (SOUND_MUTE) { imageMute.setDrawable(new SpriteDrawable(new Sprite(textureMuteOn))); }
		if (!MUSIC_MUTE) {imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOff))); }
		if (MUSIC_MUTE) { imageMuteMusic.setDrawable(new SpriteDrawable(new Sprite(textureMuteMusicOn))); }
		
		middleTable.row();
		// Each cell's size is a quarter of the image's preferred size, with 5 units of padding on
		// every side.
		middleTable.add(resumeGameImg).size(resumeGameImg.getPrefWidth()/4, resumeGameImg.getPrefHeight() /4).pad(5);
		middleTable.row();
		middleTable.row();
		middleTable.add(imageMute).size(imageMute.getPrefWidth()/4, imageMute.getHeight()).pad(5);
		middleTable.row();
		middleTable.row();
		middleTable.add(imageMuteMusic).size(imageMuteMusic.getPrefWidth()/4, imageMuteMusic.getPrefHeight() /4).pad(5);
		middleTable.row();
		middleTable.row();
		middleTable.add(mainMenuImg).size(mainMenuImg.getPrefWidth()/4, mainMenuImg.getPrefHeight()/4).pad(5);
		middleTable.row();
		
		// One twelfth of the texture size. The image is not placed in the table, so it keeps its
		// default position at the stage origin.
		catWarsAdToAd.setSize(catWarsAdToAd.getWidth()/12, catWarsAdToAd.getHeight()/12);
		catWarsAdToAd.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
				if (Gdx.app.getType() == ApplicationType.iOS) {
					Gdx.net.openURI("https://itunes.apple.com/app/example-game/id0000000000?mt=8");
				}
				if (Gdx.app.getType() == ApplicationType.Android) {
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.game");
				}
				if (Gdx.app.getType() == ApplicationType.Desktop) {
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.game");
				}
				return true;
			}
		});
		
		middleTable.setFillParent(true);
		
		stage.addActor(catWarsAdToAd);
		stage.addActor(middleTable);
	}
	
	/**
	 * Drives the overlay each frame. act() with no argument uses the frame's delta time, which
	 * runs the fade-in before drawing.
	 */
	public void draw () {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.isKeyPressed(Input.Keys.BACK);

		stage.act();
		stage.draw();
	}

	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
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
		// Releases the stage and all seven textures, after which the images must not be drawn.
		stage.dispose();
		textureMuteMusicOn.dispose();
		textureMuteMusicOff.dispose();
		textureMuteOn.dispose();
		textureMuteOff.dispose();
		textureResumeGame.dispose();
		textureQuitToMenu.dispose();
		catWarsAdTexture.dispose();
	}

}
