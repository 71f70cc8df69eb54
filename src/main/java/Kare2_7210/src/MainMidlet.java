/*
 * Shows a new MenuCanvas when the MIDlet starts, and offers quitGame to end it.
 */
package Kare2_7210.src;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
	
    public Display display = Display.getDisplay(this);
    public MenuCanvas menuScreen;

    //Oyun başladığında
    public void startApp() {
        menuScreen = new MenuCanvas(this);
        display.setCurrent(menuScreen);
    }

    public void pauseApp() {
    }


    public void destroyApp(boolean unconditional) {
    }

    //Oyundan çıkış
    public void quitGame() {
        // destroyApp is empty, so this only signals the platform that the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }
}
