/*
 * Draws and drives the start screen, the main menu and the game settings screen on a full-screen
 * canvas. paint checks the flags showIntro, showStart and inMenu in that order and uses the
 * settings screen when none is set. IntroTimer clears showIntro and sets showStart, and key 5
 * moves from the start screen to the main menu. keyPressed moves the shared selected row and
 * passes key 5 to activate. activate switches screens, opens help, quits, toggles gameMode and
 * difficulty, or starts one of two game canvases with this menu passed along.
 */
package Kare2_7210.src;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends FullCanvas {

    private Display display;
    private Displayable current = null;

    MainMidlet midlet;

    /**
     * Static, so every MenuCanvas shares the images loaded by loadImages; if a file cannot be
     * read, only an error is printed and the fields not yet assigned keep their earlier values.
     */
    public static Image introImage;
    public static Image menuImage;
    public static Image buttonsImage;
    public static Image sideImage;

    /**
     * Screen flags read by paint and keyPressed. When all three are false the settings screen is
     * shown. Each intro paint sets introRunning, and IntroTimer reads it.
     */
    public boolean showIntro = true;
    public boolean introRunning = false;
    public boolean showStart = false;
    public boolean inMenu = false;
    /**
     * Highlighted row, kept within 1..3 by keyPressed and shared by the main menu and settings
     * screens, so switching screens keeps the row unless activate resets it.
     */
    private int selected = 1;

    /**
     * A row's entry is set to 1 once activate changes that setting, and paint then draws that row
     * with a different sprite. Only entries 0 and 1 are ever set, and paint reads 0..2.
     */
    private int[] optionSet = {0, 0, 0, 0, 0};
    /**
     * Values 1 and 2 choose which of two game canvases row 3 of the settings screen starts. paint
     * labels only 1 and 2 here and for difficulty; any other value leaves the line blank.
     */
    private int gameMode = 1;
    public int difficulty = 1;

    private boolean paused = false;




    public MenuCanvas(MainMidlet midlet) {
        System.gc();
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);

        loadImages();
    }

    private void loadImages() {
        System.gc();

        try {
            introImage = Image.createImage("/Kare2_7210/images/ana_imaj.png");
            menuImage = Image.createImage("/Kare2_7210/images/ara_menu.png");
            buttonsImage = Image.createImage("/Kare2_7210/images/butonlar.png");
            sideImage = Image.createImage("/Kare2_7210/images/oyun_yan.png");
        } catch (IOException e) {
            System.err.println("Hata olu\u015ftu. \u0130maj dosyas\u0131 okunam\u0131yor");
        }
        System.gc();
    }




    public void paint(Graphics g) {
        System.gc();

        // Each paint while showIntro is true starts a new IntroTimer. A timer acts only while
        // introRunning is true, so the first to finish clears the intro flags and shows the start
        // screen after about a second.
        if(showIntro) {
            g.setColor(0x1C, 0x84, 0xCC); //Nokia 7210 arka plan rengi
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setClip(20,13,88,83);
            g.drawImage(introImage, 20, 13, Graphics.LEFT | Graphics.TOP);
            introRunning = true;
            new IntroTimer(this);
        }//endif

        else if(showStart) {
            g.setClip(0,0,getWidth(),getHeight());
            g.setColor(0x1C, 0x84, 0xCC);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setClip(20, 13, 88, 83);
            g.drawImage(introImage, 20, 13, Graphics.LEFT | Graphics.TOP);

            // buttonsImage is used as a sprite sheet: the clip keeps a 14x16 window and the image
            // is shifted so the wanted frame falls inside it. Here clip x 32 with the image at -38
            // shows image columns 70..83.
            g.setClip(32, 30, 14, 16);
            g.drawImage(buttonsImage, -38, 5, Graphics.LEFT | Graphics.TOP);

            g.setClip(0,0,getWidth(),getHeight());
            g.setColor(0xFB, 0xFB, 0xFB);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Ba\u015fla", 48, 38, Graphics.LEFT | Graphics.TOP);
        }//End else if

        else if(inMenu) {
            introRunning = false;

            g.setColor(0x1C, 0x84, 0xCC);
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setClip(20,13,88,83);
            g.drawImage(introImage, 20, 13, Graphics.LEFT | Graphics.TOP);

            g.setClip(13,18,115,91);
            g.drawImage(menuImage, 13, 18, Graphics.LEFT | Graphics.TOP);


            // Row offsets are i*18, plus 10 for the third row, giving button tops 32, 50 and 78 to
            // match the label y values 37, 55 and 83. Unselected rows use the frame at image
            // column 50 (24 - (-26)). The next loop draws the selected row with the frame at
            // column 5 (24 - 19).
            for(int i=0; i<3; i++) {
                if(selected != (i+1)) {
                    int add = i*18;
                    if(i == 2)
                        add = (i*18)+10;

                    g.setClip(24,32+add,14,16);
                    g.drawImage(buttonsImage, 24-50, 32+add-3, Graphics.LEFT | Graphics.TOP);
                }//End if
            }//End for

            for(int i=0; i<3; i++) {
                if(selected == (i+1)) {
                    int add = i*18;
                    if(i == 2)
                        add = (i*18)+10;

                    g.setClip(24,32+add,14,16);
                    g.drawImage(buttonsImage, 27-8, 32+add-3, Graphics.LEFT | Graphics.TOP);
                }//End if
            }//End for

            g.setClip(0,0,getWidth(),getHeight());
            g.setColor(0xFB, 0xFB, 0xFB);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Yeni Oyun", 42, 37, Graphics.LEFT | Graphics.TOP);
            g.drawString("Yard\u0131m", 42, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u00c7\u0131k\u0131\u015f", 42, 83, Graphics.LEFT | Graphics.TOP);
        }//End else if

        else {
            // Settings screen, reached for example after New Game in activate clears inMenu.
            introRunning = false;

            g.setClip(0,0,getWidth(),getHeight());
            g.setColor(0x1C, 0x84, 0xCC); 
            g.fillRect(0, 0, getWidth(), getHeight());

            g.setClip(20,13,88,83);
            g.drawImage(introImage, 20, 13, Graphics.LEFT | Graphics.TOP);

            g.setClip(13,18,115,91);
            g.drawImage(menuImage, 13, 18, Graphics.LEFT | Graphics.TOP);

            //Ayarı değiştirilmiş seçenekler
            for(int i=0; i<3; i++) {
                // Rows 0, 1 and 2 get offsets -6, 24 and 56, so button tops sit at 22, 52 and 84.
                // Changed rows use frame column 26 (24 - (-2)). The loops below draw unchanged
                // unselected rows with column 50 and then the selected row with column 5, so the
                // selected sprite is drawn over a changed one.
                if(optionSet[i] == 1) {
                    int add = 0;
                    if(i == 0)
                        add = -6;
                    else if(i == 1)
                        add = 24;
                    else
                        add = (i*28);

                    g.setClip(24,28+add,14,16);
                    g.drawImage(buttonsImage, 24-26, 28+add-3, Graphics.LEFT | Graphics.TOP);
                }//End if
            }//End for

            for(int i=0; i<3; i++) {
                if(selected != (i+1) && (optionSet[i] == 0)) {
                    int add = 0;
                    if(i == 0)
                        add = -6;
                    else if(i == 1)
                        add = 24;
                    else
                        add = (i*28);

                    g.setClip(24,28+add,14,16);
                    g.drawImage(buttonsImage, 24-50, 28+add-3, Graphics.LEFT | Graphics.TOP);
                }//End if
            }//End for

            //Şu anki seçili buton
            for(int i=0; i<3; i++) {
                if(selected == (i+1)) {
                    int add = 0;
                    if(i == 0)
                        add = -6;
                    else if(i == 1)
                        add = 24;
                    else
                        add = (i*28);

                    g.setClip(24,28+add,14,16);
                    g.drawImage(buttonsImage, 24-5, 28+add-3, Graphics.LEFT | Graphics.TOP);
                }//End if
            }//End for


            // Small sprites beside the setting values are placed according to the selected row.
            // Each 8x8 or 5x5 clip shows one frame picked by the image offset.
            if(selected == 1) {
                g.setClip(40,41,8,8);
                g.drawImage(buttonsImage, 24-51, 37, Graphics.LEFT | Graphics.TOP);
                g.setClip(115,41,8,8);
                g.drawImage(buttonsImage, 24-13, 37, Graphics.LEFT | Graphics.TOP);

                g.setClip(41,74,5,5);
                g.drawImage(buttonsImage, 24-51, 60, Graphics.LEFT | Graphics.TOP);
                g.setClip(85,74,5,5);
                g.drawImage(buttonsImage, 24-45, 60, Graphics.LEFT | Graphics.TOP);
            }//End if
            else if(selected == 2) {
                g.setClip(40,73,8,8);
                g.drawImage(buttonsImage, 24-51, 69, Graphics.LEFT | Graphics.TOP);
                g.setClip(83,73,8,8);
                g.drawImage(buttonsImage, 24-45, 69, Graphics.LEFT | Graphics.TOP);

                g.setClip(41,42,5,5);
                g.drawImage(buttonsImage, 24-51, 28, Graphics.LEFT | Graphics.TOP);
                g.setClip(117,42,5,5);
                g.drawImage(buttonsImage, 24-13, 28, Graphics.LEFT | Graphics.TOP);
            }//End if
            else if(selected == 3) {
                g.setClip(41,42,5,5);
                g.drawImage(buttonsImage, 24-51, 28, Graphics.LEFT | Graphics.TOP);
                g.setClip(117,42,5,5);
                g.drawImage(buttonsImage, 24-13, 28, Graphics.LEFT | Graphics.TOP);

                g.setClip(41,74,5,5);
                g.drawImage(buttonsImage, 24-51, 60, Graphics.LEFT | Graphics.TOP);
                g.setClip(85,74,5,5);
                g.drawImage(buttonsImage, 24-45, 60, Graphics.LEFT | Graphics.TOP);
            }//End else if

            g.setClip(0,0,getWidth(),getHeight());
            g.setColor(0xFB, 0xFB, 0xFB);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Oyun Tipi", 37, 29, Graphics.LEFT | Graphics.TOP);
            if (gameMode == 1) {
                g.drawString("Kare Kayd\u0131r", 24+28, 40, Graphics.LEFT | Graphics.TOP);
            }
            else if (gameMode == 2) {
                g.drawString("Kare De\u011fi\u015ftir", 24+26, 40, Graphics.LEFT | Graphics.TOP);

            }
            g.drawString("Zorluk", 37, 60, Graphics.LEFT | Graphics.TOP);

            if (difficulty == 1) {
                g.drawString("Kolay", 24+28, 72, Graphics.LEFT | Graphics.TOP);
            }
            else if (difficulty == 2) {
                g.drawString("Zor", 24+32, 72, Graphics.LEFT | Graphics.TOP);
            }
            g.drawString("Ba\u015fla!", 37, 92, Graphics.LEFT | Graphics.TOP);

        }//End else

        System.gc();


    }//End paint(Graphics)


    /**
     * type 1 handles key 5 on the main menu and type 2 handles it on the settings screen; any
     * other value does nothing.
     */
    void activate(int type) {
        switch (type) {
            case 1:
                /* ANA MENU */

                // Yeni Oyun seçeneği
                if (selected == 1) {

                    // showStart is already false here, so clearing inMenu makes paint fall through
                    // to the settings screen with row 1 highlighted.
                    inMenu = false;
                    selected = 1;

                    repaint();

                }

                // Yardım seçeneği
                else if (selected == 2) {


                    // The help canvas receives this menu and the display found in the constructor,
                    // while the switch itself goes through the midlet's display field.
                    current = new InstructionCanvas(display, this);


                    midlet.display.setCurrent(current);

                }

                // Çıkış seçeneği
                else if (selected == 3) {

                    System.gc();

                    midlet.quitGame();

                }


                break;
            case 2:
                /* OYUN AYARLARI */

                if (selected == 1 || selected == 2) {

                    // Marks the row as changed for paint; nothing here sets it back to 0.
                    if (optionSet[selected - 1] == 0) {
                        optionSet[selected - 1] = 1;
                    }
                    if (selected == 1) {
                        // Toggles between 1 and 2: 1 becomes 2, and 2 or 0 becomes 1.
                        if (gameMode == 0 || gameMode == 2) {
                            gameMode = 1;
                        }
                        else if (gameMode == 1) {
                            gameMode++;
                        }
                    }
                    else if (selected == 2) {
                        if ((difficulty == 0 || difficulty == 2)) {
                            difficulty = 1;
                        }
                        else if (difficulty == 1) {
                            difficulty++;
                        }
                    }
                    repaint();
                }
                else if (selected == 3) {
                    // Row 3 starts a game: mode 1 opens KareGameCanvas and mode 2 opens
                    // GameCanvas, each given the midlet and this menu.
                    if (gameMode == 1) {
                        System.gc();
                        current = new KareGameCanvas(midlet, this);
                        midlet.display.setCurrent(current);
                    }
                    else if (gameMode == 2) {
                        System.gc();
                        current = new GameCanvas(midlet, this);
                        midlet.display.setCurrent(current);
                    }
                }

                break;
            default:

                break;
        }


    }//End activate(int)

    
    /** Handle key pressed events
     * @param keyCode the pressed key
     */
    protected void keyPressed(int keyCode) {
        // On the start screen only key 5 does anything, and it leads to the main menu.
        if(showStart) {
            if(keyCode == KEY_NUM5) {
                showStart = false;
                inMenu = true;
                repaint();
            }//End if
        }//End if

        else if(inMenu) {
            // Down is accepted as a game action or as key 8, and up as a game action or as key 2.
            // The bounds checks keep selected within 1..3.
            if((this.getGameAction(keyCode) == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) && selected < 3) {
                this.selected++;
                repaint();
            }//end if

            if((this.getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM2) && selected > 1) {
                this.selected--;
                repaint();
            }//End if

            if(keyCode == KEY_NUM5) {
                activate(1);
            }//End if
        }//End else if

        else if(!showIntro) {
            // This is settings screen input. While showIntro is true no branch matches, so keys
            // during the intro are ignored.
            if((this.getGameAction(keyCode) == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) && selected < 3) {
                this.selected++;
                repaint();
            }//end if

            if((this.getGameAction(keyCode) == Canvas.UP || keyCode == Canvas.KEY_NUM2) && selected > 1) {
                this.selected--;
                repaint();
            }//End if

            if(keyCode == KEY_NUM5) {
                activate(2);
            }//end if

            // Star returns to the main menu without resetting selected, so the same row stays
            // highlighted.
            if(keyCode == KEY_STAR) {
                inMenu = true;
                repaint();
            }//End if
        }//End else if


    }//End keyPressed(int)




}//End class
