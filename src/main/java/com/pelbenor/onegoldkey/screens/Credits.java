/*
 * Shows a help image on a scene2d stage that fades in over half a second, with a back image pinned
 * to the top-left corner. Tapping the back image plays the menu step-out sound and fades the stage
 * out. It then replaces this screen with a new MainMenu and disposes its own stage and textures.
 * render keeps advancing actions every frame, but draws only while this is still the current
 * screen.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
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
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelbenor.onegoldkey.Application;

public class Credits implements Screen {
    private Stage stage;
    private Application game;
    /**
     * Textures are created while the screen object is being constructed, so it must be built on
     * the thread that owns the GL context. The true flag asks for mipmaps, and dispose() releases
     * both textures.
     */
    private Texture textureBackGround = new Texture(Gdx.files.internal("help.jpg"),true);
    private Texture textureBackToMainMenu = new Texture(Gdx.files.internal("button_back.png"),true);
    private Image imageBackGround = new Image(textureBackGround);
    private Image imageBackToMainMenu = new Image(textureBackToMainMenu);

    public Credits(Application game){
        this.game = game;
        // ExtendViewport keeps at least 512x256 world units visible and grows the longer side to
        // match the window's aspect ratio, so there are no black bars.
        final Viewport viewport = new ExtendViewport(512,256, new OrthographicCamera());
        stage = new Stage(viewport);
        textureBackGround.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureBackToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    }

    @Override
    public void show() {
        // The root alpha starts at 0 and the half-second fadeIn action raises it, so every actor
        // on the stage fades in together.
        stage.getRoot().getColor().a = 0f;
        stage.getRoot().addAction(Actions.fadeIn(.5f));

        final Table rightBottomTable = new Table();
        rightBottomTable.right().bottom();

        final Table centerBottomTable = new Table();
        centerBottomTable.center().bottom().center();

        final Table backgroundTable = new Table();
        backgroundTable.center();

        // Routing input to the stage is what lets the back image's listener receive touches.
        Gdx.input.setInputProcessor(stage);
        backgroundTable.add(imageBackGround);

        Table backButtonTable = new Table();
        imageBackToMainMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundPlayer.menuStepOut();
                // Alpha is forced back to 1 so the 0.2 s fade-out always starts from fully opaque,
                // even when the tap lands before the fade-in has finished.
                stage.getRoot().getColor().a = 1f;
                final SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(.2f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((Game)Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                        // The screen switch comes before disposal. Dispose frees this stage and
                        // both textures, so nothing of this screen may be touched afterwards.
                        dispose();
                    }
                }));
                stage.getRoot().addAction(action);
                // Returning true claims the touch, so the stage sends the rest of that pointer's
                // events to this listener.
                return true;
            }
        });
        // Catching the back key keeps the Android system from handling it, so pressing back does
        // not leave the app from this screen.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.isKeyPressed(Input.Keys.BACK);
        backButtonTable.add().row();
        backButtonTable.add().width(5f);
        backButtonTable.add().height(50f);
        // The first row holds one empty cell. In the second row a 5-unit-wide spacer and a
        // 50-unit-tall spacer come before the button, which is drawn at its preferred size divided
        // by 3.5; for example, a 350x140 image becomes 100x40.
        backButtonTable.add(imageBackToMainMenu).size(imageBackToMainMenu.getPrefWidth()/3.5f,imageBackToMainMenu.getPrefHeight()/3.5f);
        backButtonTable.top().left();
        backButtonTable.setFillParent(true);


        centerBottomTable.setPosition(100,120);

        stage.addActor(backgroundTable);
        stage.addActor(rightBottomTable);
        stage.addActor(centerBottomTable);
        stage.addActor(backButtonTable);

        backgroundTable.setFillParent(true);
        rightBottomTable.setFillParent(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() with no argument uses the frame delta; it drives the fade actions. Once the back
        // action has switched screens, this stage is disposed and not drawn.
        stage.act();
        if (game.getScreen() == this)
            stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the stage stays aligned with the new window size.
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
        stage.dispose();
        textureBackGround.dispose();
        textureBackToMainMenu.dispose();
    }
}
