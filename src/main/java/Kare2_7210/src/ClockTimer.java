/*
 * Counts elapsed seconds for one of two game canvases on a thread started by each constructor.
 * Once per second, while the canvas stays in state 1 and keeps its running or playing flag, it
 * increments the canvas counter and repaints a 36x128 strip at x=92. Any exception ends the loop
 * silently.
 */
package Kare2_7210.src;

public class ClockTimer implements Runnable {
    private GameCanvas screen;
    private KareGameCanvas kareScreen;

    private int mode = 0;
    //mode -> 0:GameCanvas, 1:KareGameCanvas

    public ClockTimer(GameCanvas screen) {
        this.screen = screen;
        Thread thread = new Thread(this);
        thread.start();
    }

    public ClockTimer(KareGameCanvas kareScreen) {
        this.kareScreen = kareScreen;
        mode = 1;
        Thread thread = new Thread(this);
        thread.start();
    }

    public void run() {
        if(mode == 0) {
            tickScreen();
        }//End if
        else if(mode == 1) {
            tickKare();
        }
    }

    private void tickScreen() {
        try {
            // The condition is checked before each sleep, so counting stops within a second of the
            // flags changing. The canvas must already be in state 1 when this timer is built, or
            // the thread exits at once.
            while((screen.screenState == 1) && (screen.running)) {
                Thread.sleep(1000);
                screen.elapsed++;
                screen.repaint(92,0,36,128);
            }//End while
        }//End try
        catch(Exception e) {

        }//End catch
    }//End tickScreen()

    private void tickKare() {
        try {
            while((kareScreen.state == 1) && (kareScreen.playing)) {
                Thread.sleep(1000);
                kareScreen.elapsedSeconds++;
                kareScreen.repaint(92,0,36,128);
            }//End while
        }//End try
        catch(Exception e) {

        }//End catch
    }

}
