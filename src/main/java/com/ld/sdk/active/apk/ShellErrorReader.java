package com.ld.sdk.active.apk;

import java.io.BufferedReader;
import java.io.IOException;

/** Reads a shell's error output to its end while RootShell reads the standard output. */
class ShellErrorReader implements Runnable {
    final BufferedReader reader;
    final StringBuilder text;

    ShellErrorReader(BufferedReader reader, StringBuilder text) {
        this.reader = reader;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            String s;
            while ((s = reader.readLine()) != null) {
                text.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
