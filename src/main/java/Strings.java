/*
 * Reads the whole resource on the first lookup, splits it at each newline and keeps the lines in a
 * table that later lookups index directly.
 */
import java.io.InputStream;
import java.util.Vector;

/**
 * The game's text, read once from the resource /strings.txt (UTF-8): line N is string N.
 */
public final class Strings {

  private static String[] table;

  public static String get(int index) {
    if (table == null) {
      table = load();
    }
    return table[index];
  }

  private static String[] load() {
    Vector lines = new Vector();
    try {
      InputStream in = Strings.class.getResourceAsStream("/strings.txt");
      byte[] buffer = new byte[1024];
      int length = 0;
      int n;
      // The buffer doubles each time a read fills it. For example, a 1500-byte file fills 1024
      // bytes, the buffer grows to 2048, and the next read takes the remaining 476.
      while ((n = in.read(buffer, length, buffer.length - length)) > 0) {
        length += n;
        if (length == buffer.length) {
          byte[] bigger = new byte[length * 2];
          System.arraycopy(buffer, 0, bigger, 0, length);
          buffer = bigger;
        }
      }
      in.close();
      String text = new String(buffer, 0, length, "UTF-8");
      int start = 0;
      int end;
      while ((end = text.indexOf('\n', start)) >= 0) {
        lines.addElement(text.substring(start, end));
        start = end + 1;
      }
      // The text after the last newline becomes the final entry, which is empty when the file ends
      // in a newline.
      lines.addElement(text.substring(start));
    } catch (Exception e) {
      // After a failure the table is cached with no lines, so load is not retried.
      System.out.println(e.getMessage());
    }
    String[] result = new String[lines.size()];
    lines.copyInto(result);
    return result;
  }
}
