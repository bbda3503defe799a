/*
 * Lists, appends to, overwrites and reads files as UTF-8 text through java.io streams.
 * searchHistoryLogFile collects the plain files directly inside the log directory and skips
 * subdirectories. Both public writers share one private writer that differs only in its append
 * flag, and readFileContent reads a whole file through a 4096-byte buffer. Every stream is closed
 * in a finally block through close, so a failed write or read still releases the file, and
 * failures come back as false or null instead of exceptions.
 */
package com.solmera.data.util;

import com.solmera.data.repository.UserStatusManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain text files: the request logs under UserStatusManager.getLogPath() and the disk cache.
 */
public class FileManager {

    /**
     * The log files not yet uploaded; null when there are none.
     */
    public List<File> searchHistoryLogFile() {
        File[] files = new File(UserStatusManager.getLogPath()).listFiles();
        // listFiles gives null when the path is no directory or can't be listed; that case and an
        // empty directory both give null, as does a directory holding only subdirectories below.
        if (files == null || files.length == 0) {
            return null;
        }
        List<File> logs = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                logs.add(file);
            }
        }
        return logs.isEmpty() ? null : logs;
    }

    /**
     * Adds the entry to the end of the log file (a day's file gathers the day's entries).
     */
    public void writeLogToFile(File file, String content) {
        writeToFile(file, content, true);
    }

    /**
     * Replaces the file's content (UTF-8); false when it can't be written.
     */
    public boolean writeToFile(File file, String content) {
        return writeToFile(file, content, false);
    }

    private boolean writeToFile(File file, String content, boolean append) {
        OutputStream out = null;
        try {
            // With append true, new bytes go after the existing content; with false, the file is
            // truncated first, and FileOutputStream creates a missing file in both cases.
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The file's content (UTF-8); null when it can't be read.
     */
    public String readFileContent(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 only at the end of the stream, and a read may fill less than the
            // buffer, so only the first count bytes are copied.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // Decoding once over all bytes keeps a multi-byte UTF-8 character whole even when it
            // was split across two 4096-byte reads.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * A failure while closing is swallowed so it cannot replace the result already being returned.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
