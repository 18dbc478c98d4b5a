package com.ralviria.totalvideoconverter.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shared state and helpers: the "more apps" lists of the home and exit screens, the video folder,
 * the ffmpeg program and the conversions it runs.
 */
public class ConverterUtils {

    // Home screen grid
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appUrls = new ArrayList<>();
    public static ArrayList<String> appLogos = new ArrayList<>();

    // Exit screen grid
    public static ArrayList<String> exitAppNames = new ArrayList<>();
    public static ArrayList<String> exitAppUrls = new ArrayList<>();
    public static ArrayList<String> exitAppLogos = new ArrayList<>();

    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Ralviria";

    public static String deviceToken;

    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static String folderName = "TotalVideoConverter";
    public static String videoFolder = storageRoot + folderName;

    static String ffmpegPath;

    public static void prepareFolder(String folder) {
        new File(folder).mkdirs();
    }

    /**
     * Writes the asset stream to names[0] in the app's cache folder (java.io.tmpdir on Android),
     * where, unlike external storage, a program may run, and makes it executable.
     */
    public static void copyAssets(String[] names, InputStream in) throws IOException {
        File program = new File(System.getProperty("java.io.tmpdir"), names[0]);
        try (OutputStream out = new FileOutputStream(program)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        program.setExecutable(true);
        ffmpegPath = program.getAbsolutePath();
    }

    public static void handleException(IOException e) {
        Log.e("ConverterUtils", "ffmpeg was not copied", e);
    }

    public static void convertToAvi(String input, String output) {
        convert(input, output, "-f", "avi");
    }

    public static void convertTo3gp(String input, String output) {
        convert(input, output, "-f", "3gp", "-c:v", "mpeg4", "-c:a", "aac");
    }

    public static void convertToFlv(String input, String output) {
        // FLV's mp3 audio takes 44.1 kHz and its fractions only.
        convert(input, output, "-f", "flv", "-ar", "44100");
    }

    public static void convertToMov(String input, String output) {
        convert(input, output, "-f", "mov");
    }

    public static void convertToWmv(String input, String output) {
        convert(input, output, "-f", "asf", "-c:v", "wmv2", "-c:a", "wmav2");
    }

    public static void convertToMkv(String input, String output) {
        convert(input, output, "-f", "matroska");
    }

    /** Runs ffmpeg on input with the format's arguments, writing output, and waits for it. */
    private static void convert(String input, String output, String... formatArgs) {
        List<String> command = new ArrayList<>(Arrays.asList(ffmpegPath, "-nostdin", "-y", "-i", input));
        command.addAll(Arrays.asList(formatArgs));
        command.add(output);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            InputStream log = process.getInputStream();
            while (log.read() != -1) {
                // ffmpeg's log is read only so that the program never blocks on a full pipe.
            }
            Log.d("ConverterUtils", "ffmpeg exit code " + process.waitFor());
        } catch (IOException | InterruptedException e) {
            Log.e("ConverterUtils", "conversion failed", e);
        }
    }

    /** mm:ss, or h:mm:ss from one hour on. */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The paths of the files in folder, sorted; empty when the folder is missing. */
    public static ArrayList<String> getVideoFiles(String folder) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }
}
