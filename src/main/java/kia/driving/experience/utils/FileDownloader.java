package kia.driving.experience.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Streams the response body of fileUrl into a local file. Failures are printed, and the caller
 * learns of them from the result.
 */
public class FileDownloader {
    /**
     * Used as the read buffer size.
     */
    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * Returns true once the whole body is written, and false when the download failed, which may
     * leave the file missing or cut short. The streams and the connection are closed either way.
     */
    public static boolean downloadFile(String fileUrl, File directory) {
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();


            Log.d("pdf path", directory.toString());
            // directory is opened as the output file itself, so it must be a file path, not a
            // folder.
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, which ends the loop.
                while((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                urlConnection.disconnect();
            }
            return true;

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
