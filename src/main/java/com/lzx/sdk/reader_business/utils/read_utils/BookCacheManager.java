/*
 * A chapter's file path is built from the novel id and the chapter name, so isChapterCached,
 * loadChapterContent and saveChapterContent find the same file for the same pair. Texts are
 * written and read as UTF-8.
 */
package com.lzx.sdk.reader_business.utils.read_utils;

import com.lzx.sdk.reader_business.sdk_center.SdkRute;
import com.lzx.sdk.reader_business.utils.LzxLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Chapter texts kept on disk, one file per chapter under a folder per novel, in the app's cache
 * folder. Clearing the cache in the settings deletes them.
 */
public class BookCacheManager {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final BookCacheManager INSTANCE = new BookCacheManager();

    public static BookCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The folder that holds every novel's cached chapters.
     */
    public File getCacheDir() {
        return new File(SdkRute.getHostAppContext().getCacheDir(), "lzx_books");
    }

    private File chapterFile(String bookId, String chapterName) {
        // A slash would open a subfolder, so it becomes an underscore: "Vol 1/Ch 2" gives "Vol
        // 1_Ch 2.txt", and a null name gives "null.txt".
        return new File(new File(getCacheDir(), bookId), String.valueOf(chapterName).replace('/', '_') + ".txt");
    }

    public boolean isChapterCached(String bookId, String chapterName) {
        return chapterFile(bookId, chapterName).isFile();
    }

    /**
     * Throws FileNotFoundException, which is an IOException, when the chapter has no file.
     */
    public String loadChapterContent(String bookId, String chapterName) throws IOException {
        File file = chapterFile(bookId, chapterName);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop goes on until the buffer is
            // full or the stream ends.
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
        }
        return new String(bytes, UTF_8);
    }

    public void saveChapterContent(String bookId, String chapterName, String content) {
        File file = chapterFile(bookId, chapterName);
        // Creates the novel's folder on its first save.
        file.getParentFile().mkdirs();
        // A failed write is only logged, and the caller is not told.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(UTF_8));
        } catch (IOException e) {
            LzxLog.iSimple("BookCacheManager cannot save %s: %s", file, e.getMessage());
        }
    }
}
