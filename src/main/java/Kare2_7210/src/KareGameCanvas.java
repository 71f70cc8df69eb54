package Kare2_7210.src;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * "Kare Kaydır" puzzle screen: the level picture is cut into a square grid with one empty square,
 * shuffled, and put back in order by moving the empty square.
 */
class KareGameCanvas extends FullCanvas {

    private Display display;
    private MenuCanvas menu;
    private MainMidlet midlet;

    private Image boardImage = null;

    private Random random; //rastgele üretici

    /**
     * Pixel size of one square tile: 30 on the 3x3 board, 22 on the 4x4 board.
     */
    private int cellSize;
    public int elapsedSeconds = 0;
    /**
     * False while the options menu is open; ClockTimer runs only while it is true.
     */
    public boolean playing = false;

    /**
     * 1 while playing, 2 once the board is solved and the result screens are shown.
     */
    int state;
    /**
     * 1 while the whole picture is shown (key 9, or just after solving); RepaintTimer sets it
     * back to 0 two seconds later.
     */
    public int gamePhase = 0;
    /**
     * Holds the level message after solving until RepaintTimer clears it; the time result then
     * waits for 5.
     */
    public boolean solvedShown = false;

    private boolean paused = false;
    private boolean quitConfirm = false;
    private boolean quitYes = false;

    private int menuSelection = 1;
    private String timeText = "";

    private int level = 1;

    /**
     * The first index is the horizontal cell and the second the vertical one; values run from 1 to
     * columns*rows along each row, and the last value is the empty square.
     */
    int[][] board;
    int columns, rows;
    int emptyX, emptyY;

    /**
     * Screen position of the board's top-left corner.
     */
    private int offsetX = 2;
    private int offsetY = 19;

    public KareGameCanvas(MainMidlet midlet, MenuCanvas menu) {
        this.midlet = midlet;
        this.menu = menu;
        this.display = Display.getDisplay(midlet);
        this.random = new Random();

        loadLevel();
    }

    /**
     * Loads the current level's picture, lays out and shuffles the board and restarts the clock.
     */
    void loadLevel() {
        try {
            if (menu.difficulty == 1) {
                boardImage = Image.createImage("/Kare2_7210/images/level_" + level + ".png");
            } else if (menu.difficulty == 2) {
                boardImage = Image.createImage("/Kare2_7210/images/levelh_" + level + ".png");
            }
        } catch (IOException e) {
            System.err.println("Hata oluştu. İmaj dosyası okunamıyor");
        }

        if (menu.difficulty == 1) { //Kolay: 90x90 picture at (2,19)
            columns = rows = 3;
            cellSize = 30;
            offsetX = 2;
            offsetY = 19;
        } else if (menu.difficulty == 2) { //Zor: 88x88 picture at (4,20)
            columns = rows = 4;
            cellSize = 22;
            offsetX = 4;
            offsetY = 20;
        }

        board = new int[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                board[x][y] = y * columns + x + 1;
            }
        }
        emptyX = columns - 1;
        emptyY = rows - 1;

        // Only legal moves of the empty square, from the solved order, so the board stays
        // solvable.
        for (int i = 0; i < 200; i++) {
            int direction = Math.abs(random.nextInt() % 4);
            moveEmpty((direction == 0) ? -1 : (direction == 1) ? 1 : 0, (direction == 2) ? -1 : (direction == 3) ? 1 : 0);
        }

        elapsedSeconds = 0;
        gamePhase = 0;
        solvedShown = false;
        playing = true;
        state = 1;
        repaint();
        new ClockTimer(this);
        System.gc();
    }

    //Boş kareyi (dx, dy) yönündeki kareyle değiştirir; tahta dışına hareket yok sayılır
    void moveEmpty(int dx, int dy) {
        int x = emptyX + dx;
        int y = emptyY + dy;
        if (x < 0 || y < 0 || x >= columns || y >= rows) {
            return;
        }
        board[emptyX][emptyY] = board[x][y];
        board[x][y] = columns * rows;
        emptyX = x;
        emptyY = y;
    }

    boolean isSolved() {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                if (board[x][y] != y * columns + x + 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public String formatTime(int timeInSeconds) {
        // For example, 125 s gives "2 Dak. 5 sn.".
        return (timeInSeconds / 60) + " Dak." + " " + (timeInSeconds % 60) + " sn.";
    }

    /**
     * Draws the width x height sprite at (sheetX, sheetY) of the button strip at (x, y).
     */
    void drawSprite(Graphics g, int x, int y, int width, int height, int sheetX, int sheetY) {
        g.setClip(x, y, width, height);
        g.drawImage(MenuCanvas.buttonsImage, x - sheetX, y - sheetY, Graphics.TOP | Graphics.LEFT);
    }

    void drawBoard(Graphics g) {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                // The empty square is left as background.
                if (board[x][y] != columns * rows) {
                    int tile = board[x][y] - 1;
                    g.setClip(offsetX + (cellSize * x), offsetY + (cellSize * y), cellSize, cellSize);
                    g.drawImage(boardImage, offsetX + (cellSize * (x - tile % columns)), offsetY + (cellSize * (y - tile / columns)), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Draws the menu panel over the board; drawSprite then adds its buttons.
     */
    void drawPanel(Graphics g) {
        g.setClip(13, 18, 115, 91);
        g.drawImage(MenuCanvas.menuImage, 13, 18, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Sets the whole screen as clip and the panel's white small font, for its text.
     */
    void startText(Graphics g) {
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(251, 251, 251);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    void drawPauseMenu(Graphics g) {
        drawPanel(g);
        // Buttons at y 32, 65 and 83; the picked row shows strip column 5, the others column 50.
        int[] buttonY = {32, 65, 83};
        for (int i = 0; i < 3; i++) {
            drawSprite(g, 24, buttonY[i], 14, 16, (menuSelection == i + 1) ? 5 : 50, 3);
        }

        startText(g);
        g.drawString("Oyuna Dön", 38, 39, Graphics.TOP | Graphics.LEFT);
        g.drawString("Yardım", 38, 71, Graphics.TOP | Graphics.LEFT);
        g.drawString("Oyunu Bırak", 38, 89, Graphics.TOP | Graphics.LEFT);
    }

    void drawQuitConfirm(Graphics g) {
        drawPanel(g);
        drawSprite(g, 35, 82, 14, 16, quitYes ? 5 : 50, 3);
        drawSprite(g, 75, 82, 14, 16, quitYes ? 50 : 5, 3);

        startText(g);
        g.drawString("Oyunu gerçekten", 30, 36, Graphics.TOP | Graphics.LEFT);
        g.drawString("bırakmak", 44, 48, Graphics.TOP | Graphics.LEFT);
        g.drawString("istiyor musunuz?", 30, 60, Graphics.TOP | Graphics.LEFT);
        g.drawString("Evet", 49, 88, Graphics.TOP | Graphics.LEFT);
        g.drawString("Hayır", 89, 88, Graphics.TOP | Graphics.LEFT);
    }

    void drawLevelComplete(Graphics g) {
        String[] levelNames = {"Birinci", "İkinci", "Üçüncü", "Dördüncü", "Beşinci", "Son"};

        drawPanel(g);
        startText(g);
        g.drawString("Tebrikler!", 20, 32, Graphics.TOP | Graphics.LEFT);
        g.drawString(levelNames[level - 1] + " KAre2'yi", 20, 44, Graphics.TOP | Graphics.LEFT);
        g.drawString("tamamladınız.", 20, 56, Graphics.TOP | Graphics.LEFT);
    }

    void drawTimeResult(Graphics g) {
        drawPanel(g);
        drawSprite(g, 29, 82, 14, 16, 5, 3);

        startText(g);
        g.drawString("Süreniz: ", 25, 43, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.drawString(timeText, 50, 58, Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Devam", 45, 88, Graphics.TOP | Graphics.LEFT);
    }

    protected void paint(Graphics g) {
        g.setColor(21, 95, 171);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setClip(92, 0, 36, 128);
        g.drawImage(MenuCanvas.sideImage, 92, 0, Graphics.TOP | Graphics.LEFT);

        // elapsedSeconds % 4 picks the side animation frame; a remainder of 3 draws neither sprite.
        int frame = elapsedSeconds % 4;
        if (frame == 0 || frame == 1) {
            drawSprite(g, 96, 72, 12, 16, 4, 23);
        }
        if (frame == 1) {
            drawSprite(g, 96, 90, 12, 16, 25, 23);
        } else if (frame == 2) {
            drawSprite(g, 96, 90, 12, 16, 4, 23);
            drawSprite(g, 96, 72, 12, 18, 25, 23);
        }

        // Nothing of the board is drawn until a picture has loaded.
        if (boardImage == null) {
            return;
        }

        if (gamePhase == 1) {
            // The whole picture; each paint of it starts a RepaintTimer that ends the phase.
            g.setClip(offsetX, offsetY, cellSize * columns, cellSize * rows);
            g.drawImage(boardImage, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
            new RepaintTimer(this);
        } else if (state == 2) {
            if (solvedShown) {
                drawLevelComplete(g);
                new RepaintTimer(this);
            } else {
                drawTimeResult(g);
            }
        } else if (paused) {
            if (quitConfirm) {
                drawQuitConfirm(g);
            } else {
                drawPauseMenu(g);
            }
        } else {
            drawBoard(g);
        }
    }

    //Oyundan ana menüye dönüş
    void showNewMenu() {
        boardImage = null;
        System.gc();
        display.setCurrent(new MenuCanvas(midlet));
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);

        // 5 on a result screen loads the next level, or shows a new menu after level 6.
        if (state == 2) {
            if (action == FIRE || keyCode == KEY_NUM5) {
                if (level == 6) {
                    showNewMenu();
                } else {
                    level++;
                    boardImage = null;
                    loadLevel();
                }
            }
            return;
        }

        if (!paused) {
            // Each direction moves the empty square one cell that way.
            if (action == UP || keyCode == KEY_NUM2) {
                moveEmpty(0, -1);
            } else if (action == DOWN || keyCode == KEY_NUM8) {
                moveEmpty(0, 1);
            } else if (action == LEFT || keyCode == KEY_NUM4) {
                moveEmpty(-1, 0);
            } else if (action == RIGHT || keyCode == KEY_NUM6) {
                moveEmpty(1, 0);
            } else if (keyCode == KEY_NUM0) {
                paused = true;
                playing = false;
            } else if (keyCode == KEY_NUM9) {
                gamePhase = 1;
            }

            //Çözüm varsa: önce resim, sonra tebrik, sonra süre
            if (isSolved()) {
                timeText = formatTime(elapsedSeconds);
                solvedShown = true;
                gamePhase = 1;
                state = 2;
            }
        } else if (!quitConfirm) {
            if ((action == UP || keyCode == KEY_NUM2) && menuSelection > 1) {
                menuSelection--;
            }
            if ((action == DOWN || keyCode == KEY_NUM8) && menuSelection < 3) {
                menuSelection++;
            }
            if (action == FIRE || keyCode == KEY_NUM5) {
                if (menuSelection == 1) { //return to game
                    paused = false;
                    playing = true;
                    new ClockTimer(this);
                } else if (menuSelection == 2) {
                    display.setCurrent(new InstructionCanvas(display, this));
                } else if (menuSelection == 3) {
                    quitConfirm = true;
                }
            }
        } else {
            // LEFT marks "Evet" and RIGHT marks "Hayır".
            if (action == LEFT || keyCode == KEY_NUM4) {
                quitYes = true;
            }
            if (action == RIGHT || keyCode == KEY_NUM6) {
                quitYes = false;
            }
            if (action == FIRE || keyCode == KEY_NUM5) {
                if (quitYes) {
                    showNewMenu();
                    return;
                }
                quitConfirm = false;
            }
        }
        repaint();
    }
}
