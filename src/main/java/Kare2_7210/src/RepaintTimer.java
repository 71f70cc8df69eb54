package Kare2_7210.src;

/**
 * One-shot thread started by each constructor. isKare is true only when built with the
 * KareGameCanvas constructor.
 */
public class RepaintTimer implements Runnable {
    private GameCanvas screen;
    private KareGameCanvas kareScreen;

    private boolean isKare;

    public RepaintTimer(GameCanvas screen) {
        this.screen = screen;
        isKare = false;
        new Thread(this).start();
    }

    public RepaintTimer(KareGameCanvas kareScreen) {
        this.kareScreen = kareScreen;
        isKare = true;
        new Thread(this).start();
    }

    public void run() {
        updateFlags();
    }//End run()

    private void updateFlags() {
        try {
            if(!isKare) {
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
                if(kareScreen.solvedShown && (kareScreen.gamePhase == 0)) {
                    Thread.sleep(2000);
                    kareScreen.solvedShown = false;
                }//End if
                // Reset whether or not solvedShown was cleared.
                kareScreen.gamePhase = 0;
                kareScreen.repaint();
            }//End else
        }catch(Exception e) {

        }//End try-catch
    }//End updateFlags()

}
