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
 * Streams the response body of fileUrl into a local file. Failures are only printed, so the caller
 * gets no sign that the download failed.
 */
public class FileDownloader {
    /**
     * 1024 * 1024 bytes, used as the read buffer size.
     */
    private static final int  MEGABYTE = 1048576;

    public static void downloadFile(String fileUrl, File directory) {
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();


            Log.d("pdf path", directory.toString());
            InputStream inputStream = urlConnection.getInputStream();
            // directory is opened as the output file itself, so it must be a file path, not a
            // folder.
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop.
            while((bufferLength = inputStream.read(buffer)) > 0 ) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();

        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
