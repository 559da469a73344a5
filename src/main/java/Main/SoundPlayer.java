/*
 * Loads five MIDI resources into prefetched MMAPI players at construction and plays one by index
 * when Game.sound is on.
 */
package Main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundPlayer {
    private final String[] files = new String[]{
        "/acid.mid", "/fuel.mid", "/head.mid", "/nuke.mid", "/shot.mid",
    };
    
    private Player[] players;
    
    public SoundPlayer(){
        load();
    }
    
    /**
     * Any failure leaves that slot null, and play then skips it.
     */
    private void load() {
        players = new Player[files.length];
        for(int i = 0; i < files.length; i++) {
            try {
                InputStream is = this.getClass().getResourceAsStream(files[i]);
                 
                players[i] = Manager.createPlayer(is, "audio/midi");
                players[i].prefetch();
            } catch(Exception e) {
                players[i] = null;
            }
        }
        
    }
    
    public final void play(int track) {
        try {
            if (track >= 0 && track < files.length)
            {
                if (Game.sound && players[track] != null) {
                    // Stops the player, sets a loop count of 1 so the track plays once, then
                    // starts it; any exception is ignored.
                    players[track].stop();
                    players[track].setLoopCount(1);
                    players[track].start();
                }
            }
        } catch(Exception e) {}
    }
}
