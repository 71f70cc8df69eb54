/*
 * Stand-in for the Nokia UI API's FullCanvas, which the Nokia 7210 supplies and no registry
 * serves. It is a plain Canvas that asks for the whole screen, so that the game runs in
 * MicroEmulator.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
