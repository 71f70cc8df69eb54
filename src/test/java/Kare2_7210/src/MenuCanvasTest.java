/*
 * Walks MenuCanvas through its screens with key presses in the emulator. It covers the intro
 * giving way to the start screen, the settings toggles and Başla, both help sections with their
 * pages, and quitting from the main menu. The checks read the canvas's flags and private fields.
 */
package Kare2_7210.src;

import static Kare2_7210.src.Emulator.field;
import static Kare2_7210.src.Emulator.press;
import static Kare2_7210.src.Emulator.screen;
import static Kare2_7210.src.Emulator.settings;
import static Kare2_7210.src.Emulator.start;
import static Kare2_7210.src.Emulator.startScreen;
import static Kare2_7210.src.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuCanvasTest {

    @Test
    public void introThenStartScreenThenFiveOpensTheMainMenu() throws Exception {
        MainMidlet midlet = (MainMidlet) start("Kare2_7210.src.MainMidlet");
        MenuCanvas menu = screen(midlet, MenuCanvas.class);
        assertTrue(menu.showIntro);
        // A key on the intro is not taken as a settings key.
        press(menu, Canvas.KEY_NUM8);
        assertEquals(1, field(menu, "selected"));
        // The intro ends without any key, so the test waits for showStart to be set.
        until("start screen", () -> menu.showStart);
        assertFalse(menu.showIntro);

        press(menu, Canvas.KEY_NUM5);
        assertTrue(menu.inMenu);
        assertFalse(menu.showStart);
    }

    @Test
    public void settingsToggleAndBaslaStartsTheChosenGame() throws Exception {
        MenuCanvas menu = settings();
        assertFalse(menu.inMenu);

        // With the selection on the first setting, each 5 toggles gameMode between 2 and 1.
        press(menu, Canvas.KEY_NUM5);
        assertEquals(2, field(menu, "gameMode"));
        press(menu, Canvas.KEY_NUM5);
        assertEquals(1, field(menu, "gameMode"));
        // 8 moves to the difficulty row and 5 sets it to 2.
        press(menu, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        assertEquals(2, menu.difficulty);

        // * goes back to the main menu, and Yeni Oyun comes back to the same settings.
        press(menu, Canvas.KEY_STAR);
        assertTrue(menu.inMenu);
        press(menu, Canvas.KEY_NUM2, Canvas.KEY_NUM5);
        assertFalse(menu.inMenu);

        // gameMode is back to 1 and difficulty is still 2, so Başla starts KareGameCanvas with
        // four columns.
        press(menu, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        KareGameCanvas game = screen(menu.midlet, KareGameCanvas.class);
        assertEquals(4, game.columns);
    }

    @Test
    public void helpPagesThroughBothSectionsAndReturnsToTheMenu() throws Exception {
        MenuCanvas menu = startScreen();
        MainMidlet midlet = menu.midlet;
        // 5 opens the main menu, 8 moves to its second entry and 5 opens help.
        press(menu, Canvas.KEY_NUM5, Canvas.KEY_NUM8, Canvas.KEY_NUM5);

        // Oyun'nun Amaci: two pages.
        InstructionCanvas help = screen(midlet, InstructionCanvas.class);
        // In the section list, 5 opens the first section and the next 5 turns to its second page;
        // 5 on that last page then returns to the menu.
        press(help, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        assertEquals(2, field(help, "currentPage"));
        press(help, Canvas.KEY_NUM5);
        screen(midlet, MenuCanvas.class);

        // Oyun Nasil Oynanir?: three pages.
        press(menu, Canvas.KEY_NUM5);
        InstructionCanvas howTo = screen(midlet, InstructionCanvas.class);
        press(howTo, Canvas.KEY_NUM8, Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
        assertEquals(3, field(howTo, "currentPage"));
        assertEquals(2, field(howTo, "selectedSection"));
        press(howTo, Canvas.KEY_NUM5);
        // The same MenuCanvas instance returns, still in its main menu.
        assertEquals(menu, screen(midlet, MenuCanvas.class));
        assertTrue(menu.inMenu);
    }

    @Test
    public void cikisQuits() throws Exception {
        MenuCanvas menu = startScreen();
        MainMidlet midlet = menu.midlet;
        // 8 twice reaches the third entry of the main menu, and 5 there ends the MIDlet.
        press(menu, Canvas.KEY_NUM5, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        until("the game to quit", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
