/*
 * Scene2D screen showing a full-screen help image with a back button that fades the stage out and
 * returns to the main menu. Textures load when the object is built, show lays out the tables and
 * makes the stage the input processor, and render advances and draws the stage. The back button's
 * action switches to a new MainMenu and then disposes this screen from inside the stage's own act
 * call, which is why render checks that this is still the current screen before drawing.
 */
package com.lanmerio.game.screens;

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
import com.lanmerio.game.Application;

public class Credits implements Screen {

    /**
     * Both textures are loaded with mipmaps when the screen object is created, so construction
     * needs a live GL context.
     */
    private Texture textureBackGround = new Texture(Gdx.files.internal("help.jpg"),true);
    private Texture textureBackToMainMenu = new Texture(Gdx.files.internal("button_back.png"),true);

    private Image imageBackGround = new Image(textureBackGround);
    private Image imageBackToMainMenu = new Image(textureBackToMainMenu);

    private Application game;
    private Stage stage;



    public Credits(Application game) {

        this.game = game;

        // ExtendViewport keeps at least a 512 by 256 world, a quarter of the 2048 by 1024 virtual
        // size, and extends one side to match the screen's aspect ratio.
        ExtendViewport viewport = new ExtendViewport(Application.V_WIDTH/4,Application.V_HEIGHT/4,new OrthographicCamera());

        stage = new Stage(viewport);

        textureBackGround.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Linear filtering smooths the images, which are drawn scaled down from their texture
        // size.
        textureBackToMainMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    }

    @Override
    public void dispose() {

        stage.dispose();
        textureBackGround.dispose();
        textureBackToMainMenu.dispose();

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        // The last act() may have opened the menu and disposed this stage.
        if (game.getScreen() == this)
            stage.draw();




    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the world, so the tables stay centred after a
        // resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

        // The root starts fully transparent and fades in over half a second; child actors take on
        // its alpha.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.5f));

        Table rightTable = new Table();
        rightTable.right().bottom();

        Table bottomTable = new Table();
        bottomTable.center().bottom().center();

        Table backgroundTable = new Table();
        backgroundTable.center();

        // The stage must be the input processor for the back button's listener to receive touches.
        Gdx.input.setInputProcessor(stage);

        backgroundTable.add(imageBackGround);

        //rest of the table
        Table backButtonTable = new Table();


        imageBackToMainMenu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.soundPlayer.menuStepOut();
                // Forcing full alpha makes the 0.2 second fade-out start from opaque, even when
                // the button is tapped during the fade-in.
                stage.getRoot().getColor().a = 1;
                SequenceAction action = new SequenceAction();
                action.addAction(Actions.fadeOut(0.2f));
                action.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((Game) Gdx.app.getApplicationListener()).setScreen(new MainMenu(game));
                        dispose();

                    }
                }));
                stage.getRoot().addAction(action);
                return true;

            }
        });
        // With the back key caught, Android's back button no longer triggers the activity's
        // default back handling.
        Gdx.input.setCatchBackKey(true);

        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

        }


        // The empty cells ahead of the button add a row and a little spacing, so the button sits
        // just inside the top-left corner.
        backButtonTable.add().row();
        backButtonTable.add().width(5);
        backButtonTable.add().height(50);
        // The button is sized to its preferred size divided by 3.5; for example, a 350-pixel-wide
        // image becomes 100 world units wide.
        backButtonTable.add(imageBackToMainMenu).size(imageBackToMainMenu.getPrefWidth() / 3.5f, imageBackToMainMenu.getPrefHeight() / 3.5f);
        backButtonTable.top().left();
        backButtonTable.setFillParent(true);

        bottomTable.setPosition(100, 120);

        // Actors draw in the order they are added, so the background goes first and the back
        // button last.
        stage.addActor(backgroundTable);

        stage.addActor(rightTable);
        stage.addActor(bottomTable);
        stage.addActor(backButtonTable);
        backgroundTable.setFillParent(true);
        rightTable.setFillParent(true);


    }

}
