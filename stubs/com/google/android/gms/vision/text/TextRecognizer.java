/*
 * Stand-in for the Mobile Vision TextRecognizer (play-services-vision only asks Google Play
 * services, which the host lacks): it hands the frame to Debian's tesseract command. Each
 * paragraph of tesseract's output becomes one TextBlock.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class TextRecognizer {

    private TextRecognizer() {
    }

    /** True when the tesseract command runs. */
    public boolean isOperational() {
        try {
            return new ProcessBuilder("tesseract", "--version").redirectErrorStream(true).start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File png = File.createTempFile("frame", ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            png.delete();
            for (String paragraph : output.split("\\n\\s*\\n")) {
                ArrayList<String> lines = new ArrayList<>();
                for (String line : paragraph.split("\n")) {
                    if (!line.isBlank()) {
                        lines.add(line.trim());
                    }
                }
                if (!lines.isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(String.join("\n", lines)));
                }
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("Text recognition failed", e);
        }
        return blocks;
    }

    /** Nothing to free: each detect runs its own tesseract process to the end. */
    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
