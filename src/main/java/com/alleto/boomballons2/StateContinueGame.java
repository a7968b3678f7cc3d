/*
 * Menu shown for continuing a game: a play title image, resume and new-game buttons, and a sound
 * toggle. onUp only records the tapped field and sets up, and the next gameTick passes it to
 * rozpocznijCos, so the state switch happens on the game tick rather than in the touch handler.
 * rozpocznijCos is public and static, taking the field id and the context, so field numbering
 * lives in one place.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

public class StateContinueGame extends State {
    /**
     * up and idPola hand the touch from onUp to the next gameTick.
     */
    boolean up=false;
    int idPola = -1;

    public StateContinueGame(StateContext sc) {
        super(sc);
    }

    @Override
    public boolean onDown(int x, int y, MyMotionEvent onDownEvent) {
        super.onDown(x,y, onDownEvent);
        return false;
    }

    @Override
    public void gameTick() {
        super.obsluzMelodyjke();
        if (up) {
            up = false;
            rozpocznijCos(idPola, sc, down, true);
        }
    }

    public void onDraw(Canvas g) {
        // Height needed for the splash plus five button heights.
        int odlegloscMin = sc.gV.splashHeight + 5*sc.gV.przyciskHeight;
        float odstepMiedzyPrzyciskamiWybor = K.height-K._WYSOKOSC_REKLAMY - odlegloscMin;
        float offseySplash = 0;
        // On a short screen the negative remainder shifts everything up and the gaps become zero;
        // otherwise the spare is split into 7 gaps, so 700 spare pixels give 100 per gap.
        if (odstepMiedzyPrzyciskamiWybor < 0) {
            offseySplash = odstepMiedzyPrzyciskamiWybor;
            odstepMiedzyPrzyciskamiWybor = 0;
        } else
            odstepMiedzyPrzyciskamiWybor = odstepMiedzyPrzyciskamiWybor/7;

        sc.gV.rysujSplashScreen(g,true, true, true);
        int y=(int) ((int) odstepMiedzyPrzyciskamiWybor+offseySplash);

        int x = K.width/2;
        y += sc.gV.splashHeight + odstepMiedzyPrzyciskamiWybor*2; // 2 gradient nad przyciskiem
        boolean dodawajPola = !sc.state.areFields();
        int napis;

        int ile = 5;

        // Rows 0 to 2 are drawn; at i=3 the default branch draws the sound info and returns.
        for (int i=0; i < ile; i++) {
            switch(i) {
                case 0:
                    napis = K.MI_przycisk_play;
                    break;
                case 1:
                    napis = K.MI_napis_resume;
                    break;
                case 2:
                    napis = K.MI_napis_new;
                    break;
                default:
                    sc.gV.drawSoundInfo(g, dodawajPola, sc.gV.rysujHelpDoDzwieku);
                    return;
            }

            // Row 0 is a title image, not a field, so buttons in rows 1 and 2 are fields 0 and 1,
            // hence the i-1 highlight test.
            if (i == 0) {
                sc.gV.drawType(g, x, y + sc.gV.przyciskHeight/2, napis);
            } else {
                sc.gV.drawPrzycisk(g, x, y + sc.gV.przyciskHeight/2, dodawajPola, napis, sc.gV.stillOnDownNew  ?  (sc.state.getIdOfField(sc.gV.onDownXNew, sc.gV.onDownYNew) == i-1) : false);
            }
            y += sc.gV.przyciskHeight + odstepMiedzyPrzyciskamiWybor;
        }

        sc.gV.drawSoundInfo(g, dodawajPola, sc.gV.rysujHelpDoDzwieku);
    }

    public boolean onUp(int x, int y) {
        if (!down) return false;

        // -1 when the touch is outside every field.
        idPola = super.getIdOfField(x, y);
        up = true;

        return true;
    }

    /**
     * Id 0 resumes the saved game, 1 opens game selection and 2 toggles sound; returns true for
     * these ids and false otherwise.
     */
    public static boolean rozpocznijCos(int idPola, StateContext sc, boolean down, boolean zEkranuWuboruGryPrzyStartGame) {
        switch (idPola) {
            case 0:
                sc.gV.resetTouchScreen();
                // Acts only if this state has lasted over a second or a press began in it.
                if (sc.state.timeInCurrentState() > 1000  ||  down) {
                sc.engine = Engine.loadGameState(sc.p, sc);
                int trybGry = sc.engine.trybGry;
                // The high score table switches to the saved game's type before the game state is
                // built; Moscow uses StateGameMoscow.
                sc.ustawHighScore(trybGry);
                // The background is prepared for the loaded game type before the game state is
                // built.
                sc.gV.gameLoopThread.prepareTlo(trybGry, true);
                if (trybGry == Engine.ENGINE_MOSCOW)
                    sc.state = new StateGameMoscow(sc);
                else
                    sc.state = new StateGame(sc);
                }
                return true;
            case 1:
                sc.gV.resetTouchScreen();
                if (sc.state.timeInCurrentState() > 1000  ||  down) {
                sc.state = new StateSelectGame(sc);
                }
                return true;
            case 2:
                sc.gV.rysujHelpDoDzwieku = false;
                // Turning sound on flags a restart, so obsluzMelodyjke plays the title theme on a
                // later tick.
                sc.sound = !sc.sound;
                if (sc.sound)
                    sc.gV.rozpocznijDzwiekOdPoczatku = true;
                else
                    sc.gV.removeSound();
                return true;
        }
        return false;
    }


    @Override
    public boolean backPressed() {
        sc.returnToMenu = true;
        if (sc.sound) sc.gV.rozpocznijDzwiekOdPoczatku = true;
        return true;
    }

}
