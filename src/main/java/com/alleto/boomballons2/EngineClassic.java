/*
 * Implements swap-style play: a drag moves the touched balloon into the neighbouring cell in the
 * drag's direction, and a plain tap pops a balloon only when no move is left. onDown and onScroll
 * only record the start and latest motion events. puszczonoFromAnim is run on release and does all
 * the work from those two events. It clears startMotionEvent afterwards, so each gesture is
 * handled once.
 */
package com.alleto.boomballons2;

public class EngineClassic extends Engine {

    public EngineClassic(final StateContext sc) {
	super(sc, ENGINE_CLASSIC);
    }

    @Override
    public void puszczonoFromAnim() {
	puszczono = false;
	if (startMotionEvent != null) {
	    // The position is taken from the start event, so the cell touched first is the one that
	    // moves, wherever the finger ends.
	    final int xWz = (int) K.przeliczNaWzgledneX((startMotionEvent.getX() - offsetPixelsX));
	    final int yWz = (int) K.przeliczNaWzgledneY((startMotionEvent.getY() - offsetPixelsY));
	    // Checked before any swap, so the tap rule below reflects the board as it was when the
	    // finger was released.
	    final boolean jestRuch = Plansza.sprawdzCzyJestRuch(plansza, false);

	    final int[] poz = zwrocPozycje(xWz, yWz);
	    if (poz != null) {
		final int x = poz[0];
		final int y = poz[1];
		final int dx = (int) K.przeliczNaWzgledneX(endMotionEvent.getX() - startMotionEvent.getX());
		final int dy = (int) K.przeliczNaWzgledneY(endMotionEvent.getY() - startMotionEvent.getY());
		// An axis counts as moved only past half a balloon; with balonikX 40, dx 25 counts and dx
		// 15 does not. A drag past the threshold on both axes matches no branch below and does
		// nothing.
		final boolean ruchX = (Math.abs(dx) > balonikX / 2) ? true : false;
		final boolean ruchY = (Math.abs(dy) > balonikY / 2) ? true : false;
		if (ruchX && !ruchY) {
		    final Balon t = plansza[x][y];
		    // The bounds and null checks keep the neighbour index inside the board and skip empty
		    // cells.
		    if (dx > 0 && x < sizeX - 1 &&
			    plansza[x + 1][y] != null) {
			plansza[x][y] = plansza[x + 1][y];
			plansza[x + 1][y] = t;
			// The swap is tentative. If sprawdzBonusy returns false, both cells are restored.
			// Otherwise both balloons get new destinations so they animate into their swapped
			// cells.
			if (!Plansza.sprawdzBonusy(plansza)) {
			    plansza[x + 1][y] = plansza[x][y];
			    plansza[x][y] = t;
			} else {
			    plansza[x][y].setDestination(getX(x), getY(y));
			    plansza[x + 1][y].setDestination(getX(x + 1), getY(y));
			    resetHintTimer();
			}
		    }
		    // dx > 0 and dx < 0 exclude each other, so at most one horizontal swap runs per
		    // gesture.
		    if (dx < 0 && x > 0 &&
			    plansza[x - 1][y] != null) {
			plansza[x][y] = plansza[x - 1][y];
			plansza[x - 1][y] = t;
			if (!Plansza.sprawdzBonusy(plansza)) {
			    plansza[x - 1][y] = plansza[x][y];
			    plansza[x][y] = t;
			} else {
			    plansza[x][y].setDestination(getX(x), getY(y));
			    plansza[x - 1][y].setDestination(getX(x - 1), getY(y));
			    resetHintTimer();
			}
		    }
		}
		if (!ruchX && ruchY) {
		    final Balon t = plansza[x][y];
		    if (dy > 0 && y < sizeY - 1 &&
			    plansza[x][y + 1] != null) {
			plansza[x][y] = plansza[x][y + 1];
			plansza[x][y + 1] = t;
			if (!Plansza.sprawdzBonusy(plansza)) {
			    plansza[x][y + 1] = plansza[x][y];
			    plansza[x][y] = t;
			} else {
			    plansza[x][y].setDestination(getX(x), getY(y));
			    plansza[x][y + 1].setDestination(getX(x), getY(y + 1));
			    resetHintTimer();
			}
		    }
		    if (dy < 0 && y > 0 &&
			    plansza[x][y - 1] != null) {
			plansza[x][y] = plansza[x][y - 1];
			plansza[x][y - 1] = t;
			if (!Plansza.sprawdzBonusy(plansza)) {
			    plansza[x][y - 1] = plansza[x][y];
			    plansza[x][y] = t;
			} else {
			    plansza[x][y].setDestination(getX(x), getY(y));
			    plansza[x][y - 1].setDestination(getX(x), getY(y - 1));
			    resetHintTimer();
			}
		    }
		}
		// A release with no real drag acts as a tap, but it pops the balloon only when the check
		// above found no move.
		if (!ruchX && !ruchY && !jestRuch) {
		    plansza[x][y].usun = true;
		    resetHintTimer();
		}
	    }
	    startMotionEvent = null;
	}
    }

    @Override
    public void onDown(final int x, final int y, final MyMotionEvent onDownEvent) {
	// Setting both events to the same touch gives zero displacement if no scroll follows, so the
	// release reads as a tap.
	startMotionEvent = onDownEvent;
	endMotionEvent = onDownEvent;
    }

    @Override
    public void onScroll(final MyMotionEvent startMotionEvent, final MyMotionEvent endMotionEvent, final int width,
	    final int height, final StateContext sc) {
	this.startMotionEvent = startMotionEvent;
	this.endMotionEvent = endMotionEvent;
    }

}
