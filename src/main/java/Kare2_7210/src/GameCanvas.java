/*
 * Runs a tile-swapping picture puzzle. loadLevel reads the menu's difficulty to pick a 3x3 or 4x4
 * grid, loads that level's picture, fills board and solution with tile numbers 1..n and shuffles
 * board. paint draws each cell as the matching slice of the picture, or a pause menu, quit prompt,
 * preview or result panel; which one depends on screenState, paused, quitConfirm, showPreview,
 * solved and showResult. keyPressed moves a cursor, selects a cell and swaps it with a neighbour,
 * then compares board with solution and enters screenState 2 on a match. Fire in that state steps
 * through six levels and then returns to a new MenuCanvas.
 */
package Kare2_7210.src;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends FullCanvas {

    private Display display;
    private MenuCanvas menu;
    private MainMidlet midlet;

    /**
     * Whole level picture. paint skips the board and result panels while it is null.
     */
    private Image boardImage = null;
    
    private Random random; //rastgele üretici
    /**
     * Cursor cell as screen column and row, used as the first and second index into board.
     */
    private int cursorX = 0;
    private int cursorY = 0;

    private int cellWidth, cellHeight;    
    /**
     * Counted elsewhere; formatTime treats it as seconds, paint uses it for the side animation,
     * and loadLevel resets it to 0.
     */
    public int elapsed = 0;
    public boolean running = false;

    /**
     * 1 while the puzzle is played, 2 once isSolved has matched; paint and keyPressed branch on
     * it.
     */
    int screenState;
    /**
     * 0 while the cursor moves freely, 8 while the cursor cell is selected for a swap.
     */
    public int selectState = 0;
    /**
     * Set by the pause menu's third entry; while paused it switches paint and keys to the yes/no
     * quit prompt.
     */
    private boolean quitConfirm = false;
    private boolean active = true;
    /**
     * Which quit button is highlighted; left picks yes, right picks no.
     */
    private boolean quitYes = false;
    private boolean paused = false;
    
    public boolean showPreview = false;
    public boolean solved = false;
    /**
     * Written only by paint and read by keyPressed before it allows a swap.
     */
    public boolean canSwap = false;
    public boolean boardEnabled = true;

    private int tick = 0;

    /**
     * Pause menu entry 1..3, top to bottom.
     */
    private int menuSelection = 1;
    private String timeText = "";

    private int level = 1;

    /**
     * Tile numbers indexed [column][row]; value v belongs at column (v-1)%columns, row (v-1)/rows.
     */
    int[][] board;
    int[][] solution;
    int[] scratchA = new int[2];
    int[] scratchB = new int[2];
    
    int columns, rows;
    int moves;

    /**
     * Top-left pixel of the grid; loadLevel overwrites these per difficulty.
     */
    private int offsetX = 2;
    private int offsetY = 19;

    public boolean showResult = false;

    public GameCanvas(MainMidlet midlet, MenuCanvas menu) {
        this.midlet = midlet;
        this.menu = menu;
        // Reads menu.difficulty at once through loadLevel, which starts level 1.
        this.display = Display.getDisplay(midlet);
        this.random = new Random();
        this.moves = 0;
	System.gc();

        loadLevel();
    }

    /**
     * Order matters: the picture comes first, then grid size and layout, then fill and shuffle,
     * then the timer, selection and cursor are reset and a ClockTimer is created. keyPressed calls
     * this again after level++.
     */
    void loadLevel() {
	try {

	if (menu.difficulty == 1) {
	 this.boardImage = Image.createImage("/Kare2_7210/images/level_" + level + ".png");
	} else if (menu.difficulty == 2) {
	 this.boardImage = Image.createImage("/Kare2_7210/images/levelh_" + level + ".png");
	}

	 } catch (IOException e) {
            System.err.println("Hata oluştu. İmaj dosyası okunamıyor");

        }

	if (menu.difficulty == 1) { //Kolay
        // Easy: 3x3 grid in a 90-pixel square at (2,19).
        columns = rows = 3;
	offsetX = 2;
	offsetY = 19;

	} else if (menu.difficulty == 2) { //zor
        // Hard: 4x4 grid in an 88-pixel square at (4,20).
        columns = rows = 4;
	offsetX = 4;
	offsetY = 20;
	}

        // Rebuilt for each level because the grid size can change.
        board = new int[columns][rows];
        solution = new int[columns][rows];

	if (menu.difficulty == 1) { //Kolay
        // 90/3 gives 30-pixel cells; the hard case gives 88/4 = 22, so both grids divide exactly.
        cellWidth = 90 / columns;
        cellHeight = 90 / rows;

	} else if (menu.difficulty == 2) { //zor
        cellWidth = 88 / columns;
        cellHeight = 88 / rows;
	}

        // fillSolvedBoard writes both arrays in order; shuffleBoard then overwrites board only,
        // leaving solution as the target.
        fillSolvedBoard();
        shuffleBoard(board);
        elapsed = 0;
        running = true;
        selectState = 0;
        cursorX = 0;
        cursorY = 0;
        setScreenState(1);
        repaint();
        new ClockTimer(this);
	System.gc();
    }

    //Çözülmüş dizilimin tanımlanması
    void fillSolvedBoard() {
        // The first index runs fastest, so for 3x3 the top row reads 1, 2, 3 left to right,
        // matching indexToCoords.
        int i = 0;

	for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
		i++; //Bir artık
                board[y][x] = i;  //1, 2, 3 ...
		solution[y][x] = i;
            }
        }
    }

    //Dizilimin çözülüp çözülmediğini anlamak için karşılaştırma
    boolean isSolved() {
        // Returns false at the first mismatch.
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                if (board[y][x] != solution[y][x]) {
                    return false; //Çözüm bulunmadı.
                }
            }
        }

        return true; //Çözüm bulundu.
    }


    void setScreenState(int state) {
        this.screenState = state;
    }

    //Dizilimin karıştırılması
    void shuffleBoard(int[][] board) {
        // Draws tiles without repetition from a shrinking buffer of 1..n. Each cell takes one
        // buffer entry, which is then removed by shifting the rest left; results go into
        // this.board.
        int drawnIndex = 0;
        int value = 0;

        int[] buffer = new int[columns * rows];
        // rows * rows equals columns * rows because both grids are square.
        for (int i = 0; i < rows * rows; i++) {
            value++;
            buffer[i] = value;
        }

        int bufferCounter = 1;
        for (int a = 0; a < columns; a++) {
            for (int b = 0; b < rows; b++) {
                int x = 0;
                // On the last cell one entry remains at index 0. This branch also keeps
                // randomIndex from being called with 0, where % would divide by zero.
                if (bufferCounter == columns * rows) {
                    drawnIndex = x;
                } else {
                    // The index is drawn below columns*rows - bufferCounter; for 3x3 the first
                    // draw is in 0..7.
                    x = randomIndex((columns * rows) - bufferCounter);
                    drawnIndex = x;
                    
                }
                this.board[b][a] = buffer[x];

                // Removes buffer[drawnIndex] by copying later entries one place left. With
                // [1,2,3,4] and drawnIndex 1: z=0 keeps 1, z=1 moves c past 2 and takes 3, z=2
                // takes 4, giving [1,3,4].
                int c = 0;
                for (int z = 0; z < (columns * rows) - bufferCounter; z++) {
                    if (z == drawnIndex) {
                        c++;
                        buffer[z] = buffer[c];
                        c++;
                    } else {
                        buffer[z] = buffer[c];
                        c++;
                    }
                }

                bufferCounter++;
            }
        }
    }

    //Güvenli şekilde rastgele pozisyon bulur
    int randomIndex(int max) {
        // nextInt() can be negative and % keeps the sign, so -7 % 8 = -7 becomes 1; max must be
        // positive.
        int val = random.nextInt() % max;
        if (val < 0) {
            val += max;
        }

        return val;
    }

    //Görselin karelere bölünmesi
    int[] indexToCoords(int index) {
        int[] coords = new int[2];
        // Maps a tile number to its source column and row in the picture; with 3 columns, tile 5
        // gives (1,1). Dividing by rows works only because the grid is square.
        coords[0] = (index - 1) % columns; //x-ekseni
        coords[1] = (index - 1) / rows; //Y-ekseni

        return coords;
    }

    //Çizme işlemi
    void drawBoard(Graphics g, int[][] boardArray) {
        int[] coords = new int[2];

        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                coords = indexToCoords(boardArray[y][x]);
                // board is stored [column][row], so the inner loop's y is passed as drawCell's
                // screen column x.
                drawCell(g, coords[0], coords[1], y, x);
            }
        }
    }

    //Hücrelerin çizimi
    void drawCell(Graphics g, int h, int v, int x, int y) {
        // Clip to the destination cell, then draw the whole picture shifted so source tile (h,v)
        // falls inside it. In easy mode with x=0 and h=1 the picture starts at 2-30=-28, so
        // picture pixels 30..59 fill screen pixels 2..31.
        g.setClip(offsetX + (cellWidth * x), offsetY + (cellHeight * y), cellWidth, cellHeight);
        g.drawImage(boardImage, offsetX + (cellWidth * (x - h)), offsetY + (cellHeight * (y - v)), Graphics.TOP | Graphics.LEFT);

        // Selected (8): a blue, white, blue triple border. Otherwise: a white border with thicker
        // right and bottom edges.
        if (x == cursorX && y == cursorY) {
            if (selectState == 8) {
                g.setColor(0, 99, 165);
                g.drawRect(offsetX + (cellWidth * x) + 1, offsetY + (cellHeight * y) + 1, cellWidth - 2, cellHeight - 2);
                g.setColor(255, 255, 255);
                g.drawRect(offsetX + (cellWidth * x) + 2, offsetY + (cellHeight * y) + 2, cellWidth - 4, cellHeight - 4);
                g.setColor(0, 99, 165);
                g.drawRect(offsetX + (cellWidth * x) + 3, offsetY + (cellHeight * y) + 3, cellWidth - 6, cellHeight - 6);
                g.setColor(255, 255, 255);
            } else {
                g.setColor(255, 255, 255);
                g.drawRect(offsetX + (cellWidth * x) + 1, offsetY + (cellHeight * y) + 1, cellWidth - 2, cellHeight - 2);
                g.setColor(255, 255, 255);
                g.drawLine(offsetX + (cellWidth * x), offsetY + (cellHeight * y) + cellHeight - 1, offsetX + (cellWidth * x) + cellWidth, offsetY + (cellHeight * y) + cellHeight - 1);
                g.drawLine(offsetX + (cellWidth * x) + cellWidth - 1, offsetY + (cellHeight * y) + 1, offsetX + (cellWidth * x) + cellWidth - 1, offsetY + (cellHeight * y) + cellHeight - 1);
            }
        }

	//Yön_Çizgileri
        if (selectState == 8 && ((x == cursorX + 1 && y == cursorY) || (x == cursorX - 1 && y == cursorY) || (x == cursorX && y == cursorY + 1) || (x == cursorX && y == cursorY - 1))) {
            g.setColor(255, 255, 255);
            g.drawRect(offsetX + (cellWidth * x) + 1, offsetY + (cellHeight * y) + 1, cellWidth - 2, cellHeight - 2);
            g.setStrokeStyle(Graphics.DOTTED);
            g.setColor(0, 99, 165);
            g.drawRect(offsetX + (cellWidth * x) + 1, offsetY + (cellHeight * y) + 1, cellWidth - 2, cellHeight - 2);
            g.setStrokeStyle(Graphics.SOLID);
        }
    }

    void drawPauseMenu(Graphics g) {
        int ty = 0;

        // Panel background is clipped to the 115x91 menu area at (13,18).
        g.setClip(13, 18, 115, 91);
        g.drawImage(MenuCanvas.menuImage, 13, 18, Graphics.TOP | Graphics.LEFT);

        // Unselected buttons are drawn first and the selected one in a second pass. Each is a
        // 14x16 clip at x=24, and the x offset of buttonsImage picks which part shows through.
        for (int i = 0; i < 3; i++) {
            if (menuSelection != (i + 1)) {
                if (i == 0) {
                    // Row offsets are 0, 33 and 51, putting buttons at y 32, 65 and 83 beside
                    // labels at 39, 71 and 89.
                    ty = i * 18;
                } else {
                    ty = (i + 1) * 18 - 3;
                }

                g.setClip(24, 32 + ty, 14, 16);
                g.drawImage(MenuCanvas.buttonsImage, -26, (32 + ty) - 3, Graphics.TOP | Graphics.LEFT);
            }
        }

        for (int i = 0; i < 3; i++) {
            if (menuSelection == (i + 1)) {
                if (i == 0) {
                    ty = i * 18;
                } else {
                    ty = (i + 1) * 18 - 3;
                }

                g.setClip(24, 32 + ty, 14, 16);
                g.drawImage(MenuCanvas.buttonsImage, 19, (32 + ty) - 3, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Reset to the full screen before the text, or the strings would be cut to the last
        // button's clip.
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0xfefefe);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Oyuna Dön", 38, 39, Graphics.TOP | Graphics.LEFT);
        g.drawString("Yardım", 38, 71, Graphics.TOP | Graphics.LEFT);
        g.drawString("Oyunu Bırak", 38, 89, Graphics.TOP | Graphics.LEFT);
    }

    void drawQuitConfirm(Graphics g) {
        g.setClip(13, 18, 115, 91);
        g.drawImage(MenuCanvas.menuImage, 13, 18, Graphics.TOP | Graphics.LEFT);

        // The 14x16 buttons at x=35 (yes) and x=75 (no) swap sprite offsets to show which one is
        // highlighted.
        if (quitYes) {
            g.setClip(35, 82, 14, 16);
            g.drawImage(MenuCanvas.buttonsImage, 30, 82 - 3, Graphics.TOP | Graphics.LEFT);
            g.setClip(75, 82, 14, 16);
            g.drawImage(MenuCanvas.buttonsImage, 25, 82 - 3, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(35, 82, 14, 16);
            g.drawImage(MenuCanvas.buttonsImage, -15, 82 - 3, Graphics.TOP | Graphics.LEFT);
            g.setClip(75, 82, 14, 16);
            g.drawImage(MenuCanvas.buttonsImage, 70, 82 - 3, Graphics.TOP | Graphics.LEFT);
        }

        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0xfefefe);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Oyunu gerçekten", 30, 36, Graphics.TOP | Graphics.LEFT);
        g.drawString("bırakmak", 44, 48, Graphics.TOP | Graphics.LEFT);
        g.drawString("istiyor musunuz?", 30, 60, Graphics.TOP | Graphics.LEFT);
        g.drawString("Evet", 49, 88, Graphics.TOP | Graphics.LEFT);
        g.drawString("Hayır", 89, 88, Graphics.TOP | Graphics.LEFT);
    }

    void drawLevelComplete(Graphics g) {
        g.setClip(13, 18, 115, 91);
        g.drawImage(MenuCanvas.menuImage, 13, 18, Graphics.TOP | Graphics.LEFT);
	g.setClip(0, 0, getWidth(), getHeight());

        g.setColor(251, 251, 251);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

	String level_complete = "";

	    // The level number picks the Turkish ordinal; level 6 is called the last one, and any
	    // other level draws no text.
	    if (level == 1) {
	        level_complete = "Birinci";
	    } else if (level == 2) {
	       level_complete = "İkinci";
	    } else if (level == 3) {
	        level_complete = "Üçüncü";
	    } else if (level == 4) {
	        level_complete = "Dördüncü";
	    }else if (level == 5) {
	        level_complete = "Beşinci";
	    }else if (level == 6) {
	        level_complete = "Son";
	    }

	if (level >= 1 && level <= 6) {
	    g.drawString("Tebrikler!", 20, 32, Graphics.TOP | Graphics.LEFT);
	    g.drawString(level_complete + " KAre2'yi", 20, 44, Graphics.TOP | Graphics.LEFT);
	    g.drawString("tamamladınız.", 20, 56, Graphics.TOP | Graphics.LEFT);
	}

    }

    void drawTimeResult(Graphics g) {
        g.setClip(13, 18, 115, 91);
        g.drawImage(MenuCanvas.menuImage, 13, 18, Graphics.TOP | Graphics.LEFT);

        // Single button beside the "Devam" label.
        g.setClip(29, 82, 14, 16);
        g.drawImage(MenuCanvas.buttonsImage, 24, 82 - 3, Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(251, 251, 251);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	if (level >= 1 && level <= 6) {
		g.drawString("Süreniz: ", 25, 43, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(timeText, 50, 58, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Devam", 45, 88, Graphics.TOP | Graphics.LEFT);
	}
    }

    public String formatTime(int timeInSeconds) {
        int min = 0;

        // Splits seconds into minutes and remainder: 125 gives "2 Dak. 5 sn.".
        min = timeInSeconds / 60;
        timeInSeconds -= min * 60;
        int sec = timeInSeconds;

        return min + " Dak." + " " + sec + " sn.";
    }

    /**
     * Redraws everything on each call: background fill, side image in the right 36 columns,
     * animation, then one main panel.
     */
    protected void paint(Graphics g) { System.gc();
	g.setColor(21, 95, 171); 
	g.fillRect(0, 0, getWidth(), getHeight());

        g.setClip(92, 0, 36, 128);
        g.drawImage(MenuCanvas.sideImage, 92, 0, Graphics.TOP | Graphics.LEFT);

	// elapsed % 4 picks the side animation frame. Values 0, 1 and 2 draw different mixes of the
	// icons at y 72 and 90 from buttonsImage; 3 draws neither.
	if (elapsed % 4 == 0) {
                g.setClip(96, 72, 12, 16);
                g.drawImage(MenuCanvas.buttonsImage, 92, 49, Graphics.TOP | Graphics.LEFT);
            } else if (elapsed % 4 == 1) {
                g.setClip(96, 72, 12, 16);
                g.drawImage(MenuCanvas.buttonsImage, 92, 49, Graphics.TOP | Graphics.LEFT);
                g.setClip(96, 90, 12, 16);
                g.drawImage(MenuCanvas.buttonsImage, 71, 67, Graphics.TOP | Graphics.LEFT);
            } else if (elapsed % 4 == 2) {
                g.setClip(96, 90, 12, 16);
                g.drawImage(MenuCanvas.buttonsImage, 92, 67, Graphics.TOP | Graphics.LEFT);
                g.setClip(96, 72, 12, 18);
                g.drawImage(MenuCanvas.buttonsImage, 71, 49, Graphics.TOP | Graphics.LEFT);
            }

        // Shows the whole picture in place of the board, sized by difficulty, and creates a
        // RepaintTimer for this canvas. The board branch below is skipped while showPreview is
        // true.
        if (showPreview) {

	if (menu.difficulty == 1) { //Kolay
            g.setClip(2, 19, 90, 90);
            g.drawImage(boardImage, 2, 19, Graphics.TOP | Graphics.LEFT);

	} else if (menu.difficulty == 2) { //Zor
	    g.setClip(4, 20, 88, 88);
	    g.drawImage(boardImage, 4, 20, Graphics.TOP | Graphics.LEFT);
	}

            g.setClip(0, 0, getWidth(), getHeight());
            new RepaintTimer(this);
        }

        if (boardImage != null && !showPreview) {
	
            if (screenState == 1) {
                if (boardEnabled) {
		    if (!paused) {
                    	// canSwap changes only here, after a frame showing the current selection
                    	// state has been drawn.
                    	if (selectState == 8) {
                        	canSwap = true;
                    	}
                    	if (selectState == 0) {
                    		canSwap = false;
                    	}
                    	drawBoard(g, board);
		    } else {
                        	// While paused: the quit prompt if quitConfirm is set, else the
                        	// three-entry pause menu.
                        	if (quitConfirm) {
                            		drawQuitConfirm(g);
                        	} else {
                            		drawPauseMenu(g);
                        	}
                    }
                }
		System.gc();
            }

            if (screenState == 2) {
                // solved shows the full picture and creates a RepaintTimer. Otherwise showResult
                // picks the level-complete text, and with neither flag the time result is drawn.
                if (solved) {
			if (menu.difficulty == 1) { //Kolay
                		g.setClip(2, 19, 90, 90);
                		g.drawImage(boardImage, 2, 19, Graphics.TOP | Graphics.LEFT);

			} else if (menu.difficulty == 2) { //Zor
				    g.setClip(4, 20, 88, 88);
				    g.drawImage(boardImage, 4, 20, Graphics.TOP | Graphics.LEFT);
			}
                    g.setClip(0, 0, getWidth(), getHeight());
                    new RepaintTimer(this);
                } else {
                   if (showResult) {
			drawLevelComplete(g);
			new RepaintTimer(this);

                   } else {
                        drawTimeResult(g);
			   
                        }
                }
            }
        }
    }

    protected void keyPressed(int keyCode) {
	System.gc();
        // Keys work as game actions or number keys: 2/8/4/6 for directions, 5 as fire, 0 to pause,
        // 9 for the preview. In the result state fire advances. Level 6 drops the shared
        // MenuCanvas images and the picture and shows a new MenuCanvas; lower levels load the next
        // picture. The return skips the solve check.
        if (screenState == 2 && (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5)) {
		if (level == 6) {
			MenuCanvas.introImage = null;
			MenuCanvas.menuImage = null;
			MenuCanvas.buttonsImage = null;
			MenuCanvas.sideImage = null;
			boardImage = null;
			System.gc();

                	display.setCurrent(new MenuCanvas(midlet));

		} else if (level < 6) {
                	level++;
			boardImage = null;
			System.gc();
                	loadLevel();
		}
            return;
        }

        if (!paused) {
            if (screenState != 1) {
                return;
            }

            if (selectState == 0) {
                // Cursor moves are clamped to the grid.
                if ((getGameAction(keyCode) == UP || keyCode == KEY_NUM2) && cursorY > 0) {
                    cursorY--;
                }
                if ((getGameAction(keyCode) == DOWN || keyCode == KEY_NUM8) && cursorY < rows - 1) {
                    cursorY++;
                }
                if ((getGameAction(keyCode) == LEFT || keyCode == KEY_NUM4) && cursorX > 0) {
                    cursorX--;
                }
                if ((getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM6) && cursorX < columns - 1) {
                    cursorX++;
                }

                if (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5) {
                    selectState = 8;
                }

                if (keyCode == KEY_NUM0) {
                    paused = true;
                    running = false;
                }

                if (keyCode == KEY_NUM9) {
                    showPreview = true;
                }
            }

            // canSwap stays false until paint has drawn the selected state. So the fire press that
            // just set selectState to 8 does not reach this block's fire test in the same call and
            // deselect again.
            if (selectState == 8 && canSwap) {

                // UP swaps with the cell below, DOWN with the one above, LEFT with the right-hand
                // cell and RIGHT with the left-hand one. The cursor stays put, moves grows by one
                // and the selection ends. The bounds tests keep the neighbour inside the grid.
                if ((getGameAction(keyCode) == UP || keyCode == KEY_NUM2) && cursorY < rows - 1) {
                    int t = board[cursorX][cursorY];
                    board[cursorX][cursorY] = board[cursorX][cursorY + 1];
                    board[cursorX][cursorY + 1] = t;
                    moves++;
                    selectState = 0;
                }

                if ((getGameAction(keyCode) == DOWN || keyCode == KEY_NUM8) && cursorY > 0) {
                    int t = board[cursorX][cursorY];
                    board[cursorX][cursorY] = board[cursorX][cursorY - 1];
                    board[cursorX][cursorY - 1] = t;
                    moves++;
                    selectState = 0;
                }

                if ((getGameAction(keyCode) == LEFT || keyCode == KEY_NUM4) && cursorX < columns - 1) {
                    int t = board[cursorX][cursorY];
                    board[cursorX][cursorY] = board[cursorX + 1][cursorY];
                    board[cursorX + 1][cursorY] = t;
                    moves++;
                    selectState = 0;
                }

                if ((getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM6) && cursorX > 0) {
                    int t = board[cursorX][cursorY];
                    board[cursorX][cursorY] = board[cursorX - 1][cursorY];
                    board[cursorX - 1][cursorY] = t;
                    moves++;
                    selectState = 0;
                }

                // Fire again cancels the selection without a swap.
                if (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5) {
                    selectState = 0;
                }

                if (keyCode == KEY_NUM9) {
                    showPreview = true;
                }

                if (keyCode == KEY_NUM0) {
                    paused = true;
                    running = false;
                }
            }
            repaint();
        } else if (paused) {
            if (!quitConfirm) {

                // Pause menu: up and down move within 1..3. Fire resumes and creates a new
                // ClockTimer, opens an InstructionCanvas given this canvas, or opens the quit
                // prompt.
                if ((getGameAction(keyCode) == UP || keyCode == KEY_NUM2) && menuSelection > 1) {
                    menuSelection--;
                    repaint();
                }

                if ((getGameAction(keyCode) == DOWN || keyCode == KEY_NUM8) && menuSelection < 3) {
                    menuSelection++;
                    repaint();
                }

                if (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5) {
                    if (menuSelection == 1) { //return to game
                        paused = false;
                        running = true;
                        new ClockTimer(this);
                        repaint();
                    } else if (menuSelection == 2) {
                        display.setCurrent(new InstructionCanvas(display, this));
                    } else if (menuSelection == 3) {
                        quitConfirm = true;
                        repaint();
                    }
                }

            } else {
                // Quit prompt: fire on yes clears the shared MenuCanvas images and shows a new
                // menu; fire on no returns to the pause menu.
                if ((getGameAction(keyCode) == LEFT || keyCode == KEY_NUM4) && !quitYes) {
                    quitYes = true;
                    repaint();
                }

                if ((getGameAction(keyCode) == RIGHT || keyCode == KEY_NUM6) && quitYes) {
                    quitYes = false;
                    repaint();
                }

                if (getGameAction(keyCode) == FIRE || keyCode == KEY_NUM5) {
                    if (quitYes) {
			MenuCanvas.introImage = null;
			MenuCanvas.menuImage = null;
			MenuCanvas.buttonsImage = null;
			MenuCanvas.sideImage = null;
			boardImage = null;
			System.gc();

                	display.setCurrent(new MenuCanvas(midlet));

                    } else {
                        quitConfirm = false;
                        repaint();
                    }
                }
            }
        }

        //Çözüm varsa
        if (isSolved()) {
            solved = true;
            timeText = formatTime(elapsed);
            setScreenState(2);
        }

	System.gc();

    }
}
