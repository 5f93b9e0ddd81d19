/*
 * Stores string content in one file per key, at a location a subclass supplies, and reads and
 * writes it as UTF-8. Every path first goes through getSanitisedTargetFileName, which rewrites a
 * ".t3" directory segment to ".3T". read returns null when no path is available or the file is
 * absent; write creates missing parent directories and reports an unavailable path with an
 * IOException.
 */
package t3.common.lic.io;

import com.google.common.io.Files;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class FileStoreBase implements Store {

  /**
   * Passed unchanged to getTargetFileName on every read and write.
   */
  private final Class owner;

  protected FileStoreBase(Class owner) {
    this.owner = owner;
  }

  @Override
  public String read(final String subDir) {
    File targetFileName = getSanitisedTargetFileName(owner, subDir);

    if (null != targetFileName && targetFileName.exists()) {
      String value = null;
      try (InputStream in = new BufferedInputStream(new FileInputStream(targetFileName))) {
        byte[] buffer = new byte[1024];

        StringBuilder sb = new StringBuilder();
        // The file is read in 1024-byte chunks until read signals end of stream, and each chunk is
        // decoded and appended in turn.
        for (int n; (n = in.read(buffer)) > 0;) {
          sb.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
        }

        value = sb.toString();
      } catch (IOException io) {
        // an unreadable file yields whatever was read so far (usually null)
      }
      return value;
    }
    return null;
  }

  @Override
  public void write(String subDir, String content) throws IOException {
    File targetFileName = getSanitisedTargetFileName(owner, subDir);
    if (null == targetFileName) {
      throw new IOException();
    }
    Files.createParentDirs(targetFileName);
    // Files.write replaces any existing content of the target file.
    Files.write(content, targetFileName, StandardCharsets.UTF_8);
  }

  protected abstract File getTargetFileName(Class owner, String subDir);

  // maps the legacy ".t3" settings directory onto ".3T"
  protected File getSanitisedTargetFileName(Class owner, String subDir) {
    File result = getTargetFileName(owner, subDir);
    if (result != null) {
      // For example, /home/u/.t3/app/settings.dat becomes /home/u/.3T/app/settings.dat, and a path
      // that itself ends in /.t3 has only that final name replaced.
      String s = result.getAbsolutePath();
      String hiddenSegment = File.separator + ".t3" + File.separator;
      if (s.contains(hiddenSegment)) {
        s = s.replace(hiddenSegment, File.separator + ".3T" + File.separator);
      }
      else if (s.endsWith(File.separator + ".t3")) {
        s = s.substring(0, s.length() - ".t3".length()) + ".3T";
      }
      result = new File(s);
    }
    return result;
  }

}
