package t3.common.lic.io;

import java.io.IOException;

/**
 * A place that keeps one text value per key.
 */
public interface Store {

  String read(String key);

  void write(String key, String content) throws IOException;
}
