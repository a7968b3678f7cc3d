/*
 * In-game state that passes drawing, touches and scrolls to sc.engine, with the last registered
 * field used as a sound toggle. The game ends in steps. The first gameTick in which engine.anim
 * reports true plays the end sound, saves the game and clears czekamyNaKlikniecie. The next onUp
 * then sets obsluzKoniecGry, and the following tick moves to name entry or to the high scores.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateGame extends State {
    public StateGame(StateContext sc) {
        super(sc);
        sc.gV.removeSound();
    }


    @Override
    public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
        int k = getIdOfField(x,y);
        // With no fields registered both values are -1, so the touch toggles sound.
        if (k == getLastId()) {
            sc.sound = !sc.sound;
        } else {
            sc.engine.onDown(x, y, onDownEvent);
        }
        return false;
    }


    public void onDraw(Canvas g) {
        sc.engine.drawGame(g,sc);
        boolean dodawajPola = ! sc.state.areFields();
        sc.gV.drawSoundInfo2(g, dodawajPola, K.width/36, K.height-K._WYSOKOSC_REKLAMY-sc.gV.gradientNaStatusH/2);
    }

    public void gameTick() {
        if (obsluzKoniecGry) {
        	//dodaj reklamy splashScreen
        	if (!K.FULL_VERSION) sc.p.fullScreenAds.downloadAds();
            // A score that makes the table leads to name entry; any other score goes straight to
            // the high scores.
            if (sc.highScore.newRecord(sc.engine.totalScore))
                sc.state = new StateEnterName(sc);
            else
                sc.state = new StateHighScore(sc);
        }
        else {
            // Runs once: the first time the engine animation reports done while waiting, the end-of-game
            // sound plays and the game is saved.
            if (sc.engine.anim()  &&  czekamyNaKlikniecie) {
                czekamyNaKlikniecie = false;
                sc.soundPool.play(MySoundPool.END_OF_GAME);


                Engine.saveGameState(sc.p, sc.engine);
            }
        }
    }
    @Override
    public void onScroll(MyMotionEvent startMotionEvent,
                         MyMotionEvent endMotionEvent, int width, int height) {
        sc.engine.onScroll(startMotionEvent, endMotionEvent, width, height, sc);
    }

    public boolean onUp(int x, int y) {
        // The engine always hears the release; before the end step this is all that happens.
        sc.engine.puszczono();
        if (!czekamyNaKlikniecie)
            obsluzKoniecGry = true;
        return false;
    }

    @Override
    public boolean backPressed() {
        sc.returnToMenu = true;
        // Saved so the game can be resumed later from the continue menu.
        Engine.saveGameState(sc.p, sc.engine);
        if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku = true;
        return true;
    }

    private boolean czekamyNaKlikniecie = true;
    private boolean obsluzKoniecGry = false;

}
