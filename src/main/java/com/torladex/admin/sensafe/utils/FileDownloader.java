package com.torladex.admin.sensafe.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {



    private static final int MEGABYTE = 1024 * 1024;
    /**
     * The File argument is opened as the output file itself and overwritten. Any failure is
     * printed and gives false, so the caller does not use a missing or partial file. The streams
     * and the connection are closed either way. On Android this must run off the main thread.
     */
    public static boolean downloadFile(String fileUrl, File directory){
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {

                int totalSize = urlConnection.getContentLength();

                // A buffer of 1024 * 1024 = 1,048,576 bytes is filled per read.
                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read() returns -1 at end of stream. The loop stops on any value that is not
                // positive.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            } finally {
                urlConnection.disconnect();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
