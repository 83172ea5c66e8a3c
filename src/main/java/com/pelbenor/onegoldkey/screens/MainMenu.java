/*
 * Shows the main menu as a libGDX screen whose scene2d stage holds a background, a spinning logo,
 * a wobbling image and three buttons in a table. The constructor loads the textures, builds a
 * 512x256 extend viewport and starts the looping menu music only when the static flag says it is
 * not already playing. show() builds the layout and touch listeners, and render() animates and
 * draws. The start and help buttons fade the stage out over 0.1 seconds, then switch screens and
 * dispose this one, so render() checks that it is still the current screen before drawing.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

public class MainMenu implements Screen {
	
	/**
	 * Textures are loaded with mipmaps (second argument true) and belong to this screen; dispose()
	 * releases all six.
	 */
	private Texture satanTexture = new Texture(Gdx.files.internal("logo_satan.png"), true);
	private Texture backgroundTexture = new Texture(Gdx.files.internal("main_menu_background.jpg"), true);
	private Texture buttonStartTexture = new Texture(Gdx.files.internal("buttons/main_menu/button_start.png"), true);
	private Texture buttonHelpTexture = new Texture (Gdx.files.internal("buttons/main_menu/button_help.png"), true);
	private Texture buttonFanTexture = new Texture (Gdx.files.internal("buttons/main_menu/button_fan.png"), true);
	private Texture catWarsAdTexture = new Texture (Gdx.files.internal("ads_cat.png"), true);
	
	/**
	 * The images wrap these textures directly, so they can only be drawn until dispose() runs.
	 */
	private Image catWarsAdToAd = new Image(catWarsAdTexture);
	
	private Image satanImg = new Image(satanTexture);
	private Image backgroundImg = new Image(backgroundTexture);
	private Image startGameImg = new Image(buttonStartTexture);
	private Image helpImg = new Image (buttonHelpTexture);
	private Image fanPageImg = new Image (buttonFanTexture);
	private Stage stage;
	/**
	 * Static, so it outlives each MainMenu instance. This class only ever sets it to true, and the
	 * constructor skips the music setup while it is true.
	 */
	public static boolean mainMenuMusicPlaying;
	private Application game;
	/**
	 * rotateTimer counts the seconds since the last direction flip. rotateDirection is the number
	 * of degrees added to the wobbling image's rotation each frame; it starts at 2 and then
	 * alternates between -1 and 1.
	 */
	float rotateTimer = 0;
	int rotateDirection = 2;
	
	public MainMenu (final Application game) {
		this.game = game;
		
		// ExtendViewport keeps at least 512x256 world units visible and extends one axis to fill
		// the window without stretching.
		final ExtendViewport viewport = new ExtendViewport(512, 256, new OrthographicCamera());
		stage = new Stage(viewport);
		
		Texture.TextureFilter filter = Texture.TextureFilter.Linear;
		satanTexture.setFilter(filter, filter);
		backgroundTexture.setFilter(filter, filter);
		buttonStartTexture.setFilter(filter, filter);
		buttonFanTexture.setFilter(filter, filter);
		buttonHelpTexture.setFilter(filter, filter);
		
		catWarsAdTexture.setFilter(filter, filter);
		
		// On entry, stops the gameplay track held in GamePlayScreen and starts the menu track from
		// the asset manager, looping at the master music volume. AssetManager.get throws if that
		// asset is not loaded yet.
		if (!mainMenuMusicPlaying) {
			GamePlayScreen.MUSIC_PLAYED.stop();
		Music mainMenuMusic = game.assetManager.get("sound/music_mainmenu.mp3", Music.class);
		mainMenuMusic.setVolume(AssetsManagerLoader.masterMusicVolume);
		mainMenuMusic.setLooping(true);
		mainMenuMusic.play();
		mainMenuMusicPlaying = true;
	}}
	
	@Override
	public void dispose() {
		stage.dispose();
		satanTexture.dispose();
		backgroundTexture.dispose();
		buttonStartTexture.dispose();
		buttonHelpTexture.dispose();
		buttonFanTexture.dispose();
		catWarsAdTexture.dispose();
	}

	@Override
	public void hide() {
	
	}

	@Override
	public void pause() {
	
	}

	@Override
	public void render(float delta) {
		// Asks the platform to deliver the back key to the app instead of using it to leave.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.isKeyPressed(Input.Keys.BACK);
		
		// The origin is taken from the size before setSize runs, so on the first frame it is half
		// the texture size and on every later frame it is 215,215. Rotation accumulates 3 degrees
		// per frame, so at 60 fps the logo turns 180 degrees per second.
		satanImg.setOrigin(satanImg.getWidth()/2, (satanImg.getHeight())/2);
		satanImg.setPosition(220,-230);
		satanImg.setSize(430, 430);
		satanImg.rotateBy(3);
		
		catWarsAdToAd.setOrigin(catWarsAdToAd.getWidth()/2, (catWarsAdToAd.getHeight())/2);
		catWarsAdToAd.setPosition(20,180);
		
		// Wobble the ad image: flip the rotation direction every 0.2 seconds
		rotateTimer += delta;
		// Example at 60 fps: for the first 12 frames the image turns +2 each frame (24 degrees),
		// then it swings -12 and +12 degrees every 0.2 seconds.
		if (rotateTimer >= 0.2f) {
			if (rotateDirection > 0) rotateDirection = -1;
			else rotateDirection = 1;
			rotateTimer = 0;
		}
		
		catWarsAdToAd.rotateBy(rotateDirection);
		
		// Clears to black each frame before the stage draws.
		Gdx.gl.glClearColor(0, 0, 0, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Without an argument, act() uses the frame's delta time; it drives the fade actions. A
		// button's run action may have switched screens and disposed this stage in it.
		stage.act();
		if (game.getScreen() == this)
			stage.draw();
		
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
	
	}

	@Override
	public void show() {
		// Actors inherit their parent's alpha, so setting the root to 0 and fading it in over 0.5
		// s fades in everything at once.
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.5f));
		
		Table buttonTable = new Table();
		// Together with setFillParent, this pins the buttons to the lower-right corner of the
		// stage.
		buttonTable.right().bottom();
		
		Table backgroundTable = new Table();
		backgroundTable.center();
		
		Gdx.input.setInputProcessor(stage);
		backgroundTable.add(this.backgroundImg);
		
		// The size is reduced to a third of the texture size. The table cell further down copies
		// this size, which is what fixes the on-screen button size.
		startGameImg.setSize(startGameImg.getWidth() /3, startGameImg.getHeight() /3);
		startGameImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Stopping before playing restarts the click instead of layering a second copy
				// over the first.
				game.assetManager.get("sound/menu_step_in.wav",  Sound.class).stop();
				game.assetManager.get("sound/menu_step_in.wav",  Sound.class).play(AssetsManagerLoader.masterVolume);
				
				// Forces full alpha so the fade-out starts from opaque even if the 0.5 s fade-in
				// is still running.
				stage.getRoot().getColor().a = 1;

				SequenceAction sequence = new SequenceAction();
				sequence.addAction(Actions.fadeOut(0.1f));
				// The run action fires only after the fade finishes. It sets the new screen
				// through the application listener and then disposes this screen.
				sequence.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new MapOne(game));
						dispose();
						
					}
				}));
				
				stage.getRoot().addAction(sequence);

				
				// Returning true claims the touch, so touchUp for this pointer is sent to this
				// listener.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});
		
		helpImg.setSize(helpImg.getWidth()/3, helpImg.getHeight() /3);
		helpImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
				
				stage.getRoot().getColor().a = 1;
				
				SequenceAction sequence = new SequenceAction();
				sequence.addAction(Actions.fadeOut(0.1f));
				sequence.addAction(Actions.run(new Runnable() {
					
					@Override
					public void run() {
						((Game) Gdx.app.getApplicationListener()).setScreen(new Credits(game));
						dispose();
					}
				}));
				
				stage.getRoot().addAction(sequence);
				
				return true;
			}
		});
		
		fanPageImg.setSize(fanPageImg.getWidth()/3, fanPageImg.getHeight()/3);
		fanPageImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Unlike the other two buttons, this one only plays the click and opens an
				// external page; the menu stays active.
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
				Gdx.net.openURI("https://www.facebook.com/ExampleStudio");
				return true;
			}
		});
		
		// The image is shown at one twelfth of its texture size, and its position is set each
		// frame in render().
		catWarsAdToAd.setSize(catWarsAdToAd.getWidth()/12, catWarsAdToAd.getHeight()/12);
		catWarsAdToAd.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
				game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
				// The page opened depends on the platform type. Desktop opens the same page as
				// Android, and other types open nothing.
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
		
		// padRight(15) keeps the buttons off the right edge. The empty cells with spaceTop add 6
		// and 7 units of gap between the button rows.
		buttonTable.add(startGameImg).size(startGameImg.getWidth(),startGameImg.getHeight()).pad(5).padRight(15);	
		buttonTable.row();
		buttonTable.add().spaceTop(6f);
		buttonTable.row();
		buttonTable.add(helpImg).size(helpImg.getWidth(), helpImg.getHeight()).pad(5).padRight(15);
		buttonTable.row();
		buttonTable.add().spaceTop(7f);
		buttonTable.row();
		buttonTable.add(fanPageImg).size(fanPageImg.getWidth(), fanPageImg.getHeight()).pad(5).padRight(15);
		
		
		// The order of adding sets the drawing order: background first, then the logo and the
		// image, and the buttons on top.
		stage.addActor(backgroundTable);
		stage.addActor(satanImg);
		stage.addActor(catWarsAdToAd);
		stage.addActor(buttonTable);

		backgroundTable.setFillParent(true);
		buttonTable.setFillParent(true);
	}

}
