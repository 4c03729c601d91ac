package com.letv.core.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    /**
     * A null stream is ignored; close failures are printed and never thrown.
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
