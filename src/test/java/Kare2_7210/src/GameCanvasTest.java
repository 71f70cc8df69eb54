package Kare2_7210.src;

import static Kare2_7210.src.Emulator.field;
import static Kare2_7210.src.Emulator.optionsMenu;
import static Kare2_7210.src.Emulator.press;
import static Kare2_7210.src.Emulator.screen;
import static Kare2_7210.src.Emulator.settings;
import static Kare2_7210.src.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Kare Degistir on 3x3. */
public class GameCanvasTest {

    private MenuCanvas menu;

    private GameCanvas startGame() throws Exception {
        menu = settings();
        // Oyun Tipi to Kare Degistir, then Basla!
        press(menu, Canvas.KEY_NUM5, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        return screen(menu.midlet, GameCanvas.class);
    }

    @Test
    public void pickAndSwapSolvesTheBoardAndFiveLoadsTheNextLevel() throws Exception {
        GameCanvas game = startGame();
        assertEquals(1, game.screenState);
        // Solved but for the first two tiles of the top row.
        game.fillSolvedBoard();
        game.board[0][0] = 2;
        game.board[1][0] = 1;

        // The cursor starts on the top-left tile; 4 swaps it with its right-hand neighbour.
        press(game, Canvas.KEY_NUM5);
        assertEquals(8, game.selectState);
        press(game, Canvas.KEY_NUM4);
        assertEquals(1, game.board[0][0]);
        assertEquals(2, game.board[1][0]);
        assertEquals(2, game.screenState);
        assertTrue(((String) field(game, "timeText")).matches("\\d+ Dak\\. \\d+ sn\\."));

        // The whole picture, the level message, then the time result.
        until("time result", () -> !game.solved && !game.showResult);
        press(game, Canvas.KEY_NUM5);
        assertEquals(2, field(game, "level"));
        assertEquals(1, game.screenState);
        assertFalse(game.isSolved());
    }

    @Test
    public void nineShowsThePictureAndTheBoardFollows() throws Exception {
        GameCanvas game = startGame();
        press(game, Canvas.KEY_NUM9);
        assertTrue(game.showPreview);
        until("board", () -> !game.showPreview);
    }

    @Test
    public void zeroPausesAndTheOptionsMenuWorks() throws Exception {
        GameCanvas game = startGame();
        optionsMenu(game, menu, () -> game.running);
    }
}
