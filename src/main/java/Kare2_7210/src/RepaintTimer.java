package Kare2_7210.src;

/**
 * One-shot thread started by each constructor. isGame is true only when built with the
 * KareGameCanvas constructor.
 */
public class RepaintTimer implements Runnable {
    private GameCanvas screen;
    private KareGameCanvas gameScreen;

    private boolean isGame;

    public RepaintTimer(GameCanvas screen) {
        this.screen = screen;
        isGame = false;
        new Thread(this).start();
    }

    public RepaintTimer(KareGameCanvas gameScreen) {
        this.gameScreen = gameScreen;
        isGame = true;
        new Thread(this).start();
    }

    public void run() {
        updateFlags();
    }//End run()

    private void updateFlags() {
        try {
            if(!isGame) {
                if(screen.showPreview) {
                    Thread.sleep(2000);
                    screen.showPreview = false;
                }//End if
                if(screen.showResult) {
                    Thread.sleep(2000);
                    screen.showResult = false;
                }//End if
                // Checked last so the showResult it sets is not cleared by this same run. It stays
                // set until another timer clears it.
                if(screen.solved) {
                    Thread.sleep(2000);
                    screen.solved = false;
                    screen.showResult = true;
                }//End if
                screen.repaint();
            }//End if
            else {
                Thread.sleep(2000);
                if(gameScreen.solvedShown && (gameScreen.gamePhase == 0)) {
                    Thread.sleep(2000);
                    gameScreen.solvedShown = false;
                }//End if
                // Reset whether or not solvedShown was cleared.
                gameScreen.gamePhase = 0;
                gameScreen.repaint();
            }//End else
        }catch(Exception e) {

        }//End try-catch
    }//End updateFlags()

}
