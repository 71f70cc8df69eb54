/*
 * Drives KareGameCanvas through the emulator's key presses and also checks its board directly.
 * Each test opens the settings screen and starts the game, then either presses keys or writes a
 * known layout into board, emptyX and emptyY. The checks cover moving the empty square, ignoring
 * moves off the edge, solving and loading the next level, the solvability of shuffled 4x4 boards,
 * the picture preview on 9 and the options menu on 0.
 */
package Kare2_7210.src;

import static Kare2_7210.src.Emulator.field;
import static Kare2_7210.src.Emulator.optionsMenu;
import static Kare2_7210.src.Emulator.press;
import static Kare2_7210.src.Emulator.screen;
import static Kare2_7210.src.Emulator.settings;
import static Kare2_7210.src.Emulator.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Kare Kaydir, the default game. */
public class KareGameCanvasTest {

    private MenuCanvas menu;

    /**
     * With hard set, 8 then 5 switches the difficulty to 2 first; in both cases 8, 8, 5 then
     * starts the game. The field menu is kept for optionsMenu.
     */
    private KareGameCanvas startGame(boolean hard) throws Exception {
        menu = settings();
        if (hard) {
            press(menu, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        }
        press(menu, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM5);
        return screen(menu.midlet, KareGameCanvas.class);
    }

    /** Lays the board out solved, then moves the empty square by the given keys. */
    private void solvedThen(KareGameCanvas game, int... keys) throws InterruptedException {
        // Writes the order loadLevel builds before shuffling, so on 3x3 board[2][2] holds 9, the
        // empty square.
        for (int x = 0; x < game.columns; x++) {
            for (int y = 0; y < game.rows; y++) {
                game.board[x][y] = y * game.columns + x + 1;
            }
        }
        // emptyX and emptyY must match the written layout, because moveEmpty swaps whatever cell
        // they name.
        game.emptyX = game.columns - 1;
        game.emptyY = game.rows - 1;
        press(game, keys);
    }

    @Test
    public void theEmptySquareMovesAndSolvingLoadsTheNextLevel() throws Exception {
        KareGameCanvas game = startGame(false);
        assertEquals(1, game.state);
        // 4 moves the empty square from (2,2) to (1,2), so tile 8, which sat at (1,2), moves right
        // into (2,2).
        solvedThen(game, Canvas.KEY_NUM4);
        assertEquals(9, game.board[1][2]);
        assertEquals(8, game.board[2][2]);

        // 2 takes the empty square up to (1,1) and tile 5 drops into (1,2). Then 8 and 6 undo both
        // moves, and the check at the end of keyPressed finds the board solved.
        press(game, Canvas.KEY_NUM2);
        assertEquals(9, game.board[1][1]);
        assertEquals(5, game.board[1][2]);
        press(game, Canvas.KEY_NUM8, Canvas.KEY_NUM6);
        assertEquals(2, game.state);
        assertTrue(((String) field(game, "timeText")).matches("\\d+ Dak\\. \\d+ sn\\."));

        // The whole picture, the level message, then the time result.
        assertEquals(1, game.gamePhase);
        // RepaintTimer clears gamePhase and solvedShown after the picture and the message; only
        // then does the time result wait for 5.
        until("time result", () -> !game.solvedShown && game.gamePhase == 0);
        press(game, Canvas.KEY_NUM5);
        assertEquals(2, field(game, "level"));
        assertEquals(1, game.state);
        assertFalse(game.isSolved());
    }

    @Test
    public void movesOffTheEdgeAreIgnored() throws Exception {
        KareGameCanvas game = startGame(false);
        // Top left, then bottom left, then bottom right: the board is never solved on the way.
        solvedThen(game, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM4, Canvas.KEY_NUM4);
        // copy takes a snapshot, since moves change board in place and a plain reference would
        // always equal it.
        int[][] topLeft = copy(game.board);
        // At (0,0) up and left both point off the board, so moveEmpty returns before changing
        // anything.
        press(game, Canvas.KEY_NUM2, Canvas.KEY_NUM4);
        assertArrayEquals(topLeft, game.board);
        assertEquals(0, game.emptyX);
        assertEquals(0, game.emptyY);

        press(game, Canvas.KEY_NUM8, Canvas.KEY_NUM8);
        int[][] bottomLeft = copy(game.board);
        press(game, Canvas.KEY_NUM8);
        assertArrayEquals(bottomLeft, game.board);

        press(game, Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        int[][] bottomRight = copy(game.board);
        press(game, Canvas.KEY_NUM6);
        assertArrayEquals(bottomRight, game.board);
        assertEquals(1, game.state);
    }

    @Test
    public void aShuffled4x4BoardIsSolvable() throws Exception {
        KareGameCanvas game = startGame(true);
        for (int shuffle = 0; shuffle < 20; shuffle++) {
            // Each loadLevel call reshuffles from the solved order. The value at emptyX, emptyY
            // being 16 shows that those coordinates follow the empty square.
            game.loadLevel();
            assertEquals(16, game.board[game.emptyX][game.emptyY]);
            assertFalse(game.isSolved());
            // On a board four wide, a layout can be solved when its inversions plus the empty
            // square's row, counted from the bottom, add up to an odd number.
            int inversions = 0;
            // Reads the board in row order, with i % 4 as the column and i / 4 as the row, which
            // matches the solved numbering; the empty square 16 is skipped.
            for (int i = 0; i < 16; i++) {
                for (int j = i + 1; j < 16; j++) {
                    int a = game.board[i % 4][i / 4];
                    int b = game.board[j % 4][j / 4];
                    if (a != 16 && b != 16 && a > b) {
                        inversions++;
                    }
                }
            }
            // 4 - emptyY counts rows from the bottom starting at 1. The solved board gives 0 + 1,
            // which is odd, and a sideways move changes neither term. A vertical move changes the
            // row by 1 and the inversions by an odd amount, so the sum stays odd.
            assertEquals(1, (inversions + 4 - game.emptyY) % 2);
        }
    }

    @Test
    public void nineShowsThePictureAndTheBoardFollows() throws Exception {
        KareGameCanvas game = startGame(false);
        // 9 sets gamePhase to 1. The RepaintTimer started when that picture paints brings it back
        // to 0, with state still 1.
        press(game, Canvas.KEY_NUM9);
        assertEquals(1, game.gamePhase);
        until("board", () -> game.gamePhase == 0);
        assertEquals(1, game.state);
    }

    @Test
    public void zeroPausesAndTheOptionsMenuWorks() throws Exception {
        KareGameCanvas game = startGame(false);
        optionsMenu(game, menu, () -> game.playing);
    }

    private static int[][] copy(int[][] board) {
        // Copies one column array at a time; cloning only the outer array would leave the columns
        // shared.
        int[][] copy = new int[board.length][];
        for (int i = 0; i < board.length; i++) {
            copy[i] = board[i].clone();
        }
        return copy;
    }
}
