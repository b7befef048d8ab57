/*
 * Tests actors, stages, pictures and sound without opening a window. Plain gives each actor a
 * transparent square picture of a chosen size, and EmptyStage is a stage that does nothing when it
 * updates. The tests cover moving actors between stages, hit tests, movement, touching, flips and
 * other picture changes, and playing a WAV file.
 */
package talletra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

/**
 * Actors on stages, their pictures, and sound. These need no window.
 */
public class ActorTest {
  static class Plain extends Actor {
    Plain(int size) {
      // A new ARGB image is fully transparent, but its size still sets the actor's bounds.
      setPicture(new Picture(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)));
    }
    
    public void update() {
    }
  }
  
  static class EmptyStage extends Stage {
    public void update() {
    }
  }
  
  @Test
  public void actorsMoveBetweenStagesAndAreFoundByTheirPicture() {
    Stage first = new EmptyStage();
    Stage second = new EmptyStage();
    Actor actor = new Plain(10);
    first.addActor(actor, 50, 50);
    // Adding the actor to a second stage takes it off the first.
    second.addActor(actor, 20, 30);
    assertEquals(0, first.getActors().length);
    assertSame(second, actor.getStage());
    assertEquals(20, actor.getX());
    
    // The actor is centred on (20,30) with size 10, so it covers x 15 to 24 and y 25 to 34; x 25
    // is just outside.
    assertSame(actor, second.getActorAt(15, 25));
    assertSame(actor, second.getActorAt(24, 34));
    assertNull(second.getActorAt(25, 30));
    
    second.removeActor(actor);
    assertNull(actor.getStage());
    assertEquals(0, second.getActors().length);
    
    // The window copies the actors while the game thread adds and removes them.
    Actor[] others = new Actor[20];
    for (int i = 0; i < others.length; i++) {
      others[i] = new Plain(2);
    }
    Thread game = new Thread(() -> {
      // Many add and remove rounds keep the stage changing while the loop below copies it again
      // and again.
      for (int i = 0; i < 20000; i++) {
        for (Actor other : others) {
          second.addActor(other, 0, 0);
        }
        for (Actor other : others) {
          second.removeActor(other);
        }
      }
    });
    game.start();
    while (game.isAlive()) {
      // A copy made in the middle of a change must still hold no null entries.
      for (Actor copied : second.getActors()) {
        assertNotNull(copied);
      }
    }
  }
  
  @Test
  public void actorsMoveAlongTheirRotationOrByCompass() {
    Actor actor = new Plain(10);
    actor.setPosition(10, 10);
    // With the starting rotation, move goes toward larger x, from 10 to 15.
    actor.move(5);
    assertEquals(15, actor.getX());
    actor.move(3, "north");
    // North lowers y from 10 to 7, since screen y grows downward, and west takes x from 15 to 14.
    actor.move(1, "w");
    assertEquals(14, actor.getX());
    assertEquals(7, actor.getY());
  }
  
  @Test
  public void sideBySideActorsTouchOnlyWithAnOffsetTowardEachOther() {
    Stage stage = new EmptyStage();
    Actor left = new Plain(10);
    Actor right = new Plain(10);
    stage.addActor(left, 10, 10);
    // Left covers x 5 to 14 and right covers 15 to 24, so they share no pixel; only an offset east
    // makes them overlap.
    stage.addActor(right, 20, 10);
    stage.addActor(new Text("on top"), 0, 0);
    
    assertFalse(left.isTouching(right));
    assertTrue(left.isTouching("east", right));
    assertFalse(left.isTouching("west", right));
    assertEquals(0, left.getTouching().length);
    // The text covers the left actor, but no actor touches a text.
    assertArrayEquals(new Actor[] {right}, left.getTouching("e"));
    // (14,14) is the left actor's last pixel and (15,14) the first one past it.
    assertTrue(left.isTouching(14, 14));
    assertFalse(left.isTouching(15, 14));
  }
  
  /** The picture's pixels, rows separated by |: R for red, W for white, T for half transparent. */
  private static String pixels(Picture picture) {
    Image image = picture.getImage();
    BufferedImage copy = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_ARGB);
    // Drawing into an ARGB copy allows pixels to be read whatever kind of Image the picture holds.
    copy.getGraphics().drawImage(image, 0, 0, null);
    StringBuilder text = new StringBuilder();
    for (int y = 0; y < copy.getHeight(); y++) {
      text.append(y > 0 ? "|" : "");
      for (int x = 0; x < copy.getWidth(); x++) {
        Color color = new Color(copy.getRGB(x, y), true);
        // Only red and white pixels are told apart: red is the one with no green.
        text.append(color.getAlpha() < 200 ? "T" : color.getGreen() == 0 ? "R" : "W");
      }
    }
    return text.toString();
  }
  
  @Test
  public void flipsStartFromThePictureAsShown() throws Exception {
    // A 4 by 2 picture that is white, except for a red pixel at (0,0).
    BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 4; x++) {
      for (int y = 0; y < 2; y++) {
        image.setRGB(x, y, (x + y == 0 ? Color.RED : Color.WHITE).getRGB());
      }
    }
    File file = new File("target/corner.png");
    ImageIO.write(image, "png", file);
    
    // Each case loads the file again, so the changes from one case don't carry into the next.
    Picture picture = new Picture(file.getPath());
    picture.flipHorizontal();
    picture.flipHorizontal();
    assertEquals("RWWW|WWWW", pixels(picture));
    
    picture = new Picture(file.getPath());
    picture.flipVertical();
    picture.flipHorizontal();
    // A vertical flip and then a horizontal one move the red pixel from (0,0) to (3,1).
    assertEquals("WWWW|WWWR", pixels(picture));
    
    picture = new Picture(file.getPath());
    picture.flipHorizontal();
    picture.setTransparency(50);
    // Every pixel's alpha ends up below 200.
    assertEquals("TTTT|TTTT", pixels(picture));
    
    picture = new Picture(file.getPath());
    picture.resize(8, 4);
    picture.flipVertical();
    // Doubling the size makes the red pixel a 2 by 2 block, which the flip moves to rows 2 and 3.
    assertEquals("WWWWWWWW|WWWWWWWW|RRWWWWWW|RRWWWWWW", pixels(picture));
    
    // The resized picture equals one freshly loaded from its file, so a hash set keeps one.
    assertEquals(1, new HashSet<Picture>(List.of(picture, new Picture(file.getPath()))).size());
  }
  
  @Test
  public void soundsPlayIntoTheSoundCardStandIn() throws Exception {
    byte[] samples = new byte[8000];
    for (int i = 0; i < samples.length; i++) {
      samples[i] = (byte)(i * 7 + 3);
    }
    // A 44100 Hz, 16-bit, two-channel, signed, little-endian format uses 4 bytes per frame, so the
    // 8000 bytes make 2000 frames.
    AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
    AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 4);
    File wav = new File("target/ramp.wav");
    AudioSystem.write(stream, AudioFileFormat.Type.WAVE, wav);
    File played = new File("target/played.wav");
    // Deleting any old output first stops a file from an earlier run passing the test.
    played.delete();
    
    Util.playSound(wav.getPath());
    
    // ISO-8859-1 maps each byte to one char, so contains finds the exact byte sequence.
    String expected = new String(samples, "ISO-8859-1");
    boolean found = false;
    // Checks every 100 ms, up to 50 times (about five seconds), until played.wav holds the samples
    // in order.
    for (int i = 0; i < 50 && !found; i++) {
      Thread.sleep(100);
      found = played.exists() && new String(Files.readAllBytes(played.toPath()), "ISO-8859-1").contains(expected);
    }
    assertTrue(found);
  }
}
