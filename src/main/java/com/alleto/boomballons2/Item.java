/*
 * Tracks one board item's curtain animation, how often it was opened, and the countdown shown
 * after removal. open and close set a direction that anim then applies frame by frame.
 */
package com.alleto.boomballons2;

public class Item {
public static final int START_VALUE_AFTER_ITEM_REMOVED = 30;
public static final int[] ANIM_KURTYNA = new int[]{0,1,2,3,-1};
private int animacjaKurtynyKierunek = -1;
public int animacjaKurtyny;
public int imageType;
private boolean itemRemoved;
private int numberOfOpened;
private int scoreFrame;



public Item(int type){
	this.imageType=type;
	itemRemoved=false;
}

/**
 * Frame stays within 0..4; scoreFrame drops from 30 by 2, reaching 0 after 15 calls.
 */
public void  anim() {
	animacjaKurtyny+=animacjaKurtynyKierunek;
	if (animacjaKurtyny<0) animacjaKurtyny=0;
	if (animacjaKurtyny>=ANIM_KURTYNA.length) animacjaKurtyny=ANIM_KURTYNA.length-1;
	
	if (scoreFrame > 0){
		scoreFrame -= 2;
	}
	
}

public boolean isClosed() {
	return animacjaKurtyny == 0;
}

public void changeDirectionOfKurtyna() {
	animacjaKurtynyKierunek *= -1;
}

public boolean isRemoved() {
	
	return itemRemoved;
}

public void open() {
	animacjaKurtynyKierunek = +1;
	increaseNumberOfOpened();
}

/**
 * Checks the direction only, so it is true from the moment open is called.
 */
public boolean isBeingOpenedOrOpen() {
	return animacjaKurtynyKierunek == +1;
}

public void close() {
	animacjaKurtynyKierunek = -1;
}

public boolean isOpen() {
	return animacjaKurtyny == ANIM_KURTYNA.length - 1;
}

public void remove() {
	itemRemoved = true;
	scoreFrame = START_VALUE_AFTER_ITEM_REMOVED;
}

public void increaseNumberOfOpened() {
	numberOfOpened++;
}

public int getScore() {
	// Each opening lowers the score: 15, 12, 7, then 0 from the fourth on.
	return Math.max(16 - numberOfOpened * numberOfOpened, 0);
}

public int scoreFrame(){
	return scoreFrame;
}

}
