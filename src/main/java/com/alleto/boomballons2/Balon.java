/*
 * Models one balloon on the board: its colour, an optional bonus overlay and a hint flag, drawn as
 * stacked sprites from sc.gV.myBalony. A caller sets a target with setDestination and then calls
 * anim or animFaster once per frame until it returns false, which means the balloon has stopped
 * moving. Each call also steps a looping frame index that picks the sprite frame for draw. The
 * static bonusId is shared by all balloons, so the bonuses handed out by ustawBonus rotate through
 * bonusy in order.
 */
package com.alleto.boomballons2;

import android.graphics.Canvas;

import java.io.Serializable;

public class Balon implements Serializable {

	public static final int BONUS_NO=0;
	public static final int BONUS_TIME=1;
	public static final int BONUS_DYNA=2;
	public static final int BONUS_BOMB=3;
	public static final int BONUS_X2=4;
	public static final int BONUS_X3=5;

    /**
     * Per-frame step sizes in the coordinate space that K.przeliczNaRzeczywisteX/Y convert to
     * screen pixels. The Faster pair is 1.5 times each and is used only by animFaster.
     */
    private int speedX = 68;
    private int speedY = 136;
    private int speedXFaster = 102;
    private int speedYFaster = 204;


    private int xDest;
    private int yDest;


    public final static int TRYB_PRZEBIJANIA = 100;
    public final static int TRYB_KONIEC = 101;

    private int score;

    public int kolor;

    /**
     * Frame order indexed by id. It runs 0 up to 4 and back down across 16 entries, so looping
     * through it plays the frames forward and then backward.
     */
    public final static int[] idikiPlamek1 = new int[]{0,0,1,1,2,2,3,3,4,4,3,3,2,2,1,1};
    public int[] idikiPlamek;
    private int id;
    public static int rodzaj = 0;

    public final static int[] punktyAnimX = new int[]{0,-5,-10,-5,0,
            5,10,5,0,
            -5,-10,-5,0,
    };

    int x, y;


    public static int[] bonusy = new int[] {Balon.BONUS_TIME, Balon.BONUS_DYNA,
        Balon.BONUS_BOMB, Balon.BONUS_X2, Balon.BONUS_X3};

    /**
     * Static, so the rotation position is shared by every balloon.
     */
    public static int bonusId = 0;

    int bonus = 0;

    /**
     * Read by ustawBonus, which grants a bonus when this is 3 or more.
     */
    public int wartoscBonusu = 0;

    public boolean hint = false;
    public boolean usun = false;

    public int usunX = 0;
    public int usunY = 0;

    public Balon(int anX, int anY, int aKolor, int ascore) {
        score = ascore;
        x = anX;
        y = anY;
        kolor = aKolor;


        id = 0;
        rodzaj++;

        if ((rodzaj & 1) == 0)
            idikiPlamek = idikiPlamek1;
        else
            idikiPlamek = idikiPlamek1;
    }

    /**
     * Stacks up to three sprites at the same centre, all on frame idikiPlamek[id]: row kolor for
     * the colour, row 6 for the hint and row bonus+6 for a bonus (BONUS_X2 = 4 draws row 10).
     */
    public void draw(Canvas g, StateContext sc, PiszScore pisz) {
        sc.gV.myBalony[kolor][idikiPlamek[id]]
                .drawCenter(g, K.przeliczNaRzeczywisteX(x), K.przeliczNaRzeczywisteY(y));

        if(hint) {
            sc.gV.myBalony[6][idikiPlamek[id]]
            .drawCenter(g, K.przeliczNaRzeczywisteX(x), K.przeliczNaRzeczywisteY(y));
        }

        if (bonus > 0)
            sc.gV.myBalony[bonus+6][idikiPlamek[id]]
                    .drawCenter(g, K.przeliczNaRzeczywisteX(x), K.przeliczNaRzeczywisteY(y));
    }

    /**
     * Moves one speedX/speedY step toward the destination on each axis and snaps to the target
     * once within a step. For example, x=0 and xDest=100 gives x=68, and since 32 < 68 it snaps to
     * 100. It returns true only if the position changed.
     */
    public boolean anim() {
        int oldx = x, oldy = y;
        int dx = 0, dy = 0;
        if (x < xDest)
            dx = 1;
        if (x > xDest)
            dx = -1;
        if (y < yDest)
            dy = 1;
        if (y > yDest)
            dy = -1;
        x += speedX * dx;
        y += speedY * dy;
        if (Math.abs(x - xDest) < speedX)
            x = xDest;
        if (Math.abs(y - yDest) < speedY)
            y = yDest;

        if (id < idikiPlamek.length - 1)
            id = id + 1;
        else
            id = 0;

        // With hint set, the frame index advances twice per call, so the hinted balloon animates
        // at double rate.
        if(hint) {
            if (id < idikiPlamek.length - 1)
                id = id + 1;
            else
                id = 0;
        }

        if ((x != oldx) || (y != oldy)) return true;

        return false;
    }

    /**
     * Same stepping as anim with the faster speeds. For example, x=0 toward 300 moves to 102, then
     * to 204, then snaps to 300 because 96 < 102.
     */
    public boolean animFaster() {
        int oldx = x, oldy = y;
        int dx = 0, dy = 0;
        if (x < xDest)
            dx = 1;
        if (x > xDest)
            dx = -1;
        if (y < yDest)
            dy = 1;
        if (y > yDest)
            dy = -1;
        x += speedXFaster * dx;
        y += speedYFaster * dy;
        if (Math.abs(x - xDest) < speedXFaster)
            x = xDest;
        if (Math.abs(y - yDest) < speedYFaster)
            y = yDest;


        if (id < idikiPlamek.length - 1)
            id = id + 1;
        else
            id = 0;

        if(hint) {
            if (id < idikiPlamek.length - 1)
                id = id + 1;
            else
                id = 0;
        }
        if ((x != oldx) || (y != oldy)) return true;

        return false;
    }

    public void setDestination(int adx, int ady) {
        xDest = adx;
        yDest = ady;
    }

    public void ustawBonus() {
        // A bonus is granted only once the counter reaches 3 and the balloon has none yet. The
        // counter is reset on every call either way.
        if (wartoscBonusu >= 3 && bonus == BONUS_NO) {
            usunX = 0;
            usunY = 0;
            bonus = bonusy[bonusId];
            bonusId++;
            if (bonusId >= bonusy.length)
                bonusId = 0;
        }

        wartoscBonusu = 0;
    }

    /**
     * For example, usunX=2 and usunY=3 give 6. Right after a bonus is granted both are 0, so the
     * result is 1.
     */
    public int score() {
        return usunX+1+usunY;
    }
}
