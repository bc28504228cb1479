/*
 * Static helpers that pass tables, lines and palettes to a MySQL handler, encode images as JPEG
 * bytes, and show or test a blend of two images. Each database helper builds a new
 * MySQLDatabseHandler from the connection string for that one call. It prints any exception's
 * stack trace to standard error instead of throwing, so a caller cannot tell success from failure.
 * The display path runs from showComposite to popUpComposite to blendImages, which hands both
 * images and the verticalWise2Mark flag unchanged to ImageBlender.
 */
package obfuscated;

import Commons.SaverLight;

import DB.MySQLDatabseHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class DataExporter extends SaverLight {

  public static void exportCsv(String databaseConnection, String tableName,
                               ArrayList<String> lines) {
    try {
      // The handler is not kept, so every call opens its own from databaseConnection; lines and
      // tableName pass through untouched.
      new MySQLDatabseHandler(databaseConnection).csv2sql(lines,
          tableName);
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
    e.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }
  }

  public static void appendToTable(String databaseConnection, String tableName,
                                   ArrayList<String> lines) {
    try {
      new MySQLDatabseHandler(databaseConnection).
          appendToExistingTableOrCreateItIfItDoesNotExist(tableName,
          lines);
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }

  }

  public static void savePalette(String databaseConnection, String tableName,
                                 int[] palette) {
    try {
      new MySQLDatabseHandler(databaseConnection).palette2DB(
          tableName, palette);
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
    e.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }

  }

  /**
   * If ImageIO.write throws, the inner catch logs it and the bytes written so far are still
   * returned, often an empty array. ImageIO.write also returns false without throwing when no JPEG
   * writer fits, which likewise gives an empty array; only an exception outside that inner block
   * leads to null.
   */
  public static byte[] toJpegBytes(BufferedImage image) {
    try {
      ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
      try {
        ImageIO.write(image, "jpg", jpegBytes);
      } catch (Exception e) {
        StringWriter errors = new StringWriter();
    e.printStackTrace(new PrintWriter(errors));
        System.err.println(errors.toString());
      }
      return jpegBytes.toByteArray();
    } catch (Exception e) {
      StringWriter errors = new StringWriter();
    e.printStackTrace(new PrintWriter(errors));
      System.err.println(errors.toString());
    }
    return null;
  }

  /**
   * Hands the list and path straight to saveObject, inherited from SaverLight.
   */
  public static void saveList(ArrayList list, String savePath){
    saveObject(list, savePath);
  }

  public static void showComposite(BufferedImage one, BufferedImage two,
                                   boolean verticalWise2Mark) {
    popUpComposite(one, two, verticalWise2Mark);
  }

  public static void popUpComposite(BufferedImage one, BufferedImage two,
                                    boolean verticalWise2Mark) {
    // The blended image is wrapped in a one-element array for the inherited popJ.
    popJ(new BufferedImage[]{blendImages(one, two, verticalWise2Mark)});
  }

  public static BufferedImage blendImages(BufferedImage one, BufferedImage two,
                                          boolean verticalWise2Mark) {
    return ImageBlender.blend(one, two, verticalWise2Mark);
  }

  public static boolean isBlendMatch(BufferedImage one, BufferedImage two,
                                     boolean verticalWise2Mark) {
    return ImageBlender.isMatch(one, two, verticalWise2Mark);
  }

  public static boolean isBlendValid(BufferedImage one, BufferedImage two,
                                     boolean verticalWise2Mark) {
    return ImageBlender.isValid(one, two, verticalWise2Mark);
  }

  public static void main(String[] args) {
  }
}
