/*
 * Shows a two-entry help menu and then paged instruction text for the chosen entry, all drawn over
 * the shared menu frame and button images held by MenuCanvas. keyPressed moves through the menu
 * and pages by changing currentPage, inMenu and selectedSection, and paint reads only those three
 * fields to decide what to draw. In menu mode currentPage is the highlighted row (1 or 2); once an
 * entry is chosen it becomes the page number within that section. Finishing the last page resets
 * the state to the menu and hands the screen to nextDisplayable.
 */
package Kare2_7210.src;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InstructionCanvas extends FullCanvas{
	/**
	 * Display and the screen to show when a section's last page is confirmed.
	 */
	Display display;
	Displayable nextDisplayable;
	private Image image = null;
	private int currentPage = 1;
	private boolean inMenu=true;
	private int selectedSection=0;
	private int spareCounter = 0;
	private int spareIndex = 0;

	/*
	 * 0 menü
	 * 1 amaç
	 * 2 nasıl oynanır
	 */
	
	public InstructionCanvas(Display disp, Displayable nextDis)
	{
		display = disp;
		nextDisplayable = nextDis;
	}
	
	/**
	 * Each branch repaints the whole screen from the current state, so keyPressed only needs to
	 * change fields and call repaint.
	 */
	public void paint(Graphics g) {
		System.gc();
		g.setColor(13,122,193);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// The clip limits the frame image to the 115x91 window at (13,18).
		g.setClip(13,18,115,91);
		g.drawImage(MenuCanvas.menuImage,13,18,Graphics.TOP | Graphics.LEFT);
		if(inMenu==true)
		{
			// Rows sit 18 pixels apart from y=32. The 14x16 clip picks one frame out of the button
			// strip by shifting the image. For an unselected row, x=-26 with the clip starting at
			// 24 shows image columns 50 to 63.
			for(int i=0;i<2;i++)
				if(currentPage!=i+1){
					g.setClip(24,32+(i*18),14,16);
					g.drawImage(MenuCanvas.buttonsImage, -26, 32+(i*18)-3, Graphics.TOP | Graphics.LEFT);
				}
			
			// For the selected row, x=19 with the clip at 24 shows image columns 5 to 18, so the
			// highlight uses a different frame from the same strip.
			for(int i=0;i<2;i++)
				if(currentPage==i+1){
					g.setClip(24,32+(i*18),14,16);
					g.drawImage(MenuCanvas.buttonsImage, 19, 32+(i*18)-3, Graphics.TOP | Graphics.LEFT);
				}
			
				// The clip is reset to the full screen before the labels, or the text would be cut
				// to the last button window.
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.setColor(251,251,251);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
				g.drawString("Oyun'nun Amac\u0131",42,35,Graphics.TOP | Graphics.LEFT);
				
				g.drawString("Oyun Nas\u0131l",42,53,Graphics.TOP | Graphics.LEFT);
				
				g.drawString("Oynan\u0131r?",42,65,Graphics.TOP | Graphics.LEFT);
		}
		else if (inMenu==false)
		{
			g.setColor(13,122,193);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setClip(13,18,115,91);
			g.drawImage(MenuCanvas.menuImage,13,18,Graphics.TOP | Graphics.LEFT);
			// Section 1 has two pages and section 2 has three. These counts must match the page
			// limits in keyPressed.
			if(selectedSection==1)
			{
				// A single button is drawn beside the footer at (22,110), using the same frame as
				// the highlighted menu row.
				g.setClip(22,110,14,16);
				g.drawImage(MenuCanvas.buttonsImage, 19, 110-3, Graphics.TOP | Graphics.LEFT);
				
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.setColor(251,251,251);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
				
				if(currentPage==1)
				{
					g.drawString("Oyunun Amac\u0131:",26,30,Graphics.TOP | Graphics.LEFT);
					g.drawString("Ama\u00e7, kar\u0131\u015f\u0131k",26,54,Graphics.TOP | Graphics.LEFT);
					g.drawString("olarak verilen",26,66,Graphics.TOP | Graphics.LEFT);
					g.drawString("resim par\u00e7alar\u0131n\u0131",26,78,Graphics.TOP | Graphics.LEFT);
					g.drawString("orijinal d\u00fczenine",26,90,Graphics.TOP | Graphics.LEFT);
				}
				else if (currentPage==2)
				{
					g.drawString("getirmektir.",26,30,Graphics.TOP | Graphics.LEFT);
				}

				// The footer label changes only on the section's last page, where confirming
				// leaves the instructions.
				if(currentPage!=2)
					g.drawString("Devam",38,114,Graphics.TOP | Graphics.LEFT);
				else 
					g.drawString("Son",38,114,Graphics.TOP | Graphics.LEFT);
			}
			else if(selectedSection==2)
			{
				g.setClip(22,110,14,16);
				g.drawImage(MenuCanvas.buttonsImage, 19, 110-3, Graphics.TOP | Graphics.LEFT);
				
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.setColor(251,251,251);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
				
				if(currentPage==1)
				{
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
					g.drawString("Nas\u0131l Oynan\u0131r?",26,30,Graphics.TOP | Graphics.LEFT);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
					g.drawString("Tu\u015flar: Sa\u011f (6),",26,54,Graphics.TOP | Graphics.LEFT);
					g.drawString("Sol (4), Yukar\u0131",26,66,Graphics.TOP | Graphics.LEFT);
					g.drawString("(2), A\u015fa\u011f\u0131 (8),",26,78,Graphics.TOP | Graphics.LEFT);
					g.drawString("Se\u00e7enekler (0),",26,90,Graphics.TOP | Graphics.LEFT);
				}
				else if (currentPage==2)
				{
					g.drawString("Orijinal Resim (9)",26,30,Graphics.TOP | Graphics.LEFT);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
					g.drawString("Kurallar",26,54,Graphics.TOP | Graphics.LEFT);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
					g.drawString("Tercihe g\u00f6re kare",26,78,Graphics.TOP | Graphics.LEFT);
				}
				else if(currentPage==3)
				{
					g.drawString("kayd\u0131rarak(bo\u015f",26,30,Graphics.TOP | Graphics.LEFT);
					g.drawString("karenin hareketi)",26,42,Graphics.TOP | Graphics.LEFT);
					g.drawString("yada kare",26,54,Graphics.TOP | Graphics.LEFT);
					g.drawString("de\u011fi\u015ftirerek",26,66,Graphics.TOP | Graphics.LEFT);
					g.drawString("(se\u00e7ilen kare ile)",26,78,Graphics.TOP | Graphics.LEFT);
					g.drawString("oynanabilir.",26,90,Graphics.TOP | Graphics.LEFT);
				}
				if(currentPage!=3)
					g.drawString("Devam",38,114,Graphics.TOP | Graphics.LEFT);
				else
					g.drawString("Son",38,114,Graphics.TOP | Graphics.LEFT);
			}
		}
		System.gc();
	}
	

	
	 /**
	  * Both the game-action mapping and the numeric keys 2, 8 and 5 are accepted for up, down and
	  * confirm. Keys that match none of these leave the state unchanged.
	  */
	 protected void keyPressed(int keyCode) {
		 
			if(inMenu==true)
			{

				// The menu row moves only between 1 and 2, and up at row 1 or down at row 2 is
				// ignored.
				if (getGameAction(keyCode) == Canvas.UP || keyCode == KEY_NUM2)
				{
					if(currentPage==2)
					{
						currentPage--;
						this.repaint();
					}
				}	
				if(getGameAction(keyCode) == Canvas.DOWN || keyCode == KEY_NUM8)
				{
					if(currentPage==1)
					{
						currentPage++;
						this.repaint();
					}					
				}
				// Confirming copies the highlighted row into selectedSection and restarts paging
				// at page 1.
				if(getGameAction(keyCode) == Canvas.FIRE ||keyCode == KEY_NUM5)
				{
					selectedSection=currentPage;
					currentPage=1;
					inMenu=false;
					this.repaint();
				}
			}
			else if(selectedSection==1)
			{
				if (getGameAction(keyCode) == Canvas.UP || keyCode == KEY_NUM2)
				{
					if(currentPage==2)
					{
						currentPage--;
						this.repaint();
					}
				}	
				if(getGameAction(keyCode) == Canvas.DOWN || keyCode == KEY_NUM8)
				{
					if(currentPage==1)
					{
						currentPage++;
						this.repaint();
					}					
				}
				// Confirm works like down until the last page. There it resets to the menu with
				// row 1 before switching screens, so the next visit opens fresh.
				if(getGameAction(keyCode) == Canvas.FIRE ||keyCode == KEY_NUM5)
				{
					if(currentPage==1)
					{
						currentPage++;
						this.repaint();
					}	
					else
					{
						selectedSection=0;
						inMenu=true;
						currentPage=1;
						this.repaint();
						display.setCurrent(nextDisplayable);
					}
				}
			}
			else if(selectedSection==2)
			{
				// Section 2 keeps currentPage within 1 to 3.
				if (getGameAction(keyCode) == Canvas.UP || keyCode == KEY_NUM2)
				{
					if(currentPage>1)
					{
						currentPage--;
						this.repaint();
					}
				}	
				if(getGameAction(keyCode) == Canvas.DOWN || keyCode == KEY_NUM8)
				{
					if(currentPage<3)
					{
						currentPage++;
						this.repaint();
					}					
				}
				if(getGameAction(keyCode) == Canvas.FIRE ||keyCode == KEY_NUM5)
				{
					if(currentPage<3)
					{
						currentPage++;
						this.repaint();
					}
					else
					{
						selectedSection=0;
						inMenu=true;
						currentPage=1;
						this.repaint();
						display.setCurrent(nextDisplayable);
					}
				}	
			}
	 }
}
