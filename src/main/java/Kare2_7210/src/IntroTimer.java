package Kare2_7210.src;

public class IntroTimer implements Runnable {
    private MenuCanvas canvas;
    private int sleepMs = 0;
    

    // Zamanlama işlevi sağlayan IntroTimer
    public IntroTimer() {


        Thread thread = new Thread(this);
        thread.start();
    }

    // MenuCanvas nesnesinin referansını alan IntroTimer
    public IntroTimer(MenuCanvas target) {
        // canvas is assigned before the thread starts, so run sees it.
        this.canvas = target;
        Thread thread = new Thread(this);
        thread.start();
    }

    // Thread'in çalıştırma metodu
    public void run() {
        if (sleepMs == 0) {
            endIntro();
        }//endif
        else {
            pause(sleepMs);
        }//end else
    }//end run

    // Giriş ekranını sonlandıran metod
    private void endIntro() {
        // introRunning is read once, before the one-second sleep, so clearing it during the sleep
        // does not stop the switch to the start screen. An exception leaves the flags as they
        // were.
        try {
            if (canvas.introRunning == true) {
                Thread.sleep(1000);
                canvas.showIntro = false;
                canvas.introRunning = false;
                canvas.showStart = true;
                canvas.repaint();
            }//end if
        }//end try
        catch (Exception e) {

        }//end catch
    }//end endIntro

    // Verilen milisaniye kadar duraklatan metod
    private void pause(int milis) {
        try {
            Thread.sleep(milis);
        }//end try
        catch (Exception e) {

        }//end catch
    }//end pause(int)
}
