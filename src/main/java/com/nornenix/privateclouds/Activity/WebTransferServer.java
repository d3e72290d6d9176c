/*
 * Serves the Photo list given at construction on a port the system picks. run accepts connections
 * one at a time on its calling thread until close is called. For each connection only the request
 * line is read: "/" returns an HTML index linking each file as "/index/name", and any other path
 * goes through fileFor to a file that is streamed with a guessed type, or to a 404. Because
 * requests are handled one after another, a long download holds up the next connection.
 */
package com.nornenix.privateclouds.Activity;

import android.text.TextUtils;

import com.nornenix.commonlib.bean.Photo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.util.List;

/**
 * A small HTTP/1.0 server for WebTransferActivity: "/" lists the files as links, "/i/name" sends
 * file i. One request per connection.
 */
class WebTransferServer implements Runnable {
    private final List<Photo> files;
    private final ServerSocket serverSocket;

    WebTransferServer(List<Photo> files) throws IOException {
        this.files = files;
        // Port 0 lets the system choose a free port, which getPort reports for the address shown
        // to the user.
        this.serverSocket = new ServerSocket(0);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void close() {
        try {
            // Closing makes a blocked accept throw, and the isClosed check then ends run's loop.
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            // Each client socket is closed after one answer, matching HTTP/1.0 without keep-alive.
            try (Socket socket = serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                // a closed server ends the loop; a broken client only ends its request
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        // Only the request line is read; headers and any body are ignored.
        String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
        // "GET /2/a.jpg HTTP/1.0" gives the path "/2/a.jpg". A missing line or one without a space
        // gives "", which fileFor turns into a 404.
        String[] parts = line == null ? new String[0] : line.split(" ");
        String path = parts.length > 1 ? parts[1] : "";
        OutputStream out = socket.getOutputStream();
        if ("/".equals(path)) {
            StringBuilder html = new StringBuilder("<html><body><ul>");
            for (int i = 0; i < files.size(); i++) {
                String name = new File(files.get(i).getPath()).getName();
                // The name in the link is only what the browser shows and saves; fileFor uses just
                // the index.
                html.append("<li><a href=\"/").append(i).append('/').append(name).append("\">")
                        .append(TextUtils.htmlEncode(name)).append("</a></li>");
            }
            // Content-Length is the UTF-8 byte count, so non-ASCII file names are measured
            // correctly.
            byte[] body = html.append("</ul></body></html>").toString().getBytes("UTF-8");
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                    + body.length + "\r\n\r\n").getBytes("UTF-8"));
            out.write(body);
        } else {
            File file = fileFor(path);
            if (file == null || !file.isFile()) {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
            } else {
                // null for an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                        + "\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        // Flushed here because the caller closes the socket right after answer returns.
        out.flush();
    }

    /** "/3/name.jpg" is file 3; anything else is no file. */
    private File fileFor(String path) {
        // "/3/name.jpg" splits into "", "3" and "name.jpg", so parts[1] holds the index; "/abc"
        // fails to parse and gives null.
        String[] parts = path.split("/");
        if (parts.length < 2) {
            return null;
        }
        try {
            int index = Integer.parseInt(parts[1]);
            // With 5 files, index 5 or any negative index gives null and therefore a 404.
            return index >= 0 && index < files.size() ? new File(files.get(index).getPath()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
