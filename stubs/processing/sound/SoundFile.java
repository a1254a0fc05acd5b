/*
 * Stand-in for the Processing Sound library's SoundFile, which Maven Central does not serve. It
 * holds only what the sketch calls and plays the file with the JDK's javax.sound.sampled. Where
 * the machine has no audio output, play() and loop() say so on standard error and return.
 */
package processing.sound;

import java.io.BufferedInputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import processing.core.PApplet;

public class SoundFile {
  String path;
  AudioInputStream audio;
  Clip clip;

  public SoundFile(PApplet parent, String path) {
    this.path = path;
    try {
      audio = AudioSystem.getAudioInputStream(new BufferedInputStream(parent.createInput(path)));
    } catch (Exception e) {
      System.err.println("SoundFile: could not read " + path + ": " + e);
    }
  }

  public void play() {
    start(0);
  }

  public void loop() {
    start(Clip.LOOP_CONTINUOUSLY);
  }

  void start(int count) {
    try {
      if (clip == null) {
        Clip opened = AudioSystem.getClip();
        opened.open(audio);
        clip = opened;
      }
      clip.stop();
      clip.setFramePosition(0);
      clip.loop(count);
    } catch (Exception e) {
      System.err.println("SoundFile: could not play " + path + ": " + e);
    }
  }
}
