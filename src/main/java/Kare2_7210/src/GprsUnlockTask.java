package Kare2_7210.src;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends the lock code to the unlock server, whose address is the suite's Kare2-Unlock-URL
 * attribute, and hands the reply to lock_gprs. Any failure hands on "", which is neither "true"
 * nor "false", so the connection error shows.
 */
public class GprsUnlockTask implements Runnable {
    private lock_gprs midlet;
    private String lockCode;

    public GprsUnlockTask(lock_gprs midlet, String lockCode) {
        this.midlet = midlet;
        this.lockCode = lockCode;
        Thread thread = new Thread(this);
        thread.start();
    }

    public void run() {
        String response = "";
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(midlet.getAppProperty("Kare2-Unlock-URL") + "?code=" + lockCode);
            if(connection.getResponseCode() == HttpConnection.HTTP_OK) {
                in = connection.openInputStream();
                StringBuffer reply = new StringBuffer();
                int c;
                while((c = in.read()) != -1) {
                    reply.append((char) c);
                }//End while
                response = reply.toString().trim();
            }//End if
        }//End try
        catch(Exception e) {

        }//End catch
        try {
            if(in != null) {
                in.close();
            }
            if(connection != null) {
                connection.close();
            }
        }//End try
        catch(Exception e) {

        }//End catch
        midlet.handleServerResponse(response);
    }//End run()
}
