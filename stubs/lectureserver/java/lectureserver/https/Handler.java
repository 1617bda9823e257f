/*
 * Stand-in for the lecture server (https://lectures.example), which can't be had here. With
 * -Djava.protocol.handler.pkgs=lectureserver the JVM asks this class for every https URL. It
 * serves the file at the URL's path below the folder named by -Dlectureserver.dir, its bytes and
 * its length, and answers 404 for a file it doesn't have, as the server would. As a device does,
 * it refuses to connect on the app's main thread.
 */
package lectureserver.https;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    @Override
    protected URLConnection openConnection(URL url) {
        return new FileConnection(url);
    }

    static class FileConnection extends HttpURLConnection {

        private final File file;

        FileConnection(URL url) {
            super(url);
            file = new File(System.getProperty("lectureserver.dir"), url.getPath());
        }

        @Override
        public void connect() {
            if (onMainThread()) {
                throw new IllegalStateException("NetworkOnMainThreadException: " + url);
            }
            connected = true;
            responseCode = file.isFile() ? HTTP_OK : HTTP_NOT_FOUND;
        }

        /** The JVM loads this class apart from the app, so the app's Looper is asked through the thread's class loader. */
        private static boolean onMainThread() {
            try {
                Class<?> looper = Thread.currentThread().getContextClassLoader().loadClass("android.os.Looper");
                return looper.getMethod("myLooper").invoke(null) == looper.getMethod("getMainLooper").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int getResponseCode() {
            connect();
            return responseCode;
        }

        @Override
        public long getContentLengthLong() {
            connect();
            return file.isFile() ? file.length() : -1;
        }

        @Override
        public InputStream getInputStream() throws FileNotFoundException {
            if (getResponseCode() != HTTP_OK) {
                throw new FileNotFoundException(url.toString());
            }
            return new FileInputStream(file);
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
