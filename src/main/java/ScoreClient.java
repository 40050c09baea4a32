/*
 * Talks to the score server on a background thread; the constructor stores a mode and starts the
 * thread at once. Mode 0 downloads the top-score list and hands the text to
 * CricketMenuScreen.parseTopScores, clearing three CricketMenuScreen flags if anything fails. Mode
 * 1 sends the player's name and score and ignores the outcome. The server host comes from the
 * Score-Server application property, and the connection and stream live in static fields shared by
 * every instance, each closed and nulled in finally.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ScoreClient extends Thread {

    /**
     * Any value other than 0 or 1 makes run do nothing.
     */
    private int mode = 0;
    
    static HttpConnection connection = null;
    static InputStream input = null;

    public ScoreClient(int id) {
        mode = id;
        start();
    }

    public final void run() {
        switch (mode) {
           case 0:
               try {
                   String URL = "http://" + GameCanvas.midlet.getAppProperty("Score-Server") + "/wapsite/ShowScore.asp?game=CavemanCricket&series=" + 80 + "&top=" + 10;

                   connection = (HttpConnection) Connector.open(URL);
                   input = connection.openInputStream();

                   // getLength returns -1 when the server sends no length, which the else branch
                   // handles by reading to the end of the stream.
                   int len = (int) connection.getLength();
                   String impString = "";
                   int code;

                   code = connection.getResponseCode();
                   if (code == HttpConnection.HTTP_OK) {

                       if (len > 0) {
                           byte[] data = new byte[len];
                           // readFully blocks until exactly len bytes arrive, or throws if the
                           // stream ends first, which lands in the catch.
                           new DataInputStream(input).readFully(data);
                       
                           for (int i = 0; i < data.length; i++) {
                               // Each byte becomes one char, with no charset decoding.
                               impString += (char) data[i];
                           }
                           
                       } else {
                           int ch;
                           while ((ch = input.read()) != -1) {
                               impString = impString + (char) ch;
                           }
                       }

                       if (impString != null) {
                           CricketMenuScreen.parseTopScores(impString);
                       }

                   } else {
                       // Any non-200 status is turned into an exception so it takes the same
                       // failure path as network errors.
                       throw new Exception("Cannot connect ... " + code);
                   }

               } catch (Exception e) {
                   // On any failure the three menu flags are set false together.
                   CricketMenuScreen.bGetScoreRequested = false;
                   CricketMenuScreen.b_ScoreClientStarted = false;
                   CricketMenuScreen.b_ScoreReady = false;
               } finally {
                   try {
                       // Each resource is closed and its static field nulled, so a later
                       // ScoreClient starts from null fields.
                       if (input != null) {
                           input.close();
                           input = null;
                       }
                       if (connection != null) {
                           connection.close();
                           connection = null;
                       }
                   } catch (Exception ignored) {
                   }
               }
               break;

           case 1:

               try {
                   String URL = "http://" + GameCanvas.midlet.getAppProperty("Score-Server") + "/wapsite/SubmitScore.asp?game=CavemanCricket&name=" + CricketMenuScreen.name + "&score=" + CricketMenuScreen.g_iPlayerScore + "&series=" + 80;
                   connection = (HttpConnection) Connector.open(URL);
                   // Reading the response code makes the connection send the request; the body is
                   // never read.
                   connection.getResponseCode();
               } catch (Exception e) {
               } finally {
                   try {
                       
                       if (connection != null) {
                           connection.close();
                           connection = null;
                       }
                      
                   } catch (Exception ignored) {
                      
                   }
               }
               break;
        }
    }
   
}
