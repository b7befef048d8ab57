package talletra;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A sound file (WAV) that plays through Java Sound.
 */
public class Sound {
  private String filename;
  
  public Sound(String filename) {
    this.filename = filename;
  }
  
  /**
   * Plays the sound once and returns at once. When it can't be played, prints why and plays
   * nothing.
   */
  public void play() {
    try {
      Clip clip = AudioSystem.getClip();
      clip.open(AudioSystem.getAudioInputStream(new File(filename)));
      // The line is freed once the sound has played.
      clip.addLineListener(e -> {
        if (e.getType() == LineEvent.Type.STOP) {
          clip.close();
        }
      });
      clip.start();
    } catch (IOException | UnsupportedAudioFileException | LineUnavailableException
             | IllegalArgumentException e) {
      System.out.println("Cannot play " + filename + ": " + e);
    }
  }
}
